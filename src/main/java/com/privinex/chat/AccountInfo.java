/*
 * Plain mutable holder for an account's id, name, avatar URL and update time.
 */
package com.privinex.chat;

public final class AccountInfo {
    public String accountId;
    public String accountName;
    public String avatarUrl;
    public long updateTime;
}
