/*
 * An image view that always shows the sky drawable, cropped to fill its bounds while keeping its
 * aspect ratio. Both constructors apply the same style, so views created from XML match those
 * created in code.
 */
package com.briroria.tears.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briroria.tears.R;

public class BackgroundView extends ImageView {

    public BackgroundView(Context context) {
        super(context);
        applyStyle(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        setImageResource(R.drawable.sky);
        setScaleType(ScaleType.CENTER_CROP);
    }

}
