package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;
import java.util.Date;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.ApplicationOverride;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;

/**
 * Asks the parent for more time with the application whose package is the input value.
 */

public class AppOverrideCreateWorker extends GenericWorkerExt {

    public AppOverrideCreateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        AppLimitDao dao = DatabaseHelperManager.getHelper().getDao(Application2.class);
        Application2 application = dao.findByPackage(getValue());
        ApplicationOverride request = new ApplicationOverride();
        request.application = application != null ? String.valueOf(application.getApplicationId()) : getValue();
        request.creationDate = new Date();
        return execute(getApi().createApplicationOverride(request)) != null ? Result.success() : Result.failure();
    }
}
