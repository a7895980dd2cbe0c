/*
 * Turns map route search results into TransPlan lists. Driving results become one entry per step
 * of the first route, and transit results become one entry per plan with its line tips joined.
 */
package unnamed;

import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.zx.chayejiaoyipingtai2016011200003.entity.TransPlan;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanParser {
	private List<TransPlan> drivingPlans;
	private List<TransPlan> transitPlans;

	/**
	 * Only plan 0 and route 0 are read, and each step's text fills one TransPlan's content. The
	 * same list object is cleared and refilled on every call, so a list returned earlier changes
	 * too.
	 */
	public List<TransPlan> parseDrivingRoute(MKDrivingRouteResult res) {
		if (drivingPlans == null) {
			drivingPlans = new ArrayList<TransPlan>();
		}
		drivingPlans.clear();
		
		for (int i = 0; i < res.getPlan(0).getRoute(0).getNumSteps(); i++) {
			TransPlan plan = new TransPlan();
			plan.setContent(res.getPlan(0).getRoute(0).getStep(i).getContent());
			drivingPlans.add(plan);
		}
		
		return drivingPlans;
	}

	public List<TransPlan> parseTransitRoute(MKTransitRouteResult res) {
		if (transitPlans==null) {
			transitPlans = new ArrayList<TransPlan>();
		}
		transitPlans.clear();
		
		for(int i = 0;i < res.getNumPlan();i++){
			StringBuffer buffer = new StringBuffer();
			TransPlan plan = new TransPlan();
			plan.setTitle(res.getPlan(i).getContent());
			// Tips are joined with commas and no separator before the first: tips "A", "B", "C"
			// give "A,B,C", and a plan with no lines gets empty content.
			for (int j=0;j<res.getPlan(i).getNumLines();j++) {
				if (j==0) {
					buffer.append(res.getPlan(i).getLine(j).getTip());
				}else{
					buffer.append(","+res.getPlan(i).getLine(j).getTip());
				}
				
			}
			plan.setContent(buffer.toString());
			transitPlans.add(plan);
		}
		return transitPlans;
	}
}
