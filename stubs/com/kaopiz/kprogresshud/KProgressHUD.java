package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the progress HUD library, which is not served here: a dialog with a spinner. */
public class KProgressHUD {
    public Dialog progressDialog;
    public Context context;

    public KProgressHUD(Context context) {
        this.context = context;
        progressDialog = new Dialog(context);
        progressDialog.setContentView(new ProgressBar(context));
    }

    public KProgressHUD show() {
        progressDialog.show();
        return this;
    }
}
