/*
 * Tests the long-press gestures on the bookmark list: a press released in place opens the item
 * menu, one released over another item drags it there. Touches are built as MotionEvents along a
 * straight line between the two cells with the main looper clock advanced between them, and the
 * tests check that a new order survives a restart and that editing, moving and deleting through
 * the menu reach the database.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import model.Bookmark;
import model.Folder;

public class ItemMenuTest extends AppTest {
    void touch(int action, long down, View start, View end, float way, long millis) {
        // way runs from 0 at start to 1 at end over the cells' centres; for example way 0.5 lands
        // halfway between the two centres.
        float x = start.getX() + (end.getX() - start.getX()) * way + start.getWidth() / 2f;
        float y = start.getY() + (end.getY() - start.getY()) * way + start.getHeight() / 2f;
        // Every event of one gesture shares the same down time, as MotionEvent expects.
        activity.bookmarkView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Long-presses the item at one position and releases it in place (the item menu) or over another. */
    AlertDialog press(int from, int to) throws Exception {
        // The background favicon update refreshes the list, which would cancel a drag: let it end first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        // Frames come only as the clock advances, so that the drag's scrolling ends.
        ShadowChoreographer.setPaused(true);
        View start = activity.bookmarkView.findViewHolderForAdapterPosition(from).itemView;
        View end = activity.bookmarkView.findViewHolderForAdapterPosition(to).itemView;
        long down = SystemClock.uptimeMillis();
        // Holding 600 ms before moving lasts longer than the long-press timeout, so the press
        // becomes a long press.
        touch(MotionEvent.ACTION_DOWN, down, start, end, 0, 600);
        // Ten moves of 20 ms each, covering a tenth of the distance at a time.
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, down, start, end, step / 10f, 20);
        }
        touch(MotionEvent.ACTION_UP, down, start, end, 1, 500);
        ShadowChoreographer.setPaused(false);
        frame();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the started use cases, then a frame that shows their results. */
    void frame() throws Exception {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /**
     * Menu positions used below: 0 edit, 1 move, 2 delete, as the assertions after each call show.
     */
    AlertDialog choose(int position, int action) throws Exception {
        shadowOf(press(position, position)).clickOnItem(action);
        frame();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dragsAnItemBelowTheOthersAndKeepsTheOrder() throws Exception {
        bookmark(1, "A", "http://a.example/");
        bookmark(1, "B", "http://b.example/");
        bookmark(1, "C", "http://c.example/");
        start();
        // Dropping A on C's cell puts it last; the order must survive destroying and recreating
        // the activity.
        press(0, 2);
        assertEquals(Arrays.asList("B", "C", "A"), shownNames());
        controller.pause().stop().destroy();
        start();
        assertEquals(Arrays.asList("B", "C", "A"), shownNames());
    }

    @Test
    public void editsMovesAndDeletesItems() throws Exception {
        Folder docs = folder(1, "Docs");
        Folder old = folder(1, "Old");
        Bookmark inside = bookmark(old.id, "Inside", "http://inside.example/");
        Bookmark site = bookmark(1, "Site", "http://site.example/");
        start();
        // Position 2 is Site, after the two folders.
        AlertDialog edit = choose(2, 0);
        ((EditText) edit.findViewById(R.id.dialog_name)).setText("Renamed");
        ((EditText) edit.findViewById(R.id.dialog_url)).setText("http://new.example/");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals(Arrays.asList("Docs", "Old", "Renamed"), shownNames());
        assertEquals("http://new.example/", ((Bookmark) db.getItem(site.id)).url);
        // The targets are the folders beside the bookmark.
        shadowOf(choose(2, 1)).clickOnItem(0);
        frame();
        // Site has moved into Docs, so the root lists only the folders.
        assertEquals(Arrays.asList("Docs", "Old"), shownNames());
        assertEquals(docs.id, db.getItem(site.id).parentId);
        // Deleting Old removes the folder and the bookmark inside it.
        choose(1, 2);
        assertEquals(Arrays.asList("Docs"), shownNames());
        assertNull(db.getItem(old.id));
        assertNull(db.getItem(inside.id));
        tap(0);
        frame();
        // In Docs, the parent folder is the target.
        shadowOf(choose(0, 1)).clickOnItem(0);
        frame();
        // Moved back to the root, Site is appended after Docs, at index 1.
        assertEquals(site.id, db.getItems(1).get(1).id);
    }
}
