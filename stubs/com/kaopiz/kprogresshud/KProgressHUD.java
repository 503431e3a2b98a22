package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the progress HUD library, which is not served here: a dialog with a spinner. */
public class KProgressHUD {
    /** The dialog. */
    public Dialog a;
    /** The context the HUD was made for. */
    public Context d;

    public KProgressHUD(Context context) {
        d = context;
        a = new Dialog(context);
        a.setContentView(new ProgressBar(context));
    }

    public KProgressHUD show() {
        a.show();
        return this;
    }
}
