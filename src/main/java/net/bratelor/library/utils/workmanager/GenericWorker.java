package net.bratelor.library.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.bratelor.api.exceptions.InvalidUserException;

/**
 * Base worker
 */
public abstract class GenericWorker extends Worker
{

    /**
     * Constructor
     *
     * @param appContext   App context
     * @param workerParams Uses work request parameters
     */
    public GenericWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams)
    {
        super(appContext, workerParams);
    }

    /**
     * Should do work
     *
     * @return Verify work to do
     */
    protected boolean shouldDoWork()
    {
        return true;
    }

    /**
     * Start work
     *
     * @return Work result
     * @throws SQLException         Database exception
     * @throws InvalidUserException User authentication error
     * @throws IOException          Network error of a synchronous call
     */
    abstract protected Result performWork() throws SQLException, InvalidUserException, IOException;

    /**
     * Handle fail
     *
     * @param throwable Call stack
     * @return Retry result
     */
    abstract protected Result handleFailure(Throwable throwable);

    /**
     * Start the work
     *
     * @return Work result
     */
    @NonNull
    @Override
    public Result doWork()
    {

        try
        {
            // If shouldDoWork() is false, nothing runs and the code falls through to the retry
            // rule below, not to success. The run attempt count starts at 0, so the first six runs
            // retry and the seventh returns failure.
            if (shouldDoWork())
            {
                return performWork();
            }
        } catch (Throwable e) {
            // Throwable also catches Errors. If handleFailure returns null, the same retry rule
            // applies.
            Result failureResult = handleFailure (e);
            if (failureResult != null)
            {
                return failureResult;
            }
        }
        // Give up after more than 5 attempts, otherwise retry
        return getRunAttemptCount() > 5 ? Result.failure (): Result.retry();
    }

    /**
     * Build constraints
     *
     * @param network Network
     * @return Constraints
     */
    protected static Constraints buildConstraints (NetworkType network)
    {
        return new Constraints.Builder()
                .setRequiredNetworkType(network)
                .build();
    }
    /**
     * Build work request
     *
     * @param worker          Worker class
     * @param data            Data
     * @param tags            Tags (If null the GenericWorker tag is applied)
     * @param networkRequired Network required for this worker
     * @return Work request
     */
    protected static OneTimeWorkRequest buildRequest(Class<? extends ListenableWorker> worker, Data data, Set<String> tags, NetworkType networkRequired)
    {

        // Null arguments get defaults: no input data, the "GenericWorker" tag and a connected
        // network.
        if (data == null)
        {
            data = Data.EMPTY;
        }

        if (tags == null)
        {
            tags = new HashSet<>();
            tags.add("GenericWorker");
        }

        if (networkRequired == null)
        {
            networkRequired = NetworkType.CONNECTED;
        }

        // Retries back off exponentially from 15 seconds, with delays of about 15 s, 30 s and 60
        // s.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(worker)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15000, TimeUnit.MILLISECONDS)
                .setConstraints(buildConstraints(networkRequired))
                .setInputData(data);

        for (String tag : tags)
        {
            builder.addTag(tag);
        }
        OneTimeWorkRequest request = builder.build();

        return request;
    }
    /**
     * Enqueue work
     */
    public static void enqueueWork(Class<? extends ListenableWorker> worker, Data data, Set<String> tags, NetworkType networkRequired)
    {
        OneTimeWorkRequest request = buildRequest(worker, data, tags, networkRequired);
        WorkManager.getInstance()
                .enqueue(request);
    }

    /**
     * Enqueue unique work
     */
    public static OneTimeWorkRequest enqueueUnique(Class<? extends ListenableWorker> worker, Data data, Set<String> tags, String uniqueWorkName, NetworkType networkRequired)
    {
        if (uniqueWorkName == null)
        {
            // The unique name defaults to the simple class name. Workers with the same simple name
            // in different packages therefore share one slot.
            uniqueWorkName = worker.getSimpleName();
        }

        OneTimeWorkRequest request = buildRequest(worker, data, tags, networkRequired);

        // REPLACE cancels any pending or running work under this name before the new request is
        // enqueued.
        WorkManager.getInstance()
                .enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, request);
        return request;
    }

    /**
     * Enqueue unique work with name
     */
    public static OneTimeWorkRequest enqueueUniqueNamed(Class<? extends ListenableWorker> worker, Data data, Set<String> tags, String uniqueWorkName)
    {
        // A null network type is later turned into CONNECTED by buildRequest.
        return enqueueUnique(worker, data, tags, uniqueWorkName, null);
    }

    /**
     * Enqueue default
     */
    public static OneTimeWorkRequest enqueueDefault(Class<? extends ListenableWorker> worker, Data data, Set<String> tags)
    {
        // Default enqueueing is unique per worker class, so a new call replaces earlier work of
        // that class.
        return enqueueUniqueNamed(worker, data, tags, null);
    }

}
