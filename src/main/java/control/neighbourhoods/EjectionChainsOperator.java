package control.neighbourhoods;

import Entity.CityDemand;
import Entity.Route;
import Entity.Solution;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Цепочка выталкиваний: заказанный спрос a переходит из маршрута r1 в маршрут r2,
 * выталкивая заказанный спрос b в третий маршрут r3.
 * */
public class EjectionChainsOperator extends AbstractOperator {
	/**
	 * Returns the solution with the most profitable chain applied, or null when no chain gives a
	 * profit above 1e-10. A chain that overloads r2 or r3 is ruled out by NEGATIVE_INFINITY.
	 */
	@Override
	Solution move(Solution s) {
		double bestProfit = 0.0;
		Solution solution = new Solution(s.getRoutes(), s.getProblem());
		List<Route> routes = Lists.newArrayList(solution.getRoutes());
		double[] insertingProfits = new double[routes.size()];
		CityDemand best_a = null, best_b = null;
		Route bestRoute1 = null, bestRoute2 = null, bestRoute3 = null;
		for (Route r2 : routes)
			for (CityDemand b : r2.getCityDemands()) {
				// Moving b into r3 does not depend on a, so it is priced once for every r3.
				for (int k = 0; k < routes.size(); k++)
					insertingProfits[k] = routes.get(k).equals(r2) ? Double.NEGATIVE_INFINITY
							: routes.get(k).getRemoveAndInsertProfit(null, b);
				for (Route r1 : routes) {
					if (r1.equals(r2))
						continue;
					for (CityDemand a : r1.getCityDemands()) {
						double profit12 = r1.getRemovingProfit(a) + r2.getRemoveAndInsertProfit(b, a);
						for (int k = 0; k < routes.size(); k++) {
							double profit = profit12 + insertingProfits[k];
							if (profit - bestProfit > 1e-10 && !routes.get(k).equals(r1)) {
								bestProfit = profit;
								best_a = a;
								best_b = b;
								bestRoute1 = r1;
								bestRoute2 = r2;
								bestRoute3 = routes.get(k);
							}
						}
					}
				}
			}
		if (bestProfit > 1e-10) {
			bestRoute1.remove(best_a);
			if (bestRoute1.isEmpty())
				solution.getRoutes().remove(bestRoute1);
			bestRoute2.remove(best_b);
			bestRoute2.insertInTheBestPos(best_a);
			bestRoute3.insertInTheBestPos(best_b);
			return solution;
		}
		return null;
	}
}
