package listener;

import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import splash.LegacySplashScreenImpl;

/** Keeps the splash on screen until the activity's first folder has loaded. */
public class SplashKeepCondition implements LegacySplashScreenImpl.KeepOnScreenCondition {
    private final MainActivity activity;

    public SplashKeepCondition(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Asked before each frame. Once currentItem is set, the listener removes itself and never
        // asks again.
        return activity.currentItem == null;
    }
}
