/*
 * Fetches a list of articles through Services.doGetLearnWithChild and shows a tapped one's HTML
 * content in a WebView panel that imvClose hides again. onViewCreated builds an empty adapter,
 * starts the request only when NetworkUtil reports the device online, and wires the WebView client
 * and the close button. The adapter calls back into onClick, which opens the panel. A loading
 * indicator is shown before the request and before each page load, and hidden again by the request
 * callbacks and by the WebView's onPageFinished.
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

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.LearnWithChildResponse;
import com.melsatix.alokiddy.model.Tip;
import com.melsatix.alokiddy.services.ServiceLearnWithChild;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;

import java.util.ArrayList;

/**
 * Page 0 of the pager in OpenFragment. Shows a two-column grid; a tapped article's content shows in the
 * WebView detail panel, as TipsFragment does for tips.
 */
public class LearnWithChildFragment extends BaseFragment implements TipsAdapter.IClickItem {
    /**
     * Root view kept across view re-creations of the same fragment instance; see onCreateView.
     */
    protected View mRootView;

    public static LearnWithChildFragment newInstance() {
        LearnWithChildFragment homeFragment = new LearnWithChildFragment();
        return homeFragment;
    }

    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    TipsAdapter adapter;

    @BindView(R.id.viewDetail)
    View viewDetail;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.imvClose)
    ImageView imvClose;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and bind only the first time; later calls return the same view, so the bound
        // fields keep pointing at it. The layout inflated is fragment_tips, which must therefore
        // contain rcvList, viewDetail, webView and imvClose.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_tips, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcvList.setLayoutManager(gridLayoutManager);
        // Starts empty, so the grid shows nothing until the request succeeds, and stays empty when
        // offline or on error.
        adapter = new TipsAdapter(new ArrayList<>());
        adapter.setiClickItem(this);

        rcvList.setAdapter(adapter);

        if (NetworkUtil.isOnline(getContext())) {
            showLoading();
            Services.doGetLearnWithChild(new ServiceLearnWithChild.IGetLearnWithChildListener() {
                @Override
                public void onSuccess(LearnWithChildResponse response) {
                    hideLoading();
                    adapter.setData(response.getTipList());
                }

                @Override
                public void onError(String message) {
                    // Only the indicator is hidden; whatever the adapter already shows is left as
                    // is.
                    hideLoading();
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished ends the loading that onClick starts, so this client must be installed
        // before any article can be tapped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mainActivity.hideLoading();
            }
        });
        imvClose.setOnClickListener(v -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            viewDetail.setVisibility(View.GONE);
        });
    }

    /**
     * Called by TipsAdapter for a tapped grid item. The HTML from getNoiDung is loaded with an
     * empty base URL and stays in the visible detail panel until imvClose hides it.
     */
    @Override
    public void onClick(Tip tip) {
        PlaySoundSingleton.getInstance().playSoundClickButton();
        mainActivity.showLoading();
        viewDetail.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL("", tip.getNoiDung(), "text/html", "UTF-8", "");
    }
}
