package net.bratelor.lagoon2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.ApplicationCategory;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;
import net.bratelor.lagoon2.database.timelimit.DomainWhiteList;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;
import net.bratelor.lagoon2.database.timelimit.ScheduleCategory;
import net.bratelor.lagoon2.database.timelimit.SocialChat2;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The child's rules, applications and chats. Each table's DAO is the daoClass its entity names,
 * got with getDao(entity class).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final List<Class<?>> TABLES = Arrays.asList(Application2.class, ApplicationCategory.class,
            ApplicationOverride2.class, CallLimit.class, CallLimitNumber.class, DomainWhiteList.class, Schedule.class,
            ScheduleApplication.class, ScheduleCategory.class, SocialChat2.class, TimeLimit.class,
            TimeLimitApplication.class, TimeLimitCategory.class);

    public DatabaseHelper(Context context) {
        super(context, DatabaseHelperManager.DATABASE_NAME, null, DatabaseHelperManager.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(cs, table);
            }
        } catch (SQLException ex) {
            CrashLogger.logError("DatabaseHelper", "Error creating DB table " + DatabaseHelperManager.DATABASE_NAME, ex);
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(cs, table, true);
            }
        } catch (SQLException ex) {
            CrashLogger.logError("DatabaseHelper", "Error upgrading DB " + DatabaseHelperManager.DATABASE_NAME, ex);
        }
        onCreate(db, cs);
    }

    public void clearTable(Class<?> table) throws SQLException {
        TableUtils.clearTable(getConnectionSource(), table);
    }
}
