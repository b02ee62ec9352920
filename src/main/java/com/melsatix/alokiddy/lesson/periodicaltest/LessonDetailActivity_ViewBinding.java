/*
 * Sets the activity's view fields by resource id and routes lnClose clicks to
 * LessonDetailActivity.onClick; unbind reverses both. Each lookup fails at construction if the
 * view is absent from the layout.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  private View view7f0901e4;

  /**
   * With only the activity given, the window's decor view is used as the root for every lookup.
   */
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, naming the field in
   * the message, when the id is missing or the view has the wrong type.
   */
  public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.viewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'viewProgress'");
    target.rcvProgress = Utils.findRequiredViewAsType(source, R.id.rcvProgress, "field 'rcvProgress'", RecyclerView.class);
    target.tabbarLuyenNoi = Utils.findRequiredViewAsType(source, R.id.tabbarLuyenNoi, "field 'tabbarLuyenNoi'", LinearLayout.class);
    target.btnWord = Utils.findRequiredViewAsType(source, R.id.btnWord, "field 'btnWord'", Button.class);
    target.btnSentence = Utils.findRequiredViewAsType(source, R.id.btnSentence, "field 'btnSentence'", Button.class);
    target.btnConversation = Utils.findRequiredViewAsType(source, R.id.btnConversation, "field 'btnConversation'", Button.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, so the close
    // dialog is not opened twice by a double tap.
    view = Utils.findRequiredView(source, R.id.lnClose, "method 'onClick'");
    // Kept so unbind can detach the click listener later.
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * A second call throws, because target is nulled on the first. Clearing the fields and the click
   * listener stops the binding and the views from referencing each other.
   */
  @Override
  public void unbind() {
    LessonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.viewProgress = null;
    target.rcvProgress = null;
    target.tabbarLuyenNoi = null;
    target.btnWord = null;
    target.btnSentence = null;
    target.btnConversation = null;
    target.tvNext = null;
    target.imgNext = null;
    target.tvTime = null;

    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
  }
}
