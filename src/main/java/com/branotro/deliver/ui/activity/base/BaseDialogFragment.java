/*
 * Dialog fragment base that lets callers queue text, hints, click listeners and background images
 * by view id before the layout exists, then applies them once it is inflated. onCreateView applies
 * the locked mode, inflates the subclass layout and runs setupViews, which also sizes the window
 * and places it at the centre or bottom; onStart may then move it to the top. Setters return this
 * for chaining, and their values are read when the view is created, so they must be set before
 * showing.
 */
package com.branotro.deliver.ui.activity.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.branotro.deliver.R;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    /**
     * Both default to wrap content and are copied into the window attributes in setupViews.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private boolean bottom;

    private boolean locked;

    private boolean topPosition;

    /**
     * View lookups keyed by id and held weakly; cleared on every onCreateView so views from an
     * earlier inflation are not reused.
     */
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();
    /**
     * Values queued by id and reapplied on every view creation, so they are kept when the
     * fragment's view is rebuilt.
     */
    private SparseArray<CharSequence> textMap = new SparseArray<>();
    private SparseArray<CharSequence> hintMap = new SparseArray<>();
    private SparseIntArray backgroundMap = new SparseIntArray();
    private SparseArray<View.OnClickListener> clickMap = new SparseArray<>();

    public BaseDialogFragment setBottom(boolean bottom) {
        this.bottom = bottom;
        return this;
    }

    // 禁止点击外部或按返回键关闭
    public BaseDialogFragment setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public void setTopPosition(boolean topPosition) {
        this.topPosition = topPosition;
    }

    private OnFinishListener finishListener;

    /**
     * Runs after onCreateView has set up the views, each time the host activity's creation reaches
     * this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Read only here, so setLocked affects only dialogs whose view is created after the
            // call.
            if (locked) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consume the back key so it cannot dismiss the dialog; every other key
                        // returns false and is handled normally.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        viewCache.clear();
        setupViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so this top placement overrides the
        // gravity chosen in setupViews.
        if (topPosition) {
            applyTopLayout();
        }
    }

    /**
     * Returns the cached view while its weak reference is alive, otherwise looks it up under
     * rootView and caches it. It returns null when the id is not in the layout, and because the
     * cast is unchecked a wrong type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View rootView, int id) {
        WeakReference<View> viewReference = viewCache.get(id);
        View view = null;
        if (viewReference != null)
            view = viewReference.get();
        if (view == null) {
            view = rootView.findViewById(id);
            if (view != null)
                viewCache.put(id, new WeakReference<>(view));
        }
        return (T) view;
    }

    /**
     * Each queued id must exist in the layout with a matching type: TextView for text and hint,
     * ImageView for backgrounds. Otherwise a null lookup or a failed cast throws. getDialog() must
     * also be non-null here.
     */
    private void setupViews(View rootView) {
        for (int i = 0; i < textMap.size(); i++) {
            int id = textMap.keyAt(i);
            TextView tv = findView(rootView, id);
            tv.setText(textMap.valueAt(i));
        }
        for (int i = 0; i < hintMap.size(); i++) {
            int id = hintMap.keyAt(i);
            TextView tv = findView(rootView, id);
            tv.setHint(hintMap.valueAt(i));
        }
        for (int i = 0; i < clickMap.size(); i++) {
            int id = clickMap.keyAt(i);
            View view = findView(rootView, id);
            view.setOnClickListener(clickMap.valueAt(i));
        }
        for (int i = 0; i < backgroundMap.size(); i++) {
            int id = backgroundMap.keyAt(i);
            ImageView image = findView(rootView, id);
            image.setBackgroundResource(backgroundMap.valueAt(i));
        }
        Window window = getDialog().getWindow();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // Zero the decor padding so the window uses exactly the width and height set below.
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = width;
            params.height = height;

            // Bottom mode anchors the window to the screen bottom with the BottomDialogAnimation
            // style; otherwise it is centred.
            if (bottom) {
                params.windowAnimations = R.style.BottomDialogAnimation;
                params.gravity = Gravity.BOTTOM;

            } else {
                params.gravity = Gravity.CENTER;
            }

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BaseDialogFragment setHint2(int id, CharSequence hint) {
        if (this.hintMap != null) {
            this.hintMap.put(id, hint);
        }
        return this;
    }

    public interface OnFinishListener {
        void onFinish();

    }

    public BaseDialogFragment setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public BaseDialogFragment setClickListener(int id, View.OnClickListener clickListener) {
        if (this.clickMap != null) {
            this.clickMap.put(id, clickListener);
        }
        return this;
    }

    public BaseDialogFragment setText2(int id, CharSequence text) {
        if (this.textMap != null) {
            this.textMap.put(id, text);
        }
        return this;
    }

    public BaseDialogFragment setWidth(int width) {

        this.width = width;
        return this;
    }

    /**
     * Tags the transaction with the activity's simple class name; a null activity is ignored.
     */
    public void show(FragmentActivity activity) {
        if (activity != null) {
            if (activity.getSupportFragmentManager() != null) {
                this.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
            }
        }
    }

    /**
     * Needs a created dialog with a window; onStart calls it when topPosition is set.
     */
    public void applyTopLayout() {
        Window window = getDialog().getWindow();
        // 顶部显示
        window.setGravity(Gravity.TOP);
        // 顶部水平居中，距顶部150
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wl.y = 150;
        window.setAttributes(wl);
        // 设置window的透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }
}
