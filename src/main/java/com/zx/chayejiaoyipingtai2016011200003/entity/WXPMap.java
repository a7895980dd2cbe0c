/*
 * Holds five string settings, each reachable only through its own getter and setter, with no
 * checks or defaults, so every value stays null until it is set.
 */
package com.zx.chayejiaoyipingtai2016011200003.entity;

/**
 * Plain mutable bean: nothing here reads these values, and a setter accepts any string, including
 * null or empty, and replaces the old value without trace.
 */
public class WXPMap {

    private String weixin_APP_ID;
    private String weixin_PARTNER;
    private String weixin_APP_KEY;
    private String weixin_APP_SECRET;
    private String weixin_PARTNER_KEY;

    public String getWeixin_PARTNER_KEY() {
        return weixin_PARTNER_KEY;
    }

    public void setWeixin_PARTNER_KEY(String weixin_PARTNER_KEY) {
        this.weixin_PARTNER_KEY = weixin_PARTNER_KEY;
    }

    public String getWeixin_APP_SECRET() {
        return weixin_APP_SECRET;
    }

    public void setWeixin_APP_SECRET(String weixin_APP_SECRET) {
        this.weixin_APP_SECRET = weixin_APP_SECRET;
    }

    public String getWeixin_APP_KEY() {
        return weixin_APP_KEY;
    }

    public void setWeixin_APP_KEY(String weixin_APP_KEY) {
        this.weixin_APP_KEY = weixin_APP_KEY;
    }

    public String getWeixin_PARTNER() {
        return weixin_PARTNER;
    }

    public void setWeixin_PARTNER(String weixin_PARTNER) {
        this.weixin_PARTNER = weixin_PARTNER;
    }

    public String getWeixin_APP_ID() {
        return weixin_APP_ID;
    }

    public void setWeixin_APP_ID(String weixin_APP_ID) {
        this.weixin_APP_ID = weixin_APP_ID;
    }
}
