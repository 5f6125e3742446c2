/*
 * Stand-in for the fuzzy-set library de.dallaria.fuzzy: reads a fuzzy-set file such as
 *   <fuzzy-service>
 *     <fuzzy-set id="1">
 *       <shape points="0 0 5 10"/>
 *     </fuzzy-set>
 *   </fuzzy-service>
 * where each shape is a trapezoid given by its four corner points, one shape a level, in order.
 */
package de.dallaria.fuzzy.xml;

import de.dallaria.fuzzy.FuzzyService;
import de.dallaria.fuzzy.fuzzyset.FuzzySet;
import de.dallaria.fuzzy.fuzzyset.Shape;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XmlFactory {

	public static FuzzyService readService(URL url) throws Exception {
		FuzzyService service = new FuzzyService();
		NodeList sets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(url.toString()).getElementsByTagName("fuzzy-set");
		for (int i = 0; i < sets.getLength(); i++) {
			Element set = (Element) sets.item(i);
			FuzzySet fuzzySet = new FuzzySet();
			NodeList shapes = set.getElementsByTagName("shape");
			for (int j = 0; j < shapes.getLength(); j++) {
				String[] p = ((Element) shapes.item(j)).getAttribute("points").trim().split("\\s+");
				fuzzySet.getShapes().add(new Shape(Double.parseDouble(p[0]), Double.parseDouble(p[1]),
						Double.parseDouble(p[2]), Double.parseDouble(p[3])));
			}
			service.addFuzzySet(new Long(set.getAttribute("id")), fuzzySet);
		}
		return service;
	}
}
