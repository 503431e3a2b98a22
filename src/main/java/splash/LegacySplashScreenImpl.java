/*
 * Handles the splash in two steps. install swaps the launch theme for the app theme.
 * setKeepOnScreenCondition then holds back drawing of the window's views until the condition turns
 * false, and after that lets every frame through.
 */
package splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bratevo.smartbookmark.R;

/** The splash: the launch theme shows until install, and the first frame waits while the condition holds. */
public class LegacySplashScreenImpl {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    final Activity activity;

    public LegacySplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        // Android expects setTheme before the content view is set, so install belongs before
        // setContentView.
        activity.setTheme(R.style.AppTheme);
    }

    public void setKeepOnScreenCondition(KeepOnScreenCondition condition) {
        View content = activity.getWindow().getDecorView();
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning false cancels this draw, so the splash stays; the check repeats on
                // each pre-draw pass.
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                // Removed once the condition fails, so later frames are no longer checked.
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
