/*
 * Shows a lesson's questions in a list with one header above them: an audio player with a progress
 * bar when the lesson carries an audio path, or an HTML introduction in a web view otherwise.
 * onCreateView reads the lesson from the arguments and wires the adapter to call back into this
 * fragment. getData then fills the question list and picks the header, and setUpProgress publishes
 * one progress entry per question to the host activity's progress adapter. The adapter reports
 * answers through doChange, which changes the matching entry's type. Audio is opened on the first
 * tap, and a repeating handler task mirrors its position in the bar until onDestroy removes it.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.AudioHelper;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.plugin.BusStation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Type8Fragment extends BaseFragment implements View.OnClickListener, ILearnDone, Type8Adapter.IUpdateProgress{

	private ListView mListView;
	/**
	 * Holds the lesson's questions; the same list object is handed to the adapter, and
	 * pressResetBtn changes its entries in place.
	 */
	private ArrayList<cauhoi> mArrayListCH = new ArrayList<cauhoi>();
	private Type8Adapter type8Adaper;
	private baihoc baihoc = null;
	private Score score = null;
	private final CompositeDisposable mDisposable = new CompositeDisposable();
	private WebView webview;
	private final static String TAG = "Type8Fragment";
	private LessonDetailActivity main;
    private AudioHelper mAudioHelper;
    private ImageView imgPlauAudio;
    private ProgressBar mProgressBar;
    private Handler mHandlerUpdateProgress;
	String scoreId = "";
	String sum = "";
	boolean isLesson1 = false;
	private String urlAudio;
	/**
	 * False until the first tap starts the stream; after that, taps pause or resume the existing
	 * player instead of reopening it.
	 */
	private boolean mAudioStarted = false;
	private View rootView;
	View headerWebview, headerAudio;
	/**
	 * Built once per fragment instance, so a recreated view reuses the same entries and whatever
	 * types doChange set on them.
	 */
	List<ProgressModel> listProgress;

	public Type8Fragment() {
		
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a LessonDetailActivity, because its progressAdapter and setDescription
		// are used throughout; any other host makes this cast throw.
		main = (LessonDetailActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_type_8, container, false);
		mAudioHelper = new AudioHelper();
		mAudioStarted = false;
		// The arguments must hold a serializable lesson under "data"; getData and onResume read it
		// directly.
		baihoc= (com.melsatix.alokiddy.model.baihoc) getArguments().getSerializable("data");
		isLesson1 = getArguments().getBoolean("is_lesson1", false);
		BusStation.getBus().register(this);
		mListView = rootView.findViewById(R.id.mListView);
		type8Adaper = new Type8Adapter(getActivity());
		type8Adaper.setiLearnDone(this);
		type8Adaper.setiUpdateProgress(this);
		mListView.setAdapter(type8Adaper);
		LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerWebview = inflater1.inflate(R.layout.item_header_type_8, null, false);
		headerAudio = inflater1.inflate(R.layout.item_audio, null, false);

		webview = headerWebview.findViewById(R.id.webview);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);

		imgPlauAudio = headerAudio.findViewById(R.id.imgPlauAudio);
		imgPlauAudio.setOnClickListener(Type8Fragment.this);
		mProgressBar = headerAudio.findViewById(R.id.progress);
		mProgressBar.setProgress(0);
		mProgressBar.setMax(100);

		// The handler is bound to the thread running onCreateView, so updateTimer updates the
		// progress bar on that thread.
		mHandlerUpdateProgress = new Handler();
		mHandlerUpdateProgress.removeCallbacks(updateTimer);

		// getData must run before setUpProgress, because the progress list is sized from the
		// questions getData loads.
		getData();
		setUpProgress();
		return rootView;
	}

	/**
	 * Resets each answer's position to -1 and clears its check mark, and clears each question's
	 * answered flag and stored correct id. It then reattaches the adapter to the same list so the
	 * rows redraw unanswered.
	 */
	public void pressResetBtn() {
		for (int i = 0; i < mArrayListCH.size(); i++) {
			for (int j = 0; j < mArrayListCH.get(i).getDapan().length; j++) {
				mArrayListCH.get(i).getDapan()[j].setPOSITION(-1);
				mArrayListCH.get(i).getDapan()[j].setIsCheck(false);
				mArrayListCH.get(i).setAnswered(false);
				mArrayListCH.get(i).setIdAnswerCorrect("");
			}
		}
		type8Adaper.clearData();
		type8Adaper.setData(mArrayListCH);
		mListView.setAdapter(type8Adaper);
		type8Adaper.notifyDataSetChanged();
	}

    /**
     * Converts both times to whole seconds before dividing, so sub-second parts are dropped:
     * 45,500 ms of 180,000 ms gives 45 / 180 * 100 = 25.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }
	private void getData() {
		setCauhoi(baihoc.getCauhoi());
		webview.loadDataWithBaseURL("https://api.kidslearn.example",
				baihoc.getIntroduction(), "text/html", "UTF-8", null);
		urlAudio = baihoc.getVideofile();
		// Only one header is added. A null or empty videofile picks the web view header.
		if (!TextUtils.isEmpty(baihoc.getVideofile())) {
			mListView.addHeaderView(headerAudio);
		} else {
			mListView.addHeaderView(headerWebview);
		}
	}

	
	/**
	 * Replaces the question list's contents with the array's elements in order and passes the list
	 * to the adapter.
	 */
	private void setCauhoi(cauhoi[] cauhoi){
		mArrayListCH.clear();
		mArrayListCH.addAll(Arrays.asList(cauhoi));
		type8Adaper.setData(mArrayListCH);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the bus registration made in onCreateView.
		BusStation.getBus().unregister(this);
	}
	
	@Override
	public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgPlauAudio:
                if (mAudioHelper.isPlaying()) {
                    mAudioHelper.pausePlayer();
                    imgPlauAudio.setImageResource(R.mipmap.btn_play);
                } else {
                    // If playback has not started yet, it opens the stream.
                    // Otherwise it resumes the paused player.
                    if (!mAudioStarted) {
                        if (!TextUtils.isEmpty(urlAudio)) {
                            mAudioStarted = true;
                            LogHelper.e(TAG, "file mp3: " + "https://file.kidslearn.example" + urlAudio);
                            // The first progress tick is scheduled just before the stream is
                            // opened, and from then on it reposts itself every 100 ms.
                            mHandlerUpdateProgress.postDelayed(updateTimer, 100);
                            mAudioHelper.playAudioWithStream("https://file.kidslearn.example" + urlAudio, mediaFinish);
                        }
                    } else {
                        // resume background audio
                        mAudioHelper.restartPlayer();
                    }
                    imgPlauAudio.setImageResource(R.mipmap.btn_pause);
                }
                break;
        }
	}

    /**
     * Reads duration and position from the player and turns them into a 0 to 100 value for the
     * bar. It reposts itself every 100 ms with no end condition; only the removeCallbacks in
     * onDestroy stops it.
     */
    private Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            long totalDuration = mAudioHelper.getDuration();
            long currentDuration = mAudioHelper.getCurrentProgress();
            int progress = getProgressPercentage(currentDuration, totalDuration);

            mProgressBar.setProgress(progress);
            mHandlerUpdateProgress.postDelayed(this, 100);
        }
    };

    /**
     * Run by the helper when playback finishes. It only resets the icon, and because mAudioStarted
     * stays true, the next tap calls restartPlayer rather than reopening the stream.
     */
    private Runnable mediaFinish = new Runnable() {
        @Override
        public void run() {
            imgPlauAudio.setImageResource(R.mipmap.btn_play);
        }
    };


	@Override
	public void onDone() {
		
	}
	
    @Override
    public void onDestroy() {
    	// Stops the repeating tick first so it no longer reads the player, then pauses any
    	// playback and drops pending subscriptions.
    	mHandlerUpdateProgress.removeCallbacks(updateTimer);
    	if (mAudioHelper.isPlaying()) {
    		mAudioHelper.pausePlayer();
    	}
    	mDisposable.clear();
    	super.onDestroy();
    }

	@Override
	public void clearDisposable() {
		if(mDisposable!=null){
			mDisposable.clear();
		}
	}

	@Override
	public void displayProgress() {
		setUpProgress();
	}

	@Override
	public void doChange(int position, int save) {
		switch (save){
			case -1:
				main.progressAdapter.getList().get(position).type = 1;
				break;
			case 0:
				main.progressAdapter.getList().get(position).type = 2;
				break;
			case 1:
				main.progressAdapter.getList().get(position).type = 3;
				break;
		}
		main.progressAdapter.notifyItemChanged(position);
	}

	/**
	 * Creates entries numbered 0 to n-1 for the n questions only on the first call. It always
	 * pushes the list to the host's progress adapter, so later calls through displayProgress reuse
	 * the same entries.
	 */
	private void setUpProgress(){
		if(listProgress==null){
			listProgress = new ArrayList<>();
			for (int i = 0; i < mArrayListCH.size(); i++){
				ProgressModel progressModel = new ProgressModel(i);
				listProgress.add(progressModel);
			}
		}
		main.progressAdapter.setData(listProgress);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the host's description to the lesson name each time the fragment resumes.
		main.setDescription(baihoc.getName());
	}

}
