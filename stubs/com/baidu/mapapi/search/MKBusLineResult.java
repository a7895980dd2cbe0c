/*
 * Stand-in for the Baidu map SDK's MKBusLineResult, the answer of a bus line search. The stand-in MKSearch never
 * runs such a search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
