/*
 * Runs ItemDatabase.search with the query string and posts the matching items as a
 * CompletedEvent's result, drawn from every folder.
 */
package usecase;

import java.util.List;

import data.ItemDatabase;
import model.BaseItem;

public class SearchItemsUseCase extends UseCase<String, List<BaseItem>> {
    public static class CompletedEvent extends Event<List<BaseItem>> {
    }

    public SearchItemsUseCase(ItemDatabase db) {
        super(CompletedEvent::new, db::search);
    }
}
