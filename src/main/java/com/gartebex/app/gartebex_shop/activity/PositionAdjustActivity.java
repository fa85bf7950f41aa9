/*
 * initView fills two text fields from the launching intent and wires the back and submit buttons.
 * Only submit sets a result, so leaving through back gives the caller the default canceled result.
 * Submitting parses both fields before anything is returned.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.gartebex_shop.R;

/**
 * 调整店铺位置: shows the "lat" and "lon" it is given for editing and returns them with result 1.
 */
public class PositionAdjustActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_position_adjust;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EditText latitudeEdit = findViewById(R.id.latitude_edit);
        EditText longitudeEdit = findViewById(R.id.longitude_edit);
        ImageView goBack = findViewById(R.id.go_back);
        Button submitDoor = findViewById(R.id.submit_door);

        // A missing extra shows as "0.0".
        latitudeEdit.setText(String.valueOf(getIntent().getDoubleExtra("lat", 0)));
        longitudeEdit.setText(String.valueOf(getIntent().getDoubleExtra("lon", 0)));

        goBack.setOnClickListener(v -> finish());
        submitDoor.setOnClickListener(v -> {
            try {
                // Both values are parsed before setResult runs. A bad entry in either field
                // therefore sets no result and keeps the screen open; for example, "31.2" and
                // "abc" only shows the toast.
                setResult(1, new Intent()
                        .putExtra("lat", Double.parseDouble(latitudeEdit.getText().toString()))
                        .putExtra("lon", Double.parseDouble(longitudeEdit.getText().toString())));
                finish();
            } catch (NumberFormatException e) {
                toast("请输入正确的经纬度");
            }
        });
    }
}
