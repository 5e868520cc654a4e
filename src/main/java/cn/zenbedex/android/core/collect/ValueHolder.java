package cn.zenbedex.android.core.collect;

import java.io.Serializable;

/**
 * One collected item: its value when the collection went well, else the error it met.
 */
public class ValueHolder implements Serializable {
    public boolean ok;
    public Object value;
    public String error;
}
