/*
 * Cuts an ordered list of city demands into vehicle loads. Each vehicle is filled in list order,
 * and a city's demand is split across two vehicles when it is more than the space left.
 * getObjValue makes this cut by tracking the remaining capacity and sums calcPartOfLength over the
 * loads. solve makes the same cut into Route objects and returns them as a Solution. Entries with
 * id -1 use up capacity but are left out of every route, so they only move the cut points. Longer
 * loads have their first and last city moved to cheaper positions, since that is where a split
 * city lands.
 */
package control.solvers.VRPWithSplits;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class PseudoExactSolver implements ObjectiveFunctionSolver {
    private Problem p;

    public Problem getP() {
        return p;
    }


    public PseudoExactSolver(Problem p) {
        this.p = p;
    }


    /**
     * Walks forward from pos + 1 to posLast and returns the first id that is not -1, or 0 when pos
     * is posLast or only -1 entries follow.
     */
    public int getSuccessor(List<CityDemand> cityDemandList, int pos, int posFirst, int posLast) {
        if (pos == posLast) return 0;
        for (int iter = pos + 1; iter <= posLast; iter++) {
            int id = cityDemandList.get(iter).getId();
            if (id != -1) return id;
        }
        return 0;
    }

    /**
     * Mirror of getSuccessor: walks back from pos - 1 to posFirst for the nearest id other than
     * -1, giving 0 when none is found.
     */
    public int getPredessor(List<CityDemand> cityDemandList, int pos, int posFirst, int posLast) {
        if (pos == posFirst) return 0;
        for (int iter = pos - 1; iter >= posFirst; iter--) {
            int id = cityDemandList.get(iter).getId();
            if (id != -1) return id;
        }
        return 0;
    }


    /**
     * Length of one load: the entries at positions posFirst..posLast, inclusive, are put into a
     * Route in order, skipping id -1.
     */
    private double calcPartOfLength(List<CityDemand> cityDemandList, int posFirst, int posLast) {
        Route r = new Route(p);
        for (int i = posFirst; i <= posLast; i++) {
            if (cityDemandList.get(i).getId() != -1)
                r.addLast(cityDemandList.get(i));
        }
        // With three or more cities, the first city is reinserted at its best position. The last
        // city is only priced by its best insertion cost and is never put back.
        if (r.size() > 2) {
            CityDemand first = r.getCityDemands().removeFirst();
            CityDemand last = r.getCityDemands().removeLast();
            r.insertInTheBestPos(first);
            double bestInsertingCost = r.getBestInsertingCost(last.getId());
            return r.calcLength() + bestInsertingCost;
        }
        return r.calcLength();
    }


    /**
     * Example with capacity 10 and demands 4, 5, 3: resCap goes 10, 6, 1. The 3 overflows, so load
     * 0..2 is priced and posFirst becomes 2. resCap becomes 10 - 2 = 8, and after the loop load
     * 2..2 is added.
     */
    @Override
    public double getObjValue(List<CityDemand> cityDemandList) {
        int posFirst = 0;
        int resCap = p.getCapacity();
        double length = 0;
        for (int i = 0; i < cityDemandList.size(); i++) {
            int demand = cityDemandList.get(i).getDemand();
            // A demand equal to resCap goes to the else branch, where it fills the vehicle exactly
            // and the next load starts after i with full capacity.
            if (demand < resCap) {
                //посещение вершины не сопровождается переходом на следующий интервал
                resCap -= demand;
            } else {
                //посещение вершины сопровождается переходом на следующий интервал
                //:-- в последний добавляем обрезанное поступление
                length += calcPartOfLength(cityDemandList, posFirst, i);
                //в следующий интервал добавляем обрезанную поставку, первой вставкой она всегда лежит между депо и i-ой вершиной
                posFirst = demand > resCap ? i : i + 1;
                resCap = p.getCapacity() - (demand - resCap);
            }
        }
        length += calcPartOfLength(cityDemandList, posFirst, cityDemandList.size() - 1);
        return length;
    }

    @Override
    public double getObjValue(Sequence sequence) {
        return getObjValue(sequence.getCityDemandList());
    }

    /**
     * Greedy split in sequence order. A city that does not fit fills the current vehicle with what
     * is left, and the rest goes on a new vehicle. Route ids count from 1 here, and the returned
     * Solution renumbers them from 0.
     */
    @Override
    public Solution solve(Sequence sequence) {
        int pos = 0;
        int routeId = 1;
        List<Route> solution = Lists.newArrayList();
        Route currentRoute = new Route(p);
        int resCapacity = p.getCapacity();
        while (pos < sequence.size()) {
            int demand = sequence.getDemand(pos);
            // A dummy's demand also lands here and takes capacity, even though the dummy is
            // removed from the route later.
            if (demand <= resCapacity) {
                currentRoute.addLast(sequence.getId(pos), demand);
                pos++;
                resCapacity -= demand;
                // An exact fill closes the route at once, so the next city starts a fresh vehicle
                // instead of getting a zero-sized part.
                if (resCapacity == 0) {
                    resCapacity = p.getCapacity();
                    currentRoute.setId(routeId);
                    solution.add(currentRoute);
                    currentRoute = new Route(p);
                    routeId++;
                }
            } else if (demand > resCapacity) {
                // Example with capacity 10: resCapacity 3 and demand 7 give this route a part of 3
                // and the new route a part of 4, leaving 6.
                currentRoute.addLast(sequence.getId(pos), resCapacity);
                currentRoute.setId(routeId);
                solution.add(currentRoute);
                routeId++;

                currentRoute = new Route(p);
                currentRoute.setId(routeId);
                currentRoute.addLast(sequence.getId(pos), demand - resCapacity);

                resCapacity = p.getCapacity() - (demand - resCapacity);
                pos++;
            }
        }
        if (!currentRoute.isEmpty()) {
            currentRoute.setId(routeId);
            solution.add(currentRoute);
        }

        for (Route route : solution) {
            // Dummies are dropped only now, after they have shaped where the routes were cut.
            Collection<CityDemand> filtered = Collections2.filter(route.getCityDemands(), new Predicate<CityDemand>() {
                @Override
                public boolean apply(CityDemand cd)//apply filter
                {
                    if (cd.getId() != -1) {
                        return true;
                    }
                    return false;
                }
            });
            route.setCities(Lists.newLinkedList(filtered));
            //оптимизируем расположение разрезанных вершин
            if (route.size() <= 2) continue;
            CityDemand cd1 = route.remove(0);
            CityDemand cd2 = route.remove(route.size() - 1);
            route.insertInTheBestPos(cd1);
            route.insertInTheBestPos(cd2);
        }

        Solution result = new Solution(solution, false);
        result.setProblem(p);
        return result;
    }

    @Override
    public Problem getProblem() {
        return p;
    }
}
