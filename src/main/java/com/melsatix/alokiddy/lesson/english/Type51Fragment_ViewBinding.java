/*
 * Binds Type51Fragment's view fields to views in its layout and routes clicks on the play, check
 * and next views to the fragment's onClick. The constructor fills the fields from the given root
 * view. unbind reverses this by clearing the fields and detaching the listeners, and it may be
 * called only once.
 */
package com.melsatix.alokiddy.lesson.english;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.alokiddy.R;

public class Type51Fragment_ViewBinding implements Unbinder {
  private Type51Fragment target;

  private View imvPlayClickView;
  private View btnCheckClickView;
  private View btnNextClickView;

  @UiThread
  public Type51Fragment_ViewBinding(final Type51Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has the wrong
    // type, so the layout ids must match these fields.
    view = Utils.findRequiredView(source, R.id.imvPlay, "field 'imvPlay' and method 'onClick'");
    target.imvPlay = Utils.castView(view, R.id.imvPlay, "field 'imvPlay'", ImageView.class);
    // The clickable views are kept so that unbind can detach their listeners.
    imvPlayClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", AppCompatTextView.class);
    target.rcvListAnswer = Utils.findRequiredViewAsType(source, R.id.rcvListAnswer, "field 'rcvListAnswer'", RecyclerView.class);
    target.rcvConversation = Utils.findRequiredViewAsType(source, R.id.rcvConversation, "field 'rcvConversation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'onClick'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    btnCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws instead of clearing twice.
    Type51Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvPlay = null;
    target.tvQuestion = null;
    target.rcvListAnswer = null;
    target.rcvConversation = null;
    target.btnCheck = null;
    target.btnNext = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields are now null.
    imvPlayClickView.setOnClickListener(null);
    imvPlayClickView = null;
    btnCheckClickView.setOnClickListener(null);
    btnCheckClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
