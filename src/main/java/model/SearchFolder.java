package model;

/** A virtual folder listing the items that match query; it is not stored. */
public class SearchFolder extends Folder {
    public String query;

    public SearchFolder(Long id, Long parentId, String name, String query) {
        // Creation time and order stay 0, since it never gets a database row.
        super(id, parentId, 0L, 0, name);
        this.query = query;
    }
}
