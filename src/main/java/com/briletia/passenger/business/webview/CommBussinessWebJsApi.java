/*
 * Subclass of T3GoWebJsApi that adds nothing to what it inherits.
 */
package com.briletia.passenger.business.webview;

import com.t3.passenger.webview.bridge.T3GoWebJsApi;

public class CommBussinessWebJsApi extends T3GoWebJsApi {

}
