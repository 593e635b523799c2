/*
 * Hosts the three bottom-tab fragments, starts an app version check, and reacts to its result and
 * to event-bus messages. initView builds the fragments, sets each tab's click listener, fires the
 * home tab once and asks the presenter to check the version. switchFragment hides the current
 * fragment and shows or adds the next one, tracking it in currentFragment. log handles version
 * replies tagged appVersionUpdate and may open an upgrade dialog. Messages of type 105 or 106
 * clear the token and open WxLoginActivity.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.AppVersionBean;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;
import com.belbevio.happyholidaycalendar.view.fragment.HomeFragment;
import com.belbevio.happyholidaycalendar.view.fragment.PosterFragment;
import com.belbevio.happyholidaycalendar.view.fragment.SelfFragment;

import base.BaseActivity;
import logging.Logger;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import com.belbevio.happyholidaycalendar.util.ui.StatusBarUtils;
import com.common.helper.utils.AppUtils;
import app.dialog.UpgradeDialogFragment;
import app.listener.MainUpgradeListener;
import app.listener.ThemeBlueClickListener;
import app.listener.ThemeDarkClickListener;
import app.listener.ThemeWhiteClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements Logger {

  /**
   * The fragment now shown in the container; it is null until the first switch.
   */
  public Fragment currentFragment;
  public HomeFragment homeFragment;
  public PosterFragment posterFragment;
  public SelfFragment selfFragment;

  @BindView(R.id.rl_main_layout) public RelativeLayout bgLayout;
  @BindView(R.id.rb_main_bottom_tab_home) public RadioButton homeBtnRb;
  @BindView(R.id.rb_main_bottom_tab_poster) public RadioButton posterBtnRb;
  @BindView(R.id.rb_main_bottom_tab_self) public RadioButton selfBtnRb;

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void initView() {
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setLightMode(this);

    // Each fragment is made only when its field is null, so a repeated initView keeps the existing
    // instances; each one gets an empty argument Bundle.
    if (homeFragment == null) {
      homeFragment = new HomeFragment();
      Bundle bundle = new Bundle();
      homeFragment.setArguments(bundle);
    }
    if (posterFragment == null) {
      posterFragment = new PosterFragment();
      Bundle bundle = new Bundle();
      posterFragment.setArguments(bundle);
    }
    if (selfFragment == null) {
      selfFragment = new SelfFragment();
      Bundle bundle = new Bundle();
      selfFragment.setArguments(bundle);
    }

    homeBtnRb.setOnClickListener(new ThemeBlueClickListener(this));
    posterBtnRb.setOnClickListener(new ThemeWhiteClickListener(this));
    selfBtnRb.setOnClickListener(new ThemeDarkClickListener(this));
    // Simulates a tap so the home tab's listener runs once at start, before the version check is
    // requested.
    homeBtnRb.performClick();
    ((BasePresentImpl) presenter).appUpgradePresenter.checkVersion();
  }

  @Override
  public BasePresenter createPresenter() {
    return new BasePresentImpl(this);
  }

  /**
   * Takes the activity explicitly, and all changes go into one transaction that is committed at
   * the end.
   */
  public static void switchFragment(MainActivity activity, Fragment fragment) {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // An already added fragment is only hidden or shown, which keeps its view. A new fragment is
    // added to the container after the current one, if any, is hidden.
    if (fragment.isAdded()) {
      // 如果已经添加过了， 先 隐藏当前的，再 显示已经添加的页面
      transaction.hide(activity.currentFragment).show(fragment);
    } else {
      // 隐藏当前的页面，然后在添加现在的页面
      if (activity.currentFragment != null) {
        transaction.hide(activity.currentFragment);
      }
      transaction.add(R.id.fl_main_fragment_container, fragment);
    }

    String currentFragmentName = null;
    if (activity.currentFragment != null) {
      currentFragmentName = activity.currentFragment.getClass().getName();
    }
    String fragmentName = fragment.getClass().getName();
    // currentFragment is replaced only when the class differs, so switching to another instance of
    // the same class keeps the old reference.
    if (currentFragmentName == null || !currentFragmentName.equals(fragmentName)) {
      activity.currentFragment = fragment;
    }
    transaction.commit();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventMessageHandler(EventMessage msg) {
    // Types 105 and 106 share one path: the token is cleared and the login screen opens with
    // sendIsReLogin set to 1. Other types are ignored.
    switch (msg.type) {
      case 105:
      case 106:
        CommonUtils.clearToken(this);
        Bundle bundle = new Bundle();
        bundle.putInt("sendIsReLogin", 1);
        launchActivityWithExtras(WxLoginActivity.class, bundle);
        break;
    }
  }

  @Override
  public void log(int level, String tag, Object message) {
    // The progress dialog is hidden on every call, whatever the tag.
    toggleProgressDialog(false);
    // Version check. Versions are compared part by part as numbers, so "1.10" is newer than "1.9.1".
    if (CommonUtils.isSameIgnoreCase("appVersionUpdate", tag)) {
      switch (level) {
        // Level 2000 carries an AppVersionBean. The dialog is skipped when its data is null, when
        // the new name is not greater than the installed one, when the download URL is null or
        // empty, or when the name equals the saved ignoreVersion. Example: new 3.2 against
        // installed 3.1 with ignoreVersion 3.2 shows nothing.
        case 2000:
          AppVersionBean versionBean = (AppVersionBean) message;
          if (versionBean.getData() == null) return;
          String currentVersionName = CommonUtils.getVersionName(this);
          String newVersionName = versionBean.getData().getVersionName();
          String downloadUrl = versionBean.getData().getDownloadUrl();
          if (CommonUtils.compareVersion(newVersionName, currentVersionName) > 0) {
            if (CommonUtils.isNullOrEmpty(downloadUrl)) {
              return;
            }
          } else {
            return;
          }

          String toIgnoreVersion = PreferenceHelper.getString(this, "ignoreVersion");
          if (!CommonUtils.isNullOrEmpty(toIgnoreVersion)) {
            if (newVersionName.equals(toIgnoreVersion)) {
              return;
            }
          }

          AppVersionBean.DataBean bean = versionBean.getData();
          UpgradeDialogFragment upgrade = new UpgradeDialogFragment();
          String newVersion = bean.getVersionName();
          String detail = bean.getVersionDesc();
          FragmentManager fragmentManager = getSupportFragmentManager();
          // MainUpgradeListener receives this activity, the version data and the dialog, which is
          // shown under the tag AppUpdateDialogFragment.
          MainUpgradeListener listener = new MainUpgradeListener(this, bean, upgrade);
          upgrade.setVersion(newVersion);
          upgrade.setDetail(detail);
          upgrade.setListener(listener);
          upgrade.show(fragmentManager, "AppUpdateDialogFragment");
          break;

        default:
          // Any other level is treated as a failure carrying a BaseCallbackData, and its msg is
          // shown as a short toast.
          BaseCallbackData failureData = (BaseCallbackData) message;
          AppUtils.showToast(failureData.getMsg(), Toast.LENGTH_SHORT);
          break;
      }
    }
  }

  @Override
  public void info(String message) {
    toggleProgressDialog(false);
    AppUtils.showToast(message, Toast.LENGTH_SHORT);
  }

  @Override
  public boolean isEnabled() {
    // Reports false once the activity is finishing.
    return !isFinishing();
  }
}
