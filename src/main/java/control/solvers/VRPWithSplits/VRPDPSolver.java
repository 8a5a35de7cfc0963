/*
 * Cuts a visiting sequence into routes by dynamic programming over contiguous segments, without
 * splitting any demand. For each prefix, it keeps the cheapest total in which the last route
 * serves a segment that fits capacity. Each route runs from index 0 through the segment in order
 * and back to 0. backwardSearchAlgorithm returns only that total, while solve also keeps
 * back-pointers and rebuilds the routes from them.
 */
package control.solvers.VRPWithSplits;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;

import com.google.common.collect.Lists;

import java.util.LinkedList;
import java.util.List;

public class VRPDPSolver implements ObjectiveFunctionSolver {

    private Problem p;

    public Problem getP() {
        return p;
    }


    public VRPDPSolver(Problem p) {
        this.p = p;
    }

    /**
     * Cost of positions k1..k2 from index 0 and back. It is infinite when the segment's demand
     * exceeds capacity, though a single position is never checked.
     */
    private double length(int k1, int k2, Sequence seq) {

        double length = p.getDist()[0][seq.getId(k1)] + p.getDist()[seq.getId(k2)][0];

        if (k1 == k2) return length;

        int d = 0;
        for (int tau = k1; tau <= k2; tau++) {
            d += seq.getDemand(tau);
        }

        if (p.getCapacity() >= d) {
            for (int i = k1; i < k2; i++) {
                length += p.getDist()[seq.getId(i)][seq.getId(i + 1)];
            }
            return length;
        }
        return Double.POSITIVE_INFINITY;
    }

    /**
     * No capacity test here; callers pass only starts that getFirstAvailableIndex allowed. Every
     * id must index the distance matrix.
     */
    private double lengthWithoutCheckingDemand(int k1, int k2, List<CityDemand> seq) {

        double length = p.getDist()[0][seq.get(k1).getId()] + p.getDist()[seq.get(k2).getId()][0];

        for (int i = k1; i < k2; i++) {
            length += p.getDist()[seq.get(i).getId()][seq.get(i + 1).getId()];
        }
        return length;
    }


    /**
     * Example with capacity 10 and demands 6, 5, 3 at k1..k2: from the end the sums are 3, 8, 14,
     * so 1 is returned. When the demand at k2 alone is too large, the result is k2 + 1.
     */
    private int getFirstAvailableIndex(int k1, int k2, List<CityDemand> sequence) {
        //идём от k2 назад и ищем самый ранний индекс, с которого отрезок до k2 ещё помещается в машину
        int d = 0;
        for (int tau = k2; tau >= k1; tau--) {

            d += sequence.get(tau).getDemand();

            if (d > p.getCapacity()) {
                return tau + 1;
            }
        }
        return k1;
    }

    /**
     * result[i] is the least cost of serving positions 0..i. The list must be non-empty, since its
     * last cell is read.
     */
    public double backwardSearchAlgorithm(List<CityDemand> sequence) {

        double[] result = new double[sequence.size()];

        for (int i = 0; i < sequence.size(); i++) {

            double min = Double.POSITIVE_INFINITY;

            int firstAvailableIndex = getFirstAvailableIndex(0, i, sequence);

            // Start 0 has no earlier prefix, so it is priced on its own; later starts add result[k
            // - 1].
            if (firstAvailableIndex == 0) {
                min = lengthWithoutCheckingDemand(0, i, sequence);
                firstAvailableIndex++;
            }
            
            for (int k = firstAvailableIndex; k <= i; k++) {
                double res = lengthWithoutCheckingDemand(k, i, sequence) + result[k - 1];

                if (res < min) {
                    min = res;
                }
            }
            // If no start fits, as when one demand exceeds capacity, result[i] stays infinite.
            result[i] = min;
        }

        return result[sequence.size() - 1];
    }

    @Override
    public double getObjValue(Sequence sequence) {
        return backwardSearchAlgorithm(sequence.getCityDemandList());
    }

    @Override
    public double getObjValue(List<CityDemand> sequence) {
        return backwardSearchAlgorithm(sequence);
    }

    @Override
    public Solution solve(Sequence sequence) {

        // fromList[i] holds where the last route starts in the best plan for positions 0..i.
        List<Integer> fromList = Lists.newArrayListWithCapacity(sequence.size());

        List<Double> result = Lists.newArrayListWithCapacity(sequence.size());

        for (int i = 0; i < sequence.size(); i++) {

            double min = Double.POSITIVE_INFINITY;
            Integer fromPos = -1;

            double lengthFromBegin = length(0, i, sequence);

            if (lengthFromBegin < min) {
                min = lengthFromBegin;
                fromPos = 0;
            }

            for (int k = 1; k <= i; k++) {
                double res = length(k, i, sequence) + result.get(k - 1);
                if (res < min) {
                    min = res;
                    fromPos = k;
                }
            }
            result.add(min);
            fromList.add(fromPos);
        }

        LinkedList<Route> resultRoutes = Lists.newLinkedList();

        // Walking back from the end, each segment fromList[k1]..k1 becomes a route added at the
        // front. Routes therefore come out in sequence order, while ids count up from the last
        // route, which gets 0.
        int k1 = sequence.size() - 1;
        int k2 = fromList.get(k1);

        int routeId = 0;
        while (k1 >= 0) {

            Route r = new Route(p);

            for (int i = k2; i <= k1; i++) {
                r.addLast(sequence.getId(i), sequence.getDemand(i));
            }
            r.setId(routeId++);
            resultRoutes.addFirst(r);
            k1 = k2 - 1;
            if (k1 >= 0) {
                k2 = fromList.get(k1);
            }
        }

        return new Solution(resultRoutes, false);
    }

    @Override
    public Problem getProblem() {
        return p;
    }
}
