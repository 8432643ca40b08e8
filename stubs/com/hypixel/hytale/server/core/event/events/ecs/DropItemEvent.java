package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.server.core.inventory.ItemStack;

/** Stand-in for the server's item drop events; no stand-in listener cancels one. */
public class DropItemEvent {
    public record Drop(ItemStack itemStack, float throwSpeed) {
        public boolean isCancelled() {
            return false;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }
    }
}
