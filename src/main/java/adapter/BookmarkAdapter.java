/*
 * Shows a folder's items in a RecyclerView and lets the drag-and-drop library reorder them in
 * place. The list in items is the single source for counts, stable ids, binding and moves, so
 * whoever fills it must notify the adapter afterwards. onMoveItem rearranges that same list during
 * a drag, and BookmarkView reads it once the drag ends.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratevo.smartbookmark.R;
import com.bratevo.smartbookmark.presentation.view.BookmarkView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import model.BaseItem;
import model.Bookmark;
import model.Folder;

/** The open folder's items, as grid cells (mode 1), list rows (2) or list rows without icons (3). */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.Holder> implements DraggableItemAdapter<BookmarkAdapter.Holder> {
    /**
     * Filled from outside; its order is the display order and is changed directly by onMoveItem.
     */
    public List<BaseItem> items = new ArrayList<>();
    /**
     * Must be set before any row is tapped, since each row's click calls it.
     */
    public BookmarkView.OnItemClickListener itemListener;
    public RecyclerView recyclerView;
    private final Context context;
    private final int mode;

    public BookmarkAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        // Stable ids come from each item's database id, so ids must be unique within the list.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode 1 inflates the grid cell and any other mode inflates the list row, so both layouts
        // must contain item_name and item_icon.
        Holder holder = new Holder(LayoutInflater.from(context).inflate(mode == 1 ? R.layout.item_grid : R.layout.item_list, parent, false));
        // Mode 3 only hides the icon, which is still bound but not shown.
        holder.icon.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseItem item = items.get(position);
        holder.name.setText(item.name);
        // The click handler captures this item, so each rebind replaces it.
        holder.itemView.setOnClickListener(view -> itemListener.onItemClick(item));
        byte[] favicon = item instanceof Bookmark ? ((Bookmark) item).favicon : null;
        // decodeByteArray returns null for bytes it cannot decode, so an unreadable favicon falls
        // back to the type icon just as a missing one does.
        Bitmap bitmap = favicon == null ? null : BitmapFactory.decodeByteArray(favicon, 0, favicon.length);
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            // A SearchFolder is a Folder and gets the folder icon; anything that is neither a
            // Folder nor a Bookmark gets the search icon.
            holder.icon.setImageResource(item instanceof Folder ? R.drawable.ic_folder
                    : item instanceof Bookmark ? R.drawable.ic_bookmark : R.drawable.ic_search_item);
        }
    }

    @Override
    public boolean onCheckCanStartDrag(Holder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(Holder holder, int position) {
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing first shifts later indices, so toPosition is read against the shortened list:
        // [A, B, C] moved from 0 to 2 gives [B, C, A].
        items.add(toPosition, items.remove(fromPosition));
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * The fields are initialised after the superclass constructor has stored itemView, so the
     * lookups see the inflated view.
     */
    public static class Holder extends AbstractDraggableItemViewHolder {
        final TextView name = itemView.findViewById(R.id.item_name);
        final ImageView icon = itemView.findViewById(R.id.item_icon);

        Holder(View itemView) {
            super(itemView);
        }
    }
}
