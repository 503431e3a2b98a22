/*
 * Adapts the platform's service callback for the bind started by TabsClient.bind: the raw binder
 * is wrapped as an ICustomTabsService proxy inside a BrowserService, and the subclass receives it
 * through onConnected as a ready ConnectedClient.
 */
package tabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

import service.BrowserService;

/** Turns the bound Custom Tabs service's binder into a client. */
public abstract class TabsServiceConnection implements ServiceConnection {
    public static final class ConnectedClient extends TabsClient {
        ConnectedClient(BrowserService service, ComponentName componentName) {
            super(service, componentName);
        }
    }

    /**
     * Final, so a subclass cannot bypass the wrapping and only ever sees the finished client.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        onConnected(new ConnectedClient(new BrowserService(ICustomTabsService.Stub.asInterface(binder)), name));
    }

    public abstract void onConnected(ConnectedClient client);
}
