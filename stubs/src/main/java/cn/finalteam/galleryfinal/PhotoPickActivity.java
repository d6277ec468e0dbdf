// Part of the replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written from
// this app's calls: an activity without UI that opens the system's picker or camera app and hands
// the result to GalleryFinal's pending callback. Registered in the app's manifest.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends Activity {
    static final String EXTRA_MODE = "mode";
    static final String EXTRA_MAX = "max";
    static final int MODE_MUTI = 1;
    static final int MODE_SINGLE = 2;
    static final int MODE_CAMERA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker is open: its result still comes here.
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        Intent intent;
        if (mode == MODE_CAMERA) {
            // Without EXTRA_OUTPUT the camera app returns the photo as a small Bitmap in "data":
            // a file:// output Uri is refused or rewritten from Android 7 on, and a content:// one
            // would need a FileProvider.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MUTI);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.sCallback;
        int code = GalleryFinal.sRequestCode;
        GalleryFinal.sCallback = null;
        finish();
        if (callback == null) {
            // The process was restarted meanwhile: nobody waits for the result.
            return;
        }
        boolean camera = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE) == MODE_CAMERA;
        if (resultCode != RESULT_OK) {
            callback.onHanlderFailure(code, camera ? "取消拍照" : "取消选择图片");
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        try {
            if (camera) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = File.createTempFile("camera_", ".jpg", GalleryFinal.cacheDir(this));
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                list.add(photo(file.getAbsolutePath()));
            } else {
                int max = getIntent().getIntExtra(EXTRA_MAX, 1);
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // The system picker has no limit: the first max images are kept.
                    for (int i = 0; i < clip.getItemCount() && list.size() < max; i++) {
                        list.add(photo(localPath(clip.getItemAt(i).getUri())));
                    }
                } else if (data.getData() != null) {
                    list.add(photo(localPath(data.getData())));
                }
            }
        } catch (IOException e) {
            callback.onHanlderFailure(code, "读取图片失败");
            return;
        }
        callback.onHanlderSuccess(code, list);
    }

    private static PhotoInfo photo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    /**
     * A file:// image is used where it is; any other (content://) is copied into a cache file.
     */
    private String localPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = File.createTempFile("pick_", ".jpg", GalleryFinal.cacheDir(this));
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
