package com.hypixel.hytale.math.vector;

/** Stand-in for the server's rotation. */
public record Rotation3f(float x, float y, float z) {
}
