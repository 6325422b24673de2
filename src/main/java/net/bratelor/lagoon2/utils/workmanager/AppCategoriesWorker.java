package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.Category;
import net.bratelor.api.locker.wrappers.ApplicationCategoriesWrapper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AccountDao;
import net.bratelor.lagoon2.database.timelimit.ApplicationCategory;

/**
 * Keeps the application categories in their table.
 */

public class AppCategoriesWorker extends GenericWorkerExt {

    public AppCategoriesWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        ApplicationCategoriesWrapper categories = execute(getApi().getCategories());
        if (categories == null || categories.results == null) {
            return Result.failure();
        }
        AccountDao dao = DatabaseHelperManager.getHelper().getDao(ApplicationCategory.class);
        DatabaseHelperManager.getHelper().clearTable(ApplicationCategory.class);
        for (Category category : categories.results) {
            dao.create(new ApplicationCategory(category.id, category.name, category.group));
        }
        return Result.success();
    }
}
