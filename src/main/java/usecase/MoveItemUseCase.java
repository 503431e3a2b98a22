package usecase;

import data.ItemDatabase;
import model.BaseItem;

/** Moves an item into the folder that its parentId was set to, as the last item there. */
public class MoveItemUseCase extends UseCase<BaseItem, BaseItem> {
    public static class CompletedEvent extends Event<BaseItem> {
    }

    public MoveItemUseCase(ItemDatabase db) {
        // The caller sets parentId first; the result is the moved item.
        super(CompletedEvent::new, db::move);
    }
}
