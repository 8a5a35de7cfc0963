/*
 * For each city index from 1 upward, takes the city's demand out of every route and spreads it
 * over several routes that lack the city. Each candidate route has some spare capacity, but less
 * than the demand. A fresh copy of the solution is unsplit and has the city removed, and candidate
 * routes are ranked by insertion cost per unit of residual capacity. greedySolver picks routes in
 * that order until the demand is covered. The copy with the largest positive profit is kept, and
 * the city is reinserted into its chosen routes, which belong to that copy.
 */
package control.neighbourhoods;

import Entity.Problem;
import Entity.Route;
import Entity.Solution;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * k заказ может быть обслужен многими автомобилями.
 * Профит = сумма 1-ой части, стоящие отдельно и еще из 1-ого вместе.
 * Сумма издержек формирования (вычесть).
 * */
public class KSplitOperator extends AbstractOperator {

	private class RouteItem implements Comparable<RouteItem> {
		public Route r;
		public int resCapacity;
		public double insertionCost;
		public RouteItem(Route r, int _resCapacity, double _insertionCost) {
			this.r = r;
			this.resCapacity = _resCapacity;
			this.insertionCost = _insertionCost;
		}
		@Override
		public int compareTo(RouteItem item2) {
			// resCapacity is above zero for every item built in move. Equal ratios keep the order in
			// which the items were added.
			return Double.valueOf(insertionCost/resCapacity).compareTo(Double.valueOf(item2.insertionCost/item2.resCapacity));
		}
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(this.r.toString());
			sb.append("\n");
			return sb.toString();
		}
	}

	/**
	 * Жадное решение: маршруты берутся по возрастанию стоимости вставки на единицу остаточной вместимости.
	 * @return profit
	 * */
	public double greedySolver(int cityId, double removingProfit, List<RouteItem> items, List<RouteItem> resultList, Problem p) {
		int servedDemand = p.getDemand(cityId);
		double profit = removingProfit;
		for (RouteItem item : items) {
			if (servedDemand <= 0)
				break;
			servedDemand -= item.resCapacity;
			profit -= item.insertionCost;
			resultList.add(item);
		}
		return profit;
	}

	@Override
	public Solution move(Solution s) {
		double bestProfit = 0.0;
		List<RouteItem> bestList = null;
		int bestCity = 0;
		Solution reconstructedSolution = null;
		for (int i = 1; i < s.getProblem().getN(); i++) {
			Solution clone = new Solution(s.getRoutes(), s.getProblem());
			clone.unsplit();
			int demand = s.getProblem().getDemand(i);
			double removingProfit = 0.0;
			List<Route> possibleRoutes = Lists.newArrayList();
			int sumResCap = 0;
			List<Route> emptyRoutes = Lists.newLinkedList();
			for (Route r : clone.getRoutes()) {
				int position = r.getPos(i);
				if (position != -1) {
					removingProfit += r.getRemovingProfitAndRemove(position);
					if (r.isEmpty())
						emptyRoutes.add(r);
				}
				// Routes that still hold the city are skipped. Routes that could take the whole
				// demand alone are excluded, so only real splits are tried.
				if (position == -1 && r.getResCapacity() > 0 && r.getResCapacity() < demand) {
					sumResCap += r.getResCapacity();
					possibleRoutes.add(r);
				}
			}
			for (Route r : emptyRoutes)
				clone.getRoutes().remove(r);
			List<RouteItem> routesForKnapsack = Lists.newArrayList();
			// Routes are ranked only when their spare capacity together covers the demand, so
			// greedySolver can always serve it fully.
			if (sumResCap >= s.getProblem().getDemand(i)) {
				for (Route route : possibleRoutes) {
					RouteItem routeItem = new RouteItem(route, route.getResCapacity(), route.getInsertingCost(i));
					routesForKnapsack.add(routeItem);
				}				
				Collections.sort(routesForKnapsack);
				List<RouteItem> resultList = Lists.newLinkedList();
				double profit = greedySolver(i, removingProfit, routesForKnapsack, resultList, s.getProblem());
				if (profit > bestProfit) {
					bestProfit = profit;
					bestList = resultList;
					bestCity = i;
					reconstructedSolution = clone;
				}
			}
		}
		if (reconstructedSolution != null) {
			int q_i = s.getProblem().getDemand(bestCity);
			for (RouteItem item : bestList) {
				if (q_i == 0)
					break;
				// Each route gets at most its residual capacity, so the example above inserts 4, 5
				// and then the remaining 1.
				int toInsert = Math.min(q_i, item.resCapacity);
				item.r.insertInTheBestPos(bestCity, toInsert);
				q_i -= toInsert;
			}
			return reconstructedSolution;
		}
		return null;
	}
}
