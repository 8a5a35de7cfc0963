/*
 * Loads one small instance from text written into a temporary folder, once in each of the three
 * layouts the Problem constructor accepts, and checks that the same demands and distances come
 * out. It then checks that a missing, short or unknown-layout file leaves the problem unloaded,
 * and how isOneOfNearest ranks neighbours.
 */
package Entity;

import static Entity.TestData.output;
import static Entity.TestData.problem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class ProblemTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call makes a new file in the rule's folder, which JUnit deletes after the test, and
	 * returns the path the Problem constructor reads.
	 */
	private String write(String text) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	/** The three layouts hold the same instance: depot (0, 0), (3, 4) with 7 and (6, 8) with 2. */
	private static void assertSmallInstance(Problem p) {
		assertTrue(p.isLoaded());
		// getN counts the depot with the cities, so two cities give 3.
		assertEquals(3, p.getN());
		assertEquals(10, p.getCapacity());
		assertArrayEquals(new int[] {0, 7, 2}, p.getDemand());
		// (3, 4) to (6, 8) is 5 and the depot to (6, 8) is 10; both are 3-4-5 triangles.
		assertEquals(5.0, p.getDist(1, 2), 1e-9);
		assertEquals(10.0, p.getDist(0, 2), 1e-9);
	}

	@Test
	public void readsTheArchhettiLayout() throws Exception {
		// The first line is the name, then the city count 2 and the capacity 10. The double space
		// in "3  4 7" checks that runs of blanks are accepted.
		Problem p = new Problem(write("small\n2 10\n0 0 0\n3  4 7\n6 8 2\n"), "Archhetti");
		assertSmallInstance(p);
		assertEquals("small", p.pName);
	}

	@Test
	public void readsTheChenLayout() throws Exception {
		// Nodes come with their ids and out of order, one line ending in a semicolon, so the test
		// passes only if each node is stored under its id.
		assertSmallInstance(new Problem(write("DIMENSION :3\nCAPACITY :10\nNODE_COORD_SECTION\n2 6 8;\n0 0 0\n"
				+ "1 3 4\nDEMAND_SECTION\n0 0\n2 2\n1 7\n"), "Chen"));
	}

	@Test
	public void readsTheBelenguerLayout() throws Exception {
		// Ids start at 1 here, with node 1 as the depot, yet the demands still land at indices 0,
		// 1 and 2.
		assertSmallInstance(new Problem(write("NAME : small\nCOMMENT : test\nTYPE : CVRP\nDIMENSION : 3\n"
				+ "EDGE_WEIGHT_TYPE : EUC_2D\nCAPACITY : 10\nNODE_COORD_SECTION\n1 0 0\n2 3 4\n3 6 8\n"
				+ "DEMAND_SECTION\n1 0\n2 7\n3 2\n"), "Belenguer"));
	}

	@Test
	public void badFilesLeaveTheProblemUnloaded() throws Exception {
		String printed = output(() -> assertFalse(new Problem(folder.getRoot() + "/none.txt", "Archhetti").isLoaded()));
		assertTrue(printed.contains("not found"));
		// The header promises 3 cities, but only one follows the depot.
		String cutShort = write("short\n3 10\n0 0 0\n1 1 1\n");
		printed = output(() -> assertFalse(new Problem(cutShort, "Archhetti").isLoaded()));
		assertTrue(printed.contains("Incorrect file"));
		// An unknown layout name also leaves the problem unloaded; nothing is asserted about what
		// it prints.
		assertFalse(new Problem(cutShort, "Unknown").isLoaded());
	}

	@Test
	public void isOneOfNearestPassesTheKNearestOnly() throws Exception {
		// City 1 stands at x = 1, cities 2 and 3 lie 1 and 2 away, and city 4 lies 9 away, so with
		// k = 2 only 2 and 3 pass. For city 3 to pass, neither the depot, also 1 away, nor city 1
		// itself may fill one of the two places.
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {1, 0, 1}, new int[] {2, 0, 1},
				new int[] {3, 0, 1}, new int[] {10, 0, 1});
		assertTrue(p.isOneOfNearest(1, 2, 2));
		assertTrue(p.isOneOfNearest(1, 3, 2));
		assertFalse(p.isOneOfNearest(1, 4, 2));
	}
}
