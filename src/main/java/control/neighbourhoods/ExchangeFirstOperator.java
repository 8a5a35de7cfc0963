package control.neighbourhoods;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Solution;

/**
 * Обмен заказанного спроса одной позиции маршрута 1
 * на заказанный спрос одной позиции маршрута 2.
 * */
public class ExchangeFirstOperator extends AbstractOperator {
	/**
	 * Returns the solution with the single most profitable exchange applied, or null when no pair
	 * gives a profit above 1e-10.
	 */
	@Override
	Solution move(Solution s) {
		Problem p = s.getProblem();
		double bestProfit = 0.0;
		Solution solution = new Solution(s.getRoutes(), s.getProblem());
		int best_i = 0, best_j = 0;
		Route bestRoute1 = null, bestRoute2 = null;
		for (Route route1 : solution.getRoutes())
			for (int i = 0; i < route1.getCityDemands().size(); i++)
				for (Route route2 : solution.getRoutes())
					if (!route1.equals(route2))
						for (int j = 0; j < route2.getCityDemands().size(); j++) {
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
	 * Profit of exchanging the delivery at pos_i of r1 with the delivery at pos_j of r2. When q_i
	 * > q_j, city i takes j's place in r2 with q_j and j joins r1 next to i, which keeps q_i - q_j.
	 * When q_i = q_j, i and j trade places. Otherwise the profit is 0, and the pair taken the other
	 * way round covers the move.
	 */
	private double calcExchange(Problem p, int pos_i, int pos_j, Route r1, Route r2) {
		double profit = 0.0;
		CityDemand cd_i = r1.getCityDemands().get(pos_i);
		CityDemand cd_j = r2.getCityDemands().get(pos_j);
		int predessor_i = r1.getPredessor(pos_i);
		int predessor_j = r2.getPredessor(pos_j);
		int successor_i = r1.getSuccessor(pos_i);
		int successor_j = r2.getSuccessor(pos_j);
		if (cd_i.getDemand() >= cd_j.getDemand()) {
			profit = p.getDist(predessor_j, cd_j.getId())
					+ p.getDist(cd_j.getId(), successor_j)
					- p.getDist(predessor_j, cd_i.getId())
					- p.getDist(cd_i.getId(), successor_j);
		}
		if (cd_i.getDemand() > cd_j.getDemand()) {
			profit -= Math.min(insertionCostBefore(p, predessor_i, cd_i, cd_j),
					insertionCostAfter(p, successor_i, cd_i, cd_j));
		} else if (cd_i.getDemand() == cd_j.getDemand()) {
			profit += p.getDist(predessor_i, cd_i.getId())
					+ p.getDist(cd_i.getId(), successor_i)
					- p.getDist(predessor_i, cd_j.getId())
					- p.getDist(cd_j.getId(), successor_i);
		}
		return profit;
	}

	/** Cost of putting j between i's predecessor and i. */
	private double insertionCostBefore(Problem p, int predessor_i, CityDemand cd_i, CityDemand cd_j) {
		return -p.getDist(predessor_i, cd_i.getId())
				+ p.getDist(predessor_i, cd_j.getId())
				+ p.getDist(cd_j.getId(), cd_i.getId());
	}

	/** Cost of putting j between i and i's successor. */
	private double insertionCostAfter(Problem p, int successor_i, CityDemand cd_i, CityDemand cd_j) {
		return -p.getDist(cd_i.getId(), successor_i)
				+ p.getDist(cd_i.getId(), cd_j.getId())
				+ p.getDist(cd_j.getId(), successor_i);
	}

	private void makeExchange(Problem p, int pos_i, int pos_j, Route r1, Route r2) {
		CityDemand cd_i = r1.getCityDemands().get(pos_i);
		CityDemand cd_j = r2.getCityDemands().get(pos_j);
		r2.remove(pos_j);
		if (cd_i.getDemand() > cd_j.getDemand()) {
			r2.insert(pos_j, new CityDemand(cd_i.getId(), cd_j.getDemand()));
			double before = insertionCostBefore(p, r1.getPredessor(pos_i), cd_i, cd_j);
			double after = insertionCostAfter(p, r1.getSuccessor(pos_i), cd_i, cd_j);
			r1.insert(before < after ? pos_i : pos_i + 1, cd_j);
			cd_i.setDemand(cd_i.getDemand() - cd_j.getDemand());
		} else {
			r1.remove(pos_i);
			r1.insert(pos_i, cd_j);
			r2.insert(pos_j, cd_i);
		}
	}
}
