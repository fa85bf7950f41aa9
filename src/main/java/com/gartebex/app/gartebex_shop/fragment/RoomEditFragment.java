/*
 * Drives a form that adds a new room when roomId is 0, or edits an existing room fetched from the
 * server. init reads the room id and any saved custom service names. initView wires up the
 * pickers, image slots, custom-service controls and submit button, and in edit mode loadData then
 * fills the form through updateView. submit validates the inputs and builds a form map, sending
 * every field for a new room but only changed fields for an edit. When images were picked,
 * compressPhoto compresses and uploads them on a background thread before submitData posts the
 * map. customOptions is shared by the dialog, the clear button and onDestroy, which saves it to
 * preferences.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.DecimalInputFilter;
import com.gartebex.app.common.util.ImageTool;
import com.gartebex.app.common.util.Notify;
import com.gartebex.app.common.util.ObjectDifferentTool;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Room;
import com.gartebex.app.gartebex_shop.service.RoomService;
import com.gartebex.app.gartebex_shop.tool.ViewTool;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * Implements AlbumLoader because init registers this fragment with Album, so the picker's
 * thumbnails are drawn by the load methods below.
 */
public class RoomEditFragment extends BaseFragment implements AlbumLoader {
    // 选项
    private String[] cardSizes = new String[]{"38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58"};
    /**
     * Has four entries, indexed by childrenIndex, and is written only by onActivityResult.
     */
    private Uri[] uris = new Uri[4]; // 要上传的图片

    ShopSettingsActivity activity; // 所在的去activity

    @BindView(R.id.room_name)
    EditText roomName; // 包间名字

    @BindView(R.id.room_imgs)
    LinearLayout roomImgs; // 包间图片容器

    @BindView(R.id.card_size_text)
    TextView cardSizeText; // 选的牌号

    @BindView(R.id.card_size_choose)
    LinearLayout cardSizeChoose; // 选的牌号父View

    @BindView(R.id.room_size)
    EditText roomSize; // 包间面积

    @BindView(R.id.add_custom_service)
    TextView addCustomService;
    @BindView(R.id.clear_custom_service)
    TextView clearCustomService;
    /**
     * Holds user-added service names, or null when there are none. The dialog adds to it, the
     * clear button resets it, and onDestroy writes it to preferences under ROOM_CUSTOM.
     */
    private Set<String> customOptions;

    @BindView(R.id.room_services)
    QMUIFloatLayout roomServices; // 包间服务

    @BindView(R.id.tea_free_radio)
    RadioButton teaFreeRadio; // 是否免费提供茶水

    @BindView(R.id.tea_cost_radio)
    RadioButton teaCostRadio;


    @BindView(R.id.room_rmb)
    EditText roomRmb; // 包间费用
    /**
     * Built on the first tap of the unit row. The add-time list below works the same way.
     */
    private List<String> timeUnitList; // 单位列表选择器
    @BindView(R.id.room_rmb_unit)
    LinearLayout roomRmbUnit;
    @BindView(R.id.room_rmb_unit_text)
    TextView roomRmbUnitText; // 包间费用的单位

    @BindView(R.id.addtime_rmb)
    EditText addTimeRmb; // 加时费用
    private List<String> addTimeUnitList; // 加时单位列表选择器
    @BindView(R.id.add_time_unit)
    LinearLayout addTimeUnit;
    @BindView(R.id.add_time_unit_text)
    TextView addTimeUnitText; // 加时费用的单位

    @BindView(R.id.submit_door)
    Button submitDoor;

    @BindView(R.id.air_conditioner_checkbox)
    CheckBox airConditionerCheckbox;
    @BindView(R.id.wifi_checkbox)
    CheckBox wifiCheckbox;
    @BindView(R.id.tv_checkbox)
    CheckBox tvCheckbox;
    @BindView(R.id.sofa_checkbox)
    CheckBox sofaCheckbox;


    /**
     * Set when an image slot is tapped, and read by onActivityResult to decide which slot and
     * which uris entry to fill.
     */
    private int childrenIndex = 0; // 要替换图片的View在container中的index

    /**
     * Passed to addRequest along with the load call. TAG_SUBMIT does the same for the add or
     * update call.
     */
    private final String TAG_DATA = getRandomTag(); // 加载数据的请求标识
    final String TAG_SUBMIT = getRandomTag(); // 新增或修改提交请求标识

    /**
     * 0 means add mode. Any other value switches to edit mode and turns on automatic loading.
     */
    int roomId; // 包间id
    public final String ROOM_CUSTOM = "room_custom"; // 首选项中标识存储的key
    /**
     * Filled by loadData and changed in place by submit. roomOld is a clone taken at load time, so
     * ObjectDifferentTool.different can compare the two and send only the fields that changed.
     */
    private Room room; // 保存最终值
    private Room roomOld; // 保存原始值
    /**
     * Maps slot index to the picked file. Its key set decides which files are compressed and, in
     * edit mode, which indexs entries are sent.
     */
    private Map<Integer, AlbumFile> selectedFiles;

    @Override
    public void init() {
        // The host must be a ShopSettingsActivity, since its header, shop id and navigation
        // methods are used throughout.
        activity = (ShopSettingsActivity) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without room_id opens the
            // fragment in add mode.
            roomId = arguments.getInt("room_id"); // 包间id
        }
        Album.initialize(AlbumConfig.newBuilder(getContext()).setAlbumLoader(this).build());
        SharedPreferences sharedPreferences = ConfigTool.getSharedPreferences(getContext());
        // Custom services saved by onDestroy. This is null when none were saved or they were
        // cleared. A copy, since the set the preferences return must not be changed.
        Set<String> savedOptions = sharedPreferences.getStringSet(ROOM_CUSTOM, null);
        customOptions = savedOptions == null ? null : new HashSet<>(savedOptions);
    }

    @Override
    public boolean loadDataAutomatic() {
        // Only edit mode has a room to fetch. Add mode starts from an empty form.
        return roomId != 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_edit;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (roomId == 0) {
            activity.setHeaderTitle(R.string.add_room);
            submitDoor.setText(R.string.add);
        } else {
            activity.setHeaderTitle(R.string.edit_room);
            submitDoor.setText(R.string.save);
        }

        // 限制输入的小数位数
        InputFilter[] inputFilters = new InputFilter[]{new DecimalInputFilter(getContext())};
        // Both price fields share one filter array, so they follow the same decimal rule.
        roomRmb.setFilters(inputFilters);
        addTimeRmb.setFilters(inputFilters);

        // 选择牌号
        cardSizeChoose.setOnClickListener(view -> {
            // 先设置当前的索引
            int index = 0;
            // Looks up the current text in cardSizes so the picker opens on it. When nothing
            // matches, such as when the field is empty, index stays 0 and the picker starts at the
            // first size.
            String cardSize = cardSizeText.getText().toString();
            for (int i = 0; i < cardSizes.length; i++) {
                if (cardSize.equals(cardSizes[i])) {
                    index = i;
                    break;
                }
            }
            OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
                // Hides the soft keyboard before showing the chosen size.
                ViewTool.closeInput(getContext(), getView());
                cardSizeText.setText(cardSizes[options1]);
            }).setTitleColor(getColorByRes(R.color.lightGray)).setTitleText("牌号选择").setContentTextSize(20).isCenterLabel(false).setSelectOptions(index).build();
            pickerView.setPicker(Arrays.asList(cardSizes));
            pickerView.show();
        });

        // 包间图片选择
        for (int i = 0; i < roomImgs.getChildCount(); i++) {
            // An effectively final copy of i, so each slot's lambda remembers its own position.
            int index = i;
            ((LinearLayout) roomImgs.getChildAt(i)).getChildAt(0).setOnClickListener(view -> {
                childrenIndex = index;

                Widget widget = Widget.newDarkBuilder(getContext()).title("包间图片").statusBarColor(getColorByRes(R.color.blue)).toolBarColor(getColorByRes(R.color.blue)).build();

                // In edit mode one image replaces the tapped slot. In add mode up to four are
                // picked at once.
                int size = 1;
                if (roomId == 0) {
                    size = 4;
                }
                ArrayList<AlbumFile> albumFiles = null;
                // In add mode the earlier picks are passed as checked, so the picker reopens with
                // them already ticked.
                if (roomId == 0 && selectedFiles != null) {
                    AlbumFile[] files = selectedFiles.values().toArray(new AlbumFile[0]);
                    albumFiles = new ArrayList<>();
                    Collections.addAll(albumFiles, files);
                }
                // filterSize leaves out files over 10 * 1024 * 1024 = 10485760 bytes.
                ImageMultipleWrapper wrapper = Album.image(getContext()).multipleChoice().widget(widget).camera(true).columnCount(3).selectCount(size).checkedList(albumFiles).filterSize(fileSize -> fileSize > 10 * 1024 * 1024);

                // Returns true for any type other than JPEG or PNG, which leaves those files out.
                // afterFilterVisibility(false) below also hides them.
                wrapper.filterMimeType(mimeType -> {
                    return !mimeType.equals("image/jpeg") && !mimeType.equals("image/png");
                });

                wrapper.afterFilterVisibility(false).onResult((images) -> {
                    if (roomId == 0) {
                        // Fills slots in pick order and resets the rest. For example, two images
                        // fill slots 0 and 1, while slots 2 and 3 go back to the add icon and
                        // leave selectedFiles.
                        for (int j = 0; j < 4; j++) {
                            if (j < images.size()) {
                                setSlotImage(j, images.get(j));
                            } else {
                                setSlotImage(j, null);
                            }
                        }
                    } else {
                        // In edit mode the picker allows one image, and it goes into the tapped
                        // slot.
                        setSlotImage(index, images.get(0));
                    }
                }).start();
            });
        }

        // 自定义服务
        addCustomService.setOnClickListener(view -> {
            showEditTextDialog();
        });

        // 清除自定义服务
        clearCustomService.setOnClickListener(view -> {
            // Removes the checkbox of each custom option, which leaves the built-ins and the
            // services loaded from the room.
            for (String option : customOptions) {
                roomServices.removeView(getServiceCheckBox(option));
            }
            // With null stored here, onDestroy saves nothing under ROOM_CUSTOM, so init restores
            // no options next time. The clear button is hidden until a new option is added.
            customOptions = null;
            view.setVisibility(View.GONE);
        });

        // Restores the saved names as unchecked checkboxes, and addCustomOption makes the clear
        // button visible again.
        if (customOptions != null && customOptions.size() > 0) {
            for (String str : customOptions) {
                addCustomOption(str);
            }
        }

        // 提交
        submitDoor.setOnClickListener(view -> {
            submit();
        });

        // 时间单位
        String[] units = new String[]{"1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时"};
        String[] addTimeUnits = new String[]{"0.5小时", "1小时", "2小时", "3小时", "4小时"};
        // chooseUnit reads the current text from the row's first child and writes the picked entry
        // back into it.
        roomRmbUnit.setOnClickListener(v -> {
            if (timeUnitList == null) {
                timeUnitList = Arrays.asList(units);
            }
            chooseUnit(roomRmbUnit, timeUnitList);
        });
        // 加时单位
        addTimeUnit.setOnClickListener(v -> {
            if (addTimeUnitList == null) {
                addTimeUnitList = Arrays.asList(addTimeUnits);
            }
            chooseUnit(addTimeUnit, addTimeUnitList);
        });
    }

    /**
     * Shows a picked file center-cropped in slot index and records it in selectedFiles. A null
     * file restores the add icon and drops the slot from the map.
     */
    private void setSlotImage(int index, AlbumFile albumFile) {
        ImageView imageView = (ImageView) ((LinearLayout) roomImgs.getChildAt(index)).getChildAt(0);
        if (albumFile != null) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).load(new File(albumFile.getPath())).apply(options).into(imageView);

            if (selectedFiles == null) {
                selectedFiles = new HashMap<>();
            }
            selectedFiles.put(index, albumFile);
        } else {
            selectedFiles.remove(index);
            imageView.setImageResource(R.drawable.icon_add_image);
        }
    }

    /**
     * layout must hold the unit TextView as its first child. The picker opens on the entry that
     * matches the current text, or on entry 0 when none matches.
     */
    private void chooseUnit(LinearLayout layout, List<String> list) {
        TextView unitText = (TextView) layout.getChildAt(0);
        int index = 0;
        String unit = unitText.getText().toString();
        for (int i = 0; i < list.size(); i++) {
            if (unit.equals(list.get(i))) {
                index = i;
                break;
            }
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            unitText.setText(list.get(options1));
        }).setTitleColor(getColorByRes(R.color.lightGray)).setTitleText("时间选择").setContentTextSize(20).isRestoreItem(false).isCenterLabel(false).setSelectOptions(index).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * 弹出输入对话框
     */
    private void showEditTextDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        // Checks run in order: empty text, then the 10-name limit on customOptions, then more than
        // 5 characters, then a name already shown among the service boxes, built-ins included. The
        // dialog closes and the option is added only after every check passes.
        builder.setTitle("自定义服务").setPlaceholder("请输入服务名称").setInputType(InputType.TYPE_CLASS_TEXT).addAction("取消", (dialog, index) -> dialog.dismiss()).addAction("确定", (dialog, index) -> {
                    String text = builder.getEditText().getText().toString();
                    if (text != null && text.length() > 0) {
                        if (customOptions != null && customOptions.size() == 10) {
                            toast("最多只能设置10个");
                            return;
                        }
                        if (text.length() > 5) {
                            toast("服务名称最多不能超过5个字");
                            return;
                        }

                        CheckBox checkBox = getServiceCheckBox(text);
                        if (checkBox != null) {
                            toast("该服务已经存在");
                            return;
                        }
                        dialog.dismiss();
                        addCustomOption(text);
                    } else {
                        toast("请输入服务名称");
                    }
                }
        ).create(R.style.DialogTheme2).show();
    }

    /**
     * Scans roomServices in order and returns the first box whose text matches exactly, or null.
     * Every child is cast to CheckBox.
     */
    private CheckBox getServiceCheckBox(String text) {
        CheckBox checkBox = null;
        for (int i = 0; i < roomServices.getChildCount(); i++) {
            CheckBox cb = (CheckBox) roomServices.getChildAt(i);
            if (text.equals(cb.getText().toString())) {
                checkBox = cb;
                break;
            }
        }
        return checkBox;
    }

    /**
     * The set ignores a repeated name, but a second checkbox would still be added, so the dialog
     * checks for an existing box first.
     */
    private void addCustomOption(String text) {
        if (customOptions == null) {
            customOptions = new HashSet<>();
        }
        customOptions.add(text);
        CheckBox cb = new CheckBox(getContext());
        cb.setText(text);
        roomServices.addView(cb);
        if (clearCustomService.getVisibility() == View.GONE) {
            clearCustomService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        new Request<Room>(getContext(), "获取数据") {
            @Override
            public void onSuccess(Room result, int code, String message) {
                // The clone made right after loading becomes the baseline that submit compares
                // against.
                room = result;
                roomOld = room.clone();
                updateView();
            }

            @Override
            public Call<Result<Room>> getRequest() {
                Call<Result<Room>> call = getTokenService(RoomService.class).getById(roomId);
                addRequest(call, TAG_DATA);
                return call;
            }
        }.options(new Options().showLoading()).execute();

    }

    /**
     * 提交新增或修改
     */
    private void submit() {
        // The first empty required field stops the submit with a toast. Card size is not checked.
        String name = roomName.getText().toString();
        if (name.length() == 0) {
            toast("请输入包间名称");
            return;
        }
        String cardSize = cardSizeText.getText().toString();
        String size = roomSize.getText().toString();
        if (size.length() == 0) {
            toast("请输入包间面积");
            return;
        }
        String roomRmb = this.roomRmb.getText().toString();
        if (roomRmb.length() == 0) {
            toast("请输入包间费用");
            return;
        }
        String addTimeRmb = this.addTimeRmb.getText().toString();
        if (addTimeRmb.length() == 0) {
            toast("请输入加时费用");
            return;
        }

        // Joins the text of checked boxes in layout order with commas. For example, checked boxes
        // A and C give "A,C", and no checked boxes give "".
        String service = "";
        for (int i = 0; i < roomServices.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) roomServices.getChildAt(i);
            if (checkBox.isChecked()) {
                if (!service.equals("")) {
                    service += ",";
                }
                service += checkBox.getText().toString();
            }
        }

        // 1 means tea is free. 0 covers the paid radio and the case where neither radio is
        // checked.
        int teaFree = 0;
        if (teaFreeRadio.isChecked()) {
            teaFree = 1;
        }

        // Strips the 小时 suffix, so "0.5小时" becomes "0.5". updateView adds the suffix back when
        // loading.
        String unit = roomRmbUnitText.getText().toString().replace("小时", "");
        String addTimeUnit = addTimeUnitText.getText().toString().replace("小时", "");


        // A new room needs an image in all four slots. Edit mode may send none.
        if (roomId == 0 && (selectedFiles == null || selectedFiles.size() < 4)) {
            toast("有未选择的图片");
            return;
        }

        if (roomId == 0) { // 新增

            // A new room sends every field. Its images are appended as imgs[i] after upload.
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("card_size", cardSize);
            map.put("size", size);
            map.put("service", service);
            map.put("tea_free", teaFree);
            map.put("rmb", roomRmb);
            map.put("rmb_unit", unit);
            map.put("addtime_rmb", addTimeRmb);
            map.put("addtime_rmb_unit", addTimeUnit);
            map.put("shop_id", String.valueOf(activity.getShopId()));

            // 压缩图片上传
            compressPhoto(map);
        } else { // 修改
            room.setName(name);
            room.setCardSize(cardSize);
            room.setSize(size);
            room.setService(service);
            room.setTeaFree(teaFree);
            room.setRoomRmb(roomRmb);
            room.setRoomRmbUnit(unit);
            room.setAddTimeRmb(addTimeRmb);
            room.setAddTimeRmbUnit(addTimeUnit);

            // Holds only the fields that differ between roomOld and room. The code treats null as
            // no change.
            Map<String, Object> map = ObjectDifferentTool.different(roomOld, room);
            if (selectedFiles != null && !selectedFiles.isEmpty()) {
                // Sends the slot numbers as indexs[0], indexs[1] and so on, in key-set order.
                // compressPhoto walks the same unchanged key set, so imgs[i] lines up with
                // indexs[i]. For example, if the set yields slots 2 then 0, indexs[0]=2 pairs with
                // the first uploaded URL.
                List<String> indexs = new ArrayList<>();
                Set<Integer> keySet = selectedFiles.keySet();
                for (Integer k : keySet) {
                    indexs.add(String.valueOf(k));
                }
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put("room_id", String.valueOf(roomId));
                for (int i = 0; i < indexs.size(); i++) {
                    map.put(String.format("%s[%s]", "indexs", i), indexs.get(i));
                }
                compressPhoto(map);
            } else {
                // With no field changes and no new images, there is nothing to send.
                if (map == null) {
                    toast("没有做任何更改");
                    return;
                }
                map.put("room_id", String.valueOf(roomId));
                submitData(map);
            }
        }

    }

    /**
     * Runs off the UI thread, so every UI change goes through runOnUiThread. Each selected file is
     * re-encoded as JPEG at quality 75, and any failure names the image and stops. Files are then
     * uploaded one at a time, and a null error message counts as success. The first failed upload
     * stops the whole submit. The URLs are added as imgs[i] before submitData runs.
     */
    private void compressPhoto(Map<String, Object> map) {
        new Thread(() -> {
            Iterator<Integer> iterator = selectedFiles.keySet().iterator();
            List<File> files = null;
            runOnUiThread(() -> loading(R.string.disposing_image));
            while (iterator.hasNext()) {
                int key = iterator.next();
                File file = new File(selectedFiles.get(key).getPath());
                try {
                    file = new Compressor(getContext()).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(file);
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        // Shows a 1-based number, so slot 0 is reported as image 1.
                        error("第" + (key+1) + "张图片无效请重新选择");
                    });
                    return;
                }
                if (files == null) {
                    files = new ArrayList<>();
                }
                files.add(file);
            }
            runOnUiThread(() -> loading(R.string.uploading_image));
            // 上传文件
            List<String> imgs = new ArrayList<>();
            // Files keep key-set order, which keeps imgs[i] matched to indexs[i].
            for (File f : files) {
                ObsUtil.Result uploadResult = ObsUtil.uploadFile(f, null);
                if (uploadResult.getErrorMessage() == null) {
                    imgs.add(uploadResult.getUrl());
                } else {
                    runOnUiThread(() -> {
                        error(uploadResult.getErrorMessage());
                    });
                    return;
                }
            }

            // 传图片
            for (int i = 0; i < imgs.size(); i++) {
                map.put(String.format("%s[%s]", "imgs", i), imgs.get(i));
            }
            // Goes back to the UI thread because submitData shows loading and result dialogs.
            runOnUiThread(() -> submitData(map));
        }).start();
    }

    private void submitData(Map<String, Object> map) {
        // The title and endpoint depend on the mode: add for a new room, update for an edit.
        // dataNullable lets a reply with no body still reach onSuccess.
        new Request(getContext(), roomId == 0 ? "添加" : "修改") {
            @Override
            public void onSuccess(Object result, int code, String message) {
                // Only code 200 counts as success. The activity is marked changed, and once the
                // dialog closes it goes back and the room list reloads.
                if (code == 200) {
                    activity.setHasChanged(true);
                    RoomEditFragment.this.success(message, dialog -> {
                        activity.goBack();
                        activity.getFragment(RoomSettingsFragment.class).reloadData();
                    });
                } else {
                    RoomEditFragment.this.error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                RoomService service = getTokenService(RoomService.class);
                Call<Result> call = null;
                if (roomId == 0) { // 添加
                    call = service.add(map);
                } else {
                    call = service.update(map);
                }
                addRequest(call, TAG_SUBMIT);
                return call;
            }
        }.options(new Options().dataNullable().showLoading()).execute();

    }

    /**
     * 数据转为页面
     */
    private void updateView() {
        roomName.setText(room.getName());

        // 加载图片
        String[] imgs = room.getImages().split(",");
        for (int i = 0; i < roomImgs.getChildCount() && i < imgs.length; i++) {
            ImageView imageView = (ImageView) ((LinearLayout) roomImgs.getChildAt(i)).getChildAt(0);
            String img = imgs[i];
            RequestOptions options = new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.icon_image_error);
            Glide.with(getContext()).load(img).apply(options).into(imageView);
        }

        // 牌号
        cardSizeText.setText(room.getCardSize());
        // 面积
        roomSize.setText(room.getSize());
        // 服务
        String[] services = room.getService().split(",");

        // The four fixed names tick the built-in boxes. Any other non-empty name ticks a matching
        // custom box, or adds a checked one.
        for (String service : services) {
            switch (service) {
                case "":
                    break;
                case "空调":
                    airConditionerCheckbox.setChecked(true);
                    break;
                case "无线上网":
                    wifiCheckbox.setChecked(true);
                    break;
                case "电视":
                    tvCheckbox.setChecked(true);
                    break;
                case "沙发":
                    sofaCheckbox.setChecked(true);
                    break;
                default:
                    CheckBox oldCheckBox = getServiceCheckBox(service);
                    if (oldCheckBox != null) {
                        oldCheckBox.setChecked(true);
                    } else {
                        CheckBox checkBox = new CheckBox(getContext());
                        checkBox.setText(service);
                        checkBox.setChecked(true);
                        // Unchecking a loaded service removes its box, so it is left out of the
                        // service string on the next submit.
                        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (!isChecked) {
                                roomServices.removeView(checkBox);
                            }
                        });
                        roomServices.addView(checkBox);
                    }
            }
        }
        // 免费提供茶水
        if (room.getTeaFree() == 1) {
            teaFreeRadio.setChecked(true);
        } else {
            teaCostRadio.setChecked(true);
        }

        // Formats the price with df, so "12.50" shows as 12.5 and "10.00" shows as 10.
        roomRmb.setText(df.format(Float.valueOf(room.getRoomRmb())));
        // Adds back the suffix that submit stripped, so "2" becomes "2小时". That matches a picker
        // entry, and chooseUnit preselects it.
        roomRmbUnitText.setText(room.getRoomRmbUnit() + "小时");

        // 加时
        addTimeRmb.setText(df.format(Float.valueOf(room.getAddTimeRmb())));
        addTimeUnitText.setText(room.getAddTimeRmbUnit() + "小时");
    }

    /**
     * Uses at most two decimals with no trailing zeros.
     */
    private DecimalFormat df = new DecimalFormat("0.##");

    /**
     * 选择图片的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) { // 没有成功
            return;
        }
        // Request code 1 carries a single picked image. Files over 10 MB are refused. An accepted
        // file is shown in the slot at childrenIndex, and its Uri is stored at the same position.
        if (requestCode == 1) {
            final Uri uri = data.getData();
            File file = new File(ImageTool.getAbsoluteImagePath(activity, uri));
            if (file.length() > 10 * 1024 * 1024) {
                Notify.toast(activity, "文件大小不能超过10MB，请重新选择");
                return;
            }
            ImageView imageView = (ImageView) ((LinearLayout) roomImgs.getChildAt(childrenIndex)).getChildAt(0);
            imageView.setImageURI(uri);
            uris[childrenIndex] = uri;
        }
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album passes files and URLs here because of the loader registered in init. Both
        // overloads load through Glide with loading and error placeholders.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.icon_image_error);
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    // 保存自定义服务
    @Override
    public void onDestroy() {
        SharedPreferences.Editor editor = ConfigTool.getEditor(getContext());
        // Saves the custom names when the fragment is destroyed. Passing null removes the key, and
        // init reads the set back the next time.
        editor.putStringSet(ROOM_CUSTOM, customOptions).commit();
        super.onDestroy();
    }
}
