/*
 * Holds the site building name and site code shown in the JSON sample, with plain accessors. Both
 * fields stay null until they are set.
 */
package com.branotro.deliver.ui.bean;

// 指定场向基站的信息
public class TeamAccessBean extends BaseBean {

  /**
   * {\"siteBuildingName\":\"测试点pppp\",\"siteCode\":\"07001316\"}
   */
  private String siteBuildingName;
  private String siteCode;

  public String getSiteBuildingName() {
    return siteBuildingName;
  }

  public String getSiteCode() {
    return siteCode;
  }

  public void setSiteBuildingName(String siteBuildingName) {
    this.siteBuildingName = siteBuildingName;
  }

  public void setSiteCode(String siteCode) {
    this.siteCode = siteCode;
  }
}
