// Stand-in for Baidu map's GeoCoder: only its release call.
package com.baidu.mapapi.search.geocode;

/**
 * Geocoding search. The stand-in holds nothing, so destroy has nothing to release.
 */
public class GeoCoder {

    public void destroy() {
    }
}
