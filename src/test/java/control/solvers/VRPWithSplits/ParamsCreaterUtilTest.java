/*
 * Checks that the instance lists load every shipped file under a distinct name. It also checks
 * that the parameter map builders give each neighbourhood its own randomization, aspiration flag,
 * tabu list length and iteration count.
 */
package control.solvers.VRPWithSplits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Entity.Problem;

import control.neighbourhoods.INeighbourhood;
import control.neighbourhoods.NReflexion;
import control.neighbourhoods.NShift;
import control.neighbourhoods.NSwap;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ParamsCreaterUtilTest {

	private static void assertEntry(Map.Entry<INeighbourhood, NeighbourhoodParameters> entry, Class<?> type,
			double randomization, boolean aspiration, int tabuListLength, int iterations) {
		// Each entry is checked by the exact class of its neighbourhood and by all four of its
		// settings.
		assertEquals(type, entry.getKey().getClass());
		assertEquals(randomization, entry.getValue().getRandomization(), 0);
		assertEquals(aspiration, entry.getValue().isAsprationLevel());
		assertEquals(tabuListLength, entry.getValue().getTabuListLength());
		assertEquals(iterations, entry.getValue().getMaxNumOfIterations());
	}

	@Test
	public void everyShippedInstanceLoads() {
		for (List<Problem> problems : List.of(ParamsCreaterUtil.getArchhettiProblems(),
				ParamsCreaterUtil.getBelenguerProblems(), ParamsCreaterUtil.getChenProblems())) {
			// Each list must hold at least 21 instances, and a distinct-name count equal to the
			// size rules out two instances sharing one name.
			assertTrue(problems.size() >= 21);
			assertEquals(problems.size(), problems.stream().map(p -> p.pName).distinct().count());
			for (Problem p : problems)
				assertTrue(p.pName, p.isLoaded());
		}
		// The first Belenguer instance has 22 nodes, counting its depot.
		assertEquals(22, ParamsCreaterUtil.getBelenguerProblems().get(0).getN());
	}

	@Test
	public void parameterMapsGiveEachNeighbourhoodItsOwnSettings() {
		// The solver is made without a problem; the test reads only the classes of the map's keys
		// and the settings in its values.
		VRPDPSolver solver = new VRPDPSolver(null);
		List<Map.Entry<INeighbourhood, NeighbourhoodParameters>> entries = List.copyOf(ParamsCreaterUtil
				.createParameterMap(solver, 0.1, 0.2, 0.3, false, true, false, 1, 2, 3, 10, 20, 30).entrySet());
		assertEquals(3, entries.size());
		assertEntry(entries.get(0), NReflexion.class, 0.3, false, 3, 30);
		assertEntry(entries.get(1), NSwap.class, 0.2, true, 2, 20);
		assertEntry(entries.get(2), NShift.class, 0.1, false, 1, 10);

		Map<INeighbourhood, NeighbourhoodParameters> single = ParamsCreaterUtil.createParametersSingleNeighbourhood(
				NSwap.class, solver, 0.5, true, 7, 9);
		assertEquals(1, single.size());
		assertEntry(single.entrySet().iterator().next(), NSwap.class, 0.5, true, 7, 9);
	}
}
