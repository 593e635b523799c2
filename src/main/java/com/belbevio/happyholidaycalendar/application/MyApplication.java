/*
 * Builds the process-wide singletons once at startup: the static instance, a Qiniu upload manager,
 * a pretty-format logger adapter, the reporter, the event bus and Bugly crash reporting. Any
 * process whose name differs from the package name returns early, so none of these are set up
 * there and the static fields stay null.
 */
package com.belbevio.happyholidaycalendar.application;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import util.CommonUtils;
import util.ToggleFilterLogger;
import util.RandomTagLogger;
import com.belbevio.happyholidaycalendar.util.event.EventBusHelper;
import app.holiday.core.util.report.Reporter;
import app.holiday.core.util.report.ReporterHolder;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class MyApplication extends Application {
    /**
     * Set only in the main process, so code running in other processes must not rely on it.
     */
    public static MyApplication instance;
    public static UploadManager uploadManager;
    @Override
    public void onCreate() {
        super.onCreate();

        String procName = CommonUtils.getCurrentProcessName(this);
        if (!procName.equals(getPackageName())) {

            // 如果不是默认进程就直接返回
            return;
        }
        // Assigned after the process check so only the main process publishes itself.
        instance = this;
        Configuration.Builder configBuilder = new Configuration.Builder();
        // The system property qiniu.upload.host (host[:port], plain http) replaces the SDK's default zone.
        String uploadHost = System.getProperty("qiniu.upload.host");
        if (uploadHost != null) {
            configBuilder.zone(new FixedZone(new String[]{uploadHost})).useHttps(false);
        }
        Configuration config = configBuilder.build();
        uploadManager = new UploadManager(config);
        // Per the Logger library, three stack frames are printed after skipping the seven
        // innermost ones, and thread info is hidden.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(3)
                .methodOffset(7)
                .tag("LoggerInfo")
                .logStrategy(new RandomTagLogger())
                .build();
        ToggleFilterLogger adapter = new ToggleFilterLogger(formatStrategy, false);
        Logger.addLogAdapter(adapter);
        ReporterHolder.getInstance();
        // The reporter is installed after getInstance() and before the event bus and crash
        // reporting start.
        ReporterHolder.reporter = new Reporter();

        EventBusHelper.init();
        /* 腾讯Bugly异常上报平台 */
        new CrashReport.UserStrategy(instance).setUploadProcess(true);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
