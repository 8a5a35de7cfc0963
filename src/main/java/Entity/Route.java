/*
 * Holds one vehicle's ordered list of city visits, each a CityDemand id and load, with the shared
 * Problem supplying distances and capacity. Every route starts and ends at point 0: the
 * predecessor of position 0 and the successor of the last position are 0, and calcLength closes
 * the tour through 0. Cost helpers price removing a city from a position, or inserting one into a
 * slot, from three distances, and the best-slot search scans every slot 0..size. Hashing and
 * ordering use routeId alone.
 */
package Entity;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Route implements Serializable, Comparable<Route>{

	private static final long serialVersionUID = 5131066032932517658L;
	
	/**
	 * Visit order. getCityDemands hands out this same list, so outside edits change the route.
	 */
	private LinkedList<CityDemand> cities;
	private Problem p;
	/**
	 * Set through setId; hashCode and compareTo depend on it.
	 */
	private int routeId;
	
	public Route(Problem p){
		cities = new LinkedList<CityDemand>();
		this.p = p;
	}

	/**
	 * Adopts the given list without copying it.
	 */
	public Route(Problem p, LinkedList<CityDemand> list) {
		this.cities=list;
		this.p=p;
	}

	/**
	 * Linear scan by id; the first match wins, and the result is -1 when the id is absent.
	 */
	public int getPos(int cityId) {
		int i=0;
		for(CityDemand cd : cities){
			if(cd.getId()==cityId) return i;
			++i;
		}
		return -1;
	}
	
	public int getPredessor(CityDemand cd){
		int indexOfCity1 = getCityDemands().indexOf(cd);
		return getPredessor(indexOfCity1);
	}
	
	public int getPredessor(int indexOfCity1) {
		// Position 0 has point 0 as its predecessor.
		return indexOfCity1 == 0 ? 0 : getCityDemands().get(indexOfCity1-1).getId();
	}
	
	public int getSuccessor(CityDemand cd){
		int indexOfCity1 = getCityDemands().indexOf(cd);
		return getSuccessor(indexOfCity1);
	}
	
	public int getSuccessor(int indexOfCity1) {
		// The last position has point 0 as its successor.
		return indexOfCity1 == getCityDemands().size()-1 ? 0 : getCityDemands().get(indexOfCity1+1).getId();
	}
	
	//### RemovingProfit
	public double getRemovingProfitAndRemove(int i){
		// Measures the distance saved by cutting city i out and joining its neighbours, before the
		// removal, then removes it; the value equals getRemovingProfit(i). Example: pred→c 3,
		// c→succ 4, pred→succ 5 gives 3+4-5 = 2.
		int predessor=i==0 ? 0 : cities.get(i-1).getId();
		int successor=i==cities.size()-1 ? 0 : cities.get(i+1).getId();
		double removingProfit = p.getDist(predessor, successor) - p.getDist(predessor, cities.get(i).getId()) - p.getDist(cities.get(i).getId(), successor);
		cities.remove(i);
		return -removingProfit;
	}
	//### RemovingProfit
	public double getRemovingProfit(CityDemand cd){
		int i=cities.indexOf(cd);
		return  getRemovingProfit(i);
	}
	//### RemovingProfit
	public double getRemovingProfit(int i){
		// Same saving, but the list is left unchanged; for Euclidean distances it is never
		// negative.
		int predessor=i==0 ? 0 : cities.get(i-1).getId();
		int successor=i==cities.size()-1 ? 0 : cities.get(i+1).getId();
		//Profit после удаления узла i из маршрута
		return  -p.getDist(predessor, successor) + p.getDist(predessor, cities.get(i).getId()) + p.getDist(cities.get(i).getId(), successor);
	}
	//### InsertingProfit
	public double getInsertingCost(int pos, CityDemand cd){
		return getInsertingCost(cd.getId(), pos);
	}
	private double getInsertingCost(int cityId,int pos){
		// pos is the slot the new city would take, between the city at pos-1 and the one now at
		// pos; pos equal to size appends it before the return to 0. Cost is the added detour
		// d(pred,c)+d(c,succ)-d(pred,succ); on an empty route only slot 0 exists, costing
		// d(0,c)+d(c,0).
		int predessor = pos == 0 ? 0 : cities.get(pos-1).getId();
		int successor = pos > cities.size()-1 ? 0 : cities.get(pos).getId();
		//Profit при вставке узла после узла i в маршрут
		return -(p.getDist(predessor, successor) - p.getDist(predessor, cityId) - p.getDist(cityId, successor));
	}
	//###InsertingProfit
	public double getInsertingCost(int cityId){	
		// Cheapest insertion over all slots 0..size; gives the same result as
		// getBestInsertingCost.
		double bestCost = getInsertingCost(cityId,0);
		for(int i=1;i<=cities.size();++i){
			double insertingCost = getInsertingCost(cityId,i);
			if (insertingCost<bestCost)
				bestCost = insertingCost;
		}
		return bestCost;
	}
	//###InsertingProfit
	public int getBestInsertingPos(int cityId){		
		double bestCost = getInsertingCost(cityId,0);
		int bestPos=0;
		for(int i=1;i<=cities.size();++i){
			double insertingCost = getInsertingCost(cityId,i);
			// The strict comparison keeps the earliest slot on ties.
			if (insertingCost<bestCost){
				bestCost = insertingCost;
				bestPos = i;
			}
		}
		return bestPos;
	}
	//###InsertingProfit
	public double getBestInsertingCost(int cityId){	
		double bestCost = getInsertingCost(cityId,0);
		for(int i=1;i<=cities.size();++i){
			double insertingCost = getInsertingCost(cityId,i);
			if (insertingCost<bestCost)
				bestCost = insertingCost;
		}
		return bestCost;
	}
	//###InsertingProfit
	public void insertInTheBestPos(CityDemand cd){
		// Mutates the route without any capacity check.
		int bestInsertingPos = getBestInsertingPos(cd.getId());
		cities.add(bestInsertingPos, cd);
	}
	//###InsertingProfit
	public void insertInTheBestPos(int cityId, int demand){
		insertInTheBestPos(new CityDemand(cityId,demand));
	}
	
	public int getId() {
		return routeId;
	}

	public void setId(int routeId) {
		this.routeId = routeId;
	}

	public int getResCapacity(){
		// Capacity minus the sum of loads; negative when the route is overloaded.
		int resCap = p.getCapacity();
		for(CityDemand cd : cities){
			resCap -= cd.getDemand();
		}
		return resCap;
	}
	
	public void addAll(Sequence s){
		addAll(s.getCityDemandList());
	}
	
	public void addAll(List<CityDemand> cityDemandList){
		this.cities.addAll(cityDemandList);
	}
	
	@Override
	public Route clone(){
		// Copies each CityDemand into a new object, so the clone's list changes independently; the
		// Problem is shared.
		Route rt = new Route(p);
		for (CityDemand cd : cities){
			rt.cities.add(new CityDemand(cd.getId(),cd.getDemand()));
		}
		rt.routeId=this.routeId;
		rt.p=this.p;
		return rt;
	}
	
	public void addFirst(int cityId, int demand){
		cities.addFirst(new CityDemand(cityId,demand));
	}
	
	public void addLast(int cityId, int demand){
		addLast(new CityDemand(cityId,demand));
	}
	
	public void addLast(CityDemand cd){
		cities.addLast(cd);
	}
	
	public void addFirst(CityDemand cd){
		cities.addFirst(cd);
	}
	
	public boolean isInclude(int cityId){
		for(CityDemand cityDemand : this.cities){
			if (cityDemand.getId()==cityId) return true;
		}
		return false;
	}
	
	public double getRemoveAndInsertProfit(CityDemand remove, CityDemand insert ){
		
		// A route that is already over capacity is rejected outright.
		if (this.getResCapacity()<0) throw new IllegalStateException("resCapacity == " + this.getResCapacity());
		// The swap must not overload the route. Example: residual 2, removed load 3 and inserted
		// load 6 give -1, so the result is negative infinity.
		if (this.getResCapacity()+(remove!=null ? remove.getDemand() : 0)-insert.getDemand()<0) return Double.NEGATIVE_INFINITY;
		
		// With nothing removed, the profit is minus the cheapest insertion cost.
		if (remove==null) return - this.getInsertingCost(insert.getId());
		
		int removePos = cities.indexOf(remove);
		// The best slot is searched while remove is still in the route.
		int insertPos = this.getBestInsertingPos(insert.getId());
		
		//проверка, а не вставляем на теж позицию откуда удаляли?
		if (removePos == insertPos || removePos == insertPos-1) {
			// When the best slot lies directly before or after remove, insert effectively takes
			// remove's place, so the profit is remove's two edges minus insert's two edges to the
			// same neighbours.
			int successor=getSuccessor(removePos);
			int predessor=getPredessor(removePos);
			double profit = p.getDist(predessor, remove.getId())+p.getDist(remove.getId(), successor)
					-p.getDist(predessor, insert.getId()) - p.getDist(insert.getId(), successor);
			return profit;
		}
		
		// Otherwise the profit is the removal saving minus the cheapest insertion cost, both
		// measured on the current route; larger is better.
		double removingProfit = getRemovingProfit(removePos);
		double insertingCost = this.getInsertingCost(insert.getId());
		return  removingProfit - insertingCost;
	}
	
	@Override
	public String toString(){
		int t = 0;
		for (CityDemand city : cities){
			t += city.getDemand();
		}
		StringBuilder strBuilder = new StringBuilder();
		// Shows total load and residual capacity in parentheses, then length and each id(demand).
		strBuilder.append("Id - "+ routeId + ": " + "(" + t + "-" + this.getResCapacity() + ") ");
		strBuilder.append(String.format("%.2f | ", this.calcLength()));
		for (CityDemand city : cities){
			strBuilder.append(city.getId()+"("+city.getDemand()+")"+ ", ");
		}
		return strBuilder.toString();
	}
	
	public double calcLength(){
		double length = 0;
		// A single city is priced out from 0 and back; an empty route has length 0.
		if(cities.size()<=1){
			if (cities.isEmpty()) return 0;
			length += p.getDist(cities.getFirst().getId(), 0);
			length += p.getDist(0, cities.getFirst().getId());
			return length;
		}
		// Adds the edge from 0 to the first city, each consecutive pair, then the edge back to 0.
		// Example: cities 4 and 7 give d(0,4)+d(4,7)+d(7,0).
		Iterator<CityDemand> i = cities.iterator();
		CityDemand a,b;
		b=i.next();
		length += p.getDist(0, b.getId());
    	a = b;
    	b=i.next();
		length += p.getDist(a.getId(), b.getId());
		while(i.hasNext()){
			a = b;
	    	b = i.next();
			length += p.getDist(a.getId(), b.getId());
		}
		length += p.getDist(b.getId(), 0);
		return length;
	}

	public int getDemand(int city) {
		// Returns the load of the first entry with this id; throws when the city is not in this
		// route.
		for(CityDemand cityDemand: cities){
			if(cityDemand.getId()==city){
				return cityDemand.getDemand();
			}
		}
		throw new IllegalArgumentException("There is no city with such id in this route: " + toString());
	}
	
	public boolean isEmpty(){
		return cities.isEmpty();
	}

	public LinkedList<Integer> getCities() {
		// Builds a new list of ids, so changing it does not alter the route.
		return Lists.newLinkedList(Collections2.transform(cities, new Function<CityDemand, Integer>() {
		    @Override
		    public Integer apply(CityDemand cityDemand) {
		        return cityDemand.getId();
		    }
		}));
	}

	public LinkedList<CityDemand> getCityDemands() {
		return cities;
	}

	public void setCities(LinkedList<CityDemand> cities) {
		// Replaces the list by reference, without copying.
		this.cities = cities;
	}
	
	public void remove(CityDemand cd){
		// Removes the first entry that CityDemand.equals matches; remove(int) removes by position
		// instead.
		cities.remove(cd);
	}

	public CityDemand remove(int pos) {
		return cities.remove(pos);
	}

	public int size() {
		return cities.size();
	}

	public void insert(int pos,CityDemand cd) {
		cities.add(pos, cd);
	}

	@Override
	public int hashCode() {
		// The hash depends only on routeId, so an id must not change while the route sits in a
		// hash set or map.
		final int prime = 31;
		int result = 1;
		result = prime * result + routeId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Route other = (Route) obj;
		if (cities == null) {
			if (other.cities != null)
				return false;
		} else if (routeId != other.routeId)
			return false;
		return true;
	}

	@Override
	public int compareTo(Route o) {
		// Orders routes by ascending routeId.
		return new Integer(this.routeId).compareTo(o.routeId);
	}
}
