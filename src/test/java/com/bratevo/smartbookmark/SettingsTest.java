/*
 * Checks that choices made on the settings screen reach the main screen's bookmark list. The test
 * opens settings from the main menu and builds the settings activity from the intent that was
 * started. It then changes the view mode, background and over-scroll, and pauses and resumes the
 * main activity before checking the list.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratevo.smartbookmark.presentation.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {
    @Test
    public void appliesTheChosenViewModeBackgroundAndOverScroll() throws Exception {
        bookmark(1, "A", "http://a.example/");
        start();
        menu(R.id.menu_main_settings);
        // The intent the main activity just started is passed to Robolectric, so the settings
        // screen is launched as the app would launch it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListPreference viewMode = (ListPreference) settings.findPreference("view_mode");
        viewMode.setValue("list");
        Preference background = settings.findPreference("background_choice");
        // The change listener is called directly because setting a value in code does not fire it.
        background.getOnPreferenceChangeListener().onPreferenceChange(background, "#303030");
        ((CheckBoxPreference) settings.findPreference("over_scroll")).setChecked(false);
        // Pausing and resuming gives the main screen a chance to apply the changed preferences
        // before the asserts run.
        controller.pause().resume();
        settle();
        // The value "list" is expected to become view mode 2, and "list_simple" becomes 3 below.
        assertEquals(2, activity.bookmarkView.viewMode);
        assertTrue(!(activity.bookmarkView.getLayoutManager() instanceof GridLayoutManager));
        // The 0xFF prefix is full opacity added to the chosen "#303030".
        assertEquals(0xFF303030, ((ColorDrawable) activity.bookmarkView.getBackground()).getColor());
        assertEquals(View.OVER_SCROLL_NEVER, activity.bookmarkView.getOverScrollMode());
        viewMode.setValue("list_simple");
        controller.pause().resume();
        settle();
        assertEquals(3, activity.bookmarkView.viewMode);
        // In simple list mode the first item's icon is hidden.
        assertEquals(View.GONE, activity.bookmarkView.getChildAt(0).findViewById(R.id.item_icon).getVisibility());
    }
}
