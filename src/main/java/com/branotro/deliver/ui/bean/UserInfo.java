/*
 * Holds the signed-in user's profile as a Serializable object. It keeps an access token, a role,
 * ids, personal details, three boolean flags, and string lists of roles, perms and modules. The
 * public constants are fixed string keys grouped by the prefixes perms_, role_ and modules_,
 * echoing the three list names, but this class never reads them itself. It is built either empty
 * or from token, role, merchantId and userId, with everything else filled through setters.
 */
package com.branotro.deliver.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 主要用于存储登录后的用户信息
 */
public final class UserInfo implements Serializable {

  /**
   * The values mix casing styles, such as rideMonitor beside OverspeedFine. String.equals and
   * List.contains are case-sensitive, so a key copied with different case will not match.
   */
  public static final String perms_rideMonitor = "rideMonitor"; // 骑行监控权限
  public static final String perms_over_speed_fine = "OverspeedFine";// 超速罚款权限
  public static final String perms_deliverWallet = "deliverWallet"; //送货钱包
  public static final String perms_deliverContract = "deliverContract"; // 签约管理
  public static final String perms_deliverMerchant = "deliverMerchant";// 签约商家管理
  public static final String perms_deliverSolution = "deliverSolution";// 配送方案管理
  public static final String perms_deliverSch = "deliverSchedule";// 排班
  public static final String perms_deliverTeam = "deliverTeam";
  public static final String perms_deliveryLivetoday = "deliveryLivetoday";// 今日数据
  public static final String perms_RouteLottery = "RouteLottery";
  public static final String perms_delivery_sort_pointing = "deliverySortPointing"; // 配送线路分拣指派
  public static final String perms_EmptyBoxSearch = "EmptyBoxSearch";
  public static final String perms_create_pickup_point = "createPickupPoint";// 创建自提点
  public static final String perms_SalaryAdjustGet =
      "SalaryAdjustGet";       // 骑手薪资申请权限, 这个是展示
  public static final String perms_SalaryAdjustApply =
      "SalaryAdjustApply";   // 骑手薪资申请,这个是申请按钮
  public static final String perms_deliverReportData = "deliverReportData";// 配送数据
  public static final String perms_deliverTemperature = "deliverTemperature";// 配送温度
  public static final String perms_virtual_delivery = "virtualDelivery";// 虚拟取货配送
  public static final String perms_DeliverJobClock = "DeliverJobClock";// 打卡
  public static final String perms_bindCycleAndBatteryID =
      "bindCycleAndBatteryID";// 绑定车辆与电池ID
  public static final String perms_bindBatteryID = "bindBatteryID";// 绑定电池ID
  public static final String perms_DeliverJobClockQR =
      "DeliverJobClockQR";// 扫码打卡
  public static final String perms_DeliverFinanceCostCreate="DeliverFinanceCostCreate";// 生成费用单
  public static final String perms_DeliverFinanceCostApply="DeliverFinanceCostApply";// 审核费用单
  public static final String perms_DeliverFinanceCostAbandon="DeliverFinanceCostAbandon";// 取消费用单
  public static final String perms_DeliverFinanceCost="DeliverFinanceCost";// 查询财务费用单
  public static final String perms_VehicleUserBind="VehicleUserBind";
  public static final String perms_DeliverOperation="DeliverOperation";

  /**
   * role_ values are bare strings, and nothing here ties them to the single role field or to the
   * roles list. Which of the two holds them is decided outside this class.
   */
  public static final String role_cateringRider = "cateringRider";// 领班
  public static final String role_deliverOperator = "deliverOperator";// 配送员
  public static final String role_deliverRider = "deliverRider";// 骑手
  public static final String role_deliverAdmin = "deliverAdmin";// 管理员
  public static final String role_onSiteAfterSales = "onSiteAfterSales";// 售后
  public static final String role_assistant = "assistant";// 助理
  public static final String role_sorter = "sorter";
  public static final String modules_vehicle = "vehicle";
  public static final String modules_solution = "solution"; // 送货方案
  public static final String modules_banner = "banner";
  public static final String modules_merchant = "merchant"; // 商户
  public static final String modules_team = "team"; // 车队
  public static final String modules_operation = "operation"; // 操作记录
  public static final String modules_my_data = "mydata"; // 我的数据
  /**
   * mytime and mytimes are distinct keys. List.contains matches whole strings, so neither one
   * matches the other.
   */
  public static final String modules_my_time = "mytime"; // 我的考核
  public static final String modules_my_times= "mytimes"; // 我的考核（派送数对应的考核）
  public static final String modules_recycle = "recycle"; // 盲区回收
  public static final String modules_ticket = "ticket"; // 卡券
  public static final String modules_ap_site= "apsite";
  public static final String modules_contract = "contract";
  public static final String modules_monitor = "monitor";
  public static final String modules_car_bind = "carbind";
  public static final String modules_frame = "frame";
  public static final String modules_car_battery = "carbattery";
  public static final String modules_line = "line";
  public static final String modules_corrupt = "corrupt";
  public static final String modules_manual = "manual";
  public static final String modules_forfeit = "forfeit";
  /**
   * Unset state defaults here: object fields are null, the ints are 0 and the booleans are false.
   */
  private String accessToken;
  private String role;
  /**
   * merchantId and userId are primitive ints that read 0 until set. bizZoneId is an Integer that
   * can be null, so callers that unbox it need a null check.
   */
  private int merchantId;
  private int userId;
  private Integer bizZoneId;
  
  private String roleName;
  private String name;
  private String jobType;
  private String identityCard;
  private String address;
  private String mobile;
  private boolean signedJobContract;
  private boolean confirmedIdentity;
  private boolean mobileAuth;
  /**
   * The three lists are stored and returned as given, with no copy and no null guard. getRoles,
   * getPerms and getModules return null if the setter was never called, and changes made through a
   * returned list show up in this object.
   */
  private List<String> roles;
  /**
   * Java serialization writes each list's actual object, so any list passed to a setter must
   * itself be serializable, as ArrayList is. Otherwise writing UserInfo fails.
   */
  private List<String> perms;
  private List<String> modules;
  
  public String getAccessToken() {
    return accessToken;
  }

  public String getAddress() {
    return address;
  }

  public String getIdentityCard() {
    return identityCard;
  }

  public String getJobType() {
    return jobType;
  }

  public int getMerchantId() {
    return merchantId;
  }

  public String getMobile() {
    return mobile;
  }

  public List<String> getModules() {
    return modules;
  }

  public String getName() {
    return name;
  }

  public List<String> getPerms() {
    return perms;
  }

  public String getRole() {
    return role;
  }

  public String getRoleName() {
    return roleName;
  }

  public List<String> getRoles() {
    return roles;
  }

  public int getUserId() {
    return userId;
  }

  public boolean isConfirmedIdentity() {
    return confirmedIdentity;
  }

  public boolean isMobileAuth() {
    return mobileAuth;
  }

  public boolean isSignedJobContract() {
    return signedJobContract;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setConfirmedIdentity(boolean confirmedIdentity) {
    this.confirmedIdentity = confirmedIdentity;
  }

  public void setIdentityCard(String identityCard) {
    this.identityCard = identityCard;
  }

  public void setJobType(String jobType) {
    this.jobType = jobType;
  }

  public void setMerchantId(int merchantId) {
    this.merchantId = merchantId;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMobileAuth(boolean mobileAuth) {
    this.mobileAuth = mobileAuth;
  }

  public void setModules(List<String> modules) {
    this.modules = modules;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPerms(List<String> perms) {
    this.perms = perms;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setRoles(List<String> roles) {
    this.roles = roles;
  }

  public void setSignedJobContract(boolean signedJobContract) {
    this.signedJobContract = signedJobContract;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public Integer getBizZoneId() {
    return bizZoneId;
  }

  public void setBizZoneId(Integer bizZoneId) {
    this.bizZoneId = bizZoneId;
  }

  /**
   * Prints accessToken, role and merchantId only, and quotes merchantId like a string even though
   * it is an int.
   */
  @Override
  public String toString() {
    return "UserInfo{" + "accessToken='" + accessToken + '\'' + ", role='" + role + '\''
        + ", merchantId='" + merchantId + '\'' + '}';
  }

  /**
   * Sets four fields only. The profile details, flags, bizZoneId and all three lists stay at their
   * defaults (null, or false) until their setters run.
   */
  public UserInfo(String accessToken, String role, int merchantId, int userId) {
    this.accessToken = accessToken;
    this.role = role;
    this.merchantId = merchantId;
    this.userId = userId;
  }

  /**
   * Empty constructor for building the object field by field through the setters.
   */
  public UserInfo() {
  }
}
