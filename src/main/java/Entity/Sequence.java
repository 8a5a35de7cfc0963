package Entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import control.solvers.VRPWithSplits.ObjectiveFunctionSolver;
import control.solvers.VRPWithSplits.SolutionSequenceConverter;

import java.util.List;
import java.util.Map;

/**
 * Ordered list of (city id, demand) entries; one city may appear in several entries when its
 * demand is split.
 */
public class Sequence {

	protected List<CityDemand> cityDemandList;

	/**
	 * Copy constructor
	 * @param seq
	 */
	public Sequence(Sequence seq) {
		List<CityDemand> newCityDemandList = Lists.newArrayListWithExpectedSize(seq.size());
		for (CityDemand cityDemand : seq.cityDemandList) {
			// New CityDemand objects are made, so setDemand on the copy leaves the source sequence
			// unchanged.
			newCityDemandList.add(new CityDemand(cityDemand.getId(), cityDemand.getDemand()));
		}
		this.cityDemandList = newCityDemandList;
	}

	/**
	 * Constructor
	 * @param sequence
	 */
	public Sequence(List<CityDemand> sequence) {
		// The list is kept as given, not copied, so changes through either reference show up in
		// both.
		this.cityDemandList = sequence;
	}
	
	/**
	 * Constructor
	 * @param ids - id's list
	 * @param p - the problem (for get demand)
	 */
	public Sequence(List<Integer> ids, Problem p) {
		List<CityDemand> newCityDemandList = Lists.newArrayListWithExpectedSize(ids.size());
		for (Integer id : ids) {
			newCityDemandList.add(new CityDemand(id, p.getDemand(id)));
		}
		this.cityDemandList = newCityDemandList;
	}
	
	
	/**
	 * Constructor
	 * @param ids - id's list
	 * @param demands - demand's list
	 */
	public Sequence(List<Integer> ids, List<Integer> demands) {
		// Ids and demands are paired by index, so both lists must be the same length.
		if(ids.size() != demands.size()) {
			throw new IllegalArgumentException("Size of id's list is not equals size of demand's list");
		}
		List<CityDemand> newCityDemandList = Lists.newArrayListWithExpectedSize(ids.size());
		for (int i = 0; i < ids.size(); i++) {
			newCityDemandList.add(new CityDemand(ids.get(i), demands.get(i)));
		}
		this.cityDemandList = newCityDemandList;
	}

	public List<CityDemand> getCityDemandList()
	{
		return cityDemandList;
	}

	public void setCityDemandList(List<CityDemand> sequence)
	{
		this.cityDemandList = sequence;
	}

	/**
	 * @return string sequence includes cities demand
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for(CityDemand cd : cityDemandList) {
			sb.append(cd.getId()).append("(").append(cd.getDemand()).append(") ");
		}
		return sb.toString();
	}

	/**
	 * @return string sequence without cities demand
	 */
	public String toStringWithoutDemands()
	{
		StringBuilder sb = new StringBuilder();
		for(CityDemand cd : cityDemandList) {
			sb.append(cd.getId()).append(" ");
		}
		return sb.toString();
	}

	/**
	 * Calculate objective value for sequence of cities
	 * @return objective value
	 */
	public double getObjValue(ObjectiveFunctionSolver solver) {
		return solver.getObjValue(this);
	}

	/**
	 * @param pos
	 * @return id of client in pos (position) in sequence
	 */
	public int getId(int pos) {
		return (cityDemandList.get(pos)).getId();
	}

	/**
	 * @param pos
	 * @return demand of client in pos (position) in sequence
	 */
	public int getDemand(int pos) {
		return (cityDemandList.get(pos)).getDemand();
	}

	/**
	 * @param id
	 * @return demand of first client with id "id", or -1 if there is none
	 */
	public int getDemandById(int id) {
		for(CityDemand cd : cityDemandList) {
			if(cd.getId() == id) {
				return cd.getDemand();
			}
		}
		// -1 is returned when no entry has this id.
		return -1;
	}

	/**
	 * @return size of sequence
	 */
	public int size() {
		return cityDemandList.size();
	}

	/**
	 * Get sequence without splits
	 * @return sequence with unique cities
	 */
	public Sequence getWithoutSplits() {
		// Maps each city id to its index in result, so every later entry of that city is merged
		// into its first entry.
		Map<Integer, Integer> cityPos = Maps.newHashMap();
		int i = 0;
		List<CityDemand> result = Lists.newArrayListWithExpectedSize(cityDemandList.size());
		for(CityDemand cityDemand : cityDemandList) {
			int id = cityDemand.getId();
			if(cityPos.containsKey(id)) {
				Integer pos = cityPos.get(id);
				CityDemand cityDemand2 = result.get(pos);
				// The first entry is a copy, so this sequence keeps its demands. Example: 3(2)
				// 5(1) 3(4) gives 3(6) 5(1).
				cityDemand2.setDemand(cityDemand2.getDemand() + cityDemand.getDemand());
			} else {
				result.add(new CityDemand(id, cityDemand.getDemand()));
				cityPos.put(cityDemand.getId(), i);
				i++;
			}
		}
		return new Sequence(result);
	}

	/**
	 * Split sequence. 
	 * Converts sequence to temp solution (function split is in). 
	 * Then converts solution to sequence (with splited cities).
	 * @param solver 
	 */
	public void split(ObjectiveFunctionSolver solver) {
		// Splitting happens in the round trip through a Solution; the list is then rebuilt from
		// the converted result.
		Solution currentSolution = SolutionSequenceConverter.convertToSolution(this, solver);
		cityDemandList = SolutionSequenceConverter.convertToSequence(currentSolution, solver.getProblem()).cityDemandList;
	}

	/**
	 * Unsplit sequence: merges consecutive entries of the same city
	 */
	public void unsplit() {

		List<CityDemand> unsplited = Lists.newArrayListWithExpectedSize(cityDemandList.size());
		int iter = -1;
		// Only adjacent entries are merged: 4(1) 4(2) 7(3) 4(5) becomes 4(3) 7(3) 4(5). Merged
		// demand is written into the existing first entry object.
		for (CityDemand cd : cityDemandList) {
			if (iter == -1) {
				unsplited.add(cd);
				iter++;
				continue;
			}
			if (cd.getId() == unsplited.get(iter).getId()) {
				unsplited.get(iter).setDemand(unsplited.get(iter).getDemand() + cd.getDemand());
				continue;
			} 
				unsplited.add(cd);
				iter++;				
		}
		cityDemandList = unsplited;
	}
	
	/**
	 * Check correctness sequence.
	 * @param p - problem
	 */
	public void checkCorrectness(Problem p) {
		// Every id must lie in 0..getN()-1 or indexing throws. Mismatches are only printed;
		// nothing is returned.
		int[] demands = new int[p.getN()];
		for(CityDemand cd : cityDemandList) {
			demands[cd.getId()] +=  cd.getDemand();
		}
		for (int i = 0; i < p.getN(); i++) {
			if(demands[i] != p.getDemand(i)) {
				System.out.println("DemandWTF: " + i+ " demand: " + demands[i] + " vs. " + p.getDemand(i));
			}
		}
	}
}
