/*
 * Collects form fields and file uploads for a request. Keys are fresh Key2 objects in
 * IdentityHashMaps, so adding the same name twice keeps both entries. The typed putters convert
 * their value through String.valueOf; for example, putBoolean("a", true) stores "true".
 * HttpRequest.Builder.build sends a multipart body when getFiles is non-null.
 */
package com.dalveren.spspdt.request;

import java.io.File;
import java.util.IdentityHashMap;

public final class FormParams {

    private IdentityHashMap<Key2, String> values = new IdentityHashMap<>();
    private IdentityHashMap<Key2, File> files;

    public FormParams putLong(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    public IdentityHashMap<Key2, File> getFiles() {
        return files;
    }

    public class Key2 {
        private String name;

        public Key2(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public FormParams putFloat(String key, float value) {
        return putString(key, String.valueOf(value));
    }

    public FormParams putBoolean(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    public FormParams putInt(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public FormParams putByte(String key, byte value) {
        return putString(key, String.valueOf(value));
    }

    public FormParams putFilePath(String key, String filepath) {
        return putFile(key, new File(filepath));
    }

    /**
     * The files map is created on the first call even when the file is missing, so a single
     * putFile call makes getFiles non-null and switches the body to multipart. A missing file is
     * simply not added.
     */
    public FormParams putFile(String key, File file) {
        if (files == null) {
            files = new IdentityHashMap<>();
        }
        if (!file.exists()) {
            return this;
        }
        files.put(new Key2(key), file);
        return this;
    }

    public IdentityHashMap<Key2, String> getValues() {
        return values;
    }

    public FormParams putDouble(String key, double value) {
        return putString(key, String.valueOf(value));
    }


    public FormParams putString(String key, String value) {
        values.put(new Key2(key), value);
        return this;
    }


}
