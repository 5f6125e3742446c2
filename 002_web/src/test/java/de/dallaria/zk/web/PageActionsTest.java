/*
 * Drives the WebWork actions of the start page, the transaction page and the edit forms against a
 * database that is rebuilt and loaded with the sample file before each test. Most actions come
 * from WebTestSupport.action, which puts the request parameters into a fresh ActionContext so that
 * the factory fills the action from them. Tests that need the redirect target go through dispatch
 * instead, which runs the whole GenericDispatcher cycle with a proxied response. Results are read
 * back through a persister reloaded for the stored transaction, so they show what was saved rather
 * than what the action holds.
 */
package de.dallaria.zk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

import webwork.action.Action;
import webwork.action.ActionContext;
import webwork.dispatcher.ActionResult;
import webwork.dispatcher.GenericDispatcher;

/** The actions behind the start page, the transaction page and the edit forms. */
public class PageActionsTest {

	/**
	 * Id of the sample's transaction, set anew before each test because every test rebuilds the
	 * database.
	 */
	Long _transactionId;

	@Before
	public void storeSample() throws Exception {
		_transactionId = WebTestSupport.storeSample();
	}

	/**
	 * Loads the transaction again and returns the first stored state whose section has the given
	 * designator, so callers see saved values; it fails the test when the section has no state.
	 */
	SectionState state(String section) throws Exception {
		ZkDataPersister persister = PersisterFactory.getPersister();
		persister.loadTransaction(_transactionId);
		for (Iterator i = persister.getSectionStates().iterator(); i.hasNext();) {
			SectionState state = (SectionState) i.next();
			if (state.getSection().getDesignator().equals(section)) {
				return state;
			}
		}
		throw new AssertionError("no state of " + section);
	}

	@Test
	public void persisterListsTransactions() throws Exception {
		PersisterAction persister = (PersisterAction) WebTestSupport.action("Persister", new String[0]);
		assertEquals("none", persister.execute());
		assertEquals(1, persister.getPersister().getTransactions().size());
	}

	@Test
	public void transactionShowsSectionsAndErrors() throws Exception {
		TransactionAction transaction = (TransactionAction) WebTestSupport.action("Transaction",
				new String[] { "transactionId", _transactionId.toString() });
		assertEquals("none", transaction.execute());
		assertEquals("Musterstadt Nord", transaction.getTransaction().getPlaceDescription().trim());
		// There are two sections rather than three states, since H001's second inspection adds a
		// state to the same section.
		assertEquals(2, transaction.getSectionList().size());
		// No Validate run has happened yet, so no errors are stored.
		assertTrue(transaction.getPlausibilityErrors().isEmpty());
	}

	@Test
	public void editSectionStateSavesOnlyValidInput() throws Exception {
		String id = state("H002").getId().toString();
		// Names with a slash address properties of the form's nested state object; an empty
		// material must be refused.
		Action edit = WebTestSupport.action("EditSectionState", new String[] { "id", id, "command", "save",
				"state/material", "", "state/inspectionLength", "33.5" });
		assertEquals("input", edit.execute());
		assertEquals("material is missing", ((EditSectionStateAction) edit).getErrors().get("state/material"));
		// The refused save leaves the stored length at the sample's 30, although 33.5 was sent.
		assertEquals(new Double(30), state("H002").getInspectionLength());

		edit = WebTestSupport.action("EditSectionState", new String[] { "id", id, "command", "save",
				"state/material", "PVC", "state/inspectionLength", "33.5" });
		assertEquals("success", edit.execute());
		SectionState saved = state("H002");
		assertEquals("PVC", saved.getMaterial());
		assertEquals(new Double(33.5), saved.getInspectionLength());
		// Only a successful save marks the state as changed.
		assertTrue(saved.getChanged());
	}

	@Test
	public void editSectionDamageSaves() throws Exception {
		SectionDamage damage = (SectionDamage) state("H002").getDamages().get(1);
		String id = damage.getId().toString();
		// redirected, so that the transaction page's request holds none of the form's damage/... fields
		assertEquals("Transaction.action?transactionId=" + _transactionId, dispatch("EditSectionDamage",
				new String[] { "id", id, "command", "save", "damage/stateDescriptor", "BCAA", "damage/station", "11.5" }));
		// Reloaded by id, so the check reads the stored record and not the object the form edited.
		damage = PersisterFactory.getPersister().loadSectionDamage(damage.getId());
		assertEquals("BCAA", damage.getStateDescriptor());
		assertEquals(new Double(11.5), damage.getStation());
		assertTrue(damage.getChanged());
	}

	/** Runs an action and its views as WebWork's dispatcher does and returns where it redirected to. */
	String dispatch(String action, String[] parameters) throws Exception {
		// Collects every sendRedirect target; a clean run must yield exactly one.
		final List redirects = new ArrayList();
		WebTestSupport.request(parameters);
		Map request = ActionContext.getContext().getTable();
		// The dispatcher prepares a context of its own, and copying in the table set up by request
		// gives the action its parameters.
		GenericDispatcher dispatcher = new GenericDispatcher(action, false);
		dispatcher.prepareContext().getTable().putAll(request);
		// The proxied response hands URLs back unchanged from encodeUrl, records redirect targets
		// and answers every other call with null.
		ActionContext.setResponse((HttpServletResponse) WebTestSupport.servlet(HttpServletResponse.class,
				(proxy, method, args) -> {
					if (method.getName().equals("encodeUrl")) {
						return args[0];
					}
					if (method.getName().equals("sendRedirect")) {
						redirects.add(args[0]);
					}
					return null;
				}));
		// The steps follow the dispatcher's cycle: value stack, action, result, then clearing the
		// context.
		dispatcher.prepareValueStack();
		dispatcher.executeAction();
		ActionResult result = dispatcher.finish();
		dispatcher.finalizeContext();
		assertNull(result.getActionException());
		assertEquals(1, redirects.size());
		return (String) redirects.get(0);
	}

	String toggle(String action, Long id) throws Exception {
		return dispatch(action, new String[] { "id", id.toString(),
				"url", "http://elsewhere//zk/Transaction.action?transactionId=" + _transactionId });
	}

	@Test
	public void toggleSectionStateFlipsExcluded() throws Exception {
		Long id = state("H001").getId();
		assertEquals("/zk/Transaction.action?transactionId=" + _transactionId, toggle("ToggleSectionState", id));
		assertTrue(PersisterFactory.getPersister().loadSectionState(id).getExcluded());
		// A second toggle sets the flag back to false.
		toggle("ToggleSectionState", id);
		assertFalse(PersisterFactory.getPersister().loadSectionState(id).getExcluded());
	}

	@Test
	public void toggleSectionDamageFlipsExcluded() throws Exception {
		Long id = ((SectionDamage) state("H001").getDamages().get(1)).getId();
		assertEquals("/zk/Transaction.action?transactionId=" + _transactionId, toggle("ToggleSectionDamage", id));
		assertTrue(PersisterFactory.getPersister().loadSectionDamage(id).getExcluded());
	}
}
