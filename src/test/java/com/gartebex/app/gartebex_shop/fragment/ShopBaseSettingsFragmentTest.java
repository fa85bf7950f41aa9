package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.PositionAdjustActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J61-J66: the shop's base settings.
 */
public class ShopBaseSettingsFragmentTest extends ShopSettingsTestBase {

    private ShopBaseSettingsFragment base;

    private void openBase() {
        openSettings();
        base = open(R.id.base_settings_door, ShopBaseSettingsFragment.class);
        waitFor(() -> text(base, R.id.shop_name_edit).length() > 0);
    }

    private List<String> checked(int layout) {
        List<String> labels = new ArrayList<>();
        for (CheckBox box : all(view(base, layout), CheckBox.class)) {
            if (box.isChecked()) {
                labels.add(box.getText().toString());
            }
        }
        return labels;
    }

    private String range(int start, int end) {
        return text(base, start) + "-" + text(base, end);
    }

    private void type(int id, String text) {
        ((EditText) view(base, id)).setText(text);
    }

    private void enterForToast(String text, String toast) {
        ShadowToast.reset();
        enter(text);
        waitForToast(toast);
    }

    @Test
    public void loadsTheBaseData() {
        stored("shops", 1).addProperty("device", "空调,麻将机");
        stored("shops", 1).addProperty("service", "品茗,免费停车");
        openBase();
        assertEquals("浙江省 杭州市 西湖区", text(base, R.id.area_text));
        assertEquals("龙井路 18 号", text(base, R.id.details_address));
        assertEquals(Arrays.asList("空调", "麻将机"), checked(R.id.shop_devices));
        assertEquals(Arrays.asList("品茗", "免费停车"), checked(R.id.shop_services));
        assertEquals("30", text(base, R.id.shop_min_cost));
        assertTrue(((RadioButton) view(base, R.id.business_time_area)).isChecked());
        assertEquals("09:00-23:00", range(R.id.business_time_start, R.id.business_time_end));
        assertEquals("09:00-22:00", range(R.id.order_time_start, R.id.order_time_end));
        assertEquals("12:00-14:00", range(R.id.special_time_start, R.id.special_time_end));
        assertEquals("20 2小时", text(base, R.id.special_time_rmb) + " " + text(base, R.id.special_time_text));
        assertEquals("欢迎光临清风茶社", text(base, R.id.shop_notice));
        assertEquals("13800000001", text(base, R.id.shop_tel_edit));
    }

    @Test
    public void pickersSetTimesAreaAndUnit() {
        openBase();
        click(base, R.id.business_time_start);
        assertNotNull(inDialog("开始营业时间"));
        pick(10, 30);
        assertEquals("10:30", text(base, R.id.business_time_start));
        click(base, R.id.special_time_end);
        pick(15, 5);
        assertEquals("15:05", text(base, R.id.special_time_end));
        click(base, R.id.area_choose_door);
        assertNotNull(inDialog("区域选择"));
        pick(1);
        assertEquals("锦江区", text(base, R.id.area_text));
        click(base, R.id.special_time_unit);
        pick(3);
        assertEquals("4小时", text(base, R.id.special_time_text));

        click(base, R.id.business_time_all_day);
        assertEquals(View.GONE, ((View) view(base, R.id.business_time_start).getParent()).getVisibility());
        click(base, R.id.clear_special_time);
        assertEquals(View.GONE, view(base, R.id.special_time_out).getVisibility());
        click(base, R.id.set_special_time);
        assertEquals(View.VISIBLE, view(base, R.id.special_time_out).getVisibility());
    }

    @Test
    public void customTagsAreChecked() {
        openBase();
        click(base, R.id.add_custom_device);
        assertNotNull(inDialog("自定义服务设施"));
        enterForToast("", "输入");
        enterForToast("六个字的设施", "名称长度不能超过5个字");
        enterForToast("空调", "该项目已经存在");
        for (String tag : new String[]{"茶桌", "音响", "屏风", "书架", "茶宠"}) {
            enter(tag);
            click(base, R.id.add_custom_device);
        }
        assertEquals(10, all(view(base, R.id.shop_devices), CheckBox.class).size());
        enterForToast("香炉", "最多只能设置10个");
        CheckBox custom = all(view(base, R.id.shop_devices), CheckBox.class).get(5);
        assertEquals("茶桌", custom.getText().toString());
        custom.setChecked(false);
        assertEquals(9, all(view(base, R.id.shop_devices), CheckBox.class).size());
    }

    @Test
    public void adjustedPositionIsSaved() {
        openBase();
        click(base, R.id.adjust_position);
        Intent intent = nextStarted(PositionAdjustActivity.class);
        PositionAdjustActivity position = start(PositionAdjustActivity.class, intent);
        assertEquals("120.1285", text(position, R.id.longitude_edit));
        type(position, R.id.latitude_edit, "30.25");
        click(position, R.id.submit_door);
        shadowOf(settings).receiveResult(intent, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        assertEquals("定位信息已更新", text(base, R.id.adjust_position));
        click(base, R.id.submit_door);
        waitFor(() -> inDialog("修改成功") != null);
        assertEquals("30.25", stored("shops", 1).get("latitude").getAsString());
    }

    @Test
    public void saveChecksEachField() {
        for (String key : new String[]{"business_time_start", "business_time_end", "order_time_start", "order_time_end"}) {
            stored("shops", 1).add(key, JsonNull.INSTANCE);
        }
        openBase();
        Object[][] cases = {{R.id.shop_name_edit, "", "茶楼名称不能为空"},
                {R.id.shop_name_edit, "一二三四五六七八九十一二三四五六", "茶楼名称不能大于15个字符"},
                {R.id.details_address, "", "详细地址不能为空"}, {R.id.shop_min_cost, "", "最低消费不能为空"},
                {R.id.special_time_rmb, "", "特殊时间金额不能为空"}, {R.id.shop_notice, "四个字的", "请输入5~50字符长度的店铺公告"},
                {R.id.shop_tel_edit, "1380000", "请输入11位联系电话"}};
        for (Object[] test : cases) {
            int id = (Integer) test[0];
            String good = text(base, id);
            type(id, (String) test[1]);
            clickForToast(base, R.id.submit_door, (String) test[2]);
            type(id, good);
        }
        click(base, R.id.business_time_area);
        clickForToast(base, R.id.submit_door, "请选择开始营业时间");
        click(base, R.id.business_time_start);
        pick(9, 0);
        clickForToast(base, R.id.submit_door, "请选择结束营业时间");
        click(base, R.id.business_time_end);
        pick(22, 0);
        click(base, R.id.order_time_area);
        clickForToast(base, R.id.submit_door, "请选择开始接单时间");
        click(base, R.id.order_time_start);
        pick(10, 0);
        clickForToast(base, R.id.submit_door, "请选择结束接单时间");
    }

    @Test
    public void saveSendsOnlyTheChanges() {
        openBase();
        clickForToast(base, R.id.submit_door, "没有做任何更改");
        type(R.id.shop_name_edit, "明月茶楼");
        click(base, R.id.submit_door);
        waitFor(() -> inDialog("茶楼名称已存在") != null);

        JsonObject shop = stored("shops", 1);
        shop.addProperty("tel", "13900000000");
        type(R.id.shop_name_edit, "清风茶舍");
        click(base, R.id.order_time_all_day);
        click(base, R.id.submit_door);
        waitFor(() -> inDialog("修改成功") != null);
        assertEquals("清风茶舍", shop.get("name").getAsString());
        assertTrue(shop.get("order_time_start").isJsonNull());
        assertEquals("13900000000", shop.get("tel").getAsString());
        clickForToast(base, R.id.submit_door, "没有做任何更改");

        settings.goBack();
        base = open(R.id.base_settings_door, ShopBaseSettingsFragment.class);
        waitFor(() -> text(base, R.id.shop_name_edit).equals("清风茶舍"));
        assertTrue(((RadioButton) view(base, R.id.order_time_all_day)).isChecked());
    }
}
