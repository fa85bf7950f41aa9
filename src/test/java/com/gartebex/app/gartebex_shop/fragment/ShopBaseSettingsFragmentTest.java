/*
 * Tests for the shop base settings form, backed by shop 1 in the server state. They cover loading
 * fields and tags, the time, area and unit pickers, custom device tags and their limits, per-field
 * save checks, clearing the special time, and the position-adjust round trip. openBase must run
 * first: it adds the fragment and waits for a non-empty shop name as the sign that loading ended.
 * checked and isChecked then read checkbox and radio state from base.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.PositionAdjustActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * J61-J66: the shop's base settings (J65, the door images button: DoorImageFragmentTest).
 */
public class ShopBaseSettingsFragmentTest extends ShopSettingsTestBase {

    /**
     * Set by openBase; each test calls it before reading or clicking the form.
     */
    private ShopBaseSettingsFragment base;

    private void openBase() {
        openSettings();
        base = open(R.id.base_settings_door, ShopBaseSettingsFragment.class);
        waitFor(() -> text(base, R.id.shop_name_edit).length() > 0);
    }

    /**
     * Joins the labels of checked boxes in layout order with commas, giving "" when none are
     * checked, the same format as the stored device and service fields.
     */
    private String checked(int layout) {
        List<String> labels = new ArrayList<>();
        for (CheckBox box : all(view(base, layout), CheckBox.class)) {
            if (box.isChecked()) {
                labels.add(box.getText().toString());
            }
        }
        return String.join(",", labels);
    }

    private boolean isChecked(int radio) {
        return ((RadioButton) view(base, radio)).isChecked();
    }

    @Test
    public void loadsTheBaseData() {
        // Changed before opening so the fragment loads these values.
        stored("shops", 1).addProperty("device", "空调,麻将机");
        stored("shops", 1).addProperty("service", "品茗,免费停车");
        openBase();
        assertEquals("空调,麻将机 品茗,免费停车", checked(R.id.shop_devices) + " " + checked(R.id.shop_services));
        assertEquals("浙江省 杭州市 西湖区 龙井路 18 号 30 09:00 23:00 09:00 22:00 12:00 14:00 20 2小时 欢迎光临清风茶社 13800000001",
                text(base, R.id.area_text, R.id.details_address, R.id.shop_min_cost, R.id.business_time_start,
                        R.id.business_time_end, R.id.order_time_start, R.id.order_time_end, R.id.special_time_start,
                        R.id.special_time_end, R.id.special_time_rmb, R.id.special_time_text, R.id.shop_notice,
                        R.id.shop_tel_edit));
        // The range radios, not all-day, are selected because the shop has start and end times.
        assertTrue(isChecked(R.id.business_time_area) && isChecked(R.id.order_time_area));
    }

    @Test
    public void pickersSetTimesAreaAndUnit() {
        openBase();
        click(base, R.id.business_time_start);
        assertNotNull(inDialog("开始营业时间"));
        // Hour and minute, shown as 10:30.
        pick(10, 30);
        click(base, R.id.area_choose_door);
        assertNotNull(inDialog("区域选择"));
        // Per the assertion below, area index 1 is 锦江区 and unit index 3 is 4小时.
        pick(1);
        click(base, R.id.special_time_unit);
        pick(3);
        assertEquals("10:30 锦江区 4小时", text(base, R.id.business_time_start, R.id.area_text, R.id.special_time_text));
        click(base, R.id.business_time_all_day);
        // All-day hides the whole row holding the start time, not just the field.
        assertEquals(View.GONE, ((View) view(base, R.id.business_time_start).getParent()).getVisibility());
        click(base, R.id.clear_special_time);
        assertEquals(View.GONE, view(base, R.id.special_time_out).getVisibility());
        click(base, R.id.set_special_time);
        assertEquals(View.VISIBLE, view(base, R.id.special_time_out).getVisibility());
    }

    @Test
    public void customTagsAreChecked() {
        // Six stored tags; after 茶桌 is added, the next entry hits the limit of 10.
        stored("shops", 1).addProperty("device", "麻将机,投影仪,音响,屏风,书架,茶宠");
        openBase();
        click(base, R.id.add_custom_device);
        assertNotNull(inDialog("自定义服务设施"));
        // Empty, over-length and duplicate names are each refused with a toast, and nothing is
        // added.
        enterForToast("", "输入");
        enterForToast("六个字的设施", "名称长度不能超过5个字");
        enterForToast("空调", "该项目已经存在");
        enter("茶桌");
        click(base, R.id.add_custom_device);
        enterForToast("香炉", "最多只能设置10个");
        // Unchecking box 4 drops 投影仪 from the result, and 茶桌 follows the stored tags.
        all(view(base, R.id.shop_devices), CheckBox.class).get(4).setChecked(false);
        assertEquals("麻将机,音响,屏风,书架,茶宠,茶桌", checked(R.id.shop_devices));
    }

    @Test
    public void saveChecksEachField() {
        // Nulls all four times so the range checks later find no start or end.
        for (String key : new String[]{"business_time_start", "business_time_end", "order_time_start", "order_time_end"}) {
            stored("shops", 1).add(key, JsonNull.INSTANCE);
        }
        openBase();
        // Each case lists a field, a bad value and the toast it must cause.
        Object[][] cases = {{R.id.shop_name_edit, "", "茶楼名称不能为空"},
                {R.id.shop_name_edit, "一二三四五六七八九十一二三四五六", "茶楼名称不能大于15个字符"},
                {R.id.details_address, "", "详细地址不能为空"}, {R.id.shop_min_cost, "", "最低消费不能为空"},
                {R.id.special_time_rmb, "", "特殊时间金额不能为空"}, {R.id.shop_notice, "四个字的", "请输入5~50字符长度的店铺公告"},
                {R.id.shop_tel_edit, "1380000", "请输入11位联系电话"}};
        // Keeps the valid text, types the bad value, expects the toast and restores the valid
        // text, so each submit fails only on its own field.
        for (Object[] test : cases) {
            String good = text(base, (Integer) test[0]);
            type(base, (Integer) test[0], (String) test[1]);
            clickForToast(base, R.id.submit_door, (String) test[2]);
            type(base, (Integer) test[0], good);
        }
        String[] ranges = {"营业", "接单"};
        int[][] ids = {{R.id.business_time_area, R.id.business_time_start, R.id.business_time_end},
                {R.id.order_time_area, R.id.order_time_start, R.id.order_time_end}};
        // For each range: selecting it with no times asks for a start, and after a start is picked
        // it asks for an end.
        for (int i = 0; i < 2; i++) {
            click(base, ids[i][0]);
            clickForToast(base, R.id.submit_door, "请选择开始" + ranges[i] + "时间");
            click(base, ids[i][1]);
            pick(9, 0);
            clickForToast(base, R.id.submit_door, "请选择结束" + ranges[i] + "时间");
            click(base, ids[i][2]);
            pick(22, 0);
        }
    }

    @Test
    public void clearedSpecialTimeIsSaved() {
        openBase();
        // Saving after the clear stores all four special-time fields as JSON null.
        click(base, R.id.clear_special_time);
        clickForDialog(base, R.id.submit_door, "修改成功");
        JsonObject shop = stored("shops", 1);
        for (String key : new String[]{"special_time_start", "special_time_end", "special_time_rmb", "special_time_unit"}) {
            assertTrue(key, shop.get(key).isJsonNull());
        }
    }

    @Test
    public void adjustedPositionAndChangesAreSaved() {
        openBase();
        // An untouched form reports no change; a name already taken by another shop is refused
        // with a dialog.
        clickForToast(base, R.id.submit_door, "没有做任何更改");
        type(base, R.id.shop_name_edit, "明月茶楼");
        clickForDialog(base, R.id.submit_door, "茶楼名称已存在");

        click(base, R.id.adjust_position);
        // The activity is launched from the captured intent, and its result is handed back by hand
        // through receiveResult.
        Intent intent = nextStarted(PositionAdjustActivity.class);
        PositionAdjustActivity position = start(PositionAdjustActivity.class, intent);
        // The longitude is prefilled from the shop's stored position.
        assertEquals("120.1285", text(position, R.id.longitude_edit));
        type(position, R.id.latitude_edit, "30.25");
        click(position, R.id.submit_door);
        shadowOf(settings).receiveResult(intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertEquals("定位信息已更新", text(base, R.id.adjust_position));
        JsonObject shop = stored("shops", 1);
        // tel is changed straight in the server state; it survives the save because the unchanged
        // phone field is not sent, while name and latitude are.
        shop.addProperty("tel", "13900000000");
        type(base, R.id.shop_name_edit, "清风茶舍");
        click(base, R.id.order_time_all_day);
        clickForDialog(base, R.id.submit_door, "修改成功");
        assertEquals("清风茶舍 13900000000 30.25", fields(shop, "name", "tel", "latitude"));
        // Saving with order all-day selected stores a null order start.
        assertTrue(shop.get("order_time_start").isJsonNull());
        clickForToast(base, R.id.submit_door, "没有做任何更改");

        // Reopening the fragment reads the saved values back and shows order all-day selected.
        settings.goBack();
        base = open(R.id.base_settings_door, ShopBaseSettingsFragment.class);
        waitFor(() -> text(base, R.id.shop_name_edit).equals("清风茶舍"));
        assertTrue(isChecked(R.id.order_time_all_day));
    }
}
