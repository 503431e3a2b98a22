/*
 * Takes a folder id and posts, in a CompletedEvent, the list that ItemDatabase.getItems returns
 * for it.
 */
package usecase;

import java.util.List;

import data.ItemDatabase;
import model.BaseItem;

public class GetItemsUseCase extends UseCase<Long, List<BaseItem>> {
    public static class CompletedEvent extends Event<List<BaseItem>> {
    }

    public GetItemsUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::getItems);
    }
}
