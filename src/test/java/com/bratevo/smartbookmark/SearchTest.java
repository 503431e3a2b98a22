/*
 * Tests search and item creation from the main screen: a submitted query lists matching items from
 * all folders and back returns to the folder, an empty result offers a web search and blocks
 * creating items, and the create menu entries add folders, bookmarks and a search item. fill
 * completes the latest create dialog.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTest {
    /**
     * Fills the newest dialog's name and URL fields and confirms it; the folder dialog is given an
     * empty URL.
     */
    void fill(String name, String url) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_url)).setText(url);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void showsTheItemsWhoseNameOrUrlContainsTheQuery() throws Exception {
        bookmark(1, "Apple pie", "http://pie.example/");
        // Juice sits inside Food and matches only by its URL, in upper case, so the search must
        // span folders and ignore case.
        bookmark(folder(1, "Food").id, "Juice", "http://APPLE.example/");
        bookmark(1, "Bread", "http://bread.example/");
        start();
        activity.onQueryTextSubmit("apple");
        settle();
        assertEquals("Search: apple", activity.getTitle().toString());
        assertEquals(Arrays.asList("Apple pie", "Juice"), shownNames());
        activity.onBackPressed();
        settle();
        // Back leaves the search and shows the root again, with Food between its bookmarks in
        // insertion order.
        assertEquals(Arrays.asList("Apple pie", "Food", "Bread"), shownNames());
    }

    @Test
    public void anEmptyResultOffersAWebSearchAndRefusesNewItems() throws Exception {
        start();
        activity.onQueryTextSubmit("no such");
        settle();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.emptySecondaryAlternativeView.getVisibility());
        activity.emptyAlternativeView.performClick();
        // The query is URL-encoded, the space becoming a plus sign.
        assertEquals("https://www.google.com/search?q=no+such", shadowOf(activity).getNextStartedActivity().getDataString());
        for (int id : new int[] {R.id.menu_main_create_folder, R.id.menu_main_create_bookmark, R.id.menu_main_create_search_item}) {
            ShadowToast.reset();
            menu(id);
            assertEquals("Not possible in a search result", ShadowToast.getTextOfLatestToast());
        }
        // None of the three menu actions opened a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, db.search("").size());
    }

    @Test
    public void createsFoldersBookmarksWithAUrlAndSearchItems() throws Exception {
        start();
        menu(R.id.menu_main_create_folder);
        fill("Docs", "");
        menu(R.id.menu_main_create_bookmark);
        fill("Site", "http://site.example/");
        menu(R.id.menu_main_create_bookmark);
        // A bookmark without a URL is not added: the list afterwards shows only Docs, Site and
        // Search.
        fill("No URL", "");
        menu(R.id.menu_main_create_search_item);
        assertEquals(Arrays.asList("Docs", "Site", "Search"), shownNames());
        tap(2);
        // Tapping the search item expands the search view.
        assertFalse(activity.searchView.isIconified());
    }
}
