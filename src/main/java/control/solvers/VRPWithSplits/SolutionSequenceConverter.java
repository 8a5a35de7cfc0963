/*
 * Converts between route solutions and flat visiting sequences. The ObjectiveFunctionSolver that
 * is passed in, or chosen here, decides how a sequence is cut into routes.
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

public class SolutionSequenceConverter {

    /**
     * Decodes with the solver and attaches the solver's Problem to the result.
     */
    public static Solution convertToSolution(Sequence s, ObjectiveFunctionSolver solver) {
        Solution solution = solver.solve(s);

        solution.setProblem(solver.getProblem());

        return solution;
    }

    /**
     * Concatenates each route's city demands in route order, so a split city appears once for
     * every route that serves it.
     */
    public static Sequence convertToSequence(Solution s, Problem p) {
        List<CityDemand> list = Lists.newArrayList();
        for (Route r : s.getRoutes()) {
            list.addAll(r.getCityDemands());
        }
        return new Sequence(list);
    }

    public static Sequence makeSplitsWithGreedySolver(Sequence s, Problem p) {
        Solution solution = convertToSolution(s, new GreedySolver(p));
        return convertToSequence(solution, p);
    }

    public static Sequence createDummies(Sequence s, Problem p) {
        Solution solution = convertToSolution(s, new VRPDPSolver(p));
        List<CityDemand> newList = Lists.newArrayList();
        for (Route route : solution.getRoutes()) {
            newList.addAll(route.getCityDemands());
            //смотрим, остаётся ли место в машине
            int resCapacity = route.getResCapacity();
            if (resCapacity > 0) {
                newList.add(new CityDemand(-1, resCapacity));
            }

        }
        return new Sequence(newList);
    }

    /**
     * Keeps every entry whose id is not -1, in order.
     */
    public static Sequence removeDummies(Sequence s, Problem p) {
        Collection<CityDemand> filtered = Collections2.filter(s.getCityDemandList(), new Predicate<CityDemand>() {
            @Override
            public boolean apply(CityDemand cd)//apply filter
            {
                if (cd.getId() != -1) {
                    return true;
                }
                return false;
            }
        });
        return new Sequence(Lists.newArrayList(filtered));
    }

}
