/*
 * Shows a shop's customer evaluations as list rows and lets the shop reply to ones that have no
 * reply yet. Each row has an inner two-column image grid whose cell width is worked out once, when
 * the row is created, from the parent view's measured width. Binding fills the user, rating, text
 * and time, and swaps between the grid and nothing, and between a reply button and the reply text.
 * Sending a reply goes through the abstract reply method, which a subclass must supply.
 */
package com.gartebex.app.gartebex_shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Evaluation;
import com.gartebex.app.common.bean.EvaluationImages;
import com.gartebex.app.common.custom.GridLayoutItemDecoration;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class EvaluateListViewAdapter extends BaseAdapter<Evaluation, EvaluateListViewAdapter.ViewHolder> {
    /**
     * Number of image columns in each row's grid. It is used for the GridLayoutManager, for the
     * decoration and for the width split, so all three stay in step.
     */
    private final int LINE_IMAGE_COUNT = 2;
    /**
     * Its measured width is the base for the image cell size.
     */
    private View parentView;
    /**
     * Gap between image columns in pixels, converted from 10dp.
     */
    private int lineImageSpace;

    public EvaluateListViewAdapter(Context context, View parentView) {
        super(context);
        this.parentView = parentView;
        lineImageSpace = QMUIDisplayHelper.dp2px(context, 10);
    }

    @NonNull
    @Override
    public EvaluateListViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_shop_evaluation_item, parent, false);
        RecyclerView imagesView = view.findViewById(R.id.evaluate_images);
        // Each row gets its own layout manager, decoration and image adapter once, here, so
        // onBindViewHolder only has to swap data.
        imagesView.setLayoutManager(new GridLayoutManager(getContext(), LINE_IMAGE_COUNT));
        imagesView.addItemDecoration(new GridLayoutItemDecoration(LINE_IMAGE_COUNT, lineImageSpace, false));

        // The start padding is doubled, which assumes equal start and end padding. For example,
        // with a width of 1080, padding of 30 and a gap of 30 (10dp at 3x), width = 1080 − 60 − 30
        // = 990.
        int width = parentView.getMeasuredWidth() - view.getPaddingStart() * 2 - lineImageSpace * (LINE_IMAGE_COUNT - 1);
        // Continuing the example, 990 / 2 gives 495px per image cell. Integer division drops any
        // odd pixel.
        int itemWidth = width / LINE_IMAGE_COUNT;
        // The row's image adapter is created here with no data, so it shows nothing until
        // onBindViewHolder gives it images.
        imagesView.setAdapter(new ImageListAdapter(getContext(), itemWidth));
        return new EvaluateListViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, Evaluation evaluation, int position) {
        // When hide is 1, the user's icon and name are replaced by the default avatar and a
        // placeholder name.
        if (evaluation.getHide() != 1) {
            GlideTool.load(getContext(), holder.userIcon, evaluation.getIcon());
            holder.textUsername.setText(evaluation.getUsername());
        } else {
            holder.userIcon.setImageResource(R.drawable.icon_user_header_default);
            holder.textUsername.setText(R.string.user_hide);
        }
        holder.evaluationContent.setText(evaluation.getContent());
        holder.evaluationTime.setText(evaluation.getTime());
        holder.evaluateGrade.setRating(evaluation.getTotalGrade());
        // Rows are recycled, so both branches set visibility explicitly. Otherwise a row that last
        // showed images would keep them for an evaluation without any.
        if (evaluation.getImgs() != null) {
            ImageListAdapter adapter = (ImageListAdapter) holder.evaluateImages.getAdapter();
            // getImgs holds comma-separated URLs, so "a.jpg,b.jpg" becomes two grid cells. The
            // adapter position travels with them.
            adapter.setData(new EvaluationImages(position, evaluation.getImgs().split(",")));
            adapter.notifyDataSetChanged();
            if (holder.evaluateImages.getVisibility() != View.VISIBLE) {
                holder.evaluateImages.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.evaluateImages.getVisibility() == View.VISIBLE) {
                holder.evaluateImages.setVisibility(View.GONE);
            }
        }
        // A null reply shows the reply button, and any non-null reply, even an empty one, shows
        // the reply text instead.
        if (evaluation.getReply() == null) {
            holder.shopReply.setVisibility(View.GONE);
            holder.buttonReply.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that a recycled row replies for its
            // current position.
            holder.buttonReply.setOnClickListener(view -> {
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
                builder.setTitle("回复").setPlaceholder("请输入回复内容，50个字符以内")
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction("确定", (dialog, index) -> {
                            String text = builder.getEditText().getText().toString();
                            // Empty input leaves the dialog open and shows a toast. Only non-empty
                            // text closes the dialog and is passed on.
                            if (text == null || text.length() == 0) {
                                toast("回复内容不能为空");
                            } else {
                                dialog.dismiss();
                                reply(text, position);
                            }
                        }).create(R.style.DialogTheme2).show();
            });
        } else {
            holder.shopReply.setVisibility(View.VISIBLE);
            holder.shopReply.setText("商家回复：".concat(evaluation.getReply()));
            holder.buttonReply.setVisibility(View.GONE);
        }
    }

    /**
     * Called with the entered text and the adapter position of the evaluation being answered.
     */
    public abstract void reply(String reply, int position);

    /**
     * Its fields are filled by EvaluateListViewAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.user_icon)
        QMUIRadiusImageView userIcon;
        @BindView(R.id.text_username)
        TextView textUsername;
        @BindView(R.id.evaluate_grade)
        SimpleRatingBar evaluateGrade;
        @BindView(R.id.evaluation_content)
        TextView evaluationContent;
        @BindView(R.id.evaluate_images)
        RecyclerView evaluateImages;
        @BindView(R.id.evaluation_time)
        TextView evaluationTime;
        @BindView(R.id.button_reply)
        QMUIRoundButton buttonReply;
        @BindView(R.id.shop_reply)
        TextView shopReply;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
