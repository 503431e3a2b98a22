/*
 * Reads the default shared preferences through keys kept as string resources, so SettingsActivity
 * and its readers use the same names.
 */
package com.bratevo.smartbookmark.presentation.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bratevo.smartbookmark.R;

/** The settings that SettingsActivity stores. */
public final class PreferencesHelper {
    public static String getKey(Context context, int id) {
        return context.getString(id);
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isOverScrollEnabled(Context context) {
        // Defaults to true when the setting has never been saved.
        return getPreferences(context).getBoolean(getKey(context, R.string.settings_over_scroll_key), true);
    }
}
