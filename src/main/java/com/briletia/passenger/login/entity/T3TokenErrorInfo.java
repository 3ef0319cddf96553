/*
 * Groups the parts of one network request: its base URL, an IModelProtocol, a NetCallback typed by
 * T and the Observable of the raw ResponseBody. The constructor fills all four fields, each of
 * which has a getter and setter. Nothing is checked or copied, so any field may be null.
 */
package com.briletia.passenger.login.entity;

import androidx.annotation.Keep;

import com.t3.network.common.IModelProtocol;

import app.net.callback.NetCallback;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

@Keep
public class T3TokenErrorInfo<T> {

    private String  baseUrl;
    private IModelProtocol iModelProtocol;
    private NetCallback<T> netResponse;
    private Observable<ResponseBody> observableNet;

    /**
     * Arguments come in the order URL, protocol, callback, observable, and the constructor assigns
     * each to its matching field.
     */
    public T3TokenErrorInfo(String url,IModelProtocol mIModelProtocol,NetCallback<T> response, Observable<ResponseBody> mObservableNet){

        baseUrl = url;
        iModelProtocol = mIModelProtocol;
        netResponse = response;
        observableNet = mObservableNet;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The protocol accessors drop the leading i of the field name, so they read getModelProtocol
     * and setModelProtocol.
     */
    public IModelProtocol getModelProtocol() {
        return iModelProtocol;
    }

    public NetCallback<T> getNetResponse() {
        return netResponse;
    }

    public Observable<ResponseBody> getObservableNet() {
        return observableNet;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setModelProtocol(IModelProtocol modelProtocol) {
        iModelProtocol = modelProtocol;
    }

    public void setNetResponse(NetCallback<T> netResponse) {
        this.netResponse = netResponse;
    }

    public void setObservableNet(Observable<ResponseBody> observableNet) {
        this.observableNet = observableNet;
    }


}
