/*
 * Mutable pair of an asset's file path and MD5 string, which update can overwrite and the
 * package-private constructor can copy.
 */
package com.ixtefen.reactpush.data;

public class ReactAsset {
    private String file;
    private String md5;

    public ReactAsset(String file, String md5) {
        this.file = file;
        this.md5 = md5;
    }

    /**
     * Only the asset named "strings" resolves to the md5 value instead of the file path.
     */
    public String getDownloadPath(String assetName) {
        if ("strings".equals(assetName)) {
            return this.md5;
        } else {
            return this.file;
        }
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return file;
    }

    public void update(ReactAsset other) {
        this.file = other.file;
        this.md5 = other.md5;
    }

    ReactAsset(ReactAsset reactAsset) {
        this.file = reactAsset.file;
        this.md5 = reactAsset.md5;
    }
}
