/*
 * Renders the merchant-management screen as one list of MerchantManagerEntity rows, picking one of
 * six layouts from each entity's item type. convert fills a row from whichever payload that type
 * uses: text for captions and add buttons, hint content for description and licence rows, an image
 * bean for image rows, and a user list for a row that hosts its own nested MemberAdapter. Taps on
 * row views go out through the library's child-click callback. Taps inside the nested member list
 * go through this adapter's own OnChildClickListener and are dropped while none is set.
 */
package com.branotro.deliver.ui.adapter.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.adapter.MemberAdapter;
import com.branotro.deliver.ui.bean.UserBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.bean.manager.ManagerImgBean;
import com.branotro.deliver.utils.GlideUtils;

import java.util.List;

/**
 * 商家管理
 */
public final class MerchantManagerAdapter extends BaseMultiItemQuickAdapter<MerchantManagerEntity,BaseViewHolder> {


    /**
     * Type numbers map to layouts: 1 caption, 8 read-only description, 2 image picker, 5 business
     * licence, 6 member list, 7 add button. An entity with any other type has no layout registered
     * here.
     */
    public MerchantManagerAdapter(List<MerchantManagerEntity> data) {
        super(data);
        addItemType(1, R.layout.manager_multiple_caption);
        addItemType(8, R.layout.manager_multiple_show_content);
        addItemType(2, R.layout.manager_multiple_image);
        addItemType(5, R.layout.manager_multiple_business_license);
        addItemType(6, R.layout.manager_multiple_rv);
        addItemType(7, R.layout.manager_multiple_add);
    }

    /**
     * Passes on a tap from the nested member list with the inner adapter and its position. It does
     * nothing while childClickListener is null.
     */
    private void dispatchChildClick(MemberAdapter adapter, View view, int position) {
        if (childClickListener != null) {
            childClickListener.onChildClick(adapter, view, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantManagerEntity item) {
        // The view type comes from the entity's getItemType. A type with no case below is bound
        // with nothing.
        switch (helper.getItemViewType()) {
            case 8:
                //描述
                HintContentBean content = item.getHintContent();
                helper.setText(R.id.tv_name_hint, content.getHint())
                        .setText(R.id.tv_content, content.getContent());
                break;
            case 1:
                helper.setText(R.id.tv_caption, item.getText());
                break;
            case 5:
                //营业执照
                HintContentBean hint = item.getHintContent();
                String url = hint.getContent();
                // Both the hint label and the image report taps through the library's child-click
                // callback. The divider is hidden for this row.
                helper.addOnClickListener(R.id.tv_hint)
                        .addOnClickListener(R.id.img)
                        .setText(R.id.tv_hint, hint.getHint())
                        .setVisible(R.id.line, false);
                // Loads the licence picture only when the content holds a URL. A null or empty
                // value leaves the ImageView untouched.
                if (!TextUtils.isEmpty(url)) {
                    ImageView img = helper.getView(R.id.img);
                    // mContext is cast to Activity here and in the image case, so the list must be
                    // shown with an Activity context or the cast throws.
                    GlideUtils.loadUrlImage((Activity) mContext, url, img);
                }
                break;
            case 2:
                //图片
                ManagerImgBean imageBean = item.getImageBean();
                helper.setText(R.id.tv_illustrate, imageBean.getDes())
                        .addOnClickListener(R.id.img_logo);

                AppCompatImageView imgLogo = helper.getView(R.id.img_logo);
                String logo = imageBean.getUrl();
                // With no URL the add-image drawable is shown as a placeholder that can be tapped
                // to pick a picture.
                if (TextUtils.isEmpty(logo)) {
                    //设置+号
                    GlideUtils.loadResourceImage((Activity)mContext, R.drawable.icon_add_img,imgLogo);
                } else {
                    GlideUtils.loadUrlImage((Activity) mContext, logo, imgLogo);
                    // Clickability is set only in this branch. With no URL the view keeps whatever
                    // clickable state it already had.
                    imgLogo.setClickable(imageBean.isClick());
                }
                break;
            case 6:
                //会员管理
                List<UserBean> adapterData = item.getUsers();
                RecyclerView rv = helper.getView(R.id.rv);
                rv.setNestedScrollingEnabled(false);
                // A new MemberAdapter is built on every bind, so the nested list is rebuilt each
                // time this row is bound.
                MemberAdapter adapter = new MemberAdapter(mContext);
                adapter.updateData(adapterData, true);
                rv.setAdapter(adapter);
                // The inner adapter and inner position are forwarded, not this adapter's row
                // position.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    dispatchChildClick(adapter1, view, position);
                });
                break;
            case 7:
                // +
                helper.addOnClickListener(R.id.tv_add)
                        .setText(R.id.tv_add, item.getText());
                break;
        }
    }

    /**
     * Single listener slot: setting a new listener replaces the old one, and passing null turns
     * forwarding off.
     */
    private OnChildClickListener childClickListener;

    public void setOnChildClickListener(OnChildClickListener clickListener) {
        childClickListener = clickListener;
    }

    public interface OnChildClickListener {
        public void onChildClick(MemberAdapter memberAdapter, View view, int position);
    }
}
