package control.neighbourhoods;

import Entity.Solution;

/**
 * Base of the local search operators. move returns an improved copy of a solution or null, and
 * localDescent repeats it while the length drops.
 */
public abstract class AbstractOperator {
    private static boolean makeLog = false;

    public static void setMakeLog(boolean isMakeLog) {
        makeLog = isMakeLog;
    }

    /**
     * @param s solution to improve, left unchanged
     * @return an improved copy of s, or null when no move pays
     */
    abstract Solution move(Solution s);

    /**
     * Applies move while it gives a strictly shorter solution.
     * @return the last improved solution, or null when the first move brings none
     */
    public Solution localDescent(Solution s) {
        Solution best = null;
        double value = s.calcObjective();
        for (Solution next = move(s); next != null; next = move(best)) {
            double nextValue = next.calcObjective();
            if (nextValue >= value)
                break;
            best = next;
            value = nextValue;
            if (makeLog)
                System.out.println("Local search(" + getClass().getSimpleName() + "): " +
                        " Current value: " + String.format("%.4f", value));
        }
        return best;
    }
}
