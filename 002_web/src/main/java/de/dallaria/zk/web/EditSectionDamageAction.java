/*
 * Edits one stored section damage. prepare loads the damage named by the request's id parameter,
 * then applies the request parameters to this action. doSave validates, marks the damage changed
 * and writes it out. prepare uses the map given to setParameters, so that call must come first.
 */
package de.dallaria.zk.web;

import com.infodesire.validator.ValidatorUtil;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.persister.ZkDataPersister;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Map;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;
import webwork.action.ParameterAware;
import webwork.action.PrepareAction;
import webwork.util.BeanUtil;

public class EditSectionDamageAction extends ActionSupport implements ParameterAware, PrepareAction, CommandDriven  {

  ZkDataPersister _persister;
  private SectionDamage _damage;
  private Long _id;
  private Map _params;

  public EditSectionDamageAction() {
  }

  public SectionDamage getDamage() {
    return _damage;
  }

  public Long getId() {
    return _id;
  }

  public void setParameters( Map parameters ) {
    _params = parameters;
  }

  public void setDamage( SectionDamage damage ) {
    _damage = damage;
  }

  public void setId( Long id ) {
    _id = id;
  }

  public void prepare() throws Exception {
    _persister = PersisterFactory.getPersister();
    log.debug( "preparing action ( obtain persister )" + _persister );

    String id = (String) ActionContext.getSingleValueParameters().get( "id" );
    log.debug("got ID string; " + id);
    // A missing or non-numeric id makes new Long throw NumberFormatException, which aborts
    // prepare.
    setId( new Long( id ) );
    setDamage( _persister.loadSectionDamage( getId() ) );
    log.debug("loaded section damage with ID: " + getDamage().getId() );

    // This runs after the load, so parameters meant for the damage find a loaded object to set.
    BeanUtil.setProperties( _params, this );
  }

  public String doSave() throws Exception {
    log.debug("called save of state object");
    // validate() fills the error map through doValidation. The damage is then flagged changed so
    // the flag is stored with it, and flush writes everything out before the success result.
    validate();
    getDamage().setChanged( true );
    _persister.persistSectionDamage( getDamage() );
    _persister.flush();
    return "success";
  }

  protected void doValidation() {
    log.debug( "validating..." );
    // Clearing first means that if the check throws, no errors from an earlier run remain, only
    // the added error message.
    setErrors( null );
    try {
      // Failure keys are prefixed with "damage/".
      setErrors( ValidatorUtil.failureMap( PlausibilityChecker.check( getDamage(), "error" ), "damage/" ) );
    }
    catch( Exception ex ) {
      log.error( "validation throws exception: ", ex );
      addErrorMessage( "validation throws exception: " + ex );
    }
  }

}
