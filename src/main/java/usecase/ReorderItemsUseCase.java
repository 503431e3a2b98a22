/*
 * Hands a folder's items, in their new order, to ItemDatabase.reorder and posts the returned list
 * in a CompletedEvent.
 */
package usecase;

import java.util.List;

import data.ItemDatabase;
import model.BaseItem;

public class ReorderItemsUseCase extends UseCase<List<BaseItem>, List<BaseItem>> {
    public static class CompletedEvent extends Event<List<BaseItem>> {
    }

    public ReorderItemsUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::reorder);
    }
}
