package Entity.taboos;

import java.util.LinkedList;
import java.util.List;

/**
 * Tabu List
 *
 */
public class TabuList implements ITabuList {

	private LinkedList<ITabu> list = null;
	/**
	 * -1 means no maximal length.
	 */
	private int length = -1;

	/**
	 * empty Constructor
	 */
	public TabuList() {
		list = new LinkedList<ITabu>();
	}

	
	/**
	 * Constructor
	 * @param length - maximal length list
	 */
	public TabuList(int length) {
		list = new LinkedList<ITabu>();
		this.length = length;
	}

	/**
	 * Add tabu to tabu list; drops the oldest one when the maximal length is reached
	 * @param tabu
	 */
	@Override
	public void addTabu(ITabu tabu) {
		// The newest entry goes first and the oldest is dropped from the end. With length 0, every
		// add leaves the list empty.
		if(length != -1) {
			if(list.size() < length) {
				list.addFirst(tabu);
			} else {
				list.addFirst(tabu);
				list.removeLast();
			}
		} else {
			list.addFirst(tabu);
		}
	}

	/**
	 * @return number of all elements in list
	 */
	@Override
	public int size() {
		return list.size();
	}

	/**
	 * @return tabu list
	 */
	@Override
	public List<ITabu> getList() {
		// Returns the live list; changes made through it change this tabu list.
		return list;
	}

	/**
	 * Check if tabu is in list
	 * 
	 * @param tabu
	 * @return true if tabu is in list
	 */
	@Override
	public boolean isInList(ITabu tabu) {
		for(ITabu t : list) {
			// The probe is the receiver. isEqual is not symmetric across tabu types, so swapping
			// the two arguments would change which entries match.
			if(tabu.isEqual(t)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes every tabu from the list
	 */
	@Override
	public void clearList() {
		list.clear();
	}
	
	/**
	 * Create string which includes all elements from list
	 */
	@Override
	public String toString() {
		String s = "";
		for(ITabu tabu : list) {
			if(tabu != null) {
				s += tabu.toString() + " ";
			} else {
				s += "(null) ";
			}
		}
		return s;
	}
}
