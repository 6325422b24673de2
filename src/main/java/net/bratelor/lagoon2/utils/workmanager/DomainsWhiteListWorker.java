package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.sql.SQLException;
import java.util.Date;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.wrappers.ResultsWrapper;
import net.bratelor.api.parent.models.ProfileInternetUrlRule;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.BlockedDomainDao;
import net.bratelor.lagoon2.database.timelimit.DomainWhiteList;

/**
 * Keeps the sites the parent allows, the URL rules that do not block, in the white list.
 */

public class DomainsWhiteListWorker extends GenericWorkerExt {

    public DomainsWhiteListWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws SQLException, InvalidUserException {
        ResultsWrapper<ProfileInternetUrlRule> rules = execute(getApi().getUrlRules(getProfileId()));
        if (rules == null || rules.results == null) {
            return Result.failure();
        }
        BlockedDomainDao dao = DatabaseHelperManager.getHelper().getDao(DomainWhiteList.class);
        DatabaseHelperManager.getHelper().clearTable(DomainWhiteList.class);
        Date now = new Date();
        for (ProfileInternetUrlRule rule : rules.results) {
            if (!rule.isBlocked() && rule.url != null) {
                dao.create(new DomainWhiteList(rule.url, now));
            }
        }
        return Result.success();
    }
}
