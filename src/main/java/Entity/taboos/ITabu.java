package Entity.taboos;

/**
 * Interface of tabu
 * 
 */
public interface ITabu {
	
	/**
	 * Check that tabu is equals current tabu 
	 * @param tabu
	 * @return true if equals
	 */
	public boolean isEqual(ITabu tabu);
}
