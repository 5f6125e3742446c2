/*
 * Stores an inspection's date, city, company, type and owning Transaction. The date is kept only
 * as milliseconds in a primitive long, so getDate builds a new Date on each call and setDate keeps
 * just the time value of the Date it is given.
 */
package de.dallaria.zk.data;

import java.io.Serializable;
import java.util.Date;

public class Inspection extends BaseEntity implements Serializable {

	// Fields    

	private long _dateLong;
	private String _city;
	private String _company;
	private String _type;

	private Transaction _transaction;

	/** 
	 * Getters
	 */

	public Transaction getTransaction() {
		return _transaction;
	}

	public Date getDate() {
		return new Date(getDateLong());
	}

	public String getCity() {
		return _city;
	}

	public String getType() {
		return _type;
	}

	public String getCompany() {
		return _company;
	}

	/** 
	 * Setters
	 */

	public void setTransaction(Transaction transaction) {
		_transaction = transaction;
	}

	public void setType(String type) {
		_type = type;
	}

	/**
	 * A null date throws NullPointerException here, because d.getTime() is called unguarded.
	 */
	public void setDate(Date d) {
		setDateLong(d.getTime());
	}

	public void setCity(String city) {
		_city = city;
	}

	public void setCompany(String company) {
		_company = company;
	}

	/**
	 * Package-private raw accessors; an unset date reads as 0, so getDate then returns the epoch
	 * instant, never null.
	 */
	long getDateLong() {
		return _dateLong;
	}

	void setDateLong(long dateLong) {
		_dateLong = dateLong;
	}

}
