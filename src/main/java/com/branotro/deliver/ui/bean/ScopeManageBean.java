/*
 * Holds a site code, a name and a scopeManage string, set all at once by the three-argument
 * constructor or one at a time through the setters.
 */
package com.branotro.deliver.ui.bean;

public final class ScopeManageBean {
    private String siteCode;
    private String name;
    private String scopeManage;

    public String getName() {
        return name;
    }

    public String getScopeManage() {
        return scopeManage;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScopeManage(String scopeManage) {
        this.scopeManage = scopeManage;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * toString prints only siteCode and name, so the scopeManage value does not appear in the
     * text.
     */
    @Override
    public String toString() {
        return "SiteByZoneBean{" + "siteCode='" + siteCode + '\'' + ", name='" + name + '\'' + '}';
    }

    /**
     * This is the only constructor, so the class cannot be created without arguments.
     */
    public ScopeManageBean(String siteCode, String name, String scopeManage) {
        this.siteCode = siteCode;
        this.name = name;
        this.scopeManage = scopeManage;
    }
}
