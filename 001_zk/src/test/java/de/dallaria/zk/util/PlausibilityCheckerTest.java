/*
 * Checks that PlausibilityChecker gives an empty failure list, not an exception, in three cases:
 * no rule file exists for the type, the named rule file is missing, or the rules read properties
 * that the checked object lacks.
 */
package de.dallaria.zk.util;

import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;

import org.junit.Test;

public class PlausibilityCheckerTest {

	@Test
	public void typeWithoutRuleFileGivesNoFailures() {
		assertTrue(PlausibilityChecker.check(new SectionState(), "no-such-type").isEmpty());
	}

	@Test
	public void unusableRuleFileGivesNoFailures() {
		PlausibilityChecker checker = PlausibilityChecker.getInstance();
		// the section state's rules read properties that a transaction lacks
		assertTrue(checker.validate(new Transaction(),
				"/de/dallaria/zk/data/validation/isybau/section-plausibility.xml").isEmpty());
		assertTrue(checker.validate(new SectionState(), "/no-such-rules.xml").isEmpty());
	}
}
