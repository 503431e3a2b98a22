package splash;

import android.app.Activity;

/** Android 12 and later draw the launch theme's splash themselves; holding it works the same. */
public class Api31SplashScreen extends LegacySplashScreenImpl {
    /**
     * Adds nothing; the same pre-draw hold serves every version.
     */
    public Api31SplashScreen(Activity activity) {
        super(activity);
    }
}
