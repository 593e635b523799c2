/*
 * Shows one holiday's schedule as a poster. initView wires a background click and starts a
 * one-shot RxJava chain. On the io scheduler, loadHoliday looks the holiday up by a fixed name and
 * keeps the row in holidayInfo. On the main thread, showHoliday fills the year, date text and day
 * count from string-resource templates. The defaultTemplate flag, changed through setForFunction,
 * decides whether the click opens ToastContentActivity and whether showHoliday fills the company
 * logo, name, blessing and text color, so setForFunction must run before showHoliday for the
 * company block to appear.
 */
package com.belbevio.happyholidaycalendar.view.fragment.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.belbevio.happyholidaycalendar.R;
import base.BaseFragment;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import util.CommonUtils;
import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import app.holiday.db.HolidayDao;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;

import com.common.helper.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PosterContentFragment5 extends BaseFragment {


    /**
     * Each bound view is assigned by PosterContentFragment5_ViewBinding and reset to null by its
     * unbind, so these fields are usable only while that binding is live.
     */
    @BindView(R.id.cl_poster_5_layout)
    public ConstraintLayout bgLayout;
    @BindView(R.id.tv_poster_5_yearTime)
    public TextView holidayYearTimeTv;
    @BindView(R.id.tv_poster_5_holidayTime)
    public TextView holidayTimeTv;
    @BindView(R.id.tv_poster_5_holidayDaysContent)
    public TextView holidayDaysTv;

    /**
     * A ConstraintLayout Group, so one setVisibility call shows or hides every view it references
     * together.
     */
    @BindView(R.id.group_poster_5_company_info)
    public Group companyInfoLayout;
    @BindView(R.id.iv_poster_5_companyLogo)
    public ImageView companyLogoIv;
    @BindView(R.id.tv_poster_5_companyName)
    public TextView companyNameTv;
    @BindView(R.id.tv_poster_5_blessingContent)
    public TextView blessingContentTv;


    /**
     * Written by loadHoliday on an io thread and read later by showHoliday; it stays null when no
     * row matches, and showHoliday then changes no view.
     */
    public Holiday holidayInfo;

    /**
     * Starts true; setForFunction(false) clears it. While true the company block stays
     * hidden and the background click opens ToastContentActivity.
     */
    public boolean defaultTemplate = true;

    public void setForFunction(boolean defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }


    /**
     * SimpleDateFormat is not thread-safe; both formats are used only inside showHoliday, after
     * the chain switches back to the main thread in observeOn(...).
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Prints month and day as two digits around literal characters and leaves out the year.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poster_5_content;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View v) {
        AppUtils.logInfo("initView()");
        // Returns before wiring the click or starting the load, so no query runs when getActivity() is null.
        if (getActivity() == null) return;

        bgLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v2) {
                // The flag is read on each click, so after setForFunction(false) a click does
                // nothing.
                if (defaultTemplate) {
                    Bundle bundle = new Bundle();
                    // Passes the same holiday name that loadHoliday uses for its query.
                    bundle.putString("defaultParam1", "端午节");
                    launchActivityWithExtras(ToastContentActivity.class, bundle);
                }
            }
        });

        // loadHoliday runs on the io scheduler and showHoliday runs after the switch in
        // observeOn(...); AppUtils.autoDisposeMain(this) ties the chain to this fragment. Errors are logged through AppUtils.logError.
        Observable.just("").subscribeOn(Schedulers.io()).map(this::loadHoliday).observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDisposeMain(this)
                ).subscribe(this::showHoliday,
            throwable -> AppUtils.logError("获取假期数据出错", throwable));

    }

    /**
     * Returns a placeholder instead of the Holiday because an RxJava 2 map must not emit null and
     * the lookup can find nothing; the row reaches showHoliday through holidayInfo.
     */
    public String loadHoliday(String s) throws Exception {

        HolidayDao holidayDao =
            AppDatabaseHolder.getInstance().database.holidayDao();

        holidayInfo = holidayDao.findHolidayByName("端午节");

        return "";
    }

    public void showHoliday(String s) throws Exception {

        if (holidayInfo != null) {
            Calendar cal = Calendar.getInstance();
            // The year shown comes from the device clock, not from the holiday's own dates.
            int year = cal.get(Calendar.YEAR);
            String yearStr = year + "";

            holidayYearTimeTv.setText(String.format(
                AppUtils.getString(R.string.Holiday_Label_YearTime), yearStr));

            // Both stored dates must match yyyy-MM-dd; a ParseException stops showHoliday after
            // the year is set and goes to the error logger.
            Date startDate = dateFormat.parse(holidayInfo.startDate);
            Date endDate = dateFormat.parse(holidayInfo.endDate);

            String holidayTime;
            // A plain string compare: "1" prints only the start date, while any other value, even
            // "01", prints start and end joined by the separator literal.
            if (holidayInfo.holidayDays.equals("1")) {
                holidayTime = dayFormat.format(startDate);
            } else {
                holidayTime = dayFormat.format(startDate) +
                    "至" + dayFormat.format(endDate);
            }
            holidayTimeTv.setText(holidayTime);


            // The stored day count fills the Holiday_Label_Days template the same way the year
            // fills the heading template.
            holidayDaysTv.setText(String.format(
                AppUtils.getString(R.string.Holiday_Label_Days), CommonUtils.emptyIfNull(holidayInfo.holidayDays)));


            if (!defaultTemplate) {
                companyInfoLayout.setVisibility(View.VISIBLE);
                byte[] companyLogoBytes = holidayInfo.companyLogo;
                // decodeByteArray returns null for bytes it cannot decode, which leaves the logo
                // view empty.
                Bitmap bitmap = BitmapFactory.decodeByteArray(companyLogoBytes,
                    0, companyLogoBytes.length);
                companyLogoIv.setImageBitmap(bitmap);

                companyNameTv.setText(holidayInfo.companyName);
                blessingContentTv.setText(holidayInfo.blessingContent);

                String colorStr = holidayInfo.textColor;
                // Only the three known color names change the text color; an empty or different
                // value keeps whatever colors the layout set.
                if (!CommonUtils.isNullOrEmpty(colorStr)) {
                    if ("白色".equals(colorStr)) {
                        companyNameTv.setTextColor(Color.WHITE);
                        blessingContentTv.setTextColor(Color.WHITE);
                    } else if ("黑色".equals(colorStr)) {
                        companyNameTv.setTextColor(
                            AppUtils.getColor(R.color.black_text_404040));
                        blessingContentTv.setTextColor(
                            AppUtils.getColor(R.color.black_text_404040));
                    } else if ("金色".equals(colorStr)) {
                        companyNameTv.setTextColor(
                            AppUtils.getColor(R.color.golden_FDD590));
                        blessingContentTv.setTextColor(
                            AppUtils.getColor(R.color.golden_FDD590));
                    }
                }

            }
        }
    }


}
