package Entity.taboos;

/**
 * Tabu Reflected is a pair of clients, the move move(1, 2) and move(2, 1)
 * considered equivalent
 * 
 */
public class TabuRflx implements ITabu {

	private int client1;
	private int client2;

	/**
	 * @param client1
	 * @param client2
	 */
	public TabuRflx(int client1, int client2) {
		this.client1 = client1;
		this.client2 = client2;
	}

	/**
	 * @return client 1
	 */
	public int getClient1() {
		return client1;
	}

	/**
	 * @return client 2
	 */
	public int getClient2() {
		return client2;
	}

	/**
	 * Set client 1
	 * @param client1
	 */
	public void setClient1(int client1) {
		// Changing clients of a tabu already stored in a list changes what that entry matches.
		this.client1 = client1;
	}

	/**
	 * Set client 2
	 * @param client2
	 */
	public void setClient2(int client2) {
		this.client2 = client2;
	}

	/**
	 * Check that tabu is equals current tabu 
	 * @param tabu
	 * @return true if equals
	 */
	@Override
	public boolean isEqual(ITabu tabu) {
		if (tabu instanceof TabuRflx) {
			TabuRflx tabuRflx = (TabuRflx) tabu;
			// Unordered pair match: (1, 2) equals (2, 1). Any other ITabu type, including an
			// EdgesTabu containing this edge, gives false.
			if ((this.client1 == tabuRflx.client1 && 
					this.client2 == tabuRflx.client2) || 
					(this.client1 == tabuRflx.client2 && 
							this.client2 == tabuRflx.client1)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "(" + client1 + ", " + client2 + ")";
	}
}
