/*
 * Plain mutable holder of five public option fields, with no logic or validation.
 */
package com.privinex.chat;

/**
 * Options class
 *
 */
public class ChatOptions {
    public int maxRetries;

    public boolean ordered;

    public int timeout;

    public boolean enabled = false;

    public boolean silent = false;
}
