/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult: the transit plans between two nodes.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final List<MKTransitRoutePlan> plans;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end, List<MKTransitRoutePlan> plans) {
		this.start = start;
		this.end = end;
		this.plans = plans;
	}

	public int getNumPlan() {
		return plans.size();
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getEnd() {
		return end;
	}
}
