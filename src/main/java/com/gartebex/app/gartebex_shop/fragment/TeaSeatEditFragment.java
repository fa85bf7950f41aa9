/*
 * Lets the user add a tea seat or edit an existing one: its name, fee, ticked services and images.
 * A non-zero id from the arguments switches to edit mode: loadData fetches the seat, keeps a clone
 * as a baseline, and updateView fills the form. Custom service labels are shared state. They are
 * read from shared preferences in init, shown as checkboxes in initView, and written back in
 * onDestroy. On submit, the form becomes a map: every field for a new seat, only changed fields
 * plus deleted image indexes for an edit. compressPhoto then compresses and uploads local images
 * on a worker thread before submitData sends the add or update request.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.custom.GridLayoutItemDecoration;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.DecimalInputFilter;
import com.gartebex.app.common.util.ObjectDifferentTool;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.adapter.ImageChooseListAdapter;
import com.gartebex.app.gartebex_shop.bean.TeaSeat;
import com.gartebex.app.gartebex_shop.service.TeaSeatService;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * Implements AlbumLoader so the Album picker draws its thumbnails through this fragment's load
 * methods.
 */
@SuppressWarnings("ConstantConditions")
public class TeaSeatEditFragment extends BaseFragment implements AlbumLoader {

    @BindView(R.id.tea_seat_imgs)
    RecyclerView teaSeatImgs;
    @BindView(R.id.tea_seat_service)
    QMUIFloatLayout teaSeatServices;
    @BindView(R.id.add_custom_service)
    TextView addCustomService;
    @BindView(R.id.clear_custom_service)
    TextView clearCustomService;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.tea_seat_name)
    EditText teaSeatName;
    @BindView(R.id.air_conditioner_checkbox)
    CheckBox airConditionerCheckbox;
    @BindView(R.id.wifi_checkbox)
    CheckBox wifiCheckbox;
    @BindView(R.id.tv_checkbox)
    CheckBox tvCheckbox;
    @BindView(R.id.sofa_checkbox)
    CheckBox sofaCheckbox;
    @BindView(R.id.tea_seat_rmb)
    EditText teaSeatRmb;

    /**
     * Cast from getActivity in init, so the fragment only works inside ShopSettingsActivity.
     */
    ShopSettingsActivity activity;
    private ImageChooseListAdapter adapter;
    /**
     * Zero means adding a new seat and any other value means editing that seat; getInt yields 0
     * when the argument is absent.
     */
    int teaSeatId;
    private TeaSeat teaSeat;
    /**
     * Snapshot cloned right after loading; submit diffs the edited teaSeat against it so only
     * changed fields are sent.
     */
    private TeaSeat teaSeatOld;

    /**
     * Preferences key under which the custom service labels persist between screens.
     */
    public final String TEA_SEAT_CUSTOM = "tea_seat_custom";
    /**
     * Labels the user added as custom services; null when there are none, and a set so a label is
     * kept once.
     */
    private Set<String> customOptions;

    /**
     * Tags passed to addRequest for the load and submit calls respectively.
     */
    private final String TAG_DATA = getRandomTag();
    final String TAG_SUBMIT = getRandomTag();

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();

        if (getArguments() != null) {
            teaSeatId = getArguments().getInt("tea_seat_id");
        }

        // Registers this fragment as the image loader the album picker uses.
        Album.initialize(AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(this)
                .build());

        // Null when nothing has been saved yet. A copy, since the set the preferences return must
        // not be changed.
        Set<String> savedOptions = ConfigTool.getSharedPreferences(getContext()).getStringSet(TEA_SEAT_CUSTOM, null);
        customOptions = savedOptions == null ? null : new HashSet<>(savedOptions);
    }

    @Override
    public boolean loadDataAutomatic() {
        // Data is fetched only in edit mode; a new seat starts with an empty form.
        return teaSeatId != 0;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (teaSeatId == 0) {
            activity.setHeaderTitle(R.string.add_tea_seat);
            submitDoor.setText(R.string.add);
        } else {
            activity.setHeaderTitle(R.string.edit_tea_seat);
            submitDoor.setText(R.string.save);
        }

        // 输入框只能输入数字和小数点
        teaSeatRmb.setFilters(new InputFilter[]{new DecimalInputFilter(getContext())});

        teaSeatImgs.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Spacing is a quarter of the parent's start padding; for example 32px of padding gives
        // 8px.
        int padding = ((View) teaSeatImgs.getParent()).getPaddingStart();
        teaSeatImgs.addItemDecoration(new GridLayoutItemDecoration(4, padding / 4, false));
        adapter = new ImageChooseListAdapter(getContext(), 1, 4);
        teaSeatImgs.setAdapter(adapter);

        // 添加自定义服务
        addCustomService.setOnClickListener(v -> showEditTextDialog());

        // 清除自定义服务
        clearCustomService.setOnClickListener(v -> {
            // Removes the checkboxes labelled with a custom option, which leaves the built-in ones
            // and the services loaded from the seat.
            for (String option : customOptions) {
                teaSeatServices.removeView(getServiceCheckBox(option));
            }
            // With null, onDestroy's putStringSet removes the saved key, so the cleared labels
            // stay gone.
            customOptions = null;
            // Hidden until addCustomOption adds another label and shows it again.
            v.setVisibility(View.GONE);
        });

        // Saved labels come back as unticked checkboxes; if updateView runs afterwards, a loaded
        // label that matches one ticks that box instead of adding a duplicate.
        if (customOptions != null && customOptions.size() > 0) {
            for (String opt : customOptions) {
                addCustomOption(opt);
            }
        }

        submitDoor.setOnClickListener(v -> submit());

    }

    /**
     * 显示文本输入对话框
     */
    private void showEditTextDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
        // The dialog is dismissed only when the label passes every check, so an invalid entry
        // leaves it open for correction.
        builder.setTitle("自定义服务")
                .setPlaceholder("请输入服务名称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    String text = builder.getEditText().getText().toString();
                    if (text != null && text.length() > 0) {

                        // With 10 labels already saved, an 11th is rejected.
                        if (customOptions != null && customOptions.size() == 10) {
                            toast("最多只能设置10个");
                            return;
                        }

                        // A label of 5 characters is accepted and one of 6 is rejected.
                        if (text.length() > 5) {
                            toast("服务名称最多不能超过5个字");
                            return;
                        }

                        // Checks every checkbox label, the built-in ones included, so a custom
                        // label cannot repeat any of them.
                        if (getServiceCheckBox(text) != null) {
                            toast("该服务已经存在");
                            return;
                        }
                        dialog.dismiss();
                        addCustomOption(text);
                    } else {
                        toast("请输入服务名称");
                    }
                })
                .create(R.style.DialogTheme2).show();
    }

    /**
     * The service checkbox with that label, or null.
     */
    private CheckBox getServiceCheckBox(String text) {
        // Scans the children in layout order and returns the first exact label match; every child
        // is cast to CheckBox.
        for (int i = 0; i < teaSeatServices.getChildCount(); i++) {
            CheckBox opt = (CheckBox) teaSeatServices.getChildAt(i);
            if (text.equals(opt.getText().toString())) {
                return opt;
            }
        }
        return null;
    }

    /**
     * 添加一个自定义选项
     */
    private void addCustomOption(String text) {
        // The set is created lazily, since it stays null until the first label is added.
        if (customOptions == null) {
            customOptions = new HashSet<>();
        }
        customOptions.add(text);
        // New custom options start unticked.
        CheckBox opt = new CheckBox(getContext());
        opt.setText(text);
        teaSeatServices.addView(opt);
        if (clearCustomService.getVisibility() == View.GONE) {
            clearCustomService.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        new Request<TeaSeat>(getContext(), "获取数据") {

            @Override
            public void onSuccess(TeaSeat data, int code, String msg) {
                teaSeat = data;
                // The clone is taken before any edit, so the later diff compares the form against
                // the values as loaded.
                teaSeatOld = teaSeat.clone();
                updateView();
            }

            @Override
            public Call<Result<TeaSeat>> getRequest() {
                Call<Result<TeaSeat>> request = getTokenService(TeaSeatService.class).getById(teaSeatId);
                addRequest(request, TAG_DATA);
                return request;
            }
        }.options(new Options().showLoading()).execute();

    }

    /**
     * 提交数据
     */
    private void submit() {

        // Only a new seat requires an image; an edit may keep, remove or add images.
        if (teaSeatId == 0 && adapter.getData().isEmpty()) {
            toast("请至少选择一张图片");
            return;
        }

        String name = teaSeatName.getText().toString();
        if (name.length() == 0) {
            toast("请输入茶座名称");
            return;
        }

        String rmb = teaSeatRmb.getText().toString();
        if (rmb.length() == 0) {
            toast("请输入茶座费用");
            return;
        }

        Map<String, Object> map = null;

        // Ticked labels are joined in layout order; for example, ticked A and B give "A,B", and
        // none gives an empty string.
        String service = "";
        for (int i = 0; i < teaSeatServices.getChildCount(); i++) {
            CheckBox opt = (CheckBox) teaSeatServices.getChildAt(i);
            if (opt.isChecked()) {
                if (!service.equals("")) {
                    service += ",";
                }
                service += opt.getText().toString();
            }
        }

        if (teaSeatId == 0) {
            map = new HashMap<>();
            map.put("name", name);
            map.put("service", service);
            map.put("rmb", rmb);
        } else {
            teaSeat.setName(name);
            teaSeat.setService(service);
            teaSeat.setRmb(rmb);
            // In edit mode the map holds only changed fields, and it can be null; submitData
            // treats null as "nothing changed".
            map = ObjectDifferentTool.different(teaSeatOld, teaSeat);
        }

        if (teaSeatId == 0) {
            compressPhoto(map);
        } else {
            if (adapter != null && adapter.getDeleteIndex() != null) {
                if (map == null) {
                    map = new HashMap<>();
                }
                // Each deleted index becomes a numbered key: delete_indexs[0], delete_indexs[1],
                // and so on.
                for (int i = 0; i < adapter.getDeleteIndex().size(); i++) {
                    map.put(String.format("%s[%s]", "delete_indexs", i), adapter.getDeleteIndex().get(i));
                }
            }

            if (getLocalFilesCount() > 0) {
                if (map == null) {
                    // A map is created even when no field changed, because compressPhoto adds the
                    // image entries to it.
                    map = new HashMap<>();
                }
                compressPhoto(map);
            } else {
                // With no new images, a null map here makes submitData report that nothing
                // changed.
                submitData(map);
            }
        }
    }

    /**
     * 获取本地文件的数量
     */
    private int getLocalFilesCount() {
        int count = 0;
        for (ImageChooseListAdapter.ImageItem item : adapter.getData()) {
            // Local items were picked on the device; images from the stored seat were added as
            // non-local in updateView.
            if (item.isLocal()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 压缩图片
     */
    private void compressPhoto(final Map<String, Object> map) {
        // Compression and upload run off the main thread; each UI update is posted back with
        // runOnUiThread.
        new Thread(() -> {
            runOnUiThread(() -> loading(R.string.disposing_image));

            List<File> compressedFiles = null;

            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isLocal()) {
                    // Each local image records its adapter position. For items [remote, local,
                    // local], this puts indexs[1]="1" and indexs[2]="2", and the later imgs[0] and
                    // imgs[1] follow the same order.
                    map.put(String.format("%s[%s]", "indexs", i), String.valueOf(i));
                    File image = new File(adapter.getData().get(i).getPath());
                    try {
                        File compressedFile = new Compressor(getContext())
                                .setQuality(50)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(image);
                        if (compressedFiles == null) {
                            compressedFiles = new ArrayList<>();
                        }
                        compressedFiles.add(compressedFile);
                    } catch (Exception e) {
                        // The message counts from 1; the third image failing reports number 3.
                        // Nothing is uploaded or submitted after a failure.
                        int number = i + 1;
                        runOnUiThread(() -> error("第" + number + "张图片无效请重新选择"));
                        return;
                    }
                }
            }

            runOnUiThread(() -> loading(R.string.uploading_image));

            List<String> uploadedUrls = new ArrayList<>();
            // Uploads go one at a time; the first error message stops the rest and the submit.
            for (File file : compressedFiles) {

                ObsUtil.Result result = ObsUtil.uploadFile(file, null);
                if (result.getErrorMessage() == null) {
                    uploadedUrls.add(result.getUrl());
                } else {
                    runOnUiThread(() -> error(result.getErrorMessage()));
                    return;
                }
            }

            for (int i = 0; i < uploadedUrls.size(); i++) {
                map.put(String.format("%s[%s]", "imgs", i), uploadedUrls.get(i));
            }

            // Added for both add and update requests.
            map.put("tea_seat_id", String.valueOf(teaSeatId));

            runOnUiThread(() -> submitData(map));

        }).start();
    }

    /**
     * 将数据提交到服务器
     */
    private void submitData(Map<String, Object> map) {

        // A null map means an edit changed nothing, so no request is sent.
        if (map == null) {
            toast(R.string.has_not_change);
            return;
        }

        if (teaSeatId == 0) {
            // A new seat is tied to the shop of the host activity; an edit is keyed by the seat id
            // instead.
            map.put("shop_id", String.valueOf(activity.getShopId()));
        } else {
            map.put("id", teaSeatId);
        }

        new Request(getContext(), teaSeatId == 0 ? "添加" : "修改") {

            @Override
            public void onSuccess(Object data, int code, String msg) {
                // Only code 200 counts as success. After that, the list fragment reloads so it
                // shows the change.
                if (code == 200) {
                    activity.setHasChanged(true);
                    success(msg, dialog -> {
                        activity.goBack();
                        activity.getFragment(TeaSeatSettingsFragment.class).reloadData();
                    });
                } else {
                    error(msg);
                }
            }

            @Override
            public Call<Result> getRequest() {
                TeaSeatService service = getTokenService(TeaSeatService.class);
                Call<Result> request;
                if (teaSeatId == 0) {
                    request = service.add(map);
                } else {
                    request = service.update(map);
                }
                addRequest(request, TAG_SUBMIT);
                return request;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    /**
     * 数据加载完成后更新界面数据
     */
    private void updateView() {
        teaSeatName.setText(teaSeat.getName());
        // Stored image URLs are comma-joined. Each is added as a non-local item, so compressPhoto
        // does not upload it again.
        String[] imgs = teaSeat.getImgs().split(",");
        if (imgs.length != 0) {
            adapter.setInitDataSize(imgs.length);
            for (int i = 0; i < imgs.length; i++) {
                adapter.addData(false, imgs[i]);
            }
            adapter.notifyDataSetChanged();
        }

        // Stored services are comma-joined labels. Labels that match a built-in checkbox tick it.
        // Any other non-empty label ticks the custom checkbox of that label, or becomes a ticked
        // checkbox that removes itself when unticked.
        String[] services = teaSeat.getService().split(",");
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
                    CheckBox saved = getServiceCheckBox(service);
                    if (saved != null) {
                        saved.setChecked(true);
                        break;
                    }
                    CheckBox opt = new CheckBox(getContext());
                    opt.setText(service);
                    opt.setChecked(true);
                    // A loaded label with no matching checkbox goes away when unticked, so it is
                    // dropped from the next submit.
                    opt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (!isChecked) {
                            teaSeatServices.removeView(opt);
                        }
                    });
                    teaSeatServices.addView(opt);
            }
        }

        teaSeatRmb.setText(teaSeat.getRmb());
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tea_seat_edit;
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // A picked album file is drawn from its path through the URL overload below.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Glide shows the loading drawable while the image loads and the error icon if loading
        // fails.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_image_error))
                .into(imageView);
    }

    @Override
    public void onDestroy() {
        // commit writes synchronously; a null set removes the key, as the clear button intends.
        ConfigTool.getEditor(getContext()).putStringSet(TEA_SEAT_CUSTOM, customOptions).commit();
        super.onDestroy();
    }

}
