package de.dallaria.zk.util;

import com.infodesire.validator.ValidationException;
import com.infodesire.validator.ValidationFailure;
import com.infodesire.validator.Validator;

import de.dallaria.fuzzy.FuzzyService;
import de.dallaria.fuzzy.fuzzyset.FuzzySet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loading of business rules to ensure a certain
 * degree of plausibility.
 */
public class PlausibilityChecker {
    private static PlausibilityChecker _instance;
    private static Log _log = LogFactory.getLog (PlausibilityChecker.class);
    /**
     * Loaded on first use; a failed load leaves it null, so the next call tries again.
     */
    private static FuzzyService _fuzzyService = null;
    private Properties _entityMap;

    /**
     * Creates a PlausibilityChecker for rules as specified
     * in "/plausibility.properties"
     */
    public PlausibilityChecker() {
        // Each constructed checker has its own rule map, but the static methods only use the one
        // from getInstance.
        _entityMap = new Properties();
        loadProperties("/plausibility.properties");
    }

    /**
     * Creates a PlausibilityChecker for rules as specified
     * in the specified properties file.
     *
     * @param rulePath the path to the properties file containing
     *                 the plausibility rules.
     */
    public PlausibilityChecker(String rulePath) {
        _entityMap = new Properties();
        loadProperties(rulePath);
    }

    /**
     * Gets an instance of a PlausibilityChecker.
     * The checker is initialized using path to rules
     * as specified in "/plausibility.properties".
     */
    public static synchronized PlausibilityChecker getInstance() {
        if (_instance == null) {
            _instance = new PlausibilityChecker();
        }
        return _instance;
    }

    /**
     * Returns the fuzzy set named by the first failure that
     * check(Object, "fuzzy") reports for o, or null if there is none.
     */
    public static FuzzySet getFuzzySet(Object o) {
        // The lookup is expressed as a validation: the "fuzzy" rules report a failure whose
        // property holds the numeric id of the set. Only the first failure is used.
        Collection col = check (o, "fuzzy");
        if (col.size() > 0) {
            ValidationFailure vf = (ValidationFailure)col.iterator().next();
            try {
                // The property must parse as a Long. A non-numeric value or any lookup error is
                // logged and yields null, the same as an unclassified object.
                return getFuzzyService().getFuzzySet(new Long(vf.getProperty()));
            } catch (Exception ex) {
                _log.error("exception while looking up fuzzy service: ",ex);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the validator configured for o and the given validation type.
     */
    public static Validator getValidator(Object o, String validationType) {
        return ValidatorLoader.load(getInstance().getValidatorPath(o, validationType));
    }

    /**
     * Returns a list with all ValidationFailure objects
     * produced from the validator class
     * defined in "/plausibility.properties" by a default instance of
     * the current PlausibilityChecker.
     */
    public static Collection check(Object o, String validationType) {
        return getInstance().checkObject(o, validationType);
    }

    private static FuzzyService getFuzzyService() {
        if (_fuzzyService == null) {
            _fuzzyService = FuzzyServiceLoader.load("/de/dallaria/zk/data/validation/fuzzy/fuzzy-set.xml");
        }
        return _fuzzyService;
    }

    /**
     * Returns the path to validation rules applicable to
     * objects of class o. If such rules could not be found null
     * is returned.
     *
     * The default implementation uses the properties
     * fetched during initialisation of this checker directly
     * from the Class.getName method of the provided object
     * and the provided validationType String. This allows for
     * associating different classes with the same set of verification
     * rules since every class can define it's own name for
     * a validation process.
     */
    public String getValidatorPath(Object o, String validationType) {
        // Example: an object of runtime class a.B with type "fuzzy" is looked up under
        // "a.B.fuzzy", so a subclass needs its own entry.
        return _entityMap.getProperty(o.getClass().getName()+"."+validationType);
    }

    /**
     * Loads the rule properties from the given class path resource.
     */
    public void loadProperties(String filename) {
        try (InputStream in = getClass().getResourceAsStream(filename)) {
            if (in == null) {
                throw new FileNotFoundException(filename);
            }
            // Properties.load adds to the existing entries, so loading another file merges its
            // keys and overrides those with the same name.
            _entityMap.load(in);
        } catch (IOException ex) {
            _log.error("failed to load properties from: "+filename, ex);
        }
    }

    /**
     * Checks object o for compatibility. In case of any failures the
     * resulting ValidationFailure objects are returned in
     * a Collection. In case of no failures, an empty Collection is
     * returned.
     */
    public Collection checkObject(Object o, String validationType) {
        String validatorPath = getValidatorPath(o, validationType);
        if (validatorPath == null) {
            _log.debug("did not found information about validator for \""+o.getClass().getName()+"."+validationType);
            // Having no configured rules counts as having no failures.
            return new ArrayList(0);
        } else {
            return validate(o, validatorPath);
        }
    }

    /**
     * Returns a Collection containing ValidationFailure
     * objects for each validation failure occured while
     * validating o in relation to rules defined in
     * specified by the validator path.
     *
     * @param validator path to validator XML
     */
    public Collection validate(Object o, String validator) {
        try {
            Validator val = ValidatorLoader.load(validator);
            // A rule file that can't be read counts as having no rules, as a missing path does.
            return val == null ? new ArrayList(0) : val.validate(o);
        } catch (ValidationException ex) {
            _log.error("validation exception occured while validating "+o, ex);
            // Counts as no failures, as the error is logged and callers expect a collection.
            return new ArrayList(0);
        }
    }
}
