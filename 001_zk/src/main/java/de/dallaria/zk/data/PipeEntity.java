/*
 * Adds pipe attributes to an inspection entity: material and internal protection as free strings,
 * a profile kind, and a profile height and width. SectionState and Lateral extend this class, so
 * both share these fields and the Inspection reference.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class PipeEntity extends InspectionEntity implements Serializable {

	// Fields

	private String _material;
	private String _internalProtection;
	/**
	 * Height and width are boxed Integers, so null means not recorded; nothing checks their range,
	 * their units or that both are set together.
	 */
	private Integer _profileHeight;
	private Integer _profileWidth;
	private String _profileKind;

	public Integer getProfileHeight() {
		return _profileHeight;
	}

	public Integer getProfileWidth() {
		return _profileWidth;
	}

	public String getMaterial() {
		return _material;
	}

	public String getInternalProtection() {
		return _internalProtection;
	}

	public String getProfileKind() {
		return _profileKind;
	}

	public void setProfileKind(String profileKind) {
		_profileKind = profileKind;
	}

	public void setMaterial(String material) {
		_material = material;
	}

	public void setInternalProtection(String internalProtection) {
		_internalProtection = internalProtection;
	}

	public void setProfileHeight(Integer profileHeight) {
		_profileHeight = profileHeight;
	}

	public void setProfileWidth(Integer profileWidth) {
		_profileWidth = profileWidth;
	}
}
