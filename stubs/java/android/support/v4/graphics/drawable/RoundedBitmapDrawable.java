// Stand-in for support-v4's RoundedBitmapDrawable (not served by any registry here): a framework
// BitmapDrawable that, once setCircular(true) is called, draws the bitmap center-cropped into the
// largest circle that fits its bounds (a BitmapShader and drawCircle).
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Unlike the support library class, which is abstract and extends Drawable directly, this is a
 * concrete BitmapDrawable, so with circular off it draws and reports opacity exactly as a plain
 * BitmapDrawable.
 */
public class RoundedBitmapDrawable extends BitmapDrawable {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (!circular) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2,
                bounds.exactCenterY() - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        circlePaint.setShader(shader);
        circlePaint.setAlpha(getPaint().getAlpha());
        circlePaint.setColorFilter(getPaint().getColorFilter());
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
    }

    @Override
    public int getOpacity() {
        return circular ? PixelFormat.TRANSLUCENT : super.getOpacity();
    }
}
