/*
 * Runs the variable neighbourhood search over a fixed list of instances, one after another, and
 * records a summary line per instance in results.txt. The instance list is built up front, the
 * neighbour limit is set once for all runs, and a single output stream stays open for the whole
 * batch. For each problem a fresh VNSScheme is created, started from the solution
 * LocalSearch.createInitial builds, and timed. The first solution it returns is scored and
 * checked.
 */
package tests;

import Entity.Problem;
import Entity.Solution;

import com.google.common.collect.Lists;

import control.neighbourhoods.Neighbourhood;
import control.solvers.VRPWithSplits.LocalSearch;
import control.solvers.VRPWithSplits.VNSScheme;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FinalComputationalExperiment {
    /**
     * The four constants are handed unchanged to every VNSScheme built in main, so each instance
     * runs with identical settings.
     */
    private static final double RANDOMIZATION = 0.05;
    private static final int ITERATIONS_WITHOUT_IMPROVING = 1500;
    /**
     * Opened with a plain FileOutputStream, which truncates any existing file of this name at the
     * start of each batch rather than appending to it.
     */
    private static final String FILE_NAME_TO_SAVE = "results.txt";
    private static final int MAX_NUM_OF_ITERATIONS = 10;


    public static void main(String[] args) throws IOException {
        List<Problem> problems = getListOfInstances();
        FileOutputStream fos = new FileOutputStream(FILE_NAME_TO_SAVE);
        // Static setting shared by every scheme in the loop; it is set once before the first run
        // so all instances see the same limit of 50.
        Neighbourhood.setNumberOfMaxNeighbours(50);
        for (Problem problem : problems) {
            // Integer division truncates, so a problem whose getN() is 51 passes 25 and one with
            // 50 also passes 25.
            VNSScheme newScheme = new VNSScheme(problem, problem.getN() / 2, RANDOMIZATION, ITERATIONS_WITHOUT_IMPROVING, MAX_NUM_OF_ITERATIONS);
            newScheme.setMakeLog(false);
            long start = System.currentTimeMillis();
            // The timer starts before createInitial is evaluated as an argument, so fullTime
            // covers building the initial solution plus the whole search, but not the scheme's
            // construction. The open stream and its file name go to the scheme too, which is why
            // the stream is closed only after the loop ends.
            LinkedList<Solution> result = newScheme.start(LocalSearch.createInitial(problem), fos, FILE_NAME_TO_SAVE);
            long fullTime = System.currentTimeMillis() - start;
            // LinkedList.getFirst throws NoSuchElementException on an empty list, so start must
            // return at least one solution.
            Solution best = result.getFirst();
            double calcObjective = best.calcObjective();
            // String.format without a Locale uses the JVM default, so the decimal separator may be
            // a comma on some systems, e.g. 1234.5 prints as 1234.50 or 1234,50.
            String objValue = String.format("%.2f", calcObjective);
            // Line layout is name, objective, milliseconds and the checkCorrectness value,
            // separated by tabs, followed by a blank line. Example: a 12345.678 objective found in
            // 8000 ms gives RESULT, the name, 12345.68 and 8000.
            String resultString = "RESULT: " + problem.pName + "\t" + objValue + "\t" + fullTime + "\t" + best.checkCorrectness() + "\n\n";
            // getBytes uses the platform default charset; it is written right after each instance
            // finishes, so partial results are on disk if a later instance fails.
            fos.write(resultString.getBytes());
        }
        fos.close();
    }

    /**
     * Builds all 95 instances before any search starts: 49 from the Archhetti folder (seven base
     * files, each plain and in variants a to f), 25 from Belenguer and 21 from Chen. List order is
     * the run order and the order of RESULT lines. Paths are relative, so the program must be
     * launched from the project root.
     */
    private static List<Problem> getListOfInstances() {
        List<Problem> problems = Lists.newArrayList();

        problems.add(new Problem("src/Instances/Archhetti/mgp01-50.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-a.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-b.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-c.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-d.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-e.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp01-50-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp02-75-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp03-100-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp04-150-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp05-199-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp06-120-f.txt", "Archhetti"));
        problems.add(new Problem("src/Instances/Archhetti/mgp07-100-f.txt", "Archhetti"));
       
        // Second group; the second constructor argument changes from Archhetti to Belenguer for
        // these files.
        problems.add(new Problem("src/Instances/Belenguer/eil22.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eil23.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eil30.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eil33.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eil51.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilA101.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilA76.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilB101.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilB76.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilC76.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/eilD76.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S101D1.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S101D2.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S101D3.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S101D5.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D1.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D2.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D3.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D4.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D5.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S51D6.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S76D1.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S76D2.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S76D3.txt", "Belenguer"));
        problems.add(new Problem("src/Instances/Belenguer/S76D4.txt", "Belenguer"));
        
        // Third group, sd1 to sd21, labelled Chen.
        problems.add(new Problem("src/Instances/Chen/sd1.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd2.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd3.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd4.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd5.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd6.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd7.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd8.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd9.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd10.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd11.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd12.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd13.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd14.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd15.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd16.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd17.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd18.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd19.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd20.txt", "Chen"));
        problems.add(new Problem("src/Instances/Chen/sd21.txt", "Chen"));
        return problems;
    }
}
