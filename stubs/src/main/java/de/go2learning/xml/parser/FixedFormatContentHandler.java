/*
 * Stand-in for the fixed-column line reader de.go2learning.xml.parser: receives each line that
 * FixedFormatReader reads.
 */
package de.go2learning.xml.parser;

import java.util.HashMap;
import java.util.Map;

public abstract class FixedFormatContentHandler {

	private final FixedFileFormat _fileFormat;
	private String _currentLine;
	private int _currentLineNumber;
	private Map _valueMap;

	public FixedFormatContentHandler(FixedFileFormat fileFormat) {
		_fileFormat = fileFormat;
	}

	public FixedFileFormat getFileFormat() {
		return _fileFormat;
	}

	public String getCurrentLine() {
		return _currentLine;
	}

	public int getCurrentLineNumber() {
		return _currentLineNumber;
	}

	/** The values of the current line's fields; empty for a line of no known format. */
	public Map getValueMap() {
		return _valueMap;
	}

	void setLine(String line, int lineNumber) {
		_currentLine = line;
		_currentLineNumber = lineNumber;
		FixedLineFormat lineFormat = _fileFormat.getLineFormat(line);
		_valueMap = lineFormat == null ? new HashMap() : lineFormat.values(line);
	}

	public abstract void lineParsed();
}
