package net.bratelor.library.utils.helpers;

import android.os.Handler;
import android.os.Looper;

import net.bratelor.library.utils.LoggingRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Class to help threading process
 */
public final class ThreadHelper
{
    /**
     * run a task on main thread
     * @param runnable thread to execute
     */
    public static void runOnMainThread(Runnable runnable) {
        // Bound to the main looper, so the runnable runs on the UI thread whatever thread calls
        // this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * run a task later
     * @param runnable  thread to execute
     * @param delay     delay before execute
     */
    public static void runDelayed(final Runnable runnable, long delay) {
        try {
            // The delay is in milliseconds, and LoggingRunnable wraps the task.
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(new LoggingRunnable(runnable), delay, TimeUnit.MILLISECONDS);
            scheduler.shutdown();
        }
        catch (Throwable e) {
            CrashLogger.logError("ThreadHelper", "Delay failed", e);

            // This fallback Handler binds to the calling thread's looper, so the caller's thread
            // must have a Looper or the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(runnable, delay);
        }
    }
}
