// Stand-in for the Baidu map SDK's DrivingRouteResult: the answer type of a driving route search,
// which the stand-in's RoutePlanSearch does not offer (only the listener names it).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * A driving route result.
 */
public class DrivingRouteResult extends SearchResult {
}
