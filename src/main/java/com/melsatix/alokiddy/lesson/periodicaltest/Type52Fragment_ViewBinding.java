/*
 * ButterKnife view binding for Type52Fragment: it finds the question text, image and Next button
 * in the inflated layout, assigns them to the fragment's fields and sends clicks on the image and
 * the button to the fragment's onClick. unbind undoes all of it.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.TextClickableType52;

public class Type52Fragment_ViewBinding implements Unbinder {
  private Type52Fragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09016a;

  private View view7f09006b;

  public Type52Fragment_ViewBinding(final Type52Fragment target, View source) {
    this.target = target;

    View view;
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextClickableType52.class);
    view = Utils.findRequiredView(source, R.id.imgQuestion, "field 'imgQuestion' and method 'onClick'");
    target.imgQuestion = Utils.castView(view, R.id.imgQuestion, "field 'imgQuestion'", ImageView.class);
    view7f09016a = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type52Fragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.imgQuestion = null;
    target.btnCheck = null;

    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
