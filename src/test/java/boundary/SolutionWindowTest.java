/*
 * Opens a solution window for a two-city instance and checks that a showing frame carries the
 * given title.
 */
package boundary;

import static Entity.TestData.problem;
import static Entity.TestData.solution;
import static org.junit.Assert.assertTrue;

import Entity.Problem;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

public class SolutionWindowTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showOpensAWindowWithTheTitle() throws Exception {
		// The test is skipped rather than failed where no display exists, since a JFrame cannot be
		// shown headless.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		Problem p = problem(folder, 10, new int[] {0, 0, 0}, new int[] {3, 4, 5}, new int[] {-3, 4, 5});
		solution(p, new int[] {1, 5, 2, 5}).show("two cities", p);
		boolean shown = false;
		// Frame.getFrames lists every frame the application made. The matching one is disposed so
		// the window does not outlive the test.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && frame.getTitle().equals("two cities")) {
				shown = true;
				frame.dispose();
			}
		}
		assertTrue(shown);
	}
}
