/*
 * Binds the fragment's four view fields from its layout and sends clicks on both arrows and on
 * Check to Type25Fragment.onClick through debouncing listeners. Each required lookup throws if its
 * id is absent or has the wrong type, naming the field in the message. unbind nulls the fields,
 * detaches the listeners, and works only once.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type25Fragment_ViewBinding implements Unbinder {
  private Type25Fragment target;

  /**
   * Kept so that unbind can remove the click listener; each of the three clickable views has one
   * such field.
   */
  private View view7f0a00d4;

  private View view7f0a00cd;

  private View view7f0a0065;

  public Type25Fragment_ViewBinding(final Type25Fragment target, View source) {
    this.target = target;

    View view;
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frPre, "field 'frPre' and method 'onClick'");
    target.frPre = Utils.castView(view, R.id.frPre, "field 'frPre'", FrameLayout.class);
    view7f0a00d4 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on an arrow moves one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frNext, "field 'frNext' and method 'onClick'");
    target.frNext = Utils.castView(view, R.id.frNext, "field 'frNext'", FrameLayout.class);
    view7f0a00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    view7f0a0065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Type25Fragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.frPre = null;
    target.frNext = null;
    target.btnCheck = null;

    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a0065.setOnClickListener(null);
    view7f0a0065 = null;
  }
}
