package com.hypixel.hytale.codec;

/** Stand-in for the server's keyed codec: a JSON key and the type of its value. */
public record KeyedCodec<T>(String key, Class<T> type) {
}
