/*
 * Runs the library's main calls end to end and prints what each one gives. It logs in as alice,
 * then saves a part, a CAD document and an owner build rule between them. It runs code as
 * administrator, checks the document out and uploads a file as its primary content. It then checks
 * the document in and asks the CAD helper for the owner part and whether the association is
 * active. The order matters: the upload goes to the working copy that doCheckout returns, and the
 * later reads use the object that doCheckin returns.
 */
import java.io.File;
import java.nio.file.Files;

import com.galrevik.wex.wt.framework.commons.admin.AdminSwitcher;
import com.galrevik.wex.wt.framework.commons.cad.WexCADHelper;
import com.galrevik.wex.wt.framework.commons.general.WexContentService;
import com.galrevik.wex.wt.framework.commons.temp.TempAccess;
import com.galrevik.wex.wt.framework.commons.temp.TempDirectory;
import com.galrevik.wex.wt.framework.commons.wip.WexWipHelper;

import wt.content.ApplicationData;
import wt.content.ContentHelper;
import wt.content.ContentRoleType;
import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.epm.build.EPMBuildRule;
import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.part.WTPartMaster;
import wt.session.SessionHelper;
import wt.session.SessionServerHelper;
import wt.util.WTException;
import wt.vc.wip.Workable;

/** Uses the library on the server stand-in; see README.md for how to run it. */
public class BackEndExample {

	public static void main(String[] args) throws Exception {
		// A principal must be set first, so that user() has a name to read and doAsAdmin has a
		// user to return to.
		SessionHelper.manager.setPrincipal("alice");
		WTPart part = new WTPart(new WTPartMaster(), "A");
		EPMDocument document = new EPMDocument(new EPMDocumentMaster(), "A");
		PersistenceHelper.manager.save(part);
		PersistenceHelper.manager.save(document);
		// An OWNER rule makes this an active association, which is what getOwnerPart and isActive
		// look for at the end.
		PersistenceHelper.manager.save(new EPMBuildRule(document, part, EPMBuildRule.OWNER));
		System.out.println("user: " + user() + ", part: " + part + ", CAD document: " + document);

		// Inside the lambda the user is Administrator with access enforcement off; the next line
		// shows alice is back afterwards.
		String admin = AdminSwitcher.doAsAdmin(() -> user() + ", access enforced: " + SessionServerHelper.manager.isAccessEnforced());
		System.out.println("doAsAdmin ran as: " + admin + "; afterwards: " + user());

		WexWipHelper wip = new WexWipHelper();
		// This helper made the checkout itself, so didCheckout is true, and that is what lets
		// doCheckin later really check the document in.
		Workable workingCopy = wip.doCheckout(document, "new geometry");
		System.out.println("checked out: " + workingCopy + ", didCheckout: " + wip.didCheckout());

		TempDirectory temp = TempAccess.createTempDirectory();
		// The dot before "prt" is added by TempAccess, so the new empty file's name starts with
		// "bracket" and ends with ".prt".
		File file = temp.createChildFile("bracket", "prt");
		Files.writeString(file.toPath(), "bracket geometry");
		// The content must go to the working copy, not the checked-in document. Its stored name
		// comes from the last segment of the original path ("bracket.prt"), not from the temp
		// file's name.
		WexContentService.instance.uploadContent((EPMDocument) workingCopy, "C:\\cad\\bracket.prt", file.getPath(),
				ContentRoleType.PRIMARY, "the model", true);

		// doCheckin returns the checked-in original, and the comment becomes its note.
		EPMDocument checkedIn = (EPMDocument) wip.doCheckin(workingCopy, "geometry updated");
		ApplicationData primary = (ApplicationData) ContentHelper.getPrimary(checkedIn);
		System.out.println("checked in: " + checkedIn + ", note: " + checkedIn.getNote() + ", primary: "
				+ primary.getFileName() + " (" + primary.getBytes().length + " bytes), user: " + user());

		WexCADHelper cad = new WexCADHelper();
		// Only version A of the part exists, so the highest active version is that part.
		System.out.println("owner part: " + cad.getOwnerPart(checkedIn));
		System.out.println("active: " + cad.isActive(part, checkedIn));
	}

	/**
	 * Wraps the checked WTException so that the name can be read inside string concatenations and
	 * inside the doAsAdmin lambda.
	 */
	private static String user() {
		try {
			return SessionHelper.getPrincipal().getName();
		} catch (WTException e) {
			throw new IllegalStateException(e);
		}
	}
}
