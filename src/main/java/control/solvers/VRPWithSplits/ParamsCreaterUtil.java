/*
 * Builds the fixed benchmark inputs and tabu-search settings used by the split-delivery solver.
 * Three methods return new lists of Problem objects, one per instance file under src/Instances,
 * each tagged with its family name. The per-family "FirstPart"/"SecondPart" methods only hard-code
 * numbers and pass them to createParameterMap. That method builds one NReflexion, one NSwap and
 * one NShift around the same ObjectiveFunctionSolver and pairs each with its
 * NeighbourhoodParameters. createParametersSingleNeighbourhood builds a one-entry map for any
 * neighbourhood class through reflection. There are no fields, so every call builds fresh objects
 * and calls can come in any order.
 */
package control.solvers.VRPWithSplits;

import Entity.Problem;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import control.neighbourhoods.INeighbourhood;
import control.neighbourhoods.NReflexion;
import control.neighbourhoods.NShift;
import control.neighbourhoods.NSwap;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static factory methods; each returned list or map is newly allocated per
 * call, so a caller may add to or reorder it without affecting other callers.
 */
public class ParamsCreaterUtil {
	
	/**
	 * Returns 25 Problems in the order listed, all tagged "Belenguer": the eil files first, then
	 * the S101, S51 and S76 groups. Editing a path here changes only which file the Problem
	 * constructor is given.
	 */
	public static List<Problem> getBelenguerProblems() {
		List<Problem> belenguerProblems = Lists.newArrayList();
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eil22.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eil23.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eil30.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eil33.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eil51.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilA101.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilA76.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilB101.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilB76.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilC76.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/eilD76.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S101D1.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S101D2.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S101D3.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S101D5.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D1.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D2.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D3.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D4.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D5.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S51D6.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S76D1.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S76D2.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S76D3.txt", "Belenguer"));
		belenguerProblems.add(new Problem("src/Instances/Belenguer/S76D4.txt", "Belenguer"));
		return belenguerProblems;
	}

	/**
	 * Returns 21 Problems, sd1 through sd21 in numeric order, each tagged "Chen". Adding an
	 * instance means adding one more line with the matching path and tag.
	 */
	public static List<Problem> getChenProblems() {
		List<Problem> chenProblems = Lists.newArrayList();
		chenProblems.add(new Problem("src/Instances/Chen/sd1.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd2.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd3.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd4.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd5.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd6.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd7.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd8.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd9.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd10.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd11.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd12.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd13.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd14.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd15.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd16.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd17.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd18.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd19.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd20.txt", "Chen"));
		chenProblems.add(new Problem("src/Instances/Chen/sd21.txt", "Chen"));
		return chenProblems;
	}
	
	/**
	 * Returns 49 Problems in seven groups of seven: for each base file mgp01 to mgp07, the base
	 * file comes first, followed by its -a to -f variants. For example, index 7 is mgp02-75.txt
	 * and index 48 is mgp07-100-f.txt.
	 */
	public static List<Problem> getArchhettiProblems() {
		List<Problem> archhettiProblems = Lists.newArrayList();
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp01-50-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp02-75-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp03-100-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp04-150-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp05-199-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp06-120-f.txt", "Archhetti"));
		
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-a.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-b.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-c.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-d.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-e.txt", "Archhetti"));
		archhettiProblems.add(new Problem("src/Instances/Archhetti/mgp07-100-f.txt", "Archhetti"));
		return archhettiProblems;
	}
	
	/**
	 * First-phase Archhetti settings: randomization 0.3 for all three moves, aspiration on, tabu
	 * list length 50 and 500 iterations each. The only difference from
	 * getNeighbourhoodsForArchhettiSecondPart is the reflexion randomization, which is 0.3 here
	 * and 0.4 there.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForArchhettiFirstPart(
			ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.3;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		// The Archhetti methods use tabu list length 50 for every move. The Belenguer and Chen
		// methods use 10 for shift and swap and 30 for reflexion.
		int TABU_LIST_LENGTH_SHIFT = 50;
		int TABU_LIST_LENGTH_SWAP = 50;
		int TABU_LIST_LENGTH_REFLEXION = 50;
		
		int MAX_NUM_OF_ITERATIONS_SHIFT = 500;
		int MAX_NUM_OF_ITERATIONS_SWAP = 500;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 500;
		
		
		
		// Arguments are positional and grouped by kind: randomizations, then aspiration flags,
		// then tabu lengths, then iteration caps. Each group is ordered shift, swap, reflexion.
		// Swapping two values of the same type still compiles, so keep this order exactly.
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}

	/**
	 * Second-phase Archhetti settings. They are identical to the first phase except that reflexion
	 * randomization rises to 0.4. Tabu lengths stay at 50 and iteration caps stay at 500 for all
	 * three moves.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForArchhettiSecondPart(
			ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.4;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		int TABU_LIST_LENGTH_SHIFT = 50;
		int TABU_LIST_LENGTH_SWAP = 50;
		int TABU_LIST_LENGTH_REFLEXION = 50;
		
		int MAX_NUM_OF_ITERATIONS_SHIFT = 500;
		int MAX_NUM_OF_ITERATIONS_SWAP = 500;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 500;
		
		
		
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}

	/**
	 * Builds a LinkedHashMap, so iteration follows insertion order: reflexion, then swap, then
	 * shift. This is the reverse of the shift, swap, reflexion order of the parameters, so each
	 * move's four values are picked by name, not by position. All three neighbourhoods receive the
	 * same objSolver instance. Each value object is built by chaining setters, and the last setter
	 * in the chain must return NeighbourhoodParameters for the put to compile.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> createParameterMap(
			ObjectiveFunctionSolver objSolver, double RANDOMIZATION_SHIFT, double RANDOMIZATION_SWAP,
			double RANDOMIZATION_REFLEXION, boolean ASPIRATION_LEVEL_SHIFT, boolean ASPIRATION_LEVEL_SWAP,
			boolean ASPIRATION_LEVEL_REFLEXION, int TABU_LIST_LENGTH_SHIFT, int TABU_LIST_LENGTH_SWAP,
			int TABU_LIST_LENGTH_REFLEXION, int MAX_NUM_OF_ITERATIONS_SHIFT,
			int MAX_NUM_OF_ITERATIONS_SWAP, int MAX_NUM_OF_ITERATIONS_REFLEXION) {
		Map<INeighbourhood, NeighbourhoodParameters> neighbourhoods = Maps.newLinkedHashMap();
		// Inserted first, so code that walks the map in order reaches reflexion before swap and
		// shift.
		neighbourhoods.put(new NReflexion(objSolver), new NeighbourhoodParameters().setRandomization(RANDOMIZATION_REFLEXION)
				.setAsprationLevel(ASPIRATION_LEVEL_REFLEXION).setTabuListLength(TABU_LIST_LENGTH_REFLEXION)
				.setMaxNumOfIterations(MAX_NUM_OF_ITERATIONS_REFLEXION));
		neighbourhoods.put(new NSwap(objSolver), new NeighbourhoodParameters().setRandomization(RANDOMIZATION_SWAP)
				.setAsprationLevel(ASPIRATION_LEVEL_SWAP).setTabuListLength(TABU_LIST_LENGTH_SWAP)
				.setMaxNumOfIterations(MAX_NUM_OF_ITERATIONS_SWAP));
		// Inserted last. Reordering these three puts changes the order in which any caller
		// iterating the map meets the neighbourhoods.
		neighbourhoods.put(new NShift(objSolver), new NeighbourhoodParameters().setRandomization(RANDOMIZATION_SHIFT)
				.setAsprationLevel(ASPIRATION_LEVEL_SHIFT).setTabuListLength(TABU_LIST_LENGTH_SHIFT)
				.setMaxNumOfIterations(MAX_NUM_OF_ITERATIONS_SHIFT));
		return neighbourhoods;
	}
	
	
	/**
	 * Builds a map with at most one entry, for whatever INeighbourhood subclass is passed. The
	 * *_REFLEXION parameter names do not restrict the class: the values are applied to whichever
	 * neighbourhood gets created. If reflection fails, the matching catch prints a stack trace and
	 * the method returns an empty map instead of throwing, so callers that need an entry should
	 * check isEmpty(). A RuntimeException other than IllegalArgumentException or
	 * SecurityException, such as a NullPointerException from a null class argument, is not caught
	 * and propagates.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> createParametersSingleNeighbourhood(
			Class<? extends INeighbourhood> neigbourhood, ObjectiveFunctionSolver objSolver, double RANDOMIZATION_REFLEXION,
			boolean ASPIRATION_LEVEL_REFLEXION, int TABU_LIST_LENGTH_REFLEXION, int MAX_NUM_OF_ITERATIONS_REFLEXION) {
		Map<INeighbourhood, NeighbourhoodParameters> neighbourhoods = Maps.newLinkedHashMap();
		try {
			// The class needs a public constructor taking exactly one ObjectiveFunctionSolver,
			// otherwise getConstructor throws NoSuchMethodException. The bounded Class type makes the
			// new instance an INeighbourhood. An exception thrown inside that constructor arrives
			// wrapped in InvocationTargetException.
			neighbourhoods.put(neigbourhood.getConstructor(ObjectiveFunctionSolver.class).newInstance( objSolver),
					new NeighbourhoodParameters().setRandomization(RANDOMIZATION_REFLEXION)
							.setAsprationLevel(ASPIRATION_LEVEL_REFLEXION)
							.setTabuListLength(TABU_LIST_LENGTH_REFLEXION)
							.setMaxNumOfIterations(MAX_NUM_OF_ITERATIONS_REFLEXION));
		} catch (InstantiationException e) {
			// Every catch below only prints the stack trace and falls through. Execution then
			// continues to the return with whatever the map holds, which is nothing, because put
			// never ran.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Returns one entry when construction succeeded and zero entries otherwise. A partial
		// entry is not possible, because the key is built before put is called.
		return neighbourhoods;
	}

	
	/**
	 * First-phase Belenguer settings: randomization 0.3/0.3/0.4 for shift/swap/reflexion,
	 * aspiration on, tabu lengths 10/10/30 and 500 iterations each. These numbers are identical to
	 * getNeighbourhoodsForChenFirstPart, so a change meant for both families must be made in both
	 * places.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForBelenguerFirstPart(
			ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.4;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		int TABU_LIST_LENGTH_SHIFT = 10;
		int TABU_LIST_LENGTH_SWAP = 10;
		int TABU_LIST_LENGTH_REFLEXION = 30;
		
		int MAX_NUM_OF_ITERATIONS_SHIFT = 500;
		int MAX_NUM_OF_ITERATIONS_SWAP = 500;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 500;
		
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}
	
	/**
	 * Second-phase Belenguer settings. They match the first phase except that every iteration cap
	 * drops from 500 to 300.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForBelenguerSecondPart(
			ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.4;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		int TABU_LIST_LENGTH_SHIFT = 10;
		int TABU_LIST_LENGTH_SWAP = 10;
		int TABU_LIST_LENGTH_REFLEXION = 30;
		
		int MAX_NUM_OF_ITERATIONS_SHIFT = 300;
		int MAX_NUM_OF_ITERATIONS_SWAP = 300;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 300;
		
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}
	
	/**
	 * First-phase Chen settings, value for value the same as the Belenguer first phase:
	 * randomization 0.3/0.3/0.4, aspiration on, tabu lengths 10/10/30 and 500 iterations.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForChenFirstPart(ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.4;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		int TABU_LIST_LENGTH_SHIFT = 10;
		int TABU_LIST_LENGTH_SWAP = 10;
		int TABU_LIST_LENGTH_REFLEXION = 30;
		
		int MAX_NUM_OF_ITERATIONS_SHIFT = 500;
		int MAX_NUM_OF_ITERATIONS_SWAP = 500;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 500;
		
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}
	
	/**
	 * Second-phase Chen settings. They keep the first-phase randomization, aspiration and tabu
	 * lengths but cap each move at 30 iterations, compared with 300 in the Belenguer second phase
	 * and 500 in both first phases.
	 */
	public static Map<INeighbourhood, NeighbourhoodParameters> getNeighbourhoodsForChenSecondPart(ObjectiveFunctionSolver objSolver) {
		double RANDOMIZATION_SHIFT = 0.3;
		double RANDOMIZATION_SWAP = 0.3;
		double RANDOMIZATION_REFLEXION = 0.4;
		
		boolean ASPIRATION_LEVEL_SHIFT = true;
		boolean ASPIRATION_LEVEL_SWAP = true;
		boolean ASPIRATION_LEVEL_REFLEXION = true;
		
		int TABU_LIST_LENGTH_SHIFT = 10;
		int TABU_LIST_LENGTH_SWAP = 10;
		int TABU_LIST_LENGTH_REFLEXION = 30;
		
		// These caps are one tenth of the Belenguer second-phase values of 300 and are the only
		// numbers in which this method differs from getNeighbourhoodsForBelenguerSecondPart.
		int MAX_NUM_OF_ITERATIONS_SHIFT = 30;
		int MAX_NUM_OF_ITERATIONS_SWAP = 30;
		int MAX_NUM_OF_ITERATIONS_REFLEXION = 30;
		
		return createParameterMap(objSolver, RANDOMIZATION_SHIFT, RANDOMIZATION_SWAP,
				RANDOMIZATION_REFLEXION, ASPIRATION_LEVEL_SHIFT, ASPIRATION_LEVEL_SWAP,
				ASPIRATION_LEVEL_REFLEXION, TABU_LIST_LENGTH_SHIFT, TABU_LIST_LENGTH_SWAP,
				TABU_LIST_LENGTH_REFLEXION, MAX_NUM_OF_ITERATIONS_SHIFT, MAX_NUM_OF_ITERATIONS_SWAP,
				MAX_NUM_OF_ITERATIONS_REFLEXION);
	}
	
	
}
