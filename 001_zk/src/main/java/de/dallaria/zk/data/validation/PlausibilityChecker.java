/*
 * Runs a validator on one entity and turns each reported failure into a PlausibilityError. Each
 * error is tagged with the entity's class name and id.
 */
package de.dallaria.zk.data.validation;

import com.infodesire.validator.ValidationException;
import com.infodesire.validator.ValidationFailure;
import com.infodesire.validator.Validator;

import de.dallaria.zk.data.BaseEntity;
import de.dallaria.zk.data.PlausibilityError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Converts the validation failures of an entity into plausibility errors.
 */
public class PlausibilityChecker {

	public static Collection validate (BaseEntity o, Validator validator) throws ValidationException {

		Collection col = validator.validate (o);
		ArrayList retval = new ArrayList (col.size());
		String className = o.getClass().getName();

		Iterator i = col.iterator();
		while (i.hasNext()) {
			ValidationFailure failure = (ValidationFailure)i.next();
			PlausibilityError pe = new PlausibilityError();
			pe.setClassName (className);
			pe.setOffendingId (o.getId());
			// Each failure's property and message become the error's property name and
			// description. There is one error per failure, in the order the failure collection
			// iterates.
			pe.setPropertyName (failure.getProperty());
			pe.setDescription (failure.getMessage());
			retval.add (pe);
		}
		
		return retval;

	}

}
