/*
 * Base activity that keeps at most one live instance per concrete activity class and offers a
 * shared loading dialog. A static map from class to instance is updated in onCreate and onDestroy,
 * and a newer instance finishes the older one of the same class.
 */
package com.branotro.deliver.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.branotro.deliver.R;
import com.branotro.deliver.ui.view.dialog.LoadDialogControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity2 extends BaseActivity {
    /**
     * Shared by all subclasses and keyed by runtime class, so instances of two different
     * subclasses never displace each other.
     */
    private static Map<Class<? extends Activity>, Activity> activeActivities = new HashMap<>();

    public BaseActivity2() {
        new ArrayList<>();
    }

    public void hideLoading() {
        LoadDialogControl.getInstance().dismissDialog();
    }

    public void showLoading() {
        LoadDialogControl.getInstance().showLoadDialog(this, this.getString(R.string.please_wait));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 同一类型的Activity只保留最新的一个
        Activity finishedActivity = activeActivities.get(this.getClass());
        if (finishedActivity != null) {
            finishedActivity.finish();
        }

        activeActivities.put(this.getClass(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Activity destroyedActivity = activeActivities.get(this.getClass());
        // Remove the entry only if it still points at this instance, so an older instance
        // destroyed after a newer one replaced it does not erase the newer entry.
        if (destroyedActivity == this) {
            activeActivities.remove(this.getClass());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
