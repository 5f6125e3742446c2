package de.dallaria.zk.data.validation.sequential;

import de.dallaria.fuzzy.fuzzyset.FuzzySet;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.util.PlausibilityChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sweep-line computation of a weighted damage density. Each damage stores its positive value at
 * its start position and the negated value at its end. Walking the positions in ascending order,
 * only the highest active value counts for each stretch. Example: value 2 from 0 to 10 plus value
 * 3 from 4 to 6 gives 2*4 + 3*2 + 2*4 = 22, and a density of 22 / (5 * 10) = 0.44.
 */
public class WeightedDamageDensity extends SequentialDamageProcessor{

    private static Log _log = LogFactory.getLog (WeightedDamageDensity.class);

    /**
     * length of damage points. this parameter models the size of damages.
     */
    private static final double POINT_SIZE = 0.5d;

    /**
     * stores all positions of damages arranged in a sorted map.
     * each position may have a number of damages. To keep them tracable
     * the map contains references to instances of the ArrayList class.
     * If a damage of negative damage classification appears (e. g. an ending
     * of a damage - a resolved connection could also be an ending in this concept)
     * the method putDamage(Double, Double) must get a negative value.
     *
     * this map uses the position as a key, and stores an arraylist containing
     * the damage classifications.
     */
    private TreeMap _damageMap = new TreeMap();

    /**
     * this map is used to manage currently active continuous damages.
     * map uses the damage number as key and stores it's classification
     * value.
     */
    private TreeMap _openMap = new TreeMap();

    /**
     * currently stored damage density. The result is available by
     * calling method getDamageDensity() after all damages were passed to
     * this class' method process().
     */
    private double _damageDensity;

    /**
     * stores start of sewer pipe segment. When calculating the damage density, this part
     * of the conduit is checked, too. As soon as _pipeStart and _pipeEnd are set
     * and endProcessing was called, the pipe damage is included.
     */
    private Double _pipeStart;

    /**
     * stores end of sewer pipe segment. For further description
     * @see #_pipeStart
     */
    private Double _pipeEnd;

    /**
     * scaled damage of whole sewer pipe segment. This segment ranges from
     * _pipeStart to _pipeEnd.
     */
    private double _pipeDamage;

    /**
     * scaled damage of whole manhole and street inlet. this part of
     * the conduit is investigated when calculating the damage density.
     *
     * the whole sewer section is assumed to lie between the first and the
     * last damage position, therefore this value ranges from beginning
     * of segment to end of segment.
     */
    private double _sectionDamage;

    /**
     * Resetting here lets putDamage and the do* handlers be used without calling startProcessing
     * first.
     */
    public WeightedDamageDensity() {
        startProcessing();
    }

    /**
     * In case the damage density was already calculated by calling endProcessing
     * this method allows access to the result. If endProcessing was not called,
     * this method returns 0;
     */
    public double getDamageDensity() throws IllegalStateException{
        // Stays 0 after startProcessing until endProcessing runs on at least one stored position.
        return _damageDensity;
    }

    /**
     * Add a damage to the map.
     * @param pos Position where the damage classification is added
     * @param value classification of damage. It may be a positive damage classification
     * where a continuous damage begins as well as a point-damage classification
     * or it could be an negative damage classification (e. g. resolving ground
     * water attack) as well as the ending of a continuous damage.
     * the calculation method must not know the difference.
     */
    public void putDamage(Double pos, Double value) {
        // Several damages may share a position. They are kept in insertion order, and
        // endProcessing evaluates them in that order. A value of 0 is only a marker: it neither
        // opens nor closes a damage, but it widens the range between the first and last key.
        if (_damageMap.get(pos) != null) {
            ArrayList al = (ArrayList)_damageMap.get(pos);
            al.add(value);
            _log.debug("adding another damage at pos : "+pos+"with value: "+value);
        } else {
            ArrayList list = new ArrayList();
            list.add(value);
            _damageMap.put(pos, list);
            _log.debug("adding new damage at pos : "+pos+"with value: "+value);
        }
    }

    /**
     * set this object, to be ready for
     * processing damages. all stored measurements are deleted.
     */
    public void startProcessing() {
        // Clears positions, open continuous damages and the whole-section and whole-pipe values,
        // so a new segment starts from nothing.
        _damageMap.clear();
        _openMap.clear();
        _damageDensity = 0d;
        _pipeStart     = null;
        _pipeEnd    = null;
        _pipeDamage = 0d;
        _sectionDamage = 0d;
        setProcessing(true);
    }

    /**
     * call to compute the damage density out of the given damages.
     * to reset this class to processing mode, call startProcessing again.
     */
    public void endProcessing() {
        setProcessing(false);

        /**
         * to calculate the overall damaged sewer length in correct manner
         * i need to know the current damage level beside incoming damages.
         * at any position it's likely that no, one or more damages were active.
         * therefore, the list holds all
         * active damages, one entry each, so that equal values stay apart.
         *
         * that way i can store the damages maxima to calculate the sewered overall damage length.
         */
        ArrayList openDamages = new ArrayList();

        // damageDensity collects the damage level multiplied by the length it applies to.
        double   damageDensity  = 0d;
        // With no stored positions nothing is computed and _damageDensity keeps its value; section
        // and pipe damages alone are never counted.
        if (!_damageMap.isEmpty()) {
            double   damageLevel    = 0d;
            double   lastDamagePos  = 0d;

            // The range is read before the section and pipe damages are inserted, so pipe
            // positions never widen the divisor. If all keys coincide the divisor is zero, and the
            // double division yields NaN instead of throwing.
            double   startPos       = ((Double)_damageMap.firstKey()).doubleValue();
            double   endPos         = ((Double)_damageMap.lastKey()).doubleValue();

            // add street section damage and pipe damage
            // by putting a damage at start and ending of
            // the investigated sewer pipe segment. if the
            // damage is of higher damage density, it automatically
            // replaces the volatile damage.
            if (_sectionDamage > 0) {
                // These inserts must happen before the key iterator is created, because adding
                // keys to the TreeMap while iterating its key set throws
                // ConcurrentModificationException.
                putDamage(new Double(startPos), new Double(_sectionDamage));
                putDamage(new Double(endPos), new Double(-_sectionDamage));
            }
            if (_pipeDamage > 0) {
                // Requires doPipeStart and doPipeEnd to have set both positions, since a naturally
                // ordered TreeMap does not accept a null key.
                putDamage(_pipeStart, new Double(_pipeDamage));
                putDamage(_pipeEnd, new Double(-_pipeDamage));
            }

            // get the iterator for entries in damageMap.
            // each entry represents a distinct position
            // of damages.
            Iterator iter = _damageMap.keySet().iterator();
            // iterate over all damage positions
            while (iter.hasNext()) {
                Double currentPos = (Double)iter.next();
                ArrayList al = (ArrayList)_damageMap.get(currentPos);

                _log.debug("processing "+al.size()+" damages at: "+currentPos);

                // now evaluate all damages starting, or ending at current position.
                Iterator ii = al.iterator();
                while (ii.hasNext()) {
                    Double value = (Double)ii.next();

                    double work = value.doubleValue();

                    _log.debug("working value: "+work+"current damage level: "+damageLevel);

                    // Zero values are markers: they fall through both branches and change nothing.
                    if (work > 0) {
                        // found a start of a damage.
                        openDamages.add(value);
                        // A lower start only joins openDamages; it becomes the level once every
                        // higher open damage has ended.
                        if (work > damageLevel) {
                            // the new damage is of higher
                            // unit of damage density.
                            // it's now the high mark.
                            // cumulate damage density up until now.
                            //
                            // the current position is not included
                            // as a damage stops or crosses the point from
                            // from smaller to higher damage density
                            // therefore is part of the next damage segment.
                            damageDensity += damageLevel * (currentPos.doubleValue() - lastDamagePos);
                            lastDamagePos  = currentPos.doubleValue();
                            damageLevel    = work;

                            _log.debug("processed higher damage. new damage level is: "+damageLevel+
                                       " last position: "+lastDamagePos+
                                       " cumulated damage density: "+damageDensity);
                        }
                    } else if (work < 0) {
                        // throw damage out of container, it's over. One of several equal values
                        // goes, so the others stay open.
                        boolean wasRemoved = openDamages.remove(new Double(-work));
                        _log.debug(" damage ends at: "+currentPos+"was removed: "+wasRemoved);
                        // if the ending damage is of high mark
                        // a restart is possible.
                        if ((-work) == damageLevel) {

                            // now, that the high mark ends,
                            // add current cumulated damage density,
                            // set position to current position
                            // and seek for highest damage level remaining after this position.
                            // the current position is included here, since the
                            // high damage mark ends here. that means, the end position is
                            // part of the current section.
                            _log.debug("calculating from : "+lastDamagePos+
                                          " to: "+currentPos+
                                          " result: "+ (damageLevel * (currentPos.doubleValue() - lastDamagePos)));
                            damageDensity += damageLevel * (currentPos.doubleValue() - lastDamagePos);
                            lastDamagePos  = currentPos.doubleValue();

                            if (! openDamages.isEmpty()) {
                                // the highest damage still open.
                                damageLevel    = ((Double)Collections.max(openDamages)).doubleValue();
                            } else {
                                damageLevel = 0d;
                            }

                            _log.debug("closed damage. new damage level is: "+damageLevel+
                                    " last position: "+lastDamagePos+
                                    " cumulated damage density: "+damageDensity);
                        } else if ((-work) < damageLevel) {
                            _log.debug("was smaller than current level... ");
                            // ending of low damage mark.
                            // do nothing.
                        } else {
                            // ending of high damage mark, but not
                            // on the current damage mark.
                            _log.debug("found higher damage level end at: "+currentPos);
                            // An end above the current level means its start was not seen first,
                            // e.g. it was listed after the end at the same position or stored at a
                            // later position.
                            throw new IllegalStateException("found higher damage level end at: "+currentPos);
                        }
                    }
                } // end of ii.hasNext loop for all damage changes at current time.
            } // end of outer iter.hasNext loop for all different points of damage.

            // scale the cumulated damage by a factor of 5 and
            // by the length of the investigated segment.
            _damageDensity = damageDensity / (5.0 * (endPos - startPos));

            _log.debug("damage density for length "+(endPos - startPos)+" is: "+ _damageDensity);
        }
    }

    public void process(Object o) {
        super.process(o);
        // The superclass ignores other objects and a finished processor, so nothing is dispatched.
        if (!(o instanceof SectionDamage) || isFinished()) {
            return;
        }
        callCommand();
    }

    /**
     * marks start of computation. calling this
     * method does NOT clear the contents storing all the
     * currently stored damages passed over with the process method.
     * to clear, call startProcessing().
     *
     * this implementation adds an empty damage at the current position
     * to mark the start of the computed segment.
     */
    public void doStartComputation() {
        _log.debug("computation starts");
        // The zero marker widens the computed range to this station without adding damage.
        if (getCurrentDamage().getStation() != null) {
            _log.debug("set start position to: "+getCurrentDamage().getStation());
            putDamage(getCurrentDamage().getStation(), new Double(0));
        }
    }

    /**
     * marks the end of computation. this implementation adds an empty
     * damage at the current position, if any, to mark the end of the
     * computed segment and then computes the damage density.
     */
    public void doEndComputation() {
        _log.debug("computation ends");
        if (getCurrentDamage().getStation() != null) {
            putDamage(getCurrentDamage().getStation(), new Double(0));
        }
        // The end marker must be stored before endProcessing reads the first and last position.
        endProcessing();
    }

    /**
     * Spreads a point damage over POINT_SIZE centred on its station: station 12.0 becomes a start
     * at 11.75 and an end at 12.25.
     */
    public void doPointDamage() {
            // A damage without a station has no place in the map and is skipped.
            if (getCurrentDamage().getStation() == null) {
                return;
            }
            try {
                // An unclassifiable damage throws before anything is stored, so no unmatched start
                // or end is left behind.
                double damageValue = computeDamageValue(getCurrentDamage());

                Double start = new Double(getCurrentDamage().getStation().doubleValue() - POINT_SIZE / 2d);
                Double end   = new Double(getCurrentDamage().getStation().doubleValue() + POINT_SIZE / 2d);

                _log.debug("saving pointed damage start: "+start+" end: "+ end+
                                 "  value: "+ damageValue);

                putDamage(start, new Double(damageValue));
                putDamage(end, new Double(-damageValue));
            } catch (IllegalStateException ex) {
                _log.warn("skip unclassifable point damage: "+getCurrentDamage().getStateDescriptor());
            }
    }

    public void doDamageStart() {
        // Without a station the start is skipped, and so is its end, as for an unclassifiable one.
        if (getCurrentDamage().getStation() == null) {
            return;
        }
        try {
            double damageValue = computeDamageValue(getCurrentDamage());
            _log.debug("saving continuous damage start: "+getCurrentDamage().getStation()+
                        "  value: "+ damageValue);
            putDamage(getCurrentDamage().getStation(), new Double(damageValue));
            // The value is remembered under the damage number so doDamageEnd can store its exact
            // negation. It is only stored when classification succeeded.
            _openMap.put(getCurrentDamage().getDamageNumber(), new Double(damageValue));
        } catch (IllegalStateException ex) {
            _log.warn("skip unclassifable start damage: "+getCurrentDamage().getStateDescriptor());
        }
    }

    /**
     * Only the highest whole-section value is kept; endProcessing spreads it over the whole
     * covered range.
     */
    public void doWholeSection() {
        _log.debug("computing whole section damage");
        try {
            double damageValue = computeDamageValue(getCurrentDamage());
            _log.debug("saving whole section start at : "+getCurrentDamage().getStation()+
                         "  value: "+damageValue);
            if (damageValue > _sectionDamage) {
                _sectionDamage = damageValue;
                _log.debug("new section damage value: "+_sectionDamage);
            }
        } catch (IllegalStateException ex) {
            _log.warn("skip unclassifable start damage: "+getCurrentDamage().getStateDescriptor());
        }
    }

    /**
     * Only the highest whole-pipe value is kept; endProcessing spreads it from _pipeStart to
     * _pipeEnd.
     */
    public void doWholePipe() {
        _log.debug("processing whole pipe damage");
        try {
            double damageValue = computeDamageValue(getCurrentDamage());
            _log.debug("saving whole pipe start at : "+getCurrentDamage().getStation()+
                         "  value: "+damageValue);
            if (damageValue > _pipeDamage) {
                _pipeDamage = damageValue;
                _log.debug("new pipe damage value: "+_pipeDamage);
            }
        } catch (IllegalStateException ex) {
            _log.warn("skip unclassifable start damage: "+getCurrentDamage().getStateDescriptor());
        }
    }

    public void doPipeStart() {
        _log.debug("starting pipe at: "+getCurrentDamage().getStation());
        _pipeStart = getCurrentDamage().getStation();
    }

    public void doPipeEnd(){
        _log.debug("ending pipe at: "+getCurrentDamage().getStation());
        _pipeEnd = getCurrentDamage().getStation();
    }

    public void doDamageEnd() {
        // Without a station the end is skipped, as if the record were missing.
        if (getCurrentDamage().getStation() == null) {
            return;
        }
        try {
            // No entry here means the matching start threw during classification and was skipped.
            Double dv = (Double) _openMap.get(getCurrentDamage().getDamageNumber());
            // the start of this damage was skipped as unclassifable
            if (dv == null) {
                _log.warn("skip unclassifable end damage: "+getCurrentDamage().getStateDescriptor());
                return;
            }
            _log.debug("saving continuous damage end: "+getCurrentDamage().getStation()+
                     "  value: "+dv);
            putDamage(getCurrentDamage().getStation(), new Double(-dv.doubleValue()));
        } catch (IllegalStateException ex) {
            _log.warn("skip unclassifable end damage: "+getCurrentDamage().getStateDescriptor());
        }
    }

    /**
     * Returns the damage value of the given damage. The fuzzy set
     * associated with the damage is evaluated at the weight stored in
     * getAuxillaryNumber2(); the result is increased by 1.
     *
     * @throws IllegalStateException if no fuzzy set classifies the damage, or its weight is
     * missing or not a number
     */
    public double computeDamageValue(SectionDamage sd) throws IllegalArgumentException{
        FuzzySet fs = PlausibilityChecker.getFuzzySet(sd);
        if (fs != null) {
            // The result must be above zero to count as a start in endProcessing, where zero is a
            // marker and negative values are ends.
            try {
                return fs.fuzzyWeighted(Double.parseDouble(sd.getAuxillaryNumber2())) + 1;
            } catch (NumberFormatException | NullPointerException ex) {
                throw new IllegalStateException("can not classify damage" + sd.getStateDescriptor());
            }
        } else {
            _log.warn("could not find fuzzy set to classify damage: " +sd.getStateDescriptor());
            // The do* handlers catch this exception and skip the damage.
            throw new IllegalStateException("can not classify damage"+sd.getStateDescriptor());
        }
    }
}
