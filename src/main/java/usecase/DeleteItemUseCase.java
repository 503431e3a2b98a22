/*
 * Passes the item to ItemDatabase.delete and posts that call's returned item in a CompletedEvent.
 */
package usecase;

import data.ItemDatabase;
import model.BaseItem;

public class DeleteItemUseCase extends UseCase<BaseItem, BaseItem> {
    public static class CompletedEvent extends Event<BaseItem> {
    }

    public DeleteItemUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::delete);
    }
}
