package com.branotro.deliver.ui.view.decoration.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies two levels of sticky headers, a main header H and a sub header S. Each level has its
 * own id, holder creation and binding, all keyed by adapter position.
 */
public interface DoubleHeaderAdapter<H extends RecyclerView.ViewHolder, S extends
        RecyclerView.ViewHolder> {

    /**
     * 获取子 Header 的 Id<br/>
     *
     * @param position position
     * @return 子 Header 的 Id
     */
    long getSubHeaderId(int position);


    /**
     * 获取一级主 Header 的 Id<br/>
     *
     * @param position position
     * @return 主 Header 的 Id
     */
    long getHeaderId(int position);

    /**
     * Creates a holder for the main header. The sub header's holder comes from
     * onCreateSubHeaderHolder.
     */
    H onCreateHeaderHolder(ViewGroup parent);

    S onCreateSubHeaderHolder(ViewGroup parent);

    /**
     * 绑定 header ViewHolder，类似RecyclerView.Adapter#onBindViewHolder<br/>
     *
     * @param holder   holder
     * @param position position
     */
    void onBindHeaderHolder(H holder, int position);

    /**
     * 绑定子 header ViewHolder，类似RecyclerView.Adapter#onBindViewHolder<br/>
     *
     * @param holder   holder
     * @param position position
     */
    void onBindSubHeaderHolder(S holder, int position);

}
