/*
 * Builds neighbour orderings of a Sequence's CityDemand list by exchanging two single elements, or
 * a single element with a consecutive pair. convert applies only the plain two-element exchange
 * and returns it as a new Sequence. getNeighbours runs five candidate loops over index pairs i <
 * j. Each candidate is sampled against randomization, filtered with p.isOneOfNearest calls on ids
 * around i and j, and, when a tabu list exists, given an EdgesTabu of four ids; the move is then
 * applied to a working copy. Neighbours whose tabu isInLists matches go to the front of the
 * result, with taboos kept in step, and the count of those is left in lastNumOfTaboos.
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

/**
 * The constructors only pass the solver and zero, one or several tabu lists to Neighbourhood.
 */
public final class NSwap extends Neighbourhood {

    public NSwap(ObjectiveFunctionSolver solver,
                  LinkedList<ITabuList> tabuLists) {
        super(solver, tabuLists);
    }

    public NSwap(ObjectiveFunctionSolver solver, ITabuList l) {
        super(solver, l);
    }

    public NSwap(ObjectiveFunctionSolver solver) {
        super(solver);
    }

    /**
     * Exchanges the elements at i and j on a copy. Example: [A,B,C] with i=0, j=2 gives [C,B,A].
     * Equal i and j return an unchanged copy.
     */
    @Override
    public Sequence convert(Sequence s, int i, int j) {
        Vector<CityDemand> v = new Vector<>(s.getCityDemandList());
        CityDemand temp;

        temp = v.elementAt(i);
        v.set(i, v.elementAt(j));
        v.set(j, temp);

        return new Sequence(v);
    }

    /**
     * Returns list of neighbours for given solution.
     * Neighbours whose tabu is already in the tabu lists are placed at the
     * front, the others at the back; taboos are added in the same order.
     * taboos must not be null and should have size 0, in order to ensure
     * that there is no leftovers.
     * @param s given solution
     * @param taboos should have size 0
     * @return list of neighbours
     */
    @Override
    public LinkedList<Vector<CityDemand>> getNeighbours(
            Sequence s,
            LinkedList<ITabu> taboos) {
        ITabu tabu;

        Vector<CityDemand> v = new Vector<>(s.getCityDemandList());
        CityDemand temp;

        // Here taboos must always be a non-null empty list, even when no tabu list is set up.
        // Otherwise the call throws before any neighbour is built.
        if (taboos == null || !taboos.isEmpty()) {
            throw new IllegalArgumentException(
                    "List of taboos should be not null and ampty"
                    + " before calling getNeighbours");
        }
        // Counts neighbours put at the front because their tabu matched, so these are the first
        // numOfTaboos entries returned.
        int numOfTaboos = 0;
        LinkedList<Vector<CityDemand>> neighbours = Lists.newLinkedList();

        // zamiana pojedynczych wierzchołków
        for (int i = 0; i < s.size() - 1; i++) {
            // Single exchanges over all pairs i < j, so each unordered pair is tried at most once,
            // giving up to n*(n-1)/2 neighbours.
            for (int j = i + 1; j < s.size(); j++) {
            	tabu = null;
                // One rand.nextDouble() draw per pair; the pair is dropped when the draw exceeds
                // randomization, before any proximity check.
                if (this.randomization >= rand.nextDouble()) {
                    // For j > i+1 the exchange puts j's element between i-1 and i+1, and i's
                    // element between j-1 and j+1; these are the four pairings tested. The outer
                    // tests are left out at i = 0 and when j is the last index.
                    if (
                    		(j >= s.size()-1 || p.isOneOfNearest(v.get(i).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		) {
                    } else {
                    	continue;
                    }
                    if (hasTabuList()) {
                    	// Taken before the exchange, from the ids at i, i+1, j and j-1. When there
                    	// is no tabu list, tabu stays null and null is what reaches isInLists.
                    	tabu = new EdgesTabu(v.get(i).getId(), v.get(i+1).getId(), v.get(j).getId(), v.get(j-1).getId());
                    }
                    temp = v.elementAt(i);
                    v.set(i, v.elementAt(j));
                    v.set(j, temp);

                    // Matched neighbours and their taboos are prepended, and the rest appended, so
                    // the two lists stay index-aligned.
                    if (isInLists(tabu)) {
                        neighbours.addFirst(v);
                        if (hasTabuList()) {
                            taboos.addFirst(tabu);
                        }
                        numOfTaboos++;
                    } else {
                        neighbours.addLast(v);
                        if (hasTabuList()) {
                            taboos.addLast(tabu);
                        }
                    }
                    // The vector just stored must not be changed by the next candidate, so v
                    // restarts from a new copy of s.
                    v = new Vector<>(s.getCityDemandList());
                }
            }
        }

        // zamiana wierzchołka z parą wierzchołków - 4 warianty
        for (int i = 0; i < s.size() - 2; i++) {
            // Exchanges the single element at i with the pair at j, j+1, keeping the pair's order.
            // j stops at size-2 so that j+1 always exists. j = i+1 is allowed: [A,B,C,D] with i=0,
            // j=1 gives [B,C,A,D].
            for (int j = i + 1; j < s.size() - 1; j++) {
            	tabu = null;
                if (this.randomization >= rand.nextDouble()) {
                    // For j > i+1 these test i-1 with j, j+1 with i+1, j-1 with i, and i with j+2.
                    // The outer two are left out at i = 0, or when j+1 is the last index.
                    if (
                    		(j >= s.size() - 2 || p.isOneOfNearest(v.get(i).getId(), v.get(j + 2).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j + 1).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		) {
                    } else {
                    	continue;
                    }
                    if (hasTabuList()) {
                    	// In all four pair variants the tabu takes the ids at i, i+1, j and j+1,
                    	// before anything moves.
                    	tabu = new EdgesTabu(v.get(i).getId(), v.get(i+1).getId(), v.get(j).getId(), v.get(j+1).getId());
                    }
                    // Swapping i and j, then lifting j+1 out and inserting it at i+1, places the
                    // pair in front. Example: [A,B,C,D,E] with i=0, j=2 gives [C,D,B,A,E].
                    temp = v.elementAt(i);
                    v.set(i, v.elementAt(j));
                    v.set(j, temp);
                    temp = v.elementAt(j + 1);
                    v.removeElementAt(j + 1);
                    v.insertElementAt(temp, i + 1);

                    if (isInLists(tabu)) {
                        neighbours.addFirst(v);
                        if (hasTabuList()) {
                            taboos.addFirst(tabu);
                        }
                        numOfTaboos++;
                    } else {
                        neighbours.addLast(v);
                        if (hasTabuList()) {
                            taboos.addLast(tabu);
                        }
                    }
                    v = new Vector<>(s.getCityDemandList());
                }
            }
        }

        for (int i = 0; i < s.size() - 2; i++) {
            // Exchanges the pair at i, i+1 with the single element at j, keeping the pair's order.
            // j starts at i+2 so the pair and the element do not overlap.
            for (int j = i + 2; j < s.size() - 1; j++) {
            	tabu = null;
                if (this.randomization >= rand.nextDouble()) {
                    // For j > i+2 these are the new pairings: i+1 with j+1, j-1 with i, i-1 with
                    // j, and j with i+2.
                    if (
                    		(j >= s.size() - 1 || p.isOneOfNearest(v.get(i + 1).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j).getId(), v.get(i + 2).getId(), this.getNumberOfMaxNeighbours()))
                    		) {
                    } else {
                    	continue;
                    }
                    if (hasTabuList()) {
                    	tabu = new EdgesTabu(v.get(i).getId(), v.get(i+1).getId(), v.get(j).getId(), v.get(j+1).getId());
                    }
                    temp = v.elementAt(i);
                    v.set(i, v.elementAt(j));
                    v.set(j, temp);
                    // After the swap, removing i+1 shifts everything after it left, so inserting
                    // at j puts the old i+1 element right after the old i element. Example:
                    // [A,B,C,D,E,F] with i=0, j=3 gives [D,C,A,B,E,F].
                    temp = v.elementAt(i + 1);
                    v.removeElementAt(i + 1);
                    v.insertElementAt(temp, j);

                    if (isInLists(tabu)) {
                        neighbours.addFirst(v);
                        if (hasTabuList()) {
                            taboos.addFirst(tabu);
                        }
                        numOfTaboos++;
                    } else {
                        neighbours.addLast(v);
                        if (hasTabuList()) {
                            taboos.addLast(tabu);
                        }
                    }
                    v = new Vector<>(s.getCityDemandList());
                }
            }
        }

        for (int i = 0; i < s.size() - 2; i++) {
            // Same index ranges as the first pair variant, but the pair from j, j+1 arrives
            // reversed at i. Example: [A,B,C,D,E] with i=0, j=2 gives [D,C,B,A,E].
            for (int j = i + 1; j < s.size() - 1; j++) {
            	tabu = null;
                if (this.randomization >= rand.nextDouble()) {
                    if (
                    		(j >= s.size() - 2 || p.isOneOfNearest(v.get(i).getId(), v.get(j + 2).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		) {
                    } else {
                    	continue;
                    }
                    if (hasTabuList()) {
                    	tabu = new EdgesTabu(v.get(i).getId(), v.get(i+1).getId(), v.get(j).getId(), v.get(j+1).getId());
                    }
                    temp = v.elementAt(i);
                    v.set(i, v.elementAt(j));
                    v.set(j, temp);
                    // Inserting the old j+1 element at i puts it in front of the element just
                    // swapped there, which reverses the pair.
                    temp = v.elementAt(j + 1);
                    v.removeElementAt(j + 1);
                    v.insertElementAt(temp, i);

                    if (isInLists(tabu)) {
                        neighbours.addFirst(v);
                        if (hasTabuList()) {
                            taboos.addFirst(tabu);
                        }
                        numOfTaboos++;
                    } else {
                        neighbours.addLast(v);
                        if (hasTabuList()) {
                            taboos.addLast(tabu);
                        }
                    }
                    v = new Vector<>(s.getCityDemandList());
                }
            }
        }

        for (int i = 0; i < s.size() - 2; i++) {
            // Reversed counterpart of the i-pair, j-single exchange. Example: [A,B,C,D,E,F] with
            // i=0, j=3 gives [D,C,B,A,E,F].
            for (int j = i + 2; j < s.size() - 1; j++) {
            	tabu = null;
                if (this.randomization >= rand.nextDouble()) {
                    if (
                    		(j >= s.size() - 1 || p.isOneOfNearest(v.get(i).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(p.isOneOfNearest(v.get(j - 1).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		(i <= 0 || p.isOneOfNearest(v.get(i - 1).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()))
                    		&&
                    		( p.isOneOfNearest(v.get(j).getId(), v.get(i + 2).getId(), this.getNumberOfMaxNeighbours()))
                    		) {
                    } else {
                    	continue;
                    }
                    if (hasTabuList()) {
                    	tabu = new EdgesTabu(v.get(i).getId(), v.get(i+1).getId(), v.get(j).getId(), v.get(j+1).getId());
                    }
                    temp = v.elementAt(i);
                    v.set(i, v.elementAt(j));
                    v.set(j, temp);
                    // Removing i+1 shifts the old i element from j to j-1. Inserting at j-1 then
                    // places the old i+1 element directly before it, which reverses the pair.
                    temp = v.elementAt(i + 1);
                    v.removeElementAt(i + 1);
                    v.insertElementAt(temp, j - 1);

                    if (isInLists(tabu)) {
                        neighbours.addFirst(v);
                        if (hasTabuList()) {
                            taboos.addFirst(tabu);
                        }
                        numOfTaboos++;
                    } else {
                        neighbours.addLast(v);
                        if (hasTabuList()) {
                            taboos.addLast(tabu);
                        }
                    }
                    v = new Vector<>(s.getCityDemandList());
                }
            }
        }

        // Lets the caller tell how many leading neighbours and taboos matched. The value is
        // overwritten on each call.
        this.lastNumOfTaboos = numOfTaboos;
        return neighbours;
    }
}
