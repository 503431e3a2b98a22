package usecase;

import android.content.SharedPreferences;

import data.ItemDatabase;
import model.BaseItem;
import model.Folder;

/** The folder last opened, or the root folder (id 1) when none was opened or it is gone. */
public class GetCurrentFolderUseCase extends UseCase<Void, Folder> {
    public static class CompletedEvent extends Event<Folder> {
    }

    public GetCurrentFolderUseCase(ItemDatabase db, SharedPreferences preferences) {
        super(CompletedEvent::new, none -> {
            // Id 1 is used when no folder has been recorded yet.
            BaseItem folder = db.getItem(preferences.getLong(OpenFolderUseCase.KEY, 1L));
            // A recorded id that now names no item, or a bookmark, also falls back to the root.
            return (Folder) (folder instanceof Folder ? folder : db.getItem(1L));
        });
    }
}
