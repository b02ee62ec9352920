/*
 * Wires the activity's annotated fields and back button. The constructor looks up the grid, title
 * and back view in the source view and attaches a debounced listener that forwards taps to
 * onClick. unbind clears those fields and the listener; it may be called once, and a second call
 * throws.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ListPracticeLessonActivity_ViewBinding implements Unbinder {
  private ListPracticeLessonActivity target;

  private View imvBack;

  @UiThread
  public ListPracticeLessonActivity_ViewBinding(ListPracticeLessonActivity target) {
    // With only an activity, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListPracticeLessonActivity_ViewBinding(final ListPracticeLessonActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw an exception naming the field if the view is missing or of another type.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imvBack, "method 'onClick'");
    imvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ListPracticeLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.tvTitle = null;

    // The back view reference is kept only so that its listener can be removed here.
    imvBack.setOnClickListener(null);
    imvBack = null;
  }
}
