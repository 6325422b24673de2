/*
 * Keeps one process-wide DatabaseHelper behind class-level locks. init builds a new helper and
 * clears ORMLite's DAO and object caches; release closes the helper and drops it. getHelper
 * returns null before init or after release, so callers must check for null.
 */
package net.bratelor.parent.database;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.DaoManager;

import net.bratelor.library.utils.helpers.CrashLogger;

public final class DatabaseHelperFactory {
    public static final String DATABASE_NAME = "lagoon_parent.db";
    /**
     * onUpgrade in DatabaseHelper migrates from older versions toward this one.
     */
    public static final int DATABASE_VERSION = 6;

    private static DatabaseHelper helper;

    public synchronized static DatabaseHelper getHelper() {
        return helper;
    }

    public synchronized static void init(Context context) {
        helper = new DatabaseHelper(context);

        // Caches are cleared so no DAO or cached object from an earlier helper is reused with the
        // new connection.
        BaseDaoImpl.clearAllInternalObjectCaches();
        DaoManager.clearDaoCache();
    }

    public synchronized static void release() {
        CrashLogger.logWarning("Parent~DBHelperFactory", "Released DB helper");

        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
