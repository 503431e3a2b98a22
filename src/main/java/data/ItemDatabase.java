/*
 * Keeps every folder, bookmark and search item in a single items table, with the type column
 * choosing the class when a row is read. Each item has a parent_id and a sort value; query lists
 * rows by sort and then id, and inserts and moves place an item after the current maximum sort of
 * its folder. The root folder is the only row created without a parent, and search skips it.
 * Deletes recurse through child items before removing the item itself.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.BaseItem;
import model.Bookmark;
import model.Folder;
import model.SearchItem;

/** The app's one database: folders, bookmarks and search items in one table; the root folder is id 1. */
public class ItemDatabase extends SQLiteOpenHelper {
    /**
     * The values stored in the type column; query maps 0 to Folder, 1 to Bookmark and any other
     * value to SearchItem.
     */
    static final int FOLDER = 0, BOOKMARK = 1, SEARCH_ITEM = 2;

    public ItemDatabase(Context context) {
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // query reads columns by position, so this order matters: 0 id, 1 parent_id, 2 type, 3
        // name, 4 url, 5 favicon, 6 created, 7 sort.
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, type INTEGER NOT NULL,"
                + " name TEXT, url TEXT, favicon BLOB, created INTEGER NOT NULL, sort INTEGER NOT NULL)");
        // The root row has a null parent_id and folder type, so it appears in no folder's list.
        db.execSQL("INSERT INTO items (id, type, created, sort) VALUES (1, 0, 0, 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public BaseItem getItem(long id) {
        List<BaseItem> items = query("id = ?", id);
        return items.isEmpty() ? null : items.get(0);
    }

    public List<BaseItem> getItems(long parentId) {
        return query("parent_id = ?", parentId);
    }

    /** Items other than the root whose name or URL contains text, ignoring case. */
    public List<BaseItem> search(String text) {
        // A null name or url makes instr yield NULL, which is not greater than 0, so only the
        // other column can match.
        return query("parent_id IS NOT NULL AND (instr(lower(name), lower(?)) > 0 OR instr(lower(url), lower(?)) > 0)", text, text);
    }

    /** Bookmarks: all of them, or only those without a favicon. */
    public List<BaseItem> getBookmarks(boolean all) {
        return query(all ? "type = ?" : "type = ? AND favicon IS NULL", BOOKMARK);
    }

    /** Stores a new item as the last of its folder and gives it its id. */
    public BaseItem insert(BaseItem item) {
        // The order is set on the object as well as in the row, so the caller's copy agrees with
        // the stored one.
        item.order = nextOrder(item.parentId);
        ContentValues values = values(item);
        // A SearchFolder is stored as a folder, since it is a Folder.
        values.put("type", item instanceof Folder ? FOLDER : item instanceof Bookmark ? BOOKMARK : SEARCH_ITEM);
        // type and created are written only here; update never changes them.
        values.put("created", item.created);
        // insertOrThrow raises an SQLException on failure instead of returning -1.
        item.id = getWritableDatabase().insertOrThrow("items", null, values);
        return item;
    }

    public BaseItem update(BaseItem item) {
        getWritableDatabase().update("items", values(item), "id = ?", new String[] {String.valueOf(item.id)});
        return item;
    }

    /** Puts the item last in the folder its parentId now names. */
    public BaseItem move(BaseItem item) {
        // nextOrder runs before the update, so the item does not count itself: a folder with sorts
        // 0 and 1 gives the moved item 2.
        item.order = nextOrder(item.parentId);
        return update(item);
    }

    /** Saves each item's position in the list as its order. */
    public List<BaseItem> reorder(List<BaseItem> items) {
        for (int i = 0; i < items.size(); i++) {
            // One UPDATE per item: for [C, A], C gets sort 0 and A gets sort 1.
            getWritableDatabase().execSQL("UPDATE items SET sort = ? WHERE id = ?", new Object[] {i, items.get(i).id});
        }
        return items;
    }

    /** Deletes the item and, for a folder, everything inside it. */
    public BaseItem delete(BaseItem item) {
        // Depth first: every child row, and its own children, is deleted before its parent.
        for (BaseItem child : getItems(item.id)) {
            delete(child);
        }
        getWritableDatabase().execSQL("DELETE FROM items WHERE id = ?", new Object[] {item.id});
        return item;
    }

    int nextOrder(long parentId) {
        // MAX is NULL for an empty folder, so COALESCE gives 0; for sorts 0, 1 and 4 the next
        // value is 5.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COALESCE(MAX(sort) + 1, 0) FROM items WHERE parent_id = ?", new String[] {String.valueOf(parentId)});
    }

    /**
     * Only bookmarks set url and favicon, so updating another kind of item leaves those columns
     * untouched.
     */
    static ContentValues values(BaseItem item) {
        ContentValues values = new ContentValues();
        values.put("parent_id", item.parentId);
        values.put("sort", item.order);
        values.put("name", item.name);
        if (item instanceof Bookmark) {
            values.put("url", ((Bookmark) item).url);
            values.put("favicon", ((Bookmark) item).favicon);
        }
        return values;
    }

    List<BaseItem> query(String where, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Arguments are bound as text; SQLite applies the integer affinity of id, parent_id
            // and type when comparing, so the text "5" still matches the integer 5.
            values[i] = String.valueOf(args[i]);
        }
        List<BaseItem> items = new ArrayList<>();
        // Items with the same sort keep a fixed order by id.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM items WHERE " + where + " ORDER BY sort, id", values)) {
            while (c.moveToNext()) {
                // The isNull check is needed because getLong returns 0 for NULL, which would give
                // the root a parent.
                Long parentId = c.isNull(1) ? null : c.getLong(1);
                int type = c.getInt(2);
                // A SearchItem is always built with a null query, since the table has no column
                // for one.
                items.add(type == FOLDER ? new Folder(c.getLong(0), parentId, c.getLong(6), c.getInt(7), c.getString(3))
                        : type == BOOKMARK ? new Bookmark(c.getLong(0), parentId, c.getLong(6), c.getInt(7), c.getString(3), c.getString(4), c.getBlob(5))
                        : new SearchItem(c.getLong(0), parentId, c.getLong(6), c.getInt(7), c.getString(3), null));
            }
        }
        return items;
    }
}
