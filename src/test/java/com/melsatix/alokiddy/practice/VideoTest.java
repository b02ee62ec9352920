/*
 * Runs the exam guide video and live class screens in landscape under Robolectric, covering
 * playback through the MediaPlayer-backed SimpleExoPlayer, paging of a video's comments, posting a
 * comment and the rules that refuse one. Comments are seeded and read back through the app's own
 * Services calls. othersCommented posts eleven of them under a separate login before the viewer
 * logs in. watchAndComment then tells the shadow MediaPlayer which sources exist, waits for
 * playback and pages through the comments. It finally posts a comment and checks that it comes
 * first on the server and last in the reversed list.
 */
package com.melsatix.alokiddy.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListGuideActivity;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.ListLiveClassActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.home.LiveClassFragment;
import com.melsatix.alokiddy.interfaces.IPostSendComment;
import com.melsatix.alokiddy.lesson.exam.ExamVideoGuideActivity;
import com.melsatix.alokiddy.lesson.live.LiveClassActivity;
import com.melsatix.alokiddy.model.ListComment;
import com.melsatix.alokiddy.model.ListLiveClass;
import com.melsatix.alokiddy.model.ResponseCommentLive;
import com.melsatix.alokiddy.model.VideoGuide;
import com.melsatix.alokiddy.services.ServiceListComment;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Vector;

/** Jobs E-1 (exam guide videos) and E-2 (live classes), with the comment checks they rest on. Screens are landscape. */
@Config(qualifiers = "w731dp-h411dp-land")
public class VideoTest extends AppTest {

    @Test
    public void examGuideVideoPlaysAndTakesAMembersComment() {
        // Eleven comments fill a first page of ten and leave one for the second page.
        othersCommented(7301);
        logIn("guide_viewer");
        MainTwoActivity home = home();
        home.findViewById(R.id.tabExam).performClick();
        cell(tiles(home, ExamFragment.class), 0).performClick();
        RecyclerView lessons = next(ListLessonActivity.class).findViewById(R.id.rcvList);
        // Waits for more than one lesson, though only the first is opened.
        waitFor("exam lessons", () -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() > 1);
        cell(lessons, 0).performClick();
        RecyclerView videos = next(ListGuideActivity.class).findViewById(R.id.rcvListVideo);
        waitFor("guide videos", () -> videos.getAdapter().getItemCount() == 3);
        cell(videos, 0).performClick();
        // Only this URL and non-http paths get media info, so the screen has to hand the player
        // exactly this address.
        watchAndComment(ExamVideoGuideActivity.class, 7301, "https://media.learning-app.example/guide/7301.mp4");
    }

    @Test
    public void liveClassRecordingPlaysAndTakesAMembersComment() {
        othersCommented(4101);
        logIn("live_viewer");
        MainTwoActivity home = home();
        home.findViewById(R.id.tabLive).performClick();
        cell(tiles(home, LiveClassFragment.class), 0).performClick();
        RecyclerView classes = next(ListLiveClassActivity.class).findViewById(R.id.rcvListVideo);
        waitFor("live classes", () -> classes.getAdapter().getItemCount() == 2);
        // The first live class is expected to carry this title.
        assertTrue(texts(cell(classes, 0)).contains("Chào hỏi bằng tiếng Anh"));
        cell(classes, 0).performClick();
        watchAndComment(LiveClassActivity.class, 4101, "https://files.learning-app.example/live/4101.mp4");
    }

    @Test
    public void commentsAreRefusedLoggedOutEmptyRudeOrTooLong() {
        Gson gson = new Gson();
        // Gson's fromJson accepts these unquoted names and single-quoted strings.
        Intent guide = new Intent(app(), ExamVideoGuideActivity.class).putExtra("VIDEO_GUIDE",
                gson.fromJson("{Id:7302,Name:'Bài viết',VideoUrl:'/guide/7302.mp4'}", VideoGuide.class));
        Intent live = new Intent(app(), LiveClassActivity.class).putExtra("LIST_LIVE",
                gson.fromJson("{Id:4102,Name:'Gia đình',VideoFile:'/live/4102.mp4'}", ListLiveClass.class));
        // Before login, both screens answer any text with the login alert instead of sending it.
        for (Intent intent : new Intent[]{guide, live}) {
            send(intent, "Xin chào");
            assertEquals("Bé cần đăng nhập trước khi gửi tin nhắn",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        logIn("rule_commenter");
        for (int videoId : new int[]{7302, 4102}) {
            Intent intent = videoId == 7302 ? guide : live;
            // Empty text is refused with its own toast.
            send(intent, "");
            assertEquals("Vui lòng nhập nội dung bình luận.", ShadowToast.getTextOfLatestToast());
            // Each of these two texts contains a banned word and gets the unsuitable-content
            // toast.
            send(intent, "Bạn thật là NGU");
            assertEquals("Nội dung bình luận không phù hợp. Vui lòng nhập lại.", ShadowToast.getTextOfLatestToast());
            send(intent, "Đồ ngốc quá");
            assertEquals("Nội dung bình luận không phù hợp. Vui lòng nhập lại.", ShadowToast.getTextOfLatestToast());
            // 150 characters is refused as too long.
            send(intent, "a".repeat(150));
            assertEquals("Nội dung bình luận quá dài. Vui lòng nhập lại.", ShadowToast.getTextOfLatestToast());
            // None of the refused texts reached the server.
            assertEquals(0, serverComments(videoId).size());
            // A banned word inside another word is fine, and so is the longest allowed text.
            String longest = ("Bạn Nguyên " + "a".repeat(150)).substring(0, 149);
            send(intent, longest);
            // The stored comment is read back through the same service the app uses.
            waitFor("comment stored", () -> serverComments(videoId).size() == 1);
            assertEquals(longest, serverComments(videoId).get(0).getContent());
        }
    }

    // ---- helpers ----

    private static void othersCommented(int videoId) {
        logIn("earlier_" + videoId);
        // Posts one at a time, each waiting for success, so the server stores them in order 1 to
        // 11.
        for (int i = 1; i <= 11; i++) post(videoId, "Bình luận " + i);
    }

    /** The host's part: this one video is served (a second long). */
    private static <T extends Activity> void watchAndComment(Class<T> type, int videoId, String url) {
        // MediaInfo(1000, 0) is a one-second clip that prepares with no delay; the expected URL
        // and any non-http path get it, and other http sources get none.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The provider receives a data source object, and its private dataSource field holds
            // the path string given to MediaPlayer.
            String path = ReflectionHelpers.getField(source, "dataSource");
            return path.equals(url) || !path.startsWith("http") ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null;
        });
        T screen = next(type);
        // player() is null until the screen creates its player, so that is checked first.
        waitFor("video ready", () -> player() != null && player().getPlaybackState() == Player.STATE_READY);
        // Playback must start by itself once the media is ready.
        assertTrue(player().getPlayWhenReady());
        assertEquals(View.GONE, screen.findViewById(R.id.progressCenter).getVisibility());
        RecyclerView comments = screen.findViewById(R.id.rcvList);
        // The first page holds ten comments.
        waitFor("first ten comments", () -> comments.getAdapter().getItemCount() == 10);
        // to the end, back, and to the end again while the next page is on its way
        comments.scrollToPosition(9);
        // Each idleFor also moves the clock for the one-second clip: 0.5 s here plus 2 s twice
        // below passes its end, which the ENDED check relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        comments.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        comments.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At least one more item must arrive, and the exact count below catches a page added
        // twice.
        waitFor("next page of comments", () -> comments.getAdapter().getItemCount() >= 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("each comment once, and an empty page ends the paging", 11, comments.getAdapter().getItemCount());
        // drawn in reverse: the oldest comment at the near end, the newest at the far end
        assertTrue(texts(cell(comments, 0)).contains("Bình luận 1"));
        assertTrue(texts(cell(comments, 10)).contains("Bình luận 11"));
        assertEquals("the video played to its end", Player.STATE_ENDED, player().getPlaybackState());

        EditText input = screen.findViewById(R.id.edComment);
        input.setText("Con thích bài này");
        screen.findViewById(R.id.btnSend).performClick();
        // After sending, the box clears and the list reloads from the first page, ten items again.
        waitFor("comments reloaded", () -> input.length() == 0 && comments.getAdapter().getItemCount() == 10);
        // The server lists the newest first, so the new comment is at index 0.
        assertEquals("Con thích bài này", serverComments(videoId).get(0).getContent());
        // The list is laid out in reverse: its last item is the top one.
        comments.scrollToPosition(9);
        assertTrue(texts(cell(comments, 9)).contains("Con thích bài này"));
    }

    private static SimpleExoPlayer player() {
        // Reads the player from the app's ExoPlayerVideoHandler singleton, not from the screen.
        return ExoPlayerVideoHandler.getInstance().getPlayer();
    }

    private static void send(Intent intent, String text) {
        // Builds a fresh screen for each attempt, from the intent's own component class.
        Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        ((EditText) screen.findViewById(R.id.edComment)).setText(text);
        screen.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test.
            throw new AssertionError(e);
        }
    }

    private static void post(int videoId, String text) {
        // The one-slot array lets the callback set a flag that the wait below can read; it turns
        // true only when the server answers success 1, and an error leaves it false.
        boolean[] done = new boolean[1];
        Services.commentLiveClass(videoId, text, new IPostSendComment() {
            @Override public void onSuccess(ResponseCommentLive response) { done[0] = response.getSuccess() == 1; }
            @Override public void onError(String message) { }
        });
        waitFor("comment posted", () -> done[0]);
    }

    private static List<ListComment> serverComments(int videoId) {
        // Collects the page at index 0 from the callback, waits until it arrives and returns that
        // list.
        List<List<ListComment>> page = new Vector<>();
        Services.getListComment(videoId, 0, new ServiceListComment.IGetListComment() {
            @Override public void onSuccess(Vector<ListComment> comments) { page.add(comments); }
            @Override public void onError(String message) { }
        });
        waitFor("comments", () -> !page.isEmpty());
        return page.get(0);
    }
}
