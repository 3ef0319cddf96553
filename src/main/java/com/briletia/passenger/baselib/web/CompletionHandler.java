package com.briletia.passenger.baselib.web;

/**
 * One type T serves both the final result and the progress values.
 */
public interface CompletionHandler<T> {
    /**
     * 完成
     */
    void complete();

    /**
     * 完成
     *
     * @param retValue 返回结果
     */
    void complete(T retValue);

    /**
     * 进度
     *
     * @param value 进度
     */
    void setProgressData(T value);
}
