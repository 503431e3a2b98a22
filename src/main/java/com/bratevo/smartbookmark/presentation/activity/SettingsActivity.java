package com.bratevo.smartbookmark.presentation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.bratevo.smartbookmark.R;

/** View mode, background colour and over-scroll, which MainActivity reads on resume. */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // MainActivity reads the background as an int, so the chosen colour is stored as one.
        findPreference("background_choice").setOnPreferenceChangeListener((preference, value) -> {
            String key = PreferencesHelper.getKey(this, R.string.settings_screen_background_key);
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so every
            // entry must be a colour string such as #RRGGBB.
            PreferencesHelper.getPreferences(this).edit().putInt(key, Color.parseColor((String) value)).apply();
            // Returning true also lets the preference save its own string value.
            return true;
        });
    }
}
