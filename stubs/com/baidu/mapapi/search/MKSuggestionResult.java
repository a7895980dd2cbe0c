/*
 * Stand-in for the Baidu map SDK's MKSuggestionResult, the answer of a suggestion search. The stand-in MKSearch never
 * runs such a search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
