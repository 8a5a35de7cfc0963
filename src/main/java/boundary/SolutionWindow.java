package boundary;

import Entity.CityDemand;
import Entity.Problem;
import Entity.Route;
import Entity.Sequence;
import Entity.Solution;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Window with the depot, the cities and every route of a solution, each route in its own colour,
 * and one line with the solution's length and its sequence.
 */
public class SolutionWindow extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final int MARGIN = 30;
	private Problem p;
	private Sequence sequence;
	private Solution solution;

	public SolutionWindow(Problem p, Sequence sequence, Solution solution) {
		this.p = p;
		this.sequence = sequence;
		this.solution = solution;
	}

	/**
	 * Opens the window; closing it disposes this window only.
	 */
	public void show(String title) {
		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(this);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (Point2D.Double c : p.coords) {
			minX = Math.min(minX, c.x);
			minY = Math.min(minY, c.y);
			maxX = Math.max(maxX, c.x);
			maxY = Math.max(maxY, c.y);
		}
		// The top margin also holds the line of text; y grows upwards as on a map.
		double scale = Math.min((getWidth() - 2 * MARGIN) / Math.max(maxX - minX, 1e-9),
				(getHeight() - 2 * MARGIN) / Math.max(maxY - minY, 1e-9));
		int[] x = new int[p.coords.length];
		int[] y = new int[p.coords.length];
		for (int i = 0; i < p.coords.length; i++) {
			x[i] = MARGIN + (int) ((p.coords[i].x - minX) * scale);
			y[i] = getHeight() - MARGIN - (int) ((p.coords[i].y - minY) * scale);
		}
		int k = 0;
		for (Route r : solution.getRoutes()) {
			g.setColor(Color.getHSBColor((float) k++ / solution.getRoutes().size(), 0.9f, 0.8f));
			int last = 0;
			for (CityDemand cd : r.getCityDemands()) {
				g.drawLine(x[last], y[last], x[cd.getId()], y[cd.getId()]);
				last = cd.getId();
			}
			g.drawLine(x[last], y[last], x[0], y[0]);
		}
		g.setColor(Color.DARK_GRAY);
		for (int i = 1; i < p.coords.length; i++) {
			g.fillOval(x[i] - 3, y[i] - 3, 6, 6);
		}
		g.setColor(Color.BLACK);
		g.fillRect(x[0] - 5, y[0] - 5, 10, 10);
		g.drawString(String.format("Length: %.2f  Sequence: %s", solution.calcObjective(), sequence), 5, 15);
	}
}
