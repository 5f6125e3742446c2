/*
 * Holds a profile entry's shortcut, name and description over BaseEntity's id and flags; there is
 * no behaviour besides accessors, and nothing enforces that a shortcut is unique.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class Profile extends BaseEntity implements Serializable {

	// Fields    

	private String _shortcut;
	private String _name;
	private String _description;

	public String getShortcut() {
		return _shortcut;
	}

	public String getName() {
		return _name;
	}

	public String getDescription() {
		return _description;
	}

	public void setShortcut(String shortcut) {
		_shortcut = shortcut;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setDescription(String description) {
		_description = description;
	}
}
