/*
 * Listener for a fade-in that makes its view visible when the animation starts, so a hidden view
 * shows the fade from its first frame; end and repeat do nothing.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;

/** Makes the view visible as its fade-in starts. */
public class FadeInAnimationListener implements Animation.AnimationListener {
    private final View view;

    public FadeInAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
