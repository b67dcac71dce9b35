package com.branotro.deliver.ui.bean;

/**
 * 商户主体类型
 */
public class MerchantTypeBean extends BaseBean {
}
