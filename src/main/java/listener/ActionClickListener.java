package listener;

import android.view.View;

import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import model.SearchFolder;
import search.SearchEngine;

/** Searches the web with the engine for the query of the search result on screen. */
public class ActionClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final SearchEngine engine;

    /** The second argument tells which action this is; the empty view's links are the only one. */
    public ActionClickListener(MainActivity activity, int action, SearchEngine engine) {
        this.activity = activity;
        this.engine = engine;
    }

    @Override
    public void onClick(View view) {
        activity.openSearchUrl(engine, ((SearchFolder) activity.currentItem).query);
    }
}
