package app.holiday.db;

import android.app.ActivityManager;
import android.content.Context;

import com.belbevio.happyholidaycalendar.application.MyApplication;
import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase;
import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase_Impl;

import d.s.f_2;
import d.s.g_2;
import d.s.h_2;
import d.s.i_2;
import d.s.k_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lazily created holder of the single app database, built against the application context.
 */
public class AppDatabaseHolder {
    public static Lock lock = new ReentrantLock();
    public static volatile AppDatabaseHolder instance;
    public AbstractAppDatabase database;

    public AppDatabaseHolder() {
        Context context = MyApplication.context;
        h_2.c_2 migrationContainer = new h_2.c_2();
        h_2.b writeAheadLogging = h_2.b.WRITE_AHEAD_LOGGING;
        // The context is read before the check, so MyApplication.context must be set before
        // getInstance is first called.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = d.c.a.a.a.d_4;
        d.u.a.f.d_2 openHelperFactory = new d.u.a.f.d_2();
        ActivityManager activityManager;
        // Write-ahead logging unless the device is low on RAM
        d.s.a configuration = new d.s.a(context, "Holidy.db", openHelperFactory, migrationContainer, null, false,
                (activityManager = (ActivityManager) context.getSystemService("activity")) != null
                && !activityManager.isLowRamDevice() ? writeAheadLogging : h_2.b.TRUNCATE, ioExecutor, ioExecutor,
                false, true, false, null, null, null);

        // Load the generated implementation class by name
        String packageName = AbstractAppDatabase.class.getPackage().getName();
        String canonicalName = AbstractAppDatabase.class.getCanonicalName();
        boolean packageEmpty = packageName.isEmpty();
        boolean writeAheadEnabled = true;
        // For a nested class, the dots after the package become underscores, so Outer.Inner
        // resolves to Outer_Inner_Impl in the same package.
        String implName = (!packageEmpty ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implInstance;
        try {
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(f.a.a.a.a.e("cannot find implementation for ")
                    .append(AbstractAppDatabase.class.getCanonicalName()).append(". ").append(implName)
                    .append(" does not exist").toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(f.a.a.a.a.e("Cannot access the constructor")
                    .append(AbstractAppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(f.a.a.a.a.e("Failed to create an instance of ")
                    .append(AbstractAppDatabase.class.getCanonicalName()).toString());
        }
        h_2 roomDatabase = (h_2) implInstance;
        AbstractAppDatabase_Impl impl = (AbstractAppDatabase_Impl) roomDatabase;
        // The first hash must equal the one written into room_master_table by
        // HolidayDbOpenCallback.
        i_2 openHelperCallback = new i_2(configuration, new HolidayDbOpenCallback(impl, 1),
                "7544ed47bd57ee9707d00b5d5f9d4d65", "479aa7f10640e42e9bdb3c47899c15ce");
        Context configContext = configuration.b;
        String configName = configuration.c;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        d.u.a.c_2.b helperConfiguration = new d.u.a.c_2.b(configContext, configName, openHelperCallback);
        d.u.a.c_2 openHelper = configuration.a.a(helperConfiguration);
        roomDatabase.c = openHelper;
        if (openHelper instanceof k_2) {
            ((k_2) openHelper).f_4 = configuration;
        }
        // WAL is enabled on the open helper only when the configuration chose WRITE_AHEAD_LOGGING.
        if (configuration.g != writeAheadLogging) {
            writeAheadEnabled = false;
        }
        roomDatabase.c.a(writeAheadEnabled);
        roomDatabase.g = configuration.e;
        roomDatabase.b = configuration.h;
        new ArrayDeque<>();
        roomDatabase.e = configuration.f;
        roomDatabase.f = writeAheadEnabled;
        if (configuration.j) {
            // Multi-instance invalidation
            f_2 invalidationTracker = roomDatabase.d_4;
            Context trackerContext = configuration.b;
            String trackerName = configuration.c;
            new g_2(trackerContext, trackerName, invalidationTracker, invalidationTracker.d.b);
        }
        database = (AbstractAppDatabase) roomDatabase;
    }

    /**
     * Double-checked locking: instance is volatile, so a thread that skips the lock still sees a
     * fully built holder.
     */
    public static AppDatabaseHolder getInstance(){
        if(instance == null){
            lock.lock();
            try{
                if(instance == null){
                    instance = new AppDatabaseHolder();
                }
            }finally {
                lock.unlock();
            }
        }
        return instance;
    }
}
