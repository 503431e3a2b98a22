/*
 * Builds a VIEW intent for the URL. When a Custom Tabs session exists, the intent carries that
 * session's binder and is pinned to the session's browser package; otherwise the system picks the
 * handler.
 */
package com.bratevo.smartbookmark.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import tabs.TabsSession;

public final class ExternalBrowserLauncher {
    /** Opens the URL in a browser, the session's one if any; ActivityNotFoundException when none. */
    public static void open(Activity activity, TabsSession session, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (session != null) {
            Bundle extras = new Bundle();
            // This extra links the intent to the session created on the service, so the browser
            // can match the tab to it.
            extras.putBinder("android.support.customtabs.extra.SESSION", session.callback.asBinder());
            intent.putExtras(extras);
            intent.setPackage(session.componentName.getPackageName());
        }
        activity.startActivity(intent);
    }
}
