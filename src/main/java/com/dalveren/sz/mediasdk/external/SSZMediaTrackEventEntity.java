/*
 * Holds the five string fields of one tracking event (page id, page type, page section, operation
 * and target type) as a plain serializable bean. Setters store values exactly as given, null
 * included, while each getter turns a null field into an empty string, so callers reading through
 * getters never get null.
 */
package com.dalveren.sz.mediasdk.external;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class SSZMediaTrackEventEntity implements Serializable
{
    private String page_id;
    private String operation;
    private String page_section;
    private String page_type;
    private String target_type;

    @NonNull
    @Override
    public String toString()
    {
        // Reads the fields directly, not through the getters, so an unset field prints as "null"
        // here while its getter returns "". Fields appear one per line, with page_type before
        // operation.
        final StringBuilder sb = new StringBuilder();
        sb.append("page_id : ").append(page_id).append("\n");
        sb.append("page_type : ").append(page_type).append("\n");
        sb.append("operation : ").append(operation).append("\n");
        sb.append("page_section : ").append(page_section).append("\n");
        sb.append("target_type : ").append(target_type).append("\n");
        return sb.toString();
    }

    /**
     * 操作行为
     */
    public String getOperation()
    {
        return operation == null ? "" : operation;
    }

    /**
     * 页面唯一 id
     */
    public String getPage_id()
    {
        return page_id == null ? "" : page_id;
    }

    /**
     * 页面颗粒度
     */
    public String getPage_section()
    {
        return page_section == null ? "" : page_section;
    }

    /**
     * 页面级别
     */
    public String getPage_type()
    {
        return page_type == null ? "" : page_type;
    }

    /**
     * 操作目标
     */
    public String getTarget_type()
    {
        return target_type == null ? "" : target_type;
    }


    //SET

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public void setPage_id(String page_id)
    {
        this.page_id = page_id;
    }

    public void setPage_section(String page_section)
    {
        this.page_section = page_section;
    }

    public void setPage_type(String page_type)
    {
        this.page_type = page_type;
    }

    public void setTarget_type(String target_type)
    {
        this.target_type = target_type;
    }
}
