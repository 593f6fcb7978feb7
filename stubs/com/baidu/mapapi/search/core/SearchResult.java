// Stand-in for the Baidu map SDK's SearchResult: the base of search results, with the error code.
package com.baidu.mapapi.search.core;

/**
 * A search result; error is NO_ERROR when it holds an answer.
 */
public class SearchResult {

    public ERRORNO error;

    /**
     * Outcome codes (the SDK spells AMBIGUOUS_ROURE_ADDR so).
     */
    public enum ERRORNO {
        /**
         * The SDK has more codes, like NETWORK_ERROR.
         */
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }
}
