/*
 * Connects LessonDetailActivity's annotated view fields and its onClick handler to the views of a
 * layout, and undoes this in unbind. The constructor looks up each view by id through
 * findRequiredView, which fails with the given field description if the view is missing. The close
 * and next views get listeners that forward to target.onClick. unbind can succeed once: it clears
 * the target, nulls each field and removes both listeners.
 */
package com.melsatix.alokiddy.listlesson;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  private View viewLnClose;

  private View viewLnNext;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.lnClose, "method 'onClick'");
    viewLnClose = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnNext, "method 'onClick'");
    viewLnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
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

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewLnClose.setOnClickListener(null);
    viewLnClose = null;
    viewLnNext.setOnClickListener(null);
    viewLnNext = null;
  }
}
