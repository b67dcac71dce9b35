/*
 * Renders an application form as ManagerImageEntity rows, whose item type selects one of five
 * layouts and the matching branch of convert. The types are caption, image picker, text field,
 * tappable entry and read-only content. Taps on images, captions and entries go through the base
 * adapter's child clicks, and typed text reaches the single text change listener. The type numbers
 * differ from DeliverPlanAdapter: here 2 is the image row and 3 is the text field.
 */
package com.branotro.deliver.ui.adapter.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.bean.manager.EditContentBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.bean.manager.ManagerImgBean;
import com.branotro.deliver.ui.view.KpTextWatcher;
import com.branotro.deliver.utils.GlideUtils;

import java.util.List;

/**
 * @description：申请配送队
 */

public final class DeliverTeamAdapter extends BaseMultiItemQuickAdapter<ManagerImageEntity, BaseViewHolder> {


    /**
     * Receives every edit of the type 3 text field, with an empty string when it is cleared.
     */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public DeliverTeamAdapter(List<ManagerImageEntity> data) {
        super(data);
        // Each registered number must match the item type of the entities; type 8 is the read-only
        // content row.
        addItemType(1, R.layout.manager_multiple_caption);
        addItemType(3, R.layout.manager_multiple_edit);
        addItemType(2, R.layout.manager_multiple_image);
        addItemType(4, R.layout.manager_multiple_entry);
        addItemType(8, R.layout.manager_multiple_show_content);
    }

    /**
     * Optional, and read only when text changes, so it can be set after rows are bound.
     */
    private TextChangeListener textListener;

    @Override
    protected void convert(BaseViewHolder helper, ManagerImageEntity item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_caption, item.getText()).addOnClickListener(R.id.tv_caption);
            }
            break;
            case 2: {
                ManagerImgBean bean = item.getImageBean();
                // Both the image and its delete icon are click targets, which the listener tells
                // apart by view id.
                helper.setText(R.id.tv_illustrate, bean.getDes()).addOnClickListener(R.id.img_logo).addOnClickListener(R.id.img_delete);
                AppCompatImageView imCover = helper.getView(R.id.img_logo);
                AppCompatImageView delete = helper.getView(R.id.img_delete);
                String url = bean.getUrl();
                // A non-empty url loads that image and shows the delete icon. Otherwise the
                // add-image placeholder loads and the delete icon is set to GONE, which removes it
                // from layout.
                if (!TextUtils.isEmpty(url)) {
                    // The cast needs the adapter's context to be an Activity; any other context
                    // throws ClassCastException.
                    GlideUtils.loadUrlImage((Activity) mContext, url, imCover);
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    GlideUtils.loadResourceImage((Activity) mContext, R.drawable.icon_add_img, imCover);
                }
            }
            break;
            case 3: {
                EditContentBean edit = item.getEditContent();
                helper.setText(R.id.tv_name_hint, edit.getTitle());
                AppCompatEditText editText = helper.getView(R.id.edt_name);
                String content = edit.getContent();
                // Unlike DeliverPlanAdapter, the hint is set only when there is no content.
                if (!TextUtils.isEmpty(content)) {
                    editText.setText(content);
                } else {
                    editText.setHint(edit.getHint());
                }
                // Uses the same tag-held watcher swap as the plan form, so a recycled field
                // carries one watcher at a time.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                TextWatcher textWatcher = new KpTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (textListener != null) {
                            if (TextUtils.isEmpty(s)) {
                                textListener.onTextChanged("");
                            } else {
                                textListener.onTextChanged(s.toString());
                            }
                        }
                    }
                };
                editText.addTextChangedListener(textWatcher);
                editText.setTag(textWatcher);
            }
            break;
            case 4: {
                HintContentBean hint = item.getHintContent();
                helper.setText(R.id.tv_hint, hint.getHint()).addOnClickListener(R.id.tv_hint);
                String content = hint.getContent();
                // Empty content is cleared and hidden so recycled rows show no stale text.
                if (TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tv_content, "").setVisible(R.id.tv_content, false);
                } else {
                    helper.setText(R.id.tv_content, content).setVisible(R.id.tv_content, true);
                }
            }
            break;
            case 8: {
                // Reads label and content from the hint bean like type 4, but registers no click.
                helper.setText(R.id.tv_name_hint, item.getHintContent().getHint());
                String content = item.getHintContent().getContent();
                if (TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tv_content, "").setVisible(R.id.tv_content, false);
                } else {
                    helper.setText(R.id.tv_content, content).setVisible(R.id.tv_content, true);
                    // Only filled content gets 45 pixels of right padding.
                    helper.getView(R.id.tv_content).setPadding(0, 0, 45, 0);
                }
            }
            break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setTextChangeListener(TextChangeListener listener) {
        this.textListener = listener;
    }
}
