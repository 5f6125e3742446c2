/*
 * Stand-in for the fuzzy-set library de.dallaria.fuzzy: a trapezoid membership function that rises
 * from a to b, is 1 from b to c and falls from c to d.
 */
package de.dallaria.fuzzy.fuzzyset;

public class Shape {

	private final double _a, _b, _c, _d;

	public Shape(double a, double b, double c, double d) {
		_a = a;
		_b = b;
		_c = c;
		_d = d;
	}

	public double membership(double x) {
		if (x < _a || x > _d) {
			return 0;
		}
		if (x < _b) {
			return (x - _a) / (_b - _a);
		}
		if (x > _c) {
			return (_d - x) / (_d - _c);
		}
		return 1;
	}
}
