/*
 * A row view with a label line above a value line, both in white text at the normal size from
 * AppUI. uiSetData replaces both texts, which lets StatusAdapter reuse one instance for any entry.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroria.tears.androidplatform.ui.AppUI;

public class PropertyView extends LinearLayout {

    private TextView key;
    private TextView value;

    public PropertyView(Context context) {
        super(context);

        setOrientation(VERTICAL);

        // Shared by both children: full width and a height fitted to the text, so the pair stacks
        // vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        key = new TextView(context);
        key.setTextColor(Color.WHITE);
        AppUI.setStyleTextSizeNormal(key);
        addView(key, layoutParams);

        value = new TextView(context);
        value.setTextColor(Color.WHITE);
        AppUI.setStyleTextSizeNormal(value);
        addView(value, layoutParams);
    }

    public void uiSetData(String key, String value) {
        this.key.setText(key);
        this.value.setText(value);
    }
}
