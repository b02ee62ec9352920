/*
 * Binds RegisterEndowDoneFragment's btnClose from its layout and clears it again on unbind.
 */
package com.melsatix.alokiddy.login.endow;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class RegisterEndowDoneFragment_ViewBinding implements Unbinder {
  private RegisterEndowDoneFragment target;

  public RegisterEndowDoneFragment_ViewBinding(RegisterEndowDoneFragment target, View source) {
    this.target = target;

    // Throws when btnClose is missing from source or is not a Button.
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterEndowDoneFragment target = this.target;
    // Nulling target first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
  }
}
