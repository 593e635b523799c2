/*
 * Shows a poster for the one holiday it looks up by name in the local database. initView sets a
 * debounced tap on the background that, while clickable, opens ToastContentActivity with that name
 * under defaultParam1. It then starts a one-shot Rx chain: fetchHolidayData queries on the io
 * scheduler and stores the row in posterData, and showHolidayData reads that field on the main
 * thread to fill the year, date range and day count. setForFunction(false) disables the tap and
 * also shows the company logo, name, blessing and text color.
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

/**
 * 海报内容1的Fragment
 */
public class PosterContentFragment1 extends BaseFragment {

    @BindView(R.id.cl_poster_1_layout)
    public ConstraintLayout bgLayout;

    @BindView(R.id.tv_poster_1_yearTime)
    public TextView holidayYearTimeTv;
    @BindView(R.id.tv_poster_1_holidayTime)
    public TextView holidayTimeTv;
    @BindView(R.id.tv_poster_1_holidayDaysContent)
    public TextView holidayDaysTv;

    /**
     * Shows or hides the company logo, name and blessing together; it is made visible only in
     * non-clickable mode.
     */
    @BindView(R.id.group_poster_1_company_info)
    public Group companyInfoLayout;
    @BindView(R.id.iv_poster_1_companyLogo)
    public ImageView companyLogoIv;
    @BindView(R.id.tv_poster_1_companyName)
    public TextView companyNameTv;
    @BindView(R.id.tv_poster_1_blessingContent)
    public TextView blessingContentTv;

    public Holiday posterData;
    /**
     * Mode flag read both at tap time and in showHolidayData, so set it through setForFunction
     * before the query finishes for the company block to appear.
     */
    public boolean clickable = true;

    public void setForFunction(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Parses the stored start and end dates, which must be a four-digit year, month and day joined
     * by dashes.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Renders the month and day with the Chinese month and day suffixes.
     */
    public SimpleDateFormat dateRangeFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poster_1_content;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        AppUtils.logInfo("initView()");
        if (getActivity() == null) return;

        bgLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (clickable) {
                    Bundle bundle = new Bundle();
                    // The same holiday name that fetchHolidayData queries.
                    bundle.putString("defaultParam1", "春节");
                    launchActivityWithExtras(ToastContentActivity.class, bundle);
                }
            }
        });

        // just emits one item, so map and subscribe each run once. An error from the query or from
        // showHolidayData is only logged, and AutoDispose stops delivery when the lifecycle ends.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(this::fetchHolidayData)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDisposeMain(this))
                .subscribe(this::showHolidayData,
                        throwable -> AppUtils.logError("获取假期数据出错", throwable));
    }

    /**
     * Runs on the io thread. The empty strings only carry the sequence, and the result travels
     * through posterData, which is null when the lookup returns null.
     */
    public String fetchHolidayData(String input) throws Exception {
        HolidayDao holidayDao = AppDatabaseHolder.getInstance().database.holidayDao();
        // 查询春节的假期数据
        posterData = holidayDao.findHolidayByName("春节");

        return "";
    }

    public void showHolidayData(String input) throws Exception {
        // Without data, the views keep whatever the layout shows.
        if (posterData == null) {
            return;
        }

        // The year comes from the device clock, not from the holiday row.
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        holidayYearTimeTv.setText(String.format(AppUtils.getString(R.string.Holiday_Label_YearTime),
                year));

        Date startDate = dateFormat.parse(posterData.startDate);
        Date endDate = dateFormat.parse(posterData.endDate);
        String dateRangeContent;
        // A holidayDays of "1" shows only the start day; any other value, such as "3", joins the
        // start and end labels with 至.
        if (posterData.holidayDays.equals("1")) {
            dateRangeContent = dateRangeFormat.format(startDate);
        } else {
            dateRangeContent = dateRangeFormat.format(startDate) + "至" + dateRangeFormat.format(endDate);
        }
        holidayTimeTv.setText(dateRangeContent);
        String day = CommonUtils.emptyIfNull(posterData.holidayDays);
        holidayDaysTv.setText(String.format(AppUtils.getString(R.string.Holiday_Label_Days),
                day));

        if (!clickable) {
            companyInfoLayout.setVisibility(View.VISIBLE);

            byte[] blob = posterData.companyLogo;
            // decodeByteArray returns null for bytes it cannot decode, which leaves the logo view
            // without an image.
            Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            companyLogoIv.setImageBitmap(bmp);
            companyNameTv.setText(posterData.companyName);
            blessingContentTv.setText(posterData.blessingContent);

            String fontColor = posterData.textColor;
            // Three known color names map to white, the dark text color or the golden color; an
            // empty or unknown value keeps the layout's colors.
            if (!CommonUtils.isNullOrEmpty(fontColor)) {
                if ("白色".equals(fontColor)) {
                    companyNameTv.setTextColor(Color.WHITE);
                    blessingContentTv.setTextColor(Color.WHITE);
                } else if ("黑色".equals(fontColor)) {
                    companyNameTv.setTextColor(AppUtils.getColor(R.color.black_text_404040));
                    blessingContentTv.setTextColor(AppUtils.getColor(R.color.black_text_404040));
                } else if ("金色".equals(fontColor)) {
                    companyNameTv.setTextColor(AppUtils.getColor(R.color.golden_FDD590));
                    blessingContentTv.setTextColor(AppUtils.getColor(R.color.golden_FDD590));
                }
            }
        }
    }
}
