/*
 * Tests how a tapped bookmark is opened: through a Custom Tabs session when a browser with a
 * Custom Tabs service is installed, otherwise with a plain VIEW intent, and with a toast when no
 * activity can take the intent. The browser is faked by registering resolve infos with
 * Robolectric's package manager and a Binder that records each transaction code.
 */
package com.bratevo.smartbookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class BrowserTest extends AppTest {
    @Test
    public void opensABookmarkInTheCustomTabsSessionOfTheBrowser() throws Exception {
        List<Integer> calls = new ArrayList<>();
        // The browser's Custom Tabs service: it answers every call with true.
        Binder browser = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply is laid out as an AIDL reply: the no-exception marker, then the return
                // value, a boolean written as an int.
                calls.add(code);
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo browserInfo = new ResolveInfo();
        browserInfo.activityInfo = new ActivityInfo();
        browserInfo.activityInfo.packageName = "org.browser";
        browserInfo.serviceInfo = new ServiceInfo();
        browserInfo.serviceInfo.packageName = "org.browser";
        // The VIEW entry makes org.browser the handler of web links; the second entry lets the
        // intent built by TabsClient.bind, with the same action and package, resolve to a service.
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browserInfo);
        packages.addResolveInfoForIntent(new Intent("android.support.customtabs.action.CustomTabsService").setPackage("org.browser"), browserInfo);
        // Bind requests are answered with this component and the counting Binder, which
        // TabsServiceConnection.onServiceConnected then wraps.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("org.browser", "org.browser.Tabs"), browser);
        bookmark(1, "A", "http://a.example/");
        start();
        // ICustomTabsService's transactions: 2 is warmup, 3 is newSession.
        assertEquals(Arrays.asList(2, 3), calls);
        // Tapping the first bookmark should launch its URL in org.browser, carrying the session's
        // binder as an extra.
        tap(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("http://a.example/"), opened.getData());
        assertEquals("org.browser", opened.getPackage());
        assertNotNull(opened.getExtras().getBinder("android.support.customtabs.extra.SESSION"));
        // The browser's process dies: onStop still unbinds.
        activity.connection.onServiceDisconnected(null);
        controller.pause().stop().start().resume();
        // Exactly one connection must have been unbound, even though the service reported a
        // disconnect first.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void opensABookmarkWithAPlainViewIntentOrSaysThereIsNoBrowser() throws Exception {
        bookmark(1, "A", "http://a.example/");
        start();
        // No resolve infos are registered in this test, so the tap falls back to a VIEW intent
        // without package or extras.
        tap(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertNull(opened.getPackage());
        assertNull(opened.getExtras());
        // With activity checking on, startActivity fails when nothing resolves the intent, so the
        // second tap reaches the no-browser case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(0);
        assertEquals("No browser found", ShadowToast.getTextOfLatestToast());
    }
}
