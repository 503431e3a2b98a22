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
    public final Provider<GetItemUseCase> getItemUseCaseProvider;
    public final Provider<GetItemsUseCase> getItemsUseCaseProvider;
    public final Provider<SearchItemsUseCase> searchItemsUseCaseProvider;
    public final Provider<CreateItemUseCase> createItemUseCaseProvider;
    public final Provider<UpdateItemUseCase> updateItemUseCaseProvider;
    public final Provider<MoveItemUseCase> moveItemUseCaseProvider;
    public final Provider<DeleteItemUseCase> deleteItemUseCaseProvider;
    public final Provider<UpdateFaviconUseCase> updateFaviconUseCaseProvider;
    public final Provider<UpdateFaviconsUseCase> updateFaviconsUseCaseProvider;
    public final Provider<ReorderItemsUseCase> reorderItemsUseCaseProvider;
    public final Provider<GetCurrentFolderUseCase> getCurrentFolderUseCaseProvider;
    public final Provider<OpenFolderUseCase> openFolderUseCaseProvider;

    public DaggerUseCaseComponent(Context context) {
        ItemDatabase db = new ItemDatabase(context);
        SharedPreferences folderPreferences = context.getSharedPreferences("folder", Context.MODE_PRIVATE);
        getItemUseCaseProvider = () -> new GetItemUseCase(db);
        getItemsUseCaseProvider = () -> new GetItemsUseCase(db);
        searchItemsUseCaseProvider = () -> new SearchItemsUseCase(db);
        createItemUseCaseProvider = () -> new CreateItemUseCase(db);
        updateItemUseCaseProvider = () -> new UpdateItemUseCase(db);
        moveItemUseCaseProvider = () -> new MoveItemUseCase(db);
        deleteItemUseCaseProvider = () -> new DeleteItemUseCase(db);
        updateFaviconUseCaseProvider = () -> new UpdateFaviconUseCase(db);
        updateFaviconsUseCaseProvider = () -> new UpdateFaviconsUseCase(db);
        reorderItemsUseCaseProvider = () -> new ReorderItemsUseCase(db);
        getCurrentFolderUseCaseProvider = () -> new GetCurrentFolderUseCase(db, folderPreferences);
        openFolderUseCaseProvider = () -> new OpenFolderUseCase(folderPreferences);
    }
}
