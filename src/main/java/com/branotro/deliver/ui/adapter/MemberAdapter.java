/*
 * Binds user members to rows showing username with role, an optional display name and an action
 * button labelled by the member's status. The signed-in user's id is read once from the session at
 * construction and hides the action button on that user's own row. Data arrives through
 * updateData, which either animates a diff against the current list or replaces it wholesale.
 * Action-button taps are forwarded with the row's current position to the single listener set by
 * setOnItemClickListener.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.branotro.deliver.R;
import com.branotro.deliver.session.UserSession;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

//成员列表的数据适配
public final class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

    private Context context;
    private List<? extends UserBean> data;
    /**
     * Id of the session user at construction; stays 0 when no user info was available and is never
     * refreshed afterwards.
     */
    private int currentUserId;
    /**
     * Single receiver for action-button taps; while null, taps are ignored.
     */
    private OnItemClickListener2 listener;

    public MemberAdapter(Context context) {
        this.context = context;
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            currentUserId = userInfo.getUserId();
        }
    }

    private void notifyItemClick(int i, View v) {
        if (listener != null) {
            listener.onItemClick(this, v, i);
        }
    }

    /**
     * Returns a new empty list while no data has been set, so callers never receive null; that
     * empty list is not held by the adapter.
     */
    public List<? extends UserBean> getData() {
        return data == null ? new ArrayList<UserBean>() : data;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int i) {
        // Binding is only reached after data is set, since getItemCount returns 0 while data is
        // null.
        final UserBean data = this.data.get(i);

        // Username and role name fill the two placeholders of one format string.
        holder.userNameView.setText(context.getString(R.string.text_user_name_permission, data.getUserName(), data.getRoleName()));

        String name = data.getName();
        // The name view is hidden when the name is null or empty and shown otherwise, so a
        // recycled holder never keeps the previous member's visibility.
        if (TextUtils.isEmpty(name)) {
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(context.getString(R.string.text_user_name_format, name));
        }

        // The position is read at click time rather than taken from i, because the row may have
        // moved since binding. NO_POSITION means the holder no longer maps to an item, and the
        // click is dropped.
        holder.actionView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                notifyItemClick(position, v);
            }
        });

        // A true status labels the button as delete, false as activation.
        if (data.getStatus()) {
            holder.actionView.setText(context.getString(R.string.text_delete));
        } else {
            holder.actionView.setText(context.getString(R.string.text_activation));
        }

        // The signed-in user's own row gets no action button.
        if (currentUserId == data.getId()) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_member_list, viewGroup, false);
        return new MemberViewHolder(view);
    }

    /**
     * The first call stores the list and reports all of its rows as inserted. Later calls do one
     * of two things. With highlight true they diff old against new so only changed rows animate.
     * Otherwise they replace the list and refresh every row.
     */
    public void updateData(final List<? extends UserBean> newData, boolean highlight) {
        if (this.data == null) {
            this.data = newData;
            // newData must be non-null on this first call, since its size is read.
            notifyItemRangeInserted(0, newData.size());
        } else {
            if (highlight) {  // 高亮场景下，使用DiffUtils
                // Inside the callback, the field data still refers to the previous list, because
                // it is reassigned only after calculateDiff returns.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getNewListSize() {
                        return newData.size();
                    }

                    @Override
                    public int getOldListSize() {
                        return data.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int i, int i1) {
                        // Rows count as the same member when ids match. Contents also compare role
                        // name, username, name and status, so a change in any of these rebinds
                        // that row.
                        return data.get(i).getId() == newData.get(i1).getId();
                    }

                    @Override
                    public boolean areContentsTheSame(int i, int i1) {
                        final UserBean newUserBean = newData.get(i1);
                        final UserBean oldUserBean = data.get(i);
                        return newUserBean.getId() == oldUserBean.getId() &&
                                TextUtils.equals(newUserBean.getRoleName(), oldUserBean.getRoleName()) &&
                                TextUtils.equals(newUserBean.getUserName(), oldUserBean.getUserName()) &&
                                TextUtils.equals(newUserBean.getName(), oldUserBean.getName()) &&
                                newUserBean.getStatus() == oldUserBean.getStatus();
                    }
                });
                // The new list is installed before dispatching, because dispatched updates can
                // trigger binding, which reads data.
                this.data = newData;
                result.dispatchUpdatesTo(this);
            } else {
                // The old list object is emptied before being replaced, so any other holder of
                // that list sees it empty.
                this.data.clear();
                this.data = newData;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        MemberAdapter.this.listener = listener;
    }

    /**
     * Callback receiving the adapter, the clicked view and the item's position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(MemberAdapter adapter, View v, int i);
    }

    //绑定界面ui
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView userNameView;
        private final AppCompatTextView actionView;
        private final AppCompatTextView nameView;

        /**
         * Looks up the three text views once per holder so each binding reuses them.
         */
        MemberViewHolder(View itemView) {
            super(itemView);
            userNameView = itemView.findViewById(R.id.tv_user_name);
            actionView = itemView.findViewById(R.id.tv_update);
            nameView = itemView.findViewById(R.id.text_name);
        }
    }
}
