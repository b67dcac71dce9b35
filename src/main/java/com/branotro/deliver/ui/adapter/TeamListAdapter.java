/*
 * Lists delivery teams with their names and two row actions, edit and members, whose clicks reach
 * the caller through the base adapter's child-click listener. The separator line is hidden on the
 * final row. createEmptyView supplies a no-team placeholder for an empty list.
 */
package com.branotro.deliver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.TeamListBean;

import java.util.List;

/**
 * 配送团队
 */
public final class TeamListAdapter extends BaseQuickAdapter<TeamListBean, BaseViewHolder> {

    public TeamListAdapter(List<TeamListBean> data) {
        super(R.layout.item_team_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamListBean item) {
        // getAdapterPosition counts any header rows, so this matches the last team only when no
        // headers are added. For example, with 4 teams, position 3 hides the line. Both branches
        // set visibility because rows are recycled.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.line, true);
        }
        holder.setText(R.id.tv_team_name, item.getTeamName())
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_member);
    }

    public void createEmptyView(Context context, ViewGroup viewGroup) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty, viewGroup, false);
        AppCompatImageView ivEmpty = (AppCompatImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = (AppCompatTextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.drawable.icon_no_delivery_team);
        tvEmpty.setText(context.getString(R.string.text_no_distribution_team));
        setEmptyView(emptyView);
    }
}
