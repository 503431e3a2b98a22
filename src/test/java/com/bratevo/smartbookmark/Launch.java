package com.bratevo.smartbookmark;

import org.junit.Test;

/** Not a test: starts the app under Robolectric and prints its main screen (see README). */
public class Launch extends AppTest {
    @Test
    public void launch() throws Exception {
        // Prints instead of asserting, so it passes whatever the screen shows.
        start();
        System.out.println("Title: " + activity.getTitle());
        System.out.println(shownNames().isEmpty() ? "(empty folder)" : "Items: " + shownNames());
    }
}
