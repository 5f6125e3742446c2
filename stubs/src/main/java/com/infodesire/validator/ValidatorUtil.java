/*
 * Stand-in for the rule-based validator com.infodesire.validator.
 */
package com.infodesire.validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValidatorUtil {

	public static Map failureMap(Collection failures) {
		return failureMap(failures, "");
	}

	/** Maps prefix + property to message; of two failures of one property the later wins. */
	public static Map failureMap(Collection failures, String prefix) {
		Map map = new HashMap();
		for (Iterator i = failures.iterator(); i.hasNext();) {
			ValidationFailure failure = (ValidationFailure) i.next();
			map.put(prefix + failure.getProperty(), failure.getMessage());
		}
		return map;
	}
}
