package com.dalveren.library.dsmodeldownloader

object Md5DictBlock : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {

        with(DSModelDownloader.instance) {
            // maps each file name's salted hash back to the file name
            val hashMap: MutableMap<String, String> = mutableMapOf()
            // If two names share a hash, the later name wins. No fileNames gives an empty map.
            for (fileName in fileNames) {
                val hash = saltedHash(fileName)
                hashMap[hash] = fileName
            }
            return hashMap
        }
    }
}
