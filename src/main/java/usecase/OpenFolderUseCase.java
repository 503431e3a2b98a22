package usecase;

import android.content.SharedPreferences;

import model.Folder;

/** Records the opened folder, which GetCurrentFolderUseCase returns on the next start. */
public class OpenFolderUseCase extends UseCase<Folder, Folder> {
    /**
     * Package-private so GetCurrentFolderUseCase reads the same key.
     */
    static final String KEY = "current_folder";

    public static class CompletedEvent extends Event<Folder> {
    }

    public OpenFolderUseCase(SharedPreferences preferences) {
        super(CompletedEvent::new, folder -> {
            // commit writes synchronously, which is fine here on the executor's thread.
            preferences.edit().putLong(KEY, folder.id).commit();
            return folder;
        });
    }
}
