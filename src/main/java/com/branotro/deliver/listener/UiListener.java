package com.branotro.deliver.listener;

//所有监听器的公共父接口
public interface UiListener {
}
