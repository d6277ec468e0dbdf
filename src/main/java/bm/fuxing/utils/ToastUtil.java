package bm.fuxing.utils;

import android.content.Context;
import android.widget.Toast;

import bm.fuxing.app.App;

/**
 * Short messages on screen. A null message (e.getMessage()) shows an empty toast.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast only knows two lengths: up to 2000 ms is the short one, longer is the long one.
     */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg == null ? "" : msg,
                duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown through the application context.
     */
    public static void showMsg(String msg) {
        showToast(App.getInstance(), msg);
    }
}
