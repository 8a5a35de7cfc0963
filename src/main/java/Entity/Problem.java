/*
 * Loads a vehicle routing instance from a text file in one of three layouts, chosen by the type
 * argument, and keeps the point coordinates, demands, vehicle capacity and a full Euclidean
 * distance matrix indexed by point number 0..n. The constructor parses the header, fills coords
 * and demand, derives dist from coords and sums demand into m. Only then does it build per-city
 * neighbour lists sorted by distance, which isOneOfNearest reads. A missing or short file, or an
 * unrecognised type, leaves the object partly filled, and the constructor only prints a message,
 * so callers should check isLoaded.
 */
package Entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Problem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Highest point index; every array is sized n+1, so indices 0..n are valid.
	 */
	private int n;
	private double[][] dist=null;
	private int[] demand = null;
	private int capacity;
	/**
	 * Sum of all demands, set by the constructor after the demand block is read.
	 */
	private int m;
	/**
	 * Set true only when a branch reaches the end of its parsing without an early return.
	 */
	private boolean isLoaded = false;
	public String pName;
	public Point2D.Double[] coords;
	
	/**
	 * For each city 1..n, every other city 1..n ordered by ascending distance; point 0 has no
	 * entry and appears in no list.
	 */
	private Map<Integer,List<Integer>> nearestNeigbours; 
	
	/**
	 * Needs dist filled first. Sorts a fresh copy of the ids 1..n for each city with a comparator
	 * that reads dist, then drops the city itself, costing O(n² log n). Collections.sort is
	 * stable, so ties keep ascending id order.
	 */
	private void loadNearestNeighbours(){
		nearestNeigbours = Maps.newHashMapWithExpectedSize(n);
		List<Integer> template = Lists.newArrayListWithExpectedSize(n);
		for(int cityId = 1; cityId <= n ; ++cityId ){
			template.add(cityId);
		}
		for(int city = 1; city <= n; ++city){
			final int currentCity = city;
			List<Integer> copyTemplate = Lists.newArrayList(template);
			Collections.sort(copyTemplate, new Comparator<Integer>(){
				@Override
				public int compare(Integer o1, Integer o2) {
					return new Double(getDist(currentCity,o1)).compareTo(getDist(currentCity,o2));
				}
			});
			// Removes by value, not by index; the boxed Integer selects remove(Object) over
			// remove(int).
			copyTemplate.remove(new Integer(currentCity));
			nearestNeigbours.put(currentCity, copyTemplate);
		}
	}
	
	
	/**
	 * True when city is no farther from forCity than forCity's k-th nearest neighbour, where k is
	 * numberOfNearestNeigbours clamped to the list length, and ties at that distance count as
	 * near. Example: neighbours at distances 1, 2 and 4 with k=3 give a bound of 4, so a city at
	 * distance 4 passes and one at 4.5 does not. An id of -1 on either side always passes.
	 */
	public boolean isOneOfNearest(int forCity, int city, int numberOfNearestNeigbours){
		if (forCity==-1 || city==-1) return true;
		int lastNeighbour = nearestNeigbours.get(forCity).get(Math.min(numberOfNearestNeigbours-1,nearestNeigbours.get(forCity).size()-1));
		double maxDistance = getDist(forCity,lastNeighbour);
		double distance = getDist(forCity,city);
		if (distance <= maxDistance) return true;
		return false;
	}
	private int totalDemand=0;
	/**
	 * Sums demand over indices 0..n on the first call and keeps the sum in totalDemand; a sum of
	 * zero is recomputed on every call.
	 */
	public int getTotalDemand(){
		if(totalDemand!=0) return totalDemand;
		for(int i=0;i<demand.length;++i){
			totalDemand += demand[i];
		}
		return totalDemand;
	}
	
	/**
	 * Largest single demand, or 0 if no demand is positive.
	 */
	public int getMaxDemand(){
		int maxDemand=0;
		for(int i=0;i<demand.length; ++i){
			if (demand[i]>maxDemand ) maxDemand=demand[i];
		}
		return maxDemand;
	}
	
	/**
	 * type selects the file layout; each branch opens its own reader, and the finally block closes
	 * it on every exit path.
	 */
	public Problem(String filename,String type){
		
		BufferedReader br = null;
		
		try {
		
			if(type=="Archhetti"){
				
				br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	
				try {
					String line = br.readLine();
					this.pName = line;
					System.out.println(line);
					line = br.readLine();
					
					System.out.println(line);
					String[] data = line.split(" ");
					// fields are separated by a variable number of spaces
					int pos = 0;
					while (data[pos].isEmpty()) {
						++pos;
					}
					// The first header number is used directly as n, and n+1 point lines are then
					// read.
					n = Integer.parseInt(data[pos]);
					++pos;
					while (data[pos].isEmpty()) {
						++pos;
					}
					capacity = Integer.parseInt(data[pos]);
					dist=new double[n+1][n+1];
					demand=new int[n+1];
					coords=new Point2D.Double[n+1];
					// Each line holds x, y and demand for point i, in file order starting at point
					// 0.
					for(int i=0;i<n+1;++i){
						double x=0,y=0;
						line = br.readLine();
						// A short file returns from the constructor at once, with isLoaded still
						// false and no neighbour lists built.
						if(line==null){
							System.out.println("Incorrect file");
							return;
						}
						data = line.split(" ");
						pos = 0;
						while (data[pos].isEmpty()) {
							++pos;
						}
						x = Double.parseDouble(data[pos]);
						++pos;
						while (data[pos].isEmpty()) {
							++pos;
						}
						y = Double.parseDouble(data[pos]);
						++pos;
						while (data[pos].isEmpty()) {
							++pos;
						}
						demand[i] = Integer.parseInt(data[pos]);
						//Точки
						coords[i]= new Point2D.Double(x, y);
					}
					// Fills the full symmetric matrix, diagonal included, so later lookups need no
					// bounds ordering.
					for(int i=0;i<n+1;++i){
						for(int j=0;j<n+1;++j){
							dist[i][j]= coords[i].distance(coords[j]);
						}
					}
					
					m=0;
					for(int i=0;i<n+1;++i){
						m+=demand[i];
					}
					
					this.isLoaded=true;
					System.out.println("File was read successfully.");
					br.close();
				} catch (IOException e) {
					System.out.println("Smth wrong with reading file...");
					e.printStackTrace();
				}
				
			}
			
			if(type=="Chen"){
				
				br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	
				try {
					this.pName = filename;
					String line = br.readLine();
					System.out.println(line);
					
					String[] data = line.split(" ");
					// The header token carries a one-character prefix, which substring(1) strips;
					// the count minus one becomes n, so the count here includes point 0.
					n = Integer.parseInt(data[1].substring(1))-1;
					
					line = br.readLine();
					System.out.println(line);
					
					data = line.split(" ");
					capacity = Integer.parseInt(data[1].substring(1));
					
					// Skips the line between the header and the coordinate block.
					line = br.readLine();
					
					dist=new double[n+1][n+1];
					demand=new int[n+1];
					coords=new Point2D.Double[n+1];
					for(int i=0;i<n+1;++i){
						int custNum =-1;
						double x=0,y=0;
						line = br.readLine();
						if(line==null){
							System.out.println("Incorrect file");
							return;
						}
						data = line.split(" ");
						// Points are stored under the 0-based number that starts the line, so
						// lines may come in any order.
						custNum = Integer.parseInt(data[0]);
						int pos = 1;
						while (data[pos].isEmpty()) {
							++pos;
						}
						x = Double.parseDouble(data[pos]);
						++pos;
						while (data[pos].isEmpty()) {
							++pos;
						}
						// A trailing semicolon after y is dropped before parsing.
						y = Double.parseDouble(data[pos].replaceAll(";", ""));
						//Точки
						coords[custNum]= new Point2D.Double(x, y);
					}
					for(int i=0;i<n+1;++i){
						for(int j=0;j<n+1;++j){
							dist[i][j]= coords[i].distance(coords[j]);
						}
					}
					// Skips the line between the coordinate and demand blocks.
					line = br.readLine();
					for(int i=0;i<n+1;++i){
						int custNum =-1;
						int d = -1;
						line = br.readLine();
						if(line==null){
							System.out.println("Incorrect file");
							return;
						}
						data = line.split(" ");
						custNum = Integer.parseInt(data[0]);
						d = Integer.parseInt(data[1]);
						demand[custNum]=d;
					}
					
					m=0;
					for(int i=0;i<n+1;++i){
						m+=demand[i];
					}
					
					this.isLoaded=true;
					System.out.println("File was read successfully.");
					br.close();
				} catch (IOException e) {
					System.out.println("Smth wrong with reading file...");
					e.printStackTrace();
				}
				
			}
			
			if(type=="Belenguer"){
				
				br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	
				try {
					this.pName = filename;
					String line = br.readLine();
					System.out.println(line);
					line = br.readLine();
					System.out.println(line);
					line = br.readLine();
					System.out.println(line);
					line = br.readLine();
					System.out.println(line);
					
					String[] data = line.split(" ");
					// The fourth header line holds the point count as its third token; minus one
					// gives n.
					n = Integer.parseInt(data[2])-1;
					
					line = br.readLine();
					System.out.println(line);
					line = br.readLine();
					System.out.println(line);
					
					data = line.split(" ");
					// The sixth header line holds capacity as its third token.
					capacity = Integer.parseInt(data[2]);
					
					line = br.readLine();
					
					dist=new double[n+1][n+1];
					demand=new int[n+1];
					coords=new Point2D.Double[n+1];
					for(int i=0;i<n+1;++i){
						int custNum =-1;
						double x=0,y=0;
						line = br.readLine();
						if(line==null){
							System.out.println("Incorrect file");
							return;
						}
						data = line.split(" ");
						// Point numbers in this layout are 1-based, so one is subtracted to index
						// from 0.
						custNum = Integer.parseInt(data[0])-1;
						x = Double.parseDouble(data[1]);
						y = Double.parseDouble(data[2]);
						coords[custNum]= new Point2D.Double(x, y);
					}
					for(int i=0;i<n+1;++i){
						for(int j=0;j<n+1;++j){
							dist[i][j]= coords[i].distance(coords[j]);
						}
					}
					line = br.readLine();
					for(int i=0;i<n+1;++i){
						int custNum =-1;
						int d = -1;
						line = br.readLine();
						if(line==null){
							System.out.println("Incorrect file");
							return;
						}
						data = line.split(" ");
						// Same 1-based to 0-based shift as for the coordinates.
						custNum = Integer.parseInt(data[0])-1;
						d = Integer.parseInt(data[1]);
						demand[custNum]=d;
					}
					
					m=0;
					for(int i=0;i<n+1;++i){
						m+=demand[i];
					}
					this.isLoaded=true;
					System.out.println("File was read successfully.");
					br.close();
				} catch (IOException e) {
					System.out.println("Smth wrong with reading file...");
					e.printStackTrace();
				}
				
			}
			
		
		} catch (FileNotFoundException e1) {
			// A missing file leaves demand null, which the check below uses to skip the neighbour
			// setup.
			System.out.println("File " + filename + " not found." );
			return;
		} finally {
				try {
					if (br != null) br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		
		// Runs after every branch that read its file. Neighbour lists are built from dist, so they
		// must come after it is filled. A type that is none of the three reads no file.
		if (demand == null) return;
		// d repeats the sum already held in m and is used only for the printed total.
		int d=0;
		for(int i=0;i<n+1;++i){
			d+=demand[i];
		}
		loadNearestNeighbours();
		System.out.println("Total demand: "+d);
	}
	
	/**
	 * Counts points 0..n, so the result is one more than the parsed n.
	 */
	public int getN(){
		return n+1;
	}
	
	/**
	 * Returns the live matrix; writes through it change every later distance lookup.
	 */
	public double[][] getDist() {
		return dist;
	}
	
	public double getDist(int city1, int city2) {
		return dist[city1][city2];
	}
	
	public int[] getDemand() {
		return demand;
	}
	
	public int getDemand(int pos){
		return demand[pos];
	}

	/**
	 * Writes into the shared demand array and leaves m unchanged.
	 */
	public void setDemand(int cityId, int value) {
		this.demand[cityId]=value;
	}
	
	public int getCapacity() {
		return capacity;
	}
	
	public int getM(){
		return m;
	}
	
	public boolean isLoaded(){
		return isLoaded;
	}
}
