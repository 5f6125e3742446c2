/*
 * Same shape as Material: a shortcut, an additional shortcut and a description over BaseEntity's
 * id and flags, with plain accessors and no validation, so any of the three may be null.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class Media extends BaseEntity implements Serializable {

	// Fields

	private String _shortcut;
	private String _additionalShortcut;
	private String _description;

	public String getShortcut() {
		return _shortcut;
	}

	public String getAdditionalShortcut() {
		return _additionalShortcut;
	}

	public String getDescription() {
		return _description;
	}

	public void setShortcut(String shortcut) {
		_shortcut = shortcut;
	}

	public void setAdditionalShortcut(String additionalShortcut) {
		_additionalShortcut = additionalShortcut;
	}

	public void setDescription(String description) {
		_description = description;
	}

}
