/*
 * Holds one row for a multi-type list built on the BaseRecyclerViewAdapterHelper library, where
 * the item type given at construction selects the layout that renders it. Each constructor stores
 * the type plus exactly one payload (text, hint content, edit content or image bean) and leaves
 * the other payload fields null.
 */
package com.branotro.deliver.ui.adapter.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.branotro.deliver.ui.bean.manager.EditContentBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.bean.manager.ManagerImgBean;

public final class ManagerImageEntity implements MultiItemEntity {

    private int itemType;
    private String text;
    private EditContentBean editContent;
    private HintContentBean hintContent;
    private ManagerImgBean imageBean;

    public ManagerImageEntity(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public ManagerImageEntity(int itemType, HintContentBean hintContent) {
        this.itemType = itemType;
        this.hintContent = hintContent;
    }


    public ManagerImageEntity(int itemType, EditContentBean editContent) {
        this.itemType = itemType;
        this.editContent = editContent;
    }

    public ManagerImageEntity(int itemType, ManagerImgBean imageBean) {
        this.itemType = itemType;
        this.imageBean = imageBean;
    }

    /**
     * Returns an empty string instead of null when the row was built without text, so the value
     * can go straight into a TextView.
     */
    public String getText() {
        return text == null ? "" : text;
    }

    /**
     * Non-null only for rows built with the EditContentBean constructor; there is no fallback
     * here.
     */
    public EditContentBean getEditContent() {
        return editContent;
    }

    public HintContentBean getHintContent() {
        return hintContent;
    }

    public ManagerImgBean getImageBean() {
        return imageBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
