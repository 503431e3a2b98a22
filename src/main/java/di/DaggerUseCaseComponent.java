/*
 * Builds every use case over one ItemDatabase and one "folder" preferences file, both created when
 * the component is. Each provider builds a new use case on each get call, so the database and
 * preferences are the only state the use cases share. GetCurrentFolderUseCase and
 * OpenFolderUseCase both receive the folder preferences.
 */
package di;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import data.ItemDatabase;
import usecase.CreateItemUseCase;
import usecase.DeleteItemUseCase;
import usecase.GetCurrentFolderUseCase;
import usecase.GetItemUseCase;
import usecase.GetItemsUseCase;
import usecase.MoveItemUseCase;
import usecase.OpenFolderUseCase;
import usecase.ReorderItemsUseCase;
import usecase.SearchItemsUseCase;
import usecase.UpdateFaviconUseCase;
import usecase.UpdateFaviconsUseCase;
import usecase.UpdateItemUseCase;

/** The application's use cases, written by hand over the app's one database. */
public final class DaggerUseCaseComponent {
    /**
     * Shared by all database-backed use cases.
     */
    private ItemDatabase db;
    private SharedPreferences folderPreferences;
    /**
     * The lambdas read db when get is called, not when the field is initialised, so they see the
     * instance assigned in the constructor.
     */
    public final Provider<GetItemUseCase> getItemUseCaseProvider = () -> new GetItemUseCase(db);
    public final Provider<GetItemsUseCase> getItemsUseCaseProvider = () -> new GetItemsUseCase(db);
    public final Provider<SearchItemsUseCase> searchItemsUseCaseProvider = () -> new SearchItemsUseCase(db);
    public final Provider<CreateItemUseCase> createItemUseCaseProvider = () -> new CreateItemUseCase(db);
    public final Provider<UpdateItemUseCase> updateItemUseCaseProvider = () -> new UpdateItemUseCase(db);
    public final Provider<MoveItemUseCase> moveItemUseCaseProvider = () -> new MoveItemUseCase(db);
    public final Provider<DeleteItemUseCase> deleteItemUseCaseProvider = () -> new DeleteItemUseCase(db);
    public final Provider<UpdateFaviconUseCase> updateFaviconUseCaseProvider = () -> new UpdateFaviconUseCase(db);
    public final Provider<UpdateFaviconsUseCase> updateFaviconsUseCaseProvider = () -> new UpdateFaviconsUseCase(db);
    public final Provider<ReorderItemsUseCase> reorderItemsUseCaseProvider = () -> new ReorderItemsUseCase(db);
    /**
     * The only provider that needs both the database and the folder preferences.
     */
    public final Provider<GetCurrentFolderUseCase> getCurrentFolderUseCaseProvider = () -> new GetCurrentFolderUseCase(db, folderPreferences);
    public final Provider<OpenFolderUseCase> openFolderUseCaseProvider = () -> new OpenFolderUseCase(folderPreferences);

    public DaggerUseCaseComponent(Context context) {
        db = new ItemDatabase(context);
        folderPreferences = context.getSharedPreferences("folder", Context.MODE_PRIVATE);
    }
}
