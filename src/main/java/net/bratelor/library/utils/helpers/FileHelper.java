/*
 * Provides file utilities: reading a stream into a string, copying content URIs into local files,
 * locating external storage directories, building raw-resource URIs and judging free cache space.
 * copyUriToDir delegates to copyUriToFile. That method first ensures the target directory exists
 * through ensureDir, then refuses names that resolve outside it through isInsideDir, and only then
 * streams the bytes.
 */
package net.bratelor.library.utils.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileHelper {

    /**
     * readLine strips line terminators and nothing is appended in their place, so "a\nb" comes
     * back as "ab".
     */
    public static String readStream(InputStream in, String enc) throws IOException {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, enc));
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        return result.toString();
    }

    /**
     * Copies a data from URI into file
     *
     * @throws IOException
     */
    public static File copyUriToFile(ContentResolver cr, Uri uri, File destDir, String fileName, boolean forceCreate) throws IOException {
        // Returns null instead of throwing when the directory is null or cannot be created.
        destDir = ensureDir(destDir, true);
        if (destDir == null) {
            return null;
        }
        File destFile = new File(destDir, fileName);
        // Canonical paths resolve ".." and symbolic links, so a name like "../x" is refused before
        // anything is written.
        if (!isInsideDir(destDir, destFile)) {
            throw new IOException("File name points outside of destination directory: " + fileName);
        }
        // Without forceCreate an existing file is still overwritten, because FileOutputStream
        // truncates it; the flag only deletes the file first.
        if (forceCreate && destFile.exists()) {
            destFile.delete();
        }
        InputStream in = null;
        in = cr.openInputStream(uri);
        try(FileOutputStream out = new FileOutputStream(destFile)) {
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            if(in != null) {
                in.close();
            }
        }
        return destFile;
    }

    /**
     * Copies an URI to a file with same original name but in search dir
     *
     * @throws IOException
     */
    public static File copyUriToDir(ContentResolver cr, Uri uri, File searchDir, boolean forceCreate) throws IOException {
        String fileName = uri.getLastPathSegment();
        return copyUriToFile(cr, uri, searchDir, fileName, forceCreate);
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as "/data/dir2/f" from matching the prefix
        // "/data/dir".
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * With asFile true the given File is itself the directory; with false its parent is used, as
     * when handed a file path. Returns null if the directory is missing and mkdirs fails.
     */
    private static File ensureDir(File dir, boolean asFile) {
        if (dir == null) {
            return null;
        }
        if (!asFile) {
            dir = dir.getParentFile();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static boolean isExternalStorageMounted(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File findExternalFilesDir(Context context, String subFormatStorage) {
        // The first entry is the primary external storage; the plain Context call is the fallback
        // when the array is null or empty.
        File[] dirs = ContextCompat.getExternalFilesDirs(context, subFormatStorage);
        if (dirs != null && dirs.length > 0) {
            return dirs[0];
        }
        return context.getExternalFilesDir(subFormatStorage);
    }

    public static File findExternalCacheDir(Context context) {
        File[] dirs = ContextCompat.getExternalCacheDirs(context);
        if (dirs != null && dirs.length > 0) {
            return dirs[0];
        }
        return context.getExternalCacheDir();
    }

    public static Uri rawResourceUri(Context context, String rawName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator + File.separator + File.separator + context.getPackageName() + "/raw/" + rawName);
    }

    /**
     * Passes when at least 5% of the cache volume is free. Otherwise it falls back to dividing the
     * free bytes by 1024 and then by 2 and comparing the result with 250. E.g. 3% free with 400000
     * free bytes gives 400000/1024=390, then 390/2=195, which is below 250, so the result is
     * false.
     */
    public static boolean hasEnoughCacheSpace(Context context) {
        boolean cacheStorage = true;
        boolean cacheKb = true;
        File external = context.getCacheDir();
        long cachePercents = external.getFreeSpace() * 100 / external.getTotalSpace();
        if (cachePercents < 5) {
            cacheStorage = false;
        }
        CrashLogger.log(Log.INFO, "FileHelper", "CacheDir SPACE %: " + cacheStorage);
        if (!cacheStorage) {
            long cacheFreeMine = external.getFreeSpace() / 1024 / 2;
            if (cacheFreeMine < 250) {
                cacheKb = false;
            }
            CrashLogger.log(Log.INFO, "FileHelper", "CacheDir SPACE mb: " + cacheKb);
            cacheStorage = cacheKb;
        }
        return cacheStorage;
    }

    private static final double BYTES_PER_MB = Math.pow(1024, 2);

}
