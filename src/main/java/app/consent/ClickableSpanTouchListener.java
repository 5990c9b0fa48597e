/*
 * Turns touches on a text view into link presses. The position of each event is mapped to a
 * character offset, and the clickable span covering that offset is looked up. A background
 * highlight is added while the finger rests on a link and removed when it leaves or lifts. Slot
 * zero of the highlights array holds the one highlight currently applied, or null, and the
 * branches read and clear it. A release over a link clicks it only if a highlight is active at
 * that moment.
 */
package app.consent;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Highlights a touched link in a text view and clicks it when the touch ends on it. **/
public final class ClickableSpanTouchListener implements View.OnTouchListener {

    public final TextView textView;
    public final Spannable text;
    public final ClickableSpan[] links;
    /**
     * Single-slot holder whose array the caller also references; element 0 is the highlight
     * currently on the text or null, so the array needs length at least 1.
     */
    public final BackgroundColorSpan[] highlights;
    public final int highlightColor;


    public ClickableSpanTouchListener(
            final TextView textView,
            final Spannable text,
            final ClickableSpan[] links,
            final BackgroundColorSpan[] highlights,
            final int highlightColor
    ) {
        this.textView = textView;
        this.text = text;
        this.links = links;
        this.highlights = highlights;
        this.highlightColor = highlightColor;
    }

    /**
     * Returns the first span in array order whose half-open range [start, end) contains offset, or
     * null. Example: a span over 4..9 matches offsets 4 through 8 but not 9. A span not attached
     * to the text reports -1 for both ends, so it never matches.
     */
    public static ClickableSpan findSpanAt(
            final ClickableSpan[] spans,
            final Spannable text,
            final int offset
    ) {
        for (final ClickableSpan span : spans) {

            final int spanStart = text.getSpanStart(span);
            final int spanEnd = text.getSpanEnd(span);

            if (offset >= spanStart && offset < spanEnd)
                return span;

        }

        return null;
    }

    @Override
    public final boolean onTouch(
            final View v,
            final MotionEvent event
    ) {

        // Event coordinates are relative to the view; subtracting the total padding and adding the
        // scroll position gives coordinates in the text layout. Example: x = 50 with 16 px total
        // left padding and scroll 0 gives 34.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        int offset;

        // If the offset lookup throws, the event is left unconsumed so the view's default handling
        // proceeds.
        try {
            offset = textView.getOffsetForPosition(x, y);
        } catch (Exception exception) {
            return false;
        }

        switch (event.getAction()) {

            // A click needs the finger lifted (not cancelled), a link under it and an active
            // highlight. The highlight is removed and the text reset before onClick runs.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ClickableSpan touchedSpan = findSpanAt(links, text, offset);
                if (event.getAction() == MotionEvent.ACTION_UP && touchedSpan != null && highlights[0] != null) {
                    if (highlights[0] != null) {
                        text.removeSpan(highlights[0]);
                        highlights[0] = null;
                        // Setting the text again makes the view redraw with the changed spans
                        // before the click handler runs.
                        textView.setText(text);
                    }
                    touchedSpan.onClick(textView);
                    return true;
                }

                // Cancellation, a release off any link, or a release with no highlight only clears
                // any highlight, and returns false so the event is not consumed.
                if (highlights[0] != null) {
                    text.removeSpan(highlights[0]);
                    highlights[0] = null;
                    textView.setText(text);
                }

                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                ClickableSpan touchedSpan = findSpanAt(links, text, offset);
                // Returning true claims the gesture when it starts on a link; a down away from
                // links is left to the view's own handling.
                if (touchedSpan != null) {
                    final int spanStart = text.getSpanStart(touchedSpan);
                    final int spanEnd = text.getSpanEnd(touchedSpan);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(highlightColor);
                    highlights[0] = backgroundColorSpan;
                    // EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted
                    // at its edges.
                    text.setSpan(backgroundColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(text);
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                ClickableSpan touchedSpan = findSpanAt(links, text, offset);
                // Sliding onto a link with no highlight adds one, and sliding off all links
                // removes it. Moving within or between links while highlighted changes nothing and
                // returns false.
                if (touchedSpan != null && highlights[0] == null) {

                    final int spanStart = text.getSpanStart(touchedSpan);
                    final int spanEnd = text.getSpanEnd(touchedSpan);

                    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(highlightColor);
                    highlights[0] = backgroundColorSpan;
                    text.setSpan(backgroundColorSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(text);

                    return true;
                } else if (touchedSpan == null && highlights[0] != null) {
                    if (highlights[0] != null) {
                        text.removeSpan(highlights[0]);
                        highlights[0] = null;
                        textView.setText(text);
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

}
