/*
 * Writes a downloaded screenshot body to a stream or a file and reports the outcome as a
 * ProgressRequest event. It overrides the failure handler too, so transport errors become the same
 * progress event instead of a mapped exception.
 */
package net.bratelor.api.parent.callbacks;

import java.io.OutputStream;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.api.util.ApiUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ScreenshotDownloadCallback extends ApiErrorCallback<ResponseBody> {

    private final String filePath;
    /**
     * When this is non-null it takes priority and filePath is not written to, though filePath is
     * still posted with the progress event.
     */
    private final OutputStream outputStream;


    public ScreenshotDownloadCallback(String filePath, OutputStream outputStream) {
        this.filePath = filePath;
        this.outputStream = outputStream;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            boolean result;
            // Write to the given stream if present, otherwise save to the file path
            if (outputStream != null) {
                result = ApiUtils.writeResponseToStream(response.body(), outputStream);
            } else {
                result = ApiUtils.saveResponseToFile(response.body(), filePath);
            }
            // 100 signals completion, -1 signals failure
            EventBus.getInstance().post(new ProgressRequest(result ? 100 : -1, filePath));
        } else {
            // A non-success status writes nothing and posts -1 with a null path.
            EventBus.getInstance().post(new ProgressRequest(-1, null));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Replaces ApiErrorCallback's handler, so subscribers waiting for progress also learn
        // about transport failures.
        EventBus.getInstance().post(new ProgressRequest(-1, null));
    }
}
