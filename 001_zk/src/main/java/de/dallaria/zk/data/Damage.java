/*
 * Plain holder for a damage entry's name, shortcut and description on top of BaseEntity's id and
 * flags, with no logic beyond getters and setters.
 */
package de.dallaria.zk.data;

public class Damage extends BaseEntity {

	// Fields    

	private String _name;
	private String _shortcut;
	private String _description;

	public String getName() {
		return _name;
	}

	public String getShortcut() {
		return _shortcut;
	}

	public String getDescription() {
		return _description;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setShortcut(String shortcut) {
		_shortcut = shortcut;
	}

	public void setDescription(String description) {
		_description = description;
	}
}
