/*
 * Finds the objects at one end of persisted links of a caller-chosen link class that point at a
 * given part, document or master, optionally narrowed to one soft type. Each public lookup calls
 * queryLinks, which builds a QuerySpec on the link class with one id condition per supplied end
 * and an optional type condition, runs it through PersistenceHelper.manager.find and turns the
 * result into a list. The matching collect method then reads one role of each link through
 * getRoleObject. collectParts and collectDocuments replace a master with the result of getLatest,
 * while collectMasters keeps only instances of the requested master class. Role keys, attribute
 * paths and the service selector are strings that decode produces from the static encoded and
 * cache arrays. The static queryCount field and TempAccess.visitCount are each incremented only
 * when the other is non-zero, in queryLinks and addLinkedObjectCondition.
 */
package com.galrevik.wex.wt.framework.commons.links;

import com.ptc.core.meta.common.IdentifierFactory;
import com.ptc.core.meta.common.TypeIdentifier;
import com.galrevik.wex.wt.framework.commons.persist.WexQueryHelper;
import com.galrevik.wex.wt.framework.commons.temp.TempAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import wt.configurablelink.ConfigurableRevisionLink;
import wt.doc.WTDocument;
import wt.doc.WTDocumentMaster;
import wt.fc.BinaryLink;
import wt.fc.Persistable;
import wt.fc.PersistenceHelper;
import wt.part.WTPart;
import wt.part.WTPartMaster;
import wt.query.QueryException;
import wt.query.QuerySpec;
import wt.query.SearchCondition;
import wt.services.applicationcontext.implementation.DefaultServiceProvider;
import wt.type.ClientTypedUtility;
import wt.type.TypeDefinitionReference;
import wt.util.WTException;
import wt.vc.Mastered;
import wt.vc.VersionControlHelper;
import wt.vc.Versioned;

/**
 * Utilitários de consulta de objetos associados via ConfigLink.
 */
@SuppressWarnings("rawtypes")
public class WexConfigLinkService {

	/**
	 * Retorna as peças (PARTs) do lado A dos links ligados ao master da peça indicada.
	 */
	public Collection<WTPart> getRoleAParts(WTPart object, Class linkClass, String nomeSoftType) throws Exception {
		// The part's master, not the part itself, is passed as toObject, so the id condition is
		// built from the master and added on the second path prefix of queryLinks.
		Collection<BinaryLink> queryLinks = queryLinks(null, object.getMaster(), linkClass, nomeSoftType);
		// The decoded role key picks which end of each link collectParts reads. An end that is
		// neither a WTPart nor a WTPartMaster is dropped, and so is every link when the key is one
		// getRoleObject does not recognise.
		return collectParts(queryLinks, decode(-499638840 - -27822, 499638840 - (char) -31667, (int) 114555867316825L));
	}

	/**
	 * Retorna as peças (PARTMASTERs) do lado A dos links ligados ao master indicado.
	 */
	public Collection<WTPartMaster> getRoleAPartMasters(WTPartMaster object, Class linkClass, String nomeSoftType) throws Exception {
		// The master goes straight into the second-end condition. No first-end condition is added,
		// and when nomeSoftType is null no type condition is added either, so every link of
		// linkClass that points at this master is fetched.
		Collection<BinaryLink> queryLinks = queryLinks(null, object, linkClass, nomeSoftType);
		// collectPartMasters keeps only role objects assignable to WTPartMaster; a WTPart found on
		// that end is skipped rather than mapped to its master.
		return collectPartMasters(queryLinks, decode(-499376700 - 6240, 499376700 - 3907, (int) 7679900896587L));
	}
	
	/**
	 * Retorna os documentos do lado A dos links ligados ao master do WTPart indicado.
	 */
	public Collection<WTDocument> getRoleADocuments(WTPart object, Class linkClass, String nomeSoftType) throws Exception {
		// Same query shape as getRoleAParts: the part's master is the only object filter, passed
		// as toObject.
		Collection<BinaryLink> queryLinks = queryLinks(null, object.getMaster(), linkClass, nomeSoftType);
		// Document masters found on the chosen end are replaced by the result of getLatest. Two
		// links to the same master therefore add that version twice, because the ArrayList does
		// not remove duplicates.
		return collectDocuments(queryLinks, decode(841862610 - 22876, -841862610 - -29117, (int) 5462356573273L));
	}

	/**
	 * Retorna os documentos do lado B dos links ligados ao documento indicado.
	 */
	public Collection<WTDocument> getRoleBDocuments(WTDocument object, Class linkClass, String nomeSoftType) throws Exception {		
		// Here the document itself, not its master, is the first-end filter, so objectId chooses
		// between its object id and, for ConfigurableRevisionLink classes, its branch identifier.
		Collection<BinaryLink> queryLinks = queryLinks(object, null, linkClass, nomeSoftType);
		// The role key used here comes from a different encoded slot than the one in the WTPart
		// overload, so a different end of each link may be read.
		return collectDocuments(queryLinks, decode(815648610 - 7563, -815648610 - -1570, (int) 122994162825725L));
	}
	
	/**
	 * Retorna os documentos do lado A dos links ligados ao master indicado.
	 */
	public Collection<WTDocument> getRoleADocuments(Mastered object, Class linkClass, String nomeSoftType) throws Exception {
		// Accepts any Mastered object. The collect step still keeps only WTDocument or
		// WTDocumentMaster role objects, so links whose chosen end is something else add nothing.
		Collection<BinaryLink> queryLinks = queryLinks(null, object, linkClass, nomeSoftType);
		// Masters on the chosen end are turned into a version through getLatest, one service call
		// per such link.
		return collectDocuments(queryLinks, decode(2098168560 + (char) -10509, -2098168560 + -(char) -9240, (int) 48483787575759L));
	}

	/**
	 * Retorna os masters de documentos do lado A dos links ligados ao documento indicado.
	 */
	public Collection<WTDocumentMaster> getRoleADocumentMasters(WTDocument object, Class linkClass, String nomeSoftType) throws Exception {
		// The WTDocument itself is the second-end filter here, unlike the WTPart overload of
		// getRoleADocuments, which passes the master.
		Collection<BinaryLink> queryLinks = queryLinks(null, object, linkClass, nomeSoftType);
		// Only WTDocumentMaster instances on the chosen end are kept; a WTDocument found there is
		// not converted to its master.
		return collectDocumentMasters(queryLinks, decode(-1112915370 - -(char) -11837, 1112915370 - (char) -1498, (int) 65589558434870L));
	}
	
	/**
	 * Retorna os masters de documentos do lado A dos links ligados ao master indicado.
	 */
	public Collection<WTDocumentMaster> getRoleADocumentMasters(WTDocumentMaster object, Class linkClass, String nomeSoftType) throws Exception {
		// The master is used directly as toObject; objectId gives its persistent object id unless
		// it is Versioned and linkClass is a ConfigurableRevisionLink type.
		Collection<BinaryLink> queryLinks = queryLinks(null, object, linkClass, nomeSoftType);
		// Result elements are the masters exactly as stored on the links; no version lookup is
		// made.
		return collectDocumentMasters(queryLinks, decode(2124906840 - 30630, -2124906840 - -24455, (int) 98258136908189L));
	}

	/**
	 * Retorna os masters de documentos do lado B dos links ligados ao documento indicado.
	 */
	public Collection<WTDocumentMaster> getRoleBDocumentMasters(WTDocument object, Class linkClass, String nomeSoftType) throws Exception {
		// The document is the first-end filter, the mirror image of the WTDocument overload of
		// getRoleADocumentMasters, which passes it as toObject.
		Collection<BinaryLink> queryLinks = queryLinks(object, null, linkClass, nomeSoftType);
		// collectMasters filters by WTDocumentMaster.class, so only document masters on the
		// decoded end are returned.
		return collectDocumentMasters(queryLinks, decode(88079040 - 30413, -88079040 - 92, (int) 61048577084377L));
	}
	
	/**
	 * Retorna os masters de documentos do lado B dos links ligados ao master indicado.
	 */
	public Collection<WTDocumentMaster> getRoleBDocumentMasters(WTDocumentMaster object, Class linkClass, String nomeSoftType) throws Exception {		
		// Master given as fromObject, so only the first path prefix gets an id condition.
		Collection<BinaryLink> queryLinks = queryLinks(object, null, linkClass, nomeSoftType);
		// Returns the raw Collection from collectMasters under the generic WTDocumentMaster type
		// without a checked conversion.
		return collectDocumentMasters(queryLinks, decode(-1580048850 - -21731, 1580048850 - 28108, (int) 117971446758203L));
	}
	
	
	/**
	 * Retorna as peças (PARTs) do lado B dos links ligados ao master da peça indicada.
	 */
	public Collection<WTPart> getRoleBParts(WTPart object, Class linkClass, String nomeSoftType) throws Exception {
		// The master is passed as fromObject, the reverse of getRoleAParts, which passes it as
		// toObject.
		Collection<BinaryLink> queryLinks = queryLinks(object.getMaster(), null, linkClass, nomeSoftType);
		// Masters on the decoded end are expanded to a WTPart through getLatest; WTPart objects
		// are added as they are.
		return collectParts(queryLinks, decode(-1745590260 - -(char) -17402, 1745590260 - (char) -2833, (int) 46928558222392L));
	}
	
	/**
	 * Retorna as PARTs do lado B dos links ligados ao master do documento indicado.
	 */
	public Collection<WTPart> getRoleBParts(WTDocument object, Class linkClass, String nomeSoftType) throws Exception {
		// The document's master is the filter, yet collectParts keeps only parts or part masters,
		// so links whose chosen end is a document are dropped.
		Collection<BinaryLink> queryLinks = queryLinks(object.getMaster(), null, linkClass, nomeSoftType);
		// The role key is decoded with its own argument triple, so it is resolved from its own
		// encoded slot and cached there.
		return collectParts(queryLinks, decode(74054550 - 25749, -74054550 - -19377, (int) 111617536057132L));
	}

	
	/**
	 * Utilizado para processar o resultado da query dos Links.
	 * Masters são substituídos pela última versão.
	 * 
	 * @param links:
	 *            query dos links
	 * @return Collection<WTPart>
	 * @throws WTException
	 */
	@SuppressWarnings({ "unchecked" })
	private Collection collectParts(Collection links, String linkRole) throws WTException {
		// A new list is built on each call; it keeps the order in which the link query returned
		// the links and may hold duplicates.
		Collection<WTPart> arrayParts = new ArrayList<WTPart>();
		
		Iterator<BinaryLink> linkIterator = links.iterator();
        for (; linkIterator.hasNext();)
		{
        	// getRoleObject returns null for an unrecognised role key, and null fails both
        	// instanceof tests below, so such a link contributes nothing.
        	Persistable roleObject = getRoleObject(linkIterator.next(), linkRole);

        	if (roleObject instanceof WTPart) {
				arrayParts.add((WTPart) roleObject);
		        
			} else if (roleObject instanceof WTPartMaster) {
                WTPartMaster masterPart = ((WTPartMaster) roleObject);
                // The cast throws ClassCastException if getLatest returns a Versioned object that
                // is not a WTPart, which aborts the whole collection.
                WTPart latestPart = (WTPart) WexConfigLinkService.getLatest(masterPart);
				arrayParts.add(latestPart);
			}

		}

		// Role objects of any other type are ignored without an error.
		return arrayParts;
	}
 
	/**
	 * Coleta os documentos a partir da query dos links (BinaryLink).
	 * Masters são substituídos pela última versão.
	 * 
	 * @param links: query result for links.
	 * @return documentos ligados aos links
	 * @exception WTException
	 */
	@SuppressWarnings("unchecked")
	private Collection collectDocuments(Collection links, String linkRole) throws WTException {
		// Raw input collection; its elements are assumed to be BinaryLink instances, and the
		// iterator cast fails at run time otherwise.
		Collection<WTDocument> arrayDocument = new ArrayList<WTDocument>();

			Iterator<BinaryLink> linkIterator = links.iterator();
			for (; linkIterator.hasNext();) {

				// Same role-key rule as collectParts: an unknown key yields null and the link is
				// skipped by both type tests.
				Persistable roleObject = getRoleObject(linkIterator.next(), linkRole);

					if (roleObject instanceof WTDocument) {
						arrayDocument.add((WTDocument) roleObject);

					} else if (roleObject instanceof WTDocumentMaster) {
						WTDocumentMaster documentMaster = ((WTDocumentMaster) roleObject);
						// The cast throws ClassCastException if the latest version of the master
						// is not a WTDocument.
						WTDocument latestDocument = (WTDocument) WexConfigLinkService.getLatest(documentMaster);
						arrayDocument.add(latestDocument);
					}
		}

			// Returns documents in link order. A WTDocument on a link and the latest version of a
			// master can both be added, even when they are the same document.
			return arrayDocument;
	}

	/**
	 * Wrapper that fixes the master class to WTDocumentMaster for the document-master lookups.
	 */
	private Collection collectDocumentMasters(Collection links, String linkRole) throws WTException {
		return collectMasters(links, linkRole, WTDocumentMaster.class);
	}

	/**
	 * Wrapper that fixes the master class to WTPartMaster for getRoleAPartMasters.
	 */
	private Collection collectPartMasters(Collection links, String linkRole) throws Exception {
		return collectMasters(links, linkRole, WTPartMaster.class);
	}

	/**
	 * Coleta os objetos do papel indicado que são da classe de master informada.
	 */
	@SuppressWarnings("unchecked")
	private Collection collectMasters(Collection links, String linkRole, Class masterClass) {
		// Unlike collectParts and collectDocuments, this path makes no version lookup, so it costs
		// no extra service call per link.
		Collection<Mastered> arrayMasters = new ArrayList<Mastered>();

		Iterator<BinaryLink> linkIterator = links.iterator();
		for (; linkIterator.hasNext();) {
			Persistable roleObject = getRoleObject(linkIterator.next(), linkRole);
			// Skips links whose role key was not recognised; without this check,
			// roleObject.getClass() would throw NullPointerException.
			if (roleObject == null) {
				continue;
			}
			// isAssignableFrom also accepts subclasses of masterClass, so role objects of a
			// derived master class still match.
			if (masterClass.isAssignableFrom(roleObject.getClass())) {
				// The cast through masterClass cannot fail after the assignability test; the
				// second cast to Mastered assumes masterClass is a Mastered type, as both wrappers
				// pass.
				arrayMasters.add((Mastered) masterClass.cast(roleObject));
			}
		}

		return arrayMasters;
	}
	
	
	/**
	 * Retorna o objeto do papel indicado do link (lado A ou lado B),
	 * ou null se o papel não for reconhecido.
	 * 
	 * @param binaryLink
	 * @param linkRole
	 * @return o objeto persistido
	 */
	protected Persistable getRoleObject(BinaryLink binaryLink, String linkRole) {	
		// Stays null unless linkRole equals one of the two decoded keys, which lets the callers
		// treat an unknown key as "nothing found".
		Persistable roleObject = null;
			
		// The two keys use different indexKey values with the same methodKey, so they come from
		// different encoded slots. equals is called on linkRole, so a null linkRole throws
		// NullPointerException.
		if (linkRole.equals(decode(-282324780 - 1654, 282324780 - 4457, (int) 133771333714545L))) {
			roleObject = binaryLink.getRoleAObject();
			
		}
		else if (linkRole.equals(decode(-282324780 - 1657, 282324780 - 25056, (int) 133771333714545L))) {
			// The first matching key wins; if both keys were ever equal, the second branch could
			// never be reached.
			roleObject = binaryLink.getRoleBObject();			
		}
		
		return roleObject;
	}
	
	
	/**
	 * Method that retrieves the latest version of a mastered object
	 * 
	 * @param mastered
	 * @return
	 * @throws WTException
	 */
	public static Versioned getLatest(Mastered mastered) throws WTException {
		// Returns the first element of the result of allVersionsOf; which version that is depends
		// on the order in which the version control service lists them.
		return (Versioned) VersionControlHelper.service.allVersionsOf(mastered).nextElement();
	}


	
	/**
	 * Consulta os links da classe indicada, filtrando pelos objetos informados
	 * e, quando informado, pelo tipo.
	 */
	public Collection<BinaryLink> queryLinks(Persistable fromObject, Persistable toObject, Class linkClass, String nomeSoftType)
			throws Exception {
		 
		// The QuerySpec targets linkClass alone, which is why appendCondition always refers to
		// from-clause index 0.
		QuerySpec whereClause = new QuerySpec(linkClass);
		// When both ends and nomeSoftType are null, no condition is appended and every link of
		// linkClass is returned.
		if (fromObject != null) {
			addLinkedObjectCondition(whereClause, linkClass,
					decode(-784191810 + -(char) -674, 784322880 - (char) -4097, (int) 108676341758277L), fromObject);
		}
		// Both ends may be given together; the two id conditions are then joined with AND by
		// appendCondition.
		if (toObject != null) {
			addLinkedObjectCondition(whereClause, linkClass,
					decode(-784191810 + -(char) -686, 784191810 + (char) -13633, (int) 108676341758277L), toObject);
		}
		
		// The type filter compares a decoded attribute of the link with the id of the
		// TypeDefinitionReference resolved from nomeSoftType. A name the factory cannot resolve
		// fails inside getTypeDefinitionReference before the query runs.
		if (nomeSoftType != null) {			
			TypeDefinitionReference ref = getTypeDefinitionReference(nomeSoftType);
 
			SearchCondition condition = new SearchCondition(
				linkClass,
				decode(-784191810 + -(char) -685, -784191810 + -(char) -9209, (int) 108676341758277L),
				"",
				ref.getKey().getId());
			
			// Appended after any id conditions, so it is ANDed with them.
			appendCondition(whereClause, condition);
		}
 
		// find runs the query, and WexQueryHelper converts its QueryResult into a List that is
		// returned, unchecked, as Collection<BinaryLink>.
		List links = WexQueryHelper
				.getListFromQueryResult(PersistenceHelper.manager.find(whereClause));

		// queryCount is incremented only while TempAccess.visitCount is non-zero, and
		// addLinkedObjectCondition increments visitCount only while queryCount is non-zero, so
		// while both are zero neither changes here.
		if (TempAccess.visitCount != 0) {
			queryCount++;
		}
		
		return links;
	}

	/**
	 * Adiciona a condição de id do objeto ligado ao caminho indicado.
	 * 
	 * @throws QueryException
	 */
	public void addLinkedObjectCondition(QuerySpec whereClause, Class linkClass, String fromPathString, Persistable fromObject) throws QueryException {
		// The key and the id both depend on whether linkClass is a ConfigurableRevisionLink type.
		// The id additionally needs a Versioned object, so a master on such a link is matched by
		// its object id under the alternate key.
		String linkedObjectIdKey = getObjectIdKey(linkClass);
		
		long linkedObjectId = objectId(fromObject, linkClass);

		// The attribute path is fromPathString followed by the key, so the caller's decoded prefix
		// chooses the link end and the key chooses the id column.
		SearchCondition condition = new SearchCondition(
				linkClass,
				fromPathString + linkedObjectIdKey,
				"",
				linkedObjectId);
		
		// Appended with AND when an earlier condition exists, so calling this twice narrows the
		// query to links that match both ends.
		appendCondition(whereClause, condition);

		// Increments the counter shared with TempAccess only after queryCount has left zero; see
		// queryLinks for the reverse increment.
		if (queryCount != 0) {
			TempAccess.visitCount++;
		}
	}

	/**
	 * Retorna a chave do id do objeto ligado, que depende da classe do link.
	 */
	public String getObjectIdKey(Class linkClass) {
		// Default key, used for every link class that is not a ConfigurableRevisionLink type.
		String linkedObjectIdKey = decode(-1900383930 - 22570, 1900383930 + 11478, (int) 62291811094836L);

		// isAssignableFrom also covers subclasses of ConfigurableRevisionLink, so they get the
		// alternate key as well.
		if (ConfigurableRevisionLink.class.isAssignableFrom(linkClass)) {
			linkedObjectIdKey = decode(-1900383930 - 22567, -1900383930 - 2629, (int) 62291811094836L);
		}
		return linkedObjectIdKey;
	}

	/**
	 * @param dataTypeName
	 * @return
	 * @throws Exception
	 */
	public static TypeDefinitionReference getTypeDefinitionReference(String dataTypeName) throws Exception {
		// The IdentifierFactory is obtained through DefaultServiceProvider with a decoded selector
		// string; the result is cast without a check.
		IdentifierFactory idFactory = (IdentifierFactory) DefaultServiceProvider.getService(IdentifierFactory.class,
				decode(537780210 + (char) -30451, 537780210 + 17604, (int) 118351580995803L));
		// The cast throws ClassCastException if the factory returns an identifier that is not a
		// TypeIdentifier for the given name.
		TypeIdentifier identifier = (TypeIdentifier) idFactory.get(dataTypeName);
		String internalTypeName = identifier.getTypename();

		// The internal type name, not the display name passed in, is what ClientTypedUtility
		// resolves to the reference whose key id queryLinks compares.
		return ClientTypedUtility.getTypeDefinitionReference(internalTypeName);
	}

	/**
	 * Adiciona a condição à query, unindo com AND se já houver condições.
	 */
	private void appendCondition(QuerySpec whereClause, SearchCondition condition) throws QueryException{
		// The first condition needs no AND; each later one is preceded by appendAnd, so every
		// filter must hold.
		if (whereClause.getConditionCount() > 0) {
			whereClause.appendAnd();
		}

		// The index array points the condition at the only class in the from clause, the link
		// class set up in queryLinks.
		whereClause.appendWhere(condition, new int[] { 0 });
	}

	
	/**
	 * Retorna o id do objeto ou, para objetos versionados em links de revisão
	 * configurável, o id do branch.
	 * 
	 * @param persistable
	 * @param linkClass
	 * @return long
	 */
	private long objectId(Persistable persistable, Class linkClass) {
		// Default: the persistent object id of the given object, read from its persist info.
		long id = persistable.getPersistInfo().getObjectIdentifier().getId();
		
		// Both tests must hold. A Versioned object on an ordinary link keeps its object id, and a
		// non-versioned object on a ConfigurableRevisionLink also keeps it.
		if (persistable instanceof Versioned && ConfigurableRevisionLink.class
				.isAssignableFrom(linkClass)) {
			// The branch identifier is shared by the iterations of one version branch, so a link
			// filtered this way matches that branch rather than a single iteration.
			id = ((Versioned) persistable).getBranchIdentifier();
		}
		
		return id;
	}
	
	
	/**
	 * Public mutable static counter, paired with TempAccess.visitCount through the increments in
	 * queryLinks and addLinkedObjectCondition; nothing in this class resets it.
	 */
	public static int queryCount;
	/**
	 * Filled once by the static initializer; decode reads the slot selected by its index and
	 * transforms it.
	 */
	private static final String[] encoded;
	/**
	 * Per-slot store of decoded strings, the same length as encoded, filled lazily by decode.
	 */
	private static final String[] cache;

	
	
	static {
        // Room for at most ten strings; producing more would throw ArrayIndexOutOfBoundsException.
        String[] strings = new String[10];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Only the first segment length is fixed; each later length is read from the character
        // that follows the previous segment.
        int segmentLength = 11;
        // Starts at -1 because the loop increments it first; on later passes that increment skips
        // the length character.
        int position = -1;
        boolean lastBlock = false;
        // Reads segments until the data is used up, then may switch once to the second block
        // below.
        while (dataLength > 0) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            // A do-while transforms at least one character, so each segment is assumed to be
            // non-empty.
            do {
                int mask;
                // The mask repeats every seven characters, chosen by index % 7, so positions 0 and
                // 7 use the same mask.
                switch (index % 7) {
                    case 0: {
                        mask = 107;
                        break;
                    }
                    case 1: {
                        mask = 68;
                        break;
                    }
                    case 2: {
                        mask = 68;
                        break;
                    }
                    case 3: {
                        mask = 110;
                        break;
                    }
                    case 4: {
                        mask = 57;
                        break;
                    }
                    case 5: {
                        mask = 125;
                        break;
                    }
                    default: {
                        mask = 35;
                    }
                }
                // XOR with the mask; the same operation applied twice gives back the input.
                chars[index] = (char) (chars[index] ^ mask);
                index++;
            } while (index < chars.length);
            // Interned, so equal results share one String instance; count advances one slot per
            // segment.
            strings[count++] = new String(chars).intern();
            // After this step position points at the length character of the next segment, if
            // there is one.
            position += segmentLength;
            if (position < dataLength) {
                // The length character's numeric value becomes the next segment length.
                segmentLength = data.charAt(position);
                continue;
            }
            // The flag stops the loop when the second block is used up, so at most two blocks are
            // read.
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            // The second block starts with a fixed first segment length of 7 and uses the same
            // length-prefix scheme afterwards.
            segmentLength = 7;
            position = -1;
            lastBlock = true;
		}
		// Published only after both blocks are processed; decode depends on this array being set.
		encoded = strings;
        // Starts empty; slot i is filled by the first decode call that resolves to index i.
        cache = new String[10];
	}

    /**
     * Maps three ints to one of the stored strings and, on the first request for a slot, turns
     * that encoded entry into its plain form and caches it. indexKey and methodKey choose the
     * slot, while cipherKey and methodKey together with the first character of the entry set the
     * two byte keys. Every caller passes constant expressions, so each call site always gets the
     * same string.
     */
    private static String decode(int indexKey, int cipherKey, int methodKey) {
        // Only the low 16 bits are kept, and the result must lie in 0..9 to index encoded and
        // cache; any other value throws ArrayIndexOutOfBoundsException.
        int index = (indexKey ^ methodKey ^ 0xffffc82c) & 0xffff;
        // Only the first call for a slot transforms it; later calls skip straight to the cached
        // return.
        if (cache[index] == null) {
        // Works on a copy of the characters, so the entry in encoded stays unchanged.
        char[] chars = encoded[index].toCharArray();
        int offset;
        // The low byte of the first encoded character selects an offset from a fixed table of 256
        // entries; the value 255 falls through to the default branch.
        switch (chars[0] & 0xff) {
            case 0: {
                offset = 173;
                break;
            }
            case 1: {
                offset = 58;
                break;
            }
            case 2: {
                offset = 221;
                break;
            }
            case 3: {
                offset = 239;
                break;
            }
            case 4: {
                offset = 224;
                break;
            }
            case 5: {
                offset = 116;
                break;
            }
            case 6: {
                offset = 6;
                break;
            }
            case 7: {
                offset = 14;
                break;
            }
            case 8: {
                offset = 24;
                break;
            }
            case 9: {
                offset = 245;
                break;
            }
            case 10: {
                offset = 185;
                break;
            }
            case 11: {
                offset = 144;
                break;
            }
            case 12: {
                offset = 126;
                break;
            }
            case 13: {
                offset = 192;
                break;
            }
            case 14: {
                offset = 234;
                break;
            }
            case 15: {
                offset = 222;
                break;
            }
            case 16: {
                offset = 20;
                break;
            }
            case 17: {
                offset = 135;
                break;
            }
            case 18: {
                offset = 96;
                break;
            }
            case 19: {
                offset = 39;
                break;
            }
            case 20: {
                offset = 214;
                break;
            }
            case 21: {
                offset = 225;
                break;
            }
            case 22: {
                offset = 34;
                break;
            }
            case 23: {
                offset = 102;
                break;
            }
            case 24: {
                offset = 25;
                break;
            }
            case 25: {
                offset = 218;
                break;
            }
            case 26: {
                offset = 244;
                break;
            }
            case 27: {
                offset = 93;
                break;
            }
            case 28: {
                offset = 37;
                break;
            }
            case 29: {
                offset = 249;
                break;
            }
            case 30: {
                offset = 168;
                break;
            }
            case 31: {
                offset = 33;
                break;
            }
            case 32: {
                offset = 40;
                break;
            }
            case 33: {
                offset = 207;
                break;
            }
            case 34: {
                offset = 74;
                break;
            }
            case 35: {
                offset = 127;
                break;
            }
            case 36: {
                offset = 1;
                break;
            }
            case 37: {
                offset = 215;
                break;
            }
            case 38: {
                offset = 77;
                break;
            }
            case 39: {
                offset = 69;
                break;
            }
            case 40: {
                offset = 125;
                break;
            }
            case 41: {
                offset = 140;
                break;
            }
            case 42: {
                offset = 85;
                break;
            }
            case 43: {
                offset = 53;
                break;
            }
            case 44: {
                offset = 198;
                break;
            }
            case 45: {
                offset = 229;
                break;
            }
            case 46: {
                offset = 243;
                break;
            }
            case 47: {
                offset = 238;
                break;
            }
            case 48: {
                offset = 240;
                break;
            }
            case 49: {
                offset = 230;
                break;
            }
            case 50: {
                offset = 80;
                break;
            }
            case 51: {
                offset = 213;
                break;
            }
            case 52: {
                offset = 21;
                break;
            }
            case 53: {
                offset = 13;
                break;
            }
            case 54: {
                offset = 205;
                break;
            }
            case 55: {
                offset = 247;
                break;
            }
            case 56: {
                offset = 75;
                break;
            }
            case 57: {
                offset = 180;
                break;
            }
            case 58: {
                offset = 167;
                break;
            }
            case 59: {
                offset = 186;
                break;
            }
            case 60: {
                offset = 71;
                break;
            }
            case 61: {
                offset = 128;
                break;
            }
            case 62: {
                offset = 26;
                break;
            }
            case 63: {
                offset = 227;
                break;
            }
            case 64: {
                offset = 28;
                break;
            }
            case 65: {
                offset = 182;
                break;
            }
            case 66: {
                offset = 203;
                break;
            }
            case 67: {
                offset = 231;
                break;
            }
            case 68: {
                offset = 17;
                break;
            }
            case 69: {
                offset = 201;
                break;
            }
            case 70: {
                offset = 41;
                break;
            }
            case 71: {
                offset = 119;
                break;
            }
            case 72: {
                offset = 8;
                break;
            }
            case 73: {
                offset = 235;
                break;
            }
            case 74: {
                offset = 9;
                break;
            }
            case 75: {
                offset = 241;
                break;
            }
            case 76: {
                offset = 109;
                break;
            }
            case 77: {
                offset = 68;
                break;
            }
            case 78: {
                offset = 200;
                break;
            }
            case 79: {
                offset = 169;
                break;
            }
            case 80: {
                offset = 250;
                break;
            }
            case 81: {
                offset = 204;
                break;
            }
            case 82: {
                offset = 118;
                break;
            }
            case 83: {
                offset = 72;
                break;
            }
            case 84: {
                offset = 56;
                break;
            }
            case 85: {
                offset = 113;
                break;
            }
            case 86: {
                offset = 3;
                break;
            }
            case 87: {
                offset = 111;
                break;
            }
            case 88: {
                offset = 143;
                break;
            }
            case 89: {
                offset = 44;
                break;
            }
            case 90: {
                offset = 208;
                break;
            }
            case 91: {
                offset = 108;
                break;
            }
            case 92: {
                offset = 15;
                break;
            }
            case 93: {
                offset = 22;
                break;
            }
            case 94: {
                offset = 57;
                break;
            }
            case 95: {
                offset = 16;
                break;
            }
            case 96: {
                offset = 160;
                break;
            }
            case 97: {
                offset = 147;
                break;
            }
            case 98: {
                offset = 255;
                break;
            }
            case 99: {
                offset = 150;
                break;
            }
            case 100: {
                offset = 216;
                break;
            }
            case 101: {
                offset = 164;
                break;
            }
            case 102: {
                offset = 145;
                break;
            }
            case 103: {
                offset = 83;
                break;
            }
            case 104: {
                offset = 155;
                break;
            }
            case 105: {
                offset = 220;
                break;
            }
            case 106: {
                offset = 233;
                break;
            }
            case 107: {
                offset = 174;
                break;
            }
            case 108: {
                offset = 251;
                break;
            }
            case 109: {
                offset = 42;
                break;
            }
            case 110: {
                offset = 158;
                break;
            }
            case 111: {
                offset = 237;
                break;
            }
            case 112: {
                offset = 60;
                break;
            }
            case 113: {
                offset = 187;
                break;
            }
            case 114: {
                offset = 166;
                break;
            }
            case 115: {
                offset = 35;
                break;
            }
            case 116: {
                offset = 223;
                break;
            }
            case 117: {
                offset = 194;
                break;
            }
            case 118: {
                offset = 43;
                break;
            }
            case 119: {
                offset = 210;
                break;
            }
            case 120: {
                offset = 29;
                break;
            }
            case 121: {
                offset = 136;
                break;
            }
            case 122: {
                offset = 165;
                break;
            }
            case 123: {
                offset = 163;
                break;
            }
            case 124: {
                offset = 86;
                break;
            }
            case 125: {
                offset = 206;
                break;
            }
            case 126: {
                offset = 124;
                break;
            }
            case 127: {
                offset = 138;
                break;
            }
            case 128: {
                offset = 23;
                break;
            }
            case 129: {
                offset = 2;
                break;
            }
            case 130: {
                offset = 115;
                break;
            }
            case 131: {
                offset = 84;
                break;
            }
            case 132: {
                offset = 19;
                break;
            }
            case 133: {
                offset = 46;
                break;
            }
            case 134: {
                offset = 79;
                break;
            }
            case 135: {
                offset = 82;
                break;
            }
            case 136: {
                offset = 129;
                break;
            }
            case 137: {
                offset = 91;
                break;
            }
            case 138: {
                offset = 134;
                break;
            }
            case 139: {
                offset = 217;
                break;
            }
            case 140: {
                offset = 97;
                break;
            }
            case 141: {
                offset = 65;
                break;
            }
            case 142: {
                offset = 99;
                break;
            }
            case 143: {
                offset = 123;
                break;
            }
            case 144: {
                offset = 7;
                break;
            }
            case 145: {
                offset = 236;
                break;
            }
            case 146: {
                offset = 50;
                break;
            }
            case 147: {
                offset = 117;
                break;
            }
            case 148: {
                offset = 100;
                break;
            }
            case 149: {
                offset = 253;
                break;
            }
            case 150: {
                offset = 232;
                break;
            }
            case 151: {
                offset = 246;
                break;
            }
            case 152: {
                offset = 32;
                break;
            }
            case 153: {
                offset = 66;
                break;
            }
            case 154: {
                offset = 62;
                break;
            }
            case 155: {
                offset = 104;
                break;
            }
            case 156: {
                offset = 101;
                break;
            }
            case 157: {
                offset = 142;
                break;
            }
            case 158: {
                offset = 103;
                break;
            }
            case 159: {
                offset = 52;
                break;
            }
            case 160: {
                offset = 184;
                break;
            }
            case 161: {
                offset = 219;
                break;
            }
            case 162: {
                offset = 5;
                break;
            }
            case 163: {
                offset = 98;
                break;
            }
            case 164: {
                offset = 122;
                break;
            }
            case 165: {
                offset = 177;
                break;
            }
            case 166: {
                offset = 114;
                break;
            }
            case 167: {
                offset = 31;
                break;
            }
            case 168: {
                offset = 88;
                break;
            }
            case 169: {
                offset = 148;
                break;
            }
            case 170: {
                offset = 55;
                break;
            }
            case 171: {
                offset = 47;
                break;
            }
            case 172: {
                offset = 151;
                break;
            }
            case 173: {
                offset = 154;
                break;
            }
            case 174: {
                offset = 157;
                break;
            }
            case 175: {
                offset = 63;
                break;
            }
            case 176: {
                offset = 92;
                break;
            }
            case 177: {
                offset = 0;
                break;
            }
            case 178: {
                offset = 132;
                break;
            }
            case 179: {
                offset = 73;
                break;
            }
            case 180: {
                offset = 212;
                break;
            }
            case 181: {
                offset = 27;
                break;
            }
            case 182: {
                offset = 183;
                break;
            }
            case 183: {
                offset = 195;
                break;
            }
            case 184: {
                offset = 196;
                break;
            }
            case 185: {
                offset = 202;
                break;
            }
            case 186: {
                offset = 242;
                break;
            }
            case 187: {
                offset = 12;
                break;
            }
            case 188: {
                offset = 51;
                break;
            }
            case 189: {
                offset = 149;
                break;
            }
            case 190: {
                offset = 211;
                break;
            }
            case 191: {
                offset = 178;
                break;
            }
            case 192: {
                offset = 146;
                break;
            }
            case 193: {
                offset = 252;
                break;
            }
            case 194: {
                offset = 76;
                break;
            }
            case 195: {
                offset = 54;
                break;
            }
            case 196: {
                offset = 226;
                break;
            }
            case 197: {
                offset = 197;
                break;
            }
            case 198: {
                offset = 131;
                break;
            }
            case 199: {
                offset = 36;
                break;
            }
            case 200: {
                offset = 228;
                break;
            }
            case 201: {
                offset = 175;
                break;
            }
            case 202: {
                offset = 110;
                break;
            }
            case 203: {
                offset = 170;
                break;
            }
            case 204: {
                offset = 10;
                break;
            }
            case 205: {
                offset = 107;
                break;
            }
            case 206: {
                offset = 30;
                break;
            }
            case 207: {
                offset = 199;
                break;
            }
            case 208: {
                offset = 120;
                break;
            }
            case 209: {
                offset = 137;
                break;
            }
            case 210: {
                offset = 61;
                break;
            }
            case 211: {
                offset = 254;
                break;
            }
            case 212: {
                offset = 49;
                break;
            }
            case 213: {
                offset = 153;
                break;
            }
            case 214: {
                offset = 171;
                break;
            }
            case 215: {
                offset = 105;
                break;
            }
            case 216: {
                offset = 188;
                break;
            }
            case 217: {
                offset = 162;
                break;
            }
            case 218: {
                offset = 112;
                break;
            }
            case 219: {
                offset = 4;
                break;
            }
            case 220: {
                offset = 193;
                break;
            }
            case 221: {
                offset = 45;
                break;
            }
            case 222: {
                offset = 172;
                break;
            }
            case 223: {
                offset = 189;
                break;
            }
            case 224: {
                offset = 90;
                break;
            }
            case 225: {
                offset = 152;
                break;
            }
            case 226: {
                offset = 179;
                break;
            }
            case 227: {
                offset = 95;
                break;
            }
            case 228: {
                offset = 89;
                break;
            }
            case 229: {
                offset = 139;
                break;
            }
            case 230: {
                offset = 191;
                break;
            }
            case 231: {
                offset = 159;
                break;
            }
            case 232: {
                offset = 106;
                break;
            }
            case 233: {
                offset = 64;
                break;
            }
            case 234: {
                offset = 18;
                break;
            }
            case 235: {
                offset = 181;
                break;
            }
            case 236: {
                offset = 161;
                break;
            }
            case 237: {
                offset = 130;
                break;
            }
            case 238: {
                offset = 81;
                break;
            }
            case 239: {
                offset = 209;
                break;
            }
            case 240: {
                offset = 133;
                break;
            }
            case 241: {
                offset = 121;
                break;
            }
            case 242: {
                offset = 156;
                break;
            }
            case 243: {
                offset = 67;
                break;
            }
            case 244: {
                offset = 94;
                break;
            }
            case 245: {
                offset = 59;
                break;
            }
            case 246: {
                offset = 141;
                break;
            }
            case 247: {
                offset = 78;
                break;
            }
            case 248: {
                offset = 87;
                break;
            }
            case 249: {
                offset = 70;
                break;
            }
            case 250: {
                offset = 48;
                break;
            }
            case 251: {
                offset = 176;
                break;
            }
            case 252: {
                offset = 248;
                break;
            }
            case 253: {
                offset = 38;
                break;
            }
            case 254: {
                offset = 11;
                break;
            }
            default: {
                offset = 190;
            }
        }
        // cipherKey and methodKey are combined so that the same cipherKey yields different keys
        // with a different methodKey.
        int seed = cipherKey ^ methodKey;
        // Low byte of seed minus the offset, wrapped into 0..255; for example a low byte of 64
        // with offset 190 gives -126, and adding 256 gives 130.
        int evenKey = (seed & 0xff) - offset;
        if (evenKey < 0) {
            evenKey += 256;
        }
        // Bits 8 to 15 of seed give the key for odd positions, reduced by the same offset and
        // wrapped the same way.
        int oddKey = ((seed & 0xffff) >>> 8) - offset;
        if (oddKey < 0) {
            oddKey += 256;
        }
        // Even and odd positions use separate key chains, so each chain advances only on its own
        // positions.
        for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
                chars[position] = (char) (chars[position] ^ evenKey);
                // The key rotates right by three bits within a byte and is then XORed with the
                // just-transformed character. For example, 130 (10000010) rotates to 80 (01010000)
                // before that XOR, so each output depends on all earlier characters at the same
                // parity.
                evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
                chars[position] = (char) (chars[position] ^ oddKey);
                // Same rotation and feedback as the even chain, using the odd key.
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
        }
        // Interned before caching, so every call site that resolves to this slot gets the same
        // instance.
        cache[index] = new String(chars).intern();
        }
        // Returns the cached string for the slot.
        return cache[index];
    }
}
