package search;

/** Web searches that the empty search result offers; urlFormat takes the URL-encoded query. */
public enum SearchEngine {
    /**
     * %s must be the only placeholder, since String.format fills it with the query.
     */
    GOOGLE("https://www.google.com/search?q=%s"),
    TWITTER("https://twitter.com/search?q=%s");

    public final String urlFormat;

    SearchEngine(String urlFormat) {
        this.urlFormat = urlFormat;
    }
}
