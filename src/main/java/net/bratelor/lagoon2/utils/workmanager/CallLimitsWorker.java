package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.ProfileCallLimit;
import net.bratelor.api.locker.models.ProfileCallLimitNumber;
import net.bratelor.api.locker.wrappers.ResultsWrapper;
import net.bratelor.lagoon2.database.DatabaseHelper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;

/**
 * Replaces the child's call limits and their numbers by the parent's.
 */

public class CallLimitsWorker extends GenericWorkerExt {

    public CallLimitsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        ResultsWrapper<ProfileCallLimit> limits = execute(getApi().getCallLimits(getProfileId()));
        if (limits == null || limits.results == null) {
            return Result.failure();
        }
        DatabaseHelper db = DatabaseHelperManager.getHelper();
        db.clearTable(CallLimitNumber.class);
        db.clearTable(CallLimit.class);
        for (ProfileCallLimit rule : limits.results) {
            CallLimit limit = new CallLimit(rule.id, rule.enabled, rule.mode);
            db.getDao(CallLimit.class).create(limit);
            if (rule.numbers != null) {
                for (ProfileCallLimitNumber number : rule.numbers) {
                    db.getDao(CallLimitNumber.class).create(new CallLimitNumber(limit, number.number));
                }
            }
        }
        return Result.success();
    }
}
