package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CreateTest extends AppTest {
    void fill(String name, String url) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_url)).setText(url);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void createsFoldersBookmarksWithAUrlAndSearchItems() throws Exception {
        start();
        menu(R.id.menu_main_create_folder);
        fill("Docs", "");
        menu(R.id.menu_main_create_bookmark);
        fill("Site", "http://site.example/");
        menu(R.id.menu_main_create_bookmark);
        fill("No URL", "");
        menu(R.id.menu_main_create_search_item);
        assertEquals(Arrays.asList("Docs", "Site", "Search"), shownNames());
        tap(2);
        assertFalse(activity.searchView.isIconified());
    }

    @Test
    public void refusesToCreateInASearchResult() throws Exception {
        start();
        activity.onQueryTextSubmit("x");
        settle();
        for (int id : new int[] {R.id.menu_main_create_folder, R.id.menu_main_create_bookmark, R.id.menu_main_create_search_item}) {
            ShadowToast.reset();
            ShadowAlertDialog.reset();
            menu(id);
            assertEquals("Not possible in a search result", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        assertEquals(0, db.search("").size());
    }
}
