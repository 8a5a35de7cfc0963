/*
 * Exercises NReflexion and NShift on sequences built from generated instances. It covers the value
 * cached by gotoBest, how a tabu list and the aspiration level decide whether the last move may be
 * repeated, and which orders a shift produces.
 */
package control.neighbourhoods;

import static Entity.TestData.problem;
import static Entity.TestData.randomProblem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Sequence;
import Entity.taboos.TabuList;

import com.google.common.collect.Lists;

import control.solvers.VRPWithSplits.LocalSearch;
import control.solvers.VRPWithSplits.SolutionSequenceConverter;
import control.solvers.VRPWithSplits.VRPDPSolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.List;
import java.util.Vector;

public class NeighbourhoodsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Turns each neighbour into its list of city ids so it can be compared with List.of.
	 * Lists.transform gives a view over the vector, and List equality compares element by element.
	 */
	private static List<List<Integer>> ids(List<Vector<CityDemand>> neighbours) {
		List<List<Integer>> result = Lists.newArrayList();
		for (Vector<CityDemand> v : neighbours)
			result.add(Lists.transform(v, CityDemand::getId));
		return result;
	}

	@Test
	public void lastCachedValueIsTheValueOfTheChosenNeighbour() throws Exception {
		Problem p = randomProblem(folder, 12, 50, 20);
		VRPDPSolver solver = new VRPDPSolver(p);
		NReflexion reflexion = new NReflexion(solver);
		Sequence s = SolutionSequenceConverter.convertToSequence(LocalSearch.createInitial(p), p);
		Sequence best = reflexion.gotoBest(s, 0);
		// The value cached by gotoBest must equal what the solver computes afresh for the returned
		// sequence.
		assertEquals(solver.getObjValue(best), reflexion.getLastCachedValue(), 1e-9);
	}

	@Test
	public void reflexionSkipsATabuMoveUnlessItBeatsTheBestValue() throws Exception {
		Problem p = randomProblem(folder, 12, 50, 20);
		TabuList tabuList = new TabuList();
		NReflexion reflexion = new NReflexion(new VRPDPSolver(p), tabuList);
		Sequence s = SolutionSequenceConverter.convertToSequence(LocalSearch.createInitial(p), p);
		String best = reflexion.gotoBest(s, 0).toString();
		// Recording the chosen move puts two entries in the list, as the next assertion shows.
		reflexion.addLastMove();
		assertEquals(2, tabuList.size());
		// With 0 to beat, the tabu move cannot get back in through aspiration, so a different
		// neighbour wins.
		assertNotEquals(best, reflexion.gotoBest(s, 0).toString());
		// Against positive infinity any neighbour beats the best value, so aspiration lets the
		// tabu move back in and the same sequence returns.
		assertEquals(best, reflexion.gotoBest(s, Double.POSITIVE_INFINITY).toString());
		reflexion.setAspirationLevel(false);
		// With aspiration off, the tabu holds even against positive infinity.
		assertNotEquals(best, reflexion.gotoBest(s, Double.POSITIVE_INFINITY).toString());
	}

	@Test
	public void shiftMovesOneElementBehindTheOneAtJ() throws Exception {
		Problem p = problem(folder, 100, new int[] {0, 0, 0}, new int[] {1, 0, 1}, new int[] {2, 0, 1},
				new int[] {3, 0, 1}, new int[] {4, 0, 1}, new int[] {5, 0, 1});
		// Cities stand at x = 1 to 5 on one line, and a capacity of 100 holds the total demand of
		// 5, so only the order differs between neighbours.
		Sequence s = new Sequence(List.of(1, 2, 3, 4, 5), p);
		List<List<Integer>> neighbours = ids(new NShift(new VRPDPSolver(p)).getNeighbours(s, Lists.newLinkedList()));
		// Moving city 1 from the front to just behind city 3, or behind city 4, is a single shift
		// each.
		assertTrue(neighbours.contains(List.of(2, 3, 1, 4, 5)));
		assertTrue(neighbours.contains(List.of(2, 3, 4, 1, 5)));
		// This order moves both 1 and 2, so no single shift yields it.
		assertFalse(neighbours.contains(List.of(3, 1, 4, 2, 5)));
	}
}
