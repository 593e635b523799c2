/*
 * Handles the terms dialog on the welcome screen: agreeing stores isAgreeProtocol as true, closes
 * protocolDialog and lets WelcomeActivity continue through judgeNeedJump, while declining finishes
 * the welcome activity.
 */
package app.listener;

import com.belbevio.happyholidaycalendar.view.activity.WelcomeActivity;

import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import app.dialog.ConfirmCancelListener;

public class WelcomeProtocolListener implements ConfirmCancelListener {

    public final WelcomeActivity activity;

    public WelcomeProtocolListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The flag is written before judgeNeedJump runs, so that step sees the agreement already
        // recorded.
        PreferenceHelper.getInstance(activity).editor.putBoolean("isAgreeProtocol", true).commit();
        activity.protocolDialog.dismiss();
        activity.judgeNeedJump();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

}
