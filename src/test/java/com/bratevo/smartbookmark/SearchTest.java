package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class SearchTest extends AppTest {
    @Test
    public void showsTheItemsWhoseNameOrUrlContainsTheQuery() throws Exception {
        bookmark(1, "Apple pie", "http://pie.example/");
        bookmark(folder(1, "Food").id, "Juice", "http://APPLE.example/");
        bookmark(1, "Bread", "http://bread.example/");
        start();
        activity.onQueryTextSubmit("apple");
        settle();
        assertEquals("Search: apple", activity.getTitle().toString());
        assertEquals(Arrays.asList("Apple pie", "Juice"), shownNames());
        activity.onBackPressed();
        settle();
        assertEquals(Arrays.asList("Apple pie", "Food", "Bread"), shownNames());
    }

    @Test
    public void anEmptyResultOffersAWebSearchForTheQuery() throws Exception {
        start();
        activity.onQueryTextSubmit("no such");
        settle();
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.emptySecondaryAlternativeView.getVisibility());
        activity.emptyAlternativeView.performClick();
        assertEquals("https://www.google.com/search?q=no+such", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
