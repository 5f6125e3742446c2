/*
 * Stores and fetches the inspection data objects through one lazily opened Hibernate session, with
 * most lookups scoped to a current Transaction held in the persister. getSession opens the session
 * on demand and prepares the named queries against it. flush, closeSession and delete close it, so
 * the next call opens a fresh session with fresh queries. Callers set the current transaction
 * (setTransaction, loadTransaction or persistTransaction) before the designator lookups and the
 * error, state and damage queries, because those bind it as the "transaction" parameter. Sections
 * found or created by designator are cached per transaction, and new entities are saved and then
 * reloaded so callers get the session's instance.
 */
package de.dallaria.zk.data.persister;

import cirrus.hibernate.Hibernate;
import cirrus.hibernate.HibernateException;
import cirrus.hibernate.Query;
import cirrus.hibernate.Session;
import cirrus.hibernate.SessionFactory;

import de.dallaria.zk.data.BaseEntity;
import de.dallaria.zk.data.Inspection;
import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** persists all ZkData objects and keeps track of relationships introduced by requested persistent entities
 * @todo improve exception handling!!!
 * */
public class HibernatePersister implements ZkDataPersister {
    private static Log _log = LogFactory.getLog(HibernatePersister.class);
    private SessionFactory _sessionFactory;
    private Session _session = null;
    /**
     * The current transaction; changing it through setTransaction also empties the section cache.
     */
    private Transaction _transaction = null;
    private Inspection _inspection;
    /**
     * Named queries prepared by getSession for the session open at that time; they are reassigned
     * whenever a new session opens, so they are only used after a getSession call.
     */
    private Query _sectionByDesignator, _manholeByDesignator, _errorsForTransaction, _sectionStatesForTransaction, _resetErrors, _damages,
            _transactions;
    /**
     * Section cache keyed by designator, for the current transaction: setTransaction clears it.
     * flush and closeSession do not. _manholes is never read or written after construction.
     */
    private HashMap _sections, _manholes;

    public HibernatePersister(SessionFactory sessionFactory) throws SQLException, HibernateException {
        _sessionFactory = sessionFactory;
        // Opening the session here prepares the named queries before any method that uses them
        // runs.
        getSession();
        _sections=new HashMap();
        _manholes=new HashMap();
    }
    public Inspection getInspection() {
        return _inspection;
    }
    public Collection getSections() throws HibernateException, SQLException {
        // Reads the sections from the current transaction object itself rather than through a
        // query, so no session is opened here.
        return getTransaction().getSections();
    }
    public Transaction getTransaction() {
        return _transaction;
    }
    public Manhole getManhole(String designator) throws Exception {
        // Ensures the session and its prepared queries exist before the query parameters are set.
        getSession();
        _manholeByDesignator.setParameter("designator", designator);
        _manholeByDesignator.setParameter("transaction", getTransaction(), Hibernate.association(Transaction.class));
        List l = _manholeByDesignator.list();
        Manhole retval;
        // When several manholes match, the first in the query's result order wins; manholes are
        // not cached, so each call queries again.
        if (l.size() > 0) {
            retval=(Manhole)l.get(0);
        } else {
            // Nothing matched, so a new manhole tied to the current transaction is created and
            // saved; a second call with the same designator then finds it in the database.
            retval=new Manhole();
            retval.setTransaction(getTransaction());
            retval.setDesignator(designator);
            retval=(Manhole)saveGeneric(retval);
        }
        return retval;
    }

    public Section getSection(String designator) throws Exception {
        // A cache hit skips the database entirely; the cache holds the current transaction's
        // sections only.
        Section retval=(Section)_sections.get(designator);
        if(retval==null){
            getSession();
            _sectionByDesignator.setParameter("designator", designator);
            _sectionByDesignator.setParameter("transaction", getTransaction(), Hibernate.association(Transaction.class));
            List l = _sectionByDesignator.list();
            if (l.size() > 0) {
                retval=(Section)l.get(0);
            } else {
                retval=new Section();
                retval.setTransaction(getTransaction());
                retval.setDesignator(designator);
                // Saved and then reloaded by the generated id, so the cached and returned object
                // is the one the session loads.
                Serializable id=getSession().save(retval);
                retval=(Section)getSession().load(Section.class, id);

            }
            // Found and newly created sections are both cached, so later calls with this
            // designator skip the query until setTransaction clears the cache.
            _sections.put(designator, retval);
        }
        return retval;
    }
    public Collection getErrors() throws Exception {
        getSession();
        _errorsForTransaction.setParameter("transaction", getTransaction(), Hibernate.association(Transaction.class));
        return _errorsForTransaction.list();
    }
    public Collection getSectionStates() throws SQLException, HibernateException {
        getSession();
        _sectionStatesForTransaction.setParameter("transaction", getTransaction(), Hibernate.association(Transaction.class));
        return _sectionStatesForTransaction.list();
    }
    public Collection getDamages() throws SQLException, HibernateException {
        getSession();
        _damages.setParameter("transaction", getTransaction(), Hibernate.association(Transaction.class));
        _log.debug("current transaction id: " + getTransaction().getId());
        // The query runs twice, once for the logged count and once for the returned list.
        _log.debug("finds " + _damages.list().size() + " damages");
        return _damages.list();
    }

    public Collection getTransactions() throws SQLException, HibernateException {
        getSession();
        // Lists transactions without a transaction parameter, so the result does not depend on the
        // current transaction.
        return _transactions.list();
    }

    public void setInspection(Inspection inspection) {
        _inspection = inspection;
    }

    public void setTransaction(Transaction transaction){
        // Cached sections belong to the previous transaction, so they are dropped before the
        // switch; this also happens when the same transaction is set again.
        _sections.clear();
        _transaction = transaction;
    }

    public SectionDamage loadSectionDamage(Long id) throws Exception{
        return (SectionDamage) getSession().load(SectionDamage.class, id);
    }
    public SectionState loadSectionState(Long id) throws HibernateException, SQLException{
        return (SectionState) getSession().load(SectionState.class, id);
    }

    public Transaction loadTransaction(Long id) throws HibernateException, SQLException{
        Transaction t=(Transaction) getSession().load(Transaction.class, id);
        // Loading a transaction also makes it current, which clears the section cache.
        setTransaction(t);
        return getTransaction();
    }

    public Section loadSection(Long id) throws Exception{
        return (Section) getSession().load(Section.class, id);
    }

    public void resetErrors() throws SQLException, HibernateException {
        // Bulk delete by query with the current transaction as the positional parameter; it
        // neither flushes nor closes the session.
        getSession().delete("from error in class "+PlausibilityError.class.getName()+" where error.transaction = ? ", getTransaction(), Hibernate.association(Transaction.class));
    }

    public SectionDamage persistSectionDamage(SectionDamage damage) throws SQLException, HibernateException {
        // A null id marks an entity not yet stored, which is saved and reloaded; otherwise the
        // given instance is reattached with update and returned as is.
        if(damage.getId()==null){
            return (SectionDamage) saveGeneric(damage);
        }else{
            getSession().update(damage);
            return damage;
        }
    }

    public void closeSession() throws SQLException, HibernateException {
        // When no session is open, getSession first opens one and prepares its queries, and that
        // session is then closed at once.
        getSession().close();
        _session=null;
    }
    public Transaction persistTransaction(Transaction transaction)throws SQLException, HibernateException {
        // Both branches make the result the current transaction, which clears the section cache.
        if(transaction.getId()==null){
            setTransaction((Transaction) saveGeneric(transaction));
        }else{
            getSession().update(transaction);
            setTransaction(transaction);
        }
        return getTransaction();
    }

    public Inspection persistInspection(Inspection inspection) throws Exception {
        try{
            Serializable id= getSession().save(inspection);
            setInspection((Inspection)getSession().load(Inspection.class,id));
        }catch(Exception ex){
            _log.error("exception occured while saving inspection", ex);
            // Any failure, including a checked Hibernate exception, is logged and rethrown
            // unchecked; only the original exception's text goes into the message, not the
            // exception as cause.
            throw new RuntimeException("exception occured while saving inspection:"+ex);
        }
        return getInspection();
    }

    /**
     * merges a section to the DB and returns the persistent instance of the given section.
     * <b>use the returning section for further use!</b>
     * @param template the section that should be saved
     * @return the persistent instance of the given section
     * @throws Exception
     */
    public Section saveSection(Section template) throws Exception {
        Session sess=getSession();
        // update reattaches the given object; the template must already have an id, since it is
        // loaded by that id next.
        sess.update(template);
        Section retval=(Section)sess.load(Section.class, template.getId());
        // Refreshes the cache entry for this designator so getSection returns the saved instance.
        _sections.put(retval.getDesignator(), retval);
        return retval;
    }
    public SectionState persistSectionState(SectionState state) throws Exception{
        if(state.getId()==null){
            return (SectionState) saveGeneric(state);
        }else{
            getSession().update(state);
            return state;
        }
    }

    public void flush() throws Exception {
        // Pending changes are written before closing; _session becomes null so the next call opens
        // a new session.
        getSession().flush();
        getSession().close();
        _session = null;
    }

    public PlausibilityError saveError(PlausibilityError template) throws SQLException, HibernateException {
        // The current transaction is always stamped on the error, replacing any transaction it
        // carried.
        template.setTransaction(getTransaction());
        return (PlausibilityError) saveGeneric(template);
    }

    public void delete(BaseEntity entity) throws Exception {
        getSession().delete(entity);
        // The deletion is written at once, and flush also closes the session.
        flush();
    }

    /**
     * Package-private lazy accessor that opens the session on first use, after construction or
     * after a close, and prepares all six named queries against it again.
     */
    Session getSession() throws SQLException, HibernateException {
        if (_session == null) {
            _session = _sessionFactory.openSession();
            _sectionByDesignator = _session.getNamedQuery("Section.findByDesignator");
            _manholeByDesignator = _session.getNamedQuery("Manhole.findByDesignator");
            _errorsForTransaction = _session.getNamedQuery("PlausibilityError.findForTransaction");
            _sectionStatesForTransaction = _session.getNamedQuery("SectionState.findForTransaction");
            _damages = _session.getNamedQuery("SectionDamage.getDamages");
            _transactions = _session.getNamedQuery("Transaction.getAll");
        }
        return _session;
    }
    Object saveGeneric(Object object) throws SQLException, HibernateException {
        _log.debug("saving object: " + object);
        Session sess = getSession();
        // save returns the generated identifier; the object is then loaded by its runtime class
        // and that id, and the loaded object is what callers receive.
        Serializable id = sess.save(object);
        return sess.load(object.getClass(), id);
    }
}
