/*
 * Checks that LocalSearch.createInitial serves every customer within capacity, also when a city
 * has zero demand. It also checks that search returns a shorter, correct solution, or null when
 * nothing improves.
 */
package control.solvers.VRPWithSplits;

import static Entity.TestData.problem;
import static Entity.TestData.randomProblem;
import static Entity.TestData.solution;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Entity.Problem;
import Entity.Solution;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalSearchTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The timeout fails the test if building the initial solution takes more than ten seconds.
	 */
	@Test(timeout = 10000)
	public void initialSolutionServesEveryCustomerWithinCapacity() throws Exception {
		assertTrue(LocalSearch.createInitial(randomProblem(folder, 30, 50, 30)).checkCorrectness());
		// City 2 has demand 0, yet the initial solution must still pass checkCorrectness.
		Problem withoutDemand = problem(folder, 10, new int[] {0, 0, 0}, new int[] {1, 0, 4}, new int[] {2, 0, 0},
				new int[] {3, 0, 4});
		assertTrue(LocalSearch.createInitial(withoutDemand).checkCorrectness());
	}

	@Test
	public void searchShortensASolutionOrGivesNull() throws Exception {
		Solution initial = LocalSearch.createInitial(randomProblem(folder, 20, 50, 30));
		Solution result = new LocalSearch().search(initial, true, true);
		assertTrue(result.calcObjective() < initial.calcObjective());
		assertTrue(result.checkCorrectness());

		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {-10, 0, 5}, new int[] {-10, 1, 5},
				new int[] {10, 0, 5}, new int[] {10, 1, 5});
		// Each pair of cities already shares a full route of load 10 on its own side, so search
		// finds nothing shorter and returns null.
		assertNull(new LocalSearch().search(solution(p, new int[] {1, 5, 2, 5}, new int[] {3, 5, 4, 5}), true, true));
	}
}
