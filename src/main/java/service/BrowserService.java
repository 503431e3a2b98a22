package service;

import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;

import tabs.TabsCallback;

/** The calls the app makes on a browser's Custom Tabs service. */
public class BrowserService {
    private final ICustomTabsService service;

    public BrowserService(ICustomTabsService service) {
        this.service = service;
    }

    public boolean warmup() throws RemoteException {
        // 0 is the flags argument. The result tells whether the browser accepted the warm-up.
        return service.warmup(0L);
    }

    public boolean newSession(TabsCallback callback) throws RemoteException {
        // false when the browser refuses the session; the callback becomes the session's binder.
        return service.newSession(callback);
    }
}
