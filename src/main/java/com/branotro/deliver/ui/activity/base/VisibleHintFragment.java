/*
 * Fragment base that forwards its lifecycle and user-visible-hint events to a FragmentVisibleModel
 * and answers visibility queries from it. Each override calls the framework method first and then
 * the model. The fragment passes itself to the model both as the fragment and as the callback.
 */
package com.branotro.deliver.ui.activity.base;

import android.os.Bundle;

import com.branotro.deliver.ui.model.FragmentVisibleModel;

/**
 * 如果需要控制fragment的visibleToUser这个变量了，就继承这个fragment
 * 然后实现
 *  {@link VisibleHintFragment#onVisibleToUserChanged(boolean, boolean)}
 *  方法就行
 */
public class VisibleHintFragment extends BaseFragment implements FragmentVisibleModel.UserVisibleCallback{

    private FragmentVisibleModel visibleModel =new FragmentVisibleModel(this,this);

    // 调用fragment的setUserVisibleHint(),但不是执行当前的这个函数，而是调用fragment类原始的setUserVisibleHint函数
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {

        // Lets the model reach Fragment.setUserVisibleHint directly, bypassing the override below,
        // which would notify the model again.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 当前fragment是否可见
     */
    @Override
    public boolean isVisibleToUser(){
        return visibleModel.isVisibleToUser();
    }
    @Override
    public boolean isWaitingShowToUser() {

        return visibleModel.isWaitingShowToUser();
    }

    /**
     * 让当前fragment等待显示
     */
    @Override
    public void setWaitingShowToUser(boolean value) {

        visibleModel.setWaitingShowToUser(value);
    }

    // 可见状态变化时回调，子类按需重写
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isInvokeResume) {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is notified only after the framework callback has finished, and the same order
        // holds in onPause, onResume and setUserVisibleHint.
        visibleModel.activityCreated();
    }
    @Override
    public void onPause() {
        super.onPause();
        visibleModel.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        visibleModel.resume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleModel.setUserVisibleHint(isVisibleToUser);

    }
}
