/*
 * Builds a start solution from the savings order and improves it in rounds of operators.
 * createInitial turns the savings order into a sequence and cuts it into routes with GreedySolver.
 * search runs neighbourhood, exchange and ejection-chain operators on a copy of the best solution
 * until a round stops lowering the cost.
 */
package control.solvers.VRPWithSplits;

import Entity.Problem;
import Entity.Sequence;
import Entity.Solution;

import com.google.common.collect.Lists;

import control.neighbourhoods.AbstractOperator;
import control.neighbourhoods.EjectionChainsOperator;
import control.neighbourhoods.ExchangeFirstOperator;
import control.neighbourhoods.ExchangeSecondOperator;
import control.neighbourhoods.KSplitOperator;
import control.neighbourhoods.NReflexion;
import control.neighbourhoods.NShift;
import control.neighbourhoods.NSwap;
import control.neighbourhoods.NeighbourhoodOperator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Local search algorithm base class
 */
public class LocalSearch {


    /**
     * Passes the problem's own node count and demands, so cities with zero demand are left out of
     * the savings order.
     */
    public static Solution createInitial(Problem p) {
        InitialSolutionGenerator solver = new InitialSolutionGenerator(p, p.getN(), p.getDemand());
        Vector<Integer> v = solver.clarkeWright();
        List<Integer> ids = Lists.newArrayList(v);
        Sequence sq = new Sequence(ids, p);
        return SolutionSequenceConverter.convertToSolution(sq, new GreedySolver(p));
    }

    /**
     * Returns the improved solution, or null when the final best is no cheaper than the input. The
     * flags only add or drop the neighbourhood and ejection-chain groups; the exchange group
     * always runs.
     */
    public Solution search(
            Solution solution,
            boolean withNeighbourhoods,
            boolean withEjectionChains
    ) {
        VRPDPSolver solver = new VRPDPSolver(solution.getProblem());

        List<NeighbourhoodOperator> neighbourhoodOperators = Arrays.asList(
                new NeighbourhoodOperator(new NReflexion(solver)),
                new NeighbourhoodOperator(new NSwap(solver)),
                new NeighbourhoodOperator(new NShift(solver))
        );

        List<AbstractOperator> exchangeOperators = Arrays.asList(
                new KSplitOperator(),
                new ExchangeFirstOperator(),
                new ExchangeSecondOperator()
        );

        List<EjectionChainsOperator> ejectionChainOperators = Arrays.asList(
                new EjectionChainsOperator()
        );

        Solution best = new Solution(solution.getRoutes(), solution.getProblem());

        while (true) {
            Solution clone = new Solution(best.getRoutes(), best.getProblem());


            // Order is shuffled within each group every round, but the groups keep the order
            // neighbourhoods, exchanges, ejection chains.
            Collections.shuffle(ejectionChainOperators);
            Collections.shuffle(exchangeOperators);
            Collections.shuffle(neighbourhoodOperators);

            List<AbstractOperator> operators = Lists.newArrayListWithExpectedSize(8);

            // add in order:
            if (withNeighbourhoods)
                operators.addAll(neighbourhoodOperators);
            operators.addAll(exchangeOperators);
            if (withEjectionChains)
                operators.addAll(ejectionChainOperators);

            for (AbstractOperator operator : operators) {
                // Each operator works on the previous operator's output, and a null result keeps
                // the current clone.
                Solution localDescent = operator.localDescent(clone);
                clone = localDescent == null ? clone : localDescent;
            }

            // A round counts as progress only if it lowers the cost by more than 1e-13, so the
            // loop ends once a round leaves the cost practically unchanged.
            if (best.calcObjective() - clone.calcObjective() > 1e-13) {
                best = clone;
            } else {
                if (best.calcObjective() < solution.calcObjective()) {
                    return best;
                }
                break;
            }
        }
        return null;
    }


}
