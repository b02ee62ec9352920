/*
 * Shows an English lesson whose answer chips fill a horizontal RecyclerView header and whose
 * question paragraphs fill a ListView driven by Type24Adapter. onCreateView reads the serialized
 * lesson from the arguments, wires both lists and the audio button, then getData fills the lists
 * and setUpProgress gives the host activity's progress adapter one entry per question.
 * Type24Adapter reports results through doChange, which marks the matching progress entry and
 * shows a result dialog before asking the adapter to check completion. A Handler timer and
 * AudioHelper share the play state, so the bar tracks the streamed lesson audio until pause or
 * finish.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.LessonTabContent;
import com.melsatix.alokiddy.model.Type24Object;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Type24Fragment extends BaseFragment  implements View.OnClickListener, ILearnDone, Type24Adapter.IUpdateProgress {
    private String TAG = Type24Fragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private Type24HeaderAdapter myAdapter;
    /**
     * The answer list, which setDapan clears and refills. nameDA is static, so every instance of
     * this fragment shares it.
     */
    private ArrayList<dapan> arrayListTypeDA = new ArrayList<>();
    private static String nameDA;

    private ListView mListView;
    private ProgressBar mProgressBar;
    private ImageView imgPlauAudio;
    private AudioHelper mAudioHelper;

    private Handler mHandlerUpdateProgress;

    private Type24Adapter type24Adapter;
    private LessonDetailActivity main;
    private TextView tvTop, tvIntro;
    private ImageView imvNext, imvPre;
    private View rootView;
    private Vector<LessonTabContent> mVector = new Vector<>();
    /**
     * Set by setDapan to the number of answer chips, and used as the scroll target of the next
     * button.
     */
    private int mCurrentPos;

    private ArrayList<Type24Object> mArrayType24 = new ArrayList<>();
    private baihoc baihoc = null;
    boolean isLesson1 = false;
    /**
     * Built once in setUpProgress, with one entry per question, so each index passed to doChange
     * is also a question index.
     */
    List<ProgressModel> listProgress;
    private boolean mAudioStarted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        main = (LessonDetailActivity) context;
    }

    /**
     * Matching uses TextUtils.equals, so every chip with an equal name is disabled, including
     * duplicates, and two nulls also count as equal. Each match gets the enabled background, white
     * text and setGoneRec(0), and the header is refreshed once per match. With no match, nothing
     * changes except the stored name.
     */
    public void getStringDA(String name) {
        nameDA = name;
        for (int i = 0; i < arrayListTypeDA.size(); i++) {
            if (TextUtils.equals(nameDA, arrayListTypeDA.get(i).getName())) {
                arrayListTypeDA.get(i).setEnable(false);
                arrayListTypeDA.get(i).setBackgroudEnable(R.drawable.bg_enable_bg_text_type_7);
                arrayListTypeDA.get(i).setTxtColor(Color.parseColor("#FFFFFF"));
                arrayListTypeDA.get(i).setGoneRec(0);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts every chip back to its initial look and scrolls the header back to its first chip. It
     * then clears the setTrue flag on the adapter's items, walking as many indexes as mArrayType24
     * holds.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayListTypeDA.size(); i++) {
            arrayListTypeDA.get(i).setEnable(true);
            arrayListTypeDA.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayListTypeDA.get(i).setTxtColor(Color.parseColor("#0a5984"));
            arrayListTypeDA.get(i).setGoneRec(R.mipmap.btn_voice);
        }
        recyclerView.smoothScrollToPosition(0);
        myAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the ListView rebuild every row rather than reuse the
        // views it already shows.
        mListView.setAdapter(type24Adapter);
        for (int i = 0; i < mArrayType24.size(); i++) {
            type24Adapter.getType24().get(i).setTrue(false);
        }
        type24Adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_24, container, false);
        BusStation.getBus().register(this);
        // The arguments must hold a baihoc under "data"; without arguments, getArguments returns
        // null and this line throws.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        mListView = rootView.findViewById(R.id.mListView);
        tvTop = rootView.findViewById(R.id.tvTop);

        tvIntro = rootView.findViewById(R.id.tvIntro);
        Typeface typefaceMyriad = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        tvIntro.setTypeface(typefaceMyriad);

        // The fragment is both the learn-done and the progress listener, so the adapter's result
        // changes arrive in doChange.
        type24Adapter = new Type24Adapter(getActivity(), this);
        type24Adapter.setiLearnDone(this);
        type24Adapter.setiUpdateProgress(this);
        mListView.setAdapter(type24Adapter);


        mProgressBar = rootView.findViewById(R.id.progress);
        imgPlauAudio = rootView.findViewById(R.id.imgPlauAudio);
        imgPlauAudio.setOnClickListener(this);

        mHandlerUpdateProgress = new Handler();
        mAudioHelper = new AudioHelper();

        recyclerView = rootView.findViewById(R.id.glrHeader);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imvNext = rootView.findViewById(R.id.imvNext);
        imvPre = rootView.findViewById(R.id.imvPre);
        // setDapan stores the chip count in mCurrentPos, so the next button scrolls toward the end
        // of the header while the back button returns to chip 0.
        imvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               recyclerView.smoothScrollToPosition(mCurrentPos);
            }
        });
        imvPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // This must follow the lookups above, because setDapan attaches its adapter to
        // recyclerView and setCauhoi fills type24Adapter.
        getData();
        setUpProgress();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
        // onClick treats an unset started flag as "start a new stream", so resetting here makes
        // the next tap stream from the start instead of resuming.
        mAudioHelper.reset();
        mAudioStarted = false;
        // The bar is zeroed with a max of 100, the same scale that getProgressPercentage returns.
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is removed before the player is reset, so it stops polling a player that is no
        // longer playing. The started flag stays set here; onResume clears it.
        mHandlerUpdateProgress.removeCallbacks(updateTimer);
        mAudioHelper.reset();
        imgPlauAudio.setImageResource(R.mipmap.btn_play);
    }

    @Override
    public void onDestroy() {
        // onPause only resets the helper; the player is stopped here, once the fragment itself is
        // destroyed.
        mAudioHelper.stopPlayer();
        super.onDestroy();
    }


    /**
     * Both values are cut to whole seconds before dividing. For example, 45,500 ms of 180,000 ms
     * gives 45 / 180 * 100 = 25. When the total is under one second, 0 / 0 gives NaN and intValue
     * turns that into 0.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0.0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return percentage.intValue();
    }

    /**
     * The title keeps its HTML formatting, while the introduction is turned into plain trimmed
     * text.
     */
    private void getData() {
        setCauhoi(baihoc.getCauhoi());
        tvTop.setText(Html.fromHtml(baihoc.getName()));
        tvIntro.setText(Utils.parseHtmlToText(baihoc.getIntroduction()).trim());
    }

    /**
     * setDapan and removeHTMLtag each clear their list before filling it, so after the loop only
     * the last question's answers and paragraphs remain. With an empty array, no header adapter is
     * created and the ListView gets an empty list.
     */
    private void setCauhoi(cauhoi[] cauhoi) {
        for (int i = 0; i < cauhoi.length; i++) {
            setDapan(cauhoi[i].getDapan());
            removeHTMLtag(cauhoi[i].getIntroduction());
        }
        type24Adapter.clearData();
        type24Adapter.setData(mArrayType24);
        type24Adapter.notifyDataSetChanged();
    }

    /**
     * Each paragraph's outer HTML is stripped of the literal "<p>" and "</p>" strings, so
     * "<p>Hi</p>" becomes "Hi". Inline tags inside a paragraph stay as HTML, and a <p> tag that
     * has attributes keeps its opening tag. Text outside any <p> element is dropped.
     */
    private void removeHTMLtag(String s) {
        mArrayType24.clear();

        // collect the inner HTML of each <p> element
        Document document = Jsoup.parse(s);
        Element body = document.body();
        Elements pTags = body.select("p");
        List<String> extractedPdata = new ArrayList<>();
        for (int i = 0; i < pTags.size(); i++) {
            extractedPdata.add(pTags.get(i).toString().replace("<p>", "").replace("</p>", ""));
        }

        for (int j = 0; j < extractedPdata.size(); j++) {
            Type24Object type24Object = new Type24Object();
            String str;
            str = extractedPdata.get(j);
            type24Object.setmName(str);
            mArrayType24.add(type24Object);
        }
    }

    /**
     * The header adapter wraps this same list object, so later changes to arrayListTypeDA show up
     * after a notify. The styling loop sets each chip's default background, text colour and voice
     * icon.
     */
    private void setDapan(dapan[] dapan) {
        arrayListTypeDA.clear();
        arrayListTypeDA.addAll(Arrays.asList(dapan));
        myAdapter = new Type24HeaderAdapter(arrayListTypeDA);
        recyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        mCurrentPos = arrayListTypeDA.size();
        for (int i = 0; i < arrayListTypeDA.size(); i++) {
            arrayListTypeDA.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayListTypeDA.get(i).setTxtColor(Color.parseColor("#0a5984"));
            arrayListTypeDA.get(i).setGoneRec(R.mipmap.btn_voice);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register call in onCreateView, so each created view holds exactly one
        // bus registration.
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onDone() {

    }

    /**
     * The button has three states: while playing it pauses; when nothing has started it streams
     * the file if one is set; when playback is paused it resumes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgPlauAudio) {
            // Pausing leaves the started flag set, so the next tap resumes rather than streaming
            // again.
            if (mAudioHelper.isPlaying()) {
                mAudioHelper.pausePlayer();
                imgPlauAudio.setImageResource(R.mipmap.btn_play);
            } else {
                if (!mAudioStarted) {
                    if(!TextUtils.isEmpty(baihoc.getVideofile())) {
                        mAudioStarted = true;
                        LogHelper.e(TAG, "file mp3: https://file.lessons.example" + baihoc.getVideofile());
                        // The timer reposts itself every 100 ms until playback ends or the
                        // fragment pauses.
                        mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                        // The helper is given mediaFinish; when that runs, it stops the timer and
                        // restores the play icon.
                        mAudioHelper.playAudioWithStream("https://file.lessons.example" + baihoc.getVideofile(), mediaFinish);
                    }else {
                        Toast.makeText(getContext(),"File error",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removing the timer before posting it again keeps two chains of the same
                    // runnable from running at once.
                    mHandlerUpdateProgress.removeCallbacks(updateTimer);
                    mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                    mAudioHelper.restartPlayer();
                }
                imgPlauAudio.setImageResource(R.mipmap.btn_pause);
            }
        }
    }

    /**
     * Reposts itself without end. Only removeCallbacks stops it, and that is called in onResume,
     * onPause, mediaFinish and before a resume.
     */
    private Runnable updateTimer = new Runnable() {
        public void run() {
            long totalDuration = mAudioHelper.getDuration();
            long currentDuration = mAudioHelper.getCurrentProgress();
            int i = getProgressPercentage(currentDuration, totalDuration);
            mProgressBar.setProgress(i);
            // Run this again after 100 milliseconds
            mHandlerUpdateProgress.postDelayed(this, 100);
        }
    };

    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            // Resets the icon and stops the timer. The progress bar keeps its last value.
            mHandlerUpdateProgress.removeCallbacks(updateTimer);
            imgPlauAudio.setImageResource(R.mipmap.btn_play);
        }
    };
    /**
     * The list survives as long as the fragment instance does, so a recreated view gives the host
     * the same entries with their states. The host adapter's entries are then cast back to
     * ProgressModel in doChange.
     */
    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for(int i = 0; i < baihoc.getCauhoi().length; i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);

    }

    @Override
    public void doChange(int index, boolean isDone) {
        if (isDone) {
            ((ProgressModel) main.progressAdapter.getList().get(index)).type = 3;
        } else {
            ((ProgressModel) main.progressAdapter.getList().get(index)).type = 2;
        }
        main.progressAdapter.notifyItemChanged(index);
        dialogUtil.showDialogResponeQuest(isDone, new DialogUtil.IDismisDialogScore() {
            @Override
            public void onDismiss() {
                type24Adapter.checkDone();
            }
        });
    }
}
