/*
 * Writes a downloaded response body either to a supplied OutputStream or, when none was given, to
 * the file at path, then posts a single DownloadProgressPayload. The payload carries 100 and the
 * path when the write reports success, and -1 otherwise. Unsuccessful responses and failures post
 * -1 with a null path. onFailure is overridden, so mapped exceptions are never posted for
 * downloads.
 */
package net.bratelor.api.locker.callbacks;

import java.io.OutputStream;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.payloads.DownloadProgressPayload;
import net.bratelor.api.util.ApiUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadCallback extends BaseCallback<ResponseBody> {

    private final String path;
    private final OutputStream output;
    public DownloadCallback(String path, OutputStream output)
    {
        super();
        this.path = path;
        this.output = output;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            boolean writtenToDisk;
            // The stream takes precedence: when both a stream and a path are given, the path is
            // used only as the label in the payload.
            if (output != null) {
                writtenToDisk = ApiUtils.writeResponseToStream(response.body(), output);
            } else {
                writtenToDisk = ApiUtils.saveResponseToFile(response.body(), path);
            }
            EventBus.getInstance().post(new DownloadProgressPayload(writtenToDisk ? 100 : -1, path));
        } else {
            EventBus.getInstance().post(new DownloadProgressPayload(-1, null));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        EventBus.getInstance().post(new DownloadProgressPayload(-1, null));
    }
}
