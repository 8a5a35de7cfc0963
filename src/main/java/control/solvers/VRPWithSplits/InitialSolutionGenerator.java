package control.solvers.VRPWithSplits;

import Entity.Problem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Builds a starting tour with the Clarke-Wright savings heuristic, linking cities through a
 * successor array.
 */
public class InitialSolutionGenerator {
    private Problem problem;
    /**
     * permutation[i] is the successor of city i. -1 means not linked yet and -2 marks a
     * zero-demand city, which is left out.
     */
    private int[] permutation; /*array of pairs (from city number) -> (to city number)*/
    private int n; //number of nodes in old tour;
    private int newN; //number of nodes in new tour;
    private int[] newDemands = null; //demands of new nodes

    /**
     * Creating InitialSolutionGenerator object
     *
     * @param p          Problem to solve
     * @param newN       new number of nodes
     * @param newDemands demands of new nodes
     */
    public InitialSolutionGenerator(Problem p, int newN, int[] newDemands) {
        //saving all demands and problem
        this.problem = p;

        //creating array for permutation cities
        permutation = new int[problem.getN()];

        //initializing N (number of nodes) from problem
        n = problem.getN();

        //filling array of permutation cities
        //zero city is the source node, it's the start of the route
        for (int i = 0; i < problem.getN(); i++) {
            permutation[i] = -1; //permutation[i] = -1  means city i is not inserted
        }

        permutation[0] = -1;
        this.newN = newN;
        this.newDemands = newDemands;
    }

    /**
     * Checking is there any subcycles in permutation
     *
     * @param posFrom position from check for subcycle
     * @return is there any subcycle(true id yes)
     */
    private boolean isSubcycle(int posFrom) {
        // Follows successors from posFrom. It is true if the walk comes back to posFrom and false
        // once it hits an unlinked end.
        int currentPos = posFrom;
        int nextPos = permutation[currentPos];
        while (nextPos != -1) {
            if (nextPos == posFrom) {
                return true;
            } else {
                currentPos = nextPos;
                nextPos = permutation[currentPos];
            }
        }
        return false;
    }

    /**
     * Clarke Wright algorithm
     *
     * @return initial solution by Clarke and Wright algorithm as Vector of Integers(values are ids of cities)
     */
    public Vector<Integer> clarkeWright() {
        /*
         - зеркальная симметрия
         - следующие за депо вершины различны
         - предыдущие перед депо вершинами различны
         */

        //for making sure that permutation[i] != -1 for all not zero-demand city
        //we set permutation[i] = -2 for all zero-demand cities, and count none but the depot in newN
        for (int i = 0; i < n; i++) {
            if (newDemands[i] == 0) {
                permutation[i] = -2;
                if (i != 0) newN--;
            }
        }

        //local class for saving parameters
        class Saving implements Comparable<Saving> {
            public int i;
            public int j;
            public double value;

            public Saving(int i, int j, double value) {
                this.i = i;
                this.j = j;
                this.value = value;
            }

            /**
             * Sorts in descending order, so the largest saving is popped first.
             */
            public int compareTo(Saving o) {
                double y = o.value;
                if (this.value > y)
                    return -1;
                else if (this.value == y)
                    return 0;
                else
                    return 1;
            }
        }
        // saving - инициализируем
        LinkedList<Saving> savings = new LinkedList<Saving>();
        // Pairs with l < k only. Depot 0 and zero-demand cities take no part.
        for (int k = 1; k < problem.getN(); k++) {
            if (newDemands[k] == 0) {
                continue;
            }

            for (int l = 1; l < k; l++) {
                if (newDemands[l] == 0) {
                    continue;
                }

                // Example: d(0,k)=5, d(0,l)=4, d(k,l)=3 gives a saving of 6.
                double s_kl = problem.getDist()[0][k] + problem.getDist()[0][l] - problem.getDist()[k][l];
                savings.add(new Saving(k, l, s_kl));
            }
        }

        Collections.sort(savings);

        while (!savings.isEmpty()) {
            Saving s = savings.pop();
            // Link k->l only if k has no successor yet and l has no predecessor. The link is
            // undone if it closes a cycle.
            if ((permutation[s.i] == -1)) { //if permutation[k] != -1 then k is inserted
                //добавление ребра (k,l)
                //k уже является началом/концом маршрута

                //need to check - doesn't exist m: permutation[m] = s.j
                boolean flag = true;
                for (int i = 0; i < permutation.length; i++) {
                    if (permutation[i] == s.j) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    permutation[s.i] = s.j;
                    if (isSubcycle(s.i)) {
                        permutation[s.i] = -1;
                    }
                }
            }
            // Tries the reverse link l->k under the same rules.
            if ((permutation[s.j] == -1)) { //if permutation[l] != -1 then l is inserted

                //need to check - doesn't exist m: permutation[m] = s.i
                boolean flag = true;
                for (int j = 0; j < permutation.length; j++) {
                    if (permutation[j] == s.i) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    permutation[s.j] = s.i;
                    if (isSubcycle(s.j)) {
                        permutation[s.j] = -1;
                    }
                }
            }
            //отметить k и l как вошедшие
        }

        //make return list;
        //saving route to return
        LinkedList<Integer> listForReturn = new LinkedList<Integer>();
        // Starts from the city with no successor (-1) and walks back through predecessors.
        // addFirst leaves the list in head-to-tail order.
        int posFirst = -1;
        // Starting at 1, the loop collects newN - 1 cities, the linked ones, relying on the links
        // forming one chain.
        int cityCounter = 1; /*to count how many cities added a route: while cityCounter < newN */
        while (cityCounter < newN) {
            for (int i = 0; i < n; i++) {
                if (permutation[i] == posFirst) {
                    posFirst = i;
                    listForReturn.addFirst(i);
                    cityCounter++;
                    break; /* for(..)*/
                }
            }
        }

        return new Vector<Integer>(listForReturn);
    }
}
