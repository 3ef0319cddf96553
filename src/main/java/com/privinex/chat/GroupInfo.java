/*
 * Exposes an EMAGroup held in the inherited value field through getters for its id, subject and
 * owner. toString shows the subject, or the group id when the subject is null.
 */
package com.privinex.chat;

import com.privinex.chat.adapter.EMAGroup;

public class GroupInfo extends ObjectWrapper<EMAGroup> {

    public GroupInfo(EMAGroup eMAGroup) {
        this.value = eMAGroup;
    }

    public String getGroupId() {
        return ((EMAGroup) this.value).groupId();
    }

    public String getGroupSubject() {
        return ((EMAGroup) this.value).groupSubject();
    }

    public String getOwner() {
        return ((EMAGroup) this.value).getOwner();
    }

    public String toString() {
        String groupSubject = getGroupSubject();
        // An empty subject is still returned as it is, because only null falls back to the id.
        if (groupSubject == null) {
            return getGroupId();
        }
        return groupSubject;
    }

    public String getGroupTitle() {
        return ((EMAGroup) this.value).groupSubject();
    }
}
