/*
 * Feeds SectionDamage objects to the sequential processors. Each one becomes the current damage
 * and is checked with the concentration rules. When the failure map holds a command entry, its
 * value becomes the command; otherwise the previous command stays set.
 */
package de.dallaria.zk.data.validation.sequential;

import com.infodesire.validator.ValidatorUtil;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.Map;

public abstract class SequentialDamageProcessor extends BaseSequential {
    static final String VALIDATION_TYPE = "concentration";
	static final String COMMAND_KEY = "command";

	private SectionDamage _currentDamage;

	public SectionDamage getCurrentDamage() { return _currentDamage; }

	public void setCurrentDamage(SectionDamage currentDamage) {
		_currentDamage = currentDamage;
	}

	public void process (Object o) {
		// Calling before startProcessing, or after endProcessing clears the flag, is an error.
		// Non-damage objects and a finished processor are ignored.
		if (!getProcessing()) {
			throw new IllegalStateException("do not eat objects while not processing");
		}
		if (!(o instanceof SectionDamage)) {
			return;
		}
		if (isFinished()) {
			return;
		}
		setCurrentDamage( (SectionDamage)o );
        Map stateMap = ValidatorUtil.failureMap (PlausibilityChecker.check (o,VALIDATION_TYPE));
        if (stateMap.get (COMMAND_KEY) != null) {
            setCommand ( (String)stateMap.get(COMMAND_KEY) );
        }
	}
}
