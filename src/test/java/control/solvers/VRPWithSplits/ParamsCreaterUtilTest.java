package control.solvers.VRPWithSplits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Entity.Problem;

import org.junit.Test;

import java.util.List;

public class ParamsCreaterUtilTest {

	@Test
	public void everyShippedInstanceLoads() {
		for (List<Problem> problems : List.of(ParamsCreaterUtil.getArchhettiProblems(),
				ParamsCreaterUtil.getBelenguerProblems(), ParamsCreaterUtil.getChenProblems())) {
			assertTrue(problems.size() >= 21);
			for (Problem p : problems)
				assertTrue(p.pName, p.isLoaded());
		}
		assertEquals(22, ParamsCreaterUtil.getBelenguerProblems().get(0).getN());
	}
}
