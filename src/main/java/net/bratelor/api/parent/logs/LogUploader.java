/*
 * Reads every file in a logs directory, sends each file's full text to the server as a LogRecord
 * through one ParentEventHandler service, and then shows the outcome as a toast. The no-directory
 * overload resolves the app's private logs folder and delegates to the overload that does the
 * work. Uploads run one after another inside the loop. The toast is posted to the main looper, so
 * the caller may be on a worker thread.
 */
package net.bratelor.api.parent.logs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.ParentResources;
import net.bratelor.api.parent.models.LogRecord;

public final class LogUploader {
    public static boolean uploadLogs(Context context, String source, String token) {
        // The folder is filesDir/logs; if it does not exist, the list is empty and the call still
        // reports success.
        return uploadLogs(context, new File(getLogsDirPath(context)), source, token);
    }

    /**
     * Sends every file of the directory, in name order, as a log record and deletes all but debug.log.
     * Shows the result as a toast and returns false when any file could not be sent.
     */
    public static boolean uploadLogs(Context context, File file, String source, String token) {
        // A null token returns before any file is read or deleted, and no toast is shown.
        if (token == null) {
            return false;
        }
        File[] files = file.listFiles();
        // listFiles gives null when the path is not a readable directory, which becomes an empty
        // list so success stays true.
        ArrayList<File> arrayList = files != null ? new ArrayList<>(Arrays.asList(files)) : new ArrayList<>();
        // String.compareTo is case-sensitive, so "Z.log" is sent before "a.log".
        Collections.sort(arrayList, LogUploader::compareByName);
        boolean success = true;
        if (arrayList.size() > 0) {
            ParentEventHandler parentEventHandler = new ParentEventHandler(token);
            for (int i = 0; i < arrayList.size(); i++) {
                File logFile = arrayList.get(i);
                // Subdirectories are neither sent nor deleted.
                if (logFile.isFile()) {
                    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(logFile))) {
                        LogRecord logRecord = new LogRecord();
                        logRecord.appVersion = String.valueOf(44333);
                        logRecord.module = source;
                        logRecord.date = new Date();
                        StringBuilder sb = new StringBuilder();
                        // readLine strips line endings and each line gets "\n" back, so "a\r\nb"
                        // becomes "a\nb\n".
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                            sb.append("\n");
                        }
                        logRecord.message = sb.toString();
                        // The returned response is ignored, so only an exception from reading or
                        // from the call counts as a failure.
                        parentEventHandler.getService().uploadAppLog(logRecord).execute();
                    } catch (Exception e) {
                        // One failure does not stop the loop; the remaining files are still tried.
                        success = false;
                    }
                    // Deletion follows every attempt, whether it succeeded or threw, so only
                    // debug.log is kept and sent again on the next call.
                    if (!TextUtils.equals(logFile.getName(), "debug.log")) {
                        logFile.delete();
                    }
                }
            }
        }
        final String message = context.getString(success ? ParentResources.Strings.dev_logs_title_ready : ParentResources.Strings.unknown_exception);
        runOnMainThread(() -> showToast(context, message));
        return success;
    }

    private static int compareByName(File file, File file2) {
        return file.getName().compareTo(file2.getName());
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static String getLogsDirPath(Context context) {
        return new File(context.getFilesDir(), "logs").getAbsolutePath();
    }

    /**
     * Each call creates a new main-looper Handler, and the runnable runs after uploadLogs has
     * returned.
     */
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
