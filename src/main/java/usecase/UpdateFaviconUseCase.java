/*
 * Downloads one bookmark's favicon on the use-case thread and saves it with the bookmark; the
 * static fetch is shared with UpdateFaviconsUseCase, which calls it once per bookmark.
 */
package usecase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import data.ItemDatabase;
import logging.Logger;
import model.Bookmark;

public class UpdateFaviconUseCase extends UseCase<Bookmark, Bookmark> {
    public static class CompletedEvent extends Event<Bookmark> {
    }

    public UpdateFaviconUseCase(ItemDatabase db) {
        super(CompletedEvent::new, bookmark -> fetch(db, bookmark));
    }

    /** Stores the favicon of the bookmark's site, scheme://host[:port]/favicon.ico; a failed fetch keeps the old one. */
    static Bookmark fetch(ItemDatabase db, Bookmark bookmark) {
        try {
            URL site = new URL(bookmark.url);
            URL icon = new URL(site.getProtocol(), site.getHost(), site.getPort(), "/favicon.ico");
            HttpURLConnection connection = (HttpURLConnection) icon.openConnection();
            try (InputStream in = connection.getInputStream()) {
                bookmark.favicon = in.readAllBytes();
            } finally {
                connection.disconnect();
            }
            // Reached only after the whole body was read; a 404 makes getInputStream throw, so the
            // stored row is left as it was.
            db.update(bookmark);
        } catch (IOException e) {
            Logger.tree.info("No favicon for %s: %s", bookmark.url, e);
        }
        return bookmark;
    }
}
