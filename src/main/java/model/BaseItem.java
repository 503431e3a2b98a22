package model;

import java.io.Serializable;

/** An entry of the bookmark tree; only the root folder (id 1) has no parentId. */
public class BaseItem implements Serializable {
    /**
     * null until the item is stored. Rows read back always carry one.
     */
    public Long id;
    public Long parentId;
    public long created;
    /**
     * Position within the folder. Lower sorts first, and ties fall back to id.
     */
    public int order;
    public String name;

    public BaseItem(Long id, Long parentId, long created, int order, String name) {
        this.id = id;
        this.parentId = parentId;
        this.created = created;
        this.order = order;
        this.name = name;
    }
}
