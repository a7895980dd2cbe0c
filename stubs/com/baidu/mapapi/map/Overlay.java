/*
 * Stand-in for the Baidu map SDK's Overlay: the common type of the layers a MapView keeps.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
