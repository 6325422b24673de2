/*
 * Serves three HTML block pages from a local AndroidAsync HTTP server on a randomly chosen port.
 * The constructor reads one HTML asset and fills it three times with base64 images and localized
 * text, so each page carries its images inline as data URIs. start registers GET and POST routes
 * for /blockc, /blockt and /blockd and listens. start and stop are guarded by an atomic running
 * flag, so a repeated call does nothing. The port is a static field, so getUrl reports the port of
 * whichever instance started last, and a bind failure restarts the server on a new port.
 */
package net.bratelor.lagoon2.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import net.bratelor.lagoon2.R;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FileHelper;

/**
 * Simple block page server, serves the predefined block pages
 * on a random local port.
 */
public class BlockPageServer
{

    // local port
    private static final int MIN_PORT = 1024;
    /**
     * This bound is exclusive in randomPort, so 65535 itself is never chosen.
     */
    private static final int MAX_PORT = 65535;
    private static int port;

    private final AsyncHttpServer server = new AsyncHttpServer();
    /**
     * compareAndSet on this flag lets only one caller act on each transition, even if start or
     * stop is called concurrently.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    // pages HTML
    private final String safetyPage;
    private final String timeLimitPage;
    private final String noConnectionPage;

    /**
     * default constructor
     */
    public BlockPageServer(Context context)
    {
        // If the asset read fails, template is null and fillTemplate leaves all three pages null.
        final String template = readAsset(context, "safe/block.html");
        safetyPage = fillTemplate(context,"blockc", template);
        timeLimitPage = fillTemplate(context,"blockt", template);
        noConnectionPage = fillTemplate(context,"blockd", template);
    }

    /**
     * restarts the server
     */
    public void restart()
    {
        // stop must run first to clear the running flag; otherwise start's compareAndSet would
        // fail and nothing would be started.
        stop();
        start();
    }

    /**
     * starts the server
     */
    public void start()
    {
        if(running.compareAndSet(false, true))
        {
            // Routes and the error callback are registered on every start, including each restart,
            // on the same server instance.
            registerRoutes();

            // The port is stored before listen so that getUrl in the log line below reports it.
            port = randomPort();
            server.listen(port);

            CrashLogger.logWarning("HttpServer", "Http server started: "+getUrl());
        }
    }

    /**
     * stops the server
     */
    public void stop()
    {
        if(running.compareAndSet(true, false))
        {
            server.stop();

            CrashLogger.logWarning("HttpServer", "Http server stopped");
        }
    }

    // registers HTTP routes
    private void registerRoutes()
    {
        // Each path serves one prebuilt page string, so requests need no per-request work beyond
        // sending it.
        server.get("/blockc", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(safetyPage);
            }
        });

        server.get("/blockt", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(timeLimitPage);
            }
        });

        server.get("/blockd", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(noConnectionPage);
            }
        });

        // A POST to any of the three paths receives the same page as a GET to that path.
        server.post("/blockc", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(safetyPage);
            }
        });

        server.post("/blockt", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(timeLimitPage);
            }
        });

        server.post("/blockd", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response)
            {
                response.code(200);
                response.setContentType("text/html");
                response.send(noConnectionPage);
            }
        });

        // Every server error is logged, but only a BindException triggers a restart. The new
        // random port can collide again, which would repeat the cycle.
        server.setErrorCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                CrashLogger.logError("HttpServer", "Http server error", e);

                // port already taken: restart on another random port
                if (e instanceof BindException) {
                    // restart clears the running flag through stop, then start picks a fresh port
                    // and registers the routes again.
                    restart();
                }
            }
        });
    }

    // returns a random port number between MIN_PORT and MAX_PORT
    private int randomPort()
    {
        SecureRandom random = new SecureRandom();
        // nextInt(64511) yields 0 to 64510, so the result ranges from 1024 to 65534; for example,
        // a draw of 3000 gives port 4024.
        return (MIN_PORT + random.nextInt(MAX_PORT - MIN_PORT));
    }

    // returns a local server url
    public static String getUrl()
    {
        // Only the origin is returned; the page paths are the ones registered in registerRoutes.
        return "http://localhost:"+port;
    }

    // retrieves content from the template
    private String fillTemplate(Context context, String pageKey, String template)
    {
        // A null or empty template, as after a failed asset read, is returned unchanged.
        if (!TextUtils.isEmpty(template)) {
            Resources res = context.getResources();

            String pageContent, pageMessage, pageNoScript;
            // Any key other than "blockc" or "blockt" falls through to the no-connection branch.
            if (TextUtils.equals(pageKey, "blockc")) {
                pageContent = "data:image/png;base64," + encodeImage(res, R.drawable.im_block_screen_safety);
                pageMessage = context.getString(R.string.block_screen_safety);
                // The visible message and the no-script fallback use the same string.
                pageNoScript = context.getString(R.string.block_screen_safety);
            }
            else if (TextUtils.equals(pageKey, "blockt")) {
                pageContent = "data:image/png;base64," + encodeImage(res, R.drawable.im_block_screen_time_limit);
                pageMessage = context.getString(R.string.block_screen_time_limit);
                pageNoScript = context.getString(R.string.block_screen_time_limit);
            }
            else {
                pageContent = "data:image/png;base64," + encodeImage(res, R.drawable.im_block_screen_no_connection);
                pageMessage = context.getString(R.string.network_error_exception);
                pageNoScript = context.getString(R.string.network_error_exception);
            }

            // The background and logo are the same on every page but are encoded again on each
            // call, so the constructor encodes them three times.
            String pageBackground = "data:image/png;base64," + encodeImage(res, R.drawable.bg_block_screen);
            String pageLogo = "data:image/png;base64," + encodeImage(res, R.drawable.im_block_screen_logo);

            // String.replace substitutes every literal occurrence of each placeholder; a
            // placeholder missing from the template simply leaves the text as it is.
            template = template.replace("${blocked_background}", pageBackground)
                .replace("${blocked_image}", pageContent)
                .replace("${blocked_content}", pageMessage)
                .replace("${blocked_logo}", pageLogo)
                .replace("${blocked_no_script}", pageNoScript);
        }

        return template;
    }

    // reads text data from the assets
    private String readAsset(Context context, String fileName)
    {
        // This stays null when the asset can't be opened or read; the IOException is logged rather
        // than thrown.
        String result = null;

        AssetManager am = context.getAssets();
        // try-with-resources closes the asset stream whether or not the read succeeds.
        try (InputStream is = am.open(fileName)) {
            result = FileHelper.readStream(is, "UTF-8");
        } catch (IOException e) {
            CrashLogger.logError("HttpServer", "Http page read error", e);
        }

        return result;
    }

    /**
     * Retrieves the image content in the Base 64 format.
     * @param resources Application resources.
     * @param resId Resource identifier.
     * @return Base 64 image content, or null if the image can't be decoded.
     */
    public String encodeImage(Resources resources, int resId)
    {
        String result = null;
        // decodeResource returns null when the resource can't be decoded as a bitmap, for example
        // a vector drawable.
        Bitmap bm = BitmapFactory.decodeResource(resources, resId);

        if(bm != null)
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream );

            // NO_WRAP keeps the base64 text on a single line, so it can be embedded directly in a
            // data URI.
            result = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        }

        return result;
    }

}
