/*
 * Checks the five-level inference tables of State and Substance: sure inputs land on one level,
 * and mixed inputs spread by weight (0.2 and 0.8 against 0.6 and 0.4 give 0.6 on the third level
 * and 0.2 on the fourth). The two tables differ for the same pair, and a four-level scale is
 * refused.
 */
package de.dallaria.zk.data.inferenze;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class InferenceTest {

	static final double[] FIRST = { 1, 0, 0, 0, 0 };

	@Test
	public void stateTable() {
		assertArrayEquals(new double[] { 0, 0, 0, 0, 1 },
				State.doInference(FIRST, new double[] { 0, 0, 0, 1, 0 }), 0);
		assertArrayEquals(new double[] { 0, 0, 0.6, 0.2, 0 },
				State.doInference(new double[] { 0, 0.2, 0.8, 0, 0 }, new double[] { 0, 0.6, 0.4, 0, 0 }), 1e-9);
	}

	@Test
	public void substanceTableDiffersFromState() {
		assertArrayEquals(new double[] { 0, 0, 1, 0, 0 }, State.doInference(FIRST, FIRST), 0);
		assertArrayEquals(new double[] { 0, 0, 0, 0, 1 }, Substance.doInference(FIRST, FIRST), 0);
	}

	@Test(expected = IllegalArgumentException.class)
	public void scalesNeedFiveLevels() {
		Substance.doInference(FIRST, new double[4]);
	}
}
