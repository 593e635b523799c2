/*
 * Builds the app's one Room database by hand and gives it out through a singleton that is created
 * on first use. getInstance runs the constructor once, under a lock. The constructor reads the
 * application context and picks a journal mode from the device's RAM class. It then loads the
 * generated implementation class by reflection, attaches the open callback and its hashes, and
 * runs Room's init. Finally it switches the SQLite helper's write-ahead flag to match the chosen
 * journal mode.
 */
package app.holiday.db;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.belbevio.happyholidaycalendar.application.MyApplication;
import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase;
import com.belbevio.happyholidaycalendar.utils.room.AbstractAppDatabase_Impl;

import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppDatabaseHolder {
    /**
     * Shared by every caller of getInstance, so only one thread at a time can run the constructor.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * volatile lets the unlocked first check in getInstance see a holder that another thread has
     * fully built.
     */
    public static volatile AppDatabaseHolder instance;
    public AbstractAppDatabase database;

    public AppDatabaseHolder() {
        Context context = MyApplication.instance;
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        // The context is read before the check, so MyApplication.instance must be set before
        // getInstance is first called.
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // The journal mode is WRITE_AHEAD_LOGGING only when the ActivityManager service exists and
        // reports a device that is not low on RAM; a null service or a low-RAM device gets
        // TRUNCATE. The IO executor is passed twice, as both the query and the transaction
        // executor.
        ActivityManager activityManager;
        // Write-ahead logging unless the device is low on RAM
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "Holidy.db", openHelperFactory, migrationContainer, null, false,
                (activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) != null
                && !activityManager.isLowRamDevice() ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE, ioExecutor, ioExecutor,
                false, true, false, null, null, null);

        // Load the generated implementation class by name
        String packageName = AbstractAppDatabase.class.getPackage().getName();
        String canonicalName = AbstractAppDatabase.class.getCanonicalName();
        boolean packageEmpty = packageName.isEmpty();
        boolean writeAheadEnabled = true;
        // For a nested class a.b.Outer.Inner in package a.b, the "a.b." prefix is cut and dots
        // become underscores, giving Outer_Inner_Impl, which is loaded below as
        // a.b.Outer_Inner_Impl. A top-level class yields its simple name plus _Impl.
        String implName = (!packageEmpty ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implInstance;
        try {
            // newInstance needs an accessible no-argument constructor; each failure below becomes
            // a RuntimeException that names the abstract class.
            implInstance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                    .append(AbstractAppDatabase.class.getCanonicalName()).append(". ").append(implName)
                    .append(" does not exist").toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                    .append(AbstractAppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                    .append(AbstractAppDatabase.class.getCanonicalName()).toString());
        }
        RoomDatabase roomDatabase = (RoomDatabase) implInstance;
        AbstractAppDatabase_Impl impl = (AbstractAppDatabase_Impl) roomDatabase;
        // This must be assigned before init, because init builds the open helper from this
        // callback. The first string is the identity hash, the second is the legacy hash Room also
        // accepts, and 1 is the schema version.
        impl.openHelperCallback = new RoomOpenHelper(configuration, new HolidayDbOpenCallback(impl, 1),
                "7544ed47bd57ee9707d00b5d5f9d4d65", "479aa7f10640e42e9bdb3c47899c15ce");
        // init builds the open helper with that callback (AbstractAppDatabase_Impl.createOpenHelper) and sets
        // Room's private fields from the configuration (executors, callbacks, main-thread check).
        roomDatabase.init(configuration);
        if (configuration.journalMode != writeAheadLogging) {
            writeAheadEnabled = false;
        }
        roomDatabase.getOpenHelper().setWriteAheadLoggingEnabled(writeAheadEnabled);
        database = (AbstractAppDatabase) roomDatabase;
    }

    public static AppDatabaseHolder getInstance(){
        // Once instance is set, callers skip the lock. The second check under the lock stops two
        // threads that both saw null from building two holders.
        if(instance == null){
            lock.lock();
            try{
                if(instance == null){
                    // If the constructor throws, instance stays null and the next call tries
                    // again.
                    instance = new AppDatabaseHolder();
                }
            }finally {
                lock.unlock();
            }
        }
        return instance;
    }
}
