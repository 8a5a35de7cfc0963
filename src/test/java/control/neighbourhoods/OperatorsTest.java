/*
 * Builds tiny clustered instances by hand. It checks that each local search operator's descent
 * finds a clearly shorter, correct solution where one exists, and that descent gives null once the
 * routes are already grouped by cluster.
 */
package control.neighbourhoods;

import static Entity.TestData.problem;
import static Entity.TestData.solution;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Entity.Problem;
import Entity.Solution;

import control.solvers.VRPWithSplits.VRPDPSolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperatorsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Depot, two cities in the west (1, 2), two in the east (3, 4) and two in the north (5, 6). */
	private Problem clusters(int capacity, int... demands) throws Exception {
		// The two cities of each cluster lie 1 apart and about 10 from the depot, so a route that
		// mixes clusters crosses 14 to 20 between them.
		return problem(folder, capacity, new int[] {0, 0, 0}, new int[] {-10, 0, demands[0]},
				new int[] {-10, 1, demands[1]}, new int[] {10, 0, demands[2]}, new int[] {10, 1, demands[3]},
				new int[] {0, 10, demands[4]}, new int[] {1, 10, demands[5]});
	}

	private static Solution assertImproves(AbstractOperator operator, Solution s) {
		Solution result = operator.localDescent(s);
		// The result is dereferenced, so a null from localDescent, which means no move pays, fails
		// the test. The margin of 1 demands more than a rounding-level gain.
		assertTrue(result.calcObjective() < s.calcObjective() - 1);
		assertTrue(result.checkCorrectness());
		return result;
	}

	@Test
	public void exchangeFirstTradesEqualDemands() throws Exception {
		// Each route mixes one western and one eastern city of demand 5. Trading 3 for 2 gives one
		// route per cluster.
		Problem p = clusters(10, 5, 5, 5, 5, 0, 0);
		Solution s = solution(p, new int[] {1, 5, 3, 5}, new int[] {4, 5, 2, 5});
		Solution result = assertImproves(new ExchangeFirstOperator(), s);
		// Each clustered route runs 10 out, 1 across and hypot(10, 1) back.
		assertEquals(2 * (10 + 1 + Math.hypot(10, 1)), result.calcObjective(), 1e-9);
		// A descent started from the clustered result must find nothing more.
		assertNull(new ExchangeFirstOperator().localDescent(result));
	}

	@Test
	public void exchangeFirstSplitsTheLargerDemand() throws Exception {
		// Cities 3 and 4 need 6 + 8 = 14 against a capacity of 10, so they can share a route only
		// when city 3 is split.
		Problem p = clusters(10, 4, 2, 6, 8, 0, 0);
		Solution s = solution(p, new int[] {1, 4, 3, 6}, new int[] {4, 8, 2, 2});
		Solution result = assertImproves(new ExchangeFirstOperator(), s);
		assertTrue(result.isSplited(3));
	}

	@Test
	public void kSplitSpreadsADemandOverTwoRoutesWithRoom() throws Exception {
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {0, 10, 6}, new int[] {1, 10, 6},
				new int[] {0, 11, 8});
		Solution s = solution(p, new int[] {1, 6}, new int[] {2, 6}, new int[] {3, 8});
		Solution result = assertImproves(new KSplitOperator(), s);
		// Demands 6, 6 and 8 fill two routes of 10 only when one of them is split.
		assertEquals(2, result.getRoutes().size());
		// Routes 2 and 3 cost the same per unit of room, and city 1 needs the room of both.
		p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {0, 10, 10}, new int[] {-1, 10, 5},
				new int[] {1, 10, 5});
		// Routes 2 and 3 have room 5 each, so city 1's 10 units can leave its own route only when
		// spread over both.
		assertTrue(assertImproves(new KSplitOperator(), solution(p, new int[] {1, 10}, new int[] {2, 5},
				new int[] {3, 5})).isSplited(1));
	}

	@Test
	public void exchangeSecondTradesOneDeliveryForAPair() throws Exception {
		// Cities 1 to 3 lie west and 4 and 5 lie east. Exchanging city 4 (6 units) for the pair 2
		// and 3 (3 + 3 units) keeps both loads at 10 and groups each cluster.
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {-10, 0, 4}, new int[] {-10, 1, 3},
				new int[] {-11, 0, 3}, new int[] {10, 0, 6}, new int[] {10, 1, 4});
		Solution s = solution(p, new int[] {1, 4, 4, 6}, new int[] {5, 4, 2, 3, 3, 3});
		assertImproves(new ExchangeSecondOperator(), s);
	}

	@Test
	public void neighbourhoodOperatorGivesNullWhereNoNeighbourIsShorter() throws Exception {
		Problem p = clusters(10, 5, 5, 5, 5, 5, 5);
		Solution clustered = solution(p, new int[] {1, 5, 2, 5}, new int[] {3, 5, 4, 5}, new int[] {5, 5, 6, 5});
		// Each cluster already fills one route to the capacity of 10, so no swap neighbour is
		// shorter and the descent gives null.
		assertNull(new NeighbourhoodOperator(new NSwap(new VRPDPSolver(p))).localDescent(clustered));
	}

	@Test
	public void ejectionChainMovesTwoDeliveries() throws Exception {
		// City 2 has demand 0 and appears in no route.
		Problem p = clusters(10, 5, 0, 5, 5, 5, 5);
		Solution s = solution(p, new int[] {1, 5, 3, 5}, new int[] {4, 5, 5, 5}, new int[] {6, 5});
		// One chain moves 3 into the eastern route and ejects 5 into the route of 6. The count
		// stays 3 because route 1 keeps city 1 and so is not removed.
		Solution result = assertImproves(new EjectionChainsOperator(), s);
		assertEquals(3, result.getRoutes().size());
		Solution clustered = solution(p, new int[] {1, 5}, new int[] {3, 5, 4, 5}, new int[] {5, 5, 6, 5});
		// With each cluster on its own route, no chain pays.
		assertNull(new EjectionChainsOperator().localDescent(clustered));
	}
}
