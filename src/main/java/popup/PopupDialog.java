package popup;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bratevo.smartbookmark.R;

import java.util.function.Consumer;

import model.BaseItem;
import model.Bookmark;

/** The app's dialogs: a title, then a message, a list or an item's fields, and OK or Cancel. */
public class PopupDialog extends AlertDialog.Builder {
    public PopupDialog(Context context, CharSequence title) {
        super(context);
        setTitle(title);
        // A null listener only dismisses, so Cancel changes nothing.
        setNegativeButton(android.R.string.cancel, null);
    }

    /** Shows the item's name and, for a bookmark, its URL; OK writes them to the item and hands it on. */
    public PopupDialog setItemFields(BaseItem item, Consumer<BaseItem> onOk) {
        // Inflated with no parent, since the dialog has no view tree yet.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item, null);
        EditText name = view.findViewById(R.id.dialog_name);
        EditText url = view.findViewById(R.id.dialog_url);
        name.setText(item.name);
        if (item instanceof Bookmark) {
            url.setText(((Bookmark) item).url);
        } else {
            // Other items hide the URL field, and OK then leaves them without a URL.
            url.setVisibility(View.GONE);
        }
        setView(view);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Fields are copied into the item only on OK; Cancel leaves it as it was.
            item.name = name.getText().toString();
            if (item instanceof Bookmark) {
                ((Bookmark) item).url = url.getText().toString();
            }
            onOk.accept(item);
        });
        // Returns this so calls chain like the builder's own setters.
        return this;
    }
}
