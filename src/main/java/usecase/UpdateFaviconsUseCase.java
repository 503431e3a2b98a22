/*
 * Fetches favicons for many bookmarks in one job, each through UpdateFaviconUseCase.fetch, and
 * posts every bookmark it tried, with the event recording whether the run was forced.
 */
package usecase;

import java.util.List;

import data.ItemDatabase;
import model.BaseItem;
import model.Bookmark;

public class UpdateFaviconsUseCase extends UseCase<UpdateFaviconsUseCase.Mode, List<BaseItem>> {
    /** FORCE fetches every bookmark's favicon; MISSING only those of bookmarks without one. */
    public enum Mode {
        FORCE,
        MISSING
    }

    public static class CompletedEvent extends Event<List<BaseItem>> {
        public boolean force;
    }

    public UpdateFaviconsUseCase(ItemDatabase db) {
        // No event supplier is passed because event(mode) is overridden below to fill in force, so
        // this class never calls the base class's supplier.
        super(null, mode -> {
            List<BaseItem> bookmarks = db.getBookmarks(mode == Mode.FORCE);
            for (BaseItem bookmark : bookmarks) {
                UpdateFaviconUseCase.fetch(db, (Bookmark) bookmark);
            }
            return bookmarks;
        });
    }

    @Override
    Event<List<BaseItem>> event(Mode mode) {
        CompletedEvent event = new CompletedEvent();
        event.force = mode == Mode.FORCE;
        return event;
    }
}
