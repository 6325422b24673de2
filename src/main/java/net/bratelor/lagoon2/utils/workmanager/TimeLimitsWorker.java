package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.ProfileTimeLimit;
import net.bratelor.api.locker.wrappers.ResultsWrapper;
import net.bratelor.lagoon2.database.DatabaseHelper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;

/**
 * Replaces the child's daily time limits, with their applications and categories, by the parent's.
 */

public class TimeLimitsWorker extends GenericWorkerExt {

    public TimeLimitsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        ResultsWrapper<ProfileTimeLimit> limits = execute(getApi().getTimeLimits(getProfileId()));
        if (limits == null || limits.results == null) {
            return Result.failure();
        }
        DatabaseHelper db = DatabaseHelperManager.getHelper();
        db.clearTable(TimeLimitApplication.class);
        db.clearTable(TimeLimitCategory.class);
        db.clearTable(TimeLimit.class);
        for (ProfileTimeLimit rule : limits.results) {
            TimeLimit limit = new TimeLimit(rule.id, rule.name, rule.isEnabled, rule.isMonday, rule.isTuesday,
                    rule.isWednesday, rule.isThursday, rule.isFriday, rule.isSaturday, rule.isSunday,
                    rule.timeLimit);
            db.getDao(TimeLimit.class).create(limit);
            if (rule.applications != null) {
                for (Long application : rule.applications) {
                    db.getDao(TimeLimitApplication.class).create(new TimeLimitApplication(limit, application));
                }
            }
            if (rule.categories != null) {
                for (Long category : rule.categories) {
                    db.getDao(TimeLimitCategory.class).create(new TimeLimitCategory(limit, category));
                }
            }
        }
        return Result.success();
    }
}
