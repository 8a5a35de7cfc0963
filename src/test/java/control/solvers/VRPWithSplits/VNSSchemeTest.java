package control.solvers.VRPWithSplits;

import static Entity.TestData.randomProblem;
import static org.junit.Assert.assertTrue;

import Entity.Problem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class VNSSchemeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs start with its console output caught. */
	private static String log(VNSScheme scheme, Problem p) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			scheme.start(LocalSearch.createInitial(p), null, "test");
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void shiftDescentStartsWhereTheSwapDescentStopped() throws Exception {
		Problem p = randomProblem(folder, 16, 100, 30);
		String log = log(new VNSScheme(p, 10, 1, 0, 1), p);
		double swapValue = Double.POSITIVE_INFINITY;
		for (String line : log.split("\n")) {
			double value = line.contains("Current value: ") ? Double.parseDouble(line.split("Current value: ")[1]) : 0;
			if (line.startsWith("Local search(NSwap)"))
				swapValue = value;
			if (line.startsWith("Local search(NShift)"))
				assertTrue(line, value < swapValue);
		}
		assertTrue(swapValue < Double.POSITIVE_INFINITY);
	}
}
