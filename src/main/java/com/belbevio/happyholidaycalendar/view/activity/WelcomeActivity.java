/*
 * Runs the splash screen. It fades the layout in over splashDuration while, on first launch,
 * writing a fixed set of holidays to the local database on an IO thread. Two flags, animationEnded
 * and dataInitDone, track those tasks, and whichever finishes second calls checkIsAgreeProtocol.
 * That step shows the protocol dialog until agreement is stored; otherwise it picks MainActivity
 * or WxLoginActivity from the login state, opens it and finishes the splash. A preference flag
 * limits the holiday seeding to one successful run.
 */
package com.belbevio.happyholidaycalendar.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.belbevio.happyholidaycalendar.R;
import app.dialog.ProtocolDialogFragment;
import app.listener.WelcomeProtocolListener;
import base.BaseActivity;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import util.CommonUtils;
import com.belbevio.happyholidaycalendar.util.PreferenceHelper;
import com.common.helper.utils.AppUtils;
import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import app.holiday.db.HolidayDao;
import app.holiday.db.HolidayDaoImpl;

import androidx.room.EntityInsertionAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.cl_welcome_layout)
    public ConstraintLayout contentLayout;
    /**
     * Set on the main thread by the animation listener; read by onDbInitFinished and
     * jump2MainActivity.
     */
    public boolean animationEnded = false;
    /**
     * Set at once when seeding was already done, or by onDbInitFinished after the inserts commit.
     */
    public boolean dataInitDone = false;
    /**
     * Milliseconds. Used both as the fade length and as the wait in jump2MainActivity when the
     * fade has not ended.
     */
    public int splashDuration = 3000;
    public ProtocolDialogFragment protocolDialog;

    @Override
    public void beforeSetContentView() {
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //不在栈底，且是从Launcher图标重新带到前台启动时，直接结束当前界面
        boolean taskRoot = isTaskRoot();
        // Finishing only applies to an instance that is not the task root and was started from the
        // launcher icon (MAIN action, LAUNCHER category) with FLAG_ACTIVITY_BROUGHT_TO_FRONT set.
        boolean needFinish = false;
        if (!taskRoot) {
            final Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    intent.getAction() != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
                needFinish = 0 != (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }
        }
        if (needFinish) {
            //释放当前界面
            finish();
        }
    }

    @Override
    public void initView() {
        //渐显动画(0~1，其中0为完全透明，1表示完全不透明)
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(splashDuration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The two tasks can finish in either order, so both this listener and
                // onDbInitFinished check the other flag. Without that, the protocol step would be
                // skipped whenever seeding finishes last.
                animationEnded = true;
                if (dataInitDone) {
                    checkIsAgreeProtocol();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation attaches the fade so it runs when the layout is drawn, instead of starting
        // it at once.
        contentLayout.setAnimation(alphaAnimation);

        //判断当前是否已在本地数据库插入数据
        boolean isInitDbData = PreferenceHelper.getInstance(this).preferences.getBoolean("isInitDbData",
                false);
        // The flag is written only in onDbInitFinished, so a seed that fails or is cut short is
        // tried again on the next launch.
        if (!isInitDbData) {
            //构造节假日初始数据
            List<Holiday> holidayList = new ArrayList<>();
            // insertHolidays reads exactly indices 0 to 6, so this list must hold at least seven
            // entries.
            Holiday holiday = new Holiday();
            holiday.startDate = "2020-01-01";
            holiday.endDate = "2020-01-01";
            holiday.holidayDays = "1";
            holiday.name = "元旦节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-01-20";
            holiday.endDate = "2020-01-30";
            holiday.holidayDays = "11";
            holiday.name = "春节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-04-04";
            holiday.endDate = "2020-04-06";
            holiday.holidayDays = "3";
            holiday.name = "清明节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-05-01";
            holiday.endDate = "2020-05-05";
            holiday.holidayDays = "5";
            holiday.name = "劳动节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-06-25";
            holiday.endDate = "2020-06-27";
            holiday.holidayDays = "3";
            holiday.name = "端午节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-10-01";
            holiday.endDate = "2020-10-08";
            holiday.holidayDays = "8";
            holiday.name = "国庆节";
            CommonUtils.addIfNotNull(holidayList, holiday);
            holiday = new Holiday();
            holiday.startDate = "2020-10-01";
            holiday.endDate = "2020-10-08";
            holiday.holidayDays = "8";
            holiday.name = "中秋节";
            CommonUtils.addIfNotNull(holidayList, holiday);

            // The list is passed to insertHolidays on an IO thread, and the result comes back on
            // the main thread. The subscription is disposed with the activity. On error only a log
            // entry is written, so dataInitDone stays false and this launch does not reach the
            // protocol step.
            Observable.just(holidayList)
                    .subscribeOn(Schedulers.io())
                    .map(WelcomeActivity::insertHolidays)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.autoDisposeMain(this))
                    .subscribe(this::onDbInitFinished,
                            throwable -> AppUtils.logError("初始化数据库数据出错", throwable));
        } else {
            dataInitDone = true;
        }
    }

    /**
     * Called on the main thread with the result of insertHolidays, which is always zero and is
     * ignored. commit writes the flag synchronously, before dataInitDone is set.
     */
    public void onDbInitFinished(Integer result) throws Exception {
        //记录本地数据库数据已初始化
        PreferenceHelper.getInstance(WelcomeActivity.this).
                editor.putBoolean("isInitDbData", true).commit();
        dataInitDone = true;
        // When the holidays are written after the splash ended, the next step starts here.
        if (animationEnded) {
            checkIsAgreeProtocol();
        }
    }

    /**
     * Returns 0 without touching the database when the list is null or empty. Otherwise it expects
     * at least seven items: a shorter list throws IndexOutOfBoundsException from get before any
     * insert. Items past the seventh are not written.
     */
    public static Integer insertHolidays(List<Holiday> holidayList) throws Exception {
        if (null != holidayList && 0 < holidayList.size()) {
            HolidayDao holidayDao = AppDatabaseHolder.getInstance().database.holidayDao();
            Holiday[] holidays = {holidayList.get(0), holidayList.get(1), holidayList.get(2),
                    holidayList.get(3), holidayList.get(4), holidayList.get(5),
                    holidayList.get(6)};
            // The cast requires the database to return a HolidayDaoImpl, whose db and
            // insertionAdapter fields are used directly below.
            HolidayDaoImpl holidayDaoImpl = (HolidayDaoImpl) holidayDao;
            //在同一个事务中插入全部节假日
            holidayDaoImpl.db.assertNotSuspendingTransaction();
            // setTransactionSuccessful is reached only after all seven inserts succeed, and the
            // endTransaction in finally then commits. Any exception leaves the transaction
            // unmarked, so it is rolled back and the error passes on to the subscriber.
            holidayDaoImpl.db.beginTransaction();
            try {
                EntityInsertionAdapter<Holiday> insertionAdapter = holidayDaoImpl.insertionAdapter;
                int i = 0;
                while (i < 7) {
                    // The adapter's bind is protected: insert binds, executes and releases the statement.
                    insertionAdapter.insert(holidays[i]);
                    i++;
                }
                holidayDaoImpl.db.setTransactionSuccessful();
            } finally {
                holidayDaoImpl.db.endTransaction();
            }
        }
        return 0;
    }

    /**
     * The delay is 0 when the fade has ended and splashDuration otherwise. This class reaches it
     * only through checkIsAgreeProtocol after animationEnded is true, so there the delay is 0. A
     * caller arriving mid-fade waits the full 3000 ms, not the time that is left.
     */
    public final void jump2MainActivity(Class classname) {
        AppUtils.logInfo("jump2MainActivity()");
        //若动画播放完毕，直接进入，否则等待动画时长后进入
        int postTime = animationEnded ?
                0 : splashDuration;
        // new Handler() binds to the calling thread's looper. That is the main thread for the
        // callers here, so the start runs on the UI thread.
        new Handler().postDelayed(() -> startActivityAndFinish(classname), postTime);
    }

    public final void judgeNeedJump() {
        AppUtils.logInfo("judgeNeedJumpView()");
        // For a logged-in user, the token is copied from preferences into CommonUtils.cachedToken
        // before MainActivity opens; otherwise the login screen is opened.
        if (CommonUtils.isLoggedIn(this)) {
            CommonUtils.cachedToken = PreferenceHelper.getString(this, "saveToken");
            jump2MainActivity(MainActivity.class);
        } else {
            jump2MainActivity(WxLoginActivity.class);
        }
    }

    public void startActivityAndFinish(Class classname) {
        startActivity(new Intent(this, classname));
        // Finishing after starting the next screen removes the splash from the back stack, so Back
        // does not return to it.
        finish();
    }

    private void checkIsAgreeProtocol() {
        AppUtils.logInfo("checkIsAgreeProtocol()");
        boolean isAgreeProtocol = PreferenceHelper.getInstance(this).preferences.
                getBoolean("isAgreeProtocol", false);
        // Until agreement is stored, the dialog is shown and the choice is handled by a
        // WelcomeProtocolListener that receives this activity.
        if (!isAgreeProtocol) {
            //服务协议
            if (null == protocolDialog) {
                protocolDialog = new ProtocolDialogFragment();
                //设置为不可取消
                protocolDialog.setCancelable(false);
            }
            //设置监听
            protocolDialog.listener = new WelcomeProtocolListener(this);
            //显示对话框
            protocolDialog.show(getSupportFragmentManager(), "ProtocolDialogFragment");
        } else {
            //已同意过服务协议，判断跳转页面
            judgeNeedJump();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public BasePresenter createPresenter() {
        // The splash screen has no presenter.
        return null;
    }
}
