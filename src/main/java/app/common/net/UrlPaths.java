/*
 * Web page URLs formed by appending fragment paths to one base, which is ApiConfig.server followed
 * by rider-web/#.
 */
package app.common.net;

import app.config.ApiConfig;
import app.util.CommonHelper;

public final class UrlPaths {

    /**
     * Fixed when the class initializes, so later changes to ApiConfig.server are not reflected
     * here.
     */
    public static final String base = CommonHelper.buildTwoStrings(new StringBuilder(), ApiConfig.server, "rider-web/#");

    /**
     * Each path is appended to base, so a server value S gives S followed by rider-web/#/route
     * here.
     */
    public static final String route = CommonHelper.concatTwoStrings(base, "/route");
    public static final String mobile = CommonHelper.concatTwoStrings(base, "/mobile");
    public static final String sound = CommonHelper.concatTwoStrings(base, "/sound");
    public static final String police = CommonHelper.concatTwoStrings(base, "/police");
    /**
     * Carries its query string inside the fragment, after /police.
     */
    public static final String policeServiceModel = CommonHelper.concatTwoStrings(base, "/police?serviceModel=2");
    public static final String travel = CommonHelper.concatTwoStrings(base, "/travel");
    public static final String saveCard = CommonHelper.concatTwoStrings(base, "/save-card");
    public static final String certification = CommonHelper.concatTwoStrings(base, "certification");

}
