package com.ixtefen.imageeditor.filter;

import com.ixtefen.imageeditor.undo.UndoRecord;

/**
 * Previews changes of one tool: apply shows new params at once, cancel goes back to the params the
 * session began with, and the session's commit keeps them and records them for undo.
 */
public class FilterController {
    private final BaseFilter filter;
    private Session session;

    FilterController(BaseFilter filter) {
        this.filter = filter;
    }

    public void apply(FilterParams params) {
        getSession();
        filter.setParams(new FilterParams(params));
    }

    public void cancel() {
        if (session != null) {
            FilterParams start = session.startParams;
            session = null;
            filter.setParams(start);
        }
    }

    /** The open session, begun at the current params when none is open. */
    public Session getSession() {
        if (session == null) {
            session = new Session(filter.getParams());
        }
        return session;
    }

    public class Session {
        private final FilterParams startParams;

        Session(FilterParams startParams) {
            this.startParams = startParams;
        }

        public void commit() {
            filter.undoStack.recordAction(new UndoRecord(filter.getFilterType(), filter.getParams()));
            session = null;
        }
    }
}
