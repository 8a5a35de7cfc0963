/*
 * Base for tabu-search neighbourhoods over a city-demand sequence. Subclasses produce candidate
 * neighbours together with a parallel list of tabu moves. gotoBest scores each candidate with the
 * objective solver, keeps the cheapest allowed one, and records its move in lastMove and its value
 * in lastCachedValue. addLastMove then pushes that recorded move into the first tabu list, so it
 * only makes sense after gotoBest. Tabu lists, the aspiration flag and randomization belong to
 * each instance, while the neighbour cap and the id table are static and shared by all subclasses.
 */
package control.neighbourhoods;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;
import Entity.taboos.EdgesTabu;
import Entity.taboos.ITabu;
import Entity.taboos.ITabuList;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import control.solvers.VRPWithSplits.ObjectiveFunctionSolver;
import control.solvers.VRPWithSplits.SolutionSequenceConverter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public abstract class Neighbourhood implements INeighbourhood {
    /**
     * Maps subclass simple names to numeric ids. getId looks up the runtime class here, so only
     * these three subclasses have ids; any other subclass gets null, which fails when unboxed to
     * int.
     */
    private static Map<String, Integer> neighbourhoodIds = Maps.newHashMap();

    static {
        neighbourhoodIds.put(NReflexion.class.getSimpleName(), 1);
        neighbourhoodIds.put(NSwap.class.getSimpleName(), 2);
        neighbourhoodIds.put(NShift.class.getSimpleName(), 3);
        numberOfMaxNeighbours = 25;
    }

    /**
     * True when the last gotoBest accepted some neighbour, whether or not that neighbour is
     * cheaper than the input.
     */
    protected boolean lastImprove = true;
    protected Problem p;
    protected LinkedList<ITabuList> tabuLists;
    protected double randomization = 1;
    protected boolean aspirationLevel = true;
    protected Random rand = new Random();
    protected ITabu lastMove;
    protected ObjectiveFunctionSolver objFuncSolver;
    /**
     * Static and shared, so setNumberOfMaxNeighbours changes the cap for every neighbourhood
     * instance at once; its default of 25 is set in the static block.
     */
    protected static Integer numberOfMaxNeighbours;
    /**
     * Objective value of the neighbour last accepted by gotoBest; a call that accepts none leaves
     * it unchanged.
     */
    private double lastCachedValue;
    protected int lastNumOfTaboos;

    @Override
    public ITabu getLastMove() {
        return lastMove;
    }

    public int getId() {
        return neighbourhoodIds.get(this.getClass().getSimpleName());
    }

    @Override
    public ObjectiveFunctionSolver getObjFuncSolver() {
        return objFuncSolver;
    }

    public Neighbourhood(ObjectiveFunctionSolver solver) {
        this.objFuncSolver = solver;
        this.p = solver.getProblem();
        tabuLists = new LinkedList<>();
    }

    public Neighbourhood(ObjectiveFunctionSolver solver, ITabuList l) {
        this(solver);
        addTabuList(l);
    }

    public Neighbourhood(ObjectiveFunctionSolver solver, LinkedList<ITabuList> tabuLists) {
        this(solver);
        // Replaces the empty list made by this(solver) with the caller's list object, so later
        // addTabuList calls add to that same list.
        this.tabuLists = tabuLists;
    }

    @Override
    public boolean isImproved() {
        return lastImprove;
    }

    @Override
    public void addTabuList(ITabuList l) {
        tabuLists.add(l);
    }

    @Override
    public ITabuList getTabuList() {
        // Only this first list is consulted by isInLists and filled by addLastMove; it is null
        // when no list was added.
        return tabuLists.peekFirst();
    }

    public Integer getNumberOfMaxNeighbours() {
        return numberOfMaxNeighbours;
    }

    public static void setNumberOfMaxNeighbours(Integer n) {
        numberOfMaxNeighbours = n;
    }

    @Override
    public boolean hasTabuList() {
        return !tabuLists.isEmpty();
    }

    @Override
    public void setRand(double r) {
        // Accepts values in (0, 1]; zero, negatives and anything above one throw.
        if (r <= 0 || r > 1)
            throw new IllegalArgumentException("Incorrect randomization value: " + r + ". " +
                    "It should be in interval [0, 1]");
        randomization = r;
    }

    @Override
    public void setAspirationLevel(boolean flag) {
        aspirationLevel = flag;
    }

    public double getRand() {
        return randomization;
    }

    protected boolean isInLists(ITabu tabu) {
        ITabuList tabuList = getTabuList();
        if (tabuList == null)
            return false;

        return tabuList.isInList(tabu);
    }

    /**
     * Implementations return the neighbours and append one tabu move per neighbour to the given
     * list, in the same order, because gotoBest pairs the two lists by position.
     */
    public abstract LinkedList<Vector<CityDemand>> getNeighbours(Sequence initSolution, LinkedList<ITabu> convert);

    @Override
    public double getLastCachedValue() {
        return lastCachedValue;
    }

    /**
     * Converts both to solutions and merges split deliveries with unsplit. Returns true when every
     * route of the neighbour also exists in the current solution; extra routes in the current one
     * don't change the result.
     */
    public boolean equalNeighbour(Sequence s, Vector<CityDemand> neighbour) {
        Solution currentSolution = SolutionSequenceConverter.convertToSolution(s, this.objFuncSolver);
        currentSolution.unsplit();

        Solution neighbourSolution = SolutionSequenceConverter.convertToSolution(new Sequence(neighbour), this.objFuncSolver);
        neighbourSolution.unsplit();

        for (Route r : neighbourSolution.getRoutes())
            if (!currentSolution.containRoute(r))
                return false;

        return true;
    }

    /**
     * Collects the neighbour's routes that are absent from the current solution. The comparison is
     * made without unsplitting, so the parts of a split city count as separate routes.
     */
    public Solution getDifference(Sequence s, Vector<CityDemand> neighbour) {
        Solution currentSolution = SolutionSequenceConverter.convertToSolution(s, this.objFuncSolver);
        Solution neighbourSolution = SolutionSequenceConverter.convertToSolution(new Sequence(neighbour), this.objFuncSolver);

        List<Route> difference = Lists.newLinkedList();
        for (Route r : neighbourSolution.getRoutes())
            if (!currentSolution.containRoute(r))
                difference.add(r);

        return new Solution(difference, false);
    }

    @Override
    public Sequence gotoBest(Sequence s, double bestValue) {
        LinkedList<ITabu> taboos = Lists.newLinkedList();
        LinkedList<Vector<CityDemand>> neighbours = getNeighbours(s, taboos);
        List<CityDemand> recordSq = s.getCityDemandList();
        // Starts at infinity so the first eligible neighbour is always taken. Because the test
        // uses <=, a later neighbour of equal value replaces an earlier one.
        double recordValue = Double.POSITIVE_INFINITY;
        double lastValue = s.getObjValue(objFuncSolver);
        lastImprove = false;
        ITabu newTabu = null;
        Iterator<ITabu> taboosIterator = taboos.iterator();
        for (Vector<CityDemand> neighbour : neighbours) {
            // When there are fewer taboos than neighbours, the extra neighbours are paired with
            // null.
            ITabu nextTabu = taboosIterator.hasNext() ? taboosIterator.next() : null;
            final double result = objFuncSolver.getObjValue(neighbour);
            // A neighbour qualifies if it costs no more than the record and its value differs from
            // the current sequence's by more than 0.1, which skips near-equal neighbours,
            // including the unchanged sequence. It must also be non-tabu, or have no tabu list, or
            // pass aspiration by beating bestValue. Example: current 100, bestValue 90, aspiration
            // on: a tabu neighbour at 89 passes, one at 95 does not.
            if (result <= recordValue && Math.abs(result - lastValue) > 0.1 && (
                    (!hasTabuList() || !isInLists(nextTabu)) || (aspirationLevel && result < bestValue))) {
                lastImprove = true;
                recordSq = neighbour;
                recordValue = result;
                lastCachedValue = result;
                newTabu = nextTabu;
            }
        }

        lastMove = newTabu;
        // If nothing qualified, this is a copy of the input sequence and lastMove is null.
        return new Sequence(recordSq);
    }

    public abstract Sequence convert(Sequence s, int i, int j);

    @Override
    public void addLastMove() {
        ITabu lastMove = getLastMove();
        ITabuList tabuList = getTabuList();
        // An edge-pair move is stored as its two edges separately. A tabu list must exist, since
        // getTabuList returns null when there is none.
        if (lastMove instanceof EdgesTabu) {
            tabuList.addTabu(((EdgesTabu) lastMove).getEdge1());
            tabuList.addTabu(((EdgesTabu) lastMove).getEdge2());
        } else
            tabuList.addTabu(lastMove);
    }
}
