/*
 * Checks that clearList empties a TabuList, that a list built with a length keeps only that many
 * of the newest entries, and which tabus isEqual treats as the same.
 */
package Entity.taboos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TabuListTest {

	@Test
	public void clearListRemovesEveryTabu() {
		TabuList list = new TabuList();
		list.addTabu(new TabuRflx(1, 2));
		list.addTabu(new EdgesTabu(1, 2, 3, 4));
		list.clearList();
		assertEquals(0, list.size());
		// After clearing, a tabu that was added is no longer found.
		assertFalse(list.isInList(new TabuRflx(1, 2)));
	}

	@Test
	public void listOfLengthKDropsItsOldestEntry() {
		// With length 2, the third add pushes out (1, 2); (3, 4) stays and also matches when asked
		// for in reverse.
		TabuList list = new TabuList(2);
		list.addTabu(new TabuRflx(1, 2));
		list.addTabu(new TabuRflx(3, 4));
		list.addTabu(new TabuRflx(5, 6));
		assertEquals(2, list.size());
		assertFalse(list.isInList(new TabuRflx(1, 2)));
		assertTrue(list.isInList(new TabuRflx(4, 3)));
	}

	@Test
	public void tabuMatchesReversedEdges() {
		assertTrue(new TabuRflx(1, 2).isEqual(new TabuRflx(2, 1)));
		assertFalse(new TabuRflx(1, 2).isEqual(new TabuRflx(1, 3)));
		// An EdgesTabu matches its four ids read backwards, and also a TabuRflx (4, 3), which is
		// its last two ids reversed.
		assertTrue(new EdgesTabu(1, 2, 3, 4).isEqual(new EdgesTabu(4, 3, 2, 1)));
		assertTrue(new EdgesTabu(1, 2, 3, 4).isEqual(new TabuRflx(4, 3)));
		assertFalse(new EdgesTabu(1, 2, 3, 4).isEqual(new EdgesTabu(1, 2, 3, 5)));
	}
}
