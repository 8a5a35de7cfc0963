/*
 * Builds neighbour sequences by reversing a segment of the city-demand sequence, and also offers a
 * move that shifts one entry to another position. getNeighbours samples index pairs with
 * probability randomization. It keeps only reversals whose two new joining edges link near cities,
 * and returns them in a list parallel to the taboos list it fills, with tabu moves placed first.
 */
package control.neighbourhoods;

import Entity.CityDemand;
import Entity.Sequence;
import Entity.taboos.EdgesTabu;
import Entity.taboos.ITabu;
import Entity.taboos.ITabuList;

import com.google.common.collect.Lists;

import control.solvers.VRPWithSplits.ObjectiveFunctionSolver;

import java.util.LinkedList;
import java.util.Vector;

public final class NReflexion extends Neighbourhood {

	public NReflexion(ObjectiveFunctionSolver solver, LinkedList<ITabuList> tabuLists) {
		super(solver, tabuLists);
	}

	public NReflexion(ObjectiveFunctionSolver solver, ITabuList l) {
		super(solver, l);
	}

	public NReflexion(ObjectiveFunctionSolver solver) {
		super(solver);
	}

	@Override
	public Sequence convert(final Sequence s, final int i, final int j) {
		Vector<CityDemand> v = new Vector<CityDemand>(s.getCityDemandList());
		if (i < j) {
			for (int k = i; k < j; k++) {
				final CityDemand temp = v.elementAt(k);
				v.set(k, v.elementAt(k + 1));
				v.set(k + 1, temp);
			}
		}
		if (i > j) {
			for (int k = i; k > j; k--) {
				final CityDemand temp = v.elementAt(k);
				v.set(k, v.elementAt(k - 1));
				v.set(k - 1, temp);
			}
		}
		return new Sequence(v);
	}

	/**
	 * Возвращает допустимые соседние точки x_k
         * для решения x, используя для этого n-окрестность
         * n-окрестностью точки x считается
         * n-reflexion.
	 */
	@Override
	public LinkedList<Vector<CityDemand>> getNeighbours(final Sequence s, final LinkedList<ITabu> taboos) {
		final int l = s.size();
		Vector<CityDemand> v = new Vector<CityDemand>(s.getCityDemandList());
		LinkedList<Vector<CityDemand>> neighbours = Lists.newLinkedList();
		/**
		 * Список запретов должен быть не null и пустым:
		 * запреты добавляются в него в том же порядке, что и соседи.
		 */
		if (taboos != null && taboos.isEmpty()) {
			int numOfTaboos = 0;
			for (int i = 0; i < l; i++) {
				for (int j = i + 1; j < l; j++) {
					if (randomization >= rand.nextDouble()) {
                                            // A segment touching either end of the sequence skips
                                            // the nearness test on that side, since there is no
                                            // outer neighbour there.
                                            if ((i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(),
                                                    v.get(j).getId(), getNumberOfMaxNeighbours())) &&
                                                    (j >= l - 1 || p.isOneOfNearest(v.get(i).getId(), v.get(j + 1).getId(), getNumberOfMaxNeighbours()))) {                                                
                                                ITabu tabu = null;
						if (hasTabuList()) 
							tabu = new EdgesTabu(i != 0 ? v.get(i - 1).getId() : 0, v.get(i).getId(), v.get(j).getId(), (j < l - 1) ? v.get(j + 1).getId() : 0);
						// Reverses positions i through j. With i = 1 and j = 4, the loop swaps 1
						// with 4 and 2 with 3.
						for (int k = 0; k <= (j - i) / 2; k++) {
							final CityDemand temp = v.elementAt(i + k);
							v.set(i + k, v.elementAt(j - k));
							v.set(j - k, temp);
						}
						// Tabu moves go to the head of both lists and are counted in
						// lastNumOfTaboos, so that many leading neighbours are the tabu ones.
						if (isInLists(tabu)) {
							neighbours.addFirst(v);
							if (hasTabuList())
								taboos.addFirst(tabu);
							numOfTaboos++;
						} else { 
							neighbours.addLast(v);
							if (hasTabuList())
								taboos.addLast(tabu);
						}
						// Each neighbour keeps its own vector, so v is rebuilt from the original
						// sequence before the next pair.
						v = new Vector<CityDemand>(s.getCityDemandList());
                                            }
                                        } 
				}
			}
			lastNumOfTaboos = numOfTaboos;
			return neighbours;
		}
		throw new IllegalArgumentException("List of taboos should be not null and ampty before calling getNeighbours");
	}
}
