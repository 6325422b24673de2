package net.bratelor.library.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * An {@link Transformation} which crops a image to a
 * circle and adds a border around it.
 */
public class BorderedCircleTransformation implements Transformation
{

    private int width;
    private int height;
    private int color;
    private int strokeWidth;
    private float radius;

    /**
     * Constructor
     *
     * @param color color of the border
     * @param strokeWidth border width in pixels
     */
    public BorderedCircleTransformation(int color, int strokeWidth)
    {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Bitmap transform(Bitmap squaredBitmap)
    {
        // Width and height are taken from each bitmap transformed.
        width = squaredBitmap.getWidth();

        height = squaredBitmap.getHeight();

        // calculate the radius
        radius = height * 0.5f;

        // create the paint
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // apply the shader
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(shader);

        // create the bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // draw the circular image
        canvas.drawCircle(width * 0.5f, height * 0.5f, radius, bitmapPaint);

        // apply the border paint
        Paint paint = new Paint();
        // A stroke is centred on its path, so the border circle is drawn half a stroke inside the
        // edge. A 100 px high bitmap with a 4 px stroke gives radius 50, a border path at 48, and
        // ink from 46 to 50.
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // draw the border
        canvas.drawCircle(width * 0.5f, height * 0.5f, radius - strokeWidth * 0.5f, paint);

        // check the source bitmap
        if (squaredBitmap != bitmap)
            squaredBitmap.recycle();

        // then return the created bitmap
        return  bitmap;
    }

    @Override
    public String key()
    {
        // radius is filled in by transform, so the key reads radius=0.0 until the first bitmap is
        // processed.
        return "circled_bordered(radius=" + radius + ", color=" + color + ", strokeWidth=" + strokeWidth + ")";
    }
}
