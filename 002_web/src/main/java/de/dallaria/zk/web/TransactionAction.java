/*
 * Gives the view a transaction, the section list and the plausibility errors through a persister
 * obtained in doExecute. Every getter except getTransactionId needs doExecute to have run first.
 */
package de.dallaria.zk.web;

import de.dallaria.zk.data.Transaction;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.util.Collection;

import webwork.action.ActionSupport;

public class TransactionAction extends ActionSupport {

  ZkDataPersister _persister;
  private Long _transactionId;
  private Transaction _transaction;

  public TransactionAction() {
  }

  public Long getTransactionId() {
    return _transactionId;
  }

  public Transaction getTransaction() throws Exception {
    if( _transaction == null ) {
      // The first call loads by the current id and caches the result, so later calls return it
      // even if the id changes.
      _transaction = _persister.loadTransaction( getTransactionId() );
    }
    return _transaction;
  }

  public Collection getSectionList() throws Exception {
    return _persister.getSections();
  }

  public Collection getPlausibilityErrors() throws Exception {
    // The transaction is loaded into the persister before the persister's errors are read.
    getTransaction();
    return _persister.getErrors();
  }

  public void setTransactionId( Long transactionId ) {
    _transactionId = transactionId;
  }

  public String doExecute() throws Exception {
    _persister = PersisterFactory.getPersister();
    return "none";
  }
}
