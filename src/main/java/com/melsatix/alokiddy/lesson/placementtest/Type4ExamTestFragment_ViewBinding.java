/*
 * Binds the layout views of a Type4ExamTestFragment into its fields and sends clicks on the
 * question image, the explain button and the next button to the fragment's onClick. unbind undoes
 * all of this. The constructor needs the inflated layout, because each required lookup throws when
 * its id is absent. unbind may run only once, because a second call finds target null and throws.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.TextClickableExamTest;

public class Type4ExamTestFragment_ViewBinding implements Unbinder {
  private Type4ExamTestFragment target;

  private View[] clickViews;

  public Type4ExamTestFragment_ViewBinding(final Type4ExamTestFragment target, View source) {
    this.target = target;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextClickableExamTest.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'", ImageView.class);
    target.btnExplain = Utils.findRequiredViewAsType(source, R.id.btnExplain, "field 'btnExplain' and method 'onClick'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext' and method 'onClick'", Button.class);
    // The three clickable views are kept here so that unbind can detach their listeners after the
    // fragment's fields have been nulled.
    clickViews = new View[]{target.imgQuestion, target.btnExplain, target.btnNext};
    for (View view : clickViews) {
      // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
      // still pending, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    Type4ExamTestFragment target = this.target;
    // target doubles as the bound flag: non-null means bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvQuestion = null;
    target.imgQuestion = null;
    target.btnExplain = null;
    target.btnNext = null;
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
