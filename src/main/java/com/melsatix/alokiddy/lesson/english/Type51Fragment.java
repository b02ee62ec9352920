/*
 * Runs one dialogue lesson: the learner picks an answer option for each question, checks it, and
 * the correct reply is added to a running conversation transcript. The lesson's items are split
 * into questions and ask lines that pair by index. currentPosition steps through both lists
 * together, along with the per-question progress list shown by the host activity. Tapping an
 * option enables Check. Check freezes the answer adapter, whose result callback marks progress,
 * and appends the correct option to the transcript. Next loads the following pair, and onDone
 * totals the score once every progress entry is settled.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.model.dapan;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type51Fragment extends BaseFragment implements View.OnClickListener, Type51AnswerAdapter.IChooseAnswer, Type51AnswerAdapter.IClickItem, ILearnDone {

    @BindView(R.id.imvPlay)
    ImageView imvPlay;
    @BindView(R.id.tvQuestion)
    AppCompatTextView tvQuestion;
    @BindView(R.id.rcvListAnswer)
    RecyclerView rcvListAnswer;
    @BindView(R.id.rcvConversation)
    RecyclerView rcvConversation;
    @BindView(R.id.btnCheck)
    Button btnCheck;
    @BindView(R.id.btnNext)
    Button btnNext;

    private LessonDetailActivity main;
    private View rootView;
    private Type51AnswerAdapter answerAdapter;
    private Type51ConversationAdapter conversationAdapter;
    private boolean isLesson1 = false;
    private baihoc baihoc = null;
    private ArrayList<cauhoi> arrQuestions;
    private ArrayList<cauhoi> arrAsks;
    /**
     * Index shared by arrQuestions, arrAsks and listProgress; it only increases, and only through
     * Next.
     */
    private int currentPosition = 0;
    private ArrayList<dapan> arrAnswers;
    private ArrayList<String> arrConversation;
    /**
     * True only between onResume and onPause, so a show_point message reaches only the visible
     * fragment.
     */
    private boolean isShowPoint = false;
    private List<ProgressModel> listProgress;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity, because its description, part id and progress
        // adapter are used throughout.
        main = (LessonDetailActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_51, container, false);
        BusStation.getBus().register(this);
        ButterKnife.bind(this, rootView);

        // The arguments must carry a baihoc under the key "data".
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);

        initView();
        initData(baihoc);
        return rootView;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvListAnswer.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rcvConversation.setLayoutManager(manager1);
    }

    private void initData(baihoc baihoc) {
        arrQuestions = new ArrayList<>();
        arrAnswers = new ArrayList<>();
        arrAsks = new ArrayList<>();
        arrConversation = new ArrayList<>();

        // Items flagged "1" become questions with options and the rest become ask lines. For
        // example, flags 0,1,0,1 give asks [item0, item2] and questions [item1, item3], so ask k
        // pairs with question k.
        for (int i = 0; i < baihoc.getCauhoi().length; i++) {
            if (baihoc.getCauhoi()[i].getTrueOrFase().equals("1")) {
                arrQuestions.add(baihoc.getCauhoi()[i]);
            } else {
                arrAsks.add(baihoc.getCauhoi()[i]);
            }
        }

        // Check waits for a selection, and Next waits for a check.
        btnCheck.setEnabled(false);
        btnNext.setEnabled(false);

        // With no questions, neither adapter is created and nothing is shown.
        if (arrQuestions.size() > 0) {
            tvQuestion.setText(arrQuestions.get(currentPosition).getName());

            answerAdapter = new Type51AnswerAdapter(getContext());
            rcvListAnswer.setAdapter(answerAdapter);
            // The options are copied into a new list, so the adapter's clearData later empties the
            // copy and not the question's array. The dapan objects themselves are shared, so
            // selection marks land on them.
            arrAnswers = new ArrayList<dapan>(Arrays.asList(arrQuestions.get(currentPosition).getDapan()));
            answerAdapter.setData(arrAnswers);
            answerAdapter.setChooseAnswer(this);
            answerAdapter.setClickItem(this);
            answerAdapter.setLearDone(this);

            // Each transcript line has the form "speaker: text", built from getCorrectName and
            // getName.
            arrConversation.add(arrAsks.get(currentPosition).getCorrectName() + ": " + arrAsks.get(currentPosition).getName());

            conversationAdapter = new Type51ConversationAdapter(getContext());
            rcvConversation.setAdapter(conversationAdapter);
            conversationAdapter.setData(arrConversation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        // The progress list is built once and handed to the activity's progress adapter on every
        // resume.
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
        // When the fragment leaves the screen, stops any playing audio and restores the speaker
        // icon.
        if (arrAsks != null && arrAsks.size() > 0) {
            if (arrAsks.get(currentPosition).isPlay()) {
                arrAsks.get(currentPosition).setPlay(false);
                imvPlay.setImageResource(R.mipmap.ic_speak);
                ExoPlayerAudioHandler.getInstance().releasePlayer();
                answerAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.btnCheck, R.id.btnNext, R.id.imvPlay})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvPlay:
                if (arrAsks.get(currentPosition).isPlay()) {
                    arrAsks.get(currentPosition).setPlay(false);
                    imvPlay.setImageResource(R.mipmap.ic_speak);
                    ExoPlayerAudioHandler.getInstance().releasePlayer();
                } else {
                    // Plays only when the ask has an audio file path. The completion callback
                    // clears the play flag and the icon, so the next tap starts playback again.
                    if (arrAsks.get(currentPosition).getVideofile() != null && !arrAsks.get(currentPosition).getVideofile().isEmpty()) {
                        arrAsks.get(currentPosition).setPlay(true);
                        Glide.with(getContext()).asGif().load(R.drawable.ic_speaking).into(imvPlay);
                        ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://files.example" + arrAsks.get(currentPosition).getVideofile(), () -> {
                            arrAsks.get(currentPosition).setPlay(false);
                            imvPlay.setImageResource(R.mipmap.ic_speak);
                        });
                    }
                }
                break;
            case R.id.btnCheck:
                btnNext.setEnabled(true);
                btnCheck.setEnabled(false);
                // Marks the question answered and stops audio. checkAnswer(true) then makes the
                // answer adapter rebind, show the result dialog and call onChoose once.
                arrQuestions.get(currentPosition).setAnswered(true);

                if (arrAsks.get(currentPosition).isPlay()) {
                    arrAsks.get(currentPosition).setPlay(false);
                    imvPlay.setImageResource(R.mipmap.ic_speak);
                    ExoPlayerAudioHandler.getInstance().releasePlayer();
                }

                answerAdapter.checkAnswer(true);

                // Appends one line for each option flagged "1". For example, a question whose
                // second of three options is correct adds one "speaker: option2" line after its
                // ask line.
                for (int i = 0; i < arrQuestions.get(currentPosition).getDapan().length; i++) {
                    if (arrQuestions.get(currentPosition).getDapan()[i].getTrueOrFase().equals("1")) {
                        arrConversation.add(arrQuestions.get(currentPosition).getCorrectName() + ": " + arrQuestions.get(currentPosition).getDapan()[i].getName());
                    }
                }
                // Passing the same list again redraws the transcript with the new line, and the
                // view then scrolls to the last row.
                conversationAdapter.setData(arrConversation);
                rcvConversation.smoothScrollToPosition(conversationAdapter.getItemCount() - 1);

                // On the last question both buttons stay disabled, which ends the round; the score
                // comes from onDone.
                if (currentPosition == arrQuestions.size() - 1) {
                    btnNext.setEnabled(false);
                    btnCheck.setEnabled(false);
                }
                break;
            case R.id.btnNext:
                if (arrAsks.get(currentPosition).isPlay()) {
                    imvPlay.setImageResource(R.mipmap.ic_speak);
                    ExoPlayerAudioHandler.getInstance().releasePlayer();
                }

                btnNext.setEnabled(false);
                btnCheck.setEnabled(false);
                // Past the last question, Next does nothing. Otherwise it advances, empties the
                // previous option list, shows the next question and appends its ask line. It then
                // hands a fresh copy of the options to setData, which also clears the checked
                // state.
                if (currentPosition < arrQuestions.size() - 1) {
                    currentPosition++;
                    answerAdapter.clearData();
                    tvQuestion.setText(arrQuestions.get(currentPosition).getName());
                    arrConversation.add(arrAsks.get(currentPosition).getCorrectName() + ": " + arrAsks.get(currentPosition).getName());
                    arrAnswers = new ArrayList<dapan>(Arrays.asList(arrQuestions.get(currentPosition).getDapan()));
                    answerAdapter.setData(arrAnswers);
                    rcvConversation.smoothScrollToPosition(conversationAdapter.getItemCount() - 1);
                }
                break;
        }
    }

    @Override
    public void onChoose(boolean status) {
        if (status) {
            listProgress.get(currentPosition).type = 3;
        } else {
            listProgress.get(currentPosition).type = 2;
        }
        main.progressAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void onClickItem() {
        // A selection enables Check; Check or Next disables it again.
        btnCheck.setEnabled(true);
    }

    private void setUpProgress() {

        // Built only once, with one entry per question, so entry i tracks question i.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            if (arrQuestions != null && arrQuestions.size() > 0) {
                for (int i = 0; i < arrQuestions.size(); i++) {
                    listProgress.add(new ProgressModel(i));
                }
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void onDone() {
        // Scores only when Utils.checkDone accepts the questions and the activity holds progress
        // entries. Each entry of type 3 counts as a point, and any entry of type 1 blocks the
        // dialog. For example, types 3,2,3,3 for four questions give a score of 3 out of 4.
        if (Utils.checkDone(arrQuestions) && main.progressAdapter != null && main.progressAdapter.getList().size() > 0) {
            boolean isNotDone = false;
            int point = 0;
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (((ProgressModel) main.progressAdapter.getList().get(i)).type == 3) {
                    point++;
                }
            }
            for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                if (((ProgressModel) main.progressAdapter.getList().get(i)).type == 1) {
                    isNotDone = true;
                    break;
                }
            }
            if (!isNotDone) {
                DialogUtil.showDialogScore(main, point, arrQuestions.size(), () -> {

                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusStation.getBus().unregister(this);
        ExoPlayerAudioHandler.getInstance().releasePlayer();
    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Shows the activity's score dialog only while this fragment is resumed.
        if (message.getMsg().equals("show_point")) {
            if (isShowPoint) {
                main.showDialogScore(arrQuestions);
            }
        }
    }
}
