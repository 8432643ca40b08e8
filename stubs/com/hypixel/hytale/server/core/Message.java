package com.hypixel.hytale.server.core;

/** Stand-in for the server's chat message: text and a colour. */
public record Message(String text, String color) {
    public static Message raw(String text) {
        return new Message(text, null);
    }

    public Message color(String color) {
        return new Message(text, color);
    }
}
