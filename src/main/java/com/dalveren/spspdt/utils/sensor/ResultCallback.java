package com.dalveren.spspdt.utils.sensor;

import java.util.HashMap;

/**
 * A collector whose result goes into the report under its name.
 */
public interface ResultCallback {
    String getName();

    Object getResult();

    void addParams(HashMap map);

    void reset();
}
