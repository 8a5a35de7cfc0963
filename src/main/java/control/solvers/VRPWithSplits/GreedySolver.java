/*
 * Scores and decodes a visiting order of city demands by filling vehicles greedily in sequence
 * order, with node 0 as the depot. Each city's demand goes into the current route while capacity
 * lasts. A city that doesn't fit is split, and its remainder starts the next route. The two
 * getObjValue overloads compute the travelled distance for a list or a Sequence without building
 * routes, and solve builds the corresponding Route objects.
 */
package control.solvers.VRPWithSplits;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;

import com.google.common.collect.Lists;

import java.util.List;

public class GreedySolver implements ObjectiveFunctionSolver {
    private Problem p;

    public Problem getP() {
        return p;
    }

    public GreedySolver(Problem p) {
        this.p = p;
    }

    @Override
    public double getObjValue(List<CityDemand> cityDemandList) {
        // Walks the order once, tracking the remaining load and the distance so far; the previous
        // city is always the entry at pos - 1.
        int pos = 0; // current pos
        int resCapacity = this.p.getCapacity(); //resCapacity of route
        double dist = 0;
        while (pos < cityDemandList.size()) {
            int demand = cityDemandList.get(pos).getDemand();
            if (demand <= resCapacity) { //if we can add demand to current route
                // The first city is reached from the depot.
                if (pos == 0) {
                    dist += this.p.getDist(0, cityDemandList.get(pos).getId());
                } else {
                    dist += this.p.getDist(cityDemandList.get(pos - 1).getId(), cityDemandList.get(pos).getId());
                }
                pos++;
                resCapacity -= demand;
                // A route filled exactly is closed by the leg back to the depot. If cities remain,
                // the next leg is charged as depot to the next city, and the previous-to-next leg
                // is subtracted in advance because the next pass adds that leg again.
                if (resCapacity == 0) {
                    resCapacity = this.p.getCapacity();
                    dist += this.p.getDist(cityDemandList.get(pos - 1).getId(), 0);
                    if (!(pos == cityDemandList.size())) {
                        dist += this.p.getDist(0, cityDemandList.get(pos).getId());
                        dist -= this.p.getDist(cityDemandList.get(pos - 1).getId(), cityDemandList.get(pos).getId());
                    }
                }
            } else if (demand > resCapacity) { //open new route, so things differ
                if (pos == 0) {
                    dist += this.p.getDist(0, cityDemandList.get(pos).getId());
                } else {
                    dist += this.p.getDist(cityDemandList.get(pos - 1).getId(), cityDemandList.get(pos).getId());
                }
                // An overflowing city is split: the vehicle arrives, delivers what fits, goes back
                // to the depot, and returns to the same city with a fresh load.
                dist += this.p.getDist(cityDemandList.get(pos).getId(), 0);
                dist += this.p.getDist(0, cityDemandList.get(pos).getId());
                // Example with capacity 10, 3 left and demand 7: 3 units go on the old route and 4
                // on the new one, leaving 10 - 4 = 6.
                resCapacity = this.p.getCapacity() - (demand - resCapacity);
                pos++;
            }
        }
        // Closes the last route. At least one city is needed, because with an empty list pos is
        // still 0 and this looks up index -1.
        dist += this.p.getDist(cityDemandList.get(pos - 1).getId(), 0);
        return dist;
    }

    @Override
    public double getObjValue(Sequence sequence) {
        int pos = 0; // current pos
        int resCapacity = this.p.getCapacity(); //resCapacity of route
        double dist = 0;
        while (pos < sequence.size()) {
            int demand = sequence.getDemand(pos);
            if (demand <= resCapacity) { //if we can add demand to current route
                if (pos == 0) {
                    dist += this.p.getDist(0, sequence.getId(pos));
                } else {
                    dist += this.p.getDist(sequence.getId(pos - 1), sequence.getId(pos));
                }
                pos++;
                resCapacity -= demand;
                if (resCapacity == 0) {
                    resCapacity = this.p.getCapacity();
                    dist += this.p.getDist(sequence.getId(pos - 1), 0);
                    if (!(pos == sequence.size())) {
                        dist += this.p.getDist(0, sequence.getId(pos));
                        dist -= this.p.getDist(sequence.getId(pos - 1), sequence.getId(pos));
                    }
                }
            } else if (demand > resCapacity) { //open new route, so things differ
                if (pos == 0) {
                    dist += this.p.getDist(0, sequence.getId(pos));
                } else {
                    dist += this.p.getDist(sequence.getId(pos - 1), sequence.getId(pos));
                }
                dist += this.p.getDist(sequence.getId(pos), 0);
                dist += this.p.getDist(0, sequence.getId(pos));
                resCapacity = this.p.getCapacity() - (demand - resCapacity);
                pos++;
            }
        }
        dist += this.p.getDist(sequence.getId(pos - 1), 0);
        return dist;
    }


    /**
     * Builds routes the same way as getObjValue, numbering them from 1. A split city ends one
     * route with the part that fit and starts the next route with the rest.
     */
    @Override
    public Solution solve(Sequence sequence) {
        int pos = 0; //current pos
        int routeId = 1; //route current pos
        List<Route> solution = Lists.newArrayList();
        Route currentRoute = new Route(p);
        int resCapacity = this.p.getCapacity(); //resCapacity of route
        while (pos < sequence.size()) {
            int demand = sequence.getDemand(pos);
            if (demand <= resCapacity) { //if we can add demand to current route
                currentRoute.addLast(sequence.getId(pos), demand);
                pos++;
                resCapacity -= demand;
                if (resCapacity == 0) {
                    resCapacity = this.p.getCapacity();
                    currentRoute.setId(routeId);
                    solution.add(currentRoute);
                    // After an exact fill a fresh empty route is opened; it is dropped at the end
                    // if no city follows.
                    currentRoute = new Route(p);
                    routeId++;
                }
            } else if (demand > resCapacity) { //open new route, so things differ
                currentRoute.addLast(sequence.getId(pos), resCapacity);
                currentRoute.setId(routeId);
                solution.add(currentRoute);
                routeId++;
                currentRoute = new Route(p);
                currentRoute.setId(routeId);
                currentRoute.addLast(sequence.getId(pos), demand - resCapacity);
                resCapacity = this.p.getCapacity() - (demand - resCapacity);
                pos++;
            }
        }

        if (!currentRoute.isEmpty()) {
            currentRoute.setId(routeId);
            solution.add(currentRoute);
        }

        return new Solution(solution, false);
    }

    @Override
    public Problem getProblem() {
        return p;
    }
}
