package net.bratelor.api.parent.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import net.bratelor.api.base.requests.BaseRequest;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageUploadRequest extends BaseRequest {
    private final String imagePath;

    public ImageUploadRequest(long id, String imagePath) {
        super(id);
        this.imagePath = imagePath;
    }

    /**
     * Returns the image as a base64-encoded PNG body, scaled to 500x500 when wider than 500 px,
     * or null when there is no path or the file can't be decoded.
     */
    public RequestBody buildBody() {
        // TextUtils.isEmpty covers both a null and an empty path, and either gives a null body.
        if (!TextUtils.isEmpty(imagePath)) {
            // decodeFile returns null when the file is missing or is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                // Only the width is tested, so a 400x900 image passes unscaled.
                if (bitmap.getWidth() > 500) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so compress ignores the quality of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] pngBytes = byteArrayOutputStream.toByteArray();
                // Base64.NO_WRAP gives one unbroken line; the body is base64 text under an image/png
                // type.
                return RequestBody.create(MediaType.parse("image/png"), Base64.encodeToString(pngBytes, Base64.NO_WRAP));
            }
        }
        return null;
    }
}
