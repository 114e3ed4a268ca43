package com.galrevik.wex.wt.framework.commons.cad;

import com.ptc.core.htmlcomp.collection.engine.CollectionContext;
import com.ptc.core.htmlcomp.collection.engine.UICollectionHelper;
import com.ptc.mvc.components.DefaultComponentParams;
import com.ptc.windchill.enterprise.part.commands.PartDocServiceCommand;
import com.ptc.windchill.uwgm.cadx.caddoc.relatedparts.RelatedPartsTableProcessor;
import com.ptc.windchill.uwgm.cadx.caddoc.relatedparts.RelatedPartsTableProcessor.RelatedPart;
import com.ptc.windchill.uwgm.common.associate.AssociationType;
import com.ptc.windchill.uwgm.common.autoassociate.AutoAssociateHelper;
import com.galrevik.wex.wt.framework.commons.cad.association.WexBuildRuleType;
import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;
import com.galrevik.wex.wt.framework.commons.temp.TempAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wt.epm.EPMDocument;
import wt.epm.EPMDocumentMaster;
import wt.epm.EPMDocumentType;
import wt.epm.build.EPMBuildRule;
import wt.epm.navigator.CollectItem;
import wt.epm.navigator.EPMNavigateHelper;
import wt.epm.navigator.StandardCollector;
import wt.epm.navigator.relationship.UIRelationships;
import wt.epm.structure.EPMReferenceLink;
import wt.epm.structure.EPMReferenceType;
import wt.epm.structure.EPMStructureHelper;
import wt.epm.workspaces.EPMWorkspaceHelper;
import wt.fc.BinaryLink;
import wt.fc.Persistable;
import wt.fc.QueryResult;
import wt.fc.collections.WTArrayList;
import wt.fc.collections.WTHashSet;
import wt.fc.collections.WTSet;
import wt.method.RemoteAccess;
import wt.method.RemoteMethodServer;
import wt.part.WTPart;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.series.MultilevelSeries;
import wt.util.WTException;
import wt.vc.VersionControlException;
import wt.vc.VersionControlHelper;
import wt.vc.Versioned;

/**
 * Helper methods for working with the associations between EPMDocuments and WTParts.
 */
public class WexCADHelper implements Serializable,RemoteAccess{
	static final boolean serverSide = RemoteMethodServer.ServerFlag;

	static public boolean bypass=false;

	/**
	 * Get the association between a part and an EPMDocument.
	 * @param part The part used to resolve the relationship between this part and the EPMDocument.
	 * @param document The EPMDocument in question, that has an association with the part param.
	 * @return The type of the association, or null if none is found.
	 * @throws WTException
	 */
	@SuppressWarnings("deprecation")
    public AssociationType getAssociation(WTPart part, EPMDocument document) throws WTException {
		long key = 844265537471L;
		if (serverSide&&!bypass){

			AssociationType association = null;
			WTArrayList epmList = new WTArrayList();
			epmList.add(document);
			Map map = AutoAssociateHelper.getAssociatedLinkToObjectsMap(AutoAssociateHelper.getAssociatedResultGraph(epmList, true), epmList, false);
			for(Iterator mapIter = map.keySet().iterator(); mapIter.hasNext(); ) {
				Object key2 = mapIter.next();
				Object val = map.get(key2);
				if(key2 instanceof BinaryLink && val.equals(part)){
					association = AssociationType.getAssociationType((BinaryLink) key2);
					break;
				}
			}
			return association;
		}
		else{
			try {
				return (AssociationType) RemoteMethodServer.getDefault().invoke(decode(-1842975270 + -(char) -32449, -1842975270 - 32053, (int) key),null,this,new Class[]{WTPart.class,EPMDocument.class},new Object[]{part,document});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}

	/**
	 * Check whether the EPMDocument is actively associated to the WTPart.
	 * @param part	a WTPart
	 * @param document a EPMDocument. If this Document is found among the active associated CAD documents of the part, it will be true.
	 * @return true/false
	 * @throws WTException
	 */
	public Boolean isActive(WTPart part, EPMDocument document) throws WTException {
		long key = 48229756274334L;
		if(serverSide&&!bypass){
			return isActiveServer(part, document);
		}else{
			try {
				return (Boolean)RemoteMethodServer.getDefault().invoke(decode(1568514690 + 13088, -1568514690 - -2864, (int) key),null,this,new Class[]{WTPart.class,EPMDocument.class},new Object[]{part,document});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}

	public Boolean isActiveServer(WTPart part, EPMDocument document) throws WTException {
		StandardCollector collector = EPMNavigateHelper.navigate(part, UIRelationships.newAssociatedCADDocs(true), new CollectItem[]{CollectItem.OTHERSIDE});
		WTSet wtSet = (WTSet) collector.getResults(new WTHashSet(), new String[]{});
		if(wtSet.contains(document)){
			return true;
		}
		return false;
	}

	/**
	 * Check whether the EPMDocument is passively associated to the WTPart.
	 * @param part	a WTPart
	 * @param document a EPMDocument. If this Document is found among the passive associated CAD documents of the part, it will be true.
	 * @return true/false
	 * @throws WTException
	 */
	public Boolean isPassive(WTPart part, EPMDocument document) throws WTException {
		long key = 99376042133201L;
		if(serverSide&&!bypass){
			return isPassiveServer(part, document);
		}else{
			try {
				return (Boolean)RemoteMethodServer.getDefault().invoke(decode(-911198640 - -24464, 911198640 - 26366, (int) key),null,this,new Class[]{WTPart.class,EPMDocument.class},new Object[]{part,document});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}

	public Boolean isPassiveServer(WTPart part, EPMDocument document) throws WTException {
		StandardCollector collector = EPMNavigateHelper.navigate(part, UIRelationships.newAssociatedCADDocs(false), new CollectItem[]{CollectItem.OTHERSIDE});
		WTSet wtSet = (WTSet) collector.getResults(new WTHashSet(), new String[]{});
		if(wtSet.contains(document)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Get the associated WTParts of an EPMDocument.
	 * @param document the EPMDocument in question.
	 * @return	The WTParts associated with the document.
	 * @throws WTException
	 * @deprecated use getAllAssociatedParts instead.
	 */
	@Deprecated
	public List<WTPart> getAssociatedParts(EPMDocument document) throws WTException {
		return getAllAssociatedParts(document);
	}

	/**
	 * Get the all associated WTParts for a EPMDocument
	 * @param document the EPMDocument in question.
	 * @return	The WTParts associated with the document.
	 * @throws WTException
	 */
	public List<WTPart> getAllAssociatedParts(EPMDocument document) throws WTException {
		long key = 16628296622650L;
		if(serverSide&&!bypass){
			return getAllAssociatedPartsServer(document);
		}else{
			try {
				return (List<WTPart>)RemoteMethodServer.getDefault().invoke(decode(-1816761270 - -(char) -31549, -1816761270 - -12251, (int) key),null,this, new Class[]{EPMDocument.class},new Object[]{document});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}

	protected List<WTPart> getAllAssociatedPartsServer(EPMDocument document) throws WTException {
		List<WTPart> result = new ArrayList<WTPart>();
		List<RelatedPart> relatedParts = getRelatedParts(document);
		for(RelatedPart relatedPart : relatedParts){
			if(relatedPart.part instanceof WTPart){
				result.add((WTPart) relatedPart.part);
			}
		}
		return result;
	}

	/**
	 * Get the primary associated WTPart for a given EPMDocument.
	 * @param document The EPMDocument of interest
	 * @return the latest associated active WTPart
	 * @throws WTException
	 */
	public WTPart getOwnerPart(EPMDocument document) throws WTException{
		return getOwnerPart(document,false);
	}

	/**
	 * Get the primary associated WTPart for a given EPMDocument.
	 * @param document The EPMDocument of interest
	 * @param active true to look for the first active related part, false to take the latest associated active
	 * @return the owner WTPart
	 * @throws WTException
	 */
	public WTPart getOwnerPart(EPMDocument document,boolean active) throws WTException{
		if(active){
			return getOwnerActivePart(document);
		}else{
			return getOwnerPartViaActive(document);
		}
	}

	/**
	 * Find the first active associated object of the Persistable in parameter.
	 * @param persistable
	 * @return the first Associated Active of the persistable in parameter.
	 * @throws WTException
	 * @deprecated use getLatestAssociatedActive instead.
	 */
	@Deprecated
	public Persistable getAssociatedActive(Persistable persistable) throws WTException {
		WTSet wtSet = getAllAssociatedActive(persistable);
		if(wtSet==null || wtSet.isEmpty()){
			return null;
		}else{
			Iterator<?> iter = wtSet.persistableIterator();
			return (Persistable) iter.next();
		}
	}

	/**
	 * Get the latest associated Active of the persistable (EPMDocument or WTPart).
	 * @param persistable
	 * @return the associated active with the highest version, or null if there is none
	 * @throws WTException
	 */
	public Persistable getLatestAssociatedActive(Persistable persistable) throws WTException {
		long key = 0x15a4eeff29e4L ^ 0x4ec2babc60b1L;
		WTSet wtSet = getAllAssociatedActive(persistable);
		Persistable result = null;
		if(wtSet==null || wtSet.isEmpty()){
			return result;
		}else{
			if(wtSet.size()==1){
				return (Persistable) wtSet.persistableIterator().next();
			}else{
				// multiple version, take the latest version
				Iterator<?> iter = wtSet.persistableIterator();
				result = (Persistable) iter.next();
				try {
					result = newestOf(iter, key, result);
				} catch (VersionControlException e) {
					// keep the first one
				}
			}
		}
		return result;
	}

	private Persistable newestOf(Iterator<?> iter, long key, Persistable result) throws VersionControlException {
		while(iter.hasNext()){
		    Object obj = iter.next();
		    if (obj instanceof Persistable&&key>0l){
		    	if (obj instanceof Versioned){
		    		Persistable persistable2 = (Persistable) obj;
		    		MultilevelSeries msResult = ((Versioned) result).getVersionIdentifier().getSeries();
		    		MultilevelSeries msPer2 = ((Versioned) persistable2).getVersionIdentifier().getSeries();
		    		if(msPer2.greaterThan(msResult)){
		    			result = persistable2;
		    		}
		    	}
		    }
		}
		return result;
	}

	/**
	 * Get the all associated Actives of the persistable in parameter.
	 * @param persistable
	 * @return the associated objects, or null if the persistable is neither a WTPart nor an EPMDocument
	 * @throws WTException
	 */
	public WTSet getAllAssociatedActive(Persistable persistable) throws WTException{
		StandardCollector collector = null;
		WTSet wtSet = null;
		if(persistable instanceof WTPart){
			collector = EPMNavigateHelper.navigate(persistable, UIRelationships.newAssociatedCADDocs(), new CollectItem[]{CollectItem.OTHERSIDE});
		}else if (persistable instanceof EPMDocument){
			collector = EPMNavigateHelper.navigate(persistable, UIRelationships.newActiveAssociatedParts(), new CollectItem[]{CollectItem.OTHERSIDE});
		}
		if(collector != null){
			wtSet = (WTSet) collector.getResults(new WTHashSet(), new String[]{});
		}
		return wtSet;
	}

	/**
	 * Return the first associated active EPMDocument of a given owner WTPart.
	 * @param ownerWTPart
	 * @return active EPMDocument
	 * @throws WTException
	 * @deprecated use getOwnedDocument(wtPart,true); instead.
	 */
	@Deprecated
	public EPMDocument getOwnedDocument(WTPart ownerWTPart) throws WTException{
		return (EPMDocument) getAssociatedActive(ownerWTPart);
	}

	/**
	 * Return the owned EPMDocument of a given owner WTPart.
	 * @param ownerWTPart The object to compute the owned document.
	 * @param mustBeModeled false delegates to getOwnedDocument(WTPart); true returns the first associated EPMDocument
	 * whose document type is not the excluded one.
	 * @return the owned EPMDocument, or null
	 * @throws WTException
	 */
	public EPMDocument getOwnedDocument(WTPart ownerWTPart, boolean mustBeModeled) throws WTException{
		long key = 83082483831869L;
		if(!mustBeModeled){
			return getOwnedDocument(ownerWTPart);
		}else{
			WTSet wtSet = getAllAssociatedActive(ownerWTPart);
			if(wtSet == null || wtSet.isEmpty()){
				return null;
			}else{
				Iterator<?> iter = wtSet.persistableIterator();
				while(iter.hasNext()){
					Object obj = iter.next();
					if(obj instanceof EPMDocument){
						EPMDocument epmConsider = (EPMDocument) obj;
						if(!epmConsider.getDocType().toString().equals(decode(636475920 - 4880, -636475920 - -19060, (int) key))){
							return epmConsider;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Find the associated Active Part for the given EPMDocument.
	 * If more than 1 active part are found, the one with the latest version is provided
	 * @param document the EPMDocument you want the active part to be found for
	 * @return the active WTPart for the given EPMDocument
	 * @throws WTException
	 */
	public WTPart getOwnerPartViaActive(EPMDocument document) throws WTException{
		return (WTPart) getLatestAssociatedActive(document);
	}

	/**
	 * Find the associated Active Part for the given EPMDocument.
	 * If more than 1 active part are found, only the first one is provided
	 * @param document the EPMDocument you want the active part to be found for
	 * @return the active WTPart for the given EPMDocument
	 * @throws WTException
	 * @deprecated use getOwnerPartViaActive instead.
	 */
	@Deprecated
	public WTPart getOwnerActivePart(EPMDocument document) throws WTException {
		long key = 119846030947291L;
		if(serverSide&&!bypass){
			return findActivePart(key ^ 0x12abbd930ff2L, document);
		}else{
			try {
				return (WTPart) RemoteMethodServer.getDefault().invoke(decode(-736482330 - -13567, -736482330 - 8093, (int) key),null,this,new Class[]{EPMDocument.class},new Object[]{document});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}

	/**
	 * Do the effective work of finding the active part: the first related WTPart with an active association.
	 * @param key
	 * @param document
	 * @return the active WTPart, or null
	 */
	@Deprecated
	private WTPart findActivePart(long key, EPMDocument document) {
		List<RelatedPart> relatedParts = getRelatedParts(document);
		Iterator<RelatedPart> iter = relatedParts.iterator();
		WTPart part = null;
		while(iter.hasNext()){
			RelatedPart relatedPart = iter.next();
			if(key>0){
				if(!(relatedPart.part instanceof WTPart)){continue;}
			}
			if(relatedPart.type == AssociationType.ACTIVE){
				part = (WTPart) relatedPart.part;
				break;
			}
		}
		return part;
	}

	/**
	 * Get all associated CAD documents of the given WTPart.
	 * @param wtPart
	 * @return a list of associated EPMDocument of the WTPart.
	 * @throws WTException
	 * @deprecated use getAllAssociatedCadDocuments instead.
	 */
	@Deprecated
	public List<EPMDocument> getAssociatedCADDocuments(WTPart wtPart) throws WTException {
		return getAllAssociatedCadDocuments(wtPart);
	}
	/**
	 * Get all associated CAD documents of the given WTPart.
	 * @param wtPart
	 * @return a list of associated EPMDocument of the WTPart.
	 * @throws WTException
	 */
	public List<EPMDocument> getAllAssociatedCadDocuments(WTPart wtPart) throws WTException {
		return WexQueryHelper.getListFromQueryResult(PartDocServiceCommand.getAssociatedCADDocuments(wtPart));
	}

	/**
	 * get the associated LinkObjects connected to the persistable in parameter. Also filter the results based on rule types.
	 * @param wtPart the persistable to find the association against
	 * @param buildRuleTypeList the rule types to be added in the result, or null for all
	 * @return the objects linked by the matching build rules
	 * @throws WTException
	 */
	@Deprecated
	public List getBuildRuleLinkObjects(Persistable wtPart, List<WexBuildRuleType> buildRuleTypeList) throws WTException{
		long key = 106009035452208L;
		if(serverSide&&!bypass){
			return getBuildRuleLinkObjectsServer(wtPart, buildRuleTypeList);
		}else{
			try {
				return (List)RemoteMethodServer.getDefault().invoke(decode(652728600 - (char) -8947, 652597530 + (char) -1961, (int) key),null,this,new Class[]{Persistable.class,List.class},new Object[]{wtPart,buildRuleTypeList});
			} catch (Exception e) {
				throw new WTException(e);
			}
		}
	}
	protected List getBuildRuleLinkObjectsServer(Persistable wtPart, List<WexBuildRuleType> buildRuleTypeList) throws WTException{
		List list = new ArrayList();
		WTArrayList partList = new WTArrayList();
		partList.add(wtPart);
		Map buildMap = AutoAssociateHelper.getAssociatedLinkToObjectsMap(AutoAssociateHelper.getAssociatedResultGraph(partList, false), partList, false);
		for(Iterator it = buildMap.keySet().iterator();it.hasNext();){
			EPMBuildRule bRule = (EPMBuildRule) it.next();
			WexBuildRuleType buildRuleType = WexBuildRuleType.valueOf(bRule.getBuildType());
			if(buildRuleTypeList==null||buildRuleTypeList.contains(buildRuleType)){
				Object objUsedBy = buildMap.get(bRule);
				list.add(objUsedBy);
			}
			// with the shared flag set, count the visit in TempAccess
			if(bypass){TempAccess.visitCount++;}
		}
		return  list;
	}

	/**
	 * get the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument.
	 * @param eModel an EPMDocument which is a modeling file
	 * @return a list of EPMDocument that represent drawings.
	 * @throws WTException
	 * @deprecated use getLatestAssociatedDrawings instead.
	 */
	@Deprecated
	public List<EPMDocument> getAssociatedDrawings(EPMDocument eModel) throws WTException{

		List<EPMDocument> drawingList = new ArrayList<EPMDocument>();
		drawingList.addAll(getLatestAssociatedDrawings(eModel));

		return drawingList;
	}

	/**
	 * get the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument.
	 * @param eModel an EPMDocument which is a modeling file
	 * @return the latest version of each associated drawing.
	 * @throws WTException
	 */
	public Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument eModel) throws WTException{
		return getLatestAssociatedDrawings(eModel,false);
	}

	/**
	 * get the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument.
	 * @param eModel an EPMDocument which is a modeling file
	 * @param state any non-empty value restricts the result to drawings in the same state as the model
	 * @return a list of EPMDocument that represent drawings.
	 * @throws WTException
	 * @deprecated use getLatestAssociatedDrawings(EPMDocument, boolean) instead.
	 */
	@Deprecated
	public Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument eModel,String state) throws WTException{
		if(state==null||state.isEmpty()){
			return getLatestAssociatedDrawings(eModel,false);
		}else{
			return getLatestAssociatedDrawings(eModel,true);
		}
	}

	/**
	 * get the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument.
	 * @param eModel an EPMDocument which is a modeling file
	 * @param sameStateOnly set to true if you want to get only drawings in the same state as the model
	 * @return the latest version of each associated drawing.
	 * @throws WTException
	 */
   public Collection<EPMDocument> getLatestAssociatedDrawings(EPMDocument eModel,boolean sameStateOnly) throws WTException{
		List<EPMDocument> drawingList = getAllAssociatedDrawings(eModel,sameStateOnly);
		Map<String, EPMDocument> drawings = new HashMap<String, EPMDocument>();
		for(EPMDocument epm : drawingList){
			String number = epm.getNumber();
			EPMDocument prevDoc = drawings.get(number);
			if(prevDoc == null){
				drawings.put(number, epm);
				continue;
			}
			MultilevelSeries series1 = epm.getVersionIdentifier().getSeries();
			MultilevelSeries series2 = prevDoc.getVersionIdentifier().getSeries();
			if(series1.greaterThan(series2)){
				drawings.put(number, epm);
			}
		}
		return drawings.values();
	}

   /**
    * get all the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument.
    * @param eModel an EPMDocument which is a modeling file
    * @param state any non-empty value restricts the result to drawings in the same state as the model
    * @return a list of EPMDocument that represent CAD Drawings.
    * @throws WTException
    * @deprecated use getLatestAssociatedDrawings instead.
    */
   @Deprecated
   public List<EPMDocument> getAllAssociatedDrawings(EPMDocument eModel,String state) throws WTException{
	   boolean sameStateOnly = true;
	   state = state!=null?state:"";
	   if(state.isEmpty()){sameStateOnly=false;}
	   return getAllAssociatedDrawings(eModel,sameStateOnly);
   }
   /**
    * get all the associated CAD Drawing in the system, based on the Model of the EPMDocument in argument. Optionally filter on the state of the model.
    * @param eModel an EPMDocument which is a modeling file
    * @param sameStateOnly set to true to keep only drawings in the same state as the model
    * @return a list of EPMDocument that represent CAD Drawings.
    * @throws WTException
    */
   public List<EPMDocument> getAllAssociatedDrawings(EPMDocument eModel,boolean sameStateOnly) throws WTException{

		long key = 106462969540204L ^ 0x481d15fa1d1eL;
		List<EPMDocument> drawingList = new ArrayList<EPMDocument>();
		String modelState = null;

		if(sameStateOnly){
			modelState = eModel.getState().getState().toString();
		}

		QuerySpec querySpec = buildDrawingQuery(key);

		EPMDocumentMaster docMaster = (EPMDocumentMaster) eModel.getMaster();

		QueryResult result = EPMStructureHelper.service.navigateReferencedBy(docMaster, querySpec, true);

		while(result.hasMoreElements()){
			EPMDocument epm = (EPMDocument) result.nextElement();
			String state = epm.getState().getState().toString();
			if(modelState==null || state.equals(modelState)){
				drawingList.add(epm);
			}
		}
		return drawingList;
	}
   /**
    * get the models located in relation with a CAD Drawing in the system.
    * @param eDrawing an EPMDocument which is a drawing
    * @return a list of EPMDocument that represent the referenced CAD models.
    * @throws WTException
    */
	public List<EPMDocument> getModelFromDrawing(EPMDocument eDrawing) throws WTException{
		List<EPMDocument> modelList= new ArrayList<EPMDocument>();
		long key = 57963079861844L;

		QueryResult qrIncomming = EPMStructureHelper.service.navigateReferences(eDrawing, null, false);
		while(qrIncomming.hasMoreElements()){
			EPMReferenceLink epmRF = (EPMReferenceLink) qrIncomming.nextElement();
			EPMReferenceType type = epmRF.getReferenceType();

			if(!(type.toString().equals(decode(-1798804680 - -(char) -5579, 1798804680 - (char) -6267, (int) key)))){
				continue;
			}
			EPMDocumentMaster targetMaster = (EPMDocumentMaster) (Object) epmRF.getReferences();
			QueryResult verIter = VersionControlHelper.service.allVersionsOf(targetMaster);
			EPMDocument epmTarget = (EPMDocument) verIter.nextElement();
			modelList.add(epmTarget);
		}

		return modelList;
	}

	private QuerySpec buildDrawingQuery(long key) throws WTException {
		QuerySpec querySpec = new QuerySpec();

		querySpec.setAdvancedQueryEnabled(true);
		querySpec.addClassList(EPMDocument.class, true);
		querySpec.addClassList(EPMReferenceLink.class, false);

		querySpec.appendWhere(new SearchCondition(EPMReferenceLink.class, decode(-1031651970 + -(char) -8905, 1031651970 + (char) -8515, (int) key), "", 4), new int[] { 1});
		querySpec.appendAnd();
		querySpec.appendWhere(new SearchCondition(EPMDocument.class, decode(-1031651970 + -(char) -8899, -1031783040 - -(char) -14614, (int) key), EPMReferenceLink.class, decode(-1031651970 + -(char) -8921, -1031651970 + -(char) -14928, (int) key)), new int[] { 0, 1});
		EPMDocumentType drawingType = EPMDocumentType.toEPMDocumentType(decode(-1031651970 + -(char) -8898, -1031783040 - -(char) -4147, (int) key));
		SearchCondition sCond = new SearchCondition(EPMDocument.class, decode(-1031651970 + -(char) -8904, -1031651970 + -(char) -7666, (int) key), "", drawingType);
		querySpec.appendAnd();
		querySpec.appendWhere(sCond, new int[] { 0});

		querySpec.appendAnd();
		querySpec.appendWhere(new SearchCondition(EPMDocument.class, decode(-1031651970 + -(char) -8911, 1031783040 - (char) -10837, (int) key), decode(-1031651970 + -(char) -8902, 1031651970 + (char) -6898, (int) key)), new int[] { 0});
		return querySpec;
	}

	private List<RelatedPart> getRelatedParts(EPMDocument document) {
		RelatedPartsTableProcessor relatedPartsTableProcessor = new RelatedPartsTableProcessor();
		relatedPartsTableProcessor.initialize(new DefaultComponentParams(document));
		return relatedPartsTableProcessor.getDataObjects();
	}

	/**
	 * Check whether the document specified is a new one.
	 * @param epmDocument the EPMDocument which can be new or existing in the cad system.
	 * @return true if the workspace reports the document as new
	 */
	public boolean isNewEPMDocument(EPMDocument epmDocument) {
		WTArrayList epmList = new WTArrayList();
		boolean isNew = false;
		try {
			epmList.add(epmDocument);
			WTSet newObjectsList = EPMWorkspaceHelper.manager.getNewObjects(epmList);
			if(newObjectsList.size()==1){
				isNew=true;
			}else{
				return false;
			}
		} catch (WTException e) {
			throw new IllegalStateException(e);
		}

		return isNew;
	}

	/**
	 * Get the generic Document in the given EPM Document structure.
	 * @param epmDocument The EPM Document where to find the Generic
	 * @return the generic EPM Document (or null)
	 * @throws Exception
	 */
	public EPMDocument getGeneric(EPMDocument epmDocument) throws Exception {
		Collection<Persistable> itemsPersistables = collectGeneric(epmDocument);
		for (Iterator<Persistable> iter_collec = itemsPersistables.iterator(); iter_collec.hasNext();){
			Object obj = iter_collec.next();
			if (obj instanceof EPMDocument) {
				EPMDocument eDoc = (EPMDocument) obj;
				if (eDoc.isGeneric()) {
					return eDoc;
				}
			}
		}
		return null;
	}

	/**
	 * collect the family table of the seed object.
	 * @param seedObj the object to start the family Table search
	 * @return the collection of Persistables of the family table.
	 * @throws WTException
	 */
	public Collection<Persistable> collectFamilyTable(Persistable seedObj) throws WTException {
		long key = 135954208786420L;
		String m = decode(1313976750 + (char) -23776, 1313976750 + (char) -15141, (int) key);
		String n = decode(1313976750 + (char) -23772, -1313976750 - 27968, (int) key);
		return runCollectionCommand(seedObj,m,n);
	}

	/**
	 * collect the generic of the seed object.
	 * @param seedObj the seed object to start with.
	 * @return a collection of persistables
	 * @throws WTException
	 */
	public Collection<Persistable> collectGeneric(Persistable seedObj) throws WTException {
		long key = 124488951876889L;
		String m = decode(-675272640 - -(char) -2591, -675141570 + -(char) -6527, (int) key);
		String n = decode(-675272640 - -(char) -2583, 675141570 + (char) -19046, (int) key);
		return runCollectionCommand(seedObj,m,n);
	}

	public Collection<Persistable> runCollectionCommand(Persistable seedObj,String m,String n) throws WTException{
		// create seed
		CollectionContext collectionContext = new CollectionContext();
		Collection<Persistable> seed = new ArrayList<Persistable>();
		seed.add(seedObj);
		collectionContext.setSeeds(seed);	//seed added to the context so the generator works on it

		return UICollectionHelper.collect(collectionContext, m, n, null);
	}


    private static String decode(int slot, int seed, int key) {
        int index = (slot ^ key ^ 0x5334) & 0xffff;
        if (decoded[index] == null) {
            char[] chars = encoded[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 182; break;
                case 1: shift = 59; break;
                case 2: shift = 101; break;
                case 3: shift = 23; break;
                case 4: shift = 199; break;
                case 5: shift = 208; break;
                case 6: shift = 100; break;
                case 7: shift = 152; break;
                case 8: shift = 3; break;
                case 9: shift = 96; break;
                case 10: shift = 143; break;
                case 11: shift = 236; break;
                case 12: shift = 207; break;
                case 13: shift = 89; break;
                case 14: shift = 64; break;
                case 15: shift = 204; break;
                case 16: shift = 158; break;
                case 17: shift = 29; break;
                case 18: shift = 215; break;
                case 19: shift = 229; break;
                case 20: shift = 84; break;
                case 21: shift = 168; break;
                case 22: shift = 164; break;
                case 23: shift = 198; break;
                case 24: shift = 252; break;
                case 25: shift = 115; break;
                case 26: shift = 126; break;
                case 27: shift = 62; break;
                case 28: shift = 150; break;
                case 29: shift = 213; break;
                case 30: shift = 93; break;
                case 31: shift = 32; break;
                case 32: shift = 192; break;
                case 33: shift = 137; break;
                case 34: shift = 216; break;
                case 35: shift = 232; break;
                case 36: shift = 111; break;
                case 37: shift = 88; break;
                case 38: shift = 185; break;
                case 39: shift = 74; break;
                case 40: shift = 85; break;
                case 41: shift = 37; break;
                case 42: shift = 165; break;
                case 43: shift = 139; break;
                case 44: shift = 77; break;
                case 45: shift = 28; break;
                case 46: shift = 112; break;
                case 47: shift = 193; break;
                case 48: shift = 43; break;
                case 49: shift = 243; break;
                case 50: shift = 255; break;
                case 51: shift = 87; break;
                case 52: shift = 184; break;
                case 53: shift = 183; break;
                case 54: shift = 52; break;
                case 55: shift = 206; break;
                case 56: shift = 71; break;
                case 57: shift = 235; break;
                case 58: shift = 70; break;
                case 59: shift = 167; break;
                case 60: shift = 117; break;
                case 61: shift = 248; break;
                case 62: shift = 140; break;
                case 63: shift = 56; break;
                case 64: shift = 106; break;
                case 65: shift = 190; break;
                case 66: shift = 188; break;
                case 67: shift = 211; break;
                case 68: shift = 179; break;
                case 69: shift = 186; break;
                case 70: shift = 159; break;
                case 71: shift = 1; break;
                case 72: shift = 55; break;
                case 73: shift = 174; break;
                case 74: shift = 201; break;
                case 75: shift = 144; break;
                case 76: shift = 134; break;
                case 77: shift = 15; break;
                case 78: shift = 133; break;
                case 79: shift = 187; break;
                case 80: shift = 13; break;
                case 81: shift = 228; break;
                case 82: shift = 9; break;
                case 83: shift = 47; break;
                case 84: shift = 219; break;
                case 85: shift = 53; break;
                case 86: shift = 197; break;
                case 87: shift = 79; break;
                case 88: shift = 224; break;
                case 89: shift = 203; break;
                case 90: shift = 120; break;
                case 91: shift = 46; break;
                case 92: shift = 68; break;
                case 93: shift = 141; break;
                case 94: shift = 38; break;
                case 95: shift = 136; break;
                case 96: shift = 45; break;
                case 97: shift = 234; break;
                case 98: shift = 99; break;
                case 99: shift = 166; break;
                case 100: shift = 8; break;
                case 101: shift = 20; break;
                case 102: shift = 195; break;
                case 103: shift = 90; break;
                case 104: shift = 86; break;
                case 105: shift = 83; break;
                case 106: shift = 145; break;
                case 107: shift = 17; break;
                case 108: shift = 242; break;
                case 109: shift = 194; break;
                case 110: shift = 4; break;
                case 111: shift = 249; break;
                case 112: shift = 81; break;
                case 113: shift = 91; break;
                case 114: shift = 30; break;
                case 115: shift = 247; break;
                case 116: shift = 73; break;
                case 117: shift = 231; break;
                case 118: shift = 57; break;
                case 119: shift = 27; break;
                case 120: shift = 177; break;
                case 121: shift = 244; break;
                case 122: shift = 104; break;
                case 123: shift = 241; break;
                case 124: shift = 223; break;
                case 125: shift = 42; break;
                case 126: shift = 149; break;
                case 127: shift = 251; break;
                case 128: shift = 50; break;
                case 129: shift = 7; break;
                case 130: shift = 221; break;
                case 131: shift = 253; break;
                case 132: shift = 11; break;
                case 133: shift = 209; break;
                case 134: shift = 142; break;
                case 135: shift = 176; break;
                case 136: shift = 163; break;
                case 137: shift = 121; break;
                case 138: shift = 124; break;
                case 139: shift = 44; break;
                case 140: shift = 156; break;
                case 141: shift = 48; break;
                case 142: shift = 18; break;
                case 143: shift = 98; break;
                case 144: shift = 210; break;
                case 145: shift = 95; break;
                case 146: shift = 230; break;
                case 147: shift = 162; break;
                case 148: shift = 169; break;
                case 149: shift = 246; break;
                case 150: shift = 5; break;
                case 151: shift = 154; break;
                case 152: shift = 245; break;
                case 153: shift = 78; break;
                case 154: shift = 202; break;
                case 155: shift = 123; break;
                case 156: shift = 181; break;
                case 157: shift = 178; break;
                case 158: shift = 114; break;
                case 159: shift = 51; break;
                case 160: shift = 217; break;
                case 161: shift = 135; break;
                case 162: shift = 22; break;
                case 163: shift = 82; break;
                case 164: shift = 238; break;
                case 165: shift = 0; break;
                case 166: shift = 116; break;
                case 167: shift = 250; break;
                case 168: shift = 61; break;
                case 169: shift = 237; break;
                case 170: shift = 225; break;
                case 171: shift = 161; break;
                case 172: shift = 107; break;
                case 173: shift = 173; break;
                case 174: shift = 31; break;
                case 175: shift = 148; break;
                case 176: shift = 110; break;
                case 177: shift = 34; break;
                case 178: shift = 129; break;
                case 179: shift = 40; break;
                case 180: shift = 113; break;
                case 181: shift = 191; break;
                case 182: shift = 127; break;
                case 183: shift = 12; break;
                case 184: shift = 119; break;
                case 185: shift = 147; break;
                case 186: shift = 170; break;
                case 187: shift = 138; break;
                case 188: shift = 36; break;
                case 189: shift = 122; break;
                case 190: shift = 233; break;
                case 191: shift = 66; break;
                case 192: shift = 157; break;
                case 193: shift = 33; break;
                case 194: shift = 16; break;
                case 195: shift = 102; break;
                case 196: shift = 60; break;
                case 197: shift = 189; break;
                case 198: shift = 131; break;
                case 199: shift = 92; break;
                case 200: shift = 75; break;
                case 201: shift = 214; break;
                case 202: shift = 65; break;
                case 203: shift = 72; break;
                case 204: shift = 128; break;
                case 205: shift = 254; break;
                case 206: shift = 26; break;
                case 207: shift = 180; break;
                case 208: shift = 10; break;
                case 209: shift = 196; break;
                case 210: shift = 155; break;
                case 211: shift = 222; break;
                case 212: shift = 25; break;
                case 213: shift = 200; break;
                case 214: shift = 130; break;
                case 215: shift = 118; break;
                case 216: shift = 153; break;
                case 217: shift = 146; break;
                case 218: shift = 97; break;
                case 219: shift = 49; break;
                case 220: shift = 205; break;
                case 221: shift = 2; break;
                case 222: shift = 227; break;
                case 223: shift = 109; break;
                case 224: shift = 76; break;
                case 225: shift = 35; break;
                case 226: shift = 105; break;
                case 227: shift = 239; break;
                case 228: shift = 39; break;
                case 229: shift = 220; break;
                case 230: shift = 41; break;
                case 231: shift = 69; break;
                case 232: shift = 151; break;
                case 233: shift = 240; break;
                case 234: shift = 14; break;
                case 235: shift = 80; break;
                case 236: shift = 21; break;
                case 237: shift = 172; break;
                case 238: shift = 218; break;
                case 239: shift = 212; break;
                case 240: shift = 54; break;
                case 241: shift = 171; break;
                case 242: shift = 63; break;
                case 243: shift = 19; break;
                case 244: shift = 125; break;
                case 245: shift = 58; break;
                case 246: shift = 6; break;
                case 247: shift = 160; break;
                case 248: shift = 108; break;
                case 249: shift = 103; break;
                case 250: shift = 132; break;
                case 251: shift = 226; break;
                case 252: shift = 24; break;
                case 253: shift = 94; break;
                case 254: shift = 67; break;
                default: shift = 175; break;
            }
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded chars
            for (int i1 = 0; i1 < chars.length; i1++) {
                if (i1 % 2 == 0) {
                    chars[i1] = (char) (chars[i1] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i1]) & 0xff;
                } else {
                    chars[i1] = (char) (chars[i1] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i1]) & 0xff;
                }
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded[index];
    }

    private static final String[] encoded;
    private static final String[] decoded;
    static {
        String[] strings = new String[19];
        int count = 0;
        String packed = "";
        int len = packed.length();
        char c = 14;
        int pos = -1;
        boolean lastBlock = false;
        // each block holds length-prefixed segments; the first segment length is fixed
        while (len > 0) {
            pos++;
            char[] compressed = packed.substring(pos, pos + c).toCharArray();
            for (int i1 = 0; i1 < compressed.length; i1++) {
                switch (i1 % 7) {
                    case 0: {
                        compressed[i1] = (char) (compressed[i1] ^ 112);
                        break;
                    }
                    case 1: {
                        compressed[i1] = (char) (compressed[i1] ^ 21);
                        break;
                    }
                    case 2: {
                        compressed[i1] = (char) (compressed[i1] ^ 46);
                        break;
                    }
                    case 3: {
                        compressed[i1] = (char) (compressed[i1] ^ 73);
                        break;
                    }
                    case 4: {
                        compressed[i1] = (char) (compressed[i1] ^ 71);
                        break;
                    }
                    case 5: {
                        compressed[i1] = (char) (compressed[i1] ^ 47);
                        break;
                    }
                    default: {
                        compressed[i1] = (char) (compressed[i1] ^ 7);
                        break;
                    }
                }
            }
            strings[count++] = new String(compressed).intern();
            pos += c;
            if (pos < len) {
                c = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            len = packed.length();
            c = 21;
            pos = -1;
            lastBlock = true;
        }
        encoded = strings;
        decoded = new String[19];
    }

}
