package Entity;

import java.io.Serializable;

/**
 * One delivery: a city id and the demand delivered there. Routes and operators find an entry in a
 * list by the object itself, so equality stays that of Object.
 */
public class CityDemand implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private int demand;

	public CityDemand(int id, int demand) {
		this.id = id;
		this.demand = demand;
	}

	public int getId() {
		return id;
	}

	public int getDemand() {
		return demand;
	}

	public void setDemand(int demand) {
		this.demand = demand;
	}
}
