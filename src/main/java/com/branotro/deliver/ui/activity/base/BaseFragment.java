/*
 * Base fragment that stores its host as a BaseActivity when attached, so subclasses can reach
 * activity members without casting.
 */
package com.branotro.deliver.ui.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseActivity activity;
    public BaseActivity context;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException. Both fields
        // hold the same reference.
        this.activity = (BaseActivity) context;
        this.context = this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = this.getClass().getSimpleName();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
