/*
 * A single test adds a newer version row to the server's tables, then opens the about page from
 * settings. It checks the version name, the update prompt, the browser links and the dial intent.
 * It then decodes the QR bitmap with ZXing to compare the encoded download link.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.common.fragment.ScanDownLoadFragment;
import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

/**
 * J94: version and update state, checking the version, the web pages, the phone and the download QR code.
 */
public class AboutFragmentTest extends MineTestBase {

    @Test
    public void showsTheVersionAndOpensItsDoors() throws Exception {
        // The version 1.1.0 is newer than the installed 1.0.0 checked below, so an update is
        // found.
        server.state().table("versions").add(new JsonParser().parse("{'id': 2, 'name': '1.1.0', 'url': '"
                + server.baseUrl() + "files/gartebex_shop-1.1.0.apk', 'description': '修复问题', 'force': 0}").getAsJsonObject());

        SettingsActivity settings = openSettings();
        AboutFragment about = open(settings, R.id.about_door, AboutFragment.class);
        assertEquals("1.0.0", text(about, R.id.version_name));
        View status = about.getView().findViewById(R.id.version_status);
        // The update status appears only after the asynchronous version check returns.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        click(about, R.id.check_version_door);
        waitFor(() -> inDialog("发现新版本 1.1.0") != null);
        // The prompt can be dismissed, which lets the test go on.
        clickInDialog("以后再说");

        click(about, R.id.company_website_door);
        assertEquals("http://app.company.example", nextStarted(BrowserActivity.class).getStringExtra("href"));
        click(about, R.id.agreement_door);
        assertEquals(server.baseUrl() + "h5/data/agreement", nextStarted(BrowserActivity.class).getStringExtra("href"));
        click(about, R.id.tel_door);
        // The phone door starts a dial intent rather than BrowserActivity, so the raw next intent
        // is read.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());

        click(about, R.id.qrcode_door);
        // The QR code is shown by a ScanDownLoadFragment hosted in the settings activity.
        ImageView image = settings.getFragment(ScanDownLoadFragment.class).getView().findViewById(R.id.qrcode_image);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the ARGB pixels into a width × height array for ZXing.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Luminance source, binarizer and QRCodeReader turn the pixels into the encoded text;
        // decode throws if no code is found, hence the throws clause.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(server.baseUrl() + "h5/app/download", link);
    }
}
