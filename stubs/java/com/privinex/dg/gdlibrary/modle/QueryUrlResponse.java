// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.modle;

/**
 * The main and backup server addresses, each with its status ("200" = usable).
 */
public class QueryUrlResponse {
    private UrlInfo mainUrl;
    private UrlInfo bakUrl;

    public UrlInfo getMainUrl() {
        return mainUrl;
    }

    public UrlInfo getBakUrl() {
        return bakUrl;
    }

    public static class UrlInfo {
        public String status;
        public String url;
    }
}
