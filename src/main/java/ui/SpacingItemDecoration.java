/*
 * Gives every RecyclerView child the same inset on all four sides, so neighbouring cells end up
 * two margins apart and the outer edges one margin.
 */
package ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the same margin around every grid cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public SpacingItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
