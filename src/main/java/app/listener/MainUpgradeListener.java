/*
 * Handles the upgrade dialog on the main screen: confirming opens the download URL in an external
 * app, while cancelling either closes MainActivity for a forced update or records the declined
 * version.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.belbevio.happyholidaycalendar.bean.AppVersionBean;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import app.dialog.ConfirmCancelListener;
import app.dialog.UpgradeDialogFragment;

public class MainUpgradeListener implements ConfirmCancelListener {

    public final MainActivity activity;
    public final AppVersionBean.DataBean bean;
    public final UpgradeDialogFragment dialog;

    public MainUpgradeListener(MainActivity activity, AppVersionBean.DataBean bean, UpgradeDialogFragment dialog) {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(bean.getDownloadUrl()));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // mustUpdate 1 marks a forced update, so declining finishes MainActivity rather than
        // letting the user carry on.
        if (bean.getMustUpdate() == 1) {
            activity.finish();
        } else {
            // Any other mustUpdate value saves the declined versionName under the ignoreVersion
            // preference key.
            PreferenceHelper.putString(activity, "ignoreVersion", bean.getVersionName());
        }
        dialog.dismiss();
    }

}
