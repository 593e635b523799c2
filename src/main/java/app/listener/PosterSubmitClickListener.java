/*
 * Validates the holiday form on ToastContentActivity, copies the input into the activity's shared
 * holidayInfo, updates that row in the database on an IO thread, then on the main thread hides the
 * keyboard and opens the poster screen. Checks run in order and stop at the first failure with a
 * toast, but fields copied before the failing check stay changed in holidayInfo in memory.
 */
package app.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belbevio.happyholidaycalendar.view.activity.PosterContentActivity;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.common.helper.utils.AppUtils;

import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.CommonUtils;

/**
 * Describe : 弹窗内容界面--保存输入内容并跳转海报界面
 */
public class PosterSubmitClickListener extends DebouncingOnClickListener {

    public final ToastContentActivity activity;

    public PosterSubmitClickListener(ToastContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        String startTime = activity.startTimeContentTv.getText().toString();
        activity.holidayInfo.startDate = startTime;
        String endTime = activity.endTimeContentTv.getText().toString();
        activity.holidayInfo.endDate = endTime;

        String daysContent = activity.inputHolidayDaysEt.getText().toString();
        // "", "0" and "00" all show the toast; text that is not an integer makes parseInt throw
        // out of the click handler.
        if (CommonUtils.isNullOrEmpty(daysContent) || Integer.parseInt(daysContent) == 0) {
            AppUtils.showToast("请输入放假天数", Toast.LENGTH_SHORT);
            return;
        }
        activity.holidayInfo.holidayDays = daysContent;
        // The logo is not read from the form; it must already be set on holidayInfo by the time
        // submit is tapped.
        if (activity.holidayInfo.companyLogo == null) {
            AppUtils.showToast("请设置公司Logo", Toast.LENGTH_SHORT);
            return;
        }
        String companyName = activity.inputCompanyNameEt.getText().toString();
        if (CommonUtils.isNullOrEmpty(companyName)) {
            AppUtils.showToast("请输入公司名称", Toast.LENGTH_SHORT);
            return;
        }
        activity.holidayInfo.companyName = companyName;
        String blessingContent = activity.inputBlessingContentEt.getText().toString();
        // Blessing text is optional, so an empty string is saved as is.
        activity.holidayInfo.blessingContent = blessingContent;

        // holidayInfo is captured when the click runs; saveConfig runs on the IO scheduler and
        // onSaveSuccess on the main thread. A database error is only logged, so the user stays on
        // the form with no message.
        Observable.just(activity.holidayInfo).subscribeOn(Schedulers.io()).map(PosterSubmitClickListener::saveConfig)
                .observeOn(AndroidSchedulers.mainThread()).as(AppUtils.autoDisposeMain(activity)).subscribe(this::onSaveSuccess,
                e -> {
                    AppUtils.logError("更新数据出错:", e);
                });
    }

    /**
     * Updates the existing row through the DAO; returning 0 only gives map a value to emit, since
     * RxJava 2 map may not return null.
     */
    public static Integer saveConfig(Holiday holiday) throws Exception {
        AppDatabaseHolder.getInstance().database.holidayDao().update(holiday);
        return 0;
    }

    /**
     * Each of the three inputs is passed because any of them may hold focus; the poster screen
     * receives holidayName under defaultParam1, and finishing here keeps back navigation from
     * returning to the form.
     */
    public void onSaveSuccess(Integer result) throws Exception {
        // 取消键盘
        CommonUtils.hideKeyboard(activity, activity.inputHolidayDaysEt);
        CommonUtils.hideKeyboard(activity, activity.inputCompanyNameEt);
        CommonUtils.hideKeyboard(activity, activity.inputBlessingContentEt);
        Bundle bundle = new Bundle();
        bundle.putString("defaultParam1", activity.holidayName);
        activity.launchActivityWithExtras(PosterContentActivity.class, bundle);
        activity.finish();
    }

}
