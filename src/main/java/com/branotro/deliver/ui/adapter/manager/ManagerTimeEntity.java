/*
 * Holds one row for a multi-type list built on the BaseRecyclerViewAdapterHelper library, with the
 * item type fixed at construction. Each constructor stores the type plus one payload (text, hint
 * content, edit content or a list of time beans) and leaves the other payload fields null.
 */
package com.branotro.deliver.ui.adapter.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.branotro.deliver.ui.bean.MultipleTimeBean;
import com.branotro.deliver.ui.bean.manager.EditContentBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;

import java.util.ArrayList;
import java.util.List;

public final class ManagerTimeEntity implements MultiItemEntity {

    private String text;
    private EditContentBean editContent;
    private HintContentBean hintContent;
    private List<MultipleTimeBean> times;
    private int itemType;

    public ManagerTimeEntity(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public ManagerTimeEntity(int itemType, HintContentBean hintContent) {
        this.itemType = itemType;
        this.hintContent = hintContent;
    }


    public ManagerTimeEntity(int itemType, EditContentBean editContent) {
        this.itemType = itemType;
        this.editContent = editContent;
    }

    public ManagerTimeEntity(int itemType, List<MultipleTimeBean> times) {
        this.itemType = itemType;
        this.times = times;
    }

    /**
     * Null text comes back as an empty string.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    public EditContentBean getEditContent() {
        return editContent;
    }

    public HintContentBean getHintContent() {
        return hintContent;
    }

    /**
     * With no times set this returns a fresh empty list on each call; anything added to that list
     * is lost, because the field stays null.
     */
    public List<MultipleTimeBean> getTimes() {
        return times == null ? new ArrayList<>() : times;
    }


    @Override
    public int getItemType() {
        return itemType;
    }


}
