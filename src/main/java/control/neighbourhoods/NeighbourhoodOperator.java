/*
 * Wraps a neighbourhood as an operator. move converts the solution to a sequence and takes the
 * neighbourhood's best neighbour. It returns that neighbour as a solution only when its
 * VRPDPSolver cost is lower than the input's; otherwise it returns null.
 */
package control.neighbourhoods;

import Entity.Sequence;
import Entity.Solution;

import control.solvers.VRPWithSplits.SolutionSequenceConverter;
import control.solvers.VRPWithSplits.VRPDPSolver;

public class NeighbourhoodOperator extends AbstractOperator {
    INeighbourhood neighbourhood;

    public NeighbourhoodOperator(INeighbourhood neighbourhood) {
        this.neighbourhood = neighbourhood;
        // With aspiration off, the bestValue of 0 passed to gotoBest has no effect.
        this.neighbourhood.setAspirationLevel(false);
        this.neighbourhood.setRand(1);
    }

    @Override
    public Solution move(Solution s) {
        VRPDPSolver solver = new VRPDPSolver(s.getProblem());
        Sequence sequence = SolutionSequenceConverter.convertToSequence(s, s.getProblem());
        sequence = neighbourhood.gotoBest(sequence, 0);
        double before = s.calcObjective();
        double after = solver.getObjValue(sequence);
        if (before > after) {
            return SolutionSequenceConverter.convertToSolution(sequence, solver);
        }

        return null;
    }
}
