/*
 * An image view that shows the main background drawable, center-cropped to fill its bounds; both
 * the code constructor and the layout constructor apply this through configure.
 */
package com.briroria.tears.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briroria.tears.R;

public class BackgroundView extends ImageView {

	public BackgroundView(Context context) {
		super(context);

		configure(context);
	}

	public BackgroundView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		configure(context);
	}

	private void configure(Context context) {
		setImageResource(R.drawable.background_main);
		setScaleType(ScaleType.CENTER_CROP);
	}

}
