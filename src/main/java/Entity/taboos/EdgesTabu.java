package Entity.taboos;

/**
 * Edges Tabu is pair of Rflx Tabu. 
 * It is considered equal, when it is the same edges, in the same 
 * orientation, or the same edges with a different orientation
 * 
 */
public class EdgesTabu implements ITabu {

	private TabuRflx edge1;
	private TabuRflx edge2;

	/**
	 * Constructor
	 * 
	 * @param client1
	 *            - the client in the first edge
	 * @param client2
	 *            - the client in the first edge
	 * @param client3
	 *            - the client in the second edge
	 * @param client4
	 *            - the client in the second edge
	 */
	public EdgesTabu(int client1, int client2, int client3, int client4) {
		this.edge1 = new TabuRflx(client1, client2);
		this.edge2 = new TabuRflx(client3, client4);
	}

	/**
	 * @return the first edge
	 */
	public TabuRflx getEdge1() {
		return edge1;
	}

	/**
	 * @return the second edge
	 */
	public TabuRflx getEdge2() {
		return edge2;
	}

	/**
	 * Check equals. A single edge tabu is equal if it matches either edge.
	 * 
	 * @return true - if edges are equal
	 */
	@Override
	public boolean isEqual(ITabu tabu) {
		if (tabu instanceof EdgesTabu) {
			EdgesTabu edgeTabu = (EdgesTabu) tabu;

			// Edge order is ignored, and each edge also matches when reversed, so ((1,2),(3,4))
			// equals ((4,3),(2,1)).
			if ((edge1.isEqual(edgeTabu.edge1) && edge2.isEqual(edgeTabu.edge2)) ||
					(edge1.isEqual(edgeTabu.edge2) && edge2.isEqual(edgeTabu.edge1))) {
				return true;
			}
		}
		if (tabu instanceof TabuRflx) {
			// A single TabuRflx matches when it equals either edge. TabuRflx.isEqual returns false
			// for an EdgesTabu, so the match holds only in this direction.
			if (edge1.isEqual(tabu) || edge2.isEqual(tabu)) 
				return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "(" + edge1 + ", " + edge2 + ")";
	}
}
