package model;

/** An item that opens the search box when tapped. */
public class SearchItem extends BaseItem {
    /** The last argument is a preset query; the search box opens empty, so it is not kept. */
    public SearchItem(Long id, Long parentId, long created, int order, String name, String query) {
        // Only the base fields are kept, so a search item holds just a name.
        super(id, parentId, created, order, name);
    }
}
