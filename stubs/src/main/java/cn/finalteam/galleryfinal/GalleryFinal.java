// Replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from this app's calls:
// photos are picked through the system's picker and taken through the system's camera app;
// PhotoPickActivity receives their results and hands them to the caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig sCoreConfig;
    // The open request; PhotoPickActivity reads and clears it.
    static OnHanlderResultCallback sCallback;
    static int sRequestCode;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /**
     * Picks up to the config's maximum of images. A maximum below 1 fails at once.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config.mutiSelectMaxSize < 1) {
            callback.onHanlderFailure(requestCode, "已达到图片数量上限");
            return;
        }
        start(requestCode, callback, PhotoPickActivity.MODE_MUTI, config.mutiSelectMaxSize);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(requestCode, callback, PhotoPickActivity.MODE_SINGLE, 1);
    }

    /**
     * Takes one photo; it is handed on as a JPEG file in the cache dir.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        start(requestCode, callback, PhotoPickActivity.MODE_CAMERA, 1);
    }

    private static void start(int requestCode, OnHanlderResultCallback callback, int mode, int max) {
        sCallback = callback;
        sRequestCode = requestCode;
        Context context = sCoreConfig.context;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_MODE, mode);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX, max);
        // The context is the application's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The external cache dir, else the internal one.
     */
    static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
