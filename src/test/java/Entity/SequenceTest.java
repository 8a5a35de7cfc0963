/*
 * getWithoutSplits merges both deliveries of city 3 into 3(6) at its first place, while the source
 * sequence keeps its three entries.
 */
package Entity;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class SequenceTest {

	@Test
	public void getWithoutSplitsLeavesTheSourceAsItWas() {
		Sequence s = new Sequence(List.of(3, 5, 3), List.of(2, 1, 4));
		assertEquals("3(6) 5(1) ", s.getWithoutSplits().toString());
		assertEquals("3(2) 5(1) 3(4) ", s.toString());
	}
}
