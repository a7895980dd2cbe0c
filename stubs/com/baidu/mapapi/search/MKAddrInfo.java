/*
 * Stand-in for the Baidu map SDK's MKAddrInfo, the answer of an address search. The stand-in MKSearch never
 * runs such a search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKAddrInfo {
}
