package com.hypixel.hytale.server.core.modules.physics.component;

import org.joml.Vector3d;

/** Stand-in for the server's velocity component. */
public record Velocity(Vector3d velocity) {
    public static Class<Velocity> getComponentType() {
        return Velocity.class;
    }

    public Vector3d getVelocity() {
        return velocity;
    }
}
