/*
 * Stand-in for the rule-based validator com.infodesire.validator, which no registry serves.
 */
package com.infodesire.validator;

public class ValidationException extends Exception {

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
