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
