/*
 * Holds the tuning values for a neighbourhood search: randomization, whether aspiration is
 * allowed, tabu list length and an iteration cap. Each setter returns this, so calls can be
 * chained after either constructor. The empty constructor leaves every field at its Java default,
 * 0 or false.
 */
package control.solvers.VRPWithSplits;

public class NeighbourhoodParameters {
    private double randomization;
    private boolean asprationLevel;
    private int tabuListLength;
    private int maxNumOfIterations;

    public NeighbourhoodParameters() {
    }

    public NeighbourhoodParameters(double randomization, boolean asprationLevel, int tabuListLength, int maxNumOfIterations) {
        this.randomization = randomization;
        this.asprationLevel = asprationLevel;
        this.tabuListLength = tabuListLength;
        this.maxNumOfIterations = maxNumOfIterations;
    }

    public double getRandomization() {
        return randomization;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public NeighbourhoodParameters setRandomization(double randomization) {
        this.randomization = randomization;
        return this;
    }

    public boolean isAsprationLevel() {
        return asprationLevel;
    }

    public NeighbourhoodParameters setAsprationLevel(boolean asprationLevel) {
        this.asprationLevel = asprationLevel;
        return this;
    }

    public int getTabuListLength() {
        return tabuListLength;
    }

    public NeighbourhoodParameters setTabuListLength(int tabuListLength) {
        this.tabuListLength = tabuListLength;
        return this;
    }

    public int getMaxNumOfIterations() {
        return maxNumOfIterations;
    }

    public NeighbourhoodParameters setMaxNumOfIterations(int maxNumOfIterations) {
        this.maxNumOfIterations = maxNumOfIterations;
        return this;
    }
}
