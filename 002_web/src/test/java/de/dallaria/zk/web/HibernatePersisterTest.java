/*
 * Runs the persister from PersisterFactory against a schema built by CreateDBAction and filled
 * with the sample file through WebTestSupport.storeSample. The tests check four things: rebuilding
 * over existing tables empties them, and the finders return the stored sections, states, records
 * and manholes, also after flushes. Saved errors are tied to the loaded transaction and cleared by
 * resetErrors. A save after the tables were dropped reaches the caller as a RuntimeException.
 */
package de.dallaria.zk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.Inspection;
import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.persister.ZkDataPersister;

import org.junit.Test;

/** HibernatePersister on the schema that CreateDB.action makes, through its named queries. */
public class HibernatePersisterTest {

	@Test
	public void createDatabaseAgainOnExistingSchema() throws Exception {
		WebTestSupport.storeSample();
		assertEquals("success", new CreateDBAction().execute());
		// Rebuilding the schema drops the stored sample, so no transaction is left.
		assertTrue(PersisterFactory.getPersister().getTransactions().isEmpty());
	}

	@Test
	public void findersReadTheStoredTransaction() throws Exception {
		Long id = WebTestSupport.storeSample();
		ZkDataPersister persister = PersisterFactory.getPersister();
		persister.loadTransaction(id);
		assertEquals(1, persister.getTransactions().size());
		// The sample has three states, because H001 is inspected twice and H002 once.
		assertEquals(3, persister.getSectionStates().size());
		assertEquals(13, persister.getDamages().size());

		Section stored = (Section) persister.getSections().iterator().next();
		SectionState state = (SectionState) stored.getSectionStates().get(0);
		Manhole from = state.getManholeFrom();
		// the finders open a new session after a flush closed the last one
		persister.flush();
		assertEquals(stored.getId(), persister.getSection("H001").getId());
		persister.flush();
		assertEquals(from.getId(), persister.getManhole(from.getDesignator()).getId());
		// A designator not yet stored makes getManhole create a manhole tied to the loaded
		// transaction.
		Manhole created = persister.getManhole("S9999");
		// The second request finds the manhole just created instead of making another one.
		assertEquals(created.getId(), persister.getManhole("S9999").getId());
		assertEquals(id, created.getTransaction().getId());

		PlausibilityError error = new PlausibilityError();
		error.setPropertyName("material");
		// The error gets no transaction here, yet it is read back tied to the loaded one, so
		// saveError sets it.
		persister.saveError(error);
		persister.flush();
		assertEquals(1, persister.getErrors().size());
		assertEquals(id, ((PlausibilityError) persister.getErrors().iterator().next()).getTransaction().getId());
		persister.resetErrors();
		assertTrue(persister.getErrors().isEmpty());
	}

	@Test(expected = RuntimeException.class)
	public void failedInspectionSaveIsThrown() throws Exception {
		WebTestSupport.storeSample();
		ZkDataPersister persister = PersisterFactory.getPersister();
		// dropDB removes the tables beneath the persister already obtained, so its next save
		// fails.
		PersisterFactory.getInstance().dropDB();
		persister.persistInspection(new Inspection());
	}
}
