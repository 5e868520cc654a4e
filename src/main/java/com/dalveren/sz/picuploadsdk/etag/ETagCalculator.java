/*
 * Computes an ETag-style digest of bytes, a file or a stream. The data is split into 4 MiB blocks
 * and each block is hashed with SHA-1 in reads of up to 64 KiB. The block hashes are then folded
 * into one prefixed, URL-safe Base64 string. The byte and file entry points only open a stream,
 * pair it with its length and pass both to etagOfStream, which runs sha1Chunk once per block and
 * then calls etagFromChunkHashes. The stream must yield at least the stated length, or an
 * EOFException is thrown.
 */
package com.dalveren.sz.picuploadsdk.etag;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ETagCalculator {

    // 计算byte[]的etag
    public static String etagOfBytes(byte[] bytes) {
        return etagOfRange(bytes, 0, bytes.length);
    }

    // 计算byte[]中一段range的etag
    public static String etagOfRange(byte[] bytes, int start, int len) {
        ByteArrayInputStream byteArrayInputStream = null;
        String x = null;
        try {
            // The stream covers only bytes[start, start+len), and len is also passed as the
            // expected length, so exactly that range is hashed.
            byteArrayInputStream = new ByteArrayInputStream(bytes, start, len);
            x = etagOfStream(byteArrayInputStream, len);
            return x;
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return x;

    }

    public static String etagOfFile(File file) throws IOException {
        FileInputStream fileInputStream = null;
        String x = null;
        try {
            fileInputStream = new FileInputStream(file);
            // file.length() supplies the expected byte count. If the file yields fewer bytes,
            // sha1Chunk throws EOFException; the stream is closed and the exception reaches the
            // caller.
            x = etagOfStream(fileInputStream, file.length());
            return x;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 4 MiB per block and 64 KiB per read buffer.
     */
    private static final int BLOCK_SIZE = 1 << 22;
    private static final int CHUNK_SIZE = 1 << 16;

    private static byte[] sha1Chunk(byte[] buffer, InputStream inputStream, int offset) throws IOException {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("sha-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        int bufSize = buffer.length;
        // Each read is capped by both the buffer size and the bytes still owed to this block, so
        // no read spills into the next block; for 100,000 bytes it asks for 65,536 and then
        // 34,464.
        int chunkSize = (bufSize > offset) ? offset : bufSize;
        while (offset != 0) {
            int read = inputStream.read(buffer, 0, chunkSize);
            if (read < 0) {
                throw new EOFException();
            }
            messageDigest.update(buffer, 0, read);
            // A read may return fewer bytes than requested, so the remaining count is recomputed
            // on each pass until it reaches exactly zero.
            offset -= read;
            chunkSize = bufSize > offset ? offset : bufSize;
        }

        return messageDigest.digest();
    }

    private static String etagFromChunkHashes(byte[][] chunkHashes) {
        byte[] hash = chunkHashes[0];
        int hashLength = hash.length;
        byte[] etag = new byte[hashLength + 1];
        byte nowPrefix = 0x16;
        // A single block uses its own SHA-1 hash with prefix 0x16. Several blocks hash the
        // concatenated block hashes again and use prefix 0x96. Either way the result is one prefix
        // byte plus a 20-byte SHA-1.
        if (chunkHashes.length != 1) {
            nowPrefix = (byte) 0x96;

            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("sha-1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            for (byte[] chunkHash : chunkHashes) {
                messageDigest.update(chunkHash);
            }
            hash = messageDigest.digest();
        }
        etag[0] = nowPrefix;
        System.arraycopy(hash, 0, etag, 1, hashLength);
        return UrlSafeBase64.encodeUrlSafe(etag);
    }

    public static String etagOfStream(InputStream inputStream, long streamLength) throws IOException {
        if (streamLength == 0) {
            // Zero-length input skips hashing and returns this fixed string.
            return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ";
        }
        byte[] buffer = new byte[CHUNK_SIZE];
        // Ceiling division: 10,485,760 bytes gives (10,485,760 + 4,194,303) / 4,194,304 = 3
        // blocks.
        int blockCount = (int) ((streamLength + BLOCK_SIZE - 1) / BLOCK_SIZE);
        byte[][] sha1Buffer = new byte[blockCount][];

        for (int i = 0; i < blockCount; i++) {
            // Bytes left from block i onward, capped at one block; for the 10 MiB example the
            // blocks are 4 MiB, 4 MiB and 2,097,152 bytes. The long cast keeps i * BLOCK_SIZE from
            // overflowing int.
            long offset = streamLength - i * (long) BLOCK_SIZE;
            if (offset > BLOCK_SIZE) {
                offset = BLOCK_SIZE;
            }
            sha1Buffer[i] = sha1Chunk(buffer, inputStream, (int) offset);
        }
        return etagFromChunkHashes(sha1Buffer);
    }
}
