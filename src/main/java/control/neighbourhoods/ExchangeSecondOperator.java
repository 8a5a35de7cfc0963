/*
 * Finds and applies the single best exchange between one demand entry of one route and two
 * adjacent entries of another route. move scans every (route1, i, route2, j) combination and calls
 * calcExchange, which prices the exchange from distances without changing any route. It keeps the
 * largest gain, and makeExchange then edits both routes using the same split by demands, so the
 * two methods must stay in step. When no gain is positive, move returns null.
 */
package control.neighbourhoods;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Solution;

/**
 * Обмен заказанного спроса одной позиции маршрута 1
 * на заказанный спрос двух соседних позиций маршрута 2.
 * */
public class ExchangeSecondOperator extends AbstractOperator {
	/**
	 * Gains must beat the current best by more than 1e-10, so ties keep the first pair found.
	 * Because bestProfit starts at 0, a zero or negative gain is never chosen.
	 */
	@Override
	// s - неоптимизированное решение.
	Solution move(Solution s) {
		Problem p = s.getProblem();
		double bestProfit = 0.0;
		Solution solution = new Solution(s.getRoutes(), s.getProblem());
		int best_i = 0, best_j = 0;
		Route bestRoute1 = null, bestRoute2 = null;
		for (Route route1 : solution.getRoutes())
			for (int i = 0; i < route1.getCityDemands().size(); i++)
				for (Route route2 : solution.getRoutes())
					if (!route1.equals(route2) && route2.getCityDemands().size() >= 2)
						for (int j = 0; j < route2.getCityDemands().size() - 1; j++) {
							double profit = calcExchange(p, i, j, route1, route2);
							if (profit - bestProfit > 1e-10) {
								bestProfit = profit;
								best_i = i;
								best_j = j;
								bestRoute1 = route1;
								bestRoute2 = route2;
							}
						}
		if (bestProfit > 1e-10) {
			makeExchange(p, best_i, best_j, bestRoute1, bestRoute2);
			return solution;
		}
		return null;
	}

	/**
	 * Расчитывает профит от операции между id-позицией1 заказанного спроса сsid-позиции1 в
	 * маршруте 1 и между id-позицией2 и id-позицией2+1 заказанного спроса с sid-позицией2 в маршруте2.
	 * @param pos_i позиция заказанного спроса i в маршруте r1.
	 * @param pos_j позиция заказанного спроса j в маршруте r2.
	 * @return величина профита.
	 */
	private double calcExchange(Problem p, int pos_i, int pos_j, Route r1, Route r2) {
		double profit = 0.0;
		CityDemand cd_i = r1.getCityDemands().get(pos_i);
		CityDemand cd_j = r2.getCityDemands().get(pos_j);
		CityDemand cd_k = r2.getCityDemands().get(pos_j + 1);
		int predessor_i = r1.getPredessor(pos_i);
		int predessor_j = r2.getPredessor(pos_j);
		int successor_i = r1.getSuccessor(pos_i);
		int successor_j = r2.getSuccessor(pos_j);
		int successor_k = r2.getSuccessor(pos_j + 1);
		/** Вычисляем прирост или убыль профита от операции объединения/разделения.*/
		if (cd_i.getDemand() > cd_j.getDemand() + cd_k.getDemand()) {
			profit = p.getDist(predessor_j, cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_k)
					- p.getDist(predessor_j, cd_i.getId())
					- p.getDist(cd_i.getId(), successor_k);
			double insertionCostBefore = -p.getDist(predessor_i, cd_i.getId())
					+ p.getDist(predessor_i, cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), cd_i.getId());
			double insertionCostAfter = -p.getDist(cd_i.getId(), successor_i)
					+ p.getDist(cd_i.getId(), cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_i);
			profit -= insertionCostBefore < insertionCostAfter ? insertionCostBefore : insertionCostAfter;
		} else if (cd_i.getDemand() < cd_j.getDemand() + cd_k.getDemand() && cd_i.getDemand() > cd_j.getDemand()) {
			profit += p.getDist(predessor_j, cd_j.getId())
					+ p.getDist(cd_j.getId(), successor_j)
					- p.getDist(predessor_j, cd_i.getId())
					- p.getDist(cd_i.getId(), successor_j);
			profit += p.getDist(predessor_i, cd_i.getId())
					+ p.getDist(cd_i.getId(), successor_i);
			double insertionCostBefore = p.getDist(predessor_i, cd_k.getId())
					+ p.getDist(cd_k.getId(), cd_j.getId())
					+ p.getDist(cd_j.getId(), successor_i);
			double insertionCostAfter = p.getDist(predessor_i, cd_j.getId()) + p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_i);
			profit -= insertionCostBefore < insertionCostAfter ? insertionCostBefore : insertionCostAfter;
		} else if (cd_i.getDemand() == cd_j.getDemand() + cd_k.getDemand()) {
			profit = p.getDist(predessor_j, cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_k)
					- p.getDist(predessor_j, cd_i.getId())
					- p.getDist(cd_i.getId(), successor_k);
			profit += p.getDist(predessor_i, cd_i.getId())
					+ p.getDist(cd_i.getId(), successor_i)
					- p.getDist(predessor_i, cd_j.getId())
					- p.getDist(cd_j.getId(), cd_k.getId())
					- p.getDist(cd_k.getId(), successor_i);
		}
		return profit;
	}

	/**
	 * The case is derived again from current demands, and every position refers to the lists
	 * before any edit.
	 */
	private void makeExchange(Problem p, int pos_i, int pos_j, Route r1, Route r2) {
		CityDemand cd_i = r1.getCityDemands().get(pos_i);
		CityDemand cd_j = r2.getCityDemands().get(pos_j);
		CityDemand cd_k = r2.getCityDemands().get(pos_j + 1);
		if (cd_i.getDemand() > cd_j.getDemand() + cd_k.getDemand()) {
			r2.remove(pos_j);
			// The second removal drops k, which has shifted into pos_j.
			r2.remove(pos_j);
			r2.insert(pos_j, new CityDemand(cd_i.getId(), cd_j.getDemand() + cd_k.getDemand()));
			int predessor_i = r1.getPredessor(pos_i);
			int successor_i = r1.getSuccessor(pos_i);
			double insertionCostBefore = -p.getDist(predessor_i, cd_i.getId())
					+ p.getDist(predessor_i, cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), cd_i.getId());
			double insertionCostAfter = -p.getDist(cd_i.getId(), successor_i)
					+ p.getDist(cd_i.getId(), cd_j.getId())
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_i);
			if (insertionCostBefore < insertionCostAfter) {
				// Inserting k and then j at one index gives j, k, i, which is the path priced as
				// insertionCostBefore. The else branch gives i, j, k.
				r1.insert(pos_i, cd_k);
				r1.insert(pos_i, cd_j);
			} else {
				r1.insert(pos_i + 1, cd_k);
				r1.insert(pos_i + 1, cd_j);
			}
			// For demands 10, 3, 4, r1 keeps i with 3 beside j 3 and k 4, so its load stays 10,
			// while r2 gets i with 7.
			cd_i.setDemand(cd_i.getDemand() - cd_j.getDemand() - cd_k.getDemand());
		} else if (cd_i.getDemand() < cd_j.getDemand() + cd_k.getDemand() && cd_i.getDemand() > cd_j.getDemand()) {
			r1.remove(pos_i);
			r2.remove(pos_j);
			r1.insert(pos_i, cd_j);
			r2.insert(pos_j, cd_i);
			int demand_k = cd_k.getDemand();
			// For demands 5, 3, 4, k keeps 4 - 5 + 3 = 2 in r2, and r1 gets j with 3 plus a new k
			// entry with 5 - 3 = 2, so both route loads are unchanged.
			cd_k.setDemand(demand_k - cd_i.getDemand() + cd_j.getDemand());
			/**
			 * Находим лучшую позицию для вставки cd_k в маршрут r1, в который вставлен cd_j.
			 * */
			int predessor_j = r1.getPredessor(cd_j);
			int successor_j = r1.getSuccessor(cd_j);
			double insertionCostBefore = -p.getDist(predessor_j, cd_j.getId())
					+ p.getDist(predessor_j, cd_k.getId())
					+ p.getDist(cd_k.getId(), cd_j.getId());
			double insertionCostAfter = -p.getDist(cd_j.getId(), successor_j)
					+ p.getDist(cd_j.getId(), cd_k.getId())
					+ p.getDist(cd_k.getId(), successor_j);
			// Этап вставки заказанного спроса с уменьшенным кол-вом.
			CityDemand cdToInsert = new CityDemand(cd_k.getId(), cd_i.getDemand() - cd_j.getDemand());
			if (insertionCostBefore < insertionCostAfter)
				r1.insert(pos_i, cdToInsert);
			else
				r1.insert(pos_i + 1, cdToInsert);
			// Конец этапа.
		} else if (cd_i.getDemand() == cd_j.getDemand() + cd_k.getDemand()) {
			r1.remove(pos_i);
			r2.remove(pos_j);
			r2.remove(pos_j);
			r1.insert(pos_i, cd_k);
			r1.insert(pos_i, cd_j);
			r2.insert(pos_j, cd_i);
		}
	}
}
