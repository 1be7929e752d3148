/*
 * Draws the mountain bitmap as a strip scaled to the view's height and repeated across its width.
 */
package com.briroria.tears.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;

public class LauncherBottomView extends View {

    private Bitmap bitmap;

    private int bitmapHeight;

    private Paint paint;

    public LauncherBottomView(Context context) {
        super(context);
        initBitmap(context);
    }

    public LauncherBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(context);
    }

    private void initBitmap(Context context) {

        bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.mountain);
        bitmapHeight = bitmap.getHeight();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // REPEAT tiling lets one rectangle wider than the bitmap fill with copies laid side by
        // side.
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();
        // Scale factor that stretches the bitmap height to the view height; for example, a view
        // height of 300 and a bitmap height of 150 give 2.
        float ratio = height / (float) bitmapHeight;
        DebugLog.debug(height + " " + bitmapHeight + " " + ratio);
        canvas.scale(ratio, ratio);
        // The rectangle is in unscaled units, so width / ratio becomes the full width after
        // scaling: a width of 1000 at ratio 2 draws 500 by 150, which appears as 1000 by 300.
        canvas.drawRect(0, 0, width / ratio, bitmapHeight, paint);
        canvas.restore();
    }
}
