/*
 * Tests WexContentService.uploadContent in its file-path and stream forms on saved documents and
 * parts. It checks the stored ApplicationData's name, uploaded-from path, role, description and
 * bytes. With the admin flag, the stream must be read as Administrator and the user restored to
 * alice afterwards, and the stream must be closed. A PRIMARY upload replaces the existing primary,
 * while a SECONDARY one adds to the contents. A failed read or a missing file must surface as a
 * WTException and leave the old primary in place. WatchedStream is how the tests see who read the
 * content and whether it was closed.
 */
package com.galrevik.wex.wt.framework.commons.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import com.galrevik.wex.wt.framework.commons.temp.TempAccess;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentRoleType;
import wt.doc.WTDocument;
import wt.doc.WTDocumentMaster;
import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.part.WTPartMaster;
import wt.session.SessionHelper;
import wt.util.WTException;

public class WexContentServiceTest {

	private final WexContentService service = WexContentService.instance;

	/** Records the principal that reads it and whether it was closed; fails on read when told to. */
	private static class WatchedStream extends InputStream {
		private final InputStream bytes;
		private final boolean fail;
		/**
		 * Overwritten on every read call, so it holds the principal of the last read. It is set
		 * before the failure check, so a failing stream still records who tried to read it.
		 */
		String reader;
		boolean closed;

		WatchedStream(String text, boolean fail) {
			this.bytes = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			this.fail = fail;
		}

		@Override
		public int read() throws IOException {
			try {
				reader = SessionHelper.getPrincipal().getName();
			} catch (WTException e) {
				throw new IOException(e);
			}
			if (fail) {
				throw new IOException("disk gone");
			}
			// The byte-array stream returns -1 once the text is used up, which ends the upload's
			// read.
			return bytes.read();
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	@Before
	public void logInAsAlice() {
		// Every test starts as alice, so "Administrator" in a stream's reader proves that the
		// switch happened, and "alice" afterwards proves the switch back.
		SessionHelper.manager.setPrincipal("alice");
	}

	private static WTDocument savedDocument() {
		return (WTDocument) PersistenceHelper.manager.save(new WTDocument(new WTDocumentMaster(), "A"));
	}

	private static ApplicationData primaryOf(WTDocument document) {
		return (ApplicationData) ContentHelper.getPrimary(document);
	}

	private static String text(ApplicationData data) {
		return new String(data.getBytes(), StandardCharsets.UTF_8);
	}

	private static File fileWith(String text) throws IOException {
		// The single argument is an extension, so the file ends in ".cad". The stored name comes
		// from the original path passed to uploadContent, not from this file.
		File file = TempAccess.createTempDirectory().createChildFile("cad");
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void uploadsAFileNamedAfterTheOriginalPath() throws Exception {
		WTDocument document = savedDocument();
		File file = fileWith("model bytes");
		// The expected name "a.cad" means the name is cut at a backslash. The part upload below
		// uses "/tmp/b.txt" and expects "b.txt", so forward slashes are cut too.
		service.uploadContent(document, "C:\\temp\\a.cad", file.getPath(), ContentRoleType.PRIMARY, "the model", false);

		ApplicationData primary = primaryOf(document);
		assertEquals("a.cad", primary.getFileName());
		assertEquals("C:\\temp\\a.cad", primary.getUploadedFromPath());
		assertEquals(ContentRoleType.PRIMARY, primary.getRole());
		assertEquals("the model", primary.getDescription());
		assertArrayEquals(Files.readAllBytes(file.toPath()), primary.getBytes());

		WTPart part = (WTPart) PersistenceHelper.manager.save(new WTPart(new WTPartMaster(), "A"));
		service.uploadContent(part, "/tmp/b.txt", fileWith("notes").getPath(), ContentRoleType.SECONDARY, null, false);
		// The part had no content before, so the SECONDARY upload is element 0.
		ApplicationData attached = (ApplicationData) part.getContents().get(0);
		assertEquals("b.txt", attached.getFileName());
		assertEquals(ContentRoleType.SECONDARY, attached.getRole());
		assertNull(attached.getDescription());
		assertEquals("notes", text(attached));
	}

	@Test
	public void uploadsAStreamAsAdministratorAndClosesIt() throws Exception {
		WTDocument document = savedDocument();
		WatchedStream stream = new WatchedStream("drawing", false);
		// The fourth argument is the name to store, and the final true makes the read run as
		// Administrator.
		service.uploadContent(document, stream, "/home/alice/d.drw", "d.drw", ContentRoleType.PRIMARY, null, true);

		assertEquals("drawing", text(primaryOf(document)));
		assertEquals("d.drw", primaryOf(document).getFileName());
		assertEquals("Administrator", stream.reader);
		assertTrue(stream.closed);
		assertEquals("alice", SessionHelper.getPrincipal().getName());
	}

	@Test
	public void aPrimaryUploadReplacesThePrimaryAndASecondaryOneKeepsIt() throws Exception {
		WTDocument document = savedDocument();
		service.uploadContent(document, new WatchedStream("v1", false), "v1.cad", "v1.cad", ContentRoleType.PRIMARY, null, false);
		// The second PRIMARY upload replaces v1 instead of adding to it, so one content item
		// remains.
		service.uploadContent(document, new WatchedStream("v2", false), "v2.cad", "v2.cad", ContentRoleType.PRIMARY, null, false);
		assertEquals("v2", text(primaryOf(document)));
		assertEquals(1, document.getContents().size());

		// A SECONDARY upload adds a second item and leaves the primary as v2.
		service.uploadContent(document, new WatchedStream("extra", false), "x.pdf", "x.pdf", ContentRoleType.SECONDARY, null, false);
		assertEquals("v2", text(primaryOf(document)));
		assertEquals(2, document.getContents().size());
	}

	@Test
	public void aFailedUploadIsRolledBackAndReportedAndTheUserIsBack() throws Exception {
		WTDocument document = savedDocument();
		// Gives the document a primary that the failed upload must leave in place.
		service.uploadContent(document, new WatchedStream("old", false), "old.cad", "old.cad", ContentRoleType.PRIMARY, null, false);
		ApplicationData old = primaryOf(document);
		WatchedStream failing = new WatchedStream("new", true);
		try {
			service.uploadContent(document, failing, "new.cad", "new.cad", ContentRoleType.PRIMARY, null, true);
			fail("a failed read must give a WTException");
		} catch (WTException expected) {
			// The IOException thrown by the stream's read reaches the caller as the cause of the
			// WTException.
			assertTrue(expected.getCause() instanceof IOException);
		}
		// assertSame requires the very same ApplicationData object to stay primary, not a
		// replacement with equal data.
		assertSame(old, primaryOf(document));
		assertEquals(1, document.getContents().size());
		// Even on failure the stream is closed, it was read as Administrator, and the user is back
		// to alice.
		assertTrue(failing.closed);
		assertEquals("Administrator", failing.reader);
		assertEquals("alice", SessionHelper.getPrincipal().getName());

		try {
			// fileWith("") makes a fresh temp directory, so "missing.cad" next to that file names
			// a file that does not exist.
			service.uploadContent(document, "a.cad", new File(fileWith("").getParentFile(), "missing.cad").getPath(),
					ContentRoleType.PRIMARY, null, false);
			fail("a missing file must give a WTException");
		} catch (WTException expected) {
			assertSame(old, primaryOf(document));
		}
	}
}
