/*
 * Stand-in for the Baidu map SDK's MKPoiResult, the answer of a place search. The stand-in MKSearch never
 * runs such a search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKPoiResult {
}
