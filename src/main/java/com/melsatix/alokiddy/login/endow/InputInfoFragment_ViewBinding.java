/*
 * Connects an InputInfoFragment to its inflated layout. The constructor looks up each view by id
 * in the source view and stores it in the fragment's fields. Clicks from tvAge, btnSend, btnClose,
 * the age buttons and btnChoose all go to the fragment's single onClick(View). Each clickable view
 * is also kept in a private field so that unbind can later detach its listener, which is the only
 * way to reach btnChoose because the fragment has no field for it. The constructor must run once
 * the layout exists, and unbind may run only once after that.
 */
package com.melsatix.alokiddy.login.endow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class InputInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects a second call.
   */
  private InputInfoFragment target;

  private View tvAgeView;

  private View btnSendView;

  private View btnCloseView;

  private View btn3AgeView;

  private View btn4AgeView;

  private View btn5AgeView;

  private View btn6AgeView;

  private View btn7AgeView;

  private View btn8AgeView;

  private View btn9AgeView;

  private View btn10AgeView;

  private View btn11AgeView;

  private View btn11PlusAgeView;

  /**
   * The only clickable view with no matching field on the fragment, so this reference is unbind's
   * sole path to it.
   */
  private View btnChooseView;

  /**
   * Expects source to be the root of the inflated layout. Each required lookup throws an
   * IllegalStateException naming the field when the id is missing, and castView throws when the
   * view is not the expected type. A layout missing any of these views therefore fails here, not
   * at first use.
   */
  public InputInfoFragment_ViewBinding(final InputInfoFragment target, View source) {
    this.target = target;

    View view;
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    // tvAge needs both a typed field and a listener, so it is found untyped first, then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvAge, "field 'tvAge' and method 'onClick'");
    target.tvAge = Utils.castView(view, R.id.tvAge, "field 'tvAge'", TextView.class);
    tvAgeView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a fast double tap reaches onClick once. Every listener passes the clicked view to the
    // same onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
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
    // The age buttons from btn3Age through btn11PlusAge repeat the same steps: assign the typed
    // field, keep the raw view, and forward clicks to the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn3Age, "field 'btn3Age' and method 'onClick'");
    target.btn3Age = Utils.castView(view, R.id.btn3Age, "field 'btn3Age'", Button.class);
    btn3AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4Age, "field 'btn4Age' and method 'onClick'");
    target.btn4Age = Utils.castView(view, R.id.btn4Age, "field 'btn4Age'", Button.class);
    btn4AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5Age, "field 'btn5Age' and method 'onClick'");
    target.btn5Age = Utils.castView(view, R.id.btn5Age, "field 'btn5Age'", Button.class);
    btn5AgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.btn11PlusAge, "field 'btn11PlusAge' and method 'onClick'");
    target.btn11PlusAge = Utils.castView(view, R.id.btn11PlusAge, "field 'btn11PlusAge'", Button.class);
    btn11PlusAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two layouts and two background images are only assigned, with no listener, so they need
    // no separate view reference for unbind.
    target.lnChooseAge = Utils.findRequiredViewAsType(source, R.id.lnChooseAge, "field 'lnChooseAge'", LinearLayout.class);
    target.lnInputInfo = Utils.findRequiredViewAsType(source, R.id.lnInputInfo, "field 'lnInputInfo'", LinearLayout.class);
    target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.imgBackGround, "field 'imgBackGround'", ImageView.class);
    target.imgBackGroundAge = Utils.findRequiredViewAsType(source, R.id.imgBackGroundAge, "field 'imgBackGroundAge'", ImageView.class);
    // btnChoose is looked up for its click alone. Its description names only the method, and the
    // fragment receives no field.
    view = Utils.findRequiredView(source, R.id.btnChoose, "method 'onClick'");
    btnChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before anything is cleared. A repeated call then
    // finds null and throws, instead of clearing twice.
    InputInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field the constructor assigned, so the fragment stops holding the view
    // hierarchy after unbind.
    target.edtFullName = null;
    target.edtPhoneNumber = null;
    target.tvAge = null;
    target.btnSend = null;
    target.btnClose = null;
    target.btn3Age = null;
    target.btn4Age = null;
    target.btn5Age = null;
    target.btn6Age = null;
    target.btn7Age = null;
    target.btn8Age = null;
    target.btn9Age = null;
    target.btn10Age = null;
    target.btn11Age = null;
    target.btn11PlusAge = null;
    target.lnChooseAge = null;
    target.lnInputInfo = null;
    target.imgBackGround = null;
    target.imgBackGroundAge = null;

    // Each listener is detached before its reference is dropped. The listeners capture the
    // fragment, so leaving them set would keep the fragment reachable from the views.
    tvAgeView.setOnClickListener(null);
    tvAgeView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btn3AgeView.setOnClickListener(null);
    btn3AgeView = null;
    btn4AgeView.setOnClickListener(null);
    btn4AgeView = null;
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
    btn11PlusAgeView.setOnClickListener(null);
    btn11PlusAgeView = null;
    // btnChoose can only be cleared through this binding's own reference, since the fragment has
    // none.
    btnChooseView.setOnClickListener(null);
    btnChooseView = null;
  }
}
