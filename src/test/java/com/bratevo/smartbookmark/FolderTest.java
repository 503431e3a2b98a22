/*
 * Tests folder navigation in MainActivity: the first screen waits for the initial load, folders
 * open on tap, the up arrow and back button go to the parent, and the last opened folder is
 * reopened after a restart unless it has been deleted. assertShown checks title, listed names,
 * empty view and up arrow together.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

import model.Folder;
import usecase.UseCaseExecutor;

public class FolderTest extends AppTest {
    Folder outer;

    /**
     * Builds root → Outer → {Inner, O} and opens Inner by tapping position 0 twice: Outer is first
     * in the root, Inner first in Outer.
     */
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
        assertEquals(names.length == 0 ? View.VISIBLE : View.GONE, activity.emptyView.getVisibility());
        boolean arrow = (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        // The up arrow is expected everywhere except the root, whose title is Bookmarks.
        assertEquals(!title.equals("Bookmarks"), arrow);
    }

    @Test
    public void firstRunShowsTheEmptyRootInGridModeOnceLoaded() throws Exception {
        CompletableFuture<Void> gate = new CompletableFuture<>();
        // Blocks the single use-case thread until released, so the activity's first load stays
        // pending while the pre-draw check runs.
        UseCaseExecutor.EXECUTOR.execute(gate::join);
        create();
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // dispatchOnPreDraw returns true when a listener cancels the draw, which keeps the splash
        // screen up.
        assertTrue("splash held while loading", observer.dispatchOnPreDraw());
        gate.complete(null);
        settle();
        assertFalse("splash released", observer.dispatchOnPreDraw());
        assertShown("Bookmarks");
        assertEquals(View.GONE, activity.emptyAlternativeView.getVisibility());
        assertTrue(activity.bookmarkView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void opensFoldersAndGoesUpAndBack() throws Exception {
        openInner();
        assertShown("Inner");
        menu(android.R.id.home);
        assertShown("Outer", "Inner", "O");
        // Back after the up step goes one level further to the root; a second back at the root
        // finishes the activity.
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
        // Deleting Outer removes Inner with it, so on resume GetCurrentFolderUseCase falls back to
        // the root.
        db.delete(outer);
        controller.pause().resume();
        settle();
        assertShown("Bookmarks");
    }
}
