package com.bratevo.smartbookmark.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratevo.smartbookmark.presentation.activity.RewardPreferences;

import ads.BannerView;
import clock.TimeProvider;

/** The ad slot at the bottom of the main screen. */
public class CustomAdView extends FrameLayout {
    public BannerView bannerView;

    public CustomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a banner unless a rewarded ad-free period has not yet expired. */
    public void refresh() {
        long expiresAt = RewardPreferences.getPreferences(getContext()).getLong(RewardPreferences.EXPIRES_AT_KEY, 0L);
        // With the default 0, the banner shows until a reward is stored.
        if (expiresAt > TimeProvider.now()) {
            if (bannerView != null) {
                removeView(bannerView);
                // Taken out of the layout before destroy. The field is cleared so a later expiry
                // builds a fresh banner.
                bannerView.destroy();
                bannerView = null;
            }
        } else if (bannerView == null) {
            bannerView = new BannerView(getContext());
            addView(bannerView);
        }
    }
}
