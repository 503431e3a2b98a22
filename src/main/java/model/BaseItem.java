package model;

import java.io.Serializable;

/**
 * An entry of the bookmark tree. The root folder (id 1) is the only item whose parentId is null;
 * order is the position among its siblings.
 */
public class BaseItem implements Serializable {
    public Long id;
    public Long parentId;
    public long created;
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
