package Entity;

import com.google.common.collect.Lists;

import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/**
 * Small instances and solutions written by the tests themselves.
 */
public final class TestData {

	/**
	 * Writes the nodes {x, y, demand}, the depot first, in the Archhetti layout and loads them. The
	 * instance is named after its file, so the files a run saves under that name stay in the folder.
	 */
	public static Problem problem(TemporaryFolder folder, int capacity, int[]... nodes) throws IOException {
		File file = folder.newFile();
		StringBuilder sb = new StringBuilder(file.getPath() + "\n" + (nodes.length - 1) + " " + capacity + "\n");
		for (int[] node : nodes)
			sb.append(node[0]).append(' ').append(node[1]).append(' ').append(node[2]).append('\n');
		Files.writeString(file.toPath(), sb);
		return new Problem(file.getPath(), "Archhetti");
	}

	/**
	 * n cities with coordinates in [0, 100] and demands in [1, maxDemand], drawn at a fixed seed.
	 */
	public static Problem randomProblem(TemporaryFolder folder, int n, int capacity, int maxDemand) throws IOException {
		Random random = new Random(n);
		int[][] nodes = new int[n + 1][];
		for (int i = 0; i <= n; i++)
			nodes[i] = new int[] {random.nextInt(101), random.nextInt(101), i == 0 ? 0 : 1 + random.nextInt(maxDemand)};
		return problem(folder, capacity, nodes);
	}

	/**
	 * Runs run and returns what it printed to the console.
	 */
	public static String output(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	/**
	 * Routes given as id, demand, id, demand, ...
	 */
	public static Solution solution(Problem p, int[]... routes) {
		List<Route> list = Lists.newArrayList();
		for (int[] cities : routes) {
			Route route = new Route(p);
			for (int k = 0; k < cities.length; k += 2)
				route.addLast(cities[k], cities[k + 1]);
			list.add(route);
		}
		Solution solution = new Solution(list, false);
		solution.setProblem(p);
		return solution;
	}
}
