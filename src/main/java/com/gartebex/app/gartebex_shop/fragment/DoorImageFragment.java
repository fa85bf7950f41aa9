/*
 * Lets the shop owner view, replace and add the shop's door images, between two and eight of them,
 * and submit the changes. loadData fetches the current image URLs into a two-column grid adapter.
 * On confirm, deleted positions are collected first. Any newly picked local images are then
 * compressed and uploaded to OBS on a background thread, before one update request sends the
 * delete indexes, the positions of the new images and their uploaded URLs. The fragment also
 * registers itself as the album library's image loader, which loads both paths and URLs with
 * Glide.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.custom.GridLayoutItemDecoration;
import com.gartebex.app.common.fragment.BaseHeaderBarFragment;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.ObsUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.adapter.ImageChooseListAdapter;
import com.gartebex.app.gartebex_shop.service.ShopService;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DoorImageFragment extends BaseHeaderBarFragment implements AlbumLoader {
    /**
     * Minimum and maximum image counts, handed to the adapter.
     */
    private final int MIN_COUNT = 2;
    private final int MAX_COUNT = 8;
    /**
     * Tags attached to the load call and the submit call through addRequest.
     */
    private final String TAG_DATA = getRandomTag();
    private final String TAG_SUBMIT = getRandomTag();
    @BindView(R.id.door_images)
    RecyclerView doorImages;
    @BindView(R.id.button_confirm)
    Button buttonConfirm;
    private int shopId;

    private ImageChooseListAdapter adapter;

    @Override
    public void init() {
        ShopSettingsActivity activity = (ShopSettingsActivity) getActivity();
        shopId = activity.getShopId();
        // Initializes the album configuration with this fragment as loader, so the album picker
        // draws images through the load methods below.
        Album.initialize(AlbumConfig.newBuilder(getContext()).setAlbumLoader(this).build());
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        doorImages.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Span count 2 matches the grid layout manager, and the list's start padding is passed to
        // the decoration.
        doorImages.addItemDecoration(new GridLayoutItemDecoration(2, doorImages.getPaddingStart(), false));
        adapter = new ImageChooseListAdapter(getContext(), MIN_COUNT, MAX_COUNT);
        doorImages.setAdapter(adapter);

        buttonConfirm.setOnClickListener(v -> {
            // Stays null when the adapter reports no delete list; with no local images either,
            // submitData then shows the no-change toast.
            Map<String, Object> deleteMap = null;
            if (adapter.getDeleteIndex() != null) {
                deleteMap = new HashMap<>();
                for (int i = 0; i < adapter.getDeleteIndex().size(); i++) {
                    // Keys are indexed form fields. For example, deletions [3, 5] give
                    // "delete_indexs[0]"=3 and "delete_indexs[1]"=5.
                    deleteMap.put(String.format("%s[%s]", "delete_indexs", i), adapter.getDeleteIndex().get(i));
                }
            }
            if (getLocalFilesCount() > 0) {
                // The upload path adds keys into the map, so an empty map replaces null.
                compressPhoto(deleteMap == null ? new HashMap<>() : deleteMap);
            } else {
                submitData(deleteMap);
            }
        });
    }

    /**
     * 获取需要上传本地图片的数量
     *
     * @return 数量
     */
    private int getLocalFilesCount() {
        // Counts the adapter items flagged local by isLocal, which decides whether the confirm
        // click takes the compress-and-upload path.
        int count = 0;
        for (ImageChooseListAdapter.ImageItem item : adapter.getData()) {
            if (item.isLocal()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 压缩图片并上传至OBS
     */
    private void compressPhoto(Map<String, Object> map) {
        // Compression and upload run on a new thread, and every UI call goes back through
        // runOnUiThread.
        new Thread(() -> {
            runOnUiThread(() -> loading(R.string.disposing_image));
            List<File> compressedFiles = null;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isLocal()) {
                    // The key index is the item's position in the whole adapter. For example,
                    // items [server, local, local] give "indexs[1]" and "indexs[2]".
                    map.put(String.format("%s[%s]", "indexs", i), String.valueOf(i));
                    File file = new File(adapter.getData().get(i).getPath());
                    try {
                        file = new Compressor(getContext())
                                .setQuality(50)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .compressToFile(file);

                        if (compressedFiles == null) {
                            compressedFiles = new ArrayList<>();
                        }
                        compressedFiles.add(file);
                    } catch (Exception e) {
                        // The position is reported 1-based, and the first failing image stops the
                        // whole submit before anything is uploaded.
                        int number = i + 1;
                        runOnUiThread(() -> error("第" + number + "张图片无效请重新选择"));
                        return;
                    }
                }
            }

            runOnUiThread(() -> loading(R.string.uploading_image));
            List<String> uploadedUrls = new ArrayList<>();
            // compressedFiles is non-null here. This method is only reached with at least one local
            // image, and each local image either compressed or returned early.
            for (File file : compressedFiles) {
                // Files upload in the same order their indexes were recorded, so "imgs[j]" pairs
                // with the j-th recorded index.
                ObsUtil.Result result = ObsUtil.uploadFile(file, null);
                // A null error message means success. The first failure stops the loop, so nothing
                // is submitted even if earlier files were already uploaded.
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

            // Submission goes back to the UI thread because it starts a request and updates views.
            runOnUiThread(() -> submitData(map));
        }).start();
    }

    /**
     * 提交信息
     *
     * @param map 信息参数
     */
    private void submitData(Map<String, Object> map) {
        // A null map means there was no delete list and no local image, so no request is sent.
        if (map == null) {
            toast(R.string.has_not_change);
        } else {
            // The shop id is added last and sent as a string, like the other values.
            map.put("id", String.valueOf(shopId));
            new Request(getContext(), "修改") {
                @Override
                public void onSuccess(Object data, int code, String message) {
                    // Code 200 counts as success; any other code shows the server message as an
                    // error.
                    if (code == 200) {
                        success(message);
                    } else {
                        error(message);
                    }
                }

                @Override
                public Call<Result> getRequest() {
                    Call<Result> call = getTokenService(ShopService.class).doorImagesUpdate(map);
                    addRequest(call, TAG_SUBMIT);
                    return call;
                }
            }.options(new Options().showLoading().dataNullable()).execute();
        }
    }

    @Override
    public void loadData() {
        new Request<String>(getContext(), "获取数据") {

            @Override
            public void onSuccess(String data, int code, String message) {
                // The server returns the image URLs as one comma-separated string. Each piece is
                // added with the false flag, and the piece count is recorded as the initial size.
                String[] split = data.split(",");
                if (split.length != 0) {
                    adapter.setInitDataSize(split.length);
                    for (int i = 0; i < split.length; i++) {
                        adapter.addData(false, split[i]);
                    }
                    // One full refresh runs after all items are added, rather than one refresh per
                    // item.
                    adapter.notifyDataSetChanged();
                } else {
                    error("数据异常");
                }
            }

            @Override
            public Call<Result<String>> getRequest() {
                Call<Result<String>> call = getTokenService(ShopService.class).getDoorImages(shopId);
                addRequest(call, TAG_DATA);
                return call;
            }
        }.options(new Options().showLoading()).execute();
    }

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Album files are loaded by their path through the same Glide call used for URLs.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        // The placeholder shows while loading, and the error drawable shows if Glide cannot load
        // the source.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.icon_image_error))
                .into(imageView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_door_image;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.door_image;
    }
}
