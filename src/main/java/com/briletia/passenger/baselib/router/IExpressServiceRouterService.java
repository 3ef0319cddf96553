/*
 * Declares no members of its own, so any implementer of it is also an IExpressArouterService.
 */
package com.briletia.passenger.baselib.router;

import com.briletia.passenger.service.router.IExpressArouterService;

public interface IExpressServiceRouterService extends IExpressArouterService {
}
