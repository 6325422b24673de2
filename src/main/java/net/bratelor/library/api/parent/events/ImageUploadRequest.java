package net.bratelor.library.api.parent.events;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import net.bratelor.library.api.base.events.BaseEvent;

import java.io.ByteArrayOutputStream;

/**
 * Image upload request
 */
public class ImageUploadRequest extends BaseEvent
{
    private final String imagePath;

    /**
     * Creates a new request
     *
     * @param profileId
     * @param imagePath
     */
    public ImageUploadRequest(long profileId, String imagePath)
    {
        super(profileId);
        this.imagePath = imagePath;
    }

    /**
     * Builds request body with image included
     *
     * @return the base64 encoded PNG body, or null if there is no readable image
     */
    public okhttp3.ac buildImageBody()
    {
        okhttp3.ac result = null;

        // A null or empty path gives a null result without touching the file system.
        if (!TextUtils.isEmpty(imagePath))
        {
            // decodeFile returns null for a missing or undecodable file, which also leads to a
            // null result.
            Bitmap src = BitmapFactory.decodeFile(imagePath);
            if (src != null)
            {
                // Only the width is tested: 1000x400 becomes 500x500, while 400x2000 is kept as
                // is.
                if (src.getWidth() > 500)
                {
                    src = Bitmap.createScaledBitmap(src, 500, 500, false);
                }

                // encode data to base64
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                src.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArray = baos.toByteArray();

                // NO_WRAP keeps the base64 text on a single line with no line breaks.
                result = okhttp3.ac.a(okhttp3.w.b("image/png"), Base64.encodeToString(byteArray, Base64.NO_WRAP));
            }
        }

        return result;
    }
}
