package de.dallaria.zk.data.validation.sequential;

import de.dallaria.zk.data.SectionDamage;

import java.util.HashSet;
import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DamageConcentration validates whether a given section has an intensive concentration
 * of damages at several points. Howver when two damages are found at similar physical positions
 * these damage may be classified as many leading to a wrong concentration factor. So I'd
 * prefer measuring the density of failures for a slightly bigger section.
 */
public class DamageConcentration extends SequentialDamageProcessor {
	
	/**
	 * Bucket width in station units. Stations are counted per bucket, measured from
	 * _startPosition.
	 */
	static final double STEP = 1.0;
    private static Log _log = LogFactory.getLog( DamageConcentration.class );
	private double _startPosition;
	private double _endPosition;
	private Stack _continuedDamages = new Stack();
	private HashSet _damageSet = new HashSet();
	private double _damageDensity;
	/**
	 * Starting in the constructor lets a new instance accept objects immediately.
	 */
	public DamageConcentration() {
		super();
		startProcessing();
	}
	
	public double getDamageDensity() {
		return _damageDensity;
	}

	/**
	 * Computes the density and sets whether we are finished.
	 * @see de.dallaria.zk.data.validation.sequential.BaseSequential#setFinished(boolean) 
	 */
	public void setFinished(boolean finished) {
		computeDensity();
		super.setFinished(finished);
	}

	public void doDamageStart() {
		_log.debug("continuous damage starts at:" + getCurrentDamage().getStation());
		// Starts and ends pair last-in first-out, so nested continuous damages close innermost
		// first.
		_continuedDamages.push (getCurrentDamage());
	}
	
	public void doDamageEnd() {
		_log.debug("continuous damage ends at:" + getCurrentDamage().getStation());
		// An end without a matching start is ignored, as is a pair that lacks a station.
		if (_continuedDamages.empty()) {
			_log.debug("nothing is stack");
			return;
		}
		SectionDamage first = (SectionDamage)_continuedDamages.pop();
		_log.debug("poped damage off stack " + first);
		if (first == null || first.getStation() == null || getCurrentDamage().getStation() == null) {
			return;
		}
		_log.debug("first has damage station: " + first.getStation());
		burnInterval (first.getStation(), getCurrentDamage().getStation());
	}
	
	public void doWholeSection() {
		_log.debug("whole section damage");
		setFinished(true);
		// Set after setFinished because setFinished recomputes and would overwrite it.
		_damageDensity = 1.0;
	}
	public void doWholePipe() {
		_log.debug("whole pipe damage");
		setFinished(true);
		_damageDensity = 1.0;
	}

	public void doPointDamage() {
		_log.debug("processing point damage: " + getCurrentDamage().getStation());
		if (getCurrentDamage().getStation() == null) {
			return;
		}

		double currentPosition = getCurrentDamage().getStation().doubleValue();
		// Example: start 10.0, station 12.7, floor(2.7) = bucket 2. It is a set, so several
		// damages in one bucket count once.
		Long positionKey = new Long( Math.round( Math.floor((currentPosition - _startPosition) / STEP)) );
		// Advancing the end keeps the last point damage inside the density denominator.
		_endPosition = currentPosition;
		_damageSet.add(positionKey);
		_log.debug("burning current position at: " + currentPosition + " key: " + positionKey);
	}
	
	public void process (Object o) {
		super.process (o);
		// The superclass ignores other objects and a finished processor, so nothing is dispatched.
		if (!(o instanceof SectionDamage) || isFinished()) {
			return;
		}
		callCommand();
	}
	
	/**
	 * Clears all state so the instance can be reused for the next section.
	 */
	public void startProcessing() {
		_startPosition = 0;
		_endPosition = 0;
		_damageDensity = 0;
		_continuedDamages.clear();
		_damageSet.clear();
		setProcessing(true);
	}
	
	public void endProcessing() {
		setProcessing(false);
		_continuedDamages.empty();
		_damageSet.clear();
	}

	public void doStartComputation() {
		_log.debug("computation starts");
		// Without a station, the previous start position (initially 0) stays.
		if (getCurrentDamage().getStation() != null) {
			_startPosition = getCurrentDamage().getStation().doubleValue();
			_log.debug("set start position to: " + _startPosition);
		}
	}

	public void doEndComputation() {
		_log.debug("computation ends");
		// Without a station, the stack is not flushed and the processor stays unfinished.
		if (getCurrentDamage().getStation() != null) {
			_endPosition = getCurrentDamage().getStation().doubleValue();
			_log.debug("set end position to: " + _endPosition);
			processStack();
			setFinished(true);
		}
	}

	public void doCancelComputation() {
		
	}
	
	/**
	 * burnInterval marks every STEP-sized part between two stations as damaged.
	 * @param from start measure of the interval
	 * @param to end measure of the interval
	 */
	void burnInterval(double from, double to) {
		_log.debug("burning interval from: " + from + " to: " + to);
		// Reversed intervals burn nothing.
		if (to<from) return;
		// Example: start 10, from 11.2 to 13.5 gives buckets 1 to 3. An end on a bucket boundary
		// burns no further bucket, so 10 to 13 gives buckets 0 to 2, as computeDensity counts them.
		long start = Math.round( Math.floor((from-_startPosition)/STEP) );
		long end = Math.max( start, Math.round( Math.ceil((to-_startPosition)/STEP) ) - 1 );
		_log.debug("burning sections from: " + start + " to: " + end);
		for (long i=start; i<=end; i++) {
			_log.debug("burning section: " + i);
			_damageSet.add (new Long(i));
		}
	}
	
	/**
	 * processStack is called as soon as the section ends.
	 */
	void processStack() {
		// Every damage still open is closed at the current station, because doDamageEnd pops one
		// entry each time.
		while (!_continuedDamages.empty()) {
			doDamageEnd();
		}
	}
	
	void computeDensity() {
		// not damage.size / section.length
		// but sections burned / section.length
		double amountParts = Math.ceil ((_endPosition-_startPosition)/STEP); 
		_damageDensity = 
			_damageSet.size() / amountParts;
		_log.debug("density now: " + _damageDensity);
	}

}
