/*
 * Picasso transformation that redraws a bitmap as a rounded rectangle, inset by the margin on
 * every side, into a new ARGB_8888 bitmap of the same size. Pixels outside the rectangle stay
 * transparent, and the source is recycled when a new bitmap was made.
 */
package net.bratelor.library.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation
{
    private final int margin;
    private final int radius;

    public RoundedTransformation(final int radius, final int margin)
    {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Example: a 100x100 source with margin 10 keeps the pixels from 10 to 90 on each axis.
        // The shader is not shifted, so the outer strip is cropped away, not scaled.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        if (source != output)
            source.recycle();

        return output;
    }

    @Override
    public String key()
    {
        // Picasso caches by this key, so it has to include every parameter that changes the
        // output.
        return "rounded(radius=" + radius + ",margin=" + margin + ")";
    }
}
