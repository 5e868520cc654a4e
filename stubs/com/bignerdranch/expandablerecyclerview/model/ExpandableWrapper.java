/*
 * Stand-in for the expandable list library (see Parent): one row of the flat list, a parent with its
 * expansion state or one of its children.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.ArrayList;
import java.util.List;

public class ExpandableWrapper<P extends Parent<C>, C> {
    private final P parent;
    private final C child;
    private final boolean wrappedParent;
    private boolean expanded;

    public ExpandableWrapper(P parent) {
        this.parent = parent;
        this.child = null;
        this.wrappedParent = true;
        this.expanded = parent.isInitiallyExpanded();
    }

    public ExpandableWrapper(C child) {
        this.parent = null;
        this.child = child;
        this.wrappedParent = false;
    }

    public P getParent() {
        return parent;
    }

    public C getChild() {
        return child;
    }

    public boolean isParent() {
        return wrappedParent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** The parent's children as rows; none for a child row or a parent without a child list. */
    public List<ExpandableWrapper<P, C>> getWrappedChildList() {
        List<ExpandableWrapper<P, C>> rows = new ArrayList<>();
        if (wrappedParent && parent.getChildList() != null) {
            for (C c : parent.getChildList()) {
                rows.add(new ExpandableWrapper<P, C>(c));
            }
        }
        return rows;
    }
}
