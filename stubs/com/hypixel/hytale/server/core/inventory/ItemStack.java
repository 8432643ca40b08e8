package com.hypixel.hytale.server.core.inventory;

/** Stand-in for the server's item stack; an item id is valid when it is not blank. */
public record ItemStack(String itemId, int quantity) {
    public boolean isEmpty() {
        return quantity <= 0;
    }

    public boolean isValid() {
        return !itemId.isBlank();
    }
}
