package control.neighbourhoods;

import Entity.Sequence;
import Entity.taboos.ITabu;
import Entity.taboos.ITabuList;

import control.solvers.VRPWithSplits.ObjectiveFunctionSolver;

/**
 * Neighbourhood for tabu search. It builds neighbours of a Sequence, moves to the best one and
 * records that move for the tabu lists.
 */
public interface INeighbourhood {
	/**
	 * Осуществляет переход к лучшей из соседних точке.
	 * Лучшая точка причисляется к заданному классу Sequence
	 * sequence - спиcок точек
	 */
	Sequence gotoBest(Sequence sequence, double aspiration_level);
	
	public boolean isImproved();
	ITabu getLastMove();
	void addLastMove();
	public void setAspirationLevel(boolean aspirationLevel);
	public void setRand(double rand);
	void addTabuList(ITabuList tabuList);
	boolean hasTabuList();
	ITabuList getTabuList();
	/* Возвращает значение ЦФ у последнего лучшего решения среди соседних. */
	double getLastCachedValue();
	ObjectiveFunctionSolver getObjFuncSolver();
}
