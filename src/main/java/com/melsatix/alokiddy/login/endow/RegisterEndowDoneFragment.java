/*
 * Shows the completion screen, whose close button finishes the hosting RegisterEndowActivity. The
 * activity is captured in onAttach, and the button is bound in onCreateView before initUI adds its
 * listener.
 */
package com.melsatix.alokiddy.login.endow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;

public class RegisterEndowDoneFragment extends BaseFragment {

    @BindView(R.id.btnClose)
    Button btnClose;

    private RegisterEndowActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a RegisterEndowActivity; any other host makes this cast throw.
        activity = (RegisterEndowActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_endow_done, container, false);
        // Binding must happen before initUI, which reads btnClose.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        btnClose.setOnClickListener(v -> {
            activity.finish();
        });
    }
}
