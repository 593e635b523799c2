/*
 * Base screen that wires each activity into shared app plumbing. onCreate registers it with the
 * event bus and the activity stack, attaches the presenter, then builds the layout through the
 * subclass hooks, and onDestroy undoes each of those steps. It also drops a second launch of the
 * same target within one second and shows a single reused loading dialog. It clears input-method
 * fields still holding this activity's views, and makes the main screen need a double back press
 * to exit.
 */
package base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belbevio.happyholidaycalendar.R;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import com.belbevio.happyholidaycalendar.view.activity.MainActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.common.helper.utils.AppUtils;

import app.dialog.LoadingDialog;

import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;

import java.lang.reflect.Field;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Time of the last back press on the main screen, in ms. It starts at 0, so the first press
     * only shows the tip.
     */
    public long lastBackPressTime;

    public P presenter;

    /**
     * 用于页面跳转时防止点击穿透检测
     */
    public boolean isStartingActivity = false;
    /**
     * 记录跳转时间，用于屏蔽短时间内的重复跳转
     */
    public long activityJumpTime;
    /**
     * Class name of the target stored by the first launch in the current one-second window; it is
     * empty when no window is open.
     */
    public String tempTargetClassName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // Has to run before setContentView, since a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题(应用名称)

        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().addActivity(this);

        // 每次创建Activity前都要调用这句代码
        presenter = createPresenter();
        if (presenter != null) {
            // Attached before the layout is built, so initView and afterInitViews can already call
            // the presenter.
            presenter.attachView((V) this);
        }

        beforeSetContentView();
        setContentView(getLayoutId());
        // Binding after setContentView is what lets ButterKnife find the annotated views.
        ButterKnife.bind(this);
        initView();
        afterInitViews();
    }

    /**
     * 本方法永远在initView()前运行，可用于早于setContentView前预处理
     */
    public void beforeSetContentView() {
    }

    public void afterInitViews(){
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBusHelper.unregister(this);
        ActivityStack.getInstance().removeActivity( this );
        fixInputManagerLeak(this);
        // 每次销毁Activity后必须调用这句代码，避免内存泄露
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    ////////////////////////////////////////////////
    // 用于禁止页面快速点击
    ////////////////////////////////////////////////
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

        // 1秒内重复跳转同一页面时屏蔽
        boolean isJumpStatusOk;

        // Activity.startActivity also ends up in this method, so plain launches are filtered too.
        // Example: a tap to A at t=0 opens a window and launches, and A again at t=400 is dropped.
        // B at t=400 launches but leaves the window on A, and A at t=1200 launches after the
        // reset.
        AppUtils.logDebug("startActivityCheck()");
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            if (!isStartingActivity) {
                isStartingActivity = true;
                activityJumpTime = System.currentTimeMillis();
                tempTargetClassName = intent.getComponent().getClassName();
                AppUtils.logDebug("startActivityCheck() isStartingActivity = " + isStartingActivity + "; mActivityJumpTime = " + activityJumpTime + "mTempTargetClassName = " + tempTargetClassName);
                // Resets the window 1000 ms later through a Handler bound to the calling thread's
                // looper.
                new Handler().postDelayed(this::resetTempParam, 1000);
                isJumpStatusOk = true;
            } else {
                String thisTargetClassName = intent.getComponent().getClassName();
                boolean isEqualTargetAclName = tempTargetClassName.equals(thisTargetClassName);
                if (activityJumpTime != 0
                        && !TextUtils.isEmpty(tempTargetClassName)
                        && isEqualTargetAclName
                        && activityJumpTime >= System.currentTimeMillis() - 1000) {
                    AppUtils.logDebug("startActivityCheck() 屏蔽快速点击");
                    isJumpStatusOk = false;
                } else {
                    isJumpStatusOk = true;
                }
            }
        }
        else {
            // Intents without an explicit component are never filtered.
            isJumpStatusOk = true;
        }
        if (isJumpStatusOk) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public final void resetTempParam() {
        AppUtils.logDebug("initTempParam()");
        isStartingActivity = false;
        activityJumpTime = 0;
        tempTargetClassName = "";
    }

    ////////////////////////////////////////////////
    // 页面跳转相关API
    ////////////////////////////////////////////////
    /**
     *  启动activity并携带参数
     * @param activityClass activity的类
     * @param bundle activity参数
     */
    public void launchActivityWithExtras(Class activityClass, Bundle bundle) {
        Intent i = new Intent(this, activityClass);
        i.putExtras(bundle);
        startActivity(i);
    }

    /** 弹窗等待 */
    public LoadingDialog progressDialog;
    public final void showProgressDialog(){
        // Created once on first use and then reused, so repeated calls never stack several
        // dialogs.
        if(progressDialog == null){
            AppUtils.logInfo("initCenterProgressDialog()");
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * 统一控制页面加载弹窗显示
     * @param isShow 是否显示
     */
    public void toggleProgressDialog(boolean isShow){
        AppUtils.logInfo("showCenterProgressDialog() isShow = " + isShow);
        try {
            if(isShow){
                // Showing is skipped while the activity is finishing.
                if(isFinishing())return;
                showProgressDialog();
            }else{
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any failure from showing or dismissing is logged and swallowed, so callers never see
            // it.
            AppUtils.logError("", e);
        }
    }

    /**
     * 解决InputMethodManager造成的Activity内存泄露
     * @param destContext 销毁中的Activity
     */
    private void fixInputManagerLeak(Activity destContext) {
        InputMethodManager imm = (InputMethodManager)getSystemService( INPUT_METHOD_SERVICE );
        if ( null != imm ) {
            // Three InputMethodManager fields that can still point at a view. Each is read by
            // reflection and nulled only when that view belongs to the activity being destroyed.
            String [] arr = new String[]{"mCurRootView","mServedView","mNextServedView"};
            Field f;
            Object obj_get;
            for ( int i = 0;i < arr.length;i++ ) {
                String param = arr[i];
                try{
                    f = imm.getClass().getDeclaredField(param);
                    if (!f.isAccessible()) {
                        f.setAccessible( true );
                    }
                    obj_get = f.get( imm );
                    if ( null != obj_get && obj_get instanceof View) {
                        // 只有当前view创建的是当前Activity的，才置空
                        if (((View)obj_get).getContext() != destContext) break;
                        f.set( imm, null );
                    }
                } catch(Throwable t) {
                    // A missing field or refused access is printed, and the next field is tried.
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the main screen needs two back presses within 2000 ms to exit; any other screen
        // goes back as usual.
        if ( this instanceof MainActivity) {
            // Example: a press at t=0 shows the tip and one at t=1500 exits. A press at t=2500
            // instead shows the tip again and starts a new window.
            if ( System.currentTimeMillis() - lastBackPressTime < 2000 ) {
                AppExitHelper.exitApp();
            }
            else {
                AppUtils.showToast(AppUtils.getString(R.string.ExitTip), Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        else {
            super.onBackPressed();
        }
    }
}
