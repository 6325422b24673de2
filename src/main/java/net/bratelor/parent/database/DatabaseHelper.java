/*
 * Opens the parent app's SQLite database through ORMLite and builds one DAO per entity table. The
 * DAOs are cached by model class, and that cache also decides which tables onCreate builds.
 * onUpgrade migrates step by step from schema versions 3 to 5 and rebuilds every table for any
 * other old version or on a SQL error. close empties the cache, so DAOs must not be fetched after
 * that.
 */
package net.bratelor.parent.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.dao.ProfileDao;
import net.bratelor.parent.database.dao.SocialChatDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.database.model.Profile2;
import net.bratelor.parent.database.model.SocialChat2;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Keyed by model class; also the list of tables that onCreate creates.
     */
    private Map<Class, BaseDaoImpl> daoMap = new HashMap<>();

    public DatabaseHelper(Context context) {
        // Name and version come from DatabaseHelperFactory; raising the version there makes SQLite
        // call onUpgrade on the next open.
        super(context, DatabaseHelperFactory.DATABASE_NAME, null, DatabaseHelperFactory.DATABASE_VERSION);

        try {
            // If a DAO cannot be built the error is only logged, leaving the map partly filled;
            // getCachedDao then returns null for the missing classes.
            ConnectionSource connectionSource = getConnectionSource();

            daoMap.put(Profile2.class, new ProfileDao(connectionSource, Profile2.class));
            daoMap.put(SocialChat2.class, new SocialChatDao(connectionSource, SocialChat2.class));
            daoMap.put(Notification2.class, new NotificationDao(connectionSource, Notification2.class));
        } catch (SQLException ex) {
            CrashLogger.logError("DatabaseHelper", "Error creating DB " + DatabaseHelperFactory.DATABASE_NAME, ex);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        try {
            // HashMap iteration order is not fixed, so tables are created in no particular order.
            for (Class clazz : daoMap.keySet()) {
                TableUtils.createTable(cs, clazz);
            }
        } catch (SQLException ex) {
            CrashLogger.logError("DatabaseHelper", "Error creating DB table " + DatabaseHelperFactory.DATABASE_NAME, ex);
            // Rethrown unchecked because the onCreate override cannot declare SQLException.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // ORMLite's DAO cache is cleared before tables are dropped and rebuilt.
            DaoManager.clearCache();

            List<String> tableNames = new ArrayList<>();

            // Each case falls through so that every later migration step is applied as well
            switch (oldVersion) {
                // Example: from version 4 the notifications step is skipped, and social_chats then
                // profiles are dropped and rebuilt; from version 3 all three steps run. Dropped
                // tables lose their rows.
                case 3:
                    TableUtils.createTableIfNotExists(cs, Notification2.class);
                    CrashLogger.logWarning("DatabaseHelper", "DB schema updated to 4 " + DatabaseHelperFactory.DATABASE_NAME);
                case 4:
                    tableNames.clear();
                    tableNames.add("social_chats");

                    dropTables(db, tableNames);

                    TableUtils.createTableIfNotExists(cs, SocialChat2.class);
                    CrashLogger.logWarning("DatabaseHelper", "DB schema updated to 5 " + DatabaseHelperFactory.DATABASE_NAME);
                case 5:
                    tableNames.clear();
                    tableNames.add("profiles");

                    dropTables(db, tableNames);

                    TableUtils.createTableIfNotExists(cs, Profile2.class);
                    CrashLogger.logWarning("DatabaseHelper", "DB schema updated to 6 " + DatabaseHelperFactory.DATABASE_NAME);
                    break;
                // Any other old version, for example 2, drops every user table and rebuilds them
                // from the DAO map.
                default:
                    CrashLogger.logWarning("DatabaseHelper", "DB schema recreated " + DatabaseHelperFactory.DATABASE_NAME + " from version " + oldVersion + " to version " + newVersion);
                    recreateDatabase(db);
                    break;
            }
        } catch (SQLException ex) {
            CrashLogger.logError("DatabaseHelper", "Error upgrading DB " + DatabaseHelperFactory.DATABASE_NAME + " from version " + oldVersion + " to version " + newVersion, ex);
            // A SQL error at any migration step falls back to a full rebuild, so the upgrade ends
            // with a usable schema at the cost of stored data.
            recreateDatabase(db);
        }
    }

    @Override
    public void close() {
        super.close();

        // The null check makes a second close do nothing; after close, getCachedDao fails on the
        // null map.
        if (daoMap != null) {
            daoMap.clear();
            daoMap = null;
        }
    }

    public void clearTable(Class clazz) throws SQLException {
        TableUtils.clearTable(getConnectionSource(), clazz);
    }

    /**
     * Returns null for any class that was not registered in the constructor.
     */
    public BaseDaoImpl getCachedDao(Class clazz) {
        return daoMap.get(clazz);
    }

    private void recreateDatabase(SQLiteDatabase db) {
        // onCreate then rebuilds only the tables for the classes in daoMap.
        dropAllTables(db);
        onCreate(db, getConnectionSource());
    }

    private void dropTables(SQLiteDatabase db, List<String> tableNames) {
        for (String tableName : tableNames) {
            // Each drop runs in its own transaction, so a failing table is logged and the loop
            // goes on with the rest.
            db.beginTransaction();

            try {
                db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");

                db.setTransactionSuccessful();
                CrashLogger.logWarning("DatabaseHelper", "Dropped table: " + tableName);
            } catch (Exception ex) {
                CrashLogger.logError("DatabaseHelper", "Error dropping table " + tableName, ex);
            } finally {
                db.endTransaction();
            }
        }
    }

    private void dropAllTables(SQLiteDatabase db) {
        // Column 1 of sqlite_master is the object name; only rows of type 'table' are read.
        Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type = 'table';", null);
        // On an empty result the cursor is already after the last row, so the loop below does not
        // run.
        cursor.moveToFirst();

        List<String> tableNames = new ArrayList<>();

        while (!cursor.isAfterLast()) {
            String currentTableName = cursor.getString(1);

            // android_metadata and sqlite_sequence are internal tables kept by Android and SQLite,
            // so they are left in place.
            if (!currentTableName.equals("android_metadata") && !currentTableName.equals("sqlite_sequence")) {
                tableNames.add(currentTableName);
            }

            cursor.moveToNext();
        }

        cursor.close();

        dropTables(db, tableNames);
    }
}
