/*
 * Collects the log files kept in a logs folder under the app's private files directory and hands
 * them off in one of two ways. They are either copied to the public Downloads directory, or read
 * line by line and posted as one record per file through the parent API. processLogs picks the
 * route from isMobile and builds the export filename from mode. Both routes sort the files by name
 * first and delete each handled file except debug.log. Each reports its outcome with a short toast
 * posted to the UI thread and returns a boolean to the caller.
 */
package net.bratelor.library.utils.logger;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.bratelor.library.R;
import net.bratelor.library.api.parent.ParentApiSubscriber;
import net.bratelor.library.api.parent.models.LogRecord;
import net.bratelor.library.utils.helpers.StorageUtils;
import net.bratelor.library.utils.helpers.UiThreadUtils;

public final class LoggerUtility {

    /**
     * Static helpers only; the private constructor stops instances being created.
     */
    private LoggerUtility() {

    }

    /**
     * Logs entry point
     */
    public static boolean processLogs(final Context context,
                                      final String mode,
                                      final String userId,
                                      final boolean isMobile) {

        final File logsDirectory = new File(getLogsPath(context));

        if (isMobile) {
            // On this route mode is passed as the application id that fills each record's device
            // field, and userId becomes the profile id for the API subscriber.
            return sendLogsToApi(context, logsDirectory, mode, userId);
        } else {
            // For example mode "Parent" gives "parent_debug.log"; toLowerCase uses the default
            // locale.
            final String filename = mode.toLowerCase() + "_debug.log";
            return saveLogs(context, logsDirectory, filename);
        }

    }

    /**
     * Save logs to storage
     */
    public static boolean saveLogs(final Context context, final File logsDirectory, final String filename) {

        final List<File> files = new ArrayList<>(Arrays.asList(logsDirectory.listFiles()));
        // String.compareTo orders names character by character, so "debug.log" sorts before
        // "debug.log.1" because it is a prefix of it.
        Collections.sort(files, LoggerUtility::compareFileNamesAscending);

        // result turns false only when there are no files or external storage is unavailable; a
        // failed export of one file leaves it true.
        boolean result = true;
        // message keeps only the outcome of the last file handled, since each loop pass overwrites
        // it, and it stays null when the directory holds no files.
        String message = null;

        if (files.size() > 0) {
            if (StorageUtils.isExternalStorageAvailable()) {
                final File directory = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .getAbsolutePath());

                for (int i = 0; i < files.size(); i++) {

                    final File file = files.get(i);
                    if (file.isFile()) {

                        // Export file
                        try {
                            File exported = StorageUtils.exportFile(file, directory, filename, false);
                            if (exported != null && exported.exists()) {
                                String path = exported.getAbsolutePath();
                                message = String.format(context.getString(R.string.user_logs_message), path);
                            } else {
                                message = context.getString(R.string.storage_exception);
                                // continue skips the delete below, so this file stays in the logs
                                // directory.
                                continue;
                            }
                        } catch (IOException e) {
                            message = context.getString(R.string.user_logs_exception);
                            continue;
                        }

                        // Remove the exported file; one that failed stays for the next try
                        if (!TextUtils.equals(file.getName(), "debug.log")) {
                            file.delete();
                        }
                    }
                }

            } else {
                message = context.getString(R.string.storage_exception);
                result = false;
            }
        } else {
            result = false;
        }

        // message is reassigned in the loop and cannot be captured by the lambda, so an
        // effectively final copy is taken; the toast itself is handed to UiThreadUtils rather than
        // shown directly.
        final String finalMessage = message;
        UiThreadUtils.runOnUiThread(() -> showSaveResultToast(context, finalMessage));

        return result;
    }

    private static int compareFileNamesAscending(File file1, File file2) {
        String name1 = file1.getName();
        String name2 = file2.getName();
        return name1.compareTo(name2);
    }

    private static void showSaveResultToast(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Send logs to API
     */
    public static boolean sendLogsToApi(final Context context, final File logsDirectory,
                                        final String applicationId, final String profileId) {

        final List<File> files = new ArrayList<>(Arrays.asList(logsDirectory.listFiles()));
        Collections.sort(files, LoggerUtility::compareFileNames);

        // result becomes false as soon as reading or sending any one file throws, but the loop
        // still goes on to the remaining files.
        boolean result = true;

        if (files.size() > 0) {

            final ParentApiSubscriber subscriber = new ParentApiSubscriber(profileId);

            for (int i = 0; i < files.size(); i++) {

                final File file = files.get(i);
                if (file.isFile()) {

                    BufferedReader reader = null;

                    try {

                        LogRecord record = new LogRecord();
                        // Each record is stamped with a fixed app version number, the caller's
                        // application id as device and the current time; content is filled in
                        // after the file is read.
                        record.appVersion = String.valueOf(42151);
                        record.device = applicationId;
                        record.date = new Date();

                        reader = new BufferedReader(new FileReader(file));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        // readLine strips line terminators and the loop appends "\n" after every
                        // line, so a file holding "a\r\nb" becomes "a\nb\n" with a trailing
                        // newline.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                            builder.append("\n");
                        }
                        record.content = builder.toString();
                        // The send runs through execute() inside the try, so any exception it
                        // throws is caught below and marks the whole run as failed.
                        subscriber.getApi().sendLog(record).execute();

                    } catch (Exception e) {
                        result = false;
                    } finally {
                        // reader stays null when the FileReader constructor itself threw, so it is
                        // closed only if it was opened; a failure while closing is ignored.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    // Unlike saveLogs, the file is deleted here whether or not the send succeeded;
                    // only debug.log is kept.
                    if (!TextUtils.equals(file.getName(), "debug.log")) {
                        file.delete();
                    }

                }
            }
        }

        // One toast per run: the ready title when every file went through, otherwise the
        // unknown-exception text.
        int message = result ? R.string.title_ready : R.string.unknown_exception;
        final String finalMessage = context.getString(message);

        UiThreadUtils.runOnUiThread(() -> showSendResultToast(context, finalMessage));

        return result;
    }

    private static int compareFileNames(File file1, File file2) {
        String name1 = file1.getName();
        String name2 = file2.getName();
        return name1.compareTo(name2);
    }

    private static void showSendResultToast(final Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Get logs path
     */
    private static String getLogsPath(final Context context) {
        // Resolves to <filesDir>/logs in app-private storage, the directory processLogs hands to
        // both routes.
        return new File(context.getFilesDir(), "logs").getAbsolutePath();
    }

}
