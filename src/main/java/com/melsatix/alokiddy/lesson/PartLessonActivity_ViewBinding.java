/*
 * Binds PartLessonActivity's views in the ButterKnife style. The constructor looks up three field
 * views and four clickable views under a root view and assigns the fields into the activity. Each
 * click is routed through a debouncing listener to target.onClick. unbind reverses all of this,
 * and it can run only once.
 */
package com.melsatix.alokiddy.lesson;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class PartLessonActivity_ViewBinding implements Unbinder {
  private PartLessonActivity target;

  private View imvBackView;
  private View rlHomeView;
  private View btnAchievementView;
  private View btnParentView;

  public PartLessonActivity_ViewBinding(PartLessonActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PartLessonActivity_ViewBinding(final PartLessonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is absent or the view has another type, so layout
    // mismatches show up at bind time.
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imvBack, "method 'onClick'");
    // Kept in a field so that unbind can detach the listener later.
    imvBackView = view;
    // The debouncing listener filters out rapid repeat taps before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHome, "method 'onClick'");
    rlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAchievement, "method 'onClick'");
    btnAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnParent, "method 'onClick'");
    btnParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartLessonActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.tvTitle = null;
    target.progressBar = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the activity.
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    btnAchievementView.setOnClickListener(null);
    btnAchievementView = null;
    btnParentView.setOnClickListener(null);
    btnParentView = null;
  }
}
