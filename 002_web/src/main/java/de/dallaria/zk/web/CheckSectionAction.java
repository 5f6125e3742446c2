/*
 * A WebWork action that runs the plausibility checker on a section state set by the framework, and
 * hands the failures to the view as a map. The section state must be set before doExecute runs,
 * because doExecute reads its id first.
 */
package de.dallaria.zk.web;

import com.infodesire.validator.ValidatorUtil;

import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Map;

import webwork.action.ActionSupport;

public class CheckSectionAction extends ActionSupport {
  private SectionState _sectionState;
  private Map _validationErrors;

  public CheckSectionAction() {
  }

  public SectionState getSectionState() {
    return _sectionState;
  }

  public Map getValidationErrors() throws Exception {
    return _validationErrors;
  }

  public void setSectionState( SectionState sectionState ) {
    _sectionState = sectionState;
  }

  public void setValidationErrors( Map validationErrors ) {
    _validationErrors = validationErrors;
  }

  public String doExecute() throws Exception {
    log.debug("got section state with id: " +
	     getSectionState().getId());
    // Only the "error" rule group is checked here, and failureMap turns the resulting failure
    // collection into the map the view reads.
    setValidationErrors( ValidatorUtil.failureMap( PlausibilityChecker.check( getSectionState(), "error" ) ) );
    return "none";
  }
}
