/*
 * Inserts the given item through ItemDatabase.insert and posts the returned item in a
 * CompletedEvent.
 */
package usecase;

import data.ItemDatabase;
import model.BaseItem;

public class CreateItemUseCase extends UseCase<BaseItem, BaseItem> {
    public static class CompletedEvent extends Event<BaseItem> {
    }

    public CreateItemUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::insert);
    }
}
