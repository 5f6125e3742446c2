/*
 * Stand-in for the fixed-column line reader de.go2learning.xml.parser: reads a source line by line
 * and hands each line to the content handler.
 */
package de.go2learning.xml.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xml.sax.InputSource;

public class FixedFormatReader {

	private FixedFormatContentHandler _handler;

	public void setContentHandler(FixedFormatContentHandler handler) {
		_handler = handler;
	}

	/** Reads the source's byte stream as ISO-8859-1. */
	public void parse(InputSource source) throws IOException {
		BufferedReader lines = new BufferedReader(new InputStreamReader(source.getByteStream(),
				"ISO-8859-1"));
		String line;
		int lineNumber = 0;
		while ((line = lines.readLine()) != null) {
			_handler.setLine(line, ++lineNumber);
			_handler.lineParsed();
		}
	}
}
