package com.branotro.deliver.module.http.response;

/**
 * 接口返回的统一结构: code 为 0 时成功, msg 为提示信息, data 为数据
 */
public class BaseDataResponse<T> {

    public int code;

    public String msg;

    public T data;
}
