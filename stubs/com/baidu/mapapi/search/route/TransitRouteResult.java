// Stand-in for the Baidu map SDK's TransitRouteResult: the answer type of a transit route search,
// which the stand-in's RoutePlanSearch does not offer (only the listener names it).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * A transit route result.
 */
public class TransitRouteResult extends SearchResult {
}
