/*
 * Wraps a Runnable so that an Exception it throws is logged through CrashLogger instead of
 * reaching the thread or executor that runs it; Errors still propagate.
 */
package net.bratelor.library.utils;

import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Runnable implementation that logs all failing tasks.
 */

public class LoggingRunnable implements Runnable
{
    final Runnable task;

    public LoggingRunnable(Runnable task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            task.run();
        }
        catch (Exception e)
        {
            // log
            CrashLogger.logError("RunnableHandler", "Executor job failed", e);
        }
    }
}
