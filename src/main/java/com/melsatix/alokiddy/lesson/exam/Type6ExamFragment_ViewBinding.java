/*
 * Binds the views of a Type6ExamFragment's layout to that fragment's fields and sends clicks on
 * nine of them to its single onClick method, then undoes both on unbind. The constructor finds
 * each view by resource id inside the inflated source view, casts it to the declared widget type,
 * and keeps its own reference to every clickable view. unbind nulls the fragment's fields, then
 * uses those kept references to remove the listeners. It must run once per constructed binding,
 * since a second call throws.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

import pl.droidsonroids.gif.GifImageView;

public class Type6ExamFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click calls; set to null in unbind, where a null value
   * marks bindings that are already cleared.
   */
  private Type6ExamFragment target;

  /**
   * The raw clickable views are held here as well as in the fragment, because unbind nulls the
   * fragment's fields first and still needs these to detach listeners.
   */
  private View btnNextView;
  private View imgQuestionView;
  private View imgRecordingView;
  private View imgPlayAnsMeView;
  private View imgPlayAnsAdminView;
  private View imgAudioView;
  private View imgGifView;
  private View audioGifView;
  private View btnExplainView;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class fails at once, with the
   * quoted description naming the field (and method) in the error.
   */
  public Type6ExamFragment_ViewBinding(final Type6ExamFragment target, View source) {
    this.target = target;

    View view;
    target.rcvListNumber = Utils.findRequiredViewAsType(source, R.id.rcvListNumber, "field 'rcvListNumber'", RecyclerView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvOutput = Utils.findRequiredViewAsType(source, R.id.tvOutput, "field 'tvOutput'", TextView.class);
    // Lookup and cast are separate calls here because the same raw View is also stored in
    // btnNextView and given a listener, unlike the view-only fields below.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Butterknife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views share this one handler, so the fragment's onClick must tell
        // them apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRecording, "field 'imgRecording' and method 'onClick'");
    target.imgRecording = Utils.castView(view, R.id.imgRecording, "field 'imgRecording'", ImageButton.class);
    imgRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlayAnsMe, "field 'imgPlayAnsMe' and method 'onClick'");
    target.imgPlayAnsMe = Utils.castView(view, R.id.imgPlayAnsMe, "field 'imgPlayAnsMe'", ImageButton.class);
    imgPlayAnsMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlayAnsAdmin, "field 'imgPlayAnsAdmin' and method 'onClick'");
    target.imgPlayAnsAdmin = Utils.castView(view, R.id.imgPlayAnsAdmin, "field 'imgPlayAnsAdmin'", ImageButton.class);
    imgPlayAnsAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClick'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgGif, "field 'imgGif' and method 'onClick'");
    target.imgGif = Utils.castView(view, R.id.imgGif, "field 'imgGif'", GifImageView.class);
    imgGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id and fragment field are audio_gif, while the kept raw reference is
    // audioGifView.
    view = Utils.findRequiredView(source, R.id.audio_gif, "field 'audio_gif' and method 'onClick'");
    target.audio_gif = Utils.castView(view, R.id.audio_gif, "field 'audio_gif'", GifImageView.class);
    audioGifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here through rl1 get fields only and no listener, so unbind just sets their
    // fields to null.
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.llQuestion, "field 'llQuestion'", LinearLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    target.tvAnswerMe = Utils.findRequiredViewAsType(source, R.id.tvAnswerMe, "field 'tvAnswerMe'", TextView.class);
    target.tvAnswerAdmin = Utils.findRequiredViewAsType(source, R.id.tvAnswerAdmin, "field 'tvAnswerAdmin'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", ImageView.class);
    // btnExplain is the last clickable view bound, and its listener is removed last in unbind.
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    btnExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled below.
    Type6ExamFragment target = this.target;
    // A second unbind on the same binding throws rather than silently doing nothing, because
    // this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds views from the layout it was bound to.
    target.rcvListNumber = null;
    target.tvQuestion = null;
    target.tvOutput = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.imgRecording = null;
    target.imgPlayAnsMe = null;
    target.imgPlayAnsAdmin = null;
    target.imgAudio = null;
    target.imgGif = null;
    target.audio_gif = null;
    target.llQuestion = null;
    target.llResult = null;
    target.tvAnswerMe = null;
    target.tvAnswerAdmin = null;
    target.imgCheck = null;
    target.rl1 = null;
    target.btnExplain = null;

    // Each listener wraps the fragment, so clearing it from the view stops the view from keeping
    // the fragment reachable after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    imgRecordingView.setOnClickListener(null);
    imgRecordingView = null;
    imgPlayAnsMeView.setOnClickListener(null);
    imgPlayAnsMeView = null;
    imgPlayAnsAdminView.setOnClickListener(null);
    imgPlayAnsAdminView = null;
    imgAudioView.setOnClickListener(null);
    imgAudioView = null;
    imgGifView.setOnClickListener(null);
    imgGifView = null;
    audioGifView.setOnClickListener(null);
    audioGifView = null;
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
  }
}
