package listener;

import android.view.View;

import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import model.SearchFolder;
import search.SearchEngine;

/** Searches the web with the engine for the query of the search result on screen. */
public class ActionClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final SearchEngine engine;

    public ActionClickListener(MainActivity activity, SearchEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    @Override
    public void onClick(View view) {
        // Only valid while a search result is on screen; any other currentItem makes the cast
        // throw ClassCastException.
        activity.openSearchUrl(engine, ((SearchFolder) activity.currentItem).query);
    }
}
