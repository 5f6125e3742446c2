/*
 * Top-level record that other entities refer back to through TransactionEntity or Inspection. It
 * carries format and version, place and responsibility details, processing information, free text,
 * an owner id, a date and a raw list of sections. As in Inspection, the date is stored only as
 * milliseconds in a primitive long, with getDate building a fresh Date each call; unlike
 * Inspection, the long accessors here are public.
 */
package de.dallaria.zk.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Transaction extends BaseEntity implements Serializable {

	// Fields

	private long _dateLong;
	/**
	 * Boxed Long, so null means no owner is set; it is a plain id, not an object reference.
	 */
	private Long _ownerId;
	private String _format;
	private String _version;
	private String _placeDescription;
	private String _placeNumber;
	private String _paperIdentification;
	private String _responsibilityArea;
	private String _userDescription;
	private String _placeId;
	private String _processing;
	private String _technicalControlMeans;
	private String _processingOffice;
	private String _constructionOfficeNumber;
	private String _text;
	/**
	 * Raw list with no element type; getSections returns this field itself rather than a copy, and
	 * it is null until set.
	 */
	private List _sections;

	// Getters

	public List getSections() {
		return _sections;
	}

	public long getDateLong() {
		return _dateLong;
	}

	public String getFormat() {
		return _format;
	}

	public String getVersion() {
		return _version;
	}

	public String getPlaceDescription() {
		return _placeDescription;
	}

	public String getPlaceNumber() {
		return _placeNumber;
	}

	public String getPaperIdentification() {
		return _paperIdentification;
	}

	public String getResponsibilityArea() {
		return _responsibilityArea;
	}

	public String getUserDescription() {
		return _userDescription;
	}

	public String getPlaceId() {
		return _placeId;
	}

	public String getProcessing() {
		return _processing;
	}

	public String getTechnicalControlMeans() {
		return _technicalControlMeans;
	}

	public String getProcessingOffice() {
		return _processingOffice;
	}

	public String getConstructionOfficeNumber() {
		return _constructionOfficeNumber;
	}

	public String getText() {
		return _text;
	}

	public Long getOwnerId() {
		return _ownerId;
	}

	public Date getDate() {
		return new Date(getDateLong());
	}

	// Setters

	public void setFormat(String format) {
		_format = format;
	}

	public void setPlaceDescription(String placeDescription) {
		_placeDescription = placeDescription;
	}

	public void setPlaceNumber(String placeNumber) {
		_placeNumber = placeNumber;
	}

	public void setPaperIdentification(String paperIdentification) {
		_paperIdentification = paperIdentification;
	}

	public void setResponsibilityArea(String responsibilityArea) {
		_responsibilityArea = responsibilityArea;
	}

	public void setUserDescription(String userDescription) {
		_userDescription = userDescription;
	}

	public void setPlaceId(String placeId) {
		_placeId = placeId;
	}

	public void setProcessing(String processing) {
		_processing = processing;
	}

	public void setTechnicalControlMeans(String technicalControlMeans) {
		_technicalControlMeans = technicalControlMeans;
	}

	public void setProcessingOffice(String processingOffice) {
		_processingOffice = processingOffice;
	}

	public void setConstructionOfficeNumber(String constructionOfficeNumber) {
		_constructionOfficeNumber = constructionOfficeNumber;
	}

	public void setText(String text) {
		_text = text;
	}

	public void setVersion(String version) {
		_version = version;
	}

	/**
	 * A null date throws NullPointerException on d.getTime(); if no date is ever set, the long
	 * stays 0 and getDate returns the epoch instant rather than null.
	 */
	public void setDate(Date d) {
		setDateLong(d.getTime());
	}

	public void setDateLong(long dateLong) {
		_dateLong = dateLong;
	}

	public void setOwnerId(Long ownerId) {
		_ownerId = ownerId;
	}

	/**
	 * Package-private, so only code in this package can assign the sections list; no public setter
	 * exists.
	 */
	void setSections(List sections) {
		_sections = sections;
	}
}
