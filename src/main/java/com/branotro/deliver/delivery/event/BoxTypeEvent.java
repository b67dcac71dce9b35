/*
 * Immutable event that carries the selected box type string to its subscribers.
 */
package com.branotro.deliver.delivery.event;

/**
 * 选中的餐盒类型
 */
public class BoxTypeEvent {
    private final String boxType;

    public BoxTypeEvent(String boxType) {
        this.boxType = boxType;
    }

    public String getBoxType() {
        return boxType;
    }
}
