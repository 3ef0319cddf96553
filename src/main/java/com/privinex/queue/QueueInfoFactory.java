package com.privinex.queue;

public class QueueInfoFactory {

    public static QueueIdentityInfo create(String queueId) {
        if (queueId == null) {
            return new QueueIdentityInfo();
        }
        return new QueueIdentityInfo(queueId);
    }
}
