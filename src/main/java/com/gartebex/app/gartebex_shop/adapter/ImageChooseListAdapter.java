/*
 * Backs a grid for picking between minCount and maxCount images, each either a local file path or
 * a remote path. While fewer than maxCount images are held, one extra "add" cell follows them.
 * Tapping it opens the album picker for the remaining slots. Tapping an image replaces it, and its
 * delete button removes it. setImage is the single place that changes the list, and it records
 * which of the first initDataSize images were removed in deleteIndex. After every change the whole
 * grid is redrawn.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.Notify;
import com.gartebex.app.gartebex_shop.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooseListAdapter extends RecyclerView.Adapter<ImageChooseListAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds only real images, never the add cell, so its size is also the add cell's position.
     */
    private List<ImageItem> data;
    /**
     * Deleting is refused once the list is down to this size.
     */
    private int minCount;
    /**
     * Caps the images held and the number of cells shown.
     */
    private int maxCount;

    public List<ImageItem> getData() {
        return data;
    }

    public void setData(List<ImageItem> data) {
        this.data = data;
    }

    public void setInitDataSize(int initDataSize) {
        this.initDataSize = initDataSize;
    }

    /**
     * Count of leading images that were present at the start (set by the caller). Deletions below
     * this index are recorded.
     */
    private int initDataSize = 0;

    /**
     * Paths added this way are always treated as local files.
     */
    public void addData(String path) {
        data.add(new ImageItem(true, path));
    }

    public void addData(boolean isLocal, String path) {
        data.add(new ImageItem(isLocal, path));
    }

    /**
     * isLocal picks between loading the path as a File and loading it as a URL string.
     */
    public class ImageItem {
        private boolean isLocal;
        private String path;

        public ImageItem(boolean isLocal, String path) {
            this.isLocal = isLocal;
            this.path = path;
        }

        public boolean isLocal() {
            return isLocal;
        }

        public String getPath() {
            return path;
        }

        public void setLocal(boolean local) {
            isLocal = local;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public ImageChooseListAdapter(Context context, int minCount, int maxCount) {
        this.data = new ArrayList<>();
        this.context = context;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_choose_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cell just past the last image is the add cell. Any earlier Glide request is cleared
        // so that a recycled image cell doesn't overwrite the add icon.
        if (position == data.size()) {
            holder.btnDelete.setVisibility(View.INVISIBLE);
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.icon_add_image);
            // The add cell's click opens the picker for all remaining slots.
            holder.imageView.setOnClickListener(v -> choose());
        } else {
            ImageItem item = data.get(position);
            if (item.isLocal()) {
                Glide.with(context).load(new File(item.getPath()))
                        .apply(new RequestOptions().placeholder(R.drawable.image_loading)
                                .error(R.drawable.icon_image_error)
                                .centerCrop())
                        .into(holder.imageView);

            } else {
                Glide.with(context).load(item.getPath())
                        .apply(new RequestOptions().placeholder(R.drawable.image_loading)
                                .error(R.drawable.icon_image_error)
                                .centerCrop())
                        .into(holder.imageView);
            }
            // The delete button shows only while there are more than minCount images, matching the
            // refusal in setImage.
            holder.btnDelete.setVisibility(data.size() > minCount ? View.VISIBLE : View.INVISIBLE);
            // position is captured at bind time. notifyDataSetChanged after each change rebinds
            // the cells, so the captured index stays current.
            holder.btnDelete.setOnClickListener(v -> setImage(position, null));
            // Picking for an existing image replaces that slot with the first file chosen.
            holder.imageView.setOnClickListener(view -> chooseImage(position == this.data.size() ? maxCount - this.data.size() : 1, list -> setImage(position, list.get(0))));
        }
    }

    @Override
    public int getItemCount() {
        // For example, with maxCount 3: no images gives 1 cell (the add cell), 2 images give 3
        // cells, and 3 images give 3 cells with no add cell.
        return data.size() < maxCount ? data.size() + 1 : maxCount;
    }

    /**
     * A non-null file replaces the image at position, or is appended when position is at or past
     * the end. A null file deletes the image at position unless only minCount remain, in which
     * case a toast is shown and nothing is redrawn.
     */
    public void setImage(int position, AlbumFile file) {
        if (file != null) {
            if (position < getData().size()) {
                ImageItem item = getData().get(position);
                item.setPath(file.getPath());
                // A replaced image always becomes local, even if it started as a remote path.
                item.setLocal(true);
            } else {
                addData(file.getPath());
            }
        } else {
            if (getData().size() == minCount) {
                Notify.toast(context, "至少需要" + minCount + "张");
                return;
            } else {
                getData().remove(position);
                // Indexes are recorded relative to the list at the moment of deletion. With
                // initDataSize 3, deleting position 1 twice gives deleteIndex [1, 1] and leaves
                // initDataSize at 1.
                if (position < initDataSize) {
                    if (deleteIndex == null) {
                        deleteIndex = new ArrayList<>();
                    }
                    deleteIndex.add(position);
                    initDataSize--;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Opens a multi-select album with the camera enabled, limited to selectCount picks. Files over
     * 10 MB and types other than JPEG and PNG are filtered out and hidden (a filter returns true
     * to exclude). The picked files go to listener.
     */
    public void chooseImage(int selectCount, FileChooseListener listener) {
        Widget widget = Widget.newDarkBuilder(context)
                .title("选择照片")
                .statusBarColor(ContextCompat.getColor(context, R.color.blue))
                .toolBarColor(ContextCompat.getColor(context, R.color.blue))
                .build();
        Album.image(context)
                .multipleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(3)
                .selectCount(selectCount)
                .filterSize(size -> size > 10 * 1024 * 1024)
                .filterMimeType(type -> {
                    //支持的图片格式
                    if (type.equals("image/jpeg") || type.equals("image/png")) {
                        return false;
                    } else {
                        return true;
                    }
                })
                .afterFilterVisibility(false)
                .onResult(result -> {
                    listener.onChoose(result);
                })
                .start();
    }

    /**
     * Receives the files picked in the album.
     */
    interface FileChooseListener {
        void onChoose(ArrayList<AlbumFile> result);
    }

    public void choose() {
        int selectCount = maxCount - getData().size();
        // Results are added at consecutive indexes starting at the current size, so each one is
        // appended. Every setImage call redraws the grid.
        chooseImage(selectCount, result -> {
            int index = getData().size();
            for (int i = 0; i < result.size(); i++) {
                setImage(index + i, result.get(i));
            }
        });
    }

    /**
     * Stays null until the first deletion of an initial image, so getDeleteIndex can return null.
     */
    private List<Integer> deleteIndex;

    public List<Integer> getDeleteIndex() {
        return deleteIndex;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.btn_delete)
        ImageView btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
