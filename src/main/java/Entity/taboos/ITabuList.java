package Entity.taboos;

import java.util.List;

/**
 * Interface of tabu list
 */
public interface ITabuList {
	
	/**
	 * If tabu is in list
	 * 
	 * @param tabu
	 * @return true if tabu is in list
	 */
	public boolean isInList(ITabu tabu);

	/**
	 * Add tabu to tabu list
	 * @param tabu
	 */
	public void addTabu(ITabu tabu);

	/**
	 * remove all tabu in list
	 */
	public void clearList();

	/**
	 * @return size list
	 */
	public int size();

	/**
	 * create string which includes all tabu from list
	 */
	@Override
	public String toString();

	/**
	 * @return list of tabu
	 */
	public List<ITabu> getList();
}
