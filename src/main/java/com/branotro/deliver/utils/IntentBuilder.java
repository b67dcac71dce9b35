/*
 * Fluent helper that puts extras into the activity's own starting Intent and then hands that
 * Intent back as an OK result. Each put method changes the shared Intent and returns the builder
 * for chaining; setResultOk or finishWithResult must come last.
 */
package com.branotro.deliver.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

public final class IntentBuilder {

    private final Intent intent;

    private FragmentActivity activity;

    private IntentBuilder(FragmentActivity activity) {
        this.activity = activity;
        // The result reuses the launching Intent, so it also carries every extra the activity was
        // started with.
        this.intent = activity.getIntent();
    }

    public static IntentBuilder from(FragmentActivity activity) {
        return new IntentBuilder(activity);
    }

    public IntentBuilder putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putBoolean(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putParcelable(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void setResultOk() {
        activity.setResult(Activity.RESULT_OK, intent);
    }

    public void finishWithResult() {
        // The result is set before finish so the caller's onActivityResult receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
