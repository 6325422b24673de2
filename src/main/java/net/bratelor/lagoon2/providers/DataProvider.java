package net.bratelor.lagoon2.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.database.DatabaseHelper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.RuleCategoryDao;
import net.bratelor.lagoon2.database.dao.RuleDao;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.library.provider.ProviderContract.NumberColumns;
import net.bratelor.library.provider.ProviderContract.ModeColumns;
import net.bratelor.library.provider.ProviderContract.ScheduleColumns;
import net.bratelor.library.utils.helpers.CrashLogger;

public class DataProvider extends ContentProvider {

    /**
     * Identifiers for the call limits URIs
     */
    private static final int CALL_LIMITS = 1;
    private static final int CALL_LIMIT_ID = 2;
    private static final int CALL_LIMITS_WHITE = 3;
    private static final int CALL_LIMITS_BLACK = 4;

    /**
     * Identifiers for the call limit numbers URIs
     */
    private static final int CALL_LIMITS_NUMBERS = 5;
    private static final int CALL_LIMITS_NUMBERS_WHITE = 6;
    private static final int CALL_LIMITS_NUMBERS_BLACK = 7;

    /**
     * Identifiers for the call schedules URIs
     */
    private static final int CALL_SCHEDULES = 8;
    private static final int CALL_SCHEDULES_DAY = 9;

    /**
     * URI matcher
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    // Initialize the URI matcher with URI patterns
    static {
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit", CALL_LIMITS);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit/#", CALL_LIMIT_ID);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit_white", CALL_LIMITS_WHITE);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit_black", CALL_LIMITS_BLACK);

        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit_number", CALL_LIMITS_NUMBERS);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit_number_white", CALL_LIMITS_NUMBERS_WHITE);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_limit_number_black", CALL_LIMITS_NUMBERS_BLACK);

        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_schedule", CALL_SCHEDULES);
        uriMatcher.addURI("net.bratelor.lagoon2.dataprovider", "call_schedule/day/#", CALL_SCHEDULES_DAY);
    }

    /**
     * Initializes the application configuration
     */
    private void initAppConfig() {
        // if it's registered but still not initialized
        if (AppConfig.INSTANCE.isRegistered() && !AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(getContext().getApplicationContext());
        }
    }

    // Perform the initialization for the data provider
    @Override
    public boolean onCreate() {
        initAppConfig();
        // return
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        MatrixCursor result;
        DatabaseHelper dbHelper = DatabaseHelperManager.getHelper();
        if (dbHelper != null) {

            // if the DB is initialized
            try {
            // get the Daos
            final RuleDao callLimitDao = dbHelper.getDao(CallLimit.class);
            final RuleCategoryDao callLimitNumberDao = dbHelper.getDao(CallLimitNumber.class);
            final ProfileDao callScheduleDao = dbHelper.getDao(Schedule.class);
                // check the URI
                switch (uriMatcher.match(uri)) {
                    case CALL_LIMITS:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ModeColumns.COLUMNS;
                        }
                        HashSet<String> columnsCall = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimit> limits = callLimitDao.findAllOrdered();
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, limits.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimit limit : limits) {
                            addCallLimitRow(result, columnsCall, limit);
                        }
                        break;
                    case CALL_LIMIT_ID:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ModeColumns.COLUMNS;
                        }
                        HashSet<String> columnsCallId = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        CallLimit limitId = callLimitDao.findById(Long.valueOf(uri.getLastPathSegment()));
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, 1);
                        // add a new row with the selected columns
                        if (limitId != null) {
                            addCallLimitRow(result, columnsCallId, limitId);
                        }
                        break;
                    case CALL_LIMITS_WHITE:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ModeColumns.COLUMNS;
                        }
                        HashSet<String> columnsCallWhite = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimit> limitsWhite = callLimitDao.findEnabledByMode(1);
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, limitsWhite.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimit limit : limitsWhite) {
                            addCallLimitRow(result, columnsCallWhite, limit);
                        }
                        break;
                    case CALL_LIMITS_BLACK:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ModeColumns.COLUMNS;
                        }
                        HashSet<String> columnsCallBlack = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimit> limitsBlack = callLimitDao.findEnabledByMode(0);
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, limitsBlack.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimit limit : limitsBlack) {
                            addCallLimitRow(result, columnsCallBlack, limit);
                        }
                        break;
                    case CALL_LIMITS_NUMBERS:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = NumberColumns.COLUMNS;
                        }
                        HashSet<String> columnsNumber = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimitNumber> limitNumbers = callLimitNumberDao.findAllOrdered();
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, limitNumbers.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimitNumber number : limitNumbers) {
                            addCallLimitNumberRow(result, columnsNumber, number);
                        }
                        break;
                    case CALL_LIMITS_NUMBERS_WHITE:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = NumberColumns.COLUMNS;
                        }
                        HashSet<String> columnsNumberWhite = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimitNumber> numbersWhite = callLimitNumberDao.findByModeJoined(1);
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, numbersWhite.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimitNumber number : numbersWhite) {
                            addCallLimitNumberRow(result, columnsNumberWhite, number);
                        }
                        break;
                    case CALL_LIMITS_NUMBERS_BLACK:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = NumberColumns.COLUMNS;
                        }
                        HashSet<String> columnsNumberBlack = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<CallLimitNumber> numbersBlack = callLimitNumberDao.findByModeJoined(0);
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, numbersBlack.size());
                        // for each result, add a new row with the selected columns
                        for (CallLimitNumber number : numbersBlack) {
                            addCallLimitNumberRow(result, columnsNumberBlack, number);
                        }
                        break;
                    case CALL_SCHEDULES:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ScheduleColumns.COLUMNS;
                        }
                        HashSet<String> columnsSchedule = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB
                        List<Schedule> callSchedules = callScheduleDao.findCallsDisabled();
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, callSchedules.size());
                        // for each result, add a new row with the selected columns
                        for (Schedule schedule : callSchedules) {
                            addScheduleRow(result, columnsSchedule, schedule);
                        }
                        break;
                    case CALL_SCHEDULES_DAY:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ScheduleColumns.COLUMNS;
                        }
                        HashSet<String> columnsCallScheduleDay = new HashSet<>(Arrays.asList(projection));
                        // get the results from the DB for the specified day
                        List<Schedule> dayCallSchedules = callScheduleDao
                                .findCallsDisabledForDay(Integer.parseInt(uri.getLastPathSegment()));
                        // create a cursor with the result's column information
                        result = new MatrixCursor(projection, dayCallSchedules.size());
                        // for each result, add a new row with the selected columns
                        for (Schedule schedule : dayCallSchedules) {
                            addScheduleRow(result, columnsCallScheduleDay, schedule);
                        }
                        break;
                    default:
                        // if there isn't a projection
                        if (projection == null || projection.length == 0) {
                            projection = ModeColumns.COLUMNS;
                        }
                        // create an empty cursor only with the column information
                        result = createEmptyCursor(projection);
                        break;
                }
            } catch (SQLException ex) {
                // show the error
                CrashLogger.logError("DataProvider", "Error in the data provider", ex);
                // create an empty cursor with the projection columns
                result = createEmptyCursor(projection);
            }
        } else {
            // show the error
            CrashLogger.logError("DataProvider", "DB helper is NULL");
            // create an empty cursor with the projection columns
            result = createEmptyCursor(projection);
        }
        // return
        return result;
    }

    /**
     * Creates an empty cursor
     *
     * @param projection Data columns that projects the cursor
     * @return The created cursor
     */
    private MatrixCursor createEmptyCursor(String[] projection) {
        // if there is no projection
        if (projection == null) {
            return null;
        } else {
            // return an empty cursor only for the columns
            return new MatrixCursor(projection, 0);
        }
    }

    /**
     * Adds a call limit in the cursor
     * @param cursor Generated cursor
     * @param columnSet Column list requested
     * @param limit Limit to be added as cursor row
     */
    private void addCallLimitRow(MatrixCursor cursor, Set<String> columnSet, CallLimit limit) {
        // creates a new row for the cursor
        MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
        // puts each one of the values that are in the column list
        if (columnSet.contains("_id")) {
            rowBuilder.add("_id", limit.getId());
        }
        if (columnSet.contains("enabled")) {
            rowBuilder.add("enabled", limit.isEnabled());
        }
        if (columnSet.contains("mode")) {
            rowBuilder.add("mode", limit.getMode());
        }
    }

    /**
     * Adds a call limit blocked number in the cursor
     * @param cursor Generated cursor
     * @param columnSet Column list requested
     * @param number Number blocked to be added as cursor row
     */
    private void addCallLimitNumberRow(MatrixCursor cursor, Set<String> columnSet,
                                       CallLimitNumber number) {
        // creates a new row for the cursor
        MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
        // puts each one of the values that are in the column list
        if (columnSet.contains("_id")) {
            rowBuilder.add("_id", number.getId());
        }
        if (columnSet.contains("number")) {
            rowBuilder.add("number", number.getNumber());
        }
    }

    /**
     * Adds a call schedule in the cursor
     * @param cursor Generated cursor
     * @param columnSet Column list requested
     * @param schedule Schedule to be added as cursor row
     */
    private void addScheduleRow(MatrixCursor cursor, Set<String> columnSet, Schedule schedule) {
        // creates a new row for the cursor
        MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
        // puts each one of the values that are in the column list
        if (columnSet.contains("_id")) {
            rowBuilder.add("_id", schedule.getId());
        }
        if (columnSet.contains("enabled")) {
            rowBuilder.add("enabled", schedule.isEnabled());
        }
        if (columnSet.contains("day_monday")) {
            rowBuilder.add("day_monday", schedule.isMonday());
        }
        if (columnSet.contains("day_tuesday")) {
            rowBuilder.add("day_tuesday", schedule.isTuesday());
        }
        if (columnSet.contains("day_wednesday")) {
            rowBuilder.add("day_wednesday", schedule.isWednesday());
        }
        if (columnSet.contains("day_thursday")) {
            rowBuilder.add("day_thursday", schedule.isThursday());
        }
        if (columnSet.contains("day_friday")) {
            rowBuilder.add("day_friday", schedule.isFriday());
        }
        if (columnSet.contains("day_saturday")) {
            rowBuilder.add("day_saturday", schedule.isSaturday());
        }
        if (columnSet.contains("day_sunday")) {
            rowBuilder.add("day_sunday", schedule.isSunday());
        }
        if (columnSet.contains("begin_time")) {
            rowBuilder.add("begin_time", schedule.getBeginTime());
        }
        if (columnSet.contains("end_time")) {
            rowBuilder.add("end_time", schedule.getEndTime());
        }
    }

    // Return the MIME type for the provider
    @Override
    public String getType(Uri uri) {
        // check the URI
        switch (uriMatcher.match(uri)) {
            case CALL_LIMITS:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit";
            case CALL_LIMIT_ID:
                return "vnd.android.cursor.item/vnd.net.bratelor.lagoon2.dataprovidercall_limit";
            case CALL_LIMITS_WHITE:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit_white";
            case CALL_LIMITS_BLACK:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit_black";
            case CALL_LIMITS_NUMBERS:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit_number";
            case CALL_LIMITS_NUMBERS_WHITE:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit_number_white";
            case CALL_LIMITS_NUMBERS_BLACK:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_limit_number_black";
            case CALL_SCHEDULES:
            case CALL_SCHEDULES_DAY:
                return "vnd.android.cursor.dir/vnd.net.bratelor.lagoon2.dataprovidercall_schedule";
            default:
                return null;
        }
    }

    // Add a new row to the provider.  This method is required in order for
    // ContentProvider to work, but it is not used.
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    // Delete a single row or multiple rows.  This method is required in order
    // to make a ContentProvider, but it is not used.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    // Update a single row or multiple rows.  This method is required in order
    // to make a ContentProvider, but it is not used.
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
