package de.dallaria.zk.util;

import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.SectionState;

import org.junit.Test;

public class PlausibilityCheckerTest {

	@Test
	public void typeWithoutRuleFileGivesNoFailures() {
		assertTrue(PlausibilityChecker.check(new SectionState(), "no-such-type").isEmpty());
	}
}
