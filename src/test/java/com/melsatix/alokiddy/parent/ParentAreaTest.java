/*
 * Drives the parent area's tabs through the UI after registering members and syncing their
 * results. Each test starts ParentActivity through open, which clicks a tab and checks the pager
 * page. It then finds the tab's fragment anywhere in the fragment tree with fragment and reads
 * that fragment's public views. Lists are read only after layout measures the whole window at 2400
 * by 1400, so recycler rows exist as child views, and waitFor polls wherever data arrives
 * asynchronously. login registers a new member on every call, so results synced in one test are
 * not read back as another member's.
 */
package com.melsatix.alokiddy.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ParentActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parent area (ParentActivity tabs Course, Open, Buy, Message) against the backend replacement. */
public class ParentAreaTest extends AppTest {

    @Test
    public void courseTabShowsTodaysMinutesAndRank() {
        login("Bé An");
        sync("2", "1", "101", 7, 2, "0");
        // The course tab shows pager page 1.
        ParentActivity parent = open(R.id.rlCourse, 1);
        CourseFragment course = fragment(parent, CourseFragment.class);
        waitFor("rank", () -> course.tvMessageRank.getText().toString().startsWith("Chúc mừng bé Bé An xếp hạng "));
        // weekFragmentPre is the page for the current week, as the week test below also shows.
        List<TextView[]> days = cells(parent, course.weekFragmentPre);
        // getDayOfWeek counts Monday as 1 and Sunday as 7, so subtracting 1 gives the cell index:
        // a Wednesday is 3, which is cell 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        // The cell text is the number of minutes synced today, then a line break, then the unit.
        assertEquals("7\nphút", days.get(today)[1].getText().toString());
    }

    @Test
    public void weekShowsLastAndThisWeekFromMondayWithOnlyTodayMarked() {
        login("Bé Tuần");
        sync("2", "1", "101", 3, 1, "0");
        sync("2", "1", "105", 125, 1, "0"); // a periodical test posts seconds: 2 minutes
        ParentActivity parent = open(R.id.rlCourse, 1);
        CourseFragment course = fragment(parent, CourseFragment.class);
        assertEquals("the pager opens on this week", 1, course.viewPager.getCurrentItem());
        // Subtracting (day of week - 1) days from today gives this Monday, e.g. a Thursday (4)
        // minus 3 days; one week more gives last Monday.
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1).minusWeeks(1);
        List<String> labels = Arrays.asList("Thứ 2", "Thứ 3", "Thứ 4", "Thứ 5", "Thứ 6", "Thứ 7", "CN");
        for (int week = 0; week < 2; week++) {
            // weekFragment is last week and weekFragmentPre is this week, so week 0 starts at
            // monday and week 1 starts seven days later.
            ViewWeekFragment page = week == 0 ? course.weekFragment : course.weekFragmentPre;
            List<TextView[]> days = cells(parent, page);
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(week * 7 + i);
                // Each day in the adapter keeps its date as dd-MM-yyyy.
                assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), page.adapter.list.get(i).getNgayThang());
                assertEquals(labels.get(i), days.get(i)[0].getText().toString());
                boolean today = day.equals(LocalDate.now());
                // Today shows 3 + 2 = 5 minutes from the two syncs; every other day of both weeks
                // shows 0.
                assertEquals((today ? 5 : 0) + "\nphút", days.get(i)[1].getText().toString());
                int red = parent.getResources().getColor(R.color.red);
                // Only today's label has the red background; the date is the failure message.
                assertEquals(day.toString(), today, ((ColorDrawable) days.get(i)[0].getBackground()).getColor() == red);
            }
        }
    }

    @Test
    public void rankPutsPointsBeforeMinutesAndFollowsTheLoggedInMember() {
        String slow = login("Bé Chậm");
        sync("2", "1", "201", 1, 2, "0");
        login("Bé Chăm");
        sync("2", "1", "201", 9, 2, "0");
        CourseFragment course = fragment(open(R.id.rlCourse, 1), CourseFragment.class);
        // A smaller rank number is a higher place.
        int diligent = rank(course, "Bé Chăm");
        // The same fragment switches to the newly logged-in member's rank, and rank waits for it
        // by name.
        logInAgain(slow);
        // Both members have 2 points, so Bé Chăm's 9 minutes beat Bé Chậm's 1 minute.
        assertTrue("same points: more minutes ranks higher", diligent < rank(course, "Bé Chậm"));
        // A further part with 1 point brings Bé Chậm to 3 points, more than Bé Chăm's 2 despite
        // fewer minutes.
        sync("2", "1", "202", 1, 1, "0");
        // A new parent activity reads the new points. The check is <= because overtaking takes the
        // place Bé Chăm held: if Bé Chăm was 4th and Bé Chậm 5th, Bé Chậm becomes 4th.
        assertTrue("more points ranks higher", rank(fragment(open(R.id.rlCourse, 1), CourseFragment.class), "Bé Chậm") <= diligent);
    }

    @Test
    public void achievementsPerSubjectOpenTheirUnitsProgress() {
        login("Bé Thành");
        sync("2", "1", "102", 4, 1, "0");
        ParentActivity parent = open(R.id.rlCourse, 1);
        CourseFragment course = fragment(parent, CourseFragment.class);
        // Each row holds the subject's icon, the title it sets and the number of courses it lists.
        Object[][] subjects = {{R.id.imgEnglish, "Tiếng Anh", 4}, {R.id.imgExam, "Luyện Thi", 3}, {R.id.imgMath, "Toán Tiếng Anh", 2}};
        for (Object[] subject : subjects) {
            click(course.getView().findViewById((int) subject[0]));
            assertEquals(subject[1], course.tvTitle.getText().toString());
            waitFor(subject[1] + " courses", () -> course.courseAdapter.getItemCount() == (int) subject[2]);
        }
        // English is selected again at the end so that the cards checked below are English
        // courses.
        click(course.getView().findViewById(R.id.imgEnglish));
        waitFor("English courses", () -> course.courseAdapter.getItemCount() == 4);
        layout(parent);
        View card = course.rcvList.getChildAt(0);
        assertEquals("0/6", ((TextView) card.findViewById(R.id.tvProgress)).getText().toString());
        click(card);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CourseDetailDialog);
        RecyclerView units = dialog.findViewById(R.id.rcvList);
        // The dialog's window is measured on its own, since it is not part of the activity's decor
        // view.
        measure(dialog.getWindow().getDecorView());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < units.getChildCount(); i++) shown.addAll(texts(units.getChildAt(i)));
        // Only the first two units are checked; each row gives its title and then its percentage.
        assertEquals(Arrays.asList("Unit 1: Animals", "0%", "Unit 2: Colours", "50%"), shown.subList(0, 4));
    }

    @Test
    public void openTabShowsLearnWithChildThenTipThenDocuments() {
        // Setting the login key to "no" opens the tab logged out; articles, tips and documents
        // still load.
        SharePrefUtil.setKeyLogin(app(), "no");
        ParentActivity parent = open(R.id.rlTips, 2);
        OpenFragment openTab = fragment(parent, OpenFragment.class);
        LearnWithChildFragment learn = fragment(parent, LearnWithChildFragment.class);
        waitFor("articles", () -> learn.adapter.getItemCount() == 3);
        assertTrue(shown(parent, learn.rcvList).contains("Kể chuyện trước khi ngủ"));
        // The third article opens the detail view, whose web view gets the article's HTML through
        // loadDataWithBaseURL.
        click(learn.rcvList.getChildAt(2));
        assertEquals(View.VISIBLE, learn.viewDetail.getVisibility());
        assertTrue(shadowOf(learn.webView).getLastLoadDataWithBaseURL().data.contains("truyện tranh tiếng Anh"));
        click(learn.imvClose);
        assertEquals(View.GONE, learn.viewDetail.getVisibility());

        click(openTab.llTips);
        // The tips button moves the tab's inner pager to page 1, and the documents button below
        // moves it to page 3.
        assertEquals(1, openTab.viewPager.getCurrentItem());
        TipsFragment tips = fragment(parent, TipsFragment.class);
        waitFor("tips", () -> tips.adapter.getItemCount() == 3);
        assertTrue(shown(parent, tips.rcvList).contains("Học qua trò chơi"));
        click(tips.rcvList.getChildAt(1));
        assertEquals(View.VISIBLE, tips.viewDetail.getVisibility());
        assertTrue(shadowOf(tips.webView).getLastLoadDataWithBaseURL().data.contains("đoán tên con vật"));

        click(openTab.llDocument);
        assertEquals(3, openTab.viewPager.getCurrentItem());
        DocumentFragment documents = fragment(parent, DocumentFragment.class);
        // The spinner holds two document groups; it starts on the first, whose two documents are
        // listed.
        waitFor("documents", () -> documents.spinner.getCount() == 2);
        assertEquals(Arrays.asList("Từ vựng con vật", "Bảng chữ cái"), shown(parent, documents.rcvList));
        // Selecting the second entry replaces the list, which is laid out again before it is read.
        documents.spinner.setSelection(1);
        layout(parent);
        assertEquals(Arrays.asList("Bảng cửu chương", "Hình học cơ bản"), shown(parent, documents.rcvList));
    }

    @Test
    public void questionSentByMemberShowsInTheirList() {
        login("Mẹ Bé Hoa");
        ParentActivity parent = open(R.id.rlTips, 2);
        // The question page is reached from the open tab's QA button.
        click(fragment(parent, OpenFragment.class).llQA);
        QAFragment qa = fragment(parent, QAFragment.class);
        String question = "Bé nhà tôi 5 tuổi nên học khóa nào trước?";
        qa.edtQuestion.setText(question);
        click(qa.getView().findViewById(R.id.btnSend));
        waitFor("question listed", () -> qa.adapter.getItemCount() == 1);
        // A sent question clears the input field.
        assertEquals("", qa.edtQuestion.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gửi câu hỏi thành công"));
        // The listed row shows the question, today's date as dd/MM/yyyy and an answer count of 0.
        assertEquals(Arrays.asList(question, LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                "Số câu trả lời : 0"), shown(parent, qa.rcvQA));
    }

    @Test
    public void questionNeedsLoginAndTwentyToFiveHundredCharacters() {
        SharePrefUtil.setKeyLogin(app(), "no");
        ParentActivity parent = open(R.id.rlTips, 2);
        click(fragment(parent, OpenFragment.class).llQA);
        QAFragment qa = fragment(parent, QAFragment.class);
        View send = qa.getView().findViewById(R.id.btnSend);
        qa.edtQuestion.setText("Câu hỏi đủ hai mươi kí tự");
        click(send);
        // This text is long enough, so the refusal comes from being logged out.
        assertEquals("Bạn cần đăng nhập để có thể gửi câu hỏi!", ShadowToast.getTextOfLatestToast());
        login("Bố Bé Nam");
        // twenty is exactly 20 characters; fiveHundred is 500 letters a, made by replacing the
        // zero chars of a new char array.
        String twenty = "Bé học bao lâu mỗi n", fiveHundred = new String(new char[500]).replace('\0', 'a');
        // The first rejected text is 19 characters padded with spaces, refused because the length
        // is counted after trimming; the second is 501 characters.
        String[] rejected = {"  " + twenty.substring(0, 19) + "   ", fiveHundred + "b"};
        for (String text : rejected) {
            ShadowToast.reset();
            qa.edtQuestion.setText(text);
            click(send);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nội dung câu hỏi từ 20 kí tự"));
            // settle lets any asynchronous send finish, so a count of 0 shows that nothing was
            // sent.
            settle();
            assertEquals(0, qa.adapter.getItemCount());
        }
        // Both bounds are inclusive: 20 characters once the spaces are trimmed, and exactly 500,
        // are each accepted.
        for (String text : new String[]{" " + twenty + " ", fiveHundred}) {
            // before is held in a local the lambda can capture, and the wait checks that each send
            // adds exactly one row.
            int before = qa.adapter.getItemCount();
            qa.edtQuestion.setText(text);
            click(send);
            waitFor("accepted", () -> qa.adapter.getItemCount() == before + 1);
        }
    }

    @Test
    public void buyTabShowsLockedCategoriesWhoseBuyButtonOpensTheBuyDialog() {
        login("Bé Mua");
        ParentActivity parent = open(R.id.rlBuy, 3);
        BuyFragment buy = fragment(parent, BuyFragment.class);
        // Each row holds the tab button, the page fragment it shows and the number of locked
        // categories on that page.
        Object[][] pages = {{R.id.llEng, BuyEngFragment.class, 4}, {R.id.llMath, BuyMathFragment.class, 2}, {R.id.llExam, BuyExamFragment.class, 3}};
        for (int page = 0; page < 3; page++) {
            click(buy.getView().findViewById((int) pages[page][0]));
            assertEquals(page, buy.viewPager.getCurrentItem());
            RecyclerView list = fragment(parent, (Class<? extends Fragment>) pages[page][1]).getView().findViewById(R.id.rcvList);
            int count = (int) pages[page][2];
            // The count is only a minimum here; the number of locked tiles is checked exactly
            // below.
            waitFor("categories", () -> list.getAdapter().getItemCount() >= count);
            layout(parent);
            View locked = null;
            int shownLocked = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View tile = list.getChildAt(i);
                // Tiles without a visible buy button are skipped; each tile that has one must also
                // show the lock icon.
                if (tile.findViewById(R.id.btnBuy).getVisibility() != View.VISIBLE) continue;
                assertEquals(View.VISIBLE, tile.findViewById(R.id.imvLocked).getVisibility());
                locked = tile;
                shownLocked++;
            }
            assertEquals(count, shownLocked);
            // Clearing the shadow's dialogs makes getLatestDialog return the dialog this tap
            // opens, not one from the previous page.
            ShadowDialog.reset();
            // The last locked tile found is the one tapped.
            click(locked.findViewById(R.id.btnBuy));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.tvNumber));
            click(dialog.findViewById(R.id.imvClose));
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void messageTabListsTheMembersMailsEachOpeningItsContent() {
        login("Bé Thư");
        ParentActivity parent = open(R.id.rlMessage, 4);
        MessageFragment messages = fragment(parent, MessageFragment.class);
        // The member's two mails load asynchronously.
        waitFor("mails", () -> messages.adapter.getItemCount() == 2);
        assertTrue(shown(parent, messages.rcvList).contains("Lịch lớp học trực tuyến tháng này"));
        // The second mail's content goes into the detail web view.
        click(messages.rcvList.getChildAt(1));
        assertEquals(View.VISIBLE, messages.viewDetail.getVisibility());
        assertTrue(shadowOf(messages.webView).getLastLoadDataWithBaseURL().data.contains("19:30 tối thứ 7"));
        click(messages.imvClose);
        assertEquals(View.GONE, messages.viewDetail.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** ParentActivity as the app starts it (no extras), then the given tab, which must show the given page */
    private ParentActivity open(int tab, int page) {
        // No extras are given, matching how the app starts the activity.
        ParentActivity parent = open(ParentActivity.class, new Intent(app(), ParentActivity.class));
        click(parent.findViewById(tab));
        // The tab click must switch the activity's pager to the expected page.
        assertEquals(page, ((ViewPager) parent.findViewById(R.id.viewpager)).getCurrentItem());
        settle();
        return parent;
    }

    private static <T extends Fragment> T fragment(ParentActivity parent, Class<T> type) {
        T found = find(parent.getSupportFragmentManager(), type);
        // The class name is the failure message when nothing is found.
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first search: each fragment is tested before its children, in the manager's order,
        // and the first match wins; null means no fragment of that type is attached.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static void measure(View root) {
        // The large exact size lets lists lay out every row the tests read, e.g. all seven week
        // cells.
        root.measure(View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 2400, 1400);
    }

    private static void layout(ParentActivity parent) {
        // settle runs first so that pending adapter updates are part of the new layout.
        settle();
        measure(parent.getWindow().getDecorView());
    }

    private static List<String> shown(ParentActivity parent, View view) {
        layout(parent);
        return texts(view);
    }

    /** the (day label, minutes) cells one week page shows */
    private static List<TextView[]> cells(ParentActivity parent, ViewWeekFragment page) {
        // The adapter must have all seven days before layout, and the seven bound rows are checked
        // afterwards.
        waitFor("week", () -> page.adapter.getItemCount() == 7);
        layout(parent);
        List<TextView[]> cells = new ArrayList<>();
        for (int i = 0; i < page.rcvList.getChildCount(); i++) {
            View cell = page.rcvList.getChildAt(i);
            // Each cell pairs its day label with its minutes text.
            cells.add(new TextView[]{cell.findViewById(R.id.tvThu), cell.findViewById(R.id.tvMin)});
        }
        assertEquals(7, cells.size());
        return cells;
    }

    private static int rank(CourseFragment course, String name) {
        String prefix = "Chúc mừng bé " + name + " xếp hạng ";
        waitFor("rank of " + name, () -> course.tvMessageRank.getText().toString().startsWith(prefix));
        // The rank is the text after the prefix up to the first space, e.g. a remainder starting
        // "12 " gives 12.
        return Integer.parseInt(course.tvMessageRank.getText().toString().substring(prefix.length()).split(" ")[0]);
    }

    /** registers a new member, then logs in */
    private static String login(String fullName) {
        // nanoTime makes the user name unique on each call, so every call registers a different
        // member; the returned name lets logInAgain switch back to that member.
        String user = "u" + System.nanoTime();
        logIn(user, fullName);
        return user;
    }

}
