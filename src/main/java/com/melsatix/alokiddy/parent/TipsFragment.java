/*
 * Shows tips in a two-column grid and opens a tapped tip's HTML in a WebView overlay.
 * onViewCreated installs an empty TipsAdapter with this fragment as the click handler. It then
 * fetches tips only when the device is online and otherwise shows an offline alert; the fragment's
 * own loading indicator brackets the request. A tip tap shows the activity's loading indicator and
 * the overlay and loads the tip's HTML, and the WebViewClient hides the indicator when the page
 * finishes. The close icon hides the overlay again.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.Tip;
import com.melsatix.alokiddy.model.TipsResponse;
import com.melsatix.alokiddy.services.ServiceGetTips;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;

import java.util.ArrayList;

public class TipsFragment extends BaseFragment implements TipsAdapter.IClickItem {
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    @BindView(R.id.viewDetail)
    View viewDetail;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imvClose)
    ImageView imvClose;
    protected View mRootView;

    TipsAdapter adapter;

    public static TipsFragment newInstance() {
        return new TipsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only the first time, then returns the cached view. onViewCreated
        // still runs on each view creation, so the adapter is rebuilt and the tips are fetched
        // again every time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tips, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rcvList.setLayoutManager(layoutManager);
        adapter = new TipsAdapter(new ArrayList<>());
        adapter.setiClickItem(this);
        rcvList.setAdapter(adapter);

        // When offline, no request is made and the grid stays empty.
        if (NetworkUtil.isOnline(getContext())) {
            showLoading();
            Services.doGetTips(new ServiceGetTips.IGetTipsListener() {
                @Override
                public void onSuccess(TipsResponse response) {
                    // The indicator is dismissed whether the request succeeds or fails.
                    hideLoading();
                    adapter.setData(response.getTipList());
                }

                @Override
                public void onError(String msg) {
                    hideLoading();
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                mainActivity.hideLoading();
            }
        });
    }

    @OnClick({R.id.imvClose})
    public void onClick(View view) {
        if (view.getId() == R.id.imvClose) {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            viewDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(Tip tip) {
        PlaySoundSingleton.getInstance().playSoundClickButton();
        mainActivity.showLoading();
        viewDetail.setVisibility(View.VISIBLE);
        // Loads the tip's getNoiDung text directly as UTF-8 HTML rather than fetching a URL.
        // onPageFinished then hides the loading indicator shown above.
        webView.loadDataWithBaseURL("", tip.getNoiDung(), "text/html", "UTF-8", "");
    }
}
