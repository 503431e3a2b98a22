package tabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import service.BrowserService;

/** A browser's Custom Tabs service, once bound. */
public class TabsClient {
    public final BrowserService service;
    public final ComponentName componentName;

    /**
     * Package-private, so clients are made within this package, as TabsServiceConnection does once
     * connected.
     */
    TabsClient(BrowserService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /** Binds the Custom Tabs service of the browser package; the connection receives the client. */
    public static boolean bind(Context context, String packageName, TabsServiceConnection connection) {
        // The action is the one Custom Tabs browsers declare for their service; setPackage limits
        // the bind to that single browser.
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        intent.setPackage(packageName);
        // False when the package has no such service; BIND_WAIVE_PRIORITY leaves the browser's
        // process priority where it was.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
    }
}
