/*
 * Records one plausibility finding for a transaction: the class and property names it concerns, a
 * description, and the id of the offending entity. The offending object is identified only by
 * class name and id, never held as an object reference.
 */
package de.dallaria.zk.data;

public class PlausibilityError extends TransactionEntity {
// Fields

	private String _className;
	private String _propertyName;
	private String _description;
	private Long _offendingId;
	
	public String getClassName() {
		return _className;
	}
	public String getPropertyName() {
		return _propertyName;
	}
	public String getDescription() {
		return _description;
	}
	public Long getOffendingId() {
		return _offendingId;
	}
	public void setClassName(String className) {
		_className = className;
	}
	public void setOffendingId(Long offendingId) {
		_offendingId = offendingId;
	}
	public void setPropertyName(String propertyName) {
		_propertyName = propertyName;
	}
	public void setDescription(String description) {
		_description = description;
	}

}
