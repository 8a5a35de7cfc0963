/*
 * Contract for scoring a city-demand order by travelled distance and for decoding that order into
 * a Solution of the returned Problem.
 */
package control.solvers.VRPWithSplits;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Sequence;
import Entity.Solution;

import java.util.List;

public interface ObjectiveFunctionSolver {
    double getObjValue(Sequence sequence);
    double getObjValue(List<CityDemand> cityDemandList);
    Solution solve(Sequence sequence);
    Problem getProblem();
}
