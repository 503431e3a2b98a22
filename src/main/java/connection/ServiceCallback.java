/*
 * Receives the connected Custom Tabs client, and later notice that the connection was lost.
 */
package connection;

import tabs.TabsServiceConnection;

public interface ServiceCallback {
    void onServiceConnected(TabsServiceConnection.ConnectedClient client);

    void onServiceDisconnected();
}
