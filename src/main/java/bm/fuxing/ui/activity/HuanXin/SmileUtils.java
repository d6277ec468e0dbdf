package bm.fuxing.ui.activity.HuanXin;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Chat text as a Spannable. The app has no emoticon set, so the text is kept as it is.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, String text) {
        return new SpannableString(text);
    }
}
