/*
 * Opens text typed into a field as a URI with ACTION_VIEW when the confirm button is pressed, and
 * closes this screen once another activity takes it. If no installed activity handles the URI, a
 * short toast is shown and the screen stays open for another try.
 */
package com.gartebex.app.common.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.gartebex.app.gartebex_shop.R;

/**
 * 扫码页面(替身): 输入扫描到的内容, 确认后以ACTION_VIEW打开
 */
public class ScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        EditText scanText = findViewById(R.id.scan_text);
        findViewById(R.id.scan_confirm).setOnClickListener(v -> {
            try {
                // The text is trimmed so stray outer spaces don't end up in the URI; finish runs
                // only when startActivity did not throw.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scanText.getText().toString().trim())));
                finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "无法识别的内容", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
