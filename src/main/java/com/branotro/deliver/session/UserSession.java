/*
 * Static accessors over the shared SpUtils instance that store the logged-in user's token,
 * account, user info, team, addresses, merchant id and a few flags under fixed keys. Many getters
 * are aliases that read the same stored value as another getter. For example, every address getter
 * except the initial and transfer ones returns the team address. Objects are saved with putObject
 * and read back with getObject under their own keys. Ids derived from the team read the saved team
 * on each call, so they change as soon as saveTeam stores a new one.
 */
package com.branotro.deliver.session;

import com.branotro.deliver.keys.PrefKeys;
import com.branotro.deliver.ui.bean.TeamListBean;
import com.branotro.deliver.ui.bean.UserInfo;
import com.branotro.deliver.ui.bean.virtual.CreateReceivingBean;
import com.branotro.deliver.utils.SpUtils;

/**
 * 登录用户的会话: 账号、令牌、用户信息、当前团队与地址, 持久化在 SpUtils 中
 */
public final class UserSession {

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_USER = "userInfo";
    private static final String KEY_TEAM = "team";
    private static final String KEY_TEAM_ADDRESS = "teamAddress";
    private static final String KEY_INITIAL_ADDRESS = "initialAddress";
    private static final String KEY_TRANSFER_ADDRESS = "transferAddress";
    private static final String KEY_MERCHANT = "merchantId";
    private static final String KEY_PRIVACY = "privacyAgreed";
    private static final String KEY_CLOSED_BANNER = "closedBanner";
    private static final String KEY_LAST_REPORT = "lastReportDate";
    private static final String KEY_SHOW_CLOUD = "showCloud";

    private UserSession() {
    }

    /**
     * SpUtils.getInstance is looked up on every call rather than kept in a field.
     */
    private static SpUtils sp() {
        return SpUtils.getInstance();
    }

    public static String getToken() {
        return sp().getString(PrefKeys.tokenKey);
    }

    public static void setToken(String token) {
        // A null token is stored as the empty string, so clearing with null and with "" write the
        // same value.
        sp().putString(PrefKeys.tokenKey, token == null ? "" : token);
    }

    /**
     * getAccessToken and setAccessToken use the same stored token as getToken and setToken.
     */
    public static String getAccessToken() {
        return getToken();
    }

    public static void setAccessToken(String accessToken) {
        setToken(accessToken);
    }

    public static String getAccount() {
        return sp().getString(KEY_ACCOUNT);
    }

    public static void setAccount(String account) {
        sp().putString(KEY_ACCOUNT, account);
    }

    /**
     * saveAccountNum, getLoginName and getUserName all go through the single account key.
     */
    public static void saveAccountNum(String account) {
        setAccount(account);
    }

    public static String getLoginName() {
        return getAccount();
    }

    public static String getUserName() {
        return getAccount();
    }

    public static UserInfo getUserInfo() {
        return sp().getObject(KEY_USER, UserInfo.class);
    }

    public static void setUserInfo(UserInfo userInfo) {
        sp().putObject(KEY_USER, userInfo);
    }

    public static UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static Integer getUserId() {
        UserInfo userInfo = getUserInfo();
        // Returns null when no user object is saved, instead of dereferencing it.
        return userInfo == null ? null : userInfo.getUserId();
    }

    public static int getMerchantId() {
        return sp().getInt(KEY_MERCHANT);
    }

    public static void setMerchantId(int merchantId) {
        sp().putInt(KEY_MERCHANT, merchantId);
    }

    public static TeamListBean getTeam() {
        return sp().getObject(KEY_TEAM, TeamListBean.class);
    }

    public static void saveTeam(TeamListBean team) {
        sp().putObject(KEY_TEAM, team);
    }

    public static TeamListBean getTeamInfo() {
        return getTeam();
    }

    public static int getTeamId() {
        TeamListBean team = getTeam();
        // Falls back to 0 when no team is saved or the team has no id, whereas getStoreId returns
        // null in both cases.
        return team == null || team.getTeamId() == null ? 0 : team.getTeamId();
    }

    public static int getBizZoneId() {
        TeamListBean team = getTeam();
        return team == null || team.getBizZoneId() == null ? 0 : team.getBizZoneId();
    }

    public static CreateReceivingBean getTeamAddress() {
        return sp().getObject(KEY_TEAM_ADDRESS, CreateReceivingBean.class);
    }

    public static void setTeamAddress(CreateReceivingBean address) {
        sp().putObject(KEY_TEAM_ADDRESS, address);
    }

    /**
     * getSortingPoint, getSelectedAddress, getCurrent and getAddressInfo all return this same team
     * address.
     */
    public static CreateReceivingBean getSortingPoint() {
        return getTeamAddress();
    }

    public static CreateReceivingBean getSelectedAddress() {
        return getTeamAddress();
    }

    public static CreateReceivingBean getCurrent() {
        return getTeamAddress();
    }

    public static CreateReceivingBean getAddressInfo() {
        return getTeamAddress();
    }

    public static CreateReceivingBean getInitialAddress() {
        return sp().getObject(KEY_INITIAL_ADDRESS, CreateReceivingBean.class);
    }

    public static void setInitialAddress(CreateReceivingBean address) {
        sp().putObject(KEY_INITIAL_ADDRESS, address);
    }

    public static CreateReceivingBean getTransferAddress() {
        return sp().getObject(KEY_TRANSFER_ADDRESS, CreateReceivingBean.class);
    }

    public static void setTransferAddress(CreateReceivingBean address) {
        sp().putObject(KEY_TRANSFER_ADDRESS, address);
    }

    /**
     * 用户所属的门店、站点、仓库等编号, 未设置时为 null
     */
    private static Integer getId(String key) {
        // A stored 0 is reported as null, so an id of 0 cannot be told apart from an unset one.
        int id = sp().getInt(key);
        return id == 0 ? null : id;
    }

    public static Integer getShopId() {
        // Nothing in this class writes the "shopId" or "siteId" keys, so their values come only
        // from other writers of SpUtils.
        return getId("shopId");
    }

    public static Integer getSiteId() {
        return getId("siteId");
    }

    /** 循环餐盒的门店、仓库、盘点单位都是当前配送队 (接口以 teamId 接收), 报损按其商圈 */
    public static Integer getStoreId() {
        // Unlike getTeamId, a missing team yields null rather than 0.
        return getTeam() == null ? null : getTeam().getTeamId();
    }

    public static Integer getWarehouseId() {
        return getStoreId();
    }

    public static Integer getOrgId() {
        return getStoreId();
    }

    /**
     * Returns the team's business zone id, or null with no saved team, while getBizZoneId returns
     * 0 in that case.
     */
    public static Integer getReportingId() {
        return getTeam() == null ? null : getTeam().getBizZoneId();
    }

    public static boolean isPrivacyAgreed() {
        // Defaults to false, so this stays false until setPrivacyAgreed(true) is called.
        return sp().getBoolean(KEY_PRIVACY, false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        sp().putBoolean(KEY_PRIVACY, agreed);
    }

    public static String getClosedBanner() {
        return sp().getString(KEY_CLOSED_BANNER);
    }

    public static void saveClosedBanner(String id) {
        sp().putString(KEY_CLOSED_BANNER, id);
    }

    public static String getLastReportDate() {
        return sp().getString(KEY_LAST_REPORT);
    }

    public static void setLastReportDate(String date) {
        sp().putString(KEY_LAST_REPORT, date);
    }

    public static void setShowCloud(String showCloud) {
        sp().putString(KEY_SHOW_CLOUD, showCloud == null ? "" : showCloud);
    }

    /**
     * 退出登录: 清除令牌、用户与团队, 保留账号与隐私协议
     */
    public static void clear() {
        setToken("");
        // The user, team and team address are overwritten with empty strings rather than removed.
        // The initial and transfer addresses, closed banner, last report date and cloud flag are
        // left as they are.
        sp().putString(KEY_USER, "");
        sp().putString(KEY_TEAM, "");
        sp().putString(KEY_TEAM_ADDRESS, "");
        // The merchant id goes back to 0, the same value getMerchantId would report for a reset
        // session.
        sp().putInt(KEY_MERCHANT, 0);
    }
}
