/*
 * onBackClick takes the clicked view but ignores it and simply finishes the page.
 */
package com.branotro.deliver.ui.activity.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类, 标题栏的返回键回调 onBackClick
 */
public class BaseActivity extends AppCompatActivity {

    public void onBackClick(View view) {
        finish();
    }
}
