package tabs;

import android.content.ComponentName;

import service.BrowserService;

/** A Custom Tabs session: links opened with it show in the session's browser. */
public class TabsSession {
    public final TabsCallback callback;
    public final ComponentName componentName;

    /**
     * The service is not kept; a session holds only the callback and the browser's component.
     */
    public TabsSession(BrowserService service, TabsCallback callback, ComponentName componentName) {
        this.callback = callback;
        this.componentName = componentName;
    }
}
