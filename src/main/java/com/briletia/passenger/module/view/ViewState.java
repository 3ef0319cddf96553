/*
 * Four view states: loading, history, search and empty.
 */
package com.briletia.passenger.module.view;

public enum ViewState {

    LOADING,

    HISTORY,

    SEARCH,

    EMPTY
}
