/*
 * Prepares a dialog that asks for a folder name and creates the new folder inside the given folder
 * when OK is pressed.
 */
package dialog;

import com.bratevo.smartbookmark.R;
import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import clock.TimeProvider;
import model.Folder;
import popup.PopupDialog;
import usecase.UseCaseExecutor;

/** Asks for a folder's name and creates it in the folder. */
public class CreateFolderDialog {
    public final PopupDialog dialog;

    public CreateFolderDialog(MainActivity activity, Folder folder) {
        // The id stays null until insert assigns one, and the order 0 is replaced by insert with
        // the folder's next position.
        Folder created = new Folder(null, folder.id, TimeProvider.now(), 0, "");
        // The builder is kept but not shown here; callers show it.
        dialog = new PopupDialog(activity, activity.getText(R.string.menu_main_create_folder))
                .setItemFields(created, item -> UseCaseExecutor.execute(activity.createItemUseCase, item));
    }
}
