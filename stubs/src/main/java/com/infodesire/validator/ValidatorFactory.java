/*
 * Stand-in for the rule-based validator com.infodesire.validator: reads a rule file such as
 *   <validator>
 *     <rule field="material" match="" property="material" message="material is missing"/>
 *   </validator>
 */
package com.infodesire.validator;

import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ValidatorFactory {

	public static Validator create(URL url) throws ValidationException {
		try {
			NodeList rules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(url.toString()).getElementsByTagName("rule");
			Validator validator = new Validator();
			for (int i = 0; i < rules.getLength(); i++) {
				Element rule = (Element) rules.item(i);
				validator.addRule(rule.getAttribute("field"), rule.getAttribute("match"),
						rule.getAttribute("property"), rule.getAttribute("message"));
			}
			return validator;
		} catch (Exception ex) {
			throw new ValidationException("can not read rules from " + url, ex);
		}
	}
}
