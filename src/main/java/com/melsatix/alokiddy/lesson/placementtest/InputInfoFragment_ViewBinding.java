/*
 * Looks up InputInfoFragment's two text fields and two buttons by id in the given root view, each
 * lookup throwing if the view is missing or of another type, and unbind nulls them again.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class InputInfoFragment_ViewBinding implements Unbinder {
  private InputInfoFragment target;

  @UiThread
  public InputInfoFragment_ViewBinding(InputInfoFragment target, View source) {
    // Held only so unbind can reach the fragment's fields.
    this.target = target;

    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInfoFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFullName = null;
    target.edtPhoneNumber = null;
    target.btnNext = null;
    target.btnClose = null;
  }
}
