/*
 * Describes one bill line item: up to three levels of asset category and of plain category, the
 * cost category, price, quantity, total, unit, three proof-image strings, and three lists of
 * ConsumeAssetBean. Several fields hold view state rather than data: the show-type and
 * show-category flags, isImage, imageList and levelNum. Nothing here computes totals or keeps
 * image1 to image3 in step with imageList; each field changes only through its own setter.
 * Category level 1 starts preset to id 1 with a fixed name, and every other Integer and String
 * field starts null.
 */
package com.branotro.deliver.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单项
 */
public class BillDetailsBean extends BaseBean {

    //组织/承包商账单项ID
    private Integer assetCategory1Id;
    //组织/承包商账单项名称
    private String assetCategory1Name;
    //组织/承包商账单项ID
    private Integer assetCategory2Id;
    //组织/承包商账单项名称
    private String assetCategory2Name;
    //组织/承包商账单项ID
    private Integer assetCategory3Id;
    //组织/承包商账单项名称
    private String assetCategory3Name;
    //组织/承包商账单项编码
    private String assetCategoryCode;
    //组织/承包商账单项ID
    private Integer assetCategoryId;
    //组织/承包商账单项名称
    private String assetCategoryName;
    //组织/承包商账单配置表ID
    private Integer assetId;
    //组织/承包商账单项配置名称
    private String assetName;
    //固定资产编码
    private String assetSerialNo;
    //组织/承包商账单项ID
    private Integer category1Id = 1;
    //组织/承包商账单项名称
    private String category1Name = "零星费用";
    //组织/承包商账单项ID
    private Integer category2Id;
    //组织/承包商账单项名称
    private String category2Name;
    //组织/承包商账单项ID
    private Integer category3Id;
    //组织/承包商账单项名称
    private String category3Name;
    //活动账单项名称
    private String costCategory;
    //收取规则
    private Integer price;
    //数量
    private Integer quantity;
    //账单备注名称
    private String remark;
    //总计
    private Integer totalAmount;
    //收费单位
    private String unit;
    //凭证
    private String image1;
    //凭证
    private String image2;
    //凭证
    private String image3;
    /**
     * The three consume lists start empty, so a new bean can be iterated without a null check
     * until a setter replaces a list.
     */
    private List<ConsumeAssetBean> consumeType1 = new ArrayList<>();
    private List<ConsumeAssetBean> consumeType2 = new ArrayList<>();
    private List<ConsumeAssetBean> consumeType3 = new ArrayList<>();

    //是否显示类型2
    private boolean isShowType2;
    /**
     * Defaults to false like isShowType2; setShowType3 is its only writer in this class.
     */
    private boolean isShowType3;

    public Integer getAssetCategory1Id() {
        return assetCategory1Id;
    }

    public String getAssetCategory1Name() {
        return assetCategory1Name;
    }

    public Integer getAssetCategory2Id() {
        return assetCategory2Id;
    }

    public String getAssetCategory2Name() {
        return assetCategory2Name;
    }

    public Integer getAssetCategory3Id() {
        return assetCategory3Id;
    }

    public String getAssetCategory3Name() {
        return assetCategory3Name;
    }

    public String getAssetCategoryCode() {
        return assetCategoryCode;
    }

    public Integer getAssetCategoryId() {
        return assetCategoryId;
    }

    public String getAssetCategoryName() {
        return assetCategoryName;
    }

    public Integer getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getAssetSerialNo() {
        return assetSerialNo;
    }

    /**
     * Returns 1 for a new bean because category1Id is preset, and it pairs with the preset
     * category1Name until the setters replace them.
     */
    public Integer getCategory1Id() {
        return category1Id;
    }

    public String getCategory1Name() {
        return category1Name;
    }

    public Integer getCategory2Id() {
        return category2Id;
    }

    public String getCategory2Name() {
        return category2Name;
    }

    public Integer getCategory3Id() {
        return category3Id;
    }

    public String getCategory3Name() {
        return category3Name;
    }

    public List<ConsumeAssetBean> getConsumeType1() {
        return consumeType1;
    }

    /**
     * Returns the field itself rather than a copy, so adding to it changes this bean; it is null
     * only after setConsumeType2(null).
     */
    public List<ConsumeAssetBean> getConsumeType2() {
        return consumeType2;
    }

    public List<ConsumeAssetBean> getConsumeType3() {
        return consumeType3;
    }

    public String getCostCategory() {
        return costCategory;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    /**
     * Written by setImage(boolean) and read by isImage(); defaults to false.
     */
    private boolean isImage;

    /**
     * Starts null and is not derived from image1 to image3; only setImageList fills it.
     */
    private List<String> imageList;

    /**
     * Never returns null: a missing list yields a new empty ArrayList, but that list is not
     * stored, so items added to it are lost; call setImageList to keep them.
     */
    public List<String> getImageList() {
        return imageList == null ? new ArrayList<>() : imageList;
    }


    /**
     * A plain int with no range check in this class; it is 0 until setLevelNum is called.
     */
    private int levelNum;

    public int getLevelNum() {
        return levelNum;
    }

    public Integer getPrice() {
        return price;
    }

    /**
     * price and quantity are boxed and may be null, so callers must check them before doing
     * arithmetic.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * totalAmount is stored as given and is not computed from price times quantity; for example,
     * price 5 and quantity 3 leave it null unless setTotalAmount(15) is called.
     */
    public Integer getTotalAmount() {
        return totalAmount;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Defaults to false; setShowCategory3 is its only writer here.
     */
    private boolean isShowCategory3;

    public boolean isImage() {
        return isImage;
    }

    public boolean isShowCategory3() {
        return isShowCategory3;
    }

    public boolean isShowType2() {
        return isShowType2;
    }

    public boolean isShowType3() {
        return isShowType3;
    }

    public void setAssetCategory1Id(Integer assetCategory1Id) {
        this.assetCategory1Id = assetCategory1Id;
    }

    public void setAssetCategory1Name(String assetCategory1Name) {
        this.assetCategory1Name = assetCategory1Name;
    }

    public void setAssetCategory2Id(Integer assetCategory2Id) {
        this.assetCategory2Id = assetCategory2Id;
    }

    public void setAssetCategory2Name(String assetCategory2Name) {
        this.assetCategory2Name = assetCategory2Name;
    }

    public void setAssetCategory3Id(Integer assetCategory3Id) {
        this.assetCategory3Id = assetCategory3Id;
    }

    public void setAssetCategory3Name(String assetCategory3Name) {
        this.assetCategory3Name = assetCategory3Name;
    }

    public void setAssetCategoryCode(String assetCategoryCode) {
        this.assetCategoryCode = assetCategoryCode;
    }

    public void setAssetCategoryId(Integer assetCategoryId) {
        this.assetCategoryId = assetCategoryId;
    }

    public void setAssetCategoryName(String assetCategoryName) {
        this.assetCategoryName = assetCategoryName;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetSerialNo(String assetSerialNo) {
        this.assetSerialNo = assetSerialNo;
    }

    public void setCategory1Id(Integer category1Id) {
        this.category1Id = category1Id;
    }

    public void setCategory1Name(String category1Name) {
        this.category1Name = category1Name;
    }

    public void setCategory2Id(Integer category2Id) {
        this.category2Id = category2Id;
    }

    public void setCategory2Name(String category2Name) {
        this.category2Name = category2Name;
    }

    public void setCategory3Id(Integer category3Id) {
        this.category3Id = category3Id;
    }

    public void setCategory3Name(String category3Name) {
        this.category3Name = category3Name;
    }

    /**
     * Replaces the list reference directly, so passing null discards the empty default and later
     * getConsumeType1 calls return null.
     */
    public void setConsumeType1(List<ConsumeAssetBean> consumeType1) {
        this.consumeType1 = consumeType1;
    }

    public void setConsumeType2(List<ConsumeAssetBean> consumeType2) {
        this.consumeType2 = consumeType2;
    }

    public void setConsumeType3(List<ConsumeAssetBean> consumeType3) {
        this.consumeType3 = consumeType3;
    }

    public void setCostCategory(String costCategory) {
        this.costCategory = costCategory;
    }

    /**
     * Despite its name, setImage sets the isImage flag and touches neither the image strings nor
     * imageList.
     */
    public void setImage(boolean image) {
        isImage = image;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    /**
     * Stores the caller's list reference; getImageList then returns that same list.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The bean-style setter names drop the is- prefix of the flag fields, so setShowCategory3
     * writes isShowCategory3.
     */
    public void setShowCategory3(boolean showCategory3) {
        isShowCategory3 = showCategory3;
    }

    public void setShowType2(boolean showType2) {
        isShowType2 = showType2;
    }

    public void setShowType3(boolean showType3) {
        isShowType3 = showType3;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
