/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.privinex.chat;

public interface ChatCallback2 {

}
