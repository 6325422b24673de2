package net.bratelor.lagoon2.database;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.DaoManager;

import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Holds the child's one database helper, from init to release.
 */
public final class DatabaseHelperManager {
    public static final String DATABASE_NAME = "lagoon.db";
    public static final int DATABASE_VERSION = 1;

    private static DatabaseHelper helper;

    public synchronized static DatabaseHelper getHelper() {
        return helper;
    }

    public synchronized static void init(Context context) {
        helper = new DatabaseHelper(context);

        // DAOs or objects of an earlier helper are not reused
        BaseDaoImpl.clearAllInternalObjectCaches();
        DaoManager.clearDaoCache();
    }

    public synchronized static void release() {
        CrashLogger.logWarning("DBHelperManager", "Released DB helper");

        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
