/*
 * Stand-in for the fuzzy-set library de.dallaria.fuzzy, which no registry serves: the fuzzy sets
 * of one file, by id.
 */
package de.dallaria.fuzzy;

import de.dallaria.fuzzy.fuzzyset.FuzzySet;

import java.util.HashMap;
import java.util.Map;

public class FuzzyService {

	private final Map _sets = new HashMap();

	public void addFuzzySet(Long id, FuzzySet set) {
		_sets.put(id, set);
	}

	/** The set of that id, or null. */
	public FuzzySet getFuzzySet(Long id) {
		return (FuzzySet) _sets.get(id);
	}
}
