/*
 * Plain holder for one recycler row as supplied to the adapter. It carries the row's view type as
 * an int and a string, an id, header and parallax settings, a default height, a data source id,
 * and a state string that ReactDiffTask compares to decide whether the row needs rebinding.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

public class ReactRecyclerData {
    public int itemType;
    public String typeString;
    public String id;
    public int headerIndex = -1;
    public String state = "";
    public int defaultHeight = 0;
    public String dataSourceId = null;
    public boolean stickyParallax = false;
    public String parallaxHeaderContainerId = null;

    /**
     * Equality uses only id, the same key DiffCallback uses to match rows between the old and new
     * lists.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ReactRecyclerData) {
            return ((ReactRecyclerData)obj).id.equals(id);
        }
        return false;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ReactRecyclerData{");
        sb.append("type=").append(itemType);
        sb.append(", typeString='").append(typeString).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", headerIndex=").append(headerIndex);
        sb.append(", state='").append(state).append('\'');
        sb.append(", defaultHeight=").append(defaultHeight);
        sb.append(", dataSourceId='").append(dataSourceId).append('\'');
        sb.append(", isStickyParallax='").append(stickyParallax).append('\'');
        sb.append(", parallaxHeaderContainerId='").append(parallaxHeaderContainerId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
