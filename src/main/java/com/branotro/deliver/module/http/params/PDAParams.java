/*
 * Holds a device's serial number and model strings plus remaining memory and storage as doubles,
 * all fixed through the single constructor, and no method in the class reads them back.
 */
package com.branotro.deliver.module.http.params;

public class PDAParams extends BaseParams {

    private String pdaSequence;  //序列号
    private String pdaTypeNumber; //型号
    private double memory; //剩余内存
    private double storage; //剩余存储

    public PDAParams(String pdaSequence, String pdaTypeNumber, double memory, double storage) {
        this.pdaSequence = pdaSequence;
        this.pdaTypeNumber = pdaTypeNumber;
        this.memory = memory;
        this.storage = storage;
    }
}
