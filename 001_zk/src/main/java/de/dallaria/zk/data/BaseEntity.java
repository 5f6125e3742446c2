/*
 * Common base for the data classes: holds a Long id plus changed and excluded flags, and bases
 * equality and hashing on the id together with the runtime class.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class BaseEntity implements Serializable {

	private Long _id;
	private boolean _changed;
	private boolean _excluded;

	public BaseEntity() {
		// empty
	}

	public Long getId() {
		return _id;
	}

	public boolean getChanged() {
		return _changed;
	}

	public boolean getExcluded() {
		return _excluded;
	}

	public void setId(Long id) {
		_id = id;
	}

	public void setChanged(boolean changed) {
		_changed = changed;
	}

	public void setExcluded(boolean excluded) {
		_excluded = excluded;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!getClass().equals(o.getClass())) {
			return false;
		}
		// An entity without an id equals nothing, not even itself, so two unsaved instances never
		// compare equal.
		if (_id == null) {
			return false;
		}
		BaseEntity rhs = (BaseEntity) o;
		return _id.equals(rhs.getId());
	}

	/**
	 * Mixing in the class keeps hashes consistent with equals, which rejects different classes
	 * sharing an id.
	 */
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(_id).append(getClass())
				.toHashCode();
	}

}
