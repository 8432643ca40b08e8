package com.hypixel.hytale.server.core.modules.projectile.component;

/** Stand-in for the server's projectile marker component. */
public class Projectile {
    public static Class<Projectile> getComponentType() {
        return Projectile.class;
    }
}
