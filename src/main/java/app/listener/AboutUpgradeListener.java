/*
 * Handles the upgrade dialog on the about screen: confirming opens the bean's download URL with an
 * ACTION_VIEW intent, leaving the download to whichever app handles the link, and either choice
 * dismisses the dialog with no other effect.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.belbevio.happyholidaycalendar.bean.AppVersionBean;
import com.belbevio.happyholidaycalendar.view.activity.AboutActivity;

import app.dialog.ConfirmCancelListener;
import app.dialog.UpgradeDialogFragment;

public class AboutUpgradeListener implements ConfirmCancelListener {

    public final AboutActivity activity;
    public final UpgradeDialogFragment dialog;
    public final AppVersionBean.DataBean bean;

    public AboutUpgradeListener(AboutActivity activity, UpgradeDialogFragment dialog, AppVersionBean.DataBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the URL; if no activity can handle it, startActivity throws
        // ActivityNotFoundException and dismiss is not reached.
        intent.setData(Uri.parse(bean.getDownloadUrl()));
        activity.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
