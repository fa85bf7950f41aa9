/*
 * Lists the sub-accounts of the current shop user as a paged list built on BaseListFragment. Pages
 * come from SonUserService.list using the base class's current page. SonUserListAdapter fills each
 * row with the avatar, name and added time. The header button opens SonAccountAddFragment through
 * the hosting SonAccountActivity. The delete action on a row asks for confirmation and calls
 * cancelSon. On a 200 reply, cancelSon removes that row from the adapter.
 */
package com.gartebex.app.gartebex_shop.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gartebex.app.common.adapter.BaseAdapter;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.bean.SonUser;
import com.gartebex.app.common.fragment.BaseListFragment;
import com.gartebex.app.common.tool.HeaderBarTool;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.util.BaseViewHolder;
import com.gartebex.app.common.util.GlideTool;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SonAccountActivity;
import com.gartebex.app.gartebex_shop.service.SonUserService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import retrofit2.Call;

public class SonAccountFragment extends BaseListFragment<SonUser> {
    private SonAccountActivity activity;
    private SonUserListAdapter adapter;

    /**
     * Shared by every cancel request from this fragment, so all unlink calls are registered under
     * one tag.
     */
    private final String TAG_CANCEL_SON = getRandomTag();

    @Override
    public ImageView getHeaderImageButton() {
        // The lambda uses activity, which init sets. The header button works only once init has
        // run.
        return HeaderBarTool.getImageButton(getContext(), R.drawable.icon_add_white, view ->
                activity.addFragment(new SonAccountAddFragment()));
    }

    @Override
    public void init() {
        activity = (SonAccountActivity) getActivity();
    }

    @Override
    public Call<Result<List<SonUser>>> getDataRequest() {
        // Called by the base list fragment for each load; getPage() selects which page of
        // sub-accounts the service returns.
        return getTokenService(SonUserService.class).list(getPage());
    }

    @Override
    public BaseAdapter<SonUser, ?> getAdapter() {
        // Also stored in a field, because cancelSon has to remove rows from this same adapter
        // instance.
        adapter = new SonUserListAdapter(getContext());
        return adapter;
    }

    class SonUserListAdapter extends BaseAdapter<SonUser, SonUserListAdapter.ViewHolder> {
        public SonUserListAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SonUserListAdapter.ViewHolder(getViewById(parent, R.layout.son_user_list_item));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, SonUser sonUser, int position) {
            final String icon = sonUser.getIcon();
            // A null icon URL shows the bundled default avatar. Setting it explicitly also
            // replaces any image left on a recycled holder.
            if (icon != null) {
                GlideTool.load(getContext(), holder.sonUserIcon, icon);
            } else {
                holder.sonUserIcon.setImageResource(R.drawable.icon_user_header_default);
            }
            holder.sonUserName.setText(sonUser.getUsername());
            holder.addTime.setText(sonUser.getTime());

            // A new listener is set on each bind, so a recycled holder never keeps the handler of
            // its previous row.
            holder.deleteDoor.setOnClickListener(view ->
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("解除关系")
                            .setMessage("确定要解除与此子账号的关系吗？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                                // The position is read when the user confirms, not when the row
                                // was bound, so rows that shifted since binding are addressed by
                                // their current index.
                                cancelSon(holder.getAdapterPosition());
                            })
                            .create(R.style.DialogTheme2).show());
        }

        class ViewHolder extends BaseViewHolder{
            @BindView(R.id.son_user_icon)
            ImageView sonUserIcon;
            @BindView(R.id.son_user_name)
            TextView sonUserName;
            @BindView(R.id.add_time)
            TextView addTime;
            @BindView(R.id.delete_door)
            TextView deleteDoor;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }



    /**
     * Sends an unlink request for the sub-account at the given adapter position with a loading
     * indicator. The row is removed only after the server answers with code 200; any other code
     * shows the message as an error.
     */
    private void cancelSon(int position) {
        new Request(getContext(), "解除关系") {
            @Override
            public Call<Result> getRequest() {
                // The username is read from the list at the row's position when the delete was
                // confirmed.
                final Call<Result> call = getTokenService(SonUserService.class).cancel(getData(position).getUsername());
                addRequest(call, TAG_CANCEL_SON);
                return call;
            }

            @Override
            public void onSuccess(Object result, int code, String message) {
                if (code == 200) {
                    // The item is dropped from the adapter's data before notifyItemRemoved. This
                    // way the list animates against data that already has one fewer element.
                    adapter.removeData(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public int getHeaderTitle() {
        return R.string.son_account_manage;
    }
}
