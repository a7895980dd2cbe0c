/*
 * Stand-in for the Baidu map SDK's MKWalkingRouteResult, the answer of a walking route search. The stand-in MKSearch never
 * runs such a search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
