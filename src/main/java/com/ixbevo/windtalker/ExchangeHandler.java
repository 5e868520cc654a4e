package com.ixbevo.windtalker;

/**
 * Does the server side of a key exchange: sends the signature made from a new seed and returns
 * the key UUID the server answers with.
 */
public interface ExchangeHandler {
    String generateUUID(byte[] signature);
}
