/*
 * Converts Date values to and from text in the pattern of two-digit day, two-digit month and
 * four-digit year, separated by dots.
 */
package de.dallaria.zk.data.property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DatePropertyEditor implements FastPropertyEditor {
	
	private DateFormat _dateFormat;
	
	public DatePropertyEditor() {
		_dateFormat = new SimpleDateFormat ("dd.MM.yyyy");
	}

	/**
	 * @see FastPropertyEditor#getAsText(Object)
	 */
	public String getAsText(Object value) {
		return _dateFormat.format ((Date)value);
	}

	/**
	 * @see FastPropertyEditor#getAsValue(java.lang.String)
	 */
	public Object getAsValue(final String txt) {
		try {
			return _dateFormat.parse (txt);
		}
		catch (Exception ex) {
			// Any parse failure, including null text, becomes an IllegalArgumentException that
			// names the rejected text.
			throw new IllegalArgumentException("unable to parse string into date: " + txt);
		}
	}

}
