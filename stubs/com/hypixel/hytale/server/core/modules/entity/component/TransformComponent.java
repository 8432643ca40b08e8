package com.hypixel.hytale.server.core.modules.entity.component;

import org.joml.Vector3d;

/** Stand-in for the server's transform component. */
public record TransformComponent(Vector3d position) {
    public static Class<TransformComponent> getComponentType() {
        return TransformComponent.class;
    }

    public Vector3d getPosition() {
        return position;
    }
}
