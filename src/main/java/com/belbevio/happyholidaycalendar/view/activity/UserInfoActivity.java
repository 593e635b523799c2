/*
 * Shows the signed-in user's avatar and nickname from cached login data, and lets the user change
 * the avatar, edit the nickname or log out. Changing the avatar is a chain of asynchronous steps.
 * The picker gives a file path and the presenter fetches an upload token. log() then compresses
 * and uploads the image, uploadComplete sends the resulting address to the presenter, and log()
 * finally saves it in the cached login data. selectedImagePath and uploadedAvatarUrl carry state
 * between these steps. When anything changed, both back routes post event 114.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.application.MyApplication;
import base.BaseActivity;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.LoginCallbackData;
import com.belbevio.happyholidaycalendar.bean.QiNiuCallbackData;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;
import app.ui.listener.UiListener;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import logging.Logger;

import com.common.helper.utils.AppUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.Permission;
import com.ypx.imagepicker.bean.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity implements Logger, View.OnClickListener {

    @BindView(R.id.iv_back_btn) public ImageView backBtnIv;
    @BindView(R.id.actv_title_content) public AppCompatTextView titleTv;
    @BindView(R.id.tv_user_info_headerLabel) public TextView headerLabelTv;
    @BindView(R.id.iv_user_info_header) public ImageView userHeaderIv;
    @BindView(R.id.tv_user_info_nameLabel) public TextView nameLabelTv;
    @BindView(R.id.tv_user_info_nameContent) public TextView userNameTv;
    @BindView(R.id.tv_user_info_logout) public TextView logoutBtnTv;

    /**
     * Path of the picked image. It is set by onImagePickComplete, read when the token arrives and
     * again after the profile edit succeeds, and then reset to empty.
     */
    public String selectedImagePath = "";
    public boolean permissionDenied;
    /**
     * Null when there is no cached login. initView then shows only the default avatar.
     */
    public LoginCallbackData.DataBean loginData;
    /**
     * Set by a successful avatar edit or nickname edit, and checked on both back routes.
     */
    public boolean userInfoChanged = false;
    public String uploadedAvatarUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresentImpl(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);
        backBtnIv.setOnClickListener(this::onBackClick);
        titleTv.setText(AppUtils.getString(R.string.UserInfo_Label_personInfo));

        // 获取缓存的用户信息
        loginData = CommonUtils.getLoginData(this);
        if (loginData != null) {
            AppUtils.loadImage(this, loginData.getUser_info().getAvatar(),
                    R.drawable.ic_head_photo_default, userHeaderIv);
            userNameTv.setText(loginData.getUser_info().getNickname());
        } else {
            userHeaderIv.setImageResource(R.drawable.ic_head_photo_default);
        }

        // The avatar label and the avatar image share one branch in onClick, and so do the
        // nickname label and the nickname text.
        headerLabelTv.setOnClickListener(this);
        userHeaderIv.setOnClickListener(this);
        nameLabelTv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);
        // The logout button sends the logout request; log() handles its "logout" response.
        logoutBtnTv.setOnClickListener(v -> {
            toggleProgressDialog(true);
            ((BasePresentImpl)presenter).logout();
        });
    }

    /**
     * Posts the same event as onBackPressed, so the toolbar button and the system back key both
     * report a change.
     */
    public void onBackClick(View view) {
        if (userInfoChanged) {
            EventBusHelper.getInstance().post(new EventMessage(114));
        }
        finish();
    }

    /**
     * This step only resolves and stores the path. Compression waits until the token request
     * answers in log(), so the file must still exist at that point. The progress dialog is opened
     * only when a path was found.
     */
    public void onImagePickComplete(ArrayList<ImageItem> images) {
        selectedImagePath = CommonUtils.getFilePathFromUri(this, images.get(0).getUri());
        AppUtils.logDebug("onImagePickComplete() photoPath = " + selectedImagePath +
                "; photoUri = " + images.get(0).getUri() +
                "; photoCorpUrl = " + images.get(0).cropUrl +
                "; photoCorpUrl = " + images.get(0).cropUrl);
        if (CommonUtils.isNullOrEmpty(selectedImagePath)) {
            AppUtils.showToast("获取图片路径失败.", Toast.LENGTH_SHORT);
        } else {
            toggleProgressDialog(true);
            ((BasePresentImpl)presenter).getQiniuToken();
        }
    }

    /**
     * RxPermission申请权限结果
     */
    public void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            // User granted permission
        } else if (permission.shouldShowRequestPermissionRationale) {
            // Denied permission without ask never again
            permissionDenied = true;
            AppUtils.showToast(permission.name + "未授权无法使用此功能", Toast.LENGTH_SHORT);
        } else {
            // Denied permission with ask never again. Need to go to the settings
            permissionDenied = true;
            AppUtils.showToast(permission.name + "授权被拒，请前往设置界面手动授权后再来使用此功能", Toast.LENGTH_SHORT);
        }
        // 权限被拒后不再打开相册
        if (!permissionDenied) {
            // onClick resets permissionDenied before each attempt, so an earlier denial does not
            // block a new one. Within one request, any denied result keeps the picker closed.
            openImagePicker();
        }
    }

    /**
     * 打开相册
     */
    public final void openImagePicker() {
        CommonUtils.openImagePicker(this, 1, this::onImagePickComplete);
    }

    /**
     * Dispatches presenter responses by API name, compared ignoring case. Code 200 means success,
     * and the response is cast to the type that endpoint returns. Any other code casts it to
     * BaseCallbackData to read its message. Other API names are ignored.
     */
    @Override
    public void log(int code, String apiPosition, Object response) {
        if (CommonUtils.isSameIgnoreCase("qiniu/token", apiPosition)) {
            if (code == 200) {
                // The token is captured by the observer below and used only for this one upload.
                String uploadToken = ((QiNiuCallbackData)response).getData();
                // subscribeOn moves the decode and the compression onto the computation pool
                // wherever it is placed in the chain. The byte array reaches onNext on the main
                // thread.
                Observable.just(selectedImagePath)
                        .map(p -> CommonUtils.compressBitmap(BitmapFactory.decodeFile(p)))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<byte[]>() {
                            public Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(byte[] bytes) {
                                // Progress and completion both go to uploadProgressListener, whose
                                // uploadComplete continues the chain.
                                UiListener uiListener = uploadProgressListener;
                                try {
                                    // The upload key is random, so no two uploads share a key
                                    // and the upload credential stays out of the object's name.
                                    String uploadKey = UUID.randomUUID().toString();
                                    // UploadOptions carries only the progress callback. It has no
                                    // extra parameters, no mime type and no cancellation signal,
                                    // and CRC checking is off.
                                    MyApplication.uploadManager.put(bytes, uploadKey, uploadToken, (key, info, result) ->
                                            AppUtils.notifyUploadComplete(uiListener, key, info, result), new UploadOptions(null
                                            , null, false, uiListener::uploadProgress, null));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An unreadable or undecodable picture ends here: the dialog closes and says so.
                                toggleProgressDialog(false);
                                AppUtils.showToast("图片压缩失败", Toast.LENGTH_SHORT);
                                disposable.dispose();
                            }

                            @Override
                            public void onComplete() {
                                disposable.dispose();
                            }
                        });
            } else {
                // The chain stops here, so the dialog opened in onImagePickComplete is closed.
                AppUtils.logInfo("获取七牛云token失败.");
                toggleProgressDialog(false);
                AppUtils.showToast(((BaseCallbackData) response).getMsg(), Toast.LENGTH_SHORT);
            }
        } else if (CommonUtils.isSameIgnoreCase("user/edit", apiPosition)) {
            // Both outcomes close the dialog that has stayed open since the token request.
            toggleProgressDialog(false);
            if (code == 200) {
                userInfoChanged = true;
                // uploadedAvatarUrl is set by uploadComplete before this request is sent.
                loginData.getUser_info().setAvatar(uploadedAvatarUrl);
                PreferenceHelper.putObject(this, loginData, "saveLoginDataHandler");
                // The header shows the local picked file, not the uploaded address. The path is
                // cleared right after, so this line must run first.
                AppUtils.loadImage(this, selectedImagePath, 0, userHeaderIv);
                selectedImagePath = "";
                AppUtils.showToast("头像修改成功", Toast.LENGTH_SHORT);
            } else {
                AppUtils.showToast(((BaseCallbackData) response).getMsg(), Toast.LENGTH_SHORT);
            }
        } else if (CommonUtils.isSameIgnoreCase("logout", apiPosition)) {
            toggleProgressDialog(false);
            if (code == 200) {
                // Clears the stored token and posts event 106 before closing this screen.
                CommonUtils.clearToken(this);
                EventBusHelper.getInstance().post(new EventMessage(106));
                finish();
            } else {
                AppUtils.showToast(((BaseCallbackData) response).getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Any message from the presenter ends the current operation: the dialog closes and the text is
     * shown.
     */
    @Override
    public void info(String message) {
        toggleProgressDialog(false);
        AppUtils.showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public boolean isEnabled() {
        return !isFinishing();
    }

    /**
     * Receives upload progress through the callback passed in onNext, and completion through
     * AppUtils.notifyUploadComplete.
     */
    public UiListener uploadProgressListener = new UiListener() {
        @Override
        public void uploadProgress(String key, double percent) {
            // 只记录上传进度
            AppUtils.logInfo("uploadProgress() percent = " + percent);
        }

        @Override
        public void uploadComplete(String key, ResponseInfo info, JSONObject result) {
            if (info.isOK()) {
                // The avatar's address is the key on the upload host.
                String host = System.getProperty("qiniu.upload.host");
                uploadedAvatarUrl = host != null ? "http://" + host + "/" + key : key;
                ((BasePresentImpl) presenter).updateUserInfo("avatar", uploadedAvatarUrl);
            } else {
                // The SDK reports a failed request on its network thread; the dialog and the toast need the main one.
                runOnUiThread(() -> {
                    toggleProgressDialog(false);
                    AppUtils.showToast(info.error, Toast.LENGTH_SHORT);
                });
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 204 is the request code used by onClick to open the nickname editor. A cancelled edit
        // leaves everything unchanged. The new nickname is read back from cached login data, not
        // from the result intent.
        if (requestCode == 204
                && resultCode == RESULT_OK) {
            // 编辑成功回来
            userInfoChanged = true;
            // 获取缓存的用户信息
            loginData = CommonUtils.getLoginData(this);
            if (loginData != null) {
                userNameTv.setText(loginData.getUser_info().getNickname());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (userInfoChanged) {
            EventBusHelper.getInstance().post(new EventMessage(114));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_info_headerLabel:
            case R.id.iv_user_info_header:
                permissionDenied = false;
                // Runtime permissions exist only from Android 6.0. Earlier versions grant them at
                // install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When neither permission is missing, no request is made. Otherwise both are
                    // requested, and the outcome goes to onPermissionResult.
                    if (!CommonUtils.isAnyPermissionMissing(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    })) {
                        openImagePicker();
                    } else {
                        CommonUtils.requestPermissions(this,
                                this::onPermissionResult,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    openImagePicker();
                }
                break;
            case R.id.tv_user_info_nameLabel:
            case R.id.tv_user_info_nameContent: {
                // The editor receives a title and the current nickname. Its result comes back
                // through onActivityResult with request code 204.
                Bundle bundle = new Bundle();
                bundle.putString("sendEditTitleKey", "昵称编辑");
                bundle.putString("sendEditContentKey", userNameTv.getText().toString());
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 204);
            }
            break;
            default:
                break;
        }
    }
}
