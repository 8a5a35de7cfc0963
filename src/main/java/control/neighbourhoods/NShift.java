/*
 * Builds neighbour orderings of a Sequence's CityDemand list by moving one element, or a
 * consecutive pair, to another position. A moved pair can keep its order or be reversed. convert
 * applies only the single-element move and returns it as a new Sequence. getNeighbours tries every
 * index pair (i, j): it samples the pair against randomization, filters it with p.isOneOfNearest
 * calls on ids around i and j, builds an EdgesTabu from the ids around the moved element(s), and
 * applies the move to a working copy. Each neighbour whose tabu isInLists matches goes to the
 * front of the result, and the rest go to the back. When a tabu list exists, taboos is filled in
 * the same positions, and the count of front-placed neighbours is left in lastNumOfTaboos.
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
 * The three constructors only pass the solver and zero, one or several tabu lists to
 * Neighbourhood. Whether taboos get recorded later depends on hasTabuList().
 */
public final class NShift extends Neighbourhood {

    public NShift(ObjectiveFunctionSolver solver,
                  LinkedList<ITabuList> tabuLists) {
        super(solver, tabuLists);
    }

    public NShift(ObjectiveFunctionSolver solver, ITabuList l) {
        super(solver, l);
    }

    public NShift(ObjectiveFunctionSolver solver) {
        super(solver);
    }

    /**
     * Moves the element at i to position j on a copy by repeated adjacent swaps, so the elements
     * in between shift one step toward i. Example: [A,B,C,D] with i=1, j=3 gives [A,C,D,B], and
     * with i=3, j=1 gives [A,D,B,C]. When i equals j, both loops are skipped and an unchanged copy
     * is returned.
     */
    @Override
    public Sequence convert(Sequence s, int i, int j) {
        Vector<CityDemand> v = new Vector<>(s.getCityDemandList());
        CityDemand temp;
        if (i < j) {
            for (int k = i; k < j; k++) {
                temp = v.elementAt(k);
                v.set(k, v.elementAt(k + 1));
                v.set(k + 1, temp);
            }
        }
        if (i > j) {
            for (int k = i; k > j; k--) {
                temp = v.elementAt(k);
                v.set(k, v.elementAt(k - 1));
                v.set(k - 1, temp);
            }
        }
        return new Sequence(v);
    }

    /**
     * Returns list of neighbours for given solution.
     * Neighbours whose tabu is already in the tabu lists are placed at the
     * front, the others at the back; taboos are added in the same order.
     * size(taboos) should be 0, in order to ensure that there is no leftovers.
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

        // taboos is only checked, and later filled, when a tabu list exists. Without one it may be
        // null, because every add to it is guarded by hasTabuList().
        if (hasTabuList() && (taboos == null || !taboos.isEmpty())) {
            throw new IllegalArgumentException(
                    "List of taboos should be not null and ampty"
                    + " before calling getNeighbours");
        }

        // Counts the neighbours put at the front because their tabu matched. Since all of them
        // come first, the first numOfTaboos entries of the result are exactly the matched ones.
        int numOfTaboos = 0;
        LinkedList<Vector<CityDemand>> neighbours = Lists.newLinkedList();

        // przesunięcie pojedynczego wierzchołka
        for (int i = 0; i < s.size(); i++) {
            // Single-element moves: every ordered pair with i != j is a candidate, so n elements
            // give up to n*(n-1) neighbours. At this point v always holds an unmodified copy of s,
            // because skipped candidates never touch it.
            for (int j = 0; j < s.size(); j++) {
                if (i != j) {
                    tabu = null;
                    // One rand.nextDouble() draw is taken per candidate. The candidate is dropped
                    // when the draw exceeds randomization, before any proximity check or list
                    // work.
                    if (this.randomization >= rand.nextDouble()) {
                        if (i < j) {
                            // Moving i forward puts it between the elements now at j and j+1, so
                            // p.isOneOfNearest is asked about those two new pairings. The second
                            // check is left out when j is the last index, since nothing follows
                            // it.
                            if (!p.isOneOfNearest(v.get(j).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()) || j < s.size() - 1 && !p.isOneOfNearest(v.get(i).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }
                            // The tabu is taken from v before it changes, with 0 passed where i
                            // has no predecessor or successor. The id at i fills both middle
                            // arguments because only one element moves.
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i).getId(),
                                    (i < s.size() - 1)
                                    ? v.elementAt(i + 1).getId() : 0);

                            // Same bubbling as convert: for example, [A,B,C,D] with i=0, j=2
                            // becomes [B,C,A,D].
                            for (int k = i; k < j; k++) {
                                CityDemand temp = v.elementAt(k);
                                v.set(k, v.elementAt(k + 1));
                                v.set(k + 1, temp);
                            }
                        }

                        if (i > j) {
                            // Moving i backward puts it between the elements at j-1 and j, so
                            // those pairings are checked. The left-hand check only runs when j >
                            // 1.
                            if (!p.isOneOfNearest(v.get(i).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()) || j > 1 && !p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i).getId(),
                                    (i < s.size() - 1)
                                    ? v.elementAt(i + 1).getId() : 0);

                            // Remove-then-insert gives the same order as convert for i > j.
                            // Because j < i, removing at i does not shift index j. Example:
                            // [A,B,C,D] with i=3, j=1 gives [A,D,B,C].
                            CityDemand temp1 = v.elementAt(i);
                            v.removeElementAt(i);
                            v.insertElementAt(temp1, j);
                        }
                        // A matched neighbour and its tabu both go to the front, and an unmatched
                        // pair both go to the back. This keeps neighbour k and tabu k
                        // corresponding whenever taboos is filled.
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
                        // v now belongs to the result list, so a fresh copy of s is needed.
                        // Reusing v would alter the stored neighbour on the next move.
                        v = new Vector<>(s.getCityDemandList());
                    }
                }
            }
        }

        // przesunięcie par wierzchołków
        for (int i = 0; i < s.size() - 1; i++) {
            // Moves of the consecutive pair (i, i+1) with its order kept. j skips i and i+1, the
            // two slots the pair itself occupies.
            for (int j = 0; j < s.size(); j++) {
                if (i != j && i+1 != j) {
                	tabu = null;
                    if (this.randomization >= rand.nextDouble()) {
                        if (i < j) { // ------>---->--|
                        	if (!p.isOneOfNearest(v.get(j).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours()) || j < s.size() - 1 && !p.isOneOfNearest(v.get(i + 1).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }

                            // Built from the pair's two ids and the ids just outside it, with 0
                            // passed where the pair touches either end of the list.
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i + 1).getId(),
                                    (i + 2 < s.size())
                                    ? v.elementAt(i + 2).getId() : 0);

                            // Both removals are at index i, because the second element has shifted
                            // down into that slot. The pair is then reinserted at j-2 and j-1.
                            // Example: [A,B,C,D,E] with i=0, j=3 gives [C,A,B,D,E].
                            CityDemand temp1 = v.elementAt(i);
                            CityDemand temp2 = v.elementAt(i + 1);
                            v.removeElementAt(i);
                            v.removeElementAt(i);

                            v.insertElementAt(temp1, j - 2);
                            v.insertElementAt(temp2, j - 1);
                        }
                        if (i > j) { //------|<----<----|
                        	// The pair ends up between the elements at j-1 and j. So the pair's
                        	// second element is checked against j's element and, when j > 1, the
                        	// element at j-1 against the pair's first.
                        	if (!p.isOneOfNearest(v.get(i + 1).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()) || j > 1 && !p.isOneOfNearest(v.get(j - 1).getId(), v.get(i).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i + 1).getId(),
                                    (i + 2 < s.size())
                                    ? v.elementAt(i + 2).getId() : 0);

                            // Since j < i, the removals leave index j where it was, and the pair
                            // is reinserted from j onward in order. Example: [A,B,C,D,E] with i=3,
                            // j=1 gives [A,D,E,B,C].
                            CityDemand temp1 = v.elementAt(i);
                            CityDemand temp2 = v.elementAt(i + 1);
                            v.removeElementAt(i);
                            v.removeElementAt(i);

                            v.insertElementAt(temp1, j);
                            v.insertElementAt(temp2, j + 1);
                        }
                        // Same front/back placement and counting as for single moves, so matched
                        // pair moves also end up ahead of all unmatched ones.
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
        }

        // przesunięcie par wierzchołków w odwróconej kolejności
        for (int i = 0; i < s.size() - 1; i++) {
            // Pair moves with the two elements reversed, over the same (i, j) range as the ordered
            // pair moves.
            for (int j = 0; j < s.size(); j++) {
                if (i != j && i+1 != j) {
                	tabu = null;
                    if (this.randomization >= rand.nextDouble()) {
                        if (i < j) { // |----<----<---
                        	if (!p.isOneOfNearest(v.get(j).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours()) || j < s.size() - 1 && !p.isOneOfNearest(v.get(i).getId(), v.get(j + 1).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i + 1).getId(),
                                    (i + 2 < s.size())
                                    ? v.elementAt(i + 2).getId() : 0);

                            // Both inserts use j-2, so the second pushes the first one right and
                            // the pair comes out reversed. Example: [A,B,C,D,E] with i=0, j=3
                            // gives [C,B,A,D,E].
                            CityDemand temp1 = v.elementAt(i);
                            CityDemand temp2 = v.elementAt(i + 1);
                            v.removeElementAt(i);
                            v.removeElementAt(i);

                            v.insertElementAt(temp1, j - 2);
                            v.insertElementAt(temp2, j - 2);
                        }
                        if (i > j) { //-->-->----|
                        	// The reversed pair lands between j-1 and j, with the old second
                        	// element first. So j-1 is checked against i+1, and i against j.
                        	if (!p.isOneOfNearest(v.get(i).getId(), v.get(j).getId(), this.getNumberOfMaxNeighbours()) || j > 1 && !p.isOneOfNearest(v.get(j - 1).getId(), v.get(i + 1).getId(), this.getNumberOfMaxNeighbours())) {
                                continue;
                            }
                            tabu = new EdgesTabu(
                                    (i != 0) ? v.elementAt(i - 1).getId() : 0,
                                    v.elementAt(i).getId(),
                                    v.elementAt(i + 1).getId(),
                                    (i + 2 < s.size())
                                    ? v.elementAt(i + 2).getId() : 0);

                            // Inserting both elements at j reverses them. Example: [A,B,C,D,E]
                            // with i=3, j=1 gives [A,E,D,B,C].
                            CityDemand temp1 = v.elementAt(i);
                            CityDemand temp2 = v.elementAt(i + 1);
                            v.removeElementAt(i);
                            v.removeElementAt(i);

                            v.insertElementAt(temp1, j);
                            v.insertElementAt(temp2, j);
                        }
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
                        // Fresh copy for the same reason as in the single-move loop: the previous
                        // v is now owned by the result list.
                        v = new Vector<>(s.getCityDemandList());
                    }
                }
            }
        }
        // Lets the caller tell how many leading entries of the result, and of taboos, matched a
        // tabu. The value is overwritten on every call.
        this.lastNumOfTaboos = numOfTaboos;
        return neighbours;
    }
}
