package ui;

import java.util.List;

import model.BaseItem;

/**
 * The list holds every item of the folder, not only the one moved.
 */
public interface ReorderListener {
    /** Called with the folder's items in their new order after a drag. */
    void onReorder(List<BaseItem> items);
}
