/*
 * Lists the open folder's items through a BookmarkAdapter wrapped by a drag-and-drop manager. Taps
 * go to the item listener. A drag that ends where it started goes to the select listener, and a
 * drop at a new place goes to the reorder listener with the adapter's list.
 */
package com.bratevo.smartbookmark.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import adapter.BookmarkAdapter;
import model.BaseItem;
import ui.ReorderListener;

/** The list of the open folder's items. */
public class BookmarkView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(BaseItem item);
    }

    public interface OnItemSelectListener {
        void onItemSelect(BaseItem item);
    }

    /** 1: grid, 2: list, 3: simple list; 0 until MainActivity first builds the adapter. */
    public int viewMode;
    /**
     * Set by whoever builds the adapter; release clears it.
     */
    public RecyclerViewDragDropManager dragDropManager;
    public BookmarkAdapter bookmarkAdapter;
    /**
     * The adapter produced by wrapping bookmarkAdapter for drag and drop, which is what must be
     * released.
     */
    public RecyclerView.Adapter wrappedAdapter;
    public OnItemClickListener itemListener;
    public OnItemSelectListener selectListener;
    /**
     * Drag results are sent to this listener and to selectListener without null checks, so both
     * must be set before a drag can finish.
     */
    public ReorderListener reorderListener;
    public final Resources resources;

    public BookmarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnReorderListener(ReorderListener listener) {
        reorderListener = listener;
    }

    /** Releases the drag-and-drop manager and the adapter that it wrapped. */
    public void release() {
        // Each field is cleared after release, so a second call does nothing.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }
        if (wrappedAdapter != null) {
            // Releases every wrapper layer down to the base adapter.
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
    }

    /** A long press released in place selects the item; a drop elsewhere reports the new order. */
    public final class ItemDragListener implements RecyclerViewDragDropManager.OnItemDragEventListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragPositionChanged(int fromPosition, int toPosition) {
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            // An unmoved drag selects the item at the start position.
            if (fromPosition == toPosition) {
                selectListener.onItemSelect(bookmarkAdapter.items.get(toPosition));
            } else if (result) {
                // The adapter's list has already been rearranged by onMoveItem, so the listener
                // receives the new order; a failed drop (result false) reports nothing.
                reorderListener.onReorder(bookmarkAdapter.items);
            }
        }

        @Override
        public void onItemDragMoveDistanceUpdated(int offsetX, int offsetY) {
        }
    }
}
