/*
 * Shared Robolectric base for the app tests: each test seeds ItemDatabase directly, starts
 * MainActivity through an ActivityController, drives it with taps and menu items, and calls settle
 * after each step so that use cases on UseCaseExecutor's single thread finish and their events
 * reach the main looper. finish tears the activity down and closes the database after every test.
 */
package com.bratevo.smartbookmark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevo.smartbookmark.presentation.activity.CustomTabsPackage;
import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import data.ItemDatabase;
import model.BaseItem;
import model.Bookmark;
import model.Folder;
import usecase.UseCaseExecutor;

/** Starts the app as Android does and waits for its use cases; the tests' shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Opened on the application context, so rows inserted by a test are what the activity loads.
     */
    final ItemDatabase db = new ItemDatabase(RuntimeEnvironment.getApplication());

    void create() {
        // Reset because the field is static and would otherwise keep a value set during an earlier
        // test in the same JVM.
        CustomTabsPackage.name = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void start() throws Exception {
        create();
        settle();
    }

    /** Lets the started use cases finish and delivers their events, and those they start in turn. */
    static void settle() throws Exception {
        // Five rounds: each waits for every queued use case (an empty task runs only after those
        // queued before it on the single thread), then runs the main looper, whose event handlers
        // may start more use cases for the next round; chains deeper than five are not waited for.
        for (int i = 0; i < 5; i++) {
            UseCaseExecutor.EXECUTOR.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Folder folder(long parentId, String name) {
        // A null id lets the database assign one; the returned item carries it, which tests use
        // for later lookups.
        return (Folder) db.insert(new Folder(null, parentId, 0L, 0, name));
    }

    Bookmark bookmark(long parentId, String name, String url) {
        return (Bookmark) db.insert(new Bookmark(null, parentId, 0L, 0, name, url, null));
    }

    List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (BaseItem item : activity.bookmarkView.bookmarkAdapter.items) {
            names.add(item.name);
        }
        return names;
    }

    void tap(int position) throws Exception {
        activity.bookmarkView.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    void menu(int id) throws Exception {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        settle();
    }

    /** Delivers the last events first: a test's end drops the messages queued on the main looper. */
    @After
    public void finish() throws Exception {
        settle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        db.close();
    }
}
