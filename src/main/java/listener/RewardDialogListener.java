/*
 * Handles OK on the reward offer: shows a progress HUD and starts loading a rewarded ad, with the
 * result going to a callback of the activity.
 */
package listener;

import android.content.DialogInterface;

import com.bratevo.smartbookmark.presentation.activity.MainActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import reward.RewardedAdHandle;

/** The reward offer's OK: shows the progress HUD while a rewarded ad loads. */
public class RewardDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public RewardDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored on the activity so that the activity's other code can reach the HUD later.
        activity.progressHud = new KProgressHUD(activity).show();
        // An inner-class callback bound to this activity instance.
        RewardedAdHandle.load(activity, activity.new RewardedAdLoadCallback());
    }
}
