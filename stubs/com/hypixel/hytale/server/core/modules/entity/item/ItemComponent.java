package com.hypixel.hytale.server.core.modules.entity.item;

import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.math.vector.Rotation3f;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import org.joml.Vector3d;

/** Stand-in for the server's dropped item component. */
public class ItemComponent {
    private final ItemStack itemStack;
    private float pickupDelay;

    private ItemComponent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public static Class<ItemComponent> getComponentType() {
        return ItemComponent.class;
    }

    public static Holder<EntityStore> generateItemDrop(ComponentAccessor<EntityStore> accessor, ItemStack itemStack, Vector3d position, Rotation3f rotation, float vx, float vy, float vz) {
        return new Holder<>(new ItemComponent(itemStack), new TransformComponent(new Vector3d(position)));
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public float getPickupDelay() {
        return pickupDelay;
    }

    public void setPickupDelay(float pickupDelay) {
        this.pickupDelay = pickupDelay;
    }
}
