package com.melsatix.alokiddy.customview;

import android.content.Context;

import com.melsatix.alokiddy.R;

/**
 * Alo English banner. A tap on the banner goes to the click listener; the close mark only
 * dismisses.
 */
public class DialogShowBanner extends CustomDialog {
    private IBannerClick bannerClickListener;

    public interface IBannerClick {
        void onClick();
    }

    public DialogShowBanner(Context context) {
        super(context);
        setContentView(R.layout.dialog_show_banner);
        findViewById(R.id.lnBanner).setOnClickListener(v -> {
            if (bannerClickListener != null) bannerClickListener.onClick();
        });
        findViewById(R.id.tvCloseBanner).setOnClickListener(v -> dismiss());
    }

    public void setBannerClickListener(IBannerClick bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }
}
