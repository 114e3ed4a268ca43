package com.galrevik.wex.wt.framework.commons.persist;

import java.util.ArrayList;
import java.util.List;

import wt.fc.QueryResult;

/**
 * Helpers for the results of queries.
 */
public class WexQueryHelper {

	/**
	 * The elements of the query result, in order.
	 * 
	 * @param queryResult
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getListFromQueryResult(QueryResult queryResult) {
		List<T> list = new ArrayList<T>();
		// This loop consumes the result, so a second call with the same QueryResult gives an empty
		// list. The cast is unchecked, so a wrong T fails only where an element is used as T.
		while (queryResult.hasMoreElements()) {
			list.add((T) queryResult.nextElement());
		}
		return list;
	}
}
