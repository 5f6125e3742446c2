/*
 * Runs the validation actions. Validate stores plausibility errors for a stored transaction,
 * CheckSectionAction maps a section state's failures to messages by property, and
 * ClassifyDamageAction reports errors, notes, the damage class and the fuzzy levels of one record.
 * Validate and EditSectionState are made through WebTestSupport.action on the sample database; the
 * other two are built directly and get their object by setter.
 */
package de.dallaria.zk.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.util.Collection;
import java.util.Collections;

import org.junit.Test;

import webwork.action.ActionContext;

public class ValidationActionsTest {

	/** Each run starts from a clean error list: a second run stores no copies, a fixed error is gone. */
	@Test
	public void validateStoresAnErrorPerFailure() throws Exception {
		Long id = WebTestSupport.storeSample();
		String[] request = new String[] { "transactionId", id.toString() };
		WebTestSupport.action("Validate", request).execute();
		assertEquals("success", WebTestSupport.action("Validate", request).execute());
		// Validate puts the transaction id, as a Long, into the context's parameters for the next
		// view.
		assertEquals(id, ActionContext.getParameters().get("transactionId"));

		ZkDataPersister persister = PersisterFactory.getPersister();
		persister.loadTransaction(id);
		Collection errors = persister.getErrors();
		// The sample's only stored failure is the missing material of H002's state.
		assertEquals(1, errors.size());
		PlausibilityError error = (PlausibilityError) errors.iterator().next();
		assertEquals(SectionState.class.getName(), error.getClassName());
		assertEquals("material", error.getPropertyName());
		SectionState offending = persister.loadSectionState(error.getOffendingId());
		assertEquals("H002", offending.getSection().getDesignator());

		assertEquals("success", WebTestSupport.action("EditSectionState", new String[] { "id",
				error.getOffendingId().toString(), "command", "save", "state/material", "PVC" }).execute());
		assertEquals("success", WebTestSupport.action("Validate", request).execute());
		persister = PersisterFactory.getPersister();
		persister.loadTransaction(id);
		assertTrue(persister.getErrors().isEmpty());
	}

	@Test
	public void checkSectionMapsFailures() throws Exception {
		CheckSectionAction check = new CheckSectionAction();
		SectionState state = new SectionState();
		// The profile height is set, so only material and inspection length fail, and a length of
		// zero counts as missing.
		state.setProfileHeight(new Integer(300));
		state.setInspectionLength(new Double(0));
		check.setSectionState(state);
		assertEquals("none", check.execute());
		assertEquals(2, check.getValidationErrors().size());
		assertEquals("material is missing", check.getValidationErrors().get("material"));
		assertEquals("inspection length is missing", check.getValidationErrors().get("inspectionLength"));
	}

	/**
	 * A record at station 3.2 with the given code and damage flag, all other fields left unset.
	 */
	static SectionDamage record(String code, boolean damage) {
		SectionDamage record = new SectionDamage();
		record.setStation(new Double(3.2));
		record.setStateDescriptor(code);
		record.setDamage(damage);
		return record;
	}

	@Test
	public void classifyDamage() throws Exception {
		ClassifyDamageAction classify = new ClassifyDamageAction();
		SectionDamage crack = record("BAAB", true);
		// Weight, width and description are filled in, so the missing picture is the only note.
		crack.setAuxillaryNumber2("35");
		crack.setDamageWidth(new Double(2));
		crack.setDescription("Laengsriss");
		classify.setDamage(crack);
		assertEquals("none", classify.execute());
		assertTrue(classify.getErrors().isEmpty());
		assertEquals(Collections.singletonMap("mediaFile", "no picture"), classify.getMessages());
		// Weight 35 gives class 3 and splits evenly between the second and third of the five
		// levels.
		assertEquals("3", classify.getIsybauDamageClass());
		assertArrayEquals(new double[] { 0, 0.5, 0.5, 0, 0 }, classify.getFuzzyValues(), 1e-9);

		// The same action is run again without a weight: no fuzzy values can be formed, and the
		// result is an empty array rather than null.
		crack.setAuxillaryNumber2("");
		assertEquals("none", classify.execute());
		assertEquals(0, classify.getFuzzyValues().length);
	}

	@Test
	public void classifyNonDamageRecord() throws Exception {
		ClassifyDamageAction classify = new ClassifyDamageAction();
		SectionDamage photo = record("FOTO", false);
		// A photo record without a station: the station counts as an error, the missing
		// description only as a note, and a record that is no damage gets neither a class nor a
		// fuzzy set.
		photo.setStation(null);
		classify.setDamage(photo);
		assertEquals("none", classify.execute());
		assertEquals(Collections.singletonMap("station", "station is missing"), classify.getErrors());
		assertEquals(Collections.singletonMap("description", "no description"), classify.getMessages());
		assertNull(classify.getIsybauDamageClass());
		assertNull(classify.getFuzzySet());
	}
}
