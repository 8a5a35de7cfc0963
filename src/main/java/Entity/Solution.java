package Entity;

import boundary.SolutionWindow;

import com.google.common.collect.Lists;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A set of routes together with the problem they belong to; saved and loaded with Java
 * serialization.
 */
public class Solution implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Only classes from these packages may be deserialized; the final !* rejects every other
	 * class.
	 */
	private static final String LOAD_FILTER_PATTERN =
			"java.**;Entity.**;control.**;boundary.**;com.google.common.**;!*";
	private List<Route> routes;
	private Problem p;

	/**
	 * @param routes list of routes
	 * @param cloneRoutes indicates if we should clone elements of routes
	 */
	public Solution(List<Route> routes, boolean cloneRoutes) {
		// Both branches renumber routes 0..k-1 in list order.
		int id = 0;
		if (!cloneRoutes) {
			// The caller's list and its Route objects are used directly, so their ids are
			// overwritten. A null list throws here, while the cloning branch treats null as empty.
			this.routes = routes;
			for (Route route : routes) {
				route.setId(id++);
			}
		} else {
			this.routes = new LinkedList<Route>();
			if(routes != null) {
				for (Route route : routes) {
					Route clone = route.clone();
					clone.setId(id++);
					this.routes.add(clone);
				}
			}
		}
	}

	/**
	 * Constructor
	 * 
	 * @param routes
	 * @param _p - instance
	 */
	public Solution(List<Route> routes, Problem _p) {
		// Clones keep their existing ids; no renumbering here.
		this.routes = new LinkedList<Route>();
		if(routes != null) {
			for (Route route : routes) {
				this.routes.add(route.clone());
			}
		}
		this.p = _p;
	}

	/**
	 * @param r
	 * @return true if the solution contains route r
	 */
	public boolean containRoute(Route r) {
		return routes.contains(r);
	}

	/**
	 * @return routes
	 */
	public List<Route> getRoutes() {
		return routes;
	}

	/**
	 * @param routeId
	 * @return rout with id = routeId
	 */
	public Route getRoute(int routeId) {
		for(Route r : routes) {
			if(r.getId() == routeId) {
				return r;
			}
		}
		// null is returned when no route has this id.
		return null;
	}

	/**
	 * Check if a city is included in at least two routes
	 * @param cityId
	 * @return if two or more routes with client cityId
	 */
	public boolean isSplited(int cityId) {
		int t = 0;
		for(Route r : routes) {
			if(r.isInclude(cityId)) {
				t++;
				// Stops at the second route found; later routes are not checked.
				if(t>1) return true;
			}
		}
		return false;
	}

	/**
	 * @param cityId
	 * @return list of cycles ids in which city cityId included
	 */
	public List<Integer> cyclesIdsFor(int cityId) {
		List<Integer> rs = new ArrayList<Integer>(2);
		for(Route r : routes) {
			if(r.isInclude(cityId)) {
				rs.add(r.getId());
			}
		}
		return rs;
	}

	/**
	 * @param cityId
	 * @return list of cycles in which city cityId included
	 */
	public List<Route> cyclesFor(int cityId) {
		List<Route> rs = new ArrayList<Route>(2);
		for(Route r : routes) {
			if(r.isInclude(cityId)) {
				rs.add(r);
			}
		}
		return rs;
	}

	/**
	 * @param cityId
	 * @return demanded values of the city in each cycle, separated by ", "
	 */
	public String serveInf(int cityId) {
		String s = "";
		for(Route r : routes) {
			if(r.isInclude(cityId)) {
				s += r.getDemand(cityId);
				s += ", ";
			}
		}
		// Drops the trailing separator; the result is empty when no route includes the city.
		if(s.endsWith(", ")) {
			s = s.substring(0, s.length()-2);
		}
		return s;
	}

	/**
	 * @param cityId
	 * @return sum demand in all cycles
	 */
	public int getSumDemand(int cityId) {
		int iDemand = 0;
		for(Route r : routes) {
			if(r.isInclude(cityId))
				iDemand += r.getDemand(cityId);
		}
		return iDemand;
	}
	
	/**
	 * Show solution
	 * @param title
	 * @param p - instance
	 */
	public void show(String title, Problem p) {
		new SolutionWindow(p, this.getSequence(), this).show(title);
	}

	/**
	 * @return string solution
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Route> routesIter = routes.iterator(); routesIter.hasNext();) { 
			sb.append(routesIter.next().toString()).append("\n"); 
		}
		return sb.toString();
	}
	
	/**
	 * print routes to the console
	 */
	public void printRoutes(Problem p) {
		for (Iterator<Route> routesIter = routes.iterator(); routesIter.hasNext();)
			System.out.println(routesIter.next().toString());
		
		int[] d = new int[p.getN()];
		for (int i = 0; i < p.getN(); i++)
			d[i] = 0;
		
		for (Route r : routes) {
			for (int i = 0; i < p.getN(); i++) {
				if(r.isInclude(i)) {
					d[i] += r.getDemand(i);
				}
			}
		}
	}

	/**
	 * @return sequence of cities
	 */
	public Sequence getSequence() {
		List<CityDemand> seq = Lists.newArrayList();
		for (Route r : routes) {
			// The entries are the routes' own CityDemand objects in route order, so changing a
			// demand in the returned Sequence also changes the route.
			seq.addAll(r.getCityDemands());
		}
		return new Sequence(seq);
	}

	/**
	 * @return cost of solution
	 */
	public double calcObjective() {
		double obj = 0;
		for (Route rt : routes) {
			obj += rt.calcLength();
		}   
		return obj;
	}

	/**
	 * @return get problem(instance)
	 */
	public Problem getProblem() {
		return p;
	}

	/**
	 * set problem (instance)
	 * @param p
	 */
	public void setProblem(Problem p) {
		this.p = p;
	}

	/**
	 * Serialize Solution
	 * @param p - instance
	 * @param filename
	 */
	public void save(Problem p, String filename) {
		// p is set before writing so the problem is serialized with the solution. I/O errors are
		// thrown to the caller as UncheckedIOException.
		this.p = p;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filename));
			oos.writeObject(this);
			oos.close();
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unsplit solution: merges consecutive entries of the same city within each route
	 */
	public void unsplit() {
		LinkedList<Route> newList = Lists.newLinkedList();
		for(Route r : routes) {
			// New routes are built with this solution's p. Empty routes are dropped and kept
			// routes retain their ids, so ids can have gaps afterwards.
			Route newRoute = new Route(p);
			Iterator<CityDemand> iterator = r.getCityDemands().iterator();
			if(r.isEmpty()) {
				continue;
			}
			CityDemand next = iterator.next();
			newRoute.addLast(next.getId(), next.getDemand());
			while(iterator.hasNext()) {
				next = iterator.next();
				CityDemand last = newRoute.getCityDemands().getLast();
				// Only adjacent entries of the same city are merged, as in Sequence.unsplit.
				if(last.getId() == next.getId()) {
					last.setDemand(last.getDemand() + next.getDemand());
				} else {
					newRoute.addLast(next.getId(), next.getDemand());
				}
			}
			newRoute.setId(r.getId());
			newList.add(newRoute);
		}
		routes = newList;
	}

	/**
	 * Check correctness of solution
	 * @return true - if solution is correct
	 */
	public boolean checkCorrectness() {
		// Requires p to be set and every city id to be below getN(). Each route's total demand
		// must fit within capacity, and each city's total over all routes must equal its demand.
		int[] demands = new int[getProblem().getN()];
		boolean flag = true;
		for(Route r : getRoutes()) {
			int resCap = getProblem().getCapacity();
			for(CityDemand cd : r.getCityDemands()) {
				demands[cd.getId()] +=  cd.getDemand();
				resCap -= cd.getDemand();
			}
			if(resCap < 0) {
				System.out.println(resCap + " WTF: " + r );
				flag = false;
			}
		}
		for (int i = 0; i < getProblem().getN(); i++) {
			if(demands[i] != getProblem().getDemand(i)) {
				System.out.println("DemandWTF: " + i+ " demand: " + demands[i] + " vs. " + getProblem().getDemand(i));
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Deserialize Solution
	 * @param filename
	 * @return Solution
	 */
	public Solution load(String filename) {
		try (FileInputStream fis = new FileInputStream(filename); ObjectInputStream ois = new ObjectInputStream(fis)) {
			// The filter must be set before readObject, or it does not apply.
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(LOAD_FILTER_PATTERN));
			return (Solution) ois.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// null is returned on any failure; the current object is left unchanged.
		return null;
	}
}
