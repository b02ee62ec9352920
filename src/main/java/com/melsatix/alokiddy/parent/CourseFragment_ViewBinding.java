/*
 * Binds CourseFragment's annotated fields to the views with matching ids in the given root. It
 * sends clicks on the four subject and close images to the fragment's onClick. unbind undoes this
 * by clearing the fields and removing the listeners, and it may run only once per binding.
 */
package com.melsatix.alokiddy.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept so unbind can remove the click listener set on each of these views.
   */
  private View viewImgEnglish;

  private View viewImgMath;

  private View viewImgExam;

  private View viewImgClose;

  /**
   * Looks up every view by id in source; a required view that is absent or of the wrong type makes
   * the lookup throw, so the layout must contain all nine ids.
   */
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tvMessageRank = Utils.findRequiredViewAsType(source, R.id.tvMessageRank, "field 'tvMessageRank'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgEnglish, "field 'imgEnglish' and method 'onClick'");
    target.imgEnglish = Utils.castView(view, R.id.imgEnglish, "field 'imgEnglish'", RoundedImageView.class);
    viewImgEnglish = view;
    // DebouncingOnClickListener filters out rapid repeat taps, then doClick forwards the tapped
    // view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMath, "field 'imgMath' and method 'onClick'");
    target.imgMath = Utils.castView(view, R.id.imgMath, "field 'imgMath'", RoundedImageView.class);
    viewImgMath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgExam, "field 'imgExam' and method 'onClick'");
    target.imgExam = Utils.castView(view, R.id.imgExam, "field 'imgExam'", RoundedImageView.class);
    viewImgExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rlList, "field 'rlList'", RelativeLayout.class);
    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcvList, "field 'rcvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseFragment target = this.target;
    // Clearing target first makes any second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.viewPager = null;
    target.tvMessageRank = null;
    target.imgEnglish = null;
    target.imgMath = null;
    target.imgExam = null;
    target.imgClose = null;
    target.rlList = null;
    target.rcvList = null;
    target.tvTitle = null;

    // Detaching each listener releases the anonymous listener objects, which hold the fragment.
    viewImgEnglish.setOnClickListener(null);
    viewImgEnglish = null;
    viewImgMath.setOnClickListener(null);
    viewImgMath = null;
    viewImgExam.setOnClickListener(null);
    viewImgExam = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
