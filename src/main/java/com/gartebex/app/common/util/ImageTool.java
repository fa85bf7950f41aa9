/*
 * Image helpers for the profile-photo flow: converting a Drawable to a Bitmap, starting the album
 * picker (request code 1) and the crop screen (request code 3), building a path in the cache
 * directory, and resolving an image Uri to a file path. The calling activity tells results apart
 * by these request codes in onActivityResult.
 */
package com.gartebex.app.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.gartebex.app.common.other.MyApplication;

import java.io.File;

/**
 * 图片工具
 */
public class ImageTool {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy, so changing it changes the drawable
            // too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Color and other size-less drawables report -1, so the bitmap falls back to 1x1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's own bounds, which are left set after the method returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 从相册选择图片, requestCode 1
     */
    public static void getImageFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 裁剪图片, requestCode 3, 结果的"data"为Bitmap
     */
    public static void cutPicture(Activity activity, Uri uri, int outWidth, int outHeight) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so an output of 200x100 crops at 2:1.
        intent.putExtra("aspectX", outWidth);
        intent.putExtra("aspectY", outHeight);
        intent.putExtra("outputX", outWidth);
        intent.putExtra("outputY", outHeight);
        // With return-data, the cropped image comes back as a Bitmap in the result's "data" extra
        // and not as a file.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 缓存目录下的临时文件路径
     */
    public static String getTempFilePath(String dir, String fileName) {
        // Only a path is built; neither the dir folder nor the file is created.
        File parent = new File(MyApplication.getInstances().getCacheDir(), dir);
        return new File(parent, fileName).getAbsolutePath();
    }

    /**
     * 获取图片uri的文件路径
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The path stays null when the query returns no cursor or no row.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
