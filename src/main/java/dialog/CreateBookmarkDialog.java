package dialog;

import com.bratevo.smartbookmark.R;
import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import clock.TimeProvider;
import model.Bookmark;
import model.Folder;
import popup.PopupDialog;
import usecase.UseCaseExecutor;

/** Asks for a bookmark's name and URL and creates it in the folder; a bookmark needs a URL. */
public class CreateBookmarkDialog {
    public final PopupDialog dialog;

    public CreateBookmarkDialog(MainActivity activity, Folder folder) {
        // Created with a null id and order 0; insert assigns both.
        Bookmark bookmark = new Bookmark(null, folder.id, TimeProvider.now(), 0, "", "", null);
        dialog = new PopupDialog(activity, activity.getText(R.string.menu_main_create_bookmark)).setItemFields(bookmark, item -> {
            // Checks the URL the dialog has just written back. An empty URL closes the dialog
            // without creating anything.
            if (!bookmark.url.isEmpty()) {
                UseCaseExecutor.execute(activity.createItemUseCase, item);
            }
        });
    }
}
