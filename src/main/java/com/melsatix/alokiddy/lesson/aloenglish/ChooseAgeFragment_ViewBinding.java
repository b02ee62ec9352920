/*
 * Connects ChooseAgeFragment's layout to its fields and its click handler. The constructor looks
 * up each required view by id and casts the seven age buttons and the close button into the
 * fragment's fields. It wraps every one of the nine views, imgStart included, in a click listener
 * that forwards to the fragment's onClick. It keeps its own reference to each view so unbind can
 * detach the listeners after the fragment's fields are cleared. unbind can succeed only once: it
 * drops the target first, so a second call throws IllegalStateException.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class ChooseAgeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the flag that makes a second unbind fail.
   */
  private ChooseAgeFragment target;

  private View btn5AgeView;

  private View btn6AgeView;

  private View btn7AgeView;

  private View btn8AgeView;

  private View btn9AgeView;

  private View btn10AgeView;

  private View btn11AgeView;

  private View btnCloseView;

  /**
   * imgStart has no fragment field, so this reference is the only handle kept for removing its
   * listener.
   */
  private View imgStartView;

  public ChooseAgeFragment_ViewBinding(final ChooseAgeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn5Age, "field 'btn5Age' and method 'onClick'");
    target.btn5Age = Utils.castView(view, R.id.btn5Age, "field 'btn5Age'", Button.class);
    btn5AgeView = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach onClick, which then
    // dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The same find, cast, store and listen steps repeat for each remaining age button and for
    // btnClose.
    view = Utils.findRequiredView(source, R.id.btn6Age, "field 'btn6Age' and method 'onClick'");
    target.btn6Age = Utils.castView(view, R.id.btn6Age, "field 'btn6Age'", Button.class);
    btn6AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7Age, "field 'btn7Age' and method 'onClick'");
    target.btn7Age = Utils.castView(view, R.id.btn7Age, "field 'btn7Age'", Button.class);
    btn7AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8Age, "field 'btn8Age' and method 'onClick'");
    target.btn8Age = Utils.castView(view, R.id.btn8Age, "field 'btn8Age'", Button.class);
    btn8AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9Age, "field 'btn9Age' and method 'onClick'");
    target.btn9Age = Utils.castView(view, R.id.btn9Age, "field 'btn9Age'", Button.class);
    btn9AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn10Age, "field 'btn10Age' and method 'onClick'");
    target.btn10Age = Utils.castView(view, R.id.btn10Age, "field 'btn10Age'", Button.class);
    btn10AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn11Age, "field 'btn11Age' and method 'onClick'");
    target.btn11Age = Utils.castView(view, R.id.btn11Age, "field 'btn11Age'", Button.class);
    btn11AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a click binding here, with no cast, since the fragment declares no field for the start
    // image.
    view = Utils.findRequiredView(source, R.id.imgStart, "method 'onClick'");
    imgStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseAgeFragment target = this.target;
    // Fails fast on a second call instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the layout's buttons.
    target.btn5Age = null;
    target.btn6Age = null;
    target.btn7Age = null;
    target.btn8Age = null;
    target.btn9Age = null;
    target.btn10Age = null;
    target.btn11Age = null;
    target.btnClose = null;

    // Each removed listener captured the fragment, so clearing them stops the views from holding
    // it.
    btn5AgeView.setOnClickListener(null);
    btn5AgeView = null;
    btn6AgeView.setOnClickListener(null);
    btn6AgeView = null;
    btn7AgeView.setOnClickListener(null);
    btn7AgeView = null;
    btn8AgeView.setOnClickListener(null);
    btn8AgeView = null;
    btn9AgeView.setOnClickListener(null);
    btn9AgeView = null;
    btn10AgeView.setOnClickListener(null);
    btn10AgeView = null;
    btn11AgeView.setOnClickListener(null);
    btn11AgeView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    imgStartView.setOnClickListener(null);
    imgStartView = null;
  }
}
