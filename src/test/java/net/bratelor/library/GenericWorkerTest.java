package net.bratelor.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import net.bratelor.library.utils.workmanager.GenericWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericWorkerTest {

    /** A worker whose work always fails, with no answer of its own for the failure. */
    public static class FailingWorker extends GenericWorker {
        public FailingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @Override
        protected Result performWork() {
            throw new IllegalStateException("down");
        }

        @Override
        protected Result handleFailure(Throwable throwable) {
            return null;
        }
    }

    private Result runAttempt(int attempt) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), attempt, Runnable::run, null, null, null, null);
        return new FailingWorker(RuntimeEnvironment.getApplication(), params).doWork();
    }

    @Test
    public void failedWorkIsRetriedFiveTimesThenGivenUp() {
        assertEquals(Result.retry(), runAttempt(0));
        assertEquals(Result.retry(), runAttempt(5));
        assertEquals(Result.failure(), runAttempt(6));
    }
}
