/*
 * Shows a lesson's questions as horizontally paged cards where the learner plays each item's
 * audio, records speech and gets a graded result. onCreateView reads the lesson from the
 * arguments, creates a SpeechRecognizer with this fragment as its listener and fills the adapter,
 * and onViewCreated then builds the progress strip and tracks the snapped card. A record press
 * from the adapter starts or cancels recognition after a 500 ms delay. onResults or onError then
 * updates the question at recordPosition, and handleResponse marks the matching progress cell and
 * shows a scored dialog. The fields isRun, previewId and isStopListening carry state from one
 * record press to the next.
 */
package com.melsatix.alokiddy.lesson.english;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.SnapOnScrollListener;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.SpeechToTextUtils;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type49Fragment extends BaseFragment implements View.OnClickListener, Type17AdapterNew.OnBtnPlayClickListener, Type17AdapterNew.OnClickRecordListener, RecognitionListener {
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    Intent intent;
    LinearLayoutManager layoutManager;
    Type17AdapterNew type17Adapter;

    private GridView gridView;
    private Dialog dialog;
    private ArrayList<cauhoi> mArrayListCH = new ArrayList<>();
    Handler mHandler = new Handler();
    /**
     * Index of the question whose recognition result is awaited. It is set inside the delayed
     * start of a record press and read by onResults, onError and handleResponse.
     */
    private int recordPosition = 0;
    private SpeechRecognizer speech = null;
    private baihoc baihoc = null;
    private LessonDetailActivity main;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    String scoreId = "";
    String sum = "";
    private View rootView;
    private int currentPosition = 0;
    SnapHelper snapHelper;
    boolean isLesson1 = false;
    boolean isShowTab = false;
    cauhoi mCauhoi = new cauhoi();
    List<ProgressModel> listProgress;
    /**
     * isRun is true between a record start and its result, error or stop press. previewId is the
     * position of the last start press, -1 before any. isStopListening holds the mode of the last
     * press.
     */
    private boolean isRun = false;
    private int previewId = -1;
    private boolean isStopListening = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity, since main supplies progressAdapter,
        // setDescription and setPartId.
        main = (LessonDetailActivity) mainActivity;
        Log.d("aa", "onAttach: ");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the register call in onCreateView and releases the shared audio player when the
        // fragment leaves its activity.
        BusStation.getBus().unregister(this);
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_17, container, false);
        BusStation.getBus().register(this);
        ButterKnife.bind(this, rootView);
        // Arguments must be present, and "data" must hold a baihoc because getData reads its
        // questions without a null check.
        isShowTab = getArguments().getBoolean("check_show_tab");
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        dialog = DialogUtil.createDialogNoResultReconigeSpeech(getContext());
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        // When the view is recreated, the earlier recognizer is destroyed so only one recognizer
        // delivers to this listener.
        if (speech != null) {
            speech.destroy();
        }
        speech = SpeechRecognizer.createSpeechRecognizer(getActivity());
        speech.setRecognitionListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each card gets the screen height minus Utils.dpToPx(115) as its height.
        int height = displayMetrics.heightPixels - Utils.dpToPx(115);
        type17Adapter = new Type17AdapterNew(main, height);
        type17Adapter.setType49(true);
        type17Adapter.setOnClickPlayButton(this);
        type17Adapter.setOnClickRecordListener(this);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(type17Adapter);
        snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes each swipe settle on exactly one card, and SnapOnScrollListener
        // relies on it.
        snapHelper.attachToRecyclerView(rcvList);
        // Must run after the adapter exists, since setCauhoi writes the questions into it.
        getData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With the tab shown, the list sits 6 dp from the top, otherwise 44 dp.
        if (isShowTab) {
            layoutParams.setMargins(Utils.dpToPx(10), Utils.dpToPx(6), Utils.dpToPx(10), 0);
        } else {
            layoutParams.setMargins(Utils.dpToPx(10), Utils.dpToPx(44), Utils.dpToPx(10), 0);

        }
        rcvList.setLayoutParams(layoutParams);
        // Runs after getData filled mArrayListCH, so one ProgressModel is made per question. The
        // list is built only once and reused by displayProgress, which keeps the existing marks.
        setUpProgress();
        // Keeps currentPosition on the card the user swiped to, so the prev and next buttons move
        // from the visible card.
        SnapOnScrollListener onScrollListener = new SnapOnScrollListener(snapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, position -> {
            Log.d("SNAPPPP", "onSnapPositionChange: " + position);
            currentPosition = position;
        });

        rcvList.addOnScrollListener(onScrollListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
    }

    private void setUpProgress() {
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < mArrayListCH.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }

        main.progressAdapter.setData(listProgress);
    }

    public void pressResetBtn() {
        // Clears the listen, result, play and answer state on every question. The progress marks
        // in listProgress are left as they are.
        for (int i = 0; i < mArrayListCH.size(); i++) {
            mArrayListCH.get(i).setIsListen(false);
            mArrayListCH.get(i).setResult(false);
            mArrayListCH.get(i).setPlay(false);
            mArrayListCH.get(i).setmAnswer("");
        }
        type17Adapter.clearData();
        type17Adapter.setData(mArrayListCH);
        // Setting the adapter again makes the RecyclerView rebind every card from the cleared
        // data.
        rcvList.setAdapter(type17Adapter);
        type17Adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.imvNext, R.id.imvPre})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvPre:
                // Moves back only when a previous card exists, so at index 0 nothing scrolls.
                if (currentPosition - 1 >= 0)
                    rcvList.smoothScrollToPosition(--currentPosition);
                break;
            case R.id.imvNext:
                // Clamps at the last index: with 5 questions, pressing next at index 4 keeps 4 and
                // scrolls to the same card.
                if (currentPosition + 1 < mArrayListCH.size()) {
                    ++currentPosition;
                }
                rcvList.smoothScrollToPosition(currentPosition);
                break;
        }
    }


    private void getData() {
        setCauhoi(baihoc.getCauhoi());
    }

    /**
     * The array must be non-null, and the list is cleared before the new questions are copied in.
     */
    private void setCauhoi(cauhoi[] cauhois) {
        mArrayListCH.clear();
        mArrayListCH.addAll(Arrays.asList(cauhois));
        type17Adapter.clearData();
        type17Adapter.setData(mArrayListCH);
    }

    @Override
    public void onBtnPlayClick(cauhoi cauhoi, int postion) {
        // The audio address is a fixed base followed by the question's file path. On completion
        // the play flag is cleared and the cards are refreshed. A missing path shows an error
        // toast instead.
        if (mArrayListCH.get(postion).getVideofile() != null) {
            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.lessons.example" + mArrayListCH.get(postion).getVideofile(), () -> {
                cauhoi.setPlay(false);
                type17Adapter.notifyDataSetChanged();
            });
        } else
            Toast.makeText(getContext(), "Dữ liệu bị lỗi", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClickRecord(cauhoi cauhoi, int pos, boolean stopListening) {
        // Any running recognition is cancelled first so two listening sessions never overlap.
        speech.cancel();
        mCauhoi = cauhoi;
        isStopListening = stopListening;
        // A new press while an earlier one is still pending clears the earlier card's listening
        // flag.
        if (isRun && previewId != -1) {
            updateDataCauhoi();
        }
        if (!stopListening) {
            isRun = true;
            previewId = pos;
            // Starts after 500 ms with free-form US English and up to 3 alternatives.
            // recordPosition is set here, so onResults grades this card.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, MyApplication.getInstance().getPackageName());
                    speech.startListening(intent);
                    recordPosition = pos;
                }
            }, 500);
        } else {
            // A stop press cancels the recognizer after 500 ms and wipes that card's result,
            // listening flag and answer.
            isRun = false;
            new Handler().postDelayed(() -> {
                if (speech != null) {
                    speech.cancel();
                    speech.stopListening();
                }
                type17Adapter.getQuestions().get(pos).setResult(false);
                type17Adapter.getQuestions().get(pos).setIsListen(false);
                type17Adapter.getQuestions().get(pos).setmAnswer("");
                type17Adapter.notifyDataSetChanged();
            }, 500);
        }
    }

    private void updateDataCauhoi() {
        type17Adapter.getQuestions().get(previewId).setIsListen(false);
        type17Adapter.notifyDataSetChanged();
    }

    @Override
    public void displayProgress() {
        setUpProgress();
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {
        // Errors that arrive after a stop press are ignored. Otherwise the no-result dialog is
        // shown and the recording card stops listening.
        if (!isStopListening) {
            isRun = false;
            SpeechToTextUtils.getErrorText(error);
            // pop up no result reconige speech
            dialog.show();
            type17Adapter.getQuestions().get(recordPosition).setIsListen(false);
            type17Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {
        isRun = false;
        // Algorithm if answers contain questions
        ArrayList<String> str = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The list is assumed non-empty, and index 0 is the recognizer's top guess.
        String text = str.get(0);
        Log.e("=====", "text :" + text);
        // If the top guess parses as a number and an alternative exists, the second guess is used
        // instead, for example "4" is replaced by "for".
        if (isNumeric(text) && str.size() > 1) {
            Log.e("=====", "text 1 :" + str.get(1) + "test");
            text = str.get(1);
        }
        cauhoi c = type17Adapter.getQuestions().get(recordPosition);

        c.setIsListen(false);
        c.setResult(true);
        // Any alternative equal to the question text, ignoring case and with runs of spaces
        // collapsed, counts as correct and stores the exact name as the answer.
        for (String s : str) {
            if (s.equalsIgnoreCase(c.getName().replaceAll("\\s{2,}", " ").trim())) {
                c.setmAnswer(c.getName());
                type17Adapter.notifyDataSetChanged();
                handleResponse(c, true);
                return;
            }
        }
        // For a one-word question only the last recognized word is kept, so "an apple" becomes
        // "apple". Longer questions keep the whole text.
        if (c.getName().split(" ").length <= 1) {
            String[] words = text.split(" ");
            c.setmAnswer(words[words.length - 1]);
        } else {
            c.setmAnswer(text);
        }

        type17Adapter.notifyDataSetChanged();
        // The expected text has the listed punctuation turned into spaces, collapsed and trimmed.
        // For example "Hello, Tom!" becomes "Hello Tom", which matches "hello tom" ignoring case.
        if (!c.getName().trim().replaceAll("[-+.^:,?!]"," ").replaceAll("\\s{2,}", " ").trim().equalsIgnoreCase(c.getmAnswer())) {
            handleResponse(c, false);
        } else {
            handleResponse(c, true);
        }
    }

    private void handleResponse(cauhoi c, boolean b) {
        // The progress list is indexed by recordPosition, so it must line up with the question
        // order. The dialog shows the percent match from Utils.checkPercentResult and calls
        // checkDone when it closes.
        c.setCorrect(b);
        // progress type: 3 = correct, 2 = wrong
        if (b) {
            main.progressAdapter.getList().get(recordPosition).type = 3;
        } else {
            main.progressAdapter.getList().get(recordPosition).type = 2;
        }
        main.progressAdapter.notifyItemChanged(recordPosition);
        int percentResult = Utils.checkPercentResult(c.getmAnswer(), c.getName());
        dialogUtil.showDialogResponseQuestPronounce(percentResult, () -> type17Adapter.checkDone());

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    /**
     * Returns true for any text that Double.parseDouble accepts, such as "12" or "3.5", and false
     * for "twelve".
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Replaces the dialog field, so onError afterwards shows this notice instead of the no-result
     * dialog. The close icon dismisses it.
     */
    public Dialog createDialog(Context context, String text) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_notify);
        dialog.setCancelable(true);

        TextView tvNotify = (TextView) dialog.findViewById(R.id.tvNotify);
        ImageView imgClosePopup = (ImageView) dialog.findViewById(R.id.imgClosePopup);


        tvNotify.setText(text);

        imgClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Clears pending subscriptions and cancels and destroys the recognizer before the base
        // class tears down.
        mDisposable.clear();
        speech.cancel();
        speech.destroy();

        super.onDestroy();
    }

    @Override
    public void clearDisposable() {
        // Only clears the subscriptions, so the container can be reused afterwards.
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }


}
