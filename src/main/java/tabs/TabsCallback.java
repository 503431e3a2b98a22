/*
 * Supplies the binder a Custom Tabs session needs; the browser may call any method, and each one
 * ignores the call.
 */
package tabs;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

/** The session's binder that the browser calls back; the app needs none of the calls. */
public class TabsCallback extends ICustomTabsCallback.Stub {
    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
    }

    @Override
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        // No result bundle is offered for extra callbacks.
        return null;
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
    }

    @Override
    public void onPostMessage(String message, Bundle extras) {
    }

    @Override
    public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
    }
}
