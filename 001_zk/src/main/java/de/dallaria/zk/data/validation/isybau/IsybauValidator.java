/*
 * Checks every section state, and then every damage, held by the persister against two rule sets.
 * Each resulting PlausibilityError is saved through the persister, and the persister's error list
 * is returned.
 */
package de.dallaria.zk.data.validation.isybau;

import com.infodesire.validator.ValidationException;
import com.infodesire.validator.Validator;
import com.infodesire.validator.ValidatorFactory;

import de.dallaria.zk.data.BaseEntity;
import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.persister.ZkDataPersister;
import de.dallaria.zk.data.validation.PlausibilityChecker;

import java.util.Collection;
import java.util.Iterator;

public class IsybauValidator {
	
	/**
	 * Both validators are built whenever an instance is constructed. Their rule files are
	 * resources resolved relative to this class's package.
	 */
	Validator _sectionStateValidator = 
		ValidatorFactory.create (getClass().getResource("section-plausibility.xml"));

	Validator _damagePlausibilityValidator = 
		ValidatorFactory.create (getClass().getResource("damage-plausibility.xml"));

	public IsybauValidator() throws ValidationException {
		super();
	}
	
 	public Collection checkPlausibility (ZkDataPersister persister) throws Exception {
 		Collection col = persister.getSectionStates();
		Iterator i = col.iterator();
		while (i.hasNext()) {
			Iterator j = PlausibilityChecker.validate ((BaseEntity)i.next(), _sectionStateValidator).iterator();
			while (j.hasNext()) {
				persister.saveError ( (PlausibilityError)j.next() );
			}
		}

 		// Damages are checked with the separate damage rule set, only after the errors for every
 		// section state have been saved.
 		col = persister.getDamages();
		i = col.iterator();
		while (i.hasNext()) {
			Iterator j = PlausibilityChecker.validate ((BaseEntity)i.next(), _damagePlausibilityValidator).iterator();
			while (j.hasNext()) {
				persister.saveError ( (PlausibilityError)j.next() );
			}
		}
		
		return persister.getErrors();	
 	}

}
