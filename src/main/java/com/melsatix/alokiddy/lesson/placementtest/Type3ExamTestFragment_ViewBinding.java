/*
 * Connects Type3ExamTestFragment to its inflated layout. It finds the seven views by id, casts
 * each one to its field type and assigns it. Clicks on btnNext, imgAudio, audio_gif and btnExplain
 * go to the fragment's onClick through DebouncingOnClickListener. unbind undoes all of this: it
 * clears the fields, removes the listeners and forgets the target.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type3ExamTestFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. A null here means the bindings are already cleared.
     */
    private Type3ExamTestFragment target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners.
     */
    private View view7f090079;
    private View view7f09014a;
    private View view7f09004f;
    private View view7f090072;

    public Type3ExamTestFragment_ViewBinding(final Type3ExamTestFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw IllegalStateException, naming the field, if a view id is
        // missing from the layout.
        target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
        target.rcvListAnswer = Utils.findRequiredViewAsType(source, R.id.rcvListAnswer, "field 'rcvListAnswer'", RecyclerView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
        // The view is looked up and cast in separate steps because the uncast view also gets a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view7f090079 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
        target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageButton.class);
        view7f09014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
        target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
        this.view7f09004f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
        target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
        this.view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        Type3ExamTestFragment target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvListNumber = null;
        target.rcvListAnswer = null;
        target.tvAnswer = null;
        target.btnNext = null;
        target.imgAudio = null;
        target.audio_gif = null;
        target.btnExplain = null;

        // Removing the listeners means the views no longer hold references to the fragment.
        view7f090079.setOnClickListener(null);
        this.view7f090079 = null;
        view7f09014a.setOnClickListener(null);
        this.view7f09014a = null;
        view7f09004f.setOnClickListener(null);
        this.view7f09004f = null;
        view7f090072.setOnClickListener(null);
        this.view7f090072 = null;
    }
}
