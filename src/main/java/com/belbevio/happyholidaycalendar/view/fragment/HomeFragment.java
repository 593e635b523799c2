/*
 * Builds the home screen: a year-month label, a calendar with six fixed holiday marks in the
 * current year, and a list of holidays read from the database. The holidays list is shared: the
 * adapter is built over it, loadHolidays appends to it on an io thread, and the main thread then
 * refreshes the adapter. Tapping a list row opens ToastContentActivity with that row's holiday
 * name. Calendar selection and the previous and next buttons get listeners that hold this
 * fragment.
 */
package com.belbevio.happyholidaycalendar.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.belbevio.happyholidaycalendar.R;
import base.BaseFragment;
import com.belbevio.happyholidaycalendar.base.BasePresenter;
import util.CommonUtils;
import app.holiday.db.AppDatabaseHolder;
import app.holiday.db.Holiday;
import com.belbevio.happyholidaycalendar.view.activity.ToastContentActivity;
import com.belbevio.happyholidaycalendar.view.adapter.HolidayRvAdapter;
import com.belbevio.happyholidaycalendar.view.listener.CalendarSelectListener;
import com.belbevio.happyholidaycalendar.view.listener.NextMonthClickListener;
import com.belbevio.happyholidaycalendar.view.listener.PreMonthClickListener;

import com.common.helper.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_home_preMonthBtn)
    public ImageView preMonthBtnIv;
    @BindView(R.id.tv_home_year_month_content)
    public TextView yearMonthContentTv;
    @BindView(R.id.iv_home_nextMonthBtn)
    public ImageView nextMonthBtnIv;
    @BindView(R.id.cv_home_calendar_month_content)
    public CalendarView calendarView;
    @BindView(R.id.rv_home_holiday_content)
    public RecyclerView holidayContentRv;

    public HolidayRvAdapter holidayAdapter;
    /**
     * The adapter keeps this same list instance, so rows only appear after a change notification.
     */
    public List<Holiday> holidays = new ArrayList<>();

    @Override
    public void initView(View rootView) {
        AppUtils.logInfo("initView()");

        // With no activity the method returns before any label, list, listener or mark is set up.
        if (getActivity() == null) {
            return;
        }

        // 设置就显示文本
        String yearMonthStr = calendarView.getCurYear() + "年" +
                calendarView.getCurMonth() + "月";
        yearMonthContentTv.setText(yearMonthStr);

        holidayAdapter = new HolidayRvAdapter(holidays);
        holidayContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        holidayContentRv.setAdapter(holidayAdapter);

        //设置 item 事件监听
        holidayAdapter.setOnItemClickListener(this::onHolidayItemClick);

        calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
        preMonthBtnIv.setOnClickListener(new PreMonthClickListener(this));
        nextMonthBtnIv.setOnClickListener(new NextMonthClickListener(this));

        //标记假期日期
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        // Each key is the toString of a Calendar built with the same fields as its value. All six
        // dates use the current year, so other years show no marks.
        Map<String, Calendar> map = new HashMap<>();
        map.put(createScheme(year, 1, 1, 0xFF1790FF, "假").toString(),
                createScheme(year, 1, 1, 0xFF1790FF, "假"));
        map.put(createScheme(year, 1, 25, 0xFF1790FF, "假").toString(),
                createScheme(year, 1, 25, 0xFF1790FF, "假"));
        map.put(createScheme(year, 4, 4, 0xFF1790FF, "假").toString(),
                createScheme(year, 4, 4, 0xFF1790FF, "假"));
        map.put(createScheme(year, 5, 1, 0xFF1790FF, "假").toString(),
                createScheme(year, 5, 1, 0xFF1790FF, "假"));
        map.put(createScheme(year, 6, 25, 0xFF1790FF, "假").toString(),
                createScheme(year, 6, 25, 0xFF1790FF, "假"));
        map.put(createScheme(year, 10, 1, 0xFF1790FF, "假").toString(),
                createScheme(year, 10, 1, 0xFF1790FF, "假"));
        calendarView.setSchemeDate(map);


        // 获取假期相关信息，填充数据
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(this::loadHolidays)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDisposeMain(this))
                .subscribe(result -> {
                    holidayAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure the error is logged and the list keeps whatever it held before.
                    AppUtils.logError("获取假期数据出错", throwable);
                });
    }

    /**
     * color is an ARGB colour that overrides the default scheme colour for this date.
     * text is the scheme text.
     */
    public final Calendar createScheme(int year, int month, int day, int color, String text) {
        // The returned Calendar holds only the date, colour and scheme text set below.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    public String loadHolidays(String input) throws Exception {
        // Appends to the shared holidays list rather than to a copy, which is what lets the later
        // notifyDataSetChanged show the rows.
        CommonUtils.addAllItems(holidays, AppDatabaseHolder.getInstance().database.holidayDao().getAll());
        return "";
    }

    public void onHolidayItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes holidays directly, which works because the adapter shows that same
        // list. The name goes under the key "defaultParam1".
        bundle.putString("defaultParam1", holidays.get(position).getHolidayName());
        launchActivityWithExtras(ToastContentActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_home;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }
}
