/*
 * Converts Integer values to and from whole-number text. Both directions use the number format of
 * the default locale.
 */
package de.dallaria.zk.data.property;

import java.text.NumberFormat;

public class IntegerPropertyEditor implements FastPropertyEditor {
	
	private NumberFormat _format;
	
	public IntegerPropertyEditor() {
		_format = NumberFormat.getInstance();
		// Parsing stops at the decimal separator. In a locale that uses a dot, text such as 3.7
		// yields 3 instead of failing.
		_format.setParseIntegerOnly(true);
	}

	/**
	 * @see FastPropertyEditor#getAsText(Object)
	 */
	public String getAsText(final Object value) {
		return _format.format ( (Integer)value );
	}

	/**
	 * @see FastPropertyEditor#getAsValue(java.lang.String)
	 */
	public Object getAsValue(final String txt) {
		try {
			return new Integer (_format.parse ( txt.trim() ).intValue() );
		}
		catch (Exception ex) {
			throw new IllegalArgumentException("unable to parse string into integer: " + txt);
		}
	}

}
