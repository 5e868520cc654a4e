package com.dalveren.app.data.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Which media messages of a chat are known to follow each other. Each batch of media message ids
 * the server returns (the media around one message, in id order) is linked into a chain; batches
 * that share an id are joined. The media browser then reads the known neighbours of a message
 * without asking the server again. Kept in memory for the logged-in user.
 */
public class MessageIdLinkStore {
    private final List<TreeSet<Long>> chains = new ArrayList<>();

    /** Links these ids into one chain, joining every chain that shares an id with them. */
    public synchronized void link(Collection<Long> messageIds) {
        if (messageIds == null || messageIds.isEmpty()) {
            return;
        }
        TreeSet<Long> merged = new TreeSet<>(messageIds);
        Iterator<TreeSet<Long>> it = chains.iterator();
        while (it.hasNext()) {
            TreeSet<Long> chain = it.next();
            for (Long id : messageIds) {
                if (chain.contains(id)) {
                    merged.addAll(chain);
                    it.remove();
                    break;
                }
            }
        }
        chains.add(merged);
    }

    /**
     * The known neighbours of the message in its chain, in id order: up to {@code olderCount} ids
     * before it, the message itself, and up to {@code newerCount} ids after it. Only the message is
     * returned when it is in no chain.
     */
    public synchronized List<Long> getNeighborIds(long messageId, int newerCount, int olderCount) {
        List<Long> result = new ArrayList<>();
        TreeSet<Long> chain = null;
        for (TreeSet<Long> candidate : chains) {
            if (candidate.contains(messageId)) {
                chain = candidate;
                break;
            }
        }
        if (chain == null) {
            result.add(messageId);
            return result;
        }
        NavigableSet<Long> older = chain.headSet(messageId, false).descendingSet();
        List<Long> olderIds = new ArrayList<>();
        for (Long id : older) {
            if (olderIds.size() >= olderCount) {
                break;
            }
            olderIds.add(0, id);
        }
        result.addAll(olderIds);
        result.add(messageId);
        for (Long id : chain.tailSet(messageId, false)) {
            if (result.size() - olderIds.size() - 1 >= newerCount) {
                break;
            }
            result.add(id);
        }
        return result;
    }
}
