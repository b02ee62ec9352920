/*
 * Connects EnglishFragment's rcvList field to the RecyclerView with id rcvList in the given view,
 * and clears it again on unbind. Unbinding works once. A second call throws IllegalStateException
 * because the target reference was already cleared.
 */
package com.melsatix.alokiddy.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class EnglishFragment_ViewBinding implements Unbinder {
  private EnglishFragment target;

  public EnglishFragment_ViewBinding(EnglishFragment target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnglishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
  }
}
