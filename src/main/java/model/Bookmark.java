package model;

public class Bookmark extends BaseItem {
    /**
     * CreateBookmarkDialog never creates a bookmark whose url is empty.
     */
    public String url;
    /** The site's favicon.ico as fetched, or null before the first successful fetch. */
    public byte[] favicon;

    public Bookmark(Long id, Long parentId, long created, int order, String name, String url, byte[] favicon) {
        super(id, parentId, created, order, name);
        this.url = url;
        this.favicon = favicon;
    }
}
