package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the progress HUD library, which is not served here: a dialog with a spinner. */
public class KProgressHUD {
    /** The dialog, and the context it was made for. */
    public Dialog a;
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
