/*
 * Re-runs the ISYBAU plausibility check on one stored transaction. It loads the transaction into a
 * new persister, clears the errors of earlier runs, validates, and passes the transaction id on as
 * a request parameter for the next view. Any exception becomes an error message and the "error"
 * result.
 */
package de.dallaria.zk.web;

import de.dallaria.zk.data.persister.ZkDataPersister;
import de.dallaria.zk.data.validation.isybau.IsybauValidator;

import java.util.HashMap;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

public class ValidateAction extends ActionSupport {

  private Long _transactionId;

  public ValidateAction() {
  }

  public Long getTransactionId() {
    return _transactionId;
  }

  public void setTransactionId( Long transactionId ) {
    _transactionId = transactionId;
  }

  public String doExecute() throws Exception {

    try {
      // get persister instance
      ZkDataPersister persister = PersisterFactory.getPersister();

      // load specified transaction into persister
      persister.loadTransaction( getTransactionId() );

      // drop the errors of earlier validations
      persister.resetErrors();
      // Flushing here writes out the reset before the validator starts recording new errors.
      persister.flush();

      // build validator and test plausibility
      IsybauValidator v = new IsybauValidator();
      v.checkPlausibility( persister );

      // add transaction id as parameter for output

      HashMap hm = new HashMap();
      // The id is read back from the transaction loaded into the persister, not from the request
      // field.
      hm.put( "transactionId", persister.getTransaction().getId() );
      ActionContext.setParameters( hm );

      return "success";
    }
    catch( Exception ex ) {
      log.error( "exception occured while validating data", ex );
      addErrorMessage( "unable to parse supplied file: " + ex );
      return "error";
    }
  }

}
