/*
 * Connects QAFragment's RecyclerView and EditText fields to views found in the given root, and
 * forwards clicks on btnSend to QAFragment.onClick. unbind reverses all of this, and a second call
 * throws IllegalStateException.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class QAFragment_ViewBinding implements Unbinder {
  private QAFragment target;

  /**
   * Keeps the send button so unbind can remove its click listener.
   */
  private View view7f090084;

  @UiThread
  public QAFragment_ViewBinding(final QAFragment target, View source) {
    this.target = target;

    View view;
    target.rcvQA = Utils.findRequiredViewAsType(source, R.id.rcvQA, "field 'rcvQA'", RecyclerView.class);
    target.edtQuestion = Utils.findRequiredViewAsType(source, R.id.edtQuestion, "field 'edtQuestion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    view7f090084 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap doesn't
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.rcvQA = null;
    target.edtQuestion = null;

    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
