/*
 * Converts Number values to and from decimal text. Both directions use the number format of the
 * default locale.
 */
package de.dallaria.zk.data.property;

import java.text.NumberFormat;

public class DoublePropertyEditor implements FastPropertyEditor {
	
	private NumberFormat _format;
	
	public DoublePropertyEditor() {
		_format = NumberFormat.getInstance();
		_format.setParseIntegerOnly(false);
	}

	/**
	 * @see FastPropertyEditor#getAsText(Object)
	 */
	public String getAsText(final Object value) {
		return _format.format ( (Number)value );
	}

	/**
	 * @see FastPropertyEditor#getAsValue(java.lang.String)
	 */
	public Object getAsValue(final String txt) {
		try {
			// Surrounding whitespace is trimmed first. Parsing reads the longest valid prefix, so
			// trailing characters are ignored. Any failure becomes an IllegalArgumentException.
			return new Double (_format.parse ( txt.trim() ).doubleValue() );
		}
		catch (Exception ex) {
			throw new IllegalArgumentException("unable to parse string into double: " + txt);
		}
	}

}
