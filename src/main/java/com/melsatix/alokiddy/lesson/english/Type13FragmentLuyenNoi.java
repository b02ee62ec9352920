/*
 * Inflates a screen with a view pager and three tab buttons for word, sentence and conversation,
 * and reads the lesson from the "data" argument. The fragment also holds the host activity as a
 * LessonDetailActivity.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.baihoc;

public class Type13FragmentLuyenNoi extends BaseFragment {
    private static String TAG = "Type13FragmentLuyenNoi";
    private View rootView;
    private ViewPager viewPager;

    private Button tabWord;
    private Button tabSentence;
    private Button tabConversation;


    private LessonDetailActivity main;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host held in mainActivity to be a LessonDetailActivity; a non-null
        // host of another type throws ClassCastException.
        main = (LessonDetailActivity) mainActivity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type13_luyennoi,
                container, false);
        viewPager = rootView.findViewById(R.id.viewpager);

        tabWord = rootView.findViewById(R.id.btnWord);
        tabSentence = rootView.findViewById(R.id.btnSentence);
        tabConversation = rootView.findViewById(R.id.btnConversation);
        // The arguments must hold a serialized baihoc under "data"; if getArguments returns null,
        // this line throws a NullPointerException.
        this.baihoc = (baihoc) this.getArguments().getSerializable(
                "data");
        return rootView;
    }

    private baihoc baihoc = null;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
