/*
 * Tests two WexConfigLinkService calls. getLatest must return the highest version of the given
 * master, whatever the save order and whatever versions other masters have. queryLinks with only a
 * class given must return every saved link of that class. The link count is compared with a count
 * taken at the start, so rules already saved elsewhere do not affect the check.
 */
package com.galrevik.wex.wt.framework.commons.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import org.junit.Test;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.epm.build.EPMBuildRule;
import wt.fc.BinaryLink;
import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.part.WTPartMaster;

public class WexConfigLinkServiceTest {

	private final WexConfigLinkService service = new WexConfigLinkService();

	@Test
	public void latestIsTheMastersHighestVersion() throws Exception {
		WTPartMaster master = new WTPartMaster();
		WTPart c = new WTPart(master, "C");
		// C is saved second and B last, and D belongs to another master with a higher letter.
		// Getting C back shows the choice goes by version, not save order, and stays within the
		// master.
		PersistenceHelper.manager.save(new WTPart(master, "A"));
		PersistenceHelper.manager.save(c);
		PersistenceHelper.manager.save(new WTPart(master, "B"));
		PersistenceHelper.manager.save(new WTPart(new WTPartMaster(), "D"));

		assertSame(c, WexConfigLinkService.getLatest(master));
	}

	@Test
	public void queryLinksGivesEverySavedLinkOfTheClass() throws Exception {
		// The baseline count covers build rules saved before this test runs.
		int before = service.queryLinks(null, null, EPMBuildRule.class, null).size();
		EPMDocument document = new EPMDocument(new EPMDocumentMaster(), "A");
		WTPart part = new WTPart(new WTPartMaster(), "A");
		// Two rules with the same document and part but different types must both be returned, so
		// links are not merged by their ends.
		EPMBuildRule owner = new EPMBuildRule(document, part, EPMBuildRule.OWNER);
		EPMBuildRule content = new EPMBuildRule(document, part, EPMBuildRule.CONTENT);
		PersistenceHelper.manager.save(owner);
		PersistenceHelper.manager.save(content);

		Collection<BinaryLink> links = service.queryLinks(null, null, EPMBuildRule.class, null);
		assertEquals(before + 2, links.size());
		assertTrue(links.contains(owner) && links.contains(content));
	}
}
