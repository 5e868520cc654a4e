/*
 * Process-wide, lazily created map from post id to that post's cached comment list, which callers
 * add to, replace, clear or read.
 */
package com.dalveren.app.manager;

import com.dalveren.protocol.action.FeedComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCommentCache {
    private static FeedCommentCache instance = null;
    private FeedCommentCache() {}
    public static FeedCommentCache getInstance() {
        if (instance == null) {
            instance = new FeedCommentCache();
        }

        return instance;
    }

    Map<Long, List<FeedComment>> commentsByPostId = new HashMap<>();

    /**
     * Copies the input first; a missing or empty cached list is replaced, otherwise the copy is
     * appended, e.g. cached [a,b] plus [c] gives [a,b,c].
     */
    public void addComments(Long postId, List<FeedComment> comments) {
        List<FeedComment> commentsForPost = new ArrayList<>(comments);
        List<FeedComment> cachedComments = commentsByPostId.get(postId);

        if (cachedComments == null || cachedComments.isEmpty()) {
            commentsByPostId.put(postId, commentsForPost);
        } else {
            cachedComments.addAll(commentsForPost);
            commentsByPostId.put(postId, cachedComments);
        }
    }

    public void setComments(Long postId, List<FeedComment> comments) {
        List<FeedComment> commentsForPost = new ArrayList<>(comments);
        commentsByPostId.put(postId, commentsForPost);
    }

    /**
     * Leaves an empty list, so getComments returns empty here; it returns null only for posts
     * never stored.
     */
    public void clearComments(long postId) {
        commentsByPostId.put(postId, new ArrayList<>());
    }

    public List<FeedComment> getComments(long postId) {
        // Returns the live list, so changes made by the caller or by later addComments show
        // through.
        return commentsByPostId.get(postId);
    }
}
