/*
 * A stored folder; it adds nothing to BaseItem, and its class alone marks the item's type.
 */
package model;

public class Folder extends BaseItem {
    public Folder(Long id, Long parentId, long created, int order, String name) {
        super(id, parentId, created, order, name);
    }
}
