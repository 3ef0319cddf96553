// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.modle;

/**
 * Server reply: a status code and its data.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
