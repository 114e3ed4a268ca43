/*
 * Tests WexCADHelper's build-rule queries between CAD documents and parts. Before each test a new
 * fixture is saved: two documents and five parts. OWNER and IMAGE rules count as active; CONTENT
 * and CONTRIBUTING_CONTENT count as passive. Associated objects come back in the order their rules
 * were saved. The owner part is chosen among versions of one master either by highest version or
 * by first active. Each deprecated method is checked against the same result as its replacement. A
 * missing match gives null for single results and for an object that is neither a CAD document nor
 * a part, and an empty collection otherwise.
 */
package com.galrevik.wex.wt.framework.commons.cad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import com.galrevik.wex.wt.framework.commons.cad.association.WexBuildRuleType;
import com.ptc.windchill.uwgm.common.associate.AssociationType;

import wt.doc.WTDocument;
import wt.doc.WTDocumentMaster;
import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.epm.build.EPMBuildRule;
import wt.fc.PersistenceHelper;
import wt.fc.Persistable;
import wt.part.WTPart;
import wt.part.WTPartMaster;

public class WexCADHelperTest {

	private final WexCADHelper helper = new WexCADHelper();

	// doc: passive to partP, active to versions A, C and B of one part, in that order.
	// partA: also passive to doc2, saved before the others.
	private EPMDocument doc;
	private EPMDocument doc2;
	private WTPart partP;
	private WTPart partA;
	private WTPart partB;
	private WTPart partC;
	private WTPart unrelated;

	private static <T extends Persistable> T save(T object) {
		PersistenceHelper.manager.save(object);
		return object;
	}

	private static void associate(EPMDocument document, WTPart part, int buildType) {
		save(new EPMBuildRule(document, part, buildType));
	}

	@Before
	public void makeAssociations() {
		doc = save(new EPMDocument(new EPMDocumentMaster(), "A"));
		doc2 = save(new EPMDocument(new EPMDocumentMaster(), "A"));
		// partA, partC and partB share one master, so they are versions of one part. They are
		// saved in the order A, C, B, so save order differs from version order, and the owner
		// tests can tell "highest version" (C) from "first active" (A).
		WTPartMaster master = save(new WTPartMaster());
		partA = save(new WTPart(master, "A"));
		partC = save(new WTPart(master, "C"));
		partB = save(new WTPart(master, "B"));
		partP = save(new WTPart(new WTPartMaster(), "A"));
		unrelated = save(new WTPart(new WTPartMaster(), "A"));
		// doc2's rule is saved first, so queries from partA list doc2 before doc.
		associate(doc2, partA, EPMBuildRule.CONTENT);
		// This passive rule is saved before doc's active ones, so partP heads the list of all
		// associated parts.
		associate(doc, partP, EPMBuildRule.CONTRIBUTING_CONTENT);
		associate(doc, partA, EPMBuildRule.OWNER);
		// IMAGE counts as active, so partC is an active association even though it is not an
		// OWNER.
		associate(doc, partC, EPMBuildRule.IMAGE);
		associate(doc, partB, EPMBuildRule.OWNER);
	}

	@Test
	public void associationTypeTellsActiveFromPassive() throws Exception {
		assertEquals(AssociationType.ACTIVE, helper.getAssociation(partA, doc));
		assertEquals(AssociationType.PASSIVE, helper.getAssociation(partP, doc));
		assertNull(helper.getAssociation(unrelated, doc));

		assertTrue(helper.isActive(partA, doc));
		assertFalse(helper.isPassive(partA, doc));
		assertTrue(helper.isPassive(partP, doc));
		assertFalse(helper.isActive(partP, doc));
		assertFalse(helper.isActive(unrelated, doc) || helper.isPassive(unrelated, doc));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void allAssociatedPartsOfADocument() throws Exception {
		// The expected order is the order the rules were saved, not version order, and it includes
		// the passive partP.
		List<WTPart> expected = List.of(partP, partA, partC, partB);
		assertEquals(expected, helper.getAllAssociatedParts(doc));
		assertEquals(expected, helper.getAssociatedParts(doc));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void ownerPartIsTheHighestActiveVersionOrTheFirstActive() throws Exception {
		// Without the flag the owner is the highest active version: C beats A and B, even though B
		// was saved last and C's rule is IMAGE.
		assertSame(partC, helper.getOwnerPart(doc));
		assertSame(partC, helper.getOwnerPartViaActive(doc));
		assertSame(partC, helper.getLatestAssociatedActive(doc));

		// With true the owner is the first active association in save order, partA.
		assertSame(partA, helper.getOwnerPart(doc, true));
		assertSame(partA, helper.getOwnerActivePart(doc));

		// doc2's only rule is a passive CONTENT rule, so it has no owner either way.
		assertNull(helper.getOwnerPart(doc2));
		assertNull(helper.getOwnerPart(doc2, true));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void associatedActivesInBothDirections() throws Exception {
		assertEquals(Set.of(partA, partC, partB), helper.getAllAssociatedActive(doc));
		// The set ignores order, but the single-result call gives the first active part in save
		// order, partA.
		assertSame(partA, helper.getAssociatedActive(doc));
		assertEquals(Set.of(doc), helper.getAllAssociatedActive(partA));
		assertSame(doc, helper.getAssociatedActive(partA));
		assertSame(doc, helper.getOwnedDocument(partA));

		assertTrue(helper.getAllAssociatedActive(partP).isEmpty());
		assertNull(helper.getAssociatedActive(partP));
		assertNull(helper.getOwnedDocument(partP));
		WTDocument neither = save(new WTDocument(new WTDocumentMaster(), "A"));
		// For a WTDocument, which is neither a CAD document nor a part, the result is null rather
		// than the empty set that partP gives.
		assertNull(helper.getAllAssociatedActive(neither));
		assertNull(helper.getAssociatedActive(neither));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void allAssociatedCadDocumentsOfAPart() throws Exception {
		assertEquals(List.of(doc2, doc), helper.getAllAssociatedCadDocuments(partA));
		assertEquals(List.of(doc2, doc), helper.getAssociatedCADDocuments(partA));
		assertTrue(helper.getAllAssociatedCadDocuments(unrelated).isEmpty());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void buildRuleLinkObjectsKeepOnlyTheListedTypes() throws Exception {
		// A null type list keeps every rule; a list keeps only rules whose build type is in it.
		// CALCULATED matches none of partA's rules, so the result is empty.
		assertEquals(List.of(doc2, doc), helper.getBuildRuleLinkObjects(partA, null));
		assertEquals(List.of(doc2), helper.getBuildRuleLinkObjects(partA, List.of(WexBuildRuleType.CONTENT)));
		assertEquals(List.of(doc),
				helper.getBuildRuleLinkObjects(partA, List.of(WexBuildRuleType.OWNER, WexBuildRuleType.IMAGE)));
		assertEquals(new ArrayList<>(), helper.getBuildRuleLinkObjects(partA, List.of(WexBuildRuleType.CALCULATED)));
	}

	@Test
	public void buildRuleLinkObjectsKeepEveryRuleWhileTheSharedFlagIsSet() throws Exception {
		// bypass is static and shared by every helper, so the finally resets it even when the
		// assertion fails, keeping other tests unaffected.
		WexCADHelper.bypass = true;
		try {
			assertEquals(List.of(doc2, doc), helper.getBuildRuleLinkObjectsServer(partA, null));
		} finally {
			WexCADHelper.bypass = false;
		}
	}

	@Test
	public void onlyADocumentNeverSavedIsNew() {
		// A document never passed to save counts as new; the saved doc does not.
		assertTrue(helper.isNewEPMDocument(new EPMDocument(new EPMDocumentMaster(), "A")));
		assertFalse(helper.isNewEPMDocument(doc));
	}
}
