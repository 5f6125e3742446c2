/*
 * Tracks the highest ISYBAU class among a section's damages as SectionDamage objects arrive one by
 * one. Each real damage is checked against the isybau rule set, and the property of the first
 * reported failure is read as its class number. Other entries run the command chosen by the
 * superclass, so doEndComputation can finish the run. Reaching MAX_ISYBAU_CLASS ends processing at
 * once.
 */
package de.dallaria.zk.data.validation.sequential;

import com.infodesire.validator.ValidationFailure;

import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IsybauSectionClassifier extends SequentialDamageProcessor {
    static final String ISYBAU_VALIDATION = "isybau";
    static final int MAX_ISYBAU_CLASS = 5;
    private static Log _log = LogFactory.getLog( IsybauSectionClassifier.class );
    private int _isybauClass;
    public IsybauSectionClassifier() {
        super();
        startProcessing();
    }
    public int getIsybauClass() {
        return _isybauClass;
    }
    public void process(Object o) {
        super.process(o);
        // The superclass ignores other objects and a finished processor; so does this one.
        if (!(o instanceof SectionDamage) || isFinished()) {
            return;
        }
        SectionDamage sd = getCurrentDamage();
        if (sd.isDamage()) {
            // calculate isybau class for damage
            Collection col = PlausibilityChecker.check(sd, ISYBAU_VALIDATION);
            if (col.size()>0) {
                ValidationFailure vf = (ValidationFailure)col.iterator().next();
                try {
                    // The property is parsed with the default locale, so a property of "3" gives
                    // class 3. Text that does not start with a number throws ParseException.
                    int iclass = NumberFormat.getInstance().parse(vf.getProperty()).intValue();
                    if (iclass==MAX_ISYBAU_CLASS) {
                        setIsybauClass(iclass);
                        endProcessing();
                    }
                    else
                    if (iclass>getIsybauClass()) {
                        setIsybauClass(iclass);
                    }
                }
                catch (ParseException ex) {
                    _log.error("ISYBAU classifying failed - got NFE for: " + vf.getProperty(), ex);
                    throw new IllegalArgumentException("ISYBAU classifing failed. class was not integer");
                }
            }
        }
        else {
            callCommand();
        }
    }
    /**
     * Resetting the class to 0 lets a reused instance start the next section from zero.
     */
    public void startProcessing() {
        setIsybauClass(0);
        setProcessing(true);
        setFinished(false);
    }
    public void endProcessing() {
        setProcessing(false);
        setFinished(true);
    }
    public void doEndComputation() {
        setFinished(true);
    }
    void setIsybauClass(int isybauClass) {
        _isybauClass = isybauClass;
    }
}
