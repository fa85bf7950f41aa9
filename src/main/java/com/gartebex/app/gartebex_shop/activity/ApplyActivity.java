/*
 * Runs the shop or repairman application form: it collects a name, phone, district, address, an
 * optional shop type and three groups of photos, checks them, then compresses and uploads the
 * photos on a worker thread and submits all fields as one request. The type extra read at start
 * decides the header, whether the shop type row shows, which service receives the submission and
 * which screen opens afterwards. The photo pickers share parentIndex to know which of the three
 * lists to replace. uploadData, compressPhoto and submitData run in that order, each handing the
 * same params map to the next.
 */
package com.gartebex.app.gartebex_shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.activity.BaseActivity;
import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.common.util.StatusBarUtil;
import com.gartebex.app.common.util.UrlTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.service.RepairmanService;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.gartebex.app.gartebex_shop.tool.ViewTool;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.api.widget.Widget;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Also serves as the Album library's image loader, registered in init, so picker thumbnails are
 * drawn through the Glide-based load methods below.
 */
public class ApplyActivity extends BaseActivity implements AlbumLoader {
    /**
     * Key and values of the intent extra that selects the form's mode; the rest of the class
     * compares against the same literal strings.
     */
    public static final String TYPE = "type";
    public static final String TYPE_REPAIRMAN = "repairman";
    public static final String TYPE_SHOP = "shop";
    @BindView(R.id.agreement_door)
    TextView agreementDoor;
    @BindView(R.id.area_choose_door)
    LinearLayout areaChooseDoor;
    /**
     * District names for the picker, built on the first open of the area chooser and reused
     * afterwards.
     */
    private List<String> areaList;
    @BindView(R.id.area_text)
    TextView areaText;
    @BindView(R.id.business_images)
    LinearLayout businessImages;
    @BindView(R.id.business_img_status)
    TextView businessImgStatus;
    @BindView(R.id.details_address)
    EditText detailsAddress;
    @BindView(R.id.door_images)
    LinearLayout doorImages;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.identity_images)
    LinearLayout identityImages;
    /**
     * The three photo groups in fixed order: index 0 door, 1 identity card, 2 business licence;
     * parentIndex and the compression loop use the same numbering.
     */
    private LinearLayout[] imageParents;
    @BindView(R.id.radio_club)
    RadioButton radioClub;
    @BindView(R.id.radio_tea_house)
    RadioButton radioTeaHouse;
    @BindView(R.id.radio_tea_house_small)
    RadioButton radioTeaHouseSmall;
    @BindView(R.id.shop_name)
    EditText shopNameEdit;
    @BindView(R.id.shop_type_choose)
    LinearLayout shopTypeChoose;
    @BindView(R.id.submit_door)
    Button submitDoor;
    @BindView(R.id.tea_house_type_group)
    RadioGroup teaHouseTypeGroup;
    @BindView(R.id.text_club)
    TextView textClub;
    @BindView(R.id.text_tea_house)
    TextView textTeaHouse;
    @BindView(R.id.text_tea_house_small)
    TextView textTeaHouseSmall;
    @BindView(R.id.user_tel)
    EditText userTel;
    String type;
    /**
     * Current selection for each photo group, replaced wholesale by each picker result and read
     * later by uploadData and compressPhoto.
     */
    private ArrayList<AlbumFile> doorImagesList = new ArrayList<>();
    private ArrayList<AlbumFile> identityImagesList = new ArrayList<>();
    private ArrayList<AlbumFile> businessImagesList = new ArrayList<>();
    /**
     * Which photo group the open picker belongs to; it is set on a thumbnail click and read again
     * when the result arrives.
     */
    private int parentIndex = 0;
    /**
     * Largest selectable file in bytes: 10485760 = 10 × 1024 × 1024, so 10 MiB.
     */
    private int maxSize = 10485760;
    /**
     * Tag under which the submit call is registered with addRequest in submitData.
     */
    final String TAG_SUBMIT = getRandomTag();

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    public void init() {
        // Read with the literal key; any value other than "shop" gets the repairman title and the
        // repairman service.
        this.type = getIntent().getStringExtra("type");
        // Registers this activity as the Album library's loader before any picker is opened.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(this).build());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final ApplyActivity activity = this;
        StatusBarUtil.transparencyBar(activity, R.color.blue);
        // The order must match parentIndex: door, identity, business.
        activity.imageParents = new LinearLayout[]{doorImages, identityImages, businessImages};
        activity.initShopTypeChoose();
        if (activity.type.equals("repairman")) {
            // Repairmen never see the shop type choice.
            activity.shopTypeChoose.setVisibility(View.GONE);
        }
        activity.agreementDoor.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("href", UrlTool.getUrl("h5", "data", "agreement_shop"));
            Intent intent = new Intent(activity, BrowserActivity.class).putExtras(bundle);
            activity.startActivity(intent);
        });
        activity.goBack.setOnClickListener(v -> {
            activity.exit();
        });
        if (activity.type.equals("shop")) {
            activity.headerTitle.setText(R.string.shop_apply);
        } else {
            activity.headerTitle.setText(R.string.repairman_apply);
        }
        activity.areaChooseDoor.setOnClickListener(view -> {
            ViewTool.closeInput(activity, activity.areaChooseDoor);
            if (activity.areaList == null) {
                activity.areaList = Arrays.asList("武侯区", "锦江区", "青羊区", "金牛区", "成华区", "龙泉驿区", "温江区", "新都区", "青白江区", "双流区", "郫都区", "蒲江县", "大邑县", "金堂县", "新津县", "都江堰市", "彭州市", "邛崃市", "崇州市", "简阳市");
            }
            // The callback maps the first-column index back into areaList, so index 1 gives the
            // second district, and shows it in areaText; only one column is set, so options2 and
            // options3 are unused, and setSelectOptions(0) preselects the first entry.
            OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
                String area = activity.areaList.get(options1);
                activity.areaText.setText(area);
            }).setTitleColor(activity.getColorByRes(R.color.lightGray)).setTitleText("区域选择").setContentTextSize(20).isRestoreItem(true).isCenterLabel(false).setSelectOptions(0).build();
            pvOptions.setPicker(activity.areaList);
            pvOptions.show();
        });
        // Each group is a LinearLayout of child LinearLayouts whose first child is the ImageView
        // thumbnail, and the casts require that layout shape; every thumbnail in a group opens the
        // same picker for that group.
        for (int i = 0; i < activity.imageParents.length; i++) {
            final int index = i;
            final LinearLayout linearLayout = activity.imageParents[i];
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                ImageView image = (ImageView) ((LinearLayout) linearLayout.getChildAt(j)).getChildAt(0);
                image.setOnClickListener(v -> {
                    int maxSelect;
                    // Stored in the field rather than only captured, because onResult reads
                    // parentIndex to choose which list to replace.
                    activity.parentIndex = index;
                    String title;
                    ArrayList<AlbumFile> checkedList;
                    // The door and identity-card groups allow two images and the business licence
                    // one; passing the current list preselects earlier choices.
                    if (activity.parentIndex == 0) {
                        title = activity.getString(R.string.door_image);
                        maxSelect = 2;
                        checkedList = activity.doorImagesList;
                    } else if (activity.parentIndex == 1) {
                        title = activity.getString(R.string.idcard_image);
                        maxSelect = 2;
                        checkedList = activity.identityImagesList;
                    } else {
                        title = activity.getString(R.string.business_image);
                        maxSelect = 1;
                        checkedList = activity.businessImagesList;
                    }
                    Widget widget = Widget.newDarkBuilder(activity).title(title).statusBarColor(activity.getColorByRes(R.color.blue)).toolBarColor(activity.getColorByRes(R.color.blue)).build();
                    // Both filter predicates return true for files to exclude: those larger than
                    // maxSize, or of any type other than JPEG and PNG.
                    Album.image(activity).multipleChoice().widget(widget).camera(true).columnCount(3).selectCount(maxSelect).checkedList(checkedList).filterSize(size -> {
                        return size > activity.maxSize;
                    }).filterMimeType(mimeType -> {
                        return !mimeType.equals("image/jpeg") && !mimeType.equals("image/png");
                    }).onResult(result -> {
                        // The whole list is replaced, so images deselected in the picker also drop
                        // out of the submission.
                        if (activity.parentIndex == 0) {
                            activity.doorImagesList = result;
                        } else if (activity.parentIndex == 1) {
                            activity.identityImagesList = result;
                        } else {
                            activity.businessImagesList = result;
                        }
                        // With an empty result the list is stored, but the thumbnails are not
                        // touched.
                        if (result.size() == 0) {
                            return;
                        }
                        // Fills thumbnails in order and resets the rest to the add icon; with one
                        // result in a two-slot group, slot 0 shows the photo and slot 1 the icon.
                        for (int n = 0; n < linearLayout.getChildCount(); n++) {
                            ImageView imageView = (ImageView) ((LinearLayout) linearLayout.getChildAt(n)).getChildAt(0);
                            if (n <= result.size() - 1) {
                                Glide.with(activity).load(new File(result.get(n).getPath())).apply(new RequestOptions().centerCrop()).into(imageView);
                            } else {
                                imageView.setImageResource(R.drawable.icon_add_image);
                            }
                        }
                    }).start();
                });
            }
        }
        activity.submitDoor.setOnClickListener(v -> {
            activity.uploadData();
        });
        // Small tea houses need no licence image, and uploadData applies the same exception.
        activity.teaHouseTypeGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.radio_tea_house_small) {
                activity.businessImgStatus.setText(R.string.business_images_not_needed);
            } else {
                activity.businessImgStatus.setText(R.string.business_images_needed);
            }
        });
    }

    private void initShopTypeChoose() {
        // Labels and buttons are matched by array index, so tapping a label clicks the radio
        // button at the same position.
        RadioButton[] radioButtons = {this.radioTeaHouse, this.radioTeaHouseSmall, this.radioClub};
        TextView[] textViews = {this.textTeaHouse, this.textTeaHouseSmall, this.textClub};
        for (int i = 0; i < textViews.length; i++) {
            int finalI = i;
            textViews[i].setOnClickListener(view -> {
                radioButtons[finalI].performClick();
            });
        }
    }

    /**
     * Validates in field order and stops at the first failure, showing a message and calling
     * showSoftInputFromWindow on that field; only when every check passes does it build params and
     * start compression.
     */
    private void uploadData() {
        String shopName = this.shopNameEdit.getText().toString();
        if (shopName.length() == 0) {
            toast("茶楼名称不能为空");
            ViewTool.showSoftInputFromWindow(this, this.shopNameEdit);
            return;
        }
        String tel = this.userTel.getText().toString();
        if (tel.length() == 0) {
            toast("联系电话不能为空");
            ViewTool.showSoftInputFromWindow(this, this.userTel);
            return;
        } else if (tel.length() != 11) {
            toast("请输入11位手机号码");
            ViewTool.showSoftInputFromWindow(this, this.userTel);
            return;
        } else {
            String details = this.detailsAddress.getText().toString();
            if (details.length() == 0) {
                toast("详细地址不能为空");
                ViewTool.showSoftInputFromWindow(this, this.detailsAddress);
                return;
            }
            String areaText = this.areaText.getText().toString();
            // Requires exactly two door images and two identity images, plus at least one licence
            // image unless the small tea house option is checked.
            if (this.doorImagesList.size() != 2 || this.identityImagesList.size() != 2 || (!this.radioTeaHouseSmall.isChecked() && this.businessImagesList.size() == 0)) {
                toast("存在未选择的图片");
                return;
            }
            // Text fields go in now; compressPhoto later adds the image URLs to the same map
            // before submitData sends it.
            final Map<String, Object> params = new HashMap<>();
            params.put("name", shopName);
            params.put("tel", tel);
            params.put("area", areaText);
            params.put("details", details);
            if (this.type.equals("shop")) {
                String shopType = null;
                // Maps the checked button to the server code c, t or ts; with nothing checked,
                // shopType stays null and is still put.
                switch (this.teaHouseTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.radio_club:
                        shopType = "c";
                        break;
                    case R.id.radio_tea_house:
                        shopType = "t";
                        break;
                    case R.id.radio_tea_house_small:
                        shopType = "ts";
                        break;
                }
                params.put("type", shopType);
            }
            loading("正在处理图片\n这可能会花费一点时间");
            // Keeps the user from dismissing the dialog while the worker thread processes images.
            getTipDialog().setCancelable(false);
            compressPhoto(params);
        }
    }

    /**
     * Called from the compression thread, so every UI change here is posted with runOnUiThread.
     */
    private void submitData(Map<String, Object> params) {
        final ApplyActivity activity = this;
        runOnUiThread(() -> {
            activity.loading(R.string.submitting_data);
        });
        new Request(activity, "提交认证") {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                ApplyActivity.this.runOnUiThread(() -> {
                    // Any code other than 200 only shows the server message, and the form stays
                    // open for another try.
                    if (code == 200) {
                        new QMUIDialog.MessageDialogBuilder(ApplyActivity.this).setTitle("提示信息").setMessage("提交认证成功，我们将尽快处理").addAction("我知道了", (dialog, index) -> {
                            dialog.dismiss();
                            Intent intent;
                            if (ApplyActivity.this.type.equals("shop")) {
                                intent = new Intent(ApplyActivity.this, ShopActivity.class);
                            } else {
                                // Repairman applicants land on RepairmanActivity with apply status
                                // "0".
                                intent = new Intent(ApplyActivity.this, RepairmanActivity.class).putExtra("apply_status", "0");
                            }
                            // Activities above the target are cleared if it is already in the
                            // task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ApplyActivity.this.startActivity(intent);
                            // Result code 1 is delivered to the activity that started this one.
                            ApplyActivity.this.setResult(1);
                            ApplyActivity.this.finish();
                        }).setCancelable(false).setCanceledOnTouchOutside(false).create(R.style.DialogTheme2).show();
                    } else {
                        ApplyActivity.this.toast(msg);
                    }
                });
            }

            @Override
            public void mustDo(boolean success, boolean relogin, String msg) {
                ApplyActivity.this.runOnUiThread(() -> {
                    ApplyActivity.this.hideTip();
                });
            }

            @Override
            public Call<Result> getRequest() {
                Call<Result> request;
                // The same params go to the shop or repairman service, chosen by type.
                if (ApplyActivity.this.type.equals("shop")) {
                    request = ApplyActivity.this.getTokenService(ShopService.class).submitApply(params);
                } else {
                    request = ApplyActivity.this.getTokenService(RepairmanService.class).submitApply(params);
                }
                ApplyActivity.this.addRequest(request, ApplyActivity.this.TAG_SUBMIT);
                return request;
            }
        }.options(new Options().dataNullable()).execute();
    }

    /**
     * Compresses all three groups before any upload starts, so an invalid image is reported before
     * anything is sent.
     */
    private void compressPhoto(final Map<String, Object> params) {
        final ApplyActivity activity = this;
        new Thread(() -> {
            // Compress every image group first, then upload the results
            List<ArrayList<AlbumFile>> photoLists = Arrays.asList(activity.doorImagesList, activity.identityImagesList, activity.businessImagesList);
            // Created on the first successful compression, then given one list per group in door,
            // identity, licence order.
            List<List<File>> allCompressFiles = null;
            for (int k = 0; k < photoLists.size(); k++) {
                List<AlbumFile> photoList = photoLists.get(k);
                List<File> compressFiles = new ArrayList<>();
                int i = 0;
                while (i < photoList.size()) {
                    File photoFile = new File(photoList.get(i).getPath());
                    try {
                        // Re-encodes each photo as JPEG at quality 50; i advances only on success.
                        File compressFile = new Compressor(activity).setQuality(50).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(photoFile);
                        if (allCompressFiles == null) {
                            allCompressFiles = new ArrayList<>();
                        }
                        compressFiles.add(compressFile);
                        i++;
                    } catch (Exception e) {
                        // Names the group and the 1-based position, so k = 1, i = 0 reports the
                        // first identity-card image, then ends the thread without submitting.
                        final String errorTitle = k == 0 ? "门市照片" : k == 1 ? "身份证照片" : "营业执照";
                        final int failedIndex = i;
                        activity.runOnUiThread(() -> {
                            activity.error(errorTitle + "第" + (failedIndex + 1) + "张图片无效请重新选择");
                        });
                        return;
                    }
                }
                allCompressFiles.add(compressFiles);
            }
            activity.runOnUiThread(() -> {
                activity.loading("正在上传图片");
            });
            // Groups 0 and 1 upload every file; group 2 uploads only its first file and is skipped
            // when empty.
            for (int k = 0; k < allCompressFiles.size(); k++) {
                List<File> compressFiles = allCompressFiles.get(k);
                if (k != 2) {
                    List<String> urls = new ArrayList<>();
                    for (File photo : compressFiles) {
                        ObsUtil.Result result = ObsUtil.uploadFile(photo, null);
                        // A null error message means success; any failure is reported and ends the
                        // thread, so params are never sent.
                        if (result.getErrorMessage() == null) {
                            urls.add(result.getUrl());
                        } else {
                            activity.runOnUiThread(() -> {
                                activity.error(result.getErrorMessage());
                            });
                            return;
                        }
                    }
                    String prefix = k == 0 ? "door_imgs" : "identity_card_imgs";
                    for (int j = 0; j < urls.size(); j++) {
                        // Builds indexed keys, such as door_imgs[0] and door_imgs[1] for two door
                        // photos.
                        params.put(String.format("%s[%s]", prefix, j), urls.get(j));
                    }
                } else if (compressFiles.size() > 0) {
                    // The business licence takes a single image
                    ObsUtil.Result result = ObsUtil.uploadFile(compressFiles.get(0), null);
                    if (result.getErrorMessage() != null) {
                        activity.runOnUiThread(() -> {
                            activity.error(result.getErrorMessage());
                        });
                        return;
                    }
                    // A single string value, unlike the indexed keys of the other two groups.
                    params.put("business_licence_imgs", result.getUrl());
                }
            }
            // Reached only when every compression and upload has succeeded.
            activity.submitData(params);
        }).start();
    }

    /**
     * Asks for confirmation; only the confirm action finishes the activity, and cancel just closes
     * the dialog.
     */
    private void exit() {
        final ApplyActivity activity = this;
        new QMUIDialog.MessageDialogBuilder(activity).setTitle("提示信息").setMessage("确定要退出申请吗？").addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        }).addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            activity.finish();
        }).create(R.style.DialogTheme2).show();
    }

    @Override
    public boolean beforeFinish() {
        exit();
        return false;
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // Glide shows a loading placeholder and an error image for the picker's thumbnails.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.icon_image_error)).into(imageView);
    }
}
