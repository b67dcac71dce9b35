/*
 * Renders a form as a list of ManagerTimeEntity rows, where each row's item type picks a
 * registered layout and the matching branch of convert. The six types are caption, text field,
 * number field, tappable entry, nested list of times and add button. Typed text reaches the name
 * and value listeners, and taps inside a nested time list reach the item child click listener.
 * Taps on captions, entries and the add button go through the base adapter's child clicks. The
 * readOnly flag is passed to each nested list and hides the add button.
 */
package com.branotro.deliver.ui.adapter.manager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branotro.deliver.R;
import com.branotro.deliver.ui.adapter.MultipleTimeAdapter;
import com.branotro.deliver.ui.bean.MultipleTimeBean;
import com.branotro.deliver.ui.bean.manager.EditContentBean;
import com.branotro.deliver.ui.bean.manager.HintContentBean;
import com.branotro.deliver.ui.view.KpTextWatcher;

import java.util.List;

/**
 * @description：配送计划
 */

public final class DeliverPlanAdapter extends BaseMultiItemQuickAdapter<ManagerTimeEntity, BaseViewHolder> {

    /**
     * Receives every edit of the type 2 text field, with an empty string when it is cleared.
     */
    public interface NameChangeListener {
        void onNameChanged(String name);
    }

    /**
     * Receives every edit of the type 3 number field, with an empty string when it is cleared.
     */
    public interface ValueChangeListener {
        void onValueChanged(String value);
    }

    /**
     * Receives child clicks from a nested time list together with that row's time list, the nested
     * adapter and the position inside it.
     */
    public interface ItemChildClickListener {
        void onItemChildClick(List<MultipleTimeBean> data, BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Fixed at construction, so switching between editable and read-only needs a new adapter.
     */
    private final boolean readOnly;

    public DeliverPlanAdapter(List<ManagerTimeEntity> data, boolean readOnly) {
        super(data);
        this.readOnly = readOnly;
        // These numbers must match the item types returned by the entities, since convert switches
        // on the same values.
        addItemType(1, R.layout.manager_multiple_caption);
        addItemType(2, R.layout.manager_multiple_edit);
        addItemType(3, R.layout.manager_multiple_edit_number);
        addItemType(4, R.layout.manager_multiple_entry);
        addItemType(5, R.layout.manager_multiple_rv);
        addItemType(6, R.layout.manager_multiple_add);
    }

    /**
     * All three listeners are optional and are read when an event happens, so setting one after
     * rows are bound still takes effect.
     */
    private ItemChildClickListener itemClickListener;
    private NameChangeListener nameListener;
    private ValueChangeListener valueListener;

    /**
     * Drops the click when no listener is set.
     */
    private void dispatchItemChildClick(List data, BaseQuickAdapter adapter, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemChildClick(data, adapter, view, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerTimeEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_caption, item.getText()).addOnClickListener(R.id.tv_caption);
                break;
            case 2: {
                EditContentBean edit = item.getEditContent();
                helper.setText(R.id.tv_name_hint, edit.getTitle());
                AppCompatEditText editText = helper.getView(R.id.edt_name);
                String content = edit.getContent();
                if (!TextUtils.isEmpty(content)) {
                    editText.setText(content);
                }
                editText.setHint(edit.getHint());
                // The current watcher lives in the view tag so that a recycled EditText can drop
                // the watcher from its previous bind. Without this, each rebind would stack
                // another watcher and the listener would fire once per stacked watcher.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                // Empty input is reported as an empty string rather than passed through as an
                // Editable.
                TextWatcher textWatcher = new KpTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (nameListener != null) {
                            if (TextUtils.isEmpty(s)) {
                                nameListener.onNameChanged("");
                            } else {
                                nameListener.onNameChanged(s.toString());
                            }
                        }
                    }
                };
                editText.addTextChangedListener(textWatcher);
                editText.setTag(textWatcher);
            }
            break;
            // Follows the same pattern as type 2, but on the number-field layout and reporting to
            // the value listener.
            case 3: {
                EditContentBean edit = item.getEditContent();
                helper.setText(R.id.tv_hint, edit.getTitle());
                AppCompatEditText editText = helper.getView(R.id.edt);
                String content = edit.getContent();
                if (!TextUtils.isEmpty(content)) {
                    editText.setText(content);
                }
                editText.setHint(edit.getHint());
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                TextWatcher watcher = new KpTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (valueListener != null) {
                            if (TextUtils.isEmpty(s)) {
                                valueListener.onValueChanged("");
                            } else {
                                valueListener.onValueChanged(s.toString());
                            }
                        }
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(watcher);
            }
            break;
            case 4: {
                HintContentBean hint = item.getHintContent();
                helper.setText(R.id.tv_hint, hint.getHint()).addOnClickListener(R.id.tv_hint);
                String content = hint.getContent();
                // Empty content is cleared and hidden so a recycled row shows no stale text.
                if (TextUtils.isEmpty(content)) {
                    helper.setText(R.id.tv_content, "").setVisible(R.id.tv_content, false);
                } else {
                    helper.setText(R.id.tv_content, content).setVisible(R.id.tv_content, true);
                }
            }
            break;
            case 5: {
                // A new MultipleTimeAdapter is built on every bind and set on the nested
                // RecyclerView. This keeps the nested list in step with this entity's current
                // times and the readOnly flag.
                List<MultipleTimeBean> data = item.getTimes();
                RecyclerView recyclerView = helper.getView(R.id.rv);
                BaseQuickAdapter adapter = new MultipleTimeAdapter(data, readOnly);
                recyclerView.setAdapter(adapter);
                // The lambda captures this entity's list, so the listener gets the times of the
                // tapped row and not those of another row.
                adapter.setOnItemChildClickListener((adapter1, view, position) -> dispatchItemChildClick(data, adapter1, view, position));
            }
            break;
            case 6: {
                // The click is registered even when readOnly hides the button.
                helper.addOnClickListener(R.id.tv_add).setText(R.id.tv_add, item.getText());
                if (readOnly) {
                    helper.setVisible(R.id.tv_add, false);
                } else {
                    helper.setVisible(R.id.tv_add, true);
                }
            }
            break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setItemChildClickListener(ItemChildClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setNameChangeListener(NameChangeListener listener) {
        this.nameListener = listener;
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.valueListener = listener;
    }
}
