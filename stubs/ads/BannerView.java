package ads;

import android.content.Context;

/** Stand-in for an ad SDK's banner view (not rebuilt); see BannerViewBase. */
public class BannerView extends BannerViewBase {
    public BannerView(Context context) {
        super(context);
    }
}
