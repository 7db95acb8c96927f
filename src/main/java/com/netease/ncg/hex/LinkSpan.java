/*
 * Turns URLs in a TextView into clickable spans with a chosen color, underline and click listener,
 * and shades a link while it is pressed. LinkUtils.applyLinks finds URLs with Linkify and swaps
 * each URLSpan for a LinkSpan over the same range. It then installs a LinkTouchMethod and sets the
 * text back. LinkTouchMethod shades or clears on each touch, then hands the event to
 * LinkMovementMethod, which calls onClick on release with the span's URL.
 */
package com.netease.ncg.hex;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.commonui.R;

public final class LinkSpan extends ClickableSpan {

    public String url;
    public boolean underlined;
    public int linkColor;
    public LinkClickListener listener;

    public LinkSpan(String url, boolean underlined, int linkColor, LinkClickListener listener, ConstructorMarker marker) {
        this.underlined = underlined;
        this.linkColor = linkColor;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null widget ends in Preconditions.throwParameterIsNull; the throw null after it makes
        // sure the method stops there either way.
        if (widget == null) {
            Preconditions.throwParameterIsNull("widget");
            throw null;
        }
        LinkClickListener listener = this.listener;
        if (listener != null)
            listener.onLinkClicked(widget, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds == null) {
            Preconditions.throwParameterIsNull("ds");
            throw null;
        }
        // Replaces ClickableSpan's default styling, which uses the paint's link color and always
        // underlines. Here the span uses linkColor and underlines only when underlined is true.
        ds.setColor(linkColor);
        ds.setUnderlineText(underlined);

    }

    public interface LinkClickListener {
        void onLinkClicked(View view, String url);
    }

    /**
     * Highlights the touched {@link LinkSpan} with a background color while it is pressed.
     */
    public static final class LinkTouchMethod extends LinkMovementMethod {

        /**
         * Set by ACTION_CANCEL and cleared by ACTION_DOWN. While it is set, ACTION_UP is consumed
         * before LinkMovementMethod sees it, so a cancelled gesture fires no click.
         */
        public boolean cancelled;
        /**
         * A single span instance: setting it on another range moves it, so at most one link is
         * shaded at a time.
         */
        public BackgroundColorSpan highlightSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (widget == null) {
                Preconditions.throwParameterIsNull("widget");
                throw null;
            } else if (buffer == null) {
                Preconditions.throwParameterIsNull("buffer");
                throw null;
            } else if (event == null) {
                Preconditions.throwParameterIsNull("event");
                throw null;
            } else {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                    // Maps the touch point into layout coordinates by subtracting padding and
                    // adding scroll. For example, x 50 with left padding 10 and scrollX 0 gives
                    // 40.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    // The vertical position picks the line and the horizontal one the character
                    // offset. The LinkSpans covering that offset decide whether a link was
                    // touched, and the first one is used.
                    int off = layout.getOffsetForHorizontal(line, (float) x);
                    LinkSpan[] clickSpans = buffer.getSpans(off, off, LinkSpan.class);
                    Preconditions.checkNotNull(clickSpans, "clickSpans");
                    if (clickSpans.length != 0) {
                        LinkSpan clickSpan = clickSpans[0];
                        // ACTION_DOWN shades the touched link's whole range. ACTION_UP and
                        // ACTION_CANCEL on a link clear the shade, as does any of these actions
                        // away from a link.
                        if (action == MotionEvent.ACTION_DOWN) {
                            buffer.setSpan(highlightSpan, buffer.getSpanStart(clickSpan), buffer.getSpanEnd(clickSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            buffer.removeSpan(highlightSpan);
                        }
                    } else {
                        buffer.removeSpan(highlightSpan);
                    }
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_UP) {
                            if (action == MotionEvent.ACTION_CANCEL) {
                                cancelled = true;
                            }
                        } else if (cancelled) {
                            return true;
                        }
                    } else {
                        cancelled = false;
                    }
                }
                // Other actions, such as ACTION_MOVE, skip the shading and go straight to
                // LinkMovementMethod.
                return super.onTouchEvent(widget, buffer, event);
            }
        }

        public LinkTouchMethod(int color) {
            highlightSpan = new BackgroundColorSpan(color);
        }
    }

    public static final class LinkUtils {
        public LinkUtils(ConstructorMarker marker) {}

        public static void applyLinks(LinkUtils self, TextView textView, boolean underlined, int linkColor, LinkClickListener listener, SafeCastFunction block, int defaultMask) {
            if (textView == null) {
                Preconditions.throwParameterIsNull("textView");
                throw null;
            }
            LinkifyCompat.addLinks(textView, LinkPatterns.urlPattern, null, Linkify.sUrlMatchFilter, null);
            LinkifyCompat.addLinks(textView, LinkPatterns.extraUrlPattern, null, Linkify.sUrlMatchFilter, null);
            // SpannableString.valueOf copies the text unless it already is a SpannableString, so
            // the edits below show only once setText runs at the end.
            SpannableString spannable = SpannableString.valueOf(textView.getText());
            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            NcgLogger.info("URLClickSpan", StringUtils.newBuilder("span size: ").append(spans.length).toString());
            // Both URLSpan and LinkSpan are ClickableSpans. If a URLSpan were left on the range,
            // LinkMovementMethod could open the URL itself instead of calling the listener.
            for (URLSpan icon : spans) {
                Preconditions.checkNotNull(icon, "urlSpan");
                String url = icon.getURL();
                int start = spannable.getSpanStart(icon);
                int end = spannable.getSpanEnd(icon);
                LinkSpan customSpan = new LinkSpan(url, underlined, linkColor, listener, null);
                spannable.setSpan(customSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.removeSpan(icon);
            }
            // A transparent highlight color hides the selection LinkMovementMethod draws over a
            // pressed link, so the LinkTouchMethod background is the only press feedback.
            textView.setHighlightColor(Color.TRANSPARENT);
            // An existing LinkTouchMethod is kept, so repeated calls keep its shade color and
            // cancelled state.
            if (!(textView.getMovementMethod() instanceof LinkTouchMethod)) {
                LinkTouchMethod touchMethod = new LinkTouchMethod(CGApp.getApplication().getResources().getColor(R.color.percent_20_black));
                textView.setMovementMethod(touchMethod);
            }
            textView.setText(spannable);
        }
    }

    public static final LinkUtils LINK_UTILS = new LinkUtils(null);

}
