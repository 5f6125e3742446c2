/*
 * Edits one stored section state. prepare loads the state named by the request's id parameter,
 * then applies the request parameters to this action. doSave validates, flags the state changed,
 * persists it and flushes. prepare relies on the map given to setParameters.
 */
package de.dallaria.zk.web;

import com.infodesire.validator.ValidatorUtil;

import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.persister.ZkDataPersister;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Map;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;
import webwork.action.ParameterAware;
import webwork.action.PrepareAction;
import webwork.util.BeanUtil;

public class EditSectionStateAction extends ActionSupport implements ParameterAware,PrepareAction,CommandDriven  {

  ZkDataPersister _persister;
  private SectionState _state;
  private Long _id;
  private Map _params;

  public EditSectionStateAction() {
  }

  public SectionState getState() {
    return _state;
  }

  public Long getId() {
    return _id;
  }

  public void setParameters( Map parameters ) {
    _params = parameters;
  }

  public void setState( SectionState state ) {
    _state = state;
  }

  public void setId( Long id ) {
    _id = id;
  }

  public void prepare() throws Exception {
    _persister = PersisterFactory.getPersister();
    log.debug( "preparing action ( obtain persister )" + _persister );

    String id = (String) ActionContext.getSingleValueParameters().get( "id" );
    log.debug("got ID string; " + id);
    // A null or non-numeric id makes new Long throw NumberFormatException, so prepare fails before
    // anything is loaded.
    setId( new Long( id ) );
    setState( _persister.loadSectionState( getId() ) );
    log.debug("loaded section state with ID: " + getState().getId() );

     // The parameters are applied only after the state is loaded, so values aimed at it land on
     // the loaded object.
     BeanUtil.setProperties( _params, this );
     log.debug("parameters set");
  }

  public String doSave() throws Exception {
    log.debug("called save of state object");
    validate();
    // The changed flag is set before persisting so it is saved too, and flush writes the update
    // before "success" is returned.
    getState().setChanged( true );
    _persister.persistSectionState( getState() );
    _persister.flush();
    return "success";
  }

  protected void doValidation() {
    log.debug("validating...");

    // No exception handling here, so a throwing check leaves doValidation. The failure keys get
    // the "state/" prefix.
    setErrors( ValidatorUtil.failureMap( PlausibilityChecker.check( getState(), "error" ), "state/"  ) );
  }

}
