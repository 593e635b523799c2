/*
 * Shows one holiday poster. It reads a single holiday record, looked up by a fixed name, from the
 * app database on an IO thread. On the main thread it fills the year, date range and day count
 * into the bound views. The clickEnabled flag picks one of two modes: when true, tapping the
 * background opens ToastContentActivity for the same holiday name; when false, the record's
 * company logo, name, blessing text and text colour are shown. The holiday record is kept in
 * holidayInfo, which the background step writes and the main-thread step reads.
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
import util.CommonUtils;
import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import base.BaseFragment;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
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
 * Views are injected by PosterContentFragment7_ViewBinding from the layout returned by
 * getLayoutId, so they exist only between binding and unbind.
 */
public class PosterContentFragment7 extends BaseFragment {

    @BindView(R.id.cl_poster_7_layout)
    public ConstraintLayout bgLayout;

    @BindView(R.id.tv_poster_7_yearTime)
    public TextView holidayYearTimeTv;

    @BindView(R.id.tv_poster_7_holidayTime)
    public TextView holidayTimeTv;

    @BindView(R.id.tv_poster_7_holidayDaysContent)
    public TextView holidayDaysTv;

    @BindView(R.id.group_poster_7_company_info)
    public Group companyInfoLayout;

    @BindView(R.id.iv_poster_7_companyLogo)
    public ImageView companyLogoIv;

    @BindView(R.id.tv_poster_7_companyName)
    public TextView companyNameTv;

    @BindView(R.id.tv_poster_7_blessingContent)
    public TextView blessingContentTv;

    /**
     * Written by fetchHolidayInfo on an IO thread and read by showHolidayInfo on the main thread;
     * the Rx chain orders the two, and it stays null when the DAO finds no row.
     */
    public Holiday holidayInfo;

    /**
     * 默认可点击查看节日信息，不可点击时展示公司信息
     */
    public boolean clickEnabled = true;

    /**
     * Must be called before the data load finishes to take effect on display: showHolidayInfo
     * reads the flag once when data arrives, while the click listener reads it on every click.
     */
    public void setForFunction(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Parses the record's startDate and endDate strings, which must match yyyy-MM-dd or parse
     * throws.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Formats parsed dates as a two-digit month and day with the literal unit characters between
     * them.
     */
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    @Override
    public int getLayoutId() {
        // Every id bound in PosterContentFragment7_ViewBinding must exist in this layout, or
        // binding fails.
        return R.layout.fragment_poster_7_content;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; data loading is done directly in this fragment.
        return null;
    }

    @Override
    public void initView(View view) {
        // initView stops early when getActivity() returns null, so neither the click listener nor
        // the data load is set up.
        AppUtils.logInfo("initView()");
        if (getActivity() == null) return;

        //点击背景跳转到节日内容页面
        bgLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Read when the click happens, so a later setForFunction(false) also blocks
                // navigation.
                if (clickEnabled) {
                    Bundle bundle = new Bundle();
                    // The holiday name literal here matches the one passed to findHolidayByName in
                    // fetchHolidayInfo; change both together.
                    bundle.putString("defaultParam1", "中秋节");
                    launchActivityWithExtras(ToastContentActivity.class, bundle);
                }
            }
        });

        // The emitted string is only a trigger: fetchHolidayInfo runs on Schedulers.io() and
        // stores the record, then showHolidayInfo runs on the main thread. Exceptions from either
        // step, including a date parse failure, go to the error consumer and are logged. The
        // subscription's lifetime is handed to AppUtils.autoDisposeMain(this).
        Observable.just("").subscribeOn(Schedulers.io()).map(this::fetchHolidayInfo).observeOn(AndroidSchedulers.mainThread()).as(AppUtils.autoDisposeMain(this)).subscribe(this::showHolidayInfo, throwable -> AppUtils.logError("获取假期数据出错", throwable));

    }

    public String fetchHolidayInfo(String inputString) throws Exception {
        // Blocking database call, which is why it is kept off the main thread; a missing row
        // leaves holidayInfo null.
        holidayInfo = AppDatabaseHolder.getInstance().database.holidayDao().findHolidayByName("中秋节");
        // The return value is ignored downstream; only the holidayInfo field carries the result.
        return "";
    }

    public void showHolidayInfo(String inputString) throws Exception{
        // With no record, every view keeps its layout default and the company group is not shown.
        if (holidayInfo != null){
            // The year comes from the device clock, not from the holiday record.
            String curYear = "" + Calendar.getInstance().get(Calendar.YEAR);
            holidayYearTimeTv.setText(String.format(AppUtils.getString(R.string.Holiday_Label_YearTime), curYear));

            Date startDate = dateFormat.parse(holidayInfo.startDate);
            Date endDate = dateFormat.parse(holidayInfo.endDate);
            String showHolidayDate;
            // Example: holidayDays "1" shows only the start date; "3" shows start date, the
            // separator character, then end date. The endDate value is parsed in both cases.
            if (holidayInfo.holidayDays.equals("1")) {
                //假期只有1天的情况下，不显示至
                showHolidayDate = displayDateFormat.format(startDate);
            } else {
                showHolidayDate = displayDateFormat.format(startDate) + "至" + displayDateFormat.format(endDate);
            }
            holidayTimeTv.setText(showHolidayDate);
            holidayDaysTv.setText(String.format(AppUtils.getString(R.string.Holiday_Label_Days), CommonUtils.emptyIfNull(holidayInfo.holidayDays)));

            // When clicks are disabled, the company details are shown instead.
            if (!clickEnabled) {
                //如果不可点击，展示电子贺卡包含的公司信息
                companyInfoLayout.setVisibility(View.VISIBLE);
                byte[] companyLogo = holidayInfo.companyLogo;
                // If the bytes do not decode as an image, BitmapFactory returns null and the
                // ImageView shows nothing.
                Bitmap companyBitmap = BitmapFactory.decodeByteArray(companyLogo, 0, companyLogo.length);
                companyLogoIv.setImageBitmap(companyBitmap);
                companyNameTv.setText(holidayInfo.companyName);

                blessingContentTv.setText(holidayInfo.blessingContent);
                String color = holidayInfo.textColor;
                // A null, empty or unrecognised colour name leaves the text colours from the
                // layout.
                if (!CommonUtils.isNullOrEmpty(color)) {
                    if ("白色".equals(color)) {
                        companyNameTv.setTextColor(Color.WHITE);
                        blessingContentTv.setTextColor(Color.WHITE);
                    } else if ("黑色".equals(color)) {
                        // The two non-white choices use colour resources rather than platform
                        // constants.
                        companyNameTv.setTextColor(AppUtils.getColor(R.color.black_text_404040));
                        blessingContentTv.setTextColor(AppUtils.getColor(R.color.black_text_404040));
                    } else if ("金色".equals(color)) {
                        companyNameTv.setTextColor(AppUtils.getColor(R.color.golden_FDD590));
                        blessingContentTv.setTextColor(AppUtils.getColor(R.color.golden_FDD590));
                    }
                }
            }
        }
    }

}
