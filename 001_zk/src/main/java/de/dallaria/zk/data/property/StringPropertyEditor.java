/*
 * Passes String values through unchanged as text, and trims surrounding whitespace when parsing
 * text back.
 */
package de.dallaria.zk.data.property;

public class StringPropertyEditor implements FastPropertyEditor {

	/**
	 * @see FastPropertyEditor#getAsText(Object)
	 */
	public String getAsText(Object value) {
		return (String)value;
	}

	/**
	 * @see FastPropertyEditor#getAsValue(java.lang.String)
	 */
	public Object getAsValue(String txt) {
		return txt.trim();
	}
	
}
