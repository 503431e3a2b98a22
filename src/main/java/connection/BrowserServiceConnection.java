package connection;

import android.content.ComponentName;

import tabs.TabsServiceConnection;

/** Hands the connected Custom Tabs client, and its loss, on to the callback. */
public class BrowserServiceConnection extends TabsServiceConnection {
    private final ServiceCallback callback;

    public BrowserServiceConnection(ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConnected(ConnectedClient client) {
        // The client is handed on as is.
        callback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The component name is dropped; the callback only learns that the connection is gone.
        callback.onServiceDisconnected();
    }
}
