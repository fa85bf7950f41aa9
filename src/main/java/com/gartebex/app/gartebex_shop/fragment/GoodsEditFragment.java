/*
 * Lets the user add a new goods item or edit an existing one. A goods id of zero selects add mode.
 * In edit mode the item is fetched, cloned into goodsOld and copied into the form. On submit the
 * form is validated: an add sends every field, while an edit sends only the fields that
 * ObjectDifferentTool.different finds changed between goodsOld and goods, plus the id. When a
 * photo was picked, compressPhoto shrinks and uploads it on a worker thread, then passes the map
 * with the image URL added to submitData on the UI thread.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.fragment.BaseFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.DecimalInputFilter;
import com.gartebex.app.common.util.DialogUtil;
import com.gartebex.app.common.util.ObjectDifferentTool;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.bean.Goods;
import com.gartebex.app.gartebex_shop.service.GoodsService;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.api.widget.Widget;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GoodsEditFragment extends BaseFragment implements AlbumLoader {
    @BindView(R.id.goods_image)
    ImageView goodsImage;

    @BindView(R.id.goods_rmb)
    EditText goodsRmb;

    @BindView(R.id.goods_name)
    EditText goodsName;

    @BindView(R.id.submit_door)
    Button submitDoor;

    @BindView(R.id.goods_rmb_out)
    LinearLayout goodsRmbOut;


    @BindView(R.id.status_checkbox)
    CheckBox statusCheckbox;

    @BindView(R.id.goods_decription)
    EditText goodsDescription;

    /**
     * Zero is the default when there are no arguments and selects add mode. Any other value is the
     * id of the item being edited and turns on automatic loading.
     */
    int goodsId;

    /**
     * The current picker selection, passed back as the checked list so a reopened picker shows it.
     * In edit mode a non-empty list means a new image must be uploaded.
     */
    private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();

    ShopSettingsActivity activity;
    /**
     * Separate tags for the load call and the submit call, each registered through addRequest.
     */
    final private String TAG_DATA = getRandomTag();
    final String TAG_SUBMIT = getRandomTag();

    /**
     * goods is the copy that the form writes into. goodsOld is a clone taken at load time and is
     * the baseline for the change diff. Both stay null in add mode.
     */
    private Goods goods;
    private Goods goodsOld;

    /**
     * Path of the picked image. In add mode a null value blocks submission.
     */
    private String goodsImagePath;

    @BindView(R.id.can_use_coupon)
    LinearLayout canUseCoupon;

    @BindView(R.id.goods_count_group)
    RadioGroup goodsCountGroup;

    @BindView(R.id.goods_count)
    EditText goodsCount;

    @Override
    public void init() {
        activity = (ShopSettingsActivity) getActivity();
        if (getArguments() != null) {
            goodsId = getArguments().getInt("goods_id");
        }
        // Registers this fragment as the Album loader, so picker thumbnails are drawn through the
        // two load methods at the end of the class.
        Album.initialize(AlbumConfig.newBuilder(getContext())
                .setAlbumLoader(this)
                .build());
    }

    @Override
    public boolean loadDataAutomatic() {
        // Only edit mode has an existing item to fetch.
        return goodsId != 0;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (goodsId == 0) {
            activity.setHeaderTitle(R.string.goods_add);
        } else {
            activity.setHeaderTitle(R.string.goods_edit);
            submitDoor.setText(R.string.save);
        }
        goodsRmb.setFilters(new InputFilter[]{new DecimalInputFilter(getContext())});
        goodsImage.setOnClickListener(view -> {
            Widget widget = Widget.newDarkBuilder(getContext())
                    .title("商品图片")
                    .statusBarColor(getColorByRes(R.color.blue))
                    .toolBarColor(getColorByRes(R.color.blue))
                    .build();
            // Single-image picker with camera. Files over 10 * 1024 * 1024 = 10485760 bytes are
            // filtered out and hidden, as are types other than image/jpeg and image/png.
            Album.image(getContext())
                    .multipleChoice()
                    .widget(widget)
                    .camera(true)
                    .columnCount(3)
                    .selectCount(1)
                    .checkedList(selectedFiles)
                    .filterSize(chosenFileSize -> chosenFileSize > 10 * 1024 * 1024)
                    .filterMimeType(fileMimeType -> (!fileMimeType.equals("image/jpeg") && !fileMimeType.equals("image/png")))
                    .afterFilterVisibility(false)
                    .onResult(selectedFiles -> {
                        // The result replaces the stored selection. Its first file becomes both
                        // the preview and the upload source.
                        this.selectedFiles = selectedFiles;
                        goodsImagePath = selectedFiles.get(0).getPath();
                        Glide.with(getContext()).load(new File(goodsImagePath))
                                .apply(new RequestOptions().centerCrop())
                                .into(goodsImage);
                    }).start();
        });
        // Tapping anywhere on the coupon row toggles the checkbox.
        canUseCoupon.setOnClickListener(view -> statusCheckbox.performClick());
        submitDoor.setOnClickListener(view -> {
            // The checks run in this order and stop at the first failure with a toast: image (add
            // mode only), name of 1 to 10 characters, a non-empty price, a stock count when its
            // field is visible, and a description of 5 to 50 characters.
            if (goodsId == 0 && goodsImagePath == null) {
                toast("请选择商品图片");
                return;
            }
            String name = goodsName.getText().toString();
            if (name.length() < 1) {
                toast("商品名称不能小于1个字符");
                return;
            }
            if (name.length() > 10) {
                toast("商品名称不能大于10个字符");
                return;
            }
            String rmb = goodsRmb.getText().toString();
            if (rmb.length() == 0) {
                toast("商品售价不能为空");
                return;
            }
            String count = goodsCount.getText().toString();
            if (goodsCount.getVisibility() == View.VISIBLE && (count == null || count.length() == 0)) {
                toast("请输入库存数量");
                return;
            }
            String description = goodsDescription.getText().toString();
            if (description.length() < 5) {
                toast("商品描述不能小于五个字符");
                return;
            }
            if (description.length() > 50) {
                toast("商品描述不能大于50个字符");
                return;
            }
            // The coupon flag is sent as 1 when checked and 0 when unchecked.
            int couponStatus = statusCheckbox.isChecked() ? 1 : 0;
            if (goodsId == 0) {
                Map<String, Object> param = new HashMap<>();
                param.put("shop_id", String.valueOf(activity.getShopId()));
                param.put("name", name);
                param.put("rmb", rmb);
                param.put("description", description);
                param.put("coupon_status", couponStatus);
                // A hidden count field is sent as -1. updateView reads -1 back by leaving the
                // count option unselected.
                param.put("count", goodsCount.getVisibility() == View.VISIBLE ? Integer.valueOf(count) : -1);
                // Add mode always has an image at this point, so the request always goes through
                // the compress-and-upload path.
                compressPhoto(param, selectedFiles.get(0).getPath());
            } else {
                // Edit mode writes the form into goods so that it can be diffed against the
                // untouched clone.
                goods.setName(name);
                goods.setRmb(rmb);
                goods.setDescription(description);
                goods.setCouponStatus(couponStatus);
                goods.setCount(goodsCount.getVisibility() == View.VISIBLE ? Integer.valueOf(count) : -1);
                // param is null when no field differs, and both branches below test for that.
                Map<String, Object> param = ObjectDifferentTool.different(goodsOld, goods);
                // A newly picked image forces an upload even when no field changed. An empty map
                // is then created to carry the id and the image URL.
                if (selectedFiles.size() > 0) {
                    if (param == null) {
                        param = new HashMap<>();
                    }
                    param.put("id", goodsId);
                    compressPhoto(param, selectedFiles.get(0).getPath());
                } else {
                    // Nothing changed and no new image was picked: the user is told, and nothing
                    // is sent.
                    if (param == null) {
                        toast(R.string.has_not_change);
                        return;
                    }
                    param.put("id", goodsId);
                    submitData(param);
                }
            }
        });

        // The first radio button hides the stock-count field and any other choice shows it. The
        // submit checks and the -1 fallback both depend on this visibility.
        goodsCountGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton firstRadioButton = (RadioButton) group.getChildAt(0);
            if (firstRadioButton.isChecked()) {
                goodsCount.setVisibility(View.GONE);
            } else {
                goodsCount.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Compresses the image to JPEG at quality 75, uploads it with ObsUtil, and stores the returned
     * URL under imgs before submitting. Because it runs on a new thread, every UI call is posted
     * through runOnUiThread. An upload error opens an info dialog, and nothing is submitted.
     */
    private void compressPhoto(Map<String, Object> param, String goodsImagePath) {
        new Thread(() -> {
            try {
                File file = new Compressor(activity)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(new File(goodsImagePath));
                // The loading tip appears only after compression finishes. It is hidden once the
                // upload returns, whatever the outcome.
                runOnUiThread(() -> loading(R.string.uploading_image));
                ObsUtil.Result uploadResult = ObsUtil.uploadFile(file, null);
                runOnUiThread(() -> hideTip());
                // A null error message counts as a successful upload.
                if (uploadResult.getErrorMessage() == null) {
                    param.put("imgs", uploadResult.getUrl());
                    runOnUiThread(() -> submitData(param));
                } else {
                    runOnUiThread(() -> DialogUtil.info(getContext(), "上传图片失败,错误信息:" + uploadResult.getErrorMessage()).show());
                }
            } catch (IOException e) {
                // Compression failure is logged and shown. Nothing is submitted.
                e.printStackTrace();
                runOnUiThread(() -> error("图片无效请重新选择"));
            }
        }).start();
    }

    /**
     * Sends the map to add or update depending on goodsId. A code of 200 marks the activity as
     * changed. Any other code shows the server message as an error.
     */
    private void submitData(Map<String, Object> param) {
        new Request(getContext(), goodsId == 0 ? "添加" : "修改") {

            @Override
            public void onSuccess(Object data, int code, String message) {
                if (code == 200) {
                    activity.setHasChanged(true);
                    // The dialog callback returns to the previous screen and reloads
                    // GoodsSettingsFragment so that it shows the change.
                    success(message, dialogInterface -> {
                        activity.goBack();
                        activity.getFragment(GoodsSettingsFragment.class).reloadData();
                    });
                } else {
                    error(message);
                }
            }

            @Override
            public Call<Result> getRequest() {
                GoodsService service = getTokenService(GoodsService.class);
                Call<Result> call;
                if (goodsId == 0) {
                    call = service.add(param);
                } else {
                    call = service.update(param);
                }
                addRequest(call, TAG_SUBMIT);
                return call;
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public void loadData() {
        new Request<Goods>(getContext(), "获取数据") {

            @Override
            public void onSuccess(Goods data, int code, String message) {
                goods = data;
                // A clone rather than the same reference, so later writes to goods leave goodsOld
                // intact as the diff baseline.
                goodsOld = data.clone();
                updateView();
            }

            @Override
            public Call<Result<Goods>> getRequest() {
                Call<Result<Goods>> call = getTokenService(GoodsService.class).get(goodsId);
                addRequest(call, TAG_DATA);
                return call;
            }
        }.options(new Options().showLoading()).execute();
    }

    /**
     * Fills the form from goods. The checkbox is only ever set, never cleared. When count is not
     * -1, clicking the second radio option fires the group listener, which makes goodsCount
     * visible.
     */
    private void updateView() {
        Glide.with(getContext()).load(goods.getImgs())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_image_error))
                .into(goodsImage);
        goodsName.setText(goods.getName());
        goodsRmb.setText(goods.getRmb());
        goodsDescription.setText(goods.getDescription());
        if (goods.getCouponStatus() == 1) {
            statusCheckbox.setChecked(true);
        }
        int count = goods.getCount();
        if (count != -1) {
            goodsCount.setText(String.valueOf(goods.getCount()));
            goodsCountGroup.getChildAt(1).performClick();
        }
    }

    /**
     * Picker thumbnail hook. It delegates to the URL overload using the file's path.
     */
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    /**
     * Loads through Glide with the same loading and error drawables used for the goods image.
     */
    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_image_error))
                .into(imageView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_goods_edit;
    }
}
