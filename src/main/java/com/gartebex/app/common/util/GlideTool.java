/*
 * Loads images into ImageViews through Glide, tied to the lifecycle of the given context. The
 * variants add a style suffix to the URL or set an error drawable.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideTool {

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * 加载带样式的图片, style为拼在地址后的样式参数, 如"?x-image-process=style/thumb-200"
     */
    public static void loadWithStyle(Context context, ImageView view, String url, String style) {
        // Plain string concatenation, so "a.jpg" plus "?x-image-process=style/thumb-200" requests
        // "a.jpg?x-image-process=style/thumb-200".
        Glide.with(context).load(url + style).into(view);
    }

    /**
     * 加载失败时显示error图片
     */
    public static void loadWithError(Context context, ImageView view, String url, @DrawableRes int error) {
        // The error drawable shows only when the load fails; nothing is shown while loading.
        Glide.with(context).load(url).apply(new RequestOptions().error(error)).into(view);
    }
}
