package com.zalnetor.pocsdk.protobuf.transport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The requests sent and not yet answered, by message id. */
public class MCache {
    private final Map<String, MMessage> pending = new LinkedHashMap<String, MMessage>();

    public synchronized void put(MMessage msg, long now) {
        msg.markSent(now);
        pending.put(msg.getMsgId(), msg);
    }

    /** The request answered by msgId, taken out of the cache; null if none is waiting. */
    public synchronized MMessage remove(String msgId) {
        return pending.remove(msgId);
    }

    /** The requests whose time-out has passed, taken out of the cache. */
    public synchronized List<MMessage> takeTimedOut(long now) {
        List<MMessage> out = new ArrayList<MMessage>();
        for (Iterator<MMessage> it = pending.values().iterator(); it.hasNext(); ) {
            MMessage msg = it.next();
            if (msg.isTimeout(now)) {
                out.add(msg);
                it.remove();
            }
        }
        return out;
    }

    public synchronized boolean isEmpty() {
        return pending.isEmpty();
    }

    public synchronized void clear() {
        pending.clear();
    }
}
