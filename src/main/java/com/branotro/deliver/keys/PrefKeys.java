/*
 * Key names for the stored login token and user name.
 */
package com.branotro.deliver.keys;

public class PrefKeys {
    public static String tokenKey="TOKEN";
    public static String userNameKey="userName";
}
