/*
 * Binds CourseDetailDialog's six view fields by id, and each lookup throws if the view is missing
 * or has the wrong type. The one-argument constructor searches the dialog window's decor view, so
 * the content view must already be set. The two-argument form takes any root, as onCreate does
 * with the inflated view. unbind clears the fields and throws if the bindings are already cleared.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class CourseDetailDialog_ViewBinding implements Unbinder {
  private CourseDetailDialog target;

  @UiThread
  public CourseDetailDialog_ViewBinding(CourseDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailDialog_ViewBinding(CourseDetailDialog target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imvClose, "field 'imvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.tvAge = null;
    target.tvName = null;
    target.tvProgress = null;
    target.progressBar = null;
    target.imvClose = null;
  }
}
