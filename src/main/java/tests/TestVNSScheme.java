/*
 * Solves a single Archhetti instance with a neighbour limit of 25 and the search settings written
 * inline. The problem summary, best objective and elapsed milliseconds go to standard output, and
 * no result file is opened.
 */
package tests;

import Entity.Problem;
import Entity.Solution;

import control.neighbourhoods.Neighbourhood;
import control.solvers.VRPWithSplits.LocalSearch;
import control.solvers.VRPWithSplits.VNSScheme;

public class TestVNSScheme {
    public static void main(String[] args) {
        Problem problem = new Problem("src/Instances/Archhetti/mgp01-50-a.txt", "Archhetti");
        System.out.println("PROBLEM: " + problem.pName + " NUMBER OF CITIES: " + problem.getN() + " CAPACITY: " + problem.getCapacity());
        Neighbourhood.setNumberOfMaxNeighbours(25);
        // Timing starts before the scheme is built, so it covers construction as well as the
        // search.
        long begin = System.currentTimeMillis();
        VNSScheme newScheme = new VNSScheme(problem, problem.getN() / 2, 0.05, 1500, 15);
        Solution best = newScheme.start(LocalSearch.createInitial(problem), null, "experiment").getFirst();
        // The return value of checkCorrectness is discarded.
        best.checkCorrectness();
        long fullTime = System.currentTimeMillis() - begin;
        double calcObjective = best.calcObjective();
        System.out.println("Best result: " + calcObjective);
        System.out.println("Time: " + fullTime);
    }
}
