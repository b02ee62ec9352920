/*
 * Connects the views of a Type4ExamFragment layout to that fragment's fields and sends their
 * clicks to its onClick. The constructor finds each required view by id, casts it to the field's
 * type and assigns it to the fragment. It also keeps the three clickable views here so unbind can
 * remove their listeners later. unbind clears the fragment's fields and the listeners, and only
 * one call per binding succeeds.
 */
package com.melsatix.alokiddy.lesson.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.TextClickable;

public class Type4ExamFragment_ViewBinding implements Unbinder {
  private Type4ExamFragment target;

  private View btnNextView;

  private View imgQuestionView;

  private View btnExplainView;

  /**
   * Each findRequiredView call throws with the quoted field description when the id is missing
   * from source, so the layout must contain all four ids.
   */
  public Type4ExamFragment_ViewBinding(final Type4ExamFragment target, View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextClickable.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // All three clickable views share the fragment's single onClick, which has to tell them apart
    // by view id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'");
    target.btnExplain = Utils.castView(view, R.id.btnExplain, "field 'btnExplain'", Button.class);
    btnExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type4ExamFragment target = this.target;
    // A null target marks a binding that is already released, so a second call throws here before
    // reaching the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.btnNext = null;
    target.imgQuestion = null;
    target.btnExplain = null;

    // Removing the listeners drops the fragment reference captured by each anonymous listener.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    btnExplainView.setOnClickListener(null);
    btnExplainView = null;
  }
}
