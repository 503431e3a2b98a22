/*
 * Looks an item up by id through ItemDatabase.getItem and posts it in a CompletedEvent; a deleted
 * id gives null.
 */
package usecase;

import data.ItemDatabase;
import model.BaseItem;

public class GetItemUseCase extends UseCase<Long, BaseItem> {
    public static class CompletedEvent extends Event<BaseItem> {
    }

    public GetItemUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::getItem);
    }
}
