// Stand-in for the Baidu map SDK's SearchResult: the base of the map web services' answers,
// carrying the error code (NO_ERROR on success).
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
