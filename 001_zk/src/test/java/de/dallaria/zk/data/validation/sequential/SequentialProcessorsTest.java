package de.dallaria.zk.data.validation.sequential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dallaria.zk.data.SectionDamage;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

/**
 * The processors, fed one section state's records in station order, through the rule files and
 * fuzzy sets of plausibility.properties. Expected values are worked out by hand.
 */
public class SequentialProcessorsTest {

	static SectionDamage record(double station, String code, boolean damage, String continuity,
			String number, String weight) {
		SectionDamage d = new SectionDamage();
		d.setStation(new Double(station));
		d.setStateDescriptor(code);
		d.setDamage(damage);
		d.setDamageContinuity(continuity);
		d.setDamageNumber(number);
		d.setAuxillaryNumber2(weight);
		return d;
	}

	/** The first section state of examples/sample.isy. */
	static List section() {
		return Arrays.asList(new SectionDamage[] {
				record(0, "HA", false, "", "", ""),
				record(3.2, "BAAB", true, "", "1", "35"),
				record(7, "BBAC", true, "A", "2", "12"),
				record(15.5, "BBAC", true, "E", "2", "12"),
				record(21, "FOTO", false, "", "", ""),
				record(28.4, "BCAA", true, "", "3", "65"),
				record(42.5, "EH", false, "", "", "") });
	}

	static SectionDamage noStation(SectionDamage record) {
		record.setStation(null);
		return record;
	}

	/** Hands on an object that is no record first, which every processor ignores. */
	static void feed(SequentialProcessor processor, List records) {
		processor.process("not a record");
		for (Iterator i = records.iterator(); i.hasNext();) {
			processor.process(i.next());
		}
	}

	@Test
	public void damageConcentrationCountsDamagedMetres() {
		DamageConcentration dc = new DamageConcentration();
		feed(dc, section());
		// metres 3 (point), 7 to 15 (continuous), 28 (point) of 43
		assertEquals(11.0 / 43, dc.getDamageDensity(), 1e-9);
	}

	@Test
	public void damageConcentrationDropsAPairWithoutStation() {
		DamageConcentration dc = new DamageConcentration();
		feed(dc, Arrays.asList(new SectionDamage[] {
				record(0, "HA", false, "", "", ""),
				record(3.2, "BAAB", true, "", "1", "35"),
				record(7, "BBAC", true, "A", "2", "12"),
				noStation(record(0, "BBAC", true, "E", "2", "12")),
				record(20, "EH", false, "", "", "") }));
		assertEquals(1.0 / 20, dc.getDamageDensity(), 1e-9);
	}

	@Test
	public void weightedDamageDensityWeighsByFuzzyLevel() {
		WeightedDamageDensity wdd = new WeightedDamageDensity();
		feed(wdd, section());
		// BAAB 35 in set 1: levels 1 and 2 half each, 2.5 over 0.5 m; BBAC 12 in set 2: level 1,
		// 2 over 8.5 m; BCAA 65 in set 2: levels 3 (2/3) and 4 (1/3), 13/3 over 0.5 m
		assertEquals((1.25 + 17 + 13.0 / 6) / (5 * 42.5), wdd.getDamageDensity(), 1e-9);
	}

	@Test
	public void weightedDamageDensityKeepsEqualOverlapsApart() {
		WeightedDamageDensity wdd = new WeightedDamageDensity();
		feed(wdd, Arrays.asList(new SectionDamage[] {
				record(0, "HA", false, "", "", ""),
				record(7, "BBAC", true, "A", "2", "12"),
				record(10, "BBAC", true, "", "3", "12"),
				record(15.5, "BBAC", true, "E", "2", "12"),
				record(20, "EH", false, "", "", "") }));
		// the point damage's end leaves the continuous one of the same value 2 open up to 15.5
		assertEquals(2 * 8.5 / (5 * 20), wdd.getDamageDensity(), 1e-9);
	}

	@Test
	public void weightedDamageDensitySkipsUnclassifiableDamage() {
		WeightedDamageDensity wdd = new WeightedDamageDensity();
		feed(wdd, Arrays.asList(new SectionDamage[] {
				record(0, "HA", false, "", "", ""),
				record(5, "BEAA", true, "", "1", "50"),
				record(10, "BAAB", true, "", "2", "35"),
				record(12, "BAAB", true, "", "3", ""),
				noStation(record(0, "BAAB", true, "", "4", "35")),
				noStation(record(0, "BBAC", true, "A", "5", "12")),
				record(14, "BBAC", true, "E", "5", "12"),
				record(16, "BBAC", true, "A", "6", "12"),
				noStation(record(0, "BBAC", true, "E", "6", "12")),
				record(20, "EH", false, "", "", "") }));
		// no fuzzy set, no weight, no station: only BAAB at 10 counts; 6 is left open, counting
		// nothing after the last change at 16
		assertEquals(2.5 * 0.5 / (5 * 20), wdd.getDamageDensity(), 1e-9);
	}

	@Test
	public void isybauSectionClassifierKeepsHighestClass() {
		IsybauSectionClassifier classifier = new IsybauSectionClassifier();
		feed(classifier, section());
		assertEquals(4, classifier.getIsybauClass());
	}

	@Test
	public void isybauSectionClassifierEndsAtClassFive() {
		IsybauSectionClassifier classifier = new IsybauSectionClassifier();
		classifier.process(record(1, "BDAA", true, "", "1", "90"));
		assertEquals(5, classifier.getIsybauClass());
		try {
			classifier.process(record(2, "BAAB", true, "", "2", "35"));
			fail("a finished classifier takes no more records");
		} catch (IllegalStateException expected) {
			assertEquals(5, classifier.getIsybauClass());
		}
	}

	@Test
	public void callCommandRunsTheObjectsDoer() {
		IsybauSectionClassifier classifier = new IsybauSectionClassifier();
		SequentialHelper.callCommand("endComputation", classifier);
		assertTrue(classifier.isFinished());
	}
}
