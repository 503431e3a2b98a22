/*
 * Tests favicon fetching against real HTTP servers on the loopback interface: one serves the bytes
 * of the app's ic_search_item drawable as /favicon.ico, another has no such path. It covers the
 * menu's forced refresh of all favicons, the automatic fetch of only missing favicons some time
 * after start, and the item menu's single-bookmark update, checking both the database rows and the
 * icon each list cell shows.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import model.Bookmark;

public class FaviconTest extends AppTest {
    /**
     * The bytes the most recent site serves; each call to site reloads the same resource, so every
     * server sends identical bytes.
     */
    byte[] icon;

    /** A site on this machine; it serves a favicon or answers 404. */
    String site(boolean withIcon) throws Exception {
        icon = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.ic_search_item).readAllBytes();
        // Port 0 lets the system choose a free port, read back from getAddress for the returned
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without a context the server answers every path with 404, which makes the fetch throw
        // and keep no favicon.
        if (withIcon) {
            server.createContext("/favicon.ico", exchange -> {
                exchange.sendResponseHeaders(200, icon.length);
                exchange.getResponseBody().write(icon);
                exchange.close();
            });
        }
        server.start();
        // The /page path is dropped by UpdateFaviconUseCase.fetch, which keeps only scheme, host
        // and port.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    int shownIcon(int position) {
        ImageView view = activity.bookmarkView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_icon);
        // Compares resource ids, so the check is only whether the ic_bookmark placeholder is what
        // the cell shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void refreshesEveryFaviconFromTheMenu() throws Exception {
        Bookmark served = bookmark(1, "Served", site(true));
        Bookmark missing = bookmark(1, "Missing", site(false));
        start();
        menu(R.id.menu_main_refresh_favicon);
        assertTrue(ShadowToast.showedToast("Updating favicons…"));
        assertEquals("Favicons updated", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(icon, ((Bookmark) db.getItem(served.id)).favicon);
        // The 404 site leaves the favicon null even on a forced refresh, and its cell keeps the
        // placeholder.
        assertNull(((Bookmark) db.getItem(missing.id)).favicon);
        assertNotEquals(R.drawable.ic_bookmark, shownIcon(0));
        assertEquals(R.drawable.ic_bookmark, shownIcon(1));
    }

    @Test
    public void fetchesOnlyMissingFaviconsShortlyAfterStart() throws Exception {
        Bookmark fetched = bookmark(1, "Fetched", site(true));
        Bookmark kept = bookmark(1, "Kept", site(true));
        kept.favicon = new byte[] {1};
        db.update(kept);
        start();
        // The start-up fetch is delayed on the main looper: advancing the clock 400 ms lets it
        // start, and settle then runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        assertArrayEquals(icon, ((Bookmark) db.getItem(fetched.id)).favicon);
        assertArrayEquals(new byte[] {1}, ((Bookmark) db.getItem(kept.id)).favicon);
        // No toast here: only the menu's refresh announces itself.
        assertNull(ShadowToast.getLatestToast());
        // The item menu's Update favicon fetches it for that bookmark alone.
        activity.onItemSelect(activity.bookmarkView.bookmarkAdapter.items.get(1));
        // Position 3 of the item menu; the fetched bytes must replace the {1} placeholder that the
        // start-up run skipped.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        settle();
        assertArrayEquals(icon, ((Bookmark) db.getItem(kept.id)).favicon);
    }
}
