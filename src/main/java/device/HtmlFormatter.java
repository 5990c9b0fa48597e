package device;

import android.text.TextUtils;

/**
 * Turns plain text (such as the licence notices) into HTML that keeps its line breaks: the text is
 * escaped and each line break becomes a break tag.
 */
public final class HtmlFormatter {

    private HtmlFormatter() {
    }

    public static String prepareHtml(String text) {
        if (text == null) {
            return "";
        }
        return TextUtils.htmlEncode(text).replace("\r\n", "\n").replace("\n", "<br>");
    }
}
