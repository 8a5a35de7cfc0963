package Entity.taboos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TabuListTest {

	@Test
	public void clearListRemovesEveryTabu() {
		TabuList list = new TabuList();
		list.addTabu(new TabuRflx(1, 2));
		list.addTabu(new EdgesTabu(1, 2, 3, 4));
		list.clearList();
		assertEquals(0, list.size());
		assertFalse(list.isInList(new TabuRflx(1, 2)));
	}
}
