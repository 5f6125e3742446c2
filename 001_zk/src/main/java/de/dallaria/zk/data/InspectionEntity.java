/*
 * Base for entities tied to an inspection, adding one reference to the owning Inspection to
 * BaseEntity's id and flags.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class InspectionEntity extends BaseEntity implements Serializable {
	
	private Inspection _inspection;

	public Inspection getInspection() {
		return _inspection;
	}

	public void setInspection(Inspection inspection) {
		_inspection = inspection;
	}
	
 
}
