/*
 * Holds one cost line item as a plain mutable bean: asset identity and category, three levels of
 * category ids and names, cost category, up to three image references, price, quantity, unit and
 * remark. Each field is read and written only through its matching getter and setter, and nothing
 * is validated or derived here.
 */
package com.branotro.deliver.module.http.params;

public class FinCostItems extends BaseParams{
	private String assetCategoryCode;
	private Integer assetCategoryId;
	private String assetCategoryName;
	/**			资产ID  */
	private Integer assetId;
	private String assetName;
	/**	资产编号   */
	private String assetSerialNo;
	/**
	 * The first-level category starts at id 1 with a fixed name, so a fresh instance already
	 * carries that pair, while the second and third levels stay null until set.
	 */
	private Integer category1Id=1;
	private String category1Name = "零星费用";
	/**	物料ID  */
	private Integer category2Id;
	private String category2Name;
	private Integer category3Id;
	private String category3Name;
	
	private String costCategory; //	string
	/**
	 * The three image fields are independent slots; nothing here requires them to be filled in
	 * order, so image2 may be set while image1 is still null.
	 */
	private String image1;
	private String image2;
	private String image3;
	/** 		金额, 单位为分 */
	private Integer price;
	/**
	 * quantity and price are separate Integers and no total is computed here; either can be null,
	 * so any product of the two must check for null before unboxing.
	 */
	private Integer quantity;	//	integer($int32)
	private String remark;
	private String unit;	//	string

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

	public Integer getPrice() {
		return price;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getRemark() {
		return remark;
	}

	public String getUnit() {
		return unit;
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

	/**
	 * Overwrites the default id 1; passing null clears it rather than restoring the default.
	 */
	public void setCategory1Id(Integer category1Id) {
		this.category1Id = category1Id;
	}

	/**
	 * Replacing the default name does not touch category1Id, so the two stay in step only if the
	 * caller sets both.
	 */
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

	public void setCostCategory(String costCategory) {
		this.costCategory = costCategory;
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

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
}
