package de.dallaria.zk.data.property;

/**
 * Quick and dirty bean property editor with no support for
 * graphical editing or Java Beans support.
 * Why? We do not have features: 
 * <ul>
 * <li>Graphical changing of property</li>
 * <li>Support for <code>PropertyChangeEvent</code>s</li>
 * <li>CustomPropertyEditor</li>
 * </ul>
 * 
 */
public interface FastPropertyEditor {

/**
 * Get the property value as a string suitable for presentation to a human
 * to edit. 
 *
 * @return The property value as a string suitable for presentation
 * to a human to edit.
 * <p>   If a non-null value is returned, then the editor should
 *	     be prepared to parse that string back in getAsValue().
 */

public String getAsText(Object value);


/**
 * Get the property value by parsing a given String. A parsing error may
 * result in a {@link IllegalArgumentException} being thrown.
 *
 * @param txt  The string to be parsed.
 */
public Object getAsValue(String txt);

}
