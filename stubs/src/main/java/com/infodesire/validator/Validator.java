/*
 * Stand-in for the rule-based validator com.infodesire.validator. A validator holds rules in the
 * order of its rule file. A rule names a bean property of the validated object and a regular
 * expression; it fails when the property's text (empty for null) matches the expression, and the
 * failure carries the rule's property and message.
 */
package com.infodesire.validator;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class Validator {

	private final List _rules = new ArrayList();

	private static class Rule {
		String field;
		Pattern match;
		String property;
		String message;
	}

	void addRule(String field, String match, String property, String message) {
		Rule rule = new Rule();
		rule.field = field;
		rule.match = Pattern.compile(match);
		rule.property = property;
		rule.message = message;
		_rules.add(rule);
	}

	/** Returns a ValidationFailure for each rule that fails, in the order of the rules. */
	public Collection validate(Object o) throws ValidationException {
		Collection failures = new ArrayList();
		for (Iterator i = _rules.iterator(); i.hasNext();) {
			Rule rule = (Rule) i.next();
			Object value = read(o, rule.field);
			String text = value == null ? "" : value.toString();
			if (rule.match.matcher(text).matches()) {
				failures.add(new ValidationFailure(rule.property, rule.message));
			}
		}
		return failures;
	}

	private static Object read(Object o, String field) throws ValidationException {
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(o.getClass()).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				Method getter = pds[i].getReadMethod();
				if (pds[i].getName().equals(field) && getter != null) {
					return getter.invoke(o, new Object[0]);
				}
			}
		} catch (Exception ex) {
			throw new ValidationException("can not read " + field + " of " + o, ex);
		}
		throw new ValidationException("no property " + field + " in " + o.getClass().getName(), null);
	}
}
