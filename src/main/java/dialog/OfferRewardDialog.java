package dialog;

import android.content.DialogInterface;

import com.bratevo.smartbookmark.R;
import com.bratevo.smartbookmark.presentation.activity.MainActivity;

import popup.PopupDialog;

/** Offers a rewarded ad in exchange for an ad-free period; OK goes to the listener. */
public class OfferRewardDialog {
    public final PopupDialog dialog;

    public OfferRewardDialog(MainActivity activity, DialogInterface.OnClickListener listener) {
        dialog = new PopupDialog(activity, activity.getText(R.string.menu_main_offer_reward));
        // Cancel comes from PopupDialog and does nothing. Only OK reaches the listener.
        dialog.setMessage(R.string.offer_reward_message).setPositiveButton(android.R.string.ok, listener);
    }
}
