/*
 * Shows the license text from the licenses string resource as HTML in a scrolling text view inside
 * an InfoView, and makes its links open outside the app. The constructor inflates the layout and
 * installs a LinkMovementMethod subclass that launches a VIEW intent for a tapped URLSpan. It then
 * sets the text parsed by fromHtml.
 */
package com.briroria.tears.androidplatform.ui.view.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briroria.tears.R;

public class OpenSourceLicensesView extends InfoView {

    public OpenSourceLicensesView(final Context context) {
        super(context);

        addView(View.inflate(context, R.layout.view_scrolled_text, null));
        final TextView tvContents = (TextView) findViewById(R.id.tvContents);
        tvContents.setMovementMethod(new LinkMovementMethod() {
            // Opens the tapped link with a VIEW intent.
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();

                // Only a finger lift is handled here; down and move events go to the stock handler
                // unchanged.
                if (action != MotionEvent.ACTION_UP) {
                    return super.onTouchEvent(widget, buffer, event);
                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Turns view coordinates into layout coordinates: remove padding, then add scroll.
                // For example, x 120 with left padding 20 and scrollX 0 gives 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Start and end both equal off, so only spans covering that one character match,
                // and the first of them is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0) {
                    Uri targetURL = Uri.parse(link[0].getURL());
                    Intent handlerIntent = new Intent(Intent.ACTION_VIEW);

                    handlerIntent.setData(targetURL);
                    context.startActivity(handlerIntent);
                }
                // Returns true whether or not a link was hit, so every lift is consumed and the
                // superclass never sees it.
                return true;
            }
        });
        tvContents.setText(fromHtml(context.getString(R.string.licenses)));
    }

    private Spanned fromHtml(String html) {
        Spanned result;

        // The two-argument form exists from API 24 (N); legacy mode matches the one-argument form
        // used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }

        return result;
    }

    @Override
    public String getTitle() {
        return "Licenses";
    }

}
