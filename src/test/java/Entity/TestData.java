package Entity;

import com.google.common.collect.Lists;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Small instances and solutions written by the tests themselves.
 */
public final class TestData {

	/**
	 * Writes the nodes {x, y, demand}, the depot first, in the Archhetti layout and loads them.
	 */
	public static Problem problem(TemporaryFolder folder, int capacity, int[]... nodes) throws IOException {
		StringBuilder sb = new StringBuilder("test\n" + (nodes.length - 1) + " " + capacity + "\n");
		for (int[] node : nodes)
			sb.append(node[0]).append(' ').append(node[1]).append(' ').append(node[2]).append('\n');
		File file = folder.newFile();
		Files.writeString(file.toPath(), sb);
		return new Problem(file.getPath(), "Archhetti");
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
