/*
 * Base for entities owned by a Transaction, adding the owning transaction plus designator and
 * location strings. Manhole, Section and PlausibilityError extend it and share these fields.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class TransactionEntity extends BaseEntity implements Serializable {

	private Transaction _transaction;
	private String _designator;
	private String _location;

	public Transaction getTransaction() {
		return _transaction;
	}

	public String getDesignator() {
		return _designator;
	}

	public String getLocation() {
		return _location;
	}

	public void setTransaction(Transaction transaction) {
		_transaction = transaction;
	}

	public void setDesignator(String designator) {
		_designator = designator;
	}

	public void setLocation(String location) {
		_location = location;
	}

}
