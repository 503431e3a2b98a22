/*
 * Robolectric tests for the rewarded-ad offer: an earned reward stores an expiry time in
 * RewardPreferences and removes the banner, and the banner comes back once that time has passed.
 * Rewards are offered through the main menu's dialog, with RewardedAdHandle's test fill switched
 * on only while an ad should be available.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.bratevo.smartbookmark.presentation.activity.RewardPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import reward.RewardedAdHandle;

public class AdsTest extends AppTest {
    /**
     * The preferences the activity reads the reward expiry from; the second test writes them
     * directly to fake a reward that already exists.
     */
    final SharedPreferences reward = RewardPreferences.getPreferences(RuntimeEnvironment.getApplication());

    /**
     * Confirms the offer dialog and waits; whether or not an ad was filled, the progress HUD must
     * be closed afterwards.
     */
    void offerReward() throws Exception {
        menu(R.id.menu_main_offer_reward);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(activity.progressHud.progressDialog.isShowing());
    }

    @Test
    public void anEarnedRewardHidesTheBannerForThreeDays() throws Exception {
        start();
        assertNotNull(activity.adView.bannerView);
        offerReward();
        assertNotNull(activity.adView.bannerView);
        // Without fill the first offer earned nothing and the banner stayed; with fill this offer
        // ends with a reward.
        RewardedAdHandle.setFillForTest(true);
        offerReward();
        RewardedAdHandle.setFillForTest(false);
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; the check allows 60 seconds of slack for the
        // time the test itself takes.
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        assertEquals(System.currentTimeMillis() + threeDays, reward.getLong(RewardPreferences.EXPIRES_AT_KEY, 0), 60000);
        assertNull(activity.adView.bannerView);
    }

    @Test
    public void theBannerReturnsOnceTheRewardExpires() throws Exception {
        reward.edit().putLong(RewardPreferences.EXPIRES_AT_KEY, System.currentTimeMillis() + 60000).commit();
        start();
        assertNull(activity.adView.bannerView);
        reward.edit().putLong(RewardPreferences.EXPIRES_AT_KEY, System.currentTimeMillis() - 1).commit();
        // The expiry is now one millisecond in the past; after pause and resume the activity must
        // show the banner again.
        controller.pause().resume();
        assertNotNull(activity.adView.bannerView);
    }
}
