/*
 * Stand-in for the rule-based validator com.infodesire.validator: one failed rule.
 */
package com.infodesire.validator;

public class ValidationFailure {

	private final String _property;
	private final String _message;

	ValidationFailure(String property, String message) {
		_property = property;
		_message = message;
	}

	public String getProperty() {
		return _property;
	}

	public String getMessage() {
		return _message;
	}
}
