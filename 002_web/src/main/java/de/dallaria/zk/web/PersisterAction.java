/*
 * An action that obtains a new persister from the shared factory when executed and exposes it to
 * the view. getPersister returns null until doExecute has run.
 */
package de.dallaria.zk.web;

import de.dallaria.zk.data.persister.ZkDataPersister;

import webwork.action.ActionSupport;

//
// WebWork action providing a persister instance
//

public class PersisterAction extends ActionSupport {

  ZkDataPersister _persister;

  public PersisterAction() {
    _persister = null;
  }

  public ZkDataPersister getPersister() {
    return _persister;
  }

  public String doExecute() {
     _persister = PersisterFactory.getPersister();
     log.debug( PersisterFactory.getInstance() );
     return "none";
   }
}
