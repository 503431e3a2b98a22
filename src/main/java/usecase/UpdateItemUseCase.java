/*
 * Writes the changed item through ItemDatabase.update and posts the returned item in a
 * CompletedEvent.
 */
package usecase;

import data.ItemDatabase;
import model.BaseItem;

public class UpdateItemUseCase extends UseCase<BaseItem, BaseItem> {
    public static class CompletedEvent extends Event<BaseItem> {
    }

    public UpdateItemUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::update);
    }
}
