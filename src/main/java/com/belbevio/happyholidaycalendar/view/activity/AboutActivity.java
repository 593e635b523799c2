/*
 * Shows the app version, service hours and a contact address, plus links to the two protocol
 * pages. initView fills the labels of the included rows and wires their clicks. Tapping the
 * version row shows the progress dialog and starts checkVersion on the upgrade presenter held by
 * BasePresentImpl. The reply arrives in log, which hides the dialog and then either toasts the
 * server message, marks the app as current, or opens the upgrade dialog. isEnabled stops replies
 * from being handled once the activity is finishing.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.AppVersionBean;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import logging.Logger;
import base.BaseActivity;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;
import app.dialog.UpgradeDialogFragment;
import app.listener.AboutUpgradeListener;

import com.common.helper.utils.AppUtils;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements Logger {

    @BindView(R.id.iv_back_btn)
    public ImageView backBtnIv;

    @BindView(R.id.actv_title_content)
    public AppCompatTextView titleTv;

    // 版本更新
    @BindView(R.id.include_about_checkUpdate)
    public ConstraintLayout checkUpdateLayout;
    /**
     * Found inside the included rows during initView rather than by ButterKnife. These fields stay
     * null until initView runs, and unbind does not clear them.
     */
    public TextView checkUpdateTitleTv;
    public TextView checkUpdateContentTv;

    // 客服时间
    @BindView(R.id.include_about_serviceTime)
    public ConstraintLayout serviceTimeLayout;
    public TextView serviceTimeTitleTv;
    public TextView serviceTimeContentTv;
    /**
     * Hidden so the service-time row, which has no click handler, shows no navigation arrow.
     */
    public ImageView serviceTimeArrowIv;

    // 联系邮箱
    @BindView(R.id.include_about_email)
    public ConstraintLayout emailContentLayout;
    public TextView emailTitleTv;
    public TextView emailContentTv;

    // 服务协议
    @BindView(R.id.actv_about_serviceProtocol)
    public TextView serviceProtocolTv;

    // 隐私协议
    @BindView(R.id.actv_about_privacyProtocol)
    public TextView privacyProtocolTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this);

        backBtnIv.setOnClickListener(v -> finish());
        titleTv.setText(AppUtils.getString(R.string.Self_Label_About));


        // The included rows share one item layout, so the same ids are looked up inside each row's
        // ConstraintLayout instead of across the whole activity.
        checkUpdateTitleTv = checkUpdateLayout.findViewById(R.id.tv_self_rv_item_title);
        checkUpdateContentTv = checkUpdateLayout.findViewById(R.id.tv_self_rv_item_content);
        checkUpdateTitleTv.setText(AppUtils.getString(R.string.Main_Label_GetNewVersion));
        // Prefixes "版本" to the installed version name, for example "版本1.2.0".
        String versionName = "版本" + CommonUtils.getVersionName(AboutActivity.this);
        checkUpdateContentTv.setText(versionName);
        checkUpdateContentTv.setVisibility(View.VISIBLE);
        // The cast relies on createPresenter returning BasePresentImpl. The progress dialog stays
        // up until log or info hides it.
        checkUpdateLayout.setOnClickListener(v -> {
            toggleProgressDialog(true);
            ((BasePresentImpl) presenter).appUpgradePresenter.checkVersion();
        });

        serviceTimeTitleTv = serviceTimeLayout.findViewById(R.id.tv_self_rv_item_title);
        serviceTimeContentTv = serviceTimeLayout.findViewById(R.id.tv_self_rv_item_content);
        serviceTimeArrowIv = serviceTimeLayout.findViewById(R.id.iv_self_rv_item_arrow);
        serviceTimeTitleTv.setText("客服时间");
        serviceTimeContentTv.setText("服务时间9:00~17:30");
        serviceTimeContentTv.setVisibility(View.VISIBLE);
        serviceTimeArrowIv.setVisibility(View.GONE);


        emailTitleTv = emailContentLayout.findViewById(R.id.tv_self_rv_item_title);
        emailContentTv = emailContentLayout.findViewById(R.id.tv_self_rv_item_content);
        emailTitleTv.setText("联系邮箱");
        emailContentTv.setText("service@mail.example");
        emailContentTv.setVisibility(View.VISIBLE);

        // DebouncingOnClickListener ignores further clicks until the current one has been posted,
        // which stops a double tap from starting two actions.
        emailContentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The recipient is read from the label at click time, so changing the text set
                // above changes where the mail goes.
                CommonUtils.sendEmail(AboutActivity.this, emailContentTv.getText().toString());
            }
        });

        serviceProtocolTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both protocol pages open only on API 23 or later; on older devices the click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    // The service row sends 1 and the privacy row sends 0 under the same key, and
                    // the target activity is the same for both.
                    bundle.putInt("sendProtocolType", 1);
                    launchActivityWithExtras(PrivacyProtocolActivity.class, bundle);
                }
            }
        });

        privacyProtocolTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendProtocolType", 0);
                    launchActivityWithExtras(PrivacyProtocolActivity.class, bundle);
                }
            }
        });


    }


    @Override
    public BasePresenter createPresenter() {
        return new BasePresentImpl(this);
    }


    @Override
    public void log(int code, String interfaceName, Object result) {
        // Only "appVersionUpdate" replies are handled, compared case-insensitively; replies for
        // other interfaces are ignored.
        if (CommonUtils.isSameIgnoreCase("appVersionUpdate", interfaceName)) {
            toggleProgressDialog(false);
            // Any code other than 2000 is a failure, and result is read as BaseCallbackData for
            // its message. AppUpgradePresenterImpl reports such replies as code 2.
            if (code != 2000) {
                AppUtils.showToast(((BaseCallbackData) result).getMsg(), Toast.LENGTH_SHORT);
                return;
            }

            // On success, result must be an AppVersionBean; otherwise this cast throws
            // ClassCastException.
            AppVersionBean callbackData = (AppVersionBean) result;

            if (callbackData.getData() == null) { // data 字段为 null 表示没有新版本
                checkUpdateContentTv.setText(AppUtils.getString(R.string.Main_Label_AlreadyNewVersion));
                return;
            }

            // Versions are compared part by part as numbers, so "1.3.0" is newer than "1.2.10".
            String oldVersion = CommonUtils.getVersionName(AboutActivity.this);
            String newVersion = callbackData.getData().getVersionName();
            String newVersionUrl = callbackData.getData().getDownloadUrl();
            // A result of 0 or less means the server version is the same or older. For example,
            // server "1.2.0" against installed "1.2.0" gives 0 and shows the up-to-date label.
            if (CommonUtils.compareVersion(newVersion, oldVersion) <= 0) {
                checkUpdateContentTv.setText(AppUtils.getString(R.string.Main_Label_AlreadyNewVersion));
                return;
            }

            // A newer version with no download URL is still shown as up to date, because there is
            // nothing to download.
            if (CommonUtils.isNullOrEmpty(newVersionUrl)) {
                checkUpdateContentTv.setText(AppUtils.getString(R.string.Main_Label_AlreadyNewVersion));
                return;
            }

            // 提示有新版本
            AppVersionBean.DataBean data = callbackData.getData();
            showUpgradeDialog(data);

        }
    }

    @Override
    public void info(String message) {
        toggleProgressDialog(false);
        AppUtils.showToast(message, Toast.LENGTH_SHORT);
    }


    @Override
    public boolean isEnabled() {
        // The presenter checks this before calling log, so replies that arrive after finish() are
        // dropped.
        return !isFinishing();
    }


    /**
     * The listener gets the activity, the dialog and the version data. The tag identifies the
     * dialog within the support fragment manager.
     */
    private void showUpgradeDialog(AppVersionBean.DataBean data) {
        final UpgradeDialogFragment dialog = new UpgradeDialogFragment();
        AboutUpgradeListener listener = new AboutUpgradeListener(this, dialog, data);
        dialog.version = data.getVersionName();
        dialog.detail = data.getVersionDesc();
        dialog.listener = listener;
        dialog.show(getSupportFragmentManager(), "AppUpdateDialogFragment");
    }
}
