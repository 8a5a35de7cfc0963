/*
 * Runs a repeated search over visiting sequences, priced by a PseudoExactSolver. Each round does a
 * tabu search with the reflexion neighbourhood, then greedy swap and shift passes. The best
 * sequence is then decoded into a Solution, its split cities are merged, and LocalSearch is run,
 * keeping the best Solution seen. The round's Solution is re-cut by VRPDPSolver, padded with dummy
 * fillers and becomes the next start. currentSequence and recordSequence are fields that
 * tabuSearchStep reads and rewrites, so start sets them before the first call.
 */
package control.solvers.VRPWithSplits;

import Entity.Problem;
import Entity.Sequence;
import Entity.Solution;
import Entity.taboos.ITabuList;
import Entity.taboos.TabuList;

import com.google.common.collect.Lists;

import control.neighbourhoods.AbstractOperator;
import control.neighbourhoods.INeighbourhood;
import control.neighbourhoods.NReflexion;
import control.neighbourhoods.NShift;
import control.neighbourhoods.NSwap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VNSScheme {


    private Problem problem;

    private int tabuListLength;
    private double randomization;
    private int iterationsWithoutImproving;
    private int maxNumberOfIterations;
    /**
     * Returned by start, with the best Solution appended after anything added through
     * addToHistory.
     */
    private LinkedList<Solution> history = Lists.newLinkedList();
    private boolean isMakeLog = true;
    private ObjectiveFunctionSolver pseudoSolver;


    public VNSScheme(Problem p, int tabuListLength, double randomization, int iterationsWithoutImproving, int maxNumberOfIterations) {
        problem = p;
        this.tabuListLength = tabuListLength;
        this.randomization = randomization;
        this.iterationsWithoutImproving = iterationsWithoutImproving;
        this.maxNumberOfIterations = maxNumberOfIterations;
        this.pseudoSolver = new PseudoExactSolver(problem);
    }

    /**
     * currentSequence is where the tabu search stands; recordSequence is the best sequence found
     * in the current round.
     */
    private Sequence currentSequence;
    private Sequence recordSequence;

    public LinkedList<Solution> start(Solution initialSolution, FileOutputStream fos, String folderName) {


        // The flag goes to AbstractOperator through a static setter, so it covers every operator,
        // not only this scheme's.
        AbstractOperator.setMakeLog(isMakeLog());

        currentSequence = SolutionSequenceConverter.convertToSequence(initialSolution, problem);

        recordSequence = currentSequence;
        Solution bestSolution = initialSolution;

        // Built once, so the reflexion neighbourhood's tabu list carries over between rounds.
        List<INeighbourhood> neigbourhoods = Arrays.asList(new INeighbourhood[]{reflexionNeighbourhood()});

        for (int i = 0; i < maxNumberOfIterations; i++) {

            long startIteration = System.currentTimeMillis();

            // The tabu search is measured against the current sequence's pseudo value;
            // bestInScheme only appears in the log.
            double bestValue = currentSequence.getObjValue(pseudoSolver);
            double bestInScheme = bestSolution.calcObjective();

            boolean currentSequenceWasImproved = false;

            tabuSearchStep(neigbourhoods, i, bestValue, bestInScheme, currentSequenceWasImproved);

            // A null result from LocalSearch keeps the unsplit solution.
            Solution solution = SolutionSequenceConverter.convertToSolution(recordSequence, pseudoSolver);

            solution.unsplit();

            Solution afterSearch = new LocalSearch().search(solution, true, true);

            solution = afterSearch != null ? afterSearch : solution;

            // Only a strict gain replaces the best, but either way the round's solution seeds the
            // next round.
            if (bestInScheme > solution.calcObjective()) {
                bestSolution = solution;
            }

            Sequence newSequence = SolutionSequenceConverter.convertToSequence(solution, problem);

            newSequence = SolutionSequenceConverter.createDummies(newSequence, problem);

            currentSequence = newSequence;

            saveStatistic(fos, folderName, i, startIteration, solution);
        }

        history.add(bestSolution);
        return history;
    }

    private void tabuSearchStep(List<INeighbourhood> neigbourhoods, int i, double bestValue, double bestInScheme, boolean currentSequenceWasImproved) {
        // This local counter shadows the field that holds the limit; it goes back to 0 on each
        // gain and for each neighbourhood.
        int iterationsWithoutImproving = 0;

        double currentValue;
        //perform tabu search
        for (INeighbourhood neighbourhood : neigbourhoods) {
            while (iterationsWithoutImproving < this.iterationsWithoutImproving) {
                // The returned sequence becomes current whether or not it is better; only a strict
                // gain updates the record.
                currentSequence = neighbourhood.gotoBest(currentSequence, bestValue);

                currentValue = currentSequence.getObjValue(pseudoSolver);

                iterationsWithoutImproving++;

                if (currentValue < bestValue) {
                    bestValue = currentValue;
                    // A copy is stored, so later moves on currentSequence leave the record
                    // unchanged.
                    recordSequence = new Sequence(currentSequence);
                    iterationsWithoutImproving = 0;
                    currentSequenceWasImproved = true;
                }

                makeTabuSearchLog(i, bestValue, bestInScheme, iterationsWithoutImproving, neighbourhood, currentValue);

                neighbourhood.addLastMove();
            }

            iterationsWithoutImproving = 0;
        }

        // Without a gain, the record becomes the last sequence reached, shared by reference with
        // currentSequence.
        if (!currentSequenceWasImproved)
            recordSequence = currentSequence;

        // Swap and then shift passes refine the record, each with a freshly built neighbourhood.
        recordSequence = greedyLocalSearch(recordSequence, swapGreedy());
        recordSequence = greedyLocalSearch(recordSequence, shiftGreedy());
    }

    private void makeTabuSearchLog(int i, double bestValue, double bestInScheme, int iterationsWithoutImproving, INeighbourhood neighbourhood, double currentValue) {
        if (isMakeLog) {
            final int LOG_FREQUENCY = 20;
            // The counter is printed when it is a multiple of 20, which includes 0, so every gain
            // is printed.
            if (iterationsWithoutImproving % LOG_FREQUENCY == 0) {
                System.out.println(i + " Greedy search(" + neighbourhood.getClass().getSimpleName() + "): " + iterationsWithoutImproving +
                        " Current value: " + String.format("%.4f", currentValue) +
                        " Best in search: " + String.format("%.4f", bestValue) + " Best in scheme: " + String.format("%.4f", bestInScheme) +
                        " " + currentSequence.size());
            }
        }
    }

    private void saveStatistic(FileOutputStream fos, String folderName, int i, long startIteration, Solution solution) {
        String value = String.format("%.2f", solution.calcObjective());
        // The file name joins the problem name, the round number and the objective to two
        // decimals.
        solution.save(problem, problem.pName + "_" + i + "_" + value + ".dat");

        if (fos != null) {

            // The line holds the round, the problem name, the objective and the milliseconds spent
            // in the round.
            String resultString = i + " " + problem.pName + "\t" +
                    value + "\t" + (System.currentTimeMillis() - startIteration) + "\n";

            try {
                fos.write(resultString.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void addToHistory(Solution s) {
        history.add(s);
    }


    /**
     * Applies the best move with aspiration value 0 again and again. It stops at the first move
     * that does not lower the solver's objective and returns the last sequence that lowered it,
     * or its input where none did.
     */
    private Sequence greedyLocalSearch(Sequence recordSequence, INeighbourhood neighbourhood) {

        ObjectiveFunctionSolver greedySolver = neighbourhood.getObjFuncSolver();
        Sequence nextSequence = recordSequence;

        // The record is priced again on each pass, and a move that only ties ends the loop.
        while (true) {
            double value = greedySolver.getObjValue(recordSequence);
            nextSequence = neighbourhood.gotoBest(recordSequence, 0);
            double nextValue = greedySolver.getObjValue(nextSequence);
            if (nextValue < value) {
                recordSequence = nextSequence;
                if (isMakeLog)
                    System.out.println("Local search(" + neighbourhood.getClass().getSimpleName() + "): " +
                            " Current value: " + String.format("%.4f", nextValue));
            } else break;
        }
        return recordSequence;
    }

    private INeighbourhood reflexionNeighbourhood() {
        // Each call makes a fresh TabuList sized by tabuListLength, with aspiration turned on.
        ITabuList tabuList = new TabuList(tabuListLength);
        INeighbourhood reflexion = new NReflexion(pseudoSolver, tabuList);
        reflexion.setRand(randomization);
        reflexion.setAspirationLevel(true);
        return reflexion;
    }

    private INeighbourhood swapGreedy() {
        INeighbourhood swap = new NSwap(pseudoSolver);
        swap.setRand(1);
        return swap;
    }

    private INeighbourhood shiftGreedy() {
        INeighbourhood shift = new NShift(pseudoSolver);
        shift.setRand(1);
        return shift;
    }

    public boolean isMakeLog() {
        return isMakeLog;
    }

    public void setMakeLog(boolean isMakeLog) {
        this.isMakeLog = isMakeLog;
    }

}
