/*
 * Rebuilds the database schema by dropping the generated schema and then creating it again through
 * the shared persister factory.
 */
package de.dallaria.zk.web;

import webwork.action.ActionSupport;

public class CreateDBAction extends ActionSupport {
  public CreateDBAction() {
  }

  public String doExecute() throws Exception {
    PersisterFactory.getInstance().dropDB();
    PersisterFactory.getInstance().createDB();
    return "success";
  }
}
