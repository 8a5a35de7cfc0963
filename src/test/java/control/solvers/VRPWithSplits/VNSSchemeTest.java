/*
 * Tests the scheme's start method on random problems. One test checks that the returned best
 * solution is correct, no worse than the initial one, and that the run writes one results line and
 * one .dat file per iteration. The other test parses the printed log and checks that each shift
 * descent ends below the latest swap descent's value.
 */
package control.solvers.VRPWithSplits;

import static Entity.TestData.output;
import static Entity.TestData.randomProblem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Entity.Problem;
import Entity.Solution;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

public class VNSSchemeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startKeepsTheBestSolutionAndReportsEveryIteration() throws Exception {
		Problem p = randomProblem(folder, 16, 100, 30);
		Solution initial = LocalSearch.createInitial(p);
		VNSScheme scheme = new VNSScheme(p, p.getN() / 2, 0.5, 20, 3);
		scheme.setMakeLog(false);
		File results = folder.newFile();
		try (FileOutputStream fos = new FileOutputStream(results)) {
			Solution best = scheme.start(initial, fos, results.getName()).getFirst();
			assertTrue(best.checkCorrectness());
			assertTrue(best.calcObjective() <= initial.calcObjective());
		}
		// Each results line must begin with its zero-based iteration index, the problem name and a
		// tab.
		List<String> lines = Files.readAllLines(results.toPath());
		assertEquals(3, lines.size());
		for (int i = 0; i < 3; i++)
			assertTrue(lines.get(i).startsWith(i + " " + p.pName + "\t"));
		assertEquals(3, folder.getRoot().list((dir, name) -> name.endsWith(".dat")).length);
	}

	@Test
	public void shiftDescentStartsWhereTheSwapDescentStopped() throws Exception {
		Problem p = randomProblem(folder, 16, 100, 30);
		String log = output(() -> new VNSScheme(p, 10, 1, 0, 1).start(LocalSearch.createInitial(p), null, "test"));
		// Starting at infinity makes the final assertion fail if no NSwap line is ever logged.
		double swapValue = Double.POSITIVE_INFINITY;
		for (String line : log.split("\n")) {
			// Lines without a value count as 0.
			double value = line.contains("Current value: ") ? Double.parseDouble(line.split("Current value: ")[1]) : 0;
			if (line.startsWith("Local search(NSwap)"))
				swapValue = value;
			// Each NShift value must be strictly below the most recent NSwap value.
			if (line.startsWith("Local search(NShift)"))
				assertTrue(line, value < swapValue);
		}
		assertTrue(swapValue < Double.POSITIVE_INFINITY);
	}
}
