package Entity;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ProblemTest {

	@Test
	public void missingFileLeavesTheProblemUnloaded() {
		assertFalse(new Problem("no/such/file.txt", "Archhetti").isLoaded());
	}
}
