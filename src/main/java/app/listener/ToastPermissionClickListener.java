/*
 * Before opening the image picker on ToastContentActivity, makes sure camera and external storage
 * write permissions are held on Android 6.0 and later, where they are granted at runtime; older
 * versions grant them at install and go straight to the picker.
 */
package app.listener;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import butterknife.internal.DebouncingOnClickListener;

import util.CommonUtils;

/**
 * Describe : 弹窗内容界面--权限申请点击监听
 */
public class ToastPermissionClickListener extends DebouncingOnClickListener {

    public final ToastContentActivity activity;

    public ToastPermissionClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Cleared on each tap so a fresh request starts from a clean state; the request's outcome
        // goes to activity.onPermissionResult.
        activity.permissionDenied = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // A request is made if either permission is missing; the picker opens here only when
            // both are already granted.
            if (CommonUtils.isAnyPermissionMissing(activity, permissions)) {
                CommonUtils.requestPermissions(activity, result ->
                        activity.onPermissionResult(result), permissions);
            } else {
                activity.openImagePicker();
            }
        } else {
            activity.openImagePicker();
        }
    }

}
