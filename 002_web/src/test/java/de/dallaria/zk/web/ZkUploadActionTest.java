/*
 * Sends the sample file through ZkUploadAction as a real multipart upload. A hand-built form body
 * is served by a proxied HttpServletRequest, WebWork's MultiPartRequestWrapper stores the file
 * part in the temp directory, and the action reads it into a schema freshly created before each
 * test. The tests check several things: the stored transaction, sections, inspections, manholes
 * and records of the sample; that two transactions in one file stay apart even when the first date
 * cannot be read; that a file without its first line ends on the error view with nothing stored;
 * and that no handle on the stored upload stays open.
 */
package de.dallaria.zk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

import webwork.action.Action;
import webwork.action.ActionContext;
import webwork.multipart.MultiPartRequestWrapper;

/** The upload form's request, parsed by WebWork's multipart wrapper, through ZkUploadAction. */
public class ZkUploadActionTest {

	static final SimpleDateFormat DAY = new SimpleDateFormat("dd.MM.yyyy");

	@Before
	public void createDatabase() throws Exception {
		assertEquals("success", new CreateDBAction().execute());
	}

	/**
	 * Builds a multipart/form-data body with one part named file, sent as sample.isy, between
	 * boundary lines; the boundary given in the content type must match the one in the body.
	 */
	static String upload(byte[] file) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Header lines end in CRLF and an empty line separates them from the content, while
		// ISO-8859-1 turns each char into one byte.
		body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"sample.isy\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes("ISO-8859-1"));
		body.write(file);
		// The closing boundary carries two trailing dashes, which end the body.
		body.write("\r\n--b0undary--\r\n".getBytes("ISO-8859-1"));
		final ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
		final String type = "multipart/form-data; boundary=b0undary";
		// Only what the wrapper asks for is answered: the content type, also as a header, the
		// length and the body stream; every other call gets null.
		HttpServletRequest request = (HttpServletRequest) WebTestSupport.servlet(HttpServletRequest.class,
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getContentType": return type;
					case "getHeader": return "Content-Type".equalsIgnoreCase((String) args[0]) ? type : null;
					case "getContentLength": return Integer.valueOf(body.size());
					// Hands on the in-memory body one byte at a time, ending with -1 once it is
					// used up.
					case "getInputStream": return new ServletInputStream() {
						public int read() {
							return in.read();
						}
					};
					default: return null;
					}
				});
		// The action is made first, then the context's request is replaced by the wrapper, which
		// saves into the temp directory with a size limit of 2097152 bytes, that is 2 MiB.
		Action upload = WebTestSupport.action("ZkUpload", new String[0]);
		ActionContext.setRequest(new MultiPartRequestWrapper(request,
				System.getProperty("java.io.tmpdir"), new Integer(2097152)));
		return upload.execute();
	}

	/** How many files this process holds open on the stored upload (Linux). */
	static int openUploads() throws Exception {
		// Counts the /proc/self/fd entries whose link target is the stored upload; exists() passes
		// over entries that are gone by the time they are checked.
		Path upload = Paths.get(System.getProperty("java.io.tmpdir"), "sample.isy");
		int open = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			open += fd.exists() && Files.readSymbolicLink(fd.toPath()).equals(upload) ? 1 : 0;
		}
		return open;
	}

	@Test
	public void uploadStoresTheSample() throws Exception {
		assertEquals("success", upload(Files.readAllBytes(Paths.get(WebTestSupport.SAMPLE))));
		// After a successful upload the action must have closed the stored file again.
		assertEquals(0, openUploads());
		// The action hands the new transaction's id on through the context parameters.
		Long id = (Long) ActionContext.getParameters().get("transactionId");
		Transaction t = PersisterFactory.getPersister().loadTransaction(id);
		assertEquals("03.07.2004", DAY.format(t.getDate()));
		assertEquals("Zustandserfassung Sammler Nord", t.getText());

		List sections = t.getSections();
		assertEquals(2, sections.size());
		Section h001 = (Section) sections.get(0);
		Section h002 = (Section) sections.get(1);
		assertEquals("H001", h001.getDesignator());
		assertEquals("H002", h002.getDesignator());
		// H001 is declared again under the second inspection: one section, two states
		assertEquals(2, h001.getSectionStates().size());
		SectionState first = (SectionState) h001.getSectionStates().get(0);
		SectionState again = (SectionState) h001.getSectionStates().get(1);
		SectionState next = (SectionState) h002.getSectionStates().get(0);
		assertEquals("05.07.2004", DAY.format(first.getInspection().getDate()));
		assertEquals("12.07.2004", DAY.format(again.getInspection().getDate()));
		// Manholes are shared: both H001 states start at the same object, and H001's end manhole
		// is the one where H002 starts.
		assertSame(first.getManholeFrom(), again.getManholeFrom());
		assertSame(first.getManholeTo(), next.getManholeFrom());
		assertEquals(new Integer(300), first.getProfileHeight());
		assertEquals(new Double(42.5), first.getInspectionLength());

		assertEquals(7, first.getDamages().size());
		SectionDamage start = (SectionDamage) first.getDamages().get(0);
		SectionDamage crack = (SectionDamage) first.getDamages().get(1);
		assertEquals("HA", start.getStateDescriptor());
		assertFalse(start.getDamage());
		assertEquals("BAAB", crack.getStateDescriptor());
		assertTrue(crack.getDamage());
		assertEquals(new Double(3.2), crack.getStation());
		assertEquals("35", crack.getAuxillaryNumber2().trim());
	}

	/** Two transactions in one file, the first with an unreadable date: each keeps its sections. */
	@Test
	public void uploadKeepsEachTransactionWhole() throws Exception {
		String sample = new String(Files.readAllBytes(Paths.get(WebTestSupport.SAMPLE)), "ISO-8859-1");
		// Only the first copy's date is replaced by unreadable text; the second copy stays as it
		// was.
		String file = sample.replaceFirst("03\\.07\\.2004", "3rd July 04") + sample;
		assertEquals("success", upload(file.getBytes("ISO-8859-1")));
		Iterator transactions = PersisterFactory.getPersister().getTransactions().iterator();
		Transaction first = (Transaction) transactions.next();
		Transaction second = (Transaction) transactions.next();
		// An unreadable date is stored as 0 instead of refusing the transaction.
		assertEquals(0, first.getDateLong());
		assertEquals("03.07.2004", DAY.format(second.getDate()));
		assertEquals(2, first.getSections().size());
		assertEquals(2, second.getSections().size());
	}

	@Test
	public void rejectedFileEndsOnErrorView() throws Exception {
		// Removes the first line, which starts with 01; without multiline mode the ^ anchors only
		// at the start of the text.
		String bad = new String(Files.readAllBytes(Paths.get(WebTestSupport.SAMPLE)), "ISO-8859-1")
				.replaceFirst("^01.*\\n", "");
		assertEquals("error", upload(bad.getBytes("ISO-8859-1")));
		// A refused file stores no transaction at all.
		assertTrue(PersisterFactory.getPersister().getTransactions().isEmpty());
	}
}
