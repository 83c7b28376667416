package app.util;

import android.text.Html;
import android.text.TextUtils;

public class StringUtils {
    /** A server text for display: its HTML markup rendered, line breaks kept. */
    public static CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Newlines become <br> because HTML rendering otherwise ignores them.
        return Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }
}
