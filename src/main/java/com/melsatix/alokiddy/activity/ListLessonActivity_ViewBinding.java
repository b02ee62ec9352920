/*
 * Binds the lesson-list screen's views to the activity's fields. The constructor looks up each id
 * under a root view and stores the result in the target. It also sends clicks on the parent,
 * achievement and back views to the activity's single onClick through one debouncing listener.
 * unbind undoes all of this once, nulling the fields and detaching the listeners.
 */
package com.melsatix.alokiddy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ListLessonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, and that marks the bindings as cleared.
   */
  private ListLessonActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the fields
   * are nulled.
   */
  private View btnParentView;
  private View btnAchievementView;
  private View imvBackView;

  public ListLessonActivity_ViewBinding(ListLessonActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ListLessonActivity_ViewBinding(final ListLessonActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is missing or of the
    // wrong type, instead of leaving the field null.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.rcvListPhonic = Utils.findRequiredViewAsType(source, R.id.rcvListPhonic, "field 'rcvListPhonic'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.groupHome = Utils.findRequiredViewAsType(source, R.id.groupHome, "field 'groupHome'", Group.class);
    // One listener for all three views. After a click it ignores further clicks until the main
    // thread has run again, so a double tap reaches onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // The clickable view is first found as a plain View to attach the listener, then cast into the
    // typed field.
    btnParentView = Utils.findRequiredView(source, R.id.btnParent, "field 'btnParent' and method 'onClick'");
    target.btnParent = Utils.castView(btnParentView, R.id.btnParent, "field 'btnParent'", Button.class);
    btnParentView.setOnClickListener(click);
    btnAchievementView = Utils.findRequiredView(source, R.id.btnAchievement, "field 'btnAchievement' and method 'onClick'");
    target.btnAchievement = Utils.castView(btnAchievementView, R.id.btnAchievement, "field 'btnAchievement'", Button.class);
    btnAchievementView.setOnClickListener(click);
    imvBackView = Utils.findRequiredView(source, R.id.imvBack, "field 'imvBack' and method 'onClick'");
    target.imvBack = Utils.castView(imvBackView, R.id.imvBack, "field 'imvBack'", ImageView.class);
    imvBackView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    ListLessonActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rcvList = null;
    target.rcvListPhonic = null;
    target.btnParent = null;
    target.btnAchievement = null;
    target.imvBack = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.groupHome = null;

    // The listeners are detached so the views no longer reach the activity through the shared
    // click handler.
    btnParentView.setOnClickListener(null);
    btnParentView = null;
    btnAchievementView.setOnClickListener(null);
    btnAchievementView = null;
    imvBackView.setOnClickListener(null);
    imvBackView = null;
  }
}
