package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import model.BaseItem;

import usecase.UseCaseExecutor;

public class StartTest extends AppTest {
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
        assertEquals("Bookmarks", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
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
        assertEquals(Arrays.asList("Docs", "B", "A"), shownNames());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(3, activity.bookmarkView.getChildCount());
    }
}
