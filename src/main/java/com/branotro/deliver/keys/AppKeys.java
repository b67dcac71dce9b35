/*
 * Holds the string key names for user, team, address, merchant, banner, transfer and initial
 * objects. Each key is a public static String with a fixed value.
 */
package com.branotro.deliver.keys;

public class AppKeys {
    public static String userObjKey = "USER_OBJ";
    public static String teamObjKey = "TEAM_OBJ";
    public static String teamAddressKey = "TEAM_ADDRESS";
    public static String merchantIdKey = "merchantId";
    public static String todayKey = "today";
    public static String webKey = "web";
    public static String initialObjKey = "INITIAL_OBJ";
    public static String transferObjKey = "TRANSFER_OBJ";
    public static String activeBannerKey = "ACTIVE_BANNER";
}
