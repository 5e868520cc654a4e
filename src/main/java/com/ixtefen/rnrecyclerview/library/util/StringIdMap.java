/*
 * Keeps two hash maps in step so an int id and a String name can each be looked up from the other.
 */
package com.ixtefen.rnrecyclerview.library.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map to convert between String identifiers and Integer identifiers.
 * 
 */
public class StringIdMap {
    private final Map<Integer, String> idToName = new HashMap<Integer, String>();
    private final Map<String, Integer> nameToId = new HashMap<String, Integer>();

    public boolean containsName(String name) {
      return nameToId.containsKey(name);
    }

    /**
     * Returns null for an unknown name, which is why the result is Integer rather than int.
     */
    public Integer getId(String name) {
      return nameToId.get(name);
    }

    public String getName(int id) {
      return idToName.get(id);
    }

    /**
     * Re-putting an existing id or name leaves the old pairing in the other map. For example,
     * put(1, "a") followed by put(1, "b") leaves both "a" and "b" mapped to 1. size counts ids
     * only.
     */
    public void put(int id, String name) {
      idToName.put(id, name);
      nameToId.put(name, id);
    }

    public int size() {
      return idToName.size();
    }
  }
