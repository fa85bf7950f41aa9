/*
 * Shop basic-settings screen that loads a shop's base data from the server, fills an edit form
 * with it, and sends back only the fields the user changed. init reads the host activity and the
 * shop id, initView sets input filters and click listeners, and loadData fetches a ShopBaseData
 * that is kept as a working copy plus a cloned snapshot before setBaseData copies it into the
 * views. The listeners and submitData write form values into the working copy, and submitData then
 * diffs it against the snapshot and hands the changed fields to updateBaseData. A successful
 * update refreshes the snapshot. A map position picked in PositionAdjustActivity comes back
 * through onActivityResult and is written straight into the working copy.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.HeaderBarTool;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.tool.RequestTool;
import com.gartebex.app.common.util.DecimalInputFilter;
import com.gartebex.app.common.util.ObjectDifferentTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.PositionAdjustActivity;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.ShopBaseData;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.gartebex.app.gartebex_shop.tool.ViewTool;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Must be hosted by ShopSettingsActivity, because init casts the host activity to that type and
 * several callbacks call methods on it.
 */
public class ShopBaseSettingsFragment extends BaseHeaderBarFragment {
    @BindView(R.id.shop_name_edit)
    EditText shopNameEdit;
    @BindView(R.id.shop_tel_edit)
    EditText shopTelEdit;
    @BindView(R.id.details_address)
    EditText detailsAddress;
    @BindView(R.id.area_choose_door)
    LinearLayout areaChooseDoor;
    @BindView(R.id.shop_devices)
    QMUIFloatLayout shopDevices;
    @BindView(R.id.add_custom_device)
    TextView addCustomDevice;
    @BindView(R.id.shop_services)
    QMUIFloatLayout shopServices;
    @BindView(R.id.add_custom_service)
    TextView addCustomService;
    @BindView(R.id.shop_min_cost)
    EditText shopMinCost;
    @BindView(R.id.business_time_start)
    TextView businessTimeStart;
    @BindView(R.id.business_time_end)
    TextView businessTimeEnd;
    @BindView(R.id.business_time_group)
    RadioGroup businessTimeGroup;
    @BindView(R.id.business_time_all_day)
    RadioButton businessTimeAllDay;
    @BindView(R.id.order_time_start)
    TextView orderTimeStart;
    @BindView(R.id.order_time_end)
    TextView orderTimeEnd;
    @BindView(R.id.order_time_group)
    RadioGroup orderTimeGroup;
    @BindView(R.id.order_time_all_day)
    RadioButton orderTimeAllDay;
    @BindView(R.id.set_special_time)
    TextView setSpecialTime;
    @BindView(R.id.special_time_out)
    LinearLayout specialTimeOut;
    @BindView(R.id.clear_special_time)
    TextView clearSpecialTime;
    @BindView(R.id.special_time_start)
    TextView specialTimeStart;
    @BindView(R.id.special_time_end)
    TextView specialTimeEnd;
    @BindView(R.id.special_time_rmb)
    EditText specialTimeRmb;
    @BindView(R.id.special_time_unit)
    LinearLayout specialTimeUnit;
    @BindView(R.id.special_time_text)
    TextView specialTimeText;
    @BindView(R.id.shop_notice)
    EditText shopNotice;
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.adjust_position)
    TextView adjustPosition;
    @BindView(R.id.submit_door)
    Button submitDoor;

    @BindView(R.id.air_conditioner_checkbox)
    CheckBox airConditionerCheckbox;
    @BindView(R.id.wifi_checkbox)
    CheckBox wifiCheckbox;
    @BindView(R.id.tv_checkbox)
    CheckBox tvCheckbox;
    @BindView(R.id.card_checkbox)
    CheckBox cardCheckbox;
    @BindView(R.id.pinming_checkbox)
    CheckBox pinmingCheckbox;

    /**
     * Released in onDestroy when it is not null.
     */
    private GeoCoder geoCoder = null;
    /**
     * Host activity, used to open other fragments and to report a successful update through
     * setHasChanged.
     */
    private ShopSettingsActivity activity;
    /**
     * District names for the area picker, built on the first tap of the area row and reused after
     * that.
     */
    private List<String> areaList;
    /**
     * Options for the special-time unit picker. submitData strips the trailing "小时" to get the
     * number sent to the server, and setBaseData appends it again when loading.
     */
    private List<String> specialTimeUnitList = Arrays.asList("1小时","2小时","3小时","4小时");
    /**
     * Parallel to baseDeviceCheckBoxes by index, so a tag found at position i in loaded data
     * checks box i.
     */
    private String[] baseDeviceTags = {"空调","无线上网","电视"};
    /**
     * Parallel to baseServiceCheckBoxes by index, in the same way as the device tags.
     */
    private String[] baseServiceTags = {"棋牌","品茗"};
    private CheckBox[] baseDeviceCheckBoxes;
    private CheckBox[] baseServiceCheckBoxes;
    /**
     * Working copy that listeners and submitData write into. It is null until loadData succeeds.
     */
    private ShopBaseData shopBaseData;
    /**
     * Snapshot of the last loaded or successfully saved data, used by submitData to find the
     * changed fields.
     */
    private ShopBaseData shopBaseDataOld;
    /**
     * Shop id from the launching intent. It is used for the fetch and is added to every update as
     * "shop_id".
     */
    private int shopId;

    /**
     * Each request is registered through addRequest under its own tag, one for the fetch and one
     * for the update.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_UPDATE = getRandomTag();

    @Override
    public int getHeaderTitle() {
        return R.string.base_settings;
    }

    @Override
    public TextView getHeaderTextButton() {
        // The header button opens the image-management fragment through the host activity.
        return HeaderBarTool.getTextButton(getContext(), R.string.image_manage,
                R.color.white, view -> {
                    activity.addFragment(DoorImageFragment.class);
                });
    }

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();
        // Reads the "s_id" int extra from the intent that started the host activity.
        shopId = activity.getIntent().getExtras().getInt("s_id");
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        // Starts the unit label at the first option. setBaseData overwrites it when the loaded
        // data has a special time.
        specialTimeText.setText(specialTimeUnitList.get(0));

        // Both amount fields accept only input that passes DecimalInputFilter.
        shopMinCost.setFilters(new InputFilter[]{new DecimalInputFilter(getContext())});
        specialTimeRmb.setFilters(new InputFilter[]{new DecimalInputFilter(getContext())});

        // Passes the current coordinates to the position screen. They are stored as strings in
        // ShopBaseData and parsed to doubles here. Request code 1 is matched again in
        // onActivityResult.
        adjustPosition.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PositionAdjustActivity.class);
            intent.putExtra("lat", Double.valueOf(shopBaseData.getLatitude()));
            intent.putExtra("lon", Double.valueOf(shopBaseData.getLongitude()));
            startActivityForResult(intent, 1);
        });

        // The order must match baseDeviceTags, and the service array must match baseServiceTags,
        // because setServiceItems pairs them by index.
        baseDeviceCheckBoxes = new CheckBox[]{airConditionerCheckbox, wifiCheckbox, tvCheckbox};
        baseServiceCheckBoxes = new CheckBox[]{cardCheckbox, pinmingCheckbox};

        bindListener();
    }

    /**
     * Wires every interactive view. The radio-group listeners write directly into shopBaseData, so
     * they assume the data has loaded before the user toggles them.
     */
    private void bindListener() {
        businessTimeStart.setOnClickListener(view -> {
            chooseTime("开始营业时间", businessTimeStart);
        });

        businessTimeEnd.setOnClickListener(view -> {
            chooseTime("结束营业时间", businessTimeEnd);
        });

        orderTimeStart.setOnClickListener(view -> {
            chooseTime("开始接单时间", orderTimeStart);
        });

        orderTimeEnd.setOnClickListener(view -> {
            chooseTime("结束接单时间", orderTimeEnd);
        });

        specialTimeStart.setOnClickListener(view -> {
            chooseTime("特殊开始时间", specialTimeStart);
        });

        specialTimeEnd.setOnClickListener(view -> {
            chooseTime("特殊结束时间", specialTimeEnd);
        });

        areaChooseDoor.setOnClickListener(view -> {
            // Hides the soft keyboard so it does not cover the picker.
            ViewTool.closeInput(getContext(), getView());
            if (areaList == null) {
                // Fixed list of twenty district names shown in the area picker.
                String[] array = {"武侯区", "锦江区", "青羊区", "金牛区", "成华区", "龙泉驿区",
                        "温江区", "新都区", "青白江区", "双流区", "郫都区", "蒲江县",
                        "大邑县", "金堂县", "新津县", "都江堰市", "彭州市", "邛崃市", "崇州市", "简阳市"};
                areaList = Arrays.asList(array);
            }
            // Preselects the current area. If the text is not in the list, indexOf gives -1 and
            // that is passed through as the selection.
            int selectIndex = areaList.indexOf(areaText.getText().toString());

            // The picker callback receives the chosen index in options1 and writes that district
            // name into the area label.
            OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                areaText.setText(areaList.get(options1));
            })
            .setTitleColor(getColorByRes(R.color.lightGray))
            .setTitleText("区域选择")
            .setContentTextSize(20)
            .isRestoreItem(true)
            .isCenterLabel(false)
            .setSelectOptions(selectIndex)
                    .build();
            optionsPickerView.setPicker(areaList);
            optionsPickerView.show();
        });

        // Choosing the time-range option copies the start and end labels into the data, which may
        // still be the placeholder text, and shows the row that holds them. Any other option
        // clears both times to null and hides the row.
        businessTimeGroup.setOnCheckedChangeListener((group, checkId) -> {
            if (checkId == R.id.business_time_area) {
                shopBaseData.setBusinessTimeStart(businessTimeStart.getText().toString());
                shopBaseData.setBusinessTimeEnd(businessTimeEnd.getText().toString());
                ((View)businessTimeStart.getParent()).setVisibility(View.VISIBLE);
            } else {
                shopBaseData.setBusinessTimeStart(null);
                shopBaseData.setBusinessTimeEnd(null);
                ((View)businessTimeStart.getParent()).setVisibility(View.GONE);
            }
        });

        // Same rule as the business-time group, applied to the order-taking hours.
        orderTimeGroup.setOnCheckedChangeListener((group, checkId) -> {
            if (checkId == R.id.order_time_area) {
                shopBaseData.setOrderTimeStart(orderTimeStart.getText().toString());
                shopBaseData.setOrderTimeEnd(orderTimeEnd.getText().toString());
                ((View)orderTimeStart.getParent()).setVisibility(View.VISIBLE);
            } else {
                shopBaseData.setOrderTimeStart(null);
                shopBaseData.setOrderTimeEnd(null);
                ((View)orderTimeStart.getParent()).setVisibility(View.GONE);
            }
        });

        submitDoor.setOnClickListener(view -> {
            submitData();
        });

        addCustomDevice.setOnClickListener(view -> {
            setAddCustomTag("自定义服务设施", shopDevices);
        });
        addCustomService.setOnClickListener(view -> {
            setAddCustomTag("自定义服务项目", shopServices);
        });

        // The special-time section is open exactly when the set link is hidden. submitData tests
        // this visibility instead of keeping a separate flag.
        setSpecialTime.setOnClickListener(view -> {
            setSpecialTime.setVisibility(View.GONE);
            specialTimeOut.setVisibility(View.VISIBLE);
        });

        // Closing the section makes submitData clear all four special-time fields on the next
        // save.
        clearSpecialTime.setOnClickListener(view -> {
            specialTimeOut.setVisibility(View.GONE);
            setSpecialTime.setVisibility(View.VISIBLE);
        });

        specialTimeUnit.setOnClickListener(view -> {
            // Preselects the current unit. For example, the label "2小时" gives index 1.
            int selectIndex = specialTimeUnitList.indexOf(specialTimeText.getText().toString());

            OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                specialTimeText.setText(specialTimeUnitList.get(options1));
            })
                    .setTitleColor(getColorByRes(R.color.lightGray))
                    .setTitleText("时间选择")
                    .setContentTextSize(20)
                    .isRestoreItem(false)
                    .isCenterLabel(false)
                    .setSelectOptions(selectIndex)
                    .build();
            optionsPickerView.setPicker(specialTimeUnitList);
            optionsPickerView.show();
        });
    }

    // 选择时间
    private void chooseTime(String title, TextView tapView) {
        Calendar calendar = Calendar.getInstance();
        String time = tapView.getText().toString();
        // Unless the label still shows the placeholder, it must already be "HH:mm" so it can be
        // parsed to preset the picker. Only the hour and minute set here matter to the picker.
        if (!time.equals(getString(R.string.click_choose))) {
            String[] timeSplit = time.split(":");
            int hour = Integer.parseInt(timeSplit[0]);
            int minute = Integer.parseInt(timeSplit[1]);
            calendar.set(0, 0, 0, hour, minute);
        }
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), (date, v) -> {
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Pads single digits, so 9 hours and 5 minutes gives "09:05", while 14 and 30 gives
            // "14:30".
            String pickedTime = (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":" +
                    (minute > 9 ? String.valueOf(minute) : "0" + minute);
            tapView.setText(pickedTime);
        }).setTitleText(title)
                .setTitleColor(getColorByRes(R.color.lightGray))
                .setDate(calendar)
                .setType(new boolean[]{false, false, false, true, true, false})
                .build();
        pvTime.show();
    }

    // 设置自定义服务设施，项目
    private void setAddCustomTag(String title, QMUIFloatLayout tagLayout) {
        QMUIDialog.EditTextDialogBuilder editTextDialogBuilder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        editTextDialogBuilder
                .setTitle(title)
                .setPlaceholder("请输入")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {dialog.dismiss();})
                .addAction("确定", (dialog, index) -> {
                    String content = editTextDialogBuilder.getEditText().getText().toString();
                    // The checks run in this order: empty input, a layout that already holds 10
                    // children, a name longer than 5 characters, then a duplicate of any existing
                    // child label. The first failure shows a toast and keeps the dialog open.
                    if (content.length() == 0) {
                        toast("输入");
                        return;
                    }
                    if (tagLayout.getChildCount() == 10) {
                        toast("最多只能设置10个");
                        return;
                    }
                    if (content.length() > 5) {
                        toast("名称长度不能超过5个字");
                        return;
                    }
                    for (int i = 0; i < tagLayout.getChildCount(); i++) {
                        // Every child of the tag layout is assumed to be a CheckBox.
                        CheckBox child = (CheckBox) tagLayout.getChildAt(i);
                        String label = child.getText().toString();
                        if (content.equals(label)) {
                            toast("该项目已经存在");
                            return;
                        }
                    }
                    dialog.dismiss();

                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setText(content);
                    checkBox.setChecked(true);
                    // Custom tags are not kept when unchecked, so unchecking is the way to delete
                    // one.
                    checkBox.setOnCheckedChangeListener((view, check) ->{
                        if (!check) {
                            tagLayout.removeView(checkBox);
                        }
                    });
                    tagLayout.addView(checkBox);
                })
                .create(R.style.DialogTheme2).show();
    }

    @Override
    public void loadData() {
        new Request<ShopBaseData>(getContext(), "获取数据") {

            @Override
            public Call<Result<ShopBaseData>> getRequest() {
                Call<Result<ShopBaseData>> request = RequestTool.create(ShopService.class, true)
                        .getBaseData(shopId);
                addRequest(request, TAG_DATA);
                return request;
            }

            @Override
            public void onSuccess(ShopBaseData data, int code, String msg) {
                shopBaseData = data;
                // The clone is taken before setBaseData runs, so any value the radio-group
                // listeners copy back during filling is compared against the raw server data.
                shopBaseDataOld = shopBaseData.clone();
                setBaseData();
            }
        }.options(new Options().showLoading()).execute();
    }

    // 设置参数
    private void setBaseData() {
        shopNameEdit.setText(shopBaseData.getName());

        areaText.setText(shopBaseData.getArea());

        detailsAddress.setText(shopBaseData.getDetail());

        String device = shopBaseData.getDevice();
        // The device and service strings are comma-separated tag lists. A null string leaves the
        // boxes unchanged.
        if (device != null) {
            setServiceItems(device, baseDeviceTags, baseDeviceCheckBoxes, shopDevices);
        }

        String service = shopBaseData.getService();
        if (service != null) {
            setServiceItems(service, baseServiceTags, baseServiceCheckBoxes, shopServices);
        }

        shopMinCost.setText(shopBaseData.getMinCost());

        if (shopBaseData.getBusinessTimeStart() != null) {
            businessTimeStart.setText(getTimeString(shopBaseData.getBusinessTimeStart()));
            businessTimeEnd.setText(getTimeString(shopBaseData.getBusinessTimeEnd()));
            // The labels are set before check(), so the group's listener copies the loaded times
            // back into the data instead of placeholders. An end time that is null still shows the
            // placeholder.
            businessTimeGroup.check(R.id.business_time_area);
            ((View)businessTimeStart.getParent()).setVisibility(View.VISIBLE);
        }

        if (shopBaseData.getOrderTimeStart() != null) {
            orderTimeStart.setText(getTimeString(shopBaseData.getOrderTimeStart()));
            orderTimeEnd.setText(getTimeString(shopBaseData.getOrderTimeEnd()));
            orderTimeGroup.check(R.id.order_time_area);
            ((View)orderTimeStart.getParent()).setVisibility(View.VISIBLE);
        }

        // A non-null special start opens the special-time section and shows the stored unit number
        // with "小时" appended. For example, "3" becomes "3小时".
        if (shopBaseData.getSpecialTimeStart() != null) {
            setSpecialTime.setVisibility(View.GONE);
            specialTimeOut.setVisibility(View.VISIBLE);
            specialTimeStart.setText(shopBaseData.getSpecialTimeStart());
            specialTimeEnd.setText(shopBaseData.getSpecialTimeEnd());
            specialTimeRmb.setText(shopBaseData.getSpecialTimeRmb());
            specialTimeText.setText(shopBaseData.getSpecialTimeUnit() + "小时");
        }

        if (shopBaseData.getNotice() != null) {
            shopNotice.setText(shopBaseData.getNotice());
        }

        shopTelEdit.setText(shopBaseData.getTel());
    }

    // 时间为空时显示“点击选择”
    private String getTimeString(String time) {
        return time == null ? getString(R.string.click_choose) : time;
    }

    // 设置设备和服务
    private void setServiceItems(String service, String[] tags, CheckBox[] checkBoxes, QMUIFloatLayout layout) {
        String[] split = service.split(",");
        // Splitting an empty string gives one empty element, so the isEmpty check is what stops an
        // empty list from becoming a blank custom tag.
        if (split.length == 0 || service.isEmpty()) {
            return;
        }
        // For example, "空调,X" checks box 0 for "空调" and adds a new box labelled "X".
        for (String item : split) {
            int index = -1;
            for (int i = 0; i < tags.length; i++) {
                if (item.equals(tags[i])) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                checkBoxes[index].setChecked(true);
            } else {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(item);
                checkBox.setChecked(true);
                checkBox.setOnCheckedChangeListener((view, check) ->{
                    if (!check) {
                        layout.removeView(checkBox);
                    }
                });
                layout.addView(checkBox);
            }
        }
    }

    // 提交修改
    private void updateBaseData(Map<String, Object> params) {
        new Request(getContext(), "修改") {
            @Override
            public Call<Result> getRequest() {
                Call<Result> request = getTokenService(ShopService.class).update(params);
                addRequest(request, TAG_UPDATE);
                return request;
            }

            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (code == 200) {
                    success("修改成功");
                    // Refreshes the snapshot so that submitting again without further edits
                    // reports that nothing changed. The host activity is also marked as changed.
                    shopBaseDataOld = shopBaseData.clone();
                    activity.setHasChanged(true);
                } else {
                    error(msg);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    // 提交数据
    private void submitData() {
        // Name must be 1 to 15 characters, and address and minimum cost must not be empty.
        if (shopNameEdit.getText().toString().length() == 0) {
            toast("茶楼名称不能为空");
            return;
        }
        if (shopNameEdit.getText().toString().length() > 15) {
            toast("茶楼名称不能大于15个字符");
            return;
        }
        if (detailsAddress.getText().toString().length() == 0) {
            toast("详细地址不能为空");
            return;
        }
        if (shopMinCost.getText().toString().length() == 0) {
            toast("最低消费不能为空");
            return;
        }
        // The amount is required only while the special-time section is open.
        if (setSpecialTime.getVisibility() != View.VISIBLE) {
            if (specialTimeRmb.getText().toString().length() == 0) {
                toast("特殊时间金额不能为空");
                return;
            }
        }

        String notice = shopNotice.getText().toString();
        // An empty notice is allowed. Otherwise it must be 5 to 50 characters.
        if (notice.length() != 0) {
            if (notice.length() < 5 || notice.length() > 50) {
                toast("请输入5~50字符长度的店铺公告");
                return;
            }
        }

        String tel = shopTelEdit.getText().toString();
        // Only the length is checked. The phone must be exactly 11 characters.
        if (tel.length() != 11) {
            toast("请输入11位联系电话");
            return;
        }
        shopBaseData.setTel(tel);

        shopBaseData.setName(shopNameEdit.getText().toString());

        // Joins the labels of checked device boxes with commas, for example "空调,电视". With nothing
        // checked, an empty string is still written to the data.
        String device = "";
        for (int i = 0; i < shopDevices.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox)shopDevices.getChildAt(i);
            if (checkBox.isChecked()) {
                if (!device.equals("")) {
                    device += ",";
                }
                device += checkBox.getText().toString();
            }
        }
        shopBaseData.setDevice(device);

        // Unlike devices, the service string is written only when the layout has children.
        int childCount = shopServices.getChildCount();
        if (childCount > 0) {
            StringBuffer service = new StringBuffer();
            for (int i = 0; i < childCount; i++) {
                CheckBox checkBox = (CheckBox)shopServices.getChildAt(i);
                if (checkBox.isChecked()) {
                    if (service.length() != 0) {
                        // 已有选中项时先添加逗号
                        service.append(",");
                    }
                    service.append(checkBox.getText().toString());
                }
            }
            shopBaseData.setService(service.toString());
        }

        shopBaseData.setMinCost(shopMinCost.getText().toString());

        shopBaseData.setArea(areaText.getText().toString());

        shopBaseData.setDetail(detailsAddress.getText().toString());

        // An empty notice leaves the stored notice as it was.
        if (shopNotice.getText().toString().length() != 0) {
            shopBaseData.setNotice(shopNotice.getText().toString());
        }

        String placeholder = getString(R.string.click_choose);
        // When the all-day option is checked, the times are not written here, because the group
        // listener has already set them to null.
        if (!businessTimeAllDay.isChecked()) {
            String businessStart = businessTimeStart.getText().toString();
            String businessEnd = businessTimeEnd.getText().toString();
            if (businessStart.equals(placeholder)) {
                toast("请选择开始营业时间");
                return;
            } else if (businessEnd.equals(placeholder)) {
                toast("请选择结束营业时间");
                return;
            }
            shopBaseData.setBusinessTimeStart(businessStart);
            shopBaseData.setBusinessTimeEnd(businessEnd);
        }
        if (!orderTimeAllDay.isChecked()) {
            String orderStart = orderTimeStart.getText().toString();
            String orderEnd = orderTimeEnd.getText().toString();
            if (orderStart.equals(placeholder)) {
                toast("请选择开始接单时间");
                return;
            } else if (orderEnd.equals(placeholder)) {
                toast("请选择结束接单时间");
                return;
            }
            shopBaseData.setOrderTimeStart(orderStart);
            shopBaseData.setOrderTimeEnd(orderEnd);
        }
        // Open section: each value is copied unless it still equals the placeholder. The unit is
        // the label number, so "2小时" becomes "2". Closed section: all four fields are set to null.
        if (setSpecialTime.getVisibility() != View.VISIBLE) {
            String specialStart = specialTimeStart.getText().toString();
            String specialEnd = specialTimeEnd.getText().toString();
            String specialRmb = specialTimeRmb.getText().toString();
            String specialUnit = specialTimeText.getText().toString().replace("小时","");
            if (!specialStart.equals(placeholder)) {
                shopBaseData.setSpecialTimeStart(specialStart);
            }
            if (!specialEnd.equals(placeholder)) {
                shopBaseData.setSpecialTimeEnd(specialEnd);
            }
            if (!specialRmb.equals(placeholder)) {
                shopBaseData.setSpecialTimeRmb(specialRmb);
            }
            if (!specialUnit.equals(placeholder)) {
                shopBaseData.setSpecialTimeUnit(specialUnit);
            }
        } else {
            shopBaseData.setSpecialTimeStart(null);
            shopBaseData.setSpecialTimeEnd(null);
            shopBaseData.setSpecialTimeRmb(null);
            shopBaseData.setSpecialTimeUnit(null);
        }

        // A null result is treated as no change. Otherwise the result maps the changed fields, and
        // shop_id is added before sending.
        Map<String, Object> different = ObjectDifferentTool.different(shopBaseDataOld, shopBaseData);
        if (different == null) {
            toast("没有做任何更改");
            return;
        }
        different.put("shop_id", shopId);
        updateBaseData(different);
    }

    @Override
    public void onDestroy() {
        // Releases the geocoder only if one was created.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_base_settings;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the position screen, and result code 1 means it returned
        // coordinates. A missing extra defaults to 0. The new position lives only in shopBaseData
        // until the next submit sends it.
        if (requestCode == 1 && resultCode == 1) {
            double latitude = data.getDoubleExtra("lat", 0);
            double longitude= data.getDoubleExtra("lon", 0);
            shopBaseData.setLatitude(String.valueOf(latitude));
            shopBaseData.setLongitude(String.valueOf(longitude));
            adjustPosition.setText("定位信息已更新");
        }
    }
}
