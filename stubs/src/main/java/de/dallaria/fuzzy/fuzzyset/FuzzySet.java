/*
 * Stand-in for the fuzzy-set library de.dallaria.fuzzy: ordered shapes, one a level.
 */
package de.dallaria.fuzzy.fuzzyset;

import java.util.ArrayList;
import java.util.List;

public class FuzzySet {

	private final List _shapes = new ArrayList();

	public List getShapes() {
		return _shapes;
	}

	/** The membership of x in each shape. */
	public double[] fuzzy(double x) {
		double[] memberships = new double[_shapes.size()];
		for (int i = 0; i < memberships.length; i++) {
			memberships[i] = ((Shape) _shapes.get(i)).membership(x);
		}
		return memberships;
	}

	/** The level numbers 0..n-1 weighted by the memberships of x; 0 where x lies in no shape. */
	public double fuzzyWeighted(double x) {
		double[] memberships = fuzzy(x);
		double weighted = 0, sum = 0;
		for (int i = 0; i < memberships.length; i++) {
			weighted += i * memberships[i];
			sum += memberships[i];
		}
		return sum == 0 ? 0 : weighted / sum;
	}
}
