package com.belbevio.happyholidaycalendar.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import util.CommonUtils;
import util.ToggleFilterLogger;
import util.RandomTagLogger;
import app.holiday.core.util.event.EventBusHelper;
import app.holiday.core.util.report.Reporter;
import app.holiday.core.util.report.ReporterHolder;
import f.i.a.e_2;
import f.i.a.g_2;
import f.j.a.d.b;
import f.j.a.d.l_2;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static l_2 logger;
    @Override
    public void onCreate() {
        super.onCreate();

        String procName = CommonUtils.getCurrentProcessName(this);
        // Every process of the app runs onCreate; initialization below is done only in the main
        // process, whose name equals the package name.
        if (!procName.equals(getPackageName())) {

            // 如果不是默认进程就直接返回
            return;
        }
        // Set only in the main process; other processes leave instance null.
        instance = this;
        // 读取静态字段（结果未使用）
        Object loggerDefault = l_2.c;
        b.a configBuilder = new b.a();
        b config = new b(configBuilder, null);
        logger = new l_2(config);
        g_2.b formatBuilder = new g_2.b(null);
        formatBuilder.c = false;
        formatBuilder.a = 3;
        formatBuilder.b = 7;
        formatBuilder.e = "LoggerInfo";
        formatBuilder.d = new RandomTagLogger();
        g_2 formatStrategy = new g_2(formatBuilder, null);
        ToggleFilterLogger adapter = new ToggleFilterLogger(formatStrategy, false);
        // Registering the adapter makes formatted log output go through ToggleFilterLogger,
        // created here with its toggle set to false.
        e_2.a.b.add(adapter);
        ReporterHolder.getInstance();
        ReporterHolder.reporter = new Reporter();

        EventBusHelper.init();
        /* 腾讯Bugly异常上报平台 */
        new CrashReport.UserStrategy(instance).setUploadProcess(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
