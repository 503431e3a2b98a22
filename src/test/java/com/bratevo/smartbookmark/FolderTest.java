package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import model.BaseItem;
import model.Folder;
import usecase.UseCaseExecutor;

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
        assertEquals(names.length == 0 ? View.VISIBLE : View.GONE, activity.emptyView.getVisibility());
        boolean arrow = (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
        assertEquals(!title.equals("Bookmarks"), arrow);
    }

    @Test
    public void firstRunShowsTheEmptyRootInGridModeOnceLoaded() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        UseCaseExecutor.EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        create();
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        assertTrue("splash held while loading", observer.dispatchOnPreDraw());
        gate.countDown();
        settle();
        assertFalse("splash released", observer.dispatchOnPreDraw());
        assertShown("Bookmarks");
        assertEquals(View.GONE, activity.emptyAlternativeView.getVisibility());
        assertTrue(activity.bookmarkView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void listsTheRootItemsInTheirSavedOrder() throws Exception {
        bookmark(1, "A", "http://a.example/");
        bookmark(1, "B", "http://b.example/");
        folder(1, "Docs");
        List<BaseItem> items = db.getItems(1);
        Collections.reverse(items);
        db.reorder(items);
        start();
        assertShown("Bookmarks", "Docs", "B", "A");
        assertEquals(3, activity.bookmarkView.getChildCount());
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
