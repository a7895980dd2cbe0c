/* The newest app version the server offers. */
package com.zx.chayejiaoyipingtai2016011200003.entity;

public class VersionInfo {
}
