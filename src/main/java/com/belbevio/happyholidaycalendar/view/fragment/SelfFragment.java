/*
 * Runs the personal screen, which shows the user's avatar and nickname from a network request, a
 * fixed list of menu rows that each open an activity, and a separate logout row. loadUserInfo
 * opens a progress dialog and requests the user info with the presenter's auth header. The Logger
 * methods log and info close that dialog. They then fill the header views, show a toast, or clear
 * the token and post a bus event for a logout. The info reloads when the fragment is unhidden or a
 * bus message of type 114 arrives.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import base.BaseFragment;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.bean.BaseCallbackData;
import com.belbevio.happyholidaycalendar.bean.MyBean;
import com.belbevio.happyholidaycalendar.bean.OtherViewItemBean;
import logging.Logger;
import subscriber.EventSinkF;
import com.belbevio.happyholidaycalendar.mvp.presenter.BasePresentImpl;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import com.belbevio.happyholidaycalendar.util.event.EventMessage;
import app.net.ApiClient;
import com.belbevio.happyholidaycalendar.view.activity.AboutActivity;
import com.belbevio.happyholidaycalendar.view.activity.ShareActivity;
import com.belbevio.happyholidaycalendar.view.activity.SuggestionActivity;
import com.belbevio.happyholidaycalendar.view.adapter.OtherItemRvAdapter;

import com.common.helper.utils.AppUtils;

import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfFragment extends BaseFragment implements Logger {

    /**
     * Only a result with this request code and RESULT_OK finishes the host activity in
     * onActivityResult, so whatever launches for a result must use the same code.
     */
    public static final int REQUEST_CODE_ONLY = 207;

    @BindView(R.id.iv_fragment_self_useHead)
    public ImageView userHeaderIv;
    @BindView(R.id.tv_fragment_self_useName)
    public TextView userNameTv;
    @BindView(R.id.rv_fragment_self_itemContent)
    public RecyclerView otherItemRv;

    @BindView(R.id.include_fragment_self_logout)
    public ConstraintLayout logoutLayout;
    @BindView(R.id.iv_self_rv_item_icon)
    public ImageView logoutIconIv;
    @BindView(R.id.tv_self_rv_item_title)
    public TextView logoutTitleTv;

    public OtherItemRvAdapter otherItemAdapter;
    /**
     * The click handler indexes this list by adapter position; initView replaces it before
     * creating the adapter, so both work on the same list.
     */
    public List<OtherViewItemBean> otherItems = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // loadUserInfo casts the presenter to BasePresentImpl, so this must keep returning that
        // type or the cast throws ClassCastException.
        return new BasePresentImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_self;
    }

    @Override
    public void initView(View view) {
        AppUtils.logInfo("initView()");
        // With no host activity, no view is wired and no user info is requested.
        if (getActivity() == null) return;

        // Insertion order fixes the row positions: 0 is suggestion, 1 is invite friend and 2 is
        // about; the click handler maps a position straight to that row's activity class.
        ArrayList<OtherViewItemBean> itemList = new ArrayList<>();
        OtherViewItemBean itemBean;
        itemBean = new OtherViewItemBean();
        itemBean.setImgResId(R.drawable.ic_self_suggestion);
        itemBean.setTitle(AppUtils.getString(R.string.Self_Label_Suggestion));
        itemBean.setContent("");
        itemBean.setActivityClass(SuggestionActivity.class);
        CommonUtils.addIfNotNull(itemList, itemBean);

        itemBean = new OtherViewItemBean();
        itemBean.setImgResId(R.drawable.ic_self_invite_friend);
        itemBean.setTitle(AppUtils.getString(R.string.Self_Label_InviteFriend));
        itemBean.setContent("");
        itemBean.setActivityClass(ShareActivity.class);
        CommonUtils.addIfNotNull(itemList, itemBean);

        itemBean = new OtherViewItemBean();
        itemBean.setImgResId(R.drawable.ic_self_about);
        itemBean.setTitle(AppUtils.getString(R.string.Self_Label_About));
        itemBean.setContent("");
        itemBean.setActivityClass(AboutActivity.class);
        CommonUtils.addIfNotNull(itemList, itemBean);

        otherItems = itemList;
        otherItemAdapter = new OtherItemRvAdapter(otherItems);
        otherItemRv.setLayoutManager(new LinearLayoutManager(getContext()));
        otherItemRv.setAdapter(otherItemAdapter);

        // The logout row is not part of the adapter, so its icon and title are set here directly.
        logoutIconIv.setImageResource(R.drawable.ic_self_invite_logout);
        logoutTitleTv.setText(AppUtils.getString(R.string.Self_Label_Logout));

        userHeaderIv.setOnClickListener(new UserHeaderClickListener(this));
        userNameTv.setOnClickListener(new UserNameClickListener(this));

        // For example, tapping row 1 reads otherItems.get(1) at click time and launches
        // ShareActivity.
        otherItemAdapter.setOnItemClickListener((adapter, view1, position) -> launchActivity(otherItems.get(position).getActivityClass()));

        logoutLayout.setOnClickListener(new LogoutClickListener(this));

        // Loads once per view creation; later refreshes come from onHiddenChanged and the bus
        // handler.
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ONLY
                && resultCode == RESULT_OK) {
            if (getActivity() == null) return;
            getActivity().finish();
        }
    }

    public final void loadUserInfo() {
        // The dialog opened here is closed in log or info.
        toggleProgressDialog(true);
        BasePresentImpl presentImpl = (BasePresentImpl) presenter;
        // The presenter's auth header becomes the token argument of getMyInfo.
        String token = presentImpl.getAuthHeader();
        // The request runs on the io scheduler and delivers on the main thread; AutoDispose ties
        // the subscription to the presenter's scope, and presentImpl.callback receives the result.
        ApiClient.getInstance().getService().getMyInfo(token).doOnSubscribe(EventSinkF.instance)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(presentImpl)).subscribe(presentImpl.callback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible again triggers a reload; hiding does nothing.
        if (!hidden) {
            loadUserInfo();
        }
    }

    /**
     * Runs on the main thread, so loadUserInfo can touch the dialog and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessageHandler(EventMessage message) {
        switch (message.type) {
            // Message type 114 reloads the user info, and every other type is ignored.
            case 114:
                AppUtils.logInfo("updateUserInfo()");
                loadUserInfo();
                break;

            default:
        }
    }

    /**
     * Closes the progress dialog first on every call, then compares op ignoring case. For "my", a
     * what of 200 means obj is a MyBean whose avatar and nickname are shown. For "logout", a what
     * of 200 clears the stored token. Any other what casts obj to BaseCallbackData and toasts its
     * message, and other ops only close the dialog.
     */
    @Override
    public void log(int what, String op, Object obj) {
        this.toggleProgressDialog(false);
        if (CommonUtils.isSameIgnoreCase("my", op)) {
            if (what == 200) {
                MyBean myBean = (MyBean) obj;
                MyBean.DataBean.UserInfoBean userInfoBean = myBean.getData().getUserInfo();
                AppUtils.loadImage(getContext(), userInfoBean.getAvatar(), R.drawable.ic_head_photo_default, userHeaderIv);
                userNameTv.setText(userInfoBean.getNickname());
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) obj;
                this.showToast(callbackData.getMsg());
            }
        } else if (CommonUtils.isSameIgnoreCase("logout", op)) {
            if (what == 200) {
                // The token is cleared before message 106 is posted, so subscribers already see
                // the logged-out state.
                CommonUtils.clearToken(getContext());
                EventBusHelper.getInstance().post(new EventMessage(106));
            } else {
                BaseCallbackData callbackData = (BaseCallbackData) obj;
                this.showToast(callbackData.getMsg());
            }
        }
    }

    @Override
    public void info(String info) {
        this.toggleProgressDialog(false);
        this.showToast(info);
    }

    @Override
    public boolean isEnabled() {
        // True only while the fragment is added and resumed.
        return isAdded() && isResumed();
    }
}
