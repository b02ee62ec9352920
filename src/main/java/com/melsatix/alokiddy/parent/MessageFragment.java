/*
 * Fetches a list of Mail items through Services.doGetMessage into a vertical list and shows a
 * tapped mail's HTML content in a WebView detail panel, which imvClose hides. The fetch runs from
 * onViewCreated and again whenever an "update_home" Message arrives on the event bus, so other
 * screens can make this list refresh while the fragment is registered. Loading is shown before
 * each fetch and each page load, and hidden by the fetch callbacks and the WebView's
 * onPageFinished.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.Mail;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageResponse;
import com.melsatix.alokiddy.services.ServiceGetMessage;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements MessageAdapter.IClickItem {
    protected View mRootView;

    public static MessageFragment newInstance() {
        MessageFragment homeFragment = new MessageFragment();
        return homeFragment;
    }

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    MessageAdapter adapter;

    @BindView(R.id.viewDetail)
    View viewDetail;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.imvClose)
    ImageView imvClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so bus events keep reaching this fragment
        // until its view is destroyed.
        BusStation.getBus().register(this);
        // Only the first call inflates and binds; later calls reuse the cached view, while the bus
        // registration above still runs every time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_message, container, false);
            ButterKnife.bind(this, mRootView);

        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        BusStation.getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Otto delivers posted Message events here; any msg other than "update_home" is ignored.
     */
    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("update_home")) {
            displayData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty; displayData fills it when the fetch succeeds.
        adapter = new MessageAdapter(new ArrayList<>());
        adapter.setiClickItem(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvList.setLayoutManager(layoutManager);
        rcvList.setAdapter(adapter);
        displayData();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mainActivity.hideLoading();
            }
        });
    }

    /**
     * Offline, shows the alert and leaves the list untouched; online, replaces the adapter's data
     * with the response's mail list on success, or only hides the loading on error. Each call is a
     * new request, so repeated update events each fetch again.
     */
    private void displayData() {
        if (NetworkUtil.isOnline(getContext())) {
            showLoading();
            Services.doGetMessage(new ServiceGetMessage.IGetMessageListener() {
                @Override
                public void onSuccess(MessageResponse response) {
                    hideLoading();
                    adapter.setData(response.getMailList());
                }

                @Override
                public void onError(String message) {
                    hideLoading();
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }
    }

    /**
     * Bound by ButterKnife to imvClose; it only hides the detail panel, leaving the WebView's
     * loaded page in place.
     */
    @OnClick({R.id.imvClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvClose:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                viewDetail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * MessageAdapter's row callback. Loading is shown here and hidden by onPageFinished once the
     * mail's HTML, loaded with an empty base URL, finishes rendering.
     */
    @Override
    public void onClick(Mail mail) {
        PlaySoundSingleton.getInstance().playSoundClickButton();
        mainActivity.showLoading();

        viewDetail.setVisibility(View.VISIBLE);

        webView.loadDataWithBaseURL("", mail.getNoiDung(), "text/html", "UTF-8", "");
    }
}
