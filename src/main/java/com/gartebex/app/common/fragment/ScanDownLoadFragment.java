/*
 * Draws a QR code for the app download address from UrlTool.getUrl("h5", "app", "download") into
 * the layout's qrcode_image view while the fragment builds its view. It shows a toast instead if
 * encoding fails. The layout id and header title come from the two getters below, and rootView
 * must already hold the inflated layout when initView runs.
 */
package com.gartebex.app.common.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartebex.app.common.util.UrlTool;
import com.gartebex.app.gartebex_shop.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 扫码下载: 应用下载页地址的二维码
 */
public class ScanDownLoadFragment extends BaseHeaderBarFragment {

    /**
     * Width and height in pixels, used for the encoded matrix, the pixel array and the bitmap
     * alike.
     */
    private static final int SIZE = 400;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(UrlTool.getUrl("h5", "app", "download"), BarcodeFormat.QR_CODE, SIZE, SIZE);
            // Row-major buffer, one ARGB colour per module cell. For example, x = 5 and y = 2 land
            // at index 2 * 400 + 5 = 805.
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ImageView image = rootView.findViewById(R.id.qrcode_image);
            image.setImageBitmap(Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On failure the image view is left as the layout defined it; only the toast tells the
            // user.
            toast("二维码生成失败");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_scan_download;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.scan_download;
    }
}
