/*
 * Checks that a saved solution reloads with equal routes and length, that loading a missing file
 * gives null, and that unsplit merges only neighbouring deliveries of one city.
 */
package Entity;

import static Entity.TestData.randomProblem;
import static Entity.TestData.solution;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import control.solvers.VRPWithSplits.LocalSearch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SolutionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedSolutionLoadsWithTheSameRoutes() throws Exception {
		Problem p = randomProblem(folder, 10, 50, 20);
		Solution s = LocalSearch.createInitial(p);
		String file = folder.getRoot() + "/s.dat";
		s.save(p, file);
		Solution loaded = s.load(file);
		assertEquals(s.toString(), loaded.toString());
		assertEquals(s.calcObjective(), loaded.calcObjective(), 1e-9);
		assertNull(s.load(folder.getRoot() + "/none.dat"));
	}

	@Test
	public void unsplitMergesAdjacentDeliveriesOfOneCity() throws Exception {
		Problem p = randomProblem(folder, 5, 50, 20);
		// The route is 3(2) 3(4) 5(1) 3(1): the first two merge into 3(6), while 3(1) stays apart
		// because city 5 lies between.
		Solution s = solution(p, new int[] {3, 2, 3, 4, 5, 1, 3, 1});
		s.unsplit();
		assertEquals("3(6) 5(1) 3(1) ", s.getSequence().toString());
	}
}
