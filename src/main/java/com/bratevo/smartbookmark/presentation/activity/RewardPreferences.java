package com.bratevo.smartbookmark.presentation.activity;

import android.content.Context;
import android.content.SharedPreferences;

/** Where the end of a rewarded ad-free period is kept, in milliseconds since the epoch. */
public final class RewardPreferences {
    /**
     * Holds a long. CustomAdView reads it with 0 as the default, which is always in the past.
     */
    public static final String EXPIRES_AT_KEY = "expires_at";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("reward", Context.MODE_PRIVATE);
    }
}
