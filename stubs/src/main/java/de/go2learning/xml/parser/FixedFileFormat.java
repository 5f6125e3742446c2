/*
 * Stand-in for the fixed-column line reader de.go2learning.xml.parser: the line formats of a file,
 * read from a format file such as
 *   <fixed-format>
 *     <line name="sectionDeclaration" marker="20">
 *       <field name="designator" start="3" length="10"/>
 *     </line>
 *   </fixed-format>
 */
package de.go2learning.xml.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FixedFileFormat {

	private final List _lineFormats = new ArrayList();

	public static FixedFileFormat createFormat(InputStream in) throws Exception {
		FixedFileFormat format = new FixedFileFormat();
		NodeList lines = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
				.getElementsByTagName("line");
		for (int i = 0; i < lines.getLength(); i++) {
			Element line = (Element) lines.item(i);
			FixedLineFormat lineFormat = new FixedLineFormat(line.getAttribute("name"),
					line.getAttribute("marker"));
			NodeList fields = line.getElementsByTagName("field");
			for (int j = 0; j < fields.getLength(); j++) {
				Element field = (Element) fields.item(j);
				lineFormat.addField(field.getAttribute("name"),
						Integer.parseInt(field.getAttribute("start")),
						Integer.parseInt(field.getAttribute("length")));
			}
			format._lineFormats.add(lineFormat);
		}
		return format;
	}

	/** The first line format whose record marker starts the line, or null. */
	public FixedLineFormat getLineFormat(String line) {
		for (Iterator i = _lineFormats.iterator(); i.hasNext();) {
			FixedLineFormat lineFormat = (FixedLineFormat) i.next();
			if (lineFormat.starts(line)) {
				return lineFormat;
			}
		}
		return null;
	}
}
