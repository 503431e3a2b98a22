package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for an ad SDK's banner (not rebuilt): a grey strip labelled "Ad"; no ad service is reached. */
public class BannerViewBase extends FrameLayout {
    public BannerViewBase(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label);
    }

    public void pause() {
    }

    public void destroy() {
    }
}
