/*
 * Checks the three objective solvers against each other and against hand-worked instances. Their
 * objective must equal the length of the solution built from a sequence, the greedy solver must
 * split a delivery that overflows, the dynamic programme must pick the shorter cut, and dummy
 * entries must reproduce its route boundaries.
 */
package control.solvers.VRPWithSplits;

import static Entity.TestData.problem;
import static Entity.TestData.randomProblem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;

import com.google.common.collect.Lists;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.List;

public class SolversTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Cities 1..n of p, each with its whole demand. */
	private static Sequence allCities(Problem p) {
		List<Integer> ids = Lists.newArrayList();
		// Ids start at 1 and stop below getN, which counts the depot.
		for (int i = 1; i < p.getN(); i++)
			ids.add(i);
		return new Sequence(ids, p);
	}

	/**
	 * Prints each route as a sequence of id(demand) entries, so whole route splits can be compared
	 * as strings.
	 */
	private static List<String> routes(Solution s) {
		List<String> routes = Lists.newArrayList();
		for (Route r : s.getRoutes())
			routes.add(new Sequence(r.getCityDemands()).toString());
		return routes;
	}

	@Test
	public void objectiveValueIsTheLengthOfTheSolvedSolution() throws Exception {
		Problem p = randomProblem(folder, 20, 50, 30);
		Sequence s = allCities(p);
		for (ObjectiveFunctionSolver solver : List.of(new GreedySolver(p), new PseudoExactSolver(p), new VRPDPSolver(p))) {
			Solution solution = SolutionSequenceConverter.convertToSolution(s, solver);
			// The objective must come out the same from the sequence and from its plain list of
			// deliveries, and it must match the length of the solution built from the sequence.
			assertEquals(solver.getObjValue(s), solution.calcObjective(), 1e-9);
			assertEquals(solver.getObjValue(s.getCityDemandList()), solution.calcObjective(), 1e-9);
			assertTrue(solution.checkCorrectness());
		}
	}

	@Test
	public void greedySplitsADeliveryThatDoesNotFit() throws Exception {
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {1, 0, 6}, new int[] {2, 0, 7});
		// City 1 takes 6 of the capacity of 10. Greedy fills the remaining 4 with part of city 2
		// and starts a new route for its other 3.
		Solution s = new GreedySolver(p).solve(new Sequence(List.of(1, 2), p));
		assertEquals(List.of("1(6) 2(4) ", "2(3) "), routes(s));
	}

	@Test
	public void dynamicProgrammingPicksTheShortestCut() throws Exception {
		// Filling the first route gives {1, 2} {3} of length 40 + 22; {1} {2, 3} is 20 + 22.
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {10, 0, 5}, new int[] {-10, 0, 5},
				new int[] {-11, 0, 5});
		// Demands of 5 against a capacity of 10 allow at most two cities per route.
		Solution s = new VRPDPSolver(p).solve(new Sequence(List.of(1, 2, 3), p));
		assertEquals(List.of("1(5) ", "2(5) 3(5) "), routes(s));
	}

	@Test
	public void dummiesKeepTheRouteBoundariesOfTheDynamicProgramming() throws Exception {
		Problem p = randomProblem(folder, 20, 50, 30);
		Sequence s = allCities(p);
		Sequence withDummies = SolutionSequenceConverter.createDummies(s, p);
		List<Route> dp = new VRPDPSolver(p).solve(s).getRoutes();
		// The pseudo-exact solver, run on the sequence with dummies, must cut routes where the
		// dynamic programme does.
		List<Route> pseudo = new PseudoExactSolver(p).solve(withDummies).getRoutes();
		assertEquals(dp.size(), pseudo.size());
		for (int k = 0; k < dp.size(); k++)
			assertEquals(sorted(dp.get(k)), sorted(pseudo.get(k)));
		Sequence withoutDummies = SolutionSequenceConverter.removeDummies(withDummies, p);
		// The test takes an id of -1 to mark a dummy. After removal none remain, and the sequence
		// prints exactly as before.
		assertFalse(withoutDummies.toString().contains("-1("));
		assertEquals(s.toString(), withoutDummies.toString());
	}

	private static List<Integer> sorted(Route r) {
		List<Integer> ids = Lists.newArrayList(r.getCities());
		// sort(null) orders the ids by their natural order.
		ids.sort(null);
		return ids;
	}
}
