package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.ProfileSchedule;
import net.bratelor.api.locker.wrappers.ResultsWrapper;
import net.bratelor.lagoon2.database.DatabaseHelper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;
import net.bratelor.lagoon2.database.timelimit.ScheduleCategory;

/**
 * Replaces the child's schedules, with their applications and categories, by the parent's.
 */

public class SchedulesWorker extends GenericWorkerExt {

    public SchedulesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        ResultsWrapper<ProfileSchedule> schedules = execute(getApi().getSchedules(getProfileId()));
        if (schedules == null || schedules.results == null) {
            return Result.failure();
        }
        DatabaseHelper db = DatabaseHelperManager.getHelper();
        db.clearTable(ScheduleApplication.class);
        db.clearTable(ScheduleCategory.class);
        db.clearTable(Schedule.class);
        for (ProfileSchedule rule : schedules.results) {
            Schedule schedule = new Schedule(rule.id, rule.name, rule.isEnabled, rule.isCallsDisabled, rule.isBlockAll,
                    rule.isMonday, rule.isTuesday, rule.isWednesday, rule.isThursday, rule.isFriday, rule.isSaturday,
                    rule.isSunday, rule.beginTime, rule.endTime);
            db.getDao(Schedule.class).create(schedule);
            if (rule.applications != null) {
                for (Long application : rule.applications) {
                    db.getDao(ScheduleApplication.class).create(new ScheduleApplication(schedule, application));
                }
            }
            if (rule.categories != null) {
                for (Long category : rule.categories) {
                    db.getDao(ScheduleCategory.class).create(new ScheduleCategory(schedule, category));
                }
            }
        }
        return Result.success();
    }
}
