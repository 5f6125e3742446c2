/*
 * Classifies one section damage by running the plausibility checker over several named rule
 * groups. For an entry flagged as damage, it collects errors and messages. It takes the ISYBAU
 * class from the first "isybau" failure and picks a fuzzy set from the first "fuzzy" failure. It
 * then grades the second auxiliary number against that set. For an entry not flagged as damage,
 * only the control error and message groups run. The damage must be set before doExecute, and the
 * fuzzy getters read state that only doExecute fills.
 */
package de.dallaria.zk.web;

import com.infodesire.validator.ValidationFailure;
import com.infodesire.validator.ValidatorUtil;

import de.dallaria.fuzzy.FuzzyService;
import de.dallaria.fuzzy.fuzzyset.FuzzySet;
import de.dallaria.fuzzy.fuzzyset.Shape;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.FuzzyServiceLoader;
import de.dallaria.zk.util.PlausibilityChecker;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Map;

import webwork.action.ActionSupport;

public class ClassifyDamageAction extends ActionSupport {
  private Map _messages;
  private SectionDamage _sectionDamage;
  private Collection _validationErrors;

  private String _isybauDamageClass;
  private double[] _fuzzyValues;
  private FuzzySet _fuzzySet;

  public ClassifyDamageAction() {
  }

  public Map getMessages() {
    return _messages;
  }

  /**
   * Uses the default locale's percent format, so in an English locale 0.25 gives "25%".
   */
  public String getPercent(double d) {
    return NumberFormat.getPercentInstance().format(d);
  }


  public FuzzySet getFuzzySet() {
    return _fuzzySet;
  }

  public Collection getValidationErrors() {
    return _validationErrors;
  }

  public SectionDamage getDamage() {
    return _sectionDamage;
  }

  public String getIsybauDamageClass() {
    return _isybauDamageClass;
  }

  public double[] getFuzzyValues() {
    return _fuzzyValues;
  }

  /**
   * There is no bounds check, so after the empty array that doExecute can store, every index
   * throws ArrayIndexOutOfBoundsException.
   */
  public double getFuzzyValue( int index ) {
    return _fuzzyValues[ index ];
  }

  /**
   * Needs a fuzzy set, which is null whenever doExecute took its else branch for the fuzzy step.
   */
  public Shape getFuzzyShape( int index ) {
    return (Shape) getFuzzySet().getShapes().get( index );
  }


  public void setMessages( Map messages ) {
    _messages = messages;
  }

  public void setFuzzySet( FuzzySet fuzzySet ) {
    _fuzzySet = fuzzySet;
  }

  public void setValidationErrors( Collection validationErrors ) {
    _validationErrors = validationErrors;
  }

  public void setDamage( SectionDamage sectionDamage ) {
    _sectionDamage = sectionDamage;
  }

  public void setIsybauDamageClass( String isybauDamageClass ) {
    _isybauDamageClass = isybauDamageClass;
  }

  public void setFuzzyValues( double[] fuzzyValues ) {
    _fuzzyValues = fuzzyValues;
  }

  public String doExecute() throws Exception {


    log.debug("got section damage with id: " +
	      getDamage().getId() + "/" +
	      getDamage().getStateDescriptor() + " is damage: " +
	      getDamage().getDamage());

    // A true damage flag selects the full classification, and false selects only the control
    // groups below. Errors go to the inherited error map, and messages go to this action's own
    // map.
    if( getDamage().getDamage() ) {
      // errors
      setErrors( ValidatorUtil.failureMap( PlausibilityChecker.check( getDamage(), "error" ) ) );

      setMessages( ValidatorUtil.failureMap( PlausibilityChecker.check( getDamage(), "messages" ) ) );

      // isybau class
      Collection col = PlausibilityChecker.check( getDamage(), "isybau" );

      // Only the first failure counts, and its property is the class name. An empty result sets
      // null, so a class from an earlier run does not remain.
      if( col.size() > 0 ) {
	ValidationFailure vf = (ValidationFailure) col.iterator().next();
	setIsybauDamageClass( vf.getProperty() );
      }
      else {
	setIsybauDamageClass( null );
      }
      log.debug( "classification successfull" );

      // fuzzy switch class
      FuzzyService fs = FuzzyServiceLoader.load( "/de/dallaria/zk/data/validation/fuzzy/fuzzy-set.xml" );

      col = PlausibilityChecker.check( getDamage(), "fuzzy" );

      // The first fuzzy failure's property is read as a Long id to choose the set, so a property
      // "3" selects set 3. A non-numeric property throws here, outside the inner try.
      if( fs != null && col.size() > 0 ) {
	ValidationFailure vf = (ValidationFailure) col.iterator().next();
	setFuzzySet( fs.getFuzzySet( new Long( vf.getProperty() ) ) );
	try {
	  // The weight text is parsed as a double and passed through the chosen set. The view then
	  // reads the values by position through getFuzzyValue, next to getFuzzyShape.
	  setFuzzyValues( getFuzzySet().fuzzy( Double.parseDouble( getDamage().getAuxillaryNumber2() ) ) );
	}
	catch( NumberFormatException ex ) {
	  // an empty or non-numeric weight gives no levels
	  setFuzzyValues( new double[0] );
	}
      }
      else {
	// Both fuzzy fields are cleared, and the empty array keeps getFuzzyValues non-null for the
	// view.
	setFuzzySet( null );
	setFuzzyValues( new double[0] );
      }


    }
    else {
      // errors
      setErrors( ValidatorUtil.failureMap( PlausibilityChecker.check( getDamage(), "control-error" ) ) );
      // These are the control groups, used for an entry that is not flagged as damage. The ISYBAU
      // class and fuzzy fields are left untouched in this case.
      setMessages( ValidatorUtil.failureMap( PlausibilityChecker.check( getDamage(), "control-messages" ) ) );
    }
    log.debug("made it up to the end");
    return "none";
  }
}
