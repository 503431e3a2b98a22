package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.ActionBar;

import java.util.Arrays;

import org.junit.Test;

import model.Folder;

public class FolderTest extends AppTest {
    Folder outer;

    void openInner() throws Exception {
        outer = folder(1, "Outer");
        folder(outer.id, "Inner");
        bookmark(outer.id, "O", "http://o.example/");
        start();
        tap(0);
        tap(0);
    }

    void assertShown(String title, String... names) {
        assertEquals(title, activity.getTitle().toString());
        assertEquals(Arrays.asList(names), shownNames());
        boolean arrow = (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        assertEquals(!title.equals("Bookmarks"), arrow);
    }

    @Test
    public void opensFoldersAndGoesUpAndBack() throws Exception {
        openInner();
        assertShown("Inner");
        menu(android.R.id.home);
        assertShown("Outer", "Inner", "O");
        activity.onBackPressed();
        settle();
        assertShown("Bookmarks", "Outer");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopensTheLastOpenedFolderAfterARestart() throws Exception {
        openInner();
        controller.pause().stop().destroy();
        start();
        assertShown("Inner");
        db.delete(outer);
        controller.pause().resume();
        settle();
        assertShown("Bookmarks");
    }
}
