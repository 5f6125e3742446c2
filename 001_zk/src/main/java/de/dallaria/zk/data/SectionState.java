/*
 * Holds one inspection state of a pipe section: the Section it belongs to, start and end manholes,
 * a raw list of damages, and inspection data such as kind, direction, length, media id and
 * automatic and manual classes. Four boolean flags record error and plausibility status for the
 * state itself and for its damages; this class only stores them and never computes them. The
 * damages list has a package-private setter and no add method, so outside this package the list
 * can be obtained through getDamages but not replaced.
 */
package de.dallaria.zk.data;

import java.util.List;

public class SectionState extends PipeEntity {

	// Fields

	private boolean _damageErrors;
	private boolean _damagePlausibility;
	private boolean _error;
	private boolean _plausibility;
	private List _damages;
	private Section _section;
	private Manhole _manholeFrom;
	private Manhole _manholeTo;
	/**
	 * Kind is a boxed Integer and direction a String; null means unset for both, and neither value
	 * is validated.
	 */
	private Integer _inspectionKind;
	private String _inspectionDirection;
	private Double _inspectionLength;
	private String _mediaId;
	/**
	 * The automatic and manual classes are kept side by side; nothing here chooses between them or
	 * requires either to be set.
	 */
	private Integer _classAutomatic;
	private Integer _classManual;

	public boolean getDamageErrors() {
		return _damageErrors;
	}

	public boolean getDamagePlausibility() {
		return _damagePlausibility;
	}

	public boolean getError() {
		return _error;
	}

	public boolean getPlausibility() {
		return _plausibility;
	}

	public List getDamages() {
		return _damages;
	}

	public Section getSection() {
		return _section;
	}

	public Manhole getManholeFrom() {
		return _manholeFrom;
	}

	public Manhole getManholeTo() {
		return _manholeTo;
	}

	public Integer getInspectionKind() {
		return _inspectionKind;
	}

	public String getInspectionDirection() {
		return _inspectionDirection;
	}

	public Double getInspectionLength() {
		return _inspectionLength;
	}

	public String getMediaId() {
		return _mediaId;
	}

	public Integer getClassAutomatic() {
		return _classAutomatic;
	}

	public Integer getClassManual() {
		return _classManual;
	}

	public void setDamageErrors(boolean damageErrors) {
		_damageErrors = damageErrors;
	}

	public void setDamagePlausibility(boolean damagePlausibility) {
		_damagePlausibility = damagePlausibility;
	}

	public void setError(boolean error) {
		_error = error;
	}

	public void setPlausibility(boolean plausibility) {
		_plausibility = plausibility;
	}

	public void setSection(Section section) {
		_section = section;
	}

	public void setManholeFrom(Manhole manholeFrom) {
		_manholeFrom = manholeFrom;
	}

	public void setManholeTo(Manhole manholeTo) {
		_manholeTo = manholeTo;
	}

	public void setInspectionKind(Integer inspectionKind) {
		_inspectionKind = inspectionKind;
	}

	public void setInspectionDirection(String inspectionDirection) {
		_inspectionDirection = inspectionDirection;
	}

	public void setInspectionLength(Double inspectionLength) {
		_inspectionLength = inspectionLength;
	}

	public void setMediaId(String mediaId) {
		_mediaId = mediaId;
	}

	public void setClassAutomatic(Integer classAutomatic) {
		_classAutomatic = classAutomatic;
	}

	public void setClassManual(Integer classManual) {
		_classManual = classManual;
	}

	void setDamages(List damages) {
		_damages = damages;
	}
}
