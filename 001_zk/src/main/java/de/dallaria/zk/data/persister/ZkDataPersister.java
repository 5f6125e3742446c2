package de.dallaria.zk.data.persister;

import de.dallaria.zk.data.BaseEntity;
import de.dallaria.zk.data.Inspection;
import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;

import java.util.Collection;

/**
 * Contract for storing and querying zk data within one current transaction. Every method may throw
 * any checked Exception.
 */
public interface ZkDataPersister {
    public Transaction persistTransaction(Transaction transaction) throws Exception;
    Inspection persistInspection(Inspection inspection) throws Exception;
    /**
     * Callers should keep using the returned section rather than the argument, since the
     * implementation returns the session's instance.
     */
    Section saveSection(Section section) throws Exception;
    Section loadSection(Long id) throws Exception;

    /**
     * gets manhole from the backend or creates a new one if none is found.
     * @param designator
     * @return a <b>persistent</b> instance of the discovered | created manhole
     * @throws Exception
     */
    Manhole getManhole(String designator) throws Exception;
    /**
     * gets section from the backend or creates a new one if none is found.
     * @param designator
     * @return a <b>persistent</b> instance of the discovered | created section
     * @throws Exception
     */
    Section getSection(String designator) throws Exception;
    Collection getSections() throws Exception;
    SectionDamage persistSectionDamage(SectionDamage damage) throws Exception;
    SectionState persistSectionState(SectionState state) throws Exception;
    PlausibilityError saveError(PlausibilityError error) throws Exception;
    Collection getErrors() throws Exception;
    Collection getSectionStates() throws Exception;
    void resetErrors() throws Exception;
    /**
     * In HibernatePersister this also closes the session.
     */
    void flush() throws Exception;
    Collection getDamages() throws Exception;
	/**
	 * The loaded transaction also becomes the current transaction.
	 */
	Transaction loadTransaction(Long id) throws Exception;
	SectionState loadSectionState(Long id) throws Exception;

	SectionDamage loadSectionDamage(Long id) throws Exception;

	/**
	 * May return null until a transaction has been set, loaded or persisted.
	 */
	Transaction getTransaction() throws Exception;

    Collection getTransactions() throws Exception;

    /**
     * In HibernatePersister the deletion is flushed at once.
     */
    void delete(BaseEntity entity) throws Exception;
}
