/*
 * Binds the WeChat login screen's views into WxLoginActivity and attaches the login button's click
 * handler. A click needs the privacy checkbox to be ticked; then it shows the progress dialog and
 * sends a WeChat authorization request through target.wxApi. unbind clears the checkbox and
 * protocol link fields and detaches the click listener.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.belbevio.happyholidaycalendar.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.helper.utils.AppUtils;

/**
 * @Description:微信登录界面控件绑定
 */
public class WxLoginActivity_ViewBinding implements Unbinder {
    public WxLoginActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    public View loginBtnView;

    public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
        this.target = target;

        // One lookup serves both the loginBtnTv field and the click listener. The message names
        // both for the error thrown when the id is missing.
        View view = Utils.findRequiredView(source,
                R.id.view_wx_login_wxLoginBtn, "field 'loginBtnTv' and method 'wxLoginHandler'");
        target.loginBtnTv = Utils.castView(view,
                R.id.view_wx_login_wxLoginBtn,
                "field 'loginBtnTv'",
                TextView.class);
        loginBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap does not send two requests.
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                //判断当前是否已同意隐私协议，如果没有进行提示，而不提起微信登录
                if (!target.privacyCb.isChecked()) {
                    AppUtils.showToast(target.getString(R.string.Login_Msg_PrivacyTip4),
                            Toast.LENGTH_SHORT);
                } else {
                    // The dialog stays up until the activity hides it in handlerWXOpenId, log or
                    // info.
                    target.toggleProgressDialog(true);
                    //请求微信登录验证
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo is the scope that the later userinfo profile request relies
                    // on.
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    target.wxApi.sendReq(req);
                }
            }
        });
        target.serviceProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_login_serviceProtocol,
                "field 'serviceProtocolTv'", TextView.class);
        target.privacyProtocolTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_login_privacyProtocol,
                "field 'privacyProtocolTv'", TextView.class);
        target.privacyCb = Utils.findRequiredViewAsType(source, R.id.cb_wx_login_privacyCb, "field 'privacyCb'",
                CheckBox.class);
    }

    @Override
    public void unbind() {
        WxLoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceProtocolTv = null;
        target.privacyProtocolTv = null;
        target.privacyCb = null;

        // Removing the listener stops a late click from reaching the target after its fields are
        // cleared.
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
