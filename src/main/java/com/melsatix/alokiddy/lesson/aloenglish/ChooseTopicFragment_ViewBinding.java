/*
 * Fills ChooseTopicFragment's rcvTopic and btnClose fields from its layout, and throws if either
 * id is missing or the view has the wrong type. unbind nulls both fields and throws
 * IllegalStateException when called a second time.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ChooseTopicFragment_ViewBinding implements Unbinder {
  private ChooseTopicFragment target;

  public ChooseTopicFragment_ViewBinding(ChooseTopicFragment target, View source) {
    this.target = target;

    target.rcvTopic = Utils.findRequiredViewAsType(source, R.id.rcvTopic, "field 'rcvTopic'", RecyclerView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
  }

  @Override
  public void unbind() {
    ChooseTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are released.
    this.target = null;

    target.rcvTopic = null;
    target.btnClose = null;
  }
}
