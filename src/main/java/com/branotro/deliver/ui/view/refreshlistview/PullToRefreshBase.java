/*
 * Vertical container that places a hidden text header above a content view created by the
 * subclass, and turns vertical drags into refresh callbacks. dispatchTouchEvent watches every
 * touch before passing it on unchanged. Moves update the header label, and a release far enough
 * from the down point starts a pull-down or pull-up refresh through startRefresh. mRefreshing
 * blocks further refreshes until onRefreshComplete clears it, so callers must call that when
 * loading ends. Subclasses supply the content view and report whether it sits at its top or
 * bottom.
 */
package com.branotro.deliver.ui.view.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载容器: 头部提示 + 可刷新的内容视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED allows no refresh, PULL_FROM_START allows only pull-down, and BOTH allows pull-down
     * and pull-up.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mHeader;
    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mReleaseLabel = "松开刷新";
    /**
     * Y of the last ACTION_DOWN; every later dy is measured from it.
     */
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called from the constructor, so createRefreshableView must not rely on subclass fields,
        // which are not yet initialised.
        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 lets the content fill the space left below the header.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容是否已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 内容是否已在底部 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** 手动触发下拉刷新 */
    public final void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Goes through the same guard, so nothing happens under DISABLED or while a refresh is
            // already running.
            startRefresh(false);
        } else {
            onRefreshComplete();
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private void startRefresh(boolean fromEnd) {
        // Pull-up needs BOTH, while pull-down needs any mode except DISABLED.
        if (mRefreshing || !(fromEnd ? mMode == Mode.BOTH : mMode != Mode.DISABLED)) {
            return;
        }
        mRefreshing = true;
        // Only a pull-down shows the header; a pull-up leaves it hidden.
        if (!fromEnd) {
            mHeader.setText("正在刷新...");
            mHeader.setVisibility(VISIBLE);
        }
        if (mListener != null) {
            if (fromEnd) {
                mListener.onPullUpToRefresh(this);
            } else {
                mListener.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One eighth of the height, so 800px gives a 100px threshold.
        int threshold = getHeight() / 8;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward move with the content at its top shows the release label once past
                // the threshold, and the pull label before that.
                if (!mRefreshing && dy > 0 && mMode != Mode.DISABLED && isReadyForPullStart()) {
                    mHeader.setText(dy > threshold ? mReleaseLabel : mPullLabel);
                    mHeader.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // With a threshold of 100, a release 150px below the down point starts a
                // pull-down, and one 150px above it, with the content at its bottom, starts a
                // pull-up.
                if (dy > threshold && isReadyForPullStart()) {
                    startRefresh(false);
                } else if (-dy > threshold && isReadyForPullEnd()) {
                    startRefresh(true);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Also reached from ACTION_UP by fall-through; the header stays visible only if a
                // refresh has just started or is still running.
                if (!mRefreshing) {
                    mHeader.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        // Events always reach the children, so the content still scrolls and takes clicks during
        // pulls.
        return super.dispatchTouchEvent(ev);
    }
}
