/*
 * Edits a free-text remark. The subclass supplies the title, content and hint from the intent, and
 * applyTexts shows them. A watcher keeps the word counter current. The title bar's right action
 * returns the text to the caller under REMARKS_CONTENT.
 */
package com.branotro.deliver.ui.activity.manage;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.activity.base.BaseActivity2;
import com.branotro.deliver.ui.view.widget.TitleRightBar;
import com.branotro.deliver.utils.IntentBuilder;
import com.branotro.deliver.utils.ToastUtils;
import com.branotro.deliver.utils.WebViewUtils;

public class BaseRemarksActivity extends BaseActivity2 implements TitleRightBar.OnTitleRightClickListener {
    AppCompatEditText contentEdit;
    TextView wordCountView;
    TitleRightBar titleBar;
    String content;
    String title;
    String hint;

    void initViews() {
        titleBar.setOnTitleRightClickListener(this);
        applyTexts();
    }

    private void applyTexts() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        // Existing content wins over the hint; the hint is set only when there is no content to
        // prefill.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
        } else if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
        }
    }

    void afterTextChanged(Editable editable) {
        wordCountView.setText(getString(R.string.word_count, editable.length()));
        // The length counts chars of the Editable, so the counter and the 400 threshold use the
        // same measure. Any edit that leaves 400 or more chars shows the toast.
        if (editable.length() >= 400) {
            ToastUtils.showShortToast("商品描述最多只能输入250字");
        }
    }

    @Override
    public void onRightText(View view) {
        String text = WebViewUtils.getText(contentEdit);
        // An empty entry reuses the hint text as the error toast and keeps the screen open.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortToast(hint);
            return;
        }
        IntentBuilder intentBuilder = IntentBuilder.from(this);
        intentBuilder.putString("REMARKS_CONTENT", text);
        intentBuilder.finishWithResult();
    }
}
