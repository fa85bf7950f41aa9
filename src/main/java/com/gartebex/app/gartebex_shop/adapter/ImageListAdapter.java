/*
 * Displays the images of one evaluation as a grid of square-ish cropped cells. Tapping a cell
 * opens a full preview that starts at that image. It has no cells until setData is called, and the
 * caller must call notifyDataSetChanged after setting new data.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartebex.app.common.activity.ImagePreviewActivity;
import com.gartebex.app.common.bean.EvaluationImages;
import com.gartebex.app.gartebex_shop.R;

public class ImageListAdapter extends RecyclerView.Adapter {
    private Context context;
    private EvaluationImages data;
    /**
     * Pixel width worked out by the owning row and reused as each cell's minimum height.
     */
    private int itemWidth;

    public ImageListAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void setData(EvaluationImages data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ImageView view = new ImageView(context);
        // A minimum height equal to the column width keeps cells at least square, and centerCrop
        // fills them.
        view.setMinimumHeight(itemWidth);
        return new RecyclerView.ViewHolder(view) {
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The preview gets every URL plus the tapped index as "act", so it can page between all
        // images of this evaluation.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("urls", data.getUrls());
            intent.putExtra("act", position);
            context.startActivity(intent);
        });
        // The URLs are read from the current data each bind, so a recycled grid shows the latest
        // evaluation's images.
        Glide.with(context).load(data.getUrls()[position])
                .apply(new RequestOptions().placeholder(R.drawable.image_loading)
                        .error(R.drawable.icon_image_error)
                        .centerCrop())
                .into((ImageView) viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        // With no data set, the count is 0, so onBindViewHolder never runs against null data.
        return data == null ? 0 : data.getUrls().length;
    }
}
