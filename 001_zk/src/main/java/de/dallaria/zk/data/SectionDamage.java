/*
 * Describes one damage observation within a section state: station, video timecode, media
 * reference, position and damage coding. The group, manifestation, kind and localization parts are
 * derived lazily from the first four characters of the state descriptor and cached in their
 * fields, and the damage code joins group and manifestation. setStateDescriptor clears all five
 * caches so they are recomputed from the new descriptor, and these parts have no setters of their
 * own. Material is not stored independently but copied from the owning SectionState on each read.
 */
package de.dallaria.zk.data;

public class SectionDamage extends BaseEntity {
	// Fields

	private String _description;
	/**
	 * Back reference read by getMaterial, which fails unless it has been set first.
	 */
	private SectionState _sectionState;
	private String _material;
	private Double _station;
	private Integer _timecodeStandart;
	private Integer _timecodeMin;
	private Integer _timecodeSec;
	private Integer _timecodePicture;
	private String _mediaId;
	private String _mediaFile;
	private String _stateDescriptor;
	private String _damageGroup;
	private String _damageManifestation;
	private String _damageKind;
	private String _damageLocalization;
	private String _damageCode;
	private String _damageClass;
	private String _damageContinuity;
	private String _damageNumber;
	private String _auxillaryNumber1;
	private String _auxillaryNumber2;
	private Double _damageWidth;
	private Integer _positionFrom;
	private Integer _positionTo;
	/**
	 * Primitive flag, so it reads false until setDamage is called.
	 */
	private boolean _damage;

	public String getDescription() {
		return _description;
	}

	public Double getStation() {
		return _station;
	}

	public Integer getTimecodeStandart() {
		return _timecodeStandart;
	}

	public Integer getTimecodeMin() {
		return _timecodeMin;
	}

	public Integer getTimecodeSec() {
		return _timecodeSec;
	}

	public Integer getTimecodePicture() {
		return _timecodePicture;
	}

	public String getMediaId() {
		return _mediaId;
	}

	public String getMediaFile() {
		return _mediaFile;
	}

	public String getStateDescriptor() {
		return _stateDescriptor;
	}

	/**
	 * Returns the descriptor's first character, computed once and then cached; a null or empty
	 * descriptor leaves it null and the next call tries again. For example, descriptor "WXYZ"
	 * gives "W".
	 */
	public String getDamageGroup() {
		if (_damageGroup == null && _stateDescriptor != null
				&& _stateDescriptor.length() >= 1)
			_damageGroup = _stateDescriptor.substring(0, 1);
		return _damageGroup;
	}

	/**
	 * Second character, cached the same way; a descriptor shorter than two characters yields null,
	 * so "W" gives null while "WXYZ" gives "X".
	 */
	public String getDamageManifestation() {
		if (_damageManifestation == null && _stateDescriptor != null
				&& _stateDescriptor.length() >= 2)
			_damageManifestation = _stateDescriptor.substring(1, 2);
		return _damageManifestation;
	}

	/**
	 * Third character; null while the descriptor has fewer than three characters.
	 */
	public String getDamageKind() {
		if (_damageKind == null && _stateDescriptor != null
				&& _stateDescriptor.length() >= 3)
			_damageKind = _stateDescriptor.substring(2, 3);
		return _damageKind;
	}

	/**
	 * Fourth character; null for descriptors under four characters. Characters beyond the fourth
	 * are never read by any getter.
	 */
	public String getDamageLocalization() {
		if (_damageLocalization == null && _stateDescriptor != null
				&& _stateDescriptor.length() >= 4)
			_damageLocalization = _stateDescriptor.substring(3, 4);
		return _damageLocalization;
	}

	/**
	 * Concatenates group and manifestation, so "WXYZ" gives "WX" while a one-character descriptor
	 * leaves the code null. Calling it also fills the group and manifestation caches as a side
	 * effect.
	 */
	public String getDamageCode() {
		if (_damageCode == null && getDamageGroup() != null
				&& getDamageManifestation() != null)
			_damageCode = getDamageGroup() + getDamageManifestation();
		return _damageCode;
	}

	public String getDamageClass() {
		return _damageClass;
	}

	public String getDamageContinuity() {
		return _damageContinuity;
	}

	public String getDamageNumber() {
		return _damageNumber;
	}

	public String getAuxillaryNumber1() {
		return _auxillaryNumber1;
	}

	public String getAuxillaryNumber2() {
		return _auxillaryNumber2;
	}

	public Double getDamageWidth() {
		return _damageWidth;
	}

	public Integer getPositionFrom() {
		return _positionFrom;
	}

	public Integer getPositionTo() {
		return _positionTo;
	}

	public SectionState getSectionState() {
		return _sectionState;
	}

	/**
	 * Overwrites the field from the owning SectionState on every call, discarding any earlier
	 * value, and throws NullPointerException when no section state has been set.
	 */
	public String getMaterial() {
		_material = getSectionState().getMaterial();
		return _material;
	}

	public boolean getDamage() {
		return _damage;
	}

	/**
	 * Returns the same flag as getDamage, giving the boolean both accessor forms.
	 */
	public boolean isDamage() {
		return _damage;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public void setDamage(boolean damage) {
		_damage = damage;
	}

	public void setStation(Double station) {
		_station = station;
	}

	public void setTimecodeStandart(Integer timecodeStandart) {
		_timecodeStandart = timecodeStandart;
	}

	public void setTimecodeMin(Integer timecodeMin) {
		_timecodeMin = timecodeMin;
	}

	public void setTimecodeSec(Integer timecodeSec) {
		_timecodeSec = timecodeSec;
	}

	public void setTimecodePicture(Integer timecodePicture) {
		_timecodePicture = timecodePicture;
	}

	public void setMediaId(String mediaId) {
		_mediaId = mediaId;
	}

	public void setMediaFile(String mediaFile) {
		_mediaFile = mediaFile;
	}

	/**
	 * The derived parts must be reset because their getters only compute while their cache is
	 * null; without this they would keep returning parts of the previous descriptor.
	 */
	public void setStateDescriptor(String stateDescriptor) {
		_stateDescriptor = stateDescriptor;
		_damageGroup = null;
		_damageManifestation = null;
		_damageKind = null;
		_damageLocalization = null;
		_damageCode = null;
	}

	public void setAuxillaryNumber1(String auxillaryNumber1) {
		_auxillaryNumber1 = auxillaryNumber1;
	}

	public void setAuxillaryNumber2(String auxillaryNumber2) {
		_auxillaryNumber2 = auxillaryNumber2;
	}

	public void setDamageWidth(Double damageWidth) {
		_damageWidth = damageWidth;
	}

	public void setPositionFrom(Integer positionFrom) {
		_positionFrom = positionFrom;
	}

	public void setPositionTo(Integer positionTo) {
		_positionTo = positionTo;
	}

	public void setSectionState(SectionState sectionState) {
		_sectionState = sectionState;
	}

	public void setDamageClass(String damageClass) {
		_damageClass = damageClass;
	}

	public void setDamageContinuity(String damageContinuity) {
		_damageContinuity = damageContinuity;
	}

	public void setDamageNumber(String damageNumber) {
		_damageNumber = damageNumber;
	}
}
