/*
 * Combines a fragment's resumed state and its user-visible hint into one visibility signal,
 * reported through the UserVisibleCallback given at construction. Hint changes are also pushed to
 * child fragments that implement the callback. When the parent is hidden, those children are
 * hidden and marked as waiting; when the parent is shown, only children marked as waiting are
 * shown again.
 */
package com.branotro.deliver.ui.model;

import androidx.fragment.app.Fragment;

/**
 * 跟踪 fragment 对用户是否可见(含嵌套在 ViewPager 中的子 fragment), 可见性变化时回调
 */
public class FragmentVisibleModel {

    public interface UserVisibleCallback {
        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        boolean isVisibleToUser();

        boolean isWaitingShowToUser();

        void setWaitingShowToUser(boolean value);

        /**
         * isInvokeResume is true when the change comes from resume or pause, and false when it
         * comes from a hint change.
         */
        void onVisibleToUserChanged(boolean isVisibleToUser, boolean isInvokeResume);
    }

    private final Fragment fragment;
    private final UserVisibleCallback callback;
    private boolean waitingShowToUser;

    public FragmentVisibleModel(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public boolean isVisibleToUser() {
        // Visible only when both hold; a resumed fragment whose hint is false counts as hidden.
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean value) {
        waitingShowToUser = value;
    }

    /** 父 fragment 不可见时, 子 fragment 先隐藏并等待父 fragment 显示 */
    public void activityCreated() {
        Fragment parent = fragment.getParentFragment();
        // A child that thinks it is visible inside a hidden parent lowers its own hint and waits
        // until the parent is shown.
        if (fragment.getUserVisibleHint() && parent != null && !parent.getUserVisibleHint()) {
            callback.setWaitingShowToUser(true);
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hint changes made before resume are not reported here; resume reports them later if the
        // hint is still true.
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }
        // Without a host, getChildFragmentManager would throw, so propagation stops here.
        if (fragment.getHost() == null) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof UserVisibleCallback)) {
                continue;
            }
            UserVisibleCallback childCallback = (UserVisibleCallback) child;
            // Example: when the parent is hidden, a child with hint true is marked waiting and set
            // false. When the parent is shown later, that child is unmarked and set true, while
            // children never marked stay hidden.
            if (isVisibleToUser && childCallback.isWaitingShowToUser()) {
                childCallback.setWaitingShowToUser(false);
                child.setUserVisibleHint(true);
            } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                childCallback.setWaitingShowToUser(true);
                child.setUserVisibleHint(false);
            }
        }
    }
}
