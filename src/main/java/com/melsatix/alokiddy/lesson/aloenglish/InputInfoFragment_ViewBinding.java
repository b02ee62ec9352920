/*
 * Binds InputInfoFragment's five view fields to views found by id under the given root, failing if
 * an id is missing or the view is of another widget type, and nulls them again on unbind. The
 * constructor must run before the fragment touches those fields, and unbind works once only, since
 * a second call finds target null and throws.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class InputInfoFragment_ViewBinding implements Unbinder {
  private InputInfoFragment target;

  @UiThread
  public InputInfoFragment_ViewBinding(InputInfoFragment target, View source) {
    this.target = target;

    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
    target.imgBackGround = Utils.findRequiredViewAsType(source, R.id.imgBackGround, "field 'imgBackGround'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInfoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any repeated unbind fail fast.
    this.target = null;

    target.edtFullName = null;
    target.edtPhoneNumber = null;
    target.btnNext = null;
    target.btnClose = null;
    target.imgBackGround = null;
  }
}
