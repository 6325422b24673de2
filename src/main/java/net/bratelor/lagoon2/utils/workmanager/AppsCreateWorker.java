package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.sql.SQLException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.Application;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;

/**
 * Sends the applications installed on the device that the server does not know yet, and keeps
 * each with its server id.
 */

public class AppsCreateWorker extends GenericWorkerExt {

    public AppsCreateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        AppLimitDao dao = DatabaseHelperManager.getHelper().getDao(Application2.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (dao.findByPackage(packageName) != null) {
                continue;
            }
            Application application = new Application();
            application.code = packageName;
            application.name = String.valueOf(info.loadLabel(packageManager));
            application.os = "ANDROID";
            Application created = execute(getApi().createApplication(application));
            if (created != null) {
                Long category = created.categories != null && !created.categories.isEmpty() ? created.categories.get(0) : 0L;
                dao.create(new Application2(created.id, category, packageName, created.mode, 0, 0, false));
            }
        }
        return Result.success();
    }
}
