/*
 * Stand-in for the fixed-column line reader de.go2learning.xml.parser, which no registry serves:
 * the format of one kind of line, known by the record marker that starts it.
 */
package de.go2learning.xml.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixedLineFormat {

	private final String _name;
	private final String _marker;
	private final List _fields = new ArrayList();

	FixedLineFormat(String name, String marker) {
		_name = name;
		_marker = marker;
	}

	public String getName() {
		return _name;
	}

	boolean starts(String line) {
		return line.startsWith(_marker);
	}

	private static class Field {
		String name;
		int from;
		int to;
	}

	/** A field from column start (counted from 1) over length columns. */
	void addField(String name, int start, int length) {
		Field field = new Field();
		field.name = name;
		field.from = start - 1;
		field.to = start - 1 + length;
		_fields.add(field);
	}

	/** Each field's name to the untrimmed text in its columns, empty where the line is shorter. */
	Map values(String line) {
		Map values = new HashMap();
		for (int i = 0; i < _fields.size(); i++) {
			Field field = (Field) _fields.get(i);
			values.put(field.name, line.substring(Math.min(field.from, line.length()),
					Math.min(field.to, line.length())));
		}
		return values;
	}
}
