/*
 * Stand-in for the Baidu map SDK's MKTransitRoutePlan: one transit plan between two points,
 * with a summary and its legs.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKTransitRoutePlan {
	private final GeoPoint start;
	private final GeoPoint end;
	private final String content;
	private final List<MKLine> lines;

	MKTransitRoutePlan(GeoPoint start, GeoPoint end, String content, List<MKLine> lines) {
		this.start = start;
		this.end = end;
		this.content = content;
		this.lines = lines;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public String getContent() {
		return content;
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int index) {
		return lines.get(index);
	}
}
