/*
 * Runs on every entity that carries a Projectile component and acts only on models whose id
 * contains "Arrow". An arrow counts as stopped when its position equals the one seen on the
 * previous tick and its velocity length is zero. On the first tick it is stopped, it gets one roll
 * against the configured chance. On success, one item stack is spawned at its position. Two maps
 * keyed by entity ref hold the last positions and the arrows that already rolled, and refs that
 * are no longer valid are removed from both at the end of each tick.
 */
package com.melneza.systems;

import com.melneza.config.ArrowDropConfig;
import com.hypixel.hytale.component.AddReason;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.ComponentAccessor;
import com.hypixel.hytale.component.Holder;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.AndQuery;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.tick.EntityTickingSystem;
import com.hypixel.hytale.logger.HytaleLogger;
import com.hypixel.hytale.math.vector.Rotation3f;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.event.events.ecs.DropItemEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.entity.component.ModelComponent;
import com.hypixel.hytale.server.core.modules.entity.component.TransformComponent;
import com.hypixel.hytale.server.core.modules.entity.item.ItemComponent;
import com.hypixel.hytale.server.core.modules.physics.component.Velocity;
import com.hypixel.hytale.server.core.modules.projectile.component.Projectile;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import com.hypixel.hytale.server.core.util.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.checkerframework.checker.nullness.compatqual.NonNullDecl;
import org.joml.Vector3d;

public class DropArrowSystem extends EntityTickingSystem<EntityStore> {

    /**
     * The plugin's shared holder; get() is called on every tick, so the current values are used.
     */
    private Config<ArrowDropConfig> dropConfig;

    @Nonnull
    private final AndQuery<EntityStore> query = Query.and(Projectile.getComponentType());

    @Nonnull
    @Override
    public Query<EntityStore> getQuery() {
        return query;
    }

    public DropArrowSystem(Config<ArrowDropConfig> dropConfig) {
        this.dropConfig = dropConfig;
    }





    private final String KNOWN_MODEL_TEXTURE = "Items/Projectiles/Projectile_default.png";
    /**
     * Refs that have already had their single roll, so an arrow lying still is not rolled again on
     * later ticks.
     */
    private ArrayList<Ref<EntityStore>> arrowRefsDroppedAlready = new ArrayList<Ref<EntityStore>>();
    /**
     * Position from the previous tick for each arrow, used to detect when it has stopped moving.
     */
    private ConcurrentHashMap<Ref<EntityStore>, Vector3d> lastPositions = new ConcurrentHashMap<>();

    /**
     * Fires a DropItemEvent.Drop so listeners can cancel it or replace the stack, then uses the
     * stack the event returns. The item is spawned at the arrow's current position with zero
     * rotation and zero velocity. tick passes its CommandBuffer as the accessor.
     */
    @Nullable
	public static void dropItem(@Nonnull Ref<EntityStore> ref, @Nonnull ItemStack itemStack, @Nonnull ComponentAccessor<EntityStore> componentAccessor) {
		DropItemEvent.Drop event = new DropItemEvent.Drop(itemStack, 0.0F);
		componentAccessor.invoke(ref, event);
		if (!event.isCancelled()) {
			itemStack = event.getItemStack();
			if (!itemStack.isEmpty() && itemStack.isValid()) {
				TransformComponent transformComponent = componentAccessor.getComponent(ref, TransformComponent.getComponentType());

                // tick only calls this for entities it found with a transform, so one is expected
                // here.
                assert transformComponent != null;
                Vector3d position = transformComponent.getPosition();

				Holder<EntityStore> itemEntityHolder = ItemComponent.generateItemDrop(componentAccessor, itemStack, position, new Rotation3f(0.0F, 0.0F, 0.0F), 0.0F, 0.0F, 0.0F);
				if (itemEntityHolder != null) {
					ItemComponent itemComponent = itemEntityHolder.getComponent(ItemComponent.getComponentType());
					if (itemComponent != null) {
						// Sets a pickup delay of 1.0 on the spawned item.
						itemComponent.setPickupDelay(1.0F);
					}

					componentAccessor.addEntity(itemEntityHolder, AddReason.SPAWN);
				}
			} else {
				HytaleLogger.getLogger().at(Level.WARNING).log("Attempted to throw invalid item %s at %s by %s", itemStack, 0.0F, ref.getIndex());
			}
		}
	}

    @Override
    public void tick(float dt, int index, @NonNullDecl ArchetypeChunk<EntityStore> archetypeChunk, @NonNullDecl Store<EntityStore> store, @NonNullDecl CommandBuffer<EntityStore> commandBuffer) {
        Ref<EntityStore> entityStoreRef = archetypeChunk.getReferenceTo(index);
        // Fetched once per call, so every check in this call uses the same settings.
        ArrowDropConfig cfg = dropConfig.get();


        TransformComponent entityTransform = store.getComponent(entityStoreRef, TransformComponent.getComponentType());
        Velocity velocityComponent = store.getComponent(entityStoreRef, Velocity.getComponentType());
        ModelComponent modelComponent = store.getComponent(entityStoreRef, ModelComponent.getComponentType());

        // Projectiles missing any of these components skip the drop logic, but the cleanup at the
        // end still runs.
        if(entityTransform != null && velocityComponent != null && modelComponent != null) {
            String modelAssetId = modelComponent.getModel().getModelAssetId();

            //skip if not arrow - else do stuff
            if(!modelAssetId.contains("Arrow")) return;
            // Both checks are substring tests on the model id; signature arrows are left alone
            // unless the config allows them.
            if(modelAssetId.contains("Signature") && !(cfg.getAllowSignatureMovesToDropArrows())) return;

            //find matching item key (arrowId)
            String arrowId = "Weapon_" + modelAssetId;
            // The item id defaults to "Weapon_" + model id, for example "Arrow_Crude" becomes
            // "Weapon_Arrow_Crude". A config entry whose part before the first colon equals the
            // model id overrides this, and findFirst means the earliest matching entry wins.
            Optional<String> match = Arrays.stream(cfg.getModelIdsToItemIds())
                .filter(s -> s.split(":", 2)[0].equals(modelAssetId))
                .findFirst();
            
            if (match.isPresent()) {
                String[] parts = match.get().split(":", 2);
                // An entry with no colon, such as "Arrow_Fire", splits into one part, so the fixed
                // item "Weapon_Arrow_Crude" is used instead.
                if (parts.length == 2) {
                    arrowId = parts[1];
                } else {
                    arrowId = "Weapon_Arrow_Crude";
                }
            }

            Vector3d pos = entityTransform.getPosition();
            // An arrow not seen before is compared against (0,0,0), so one first seen at the
            // origin with zero velocity counts as stopped straight away.
            Vector3d lastPos = lastPositions.getOrDefault(entityStoreRef, new Vector3d(0,0,0));

            //has not moved and has not been given a chance to drop item yet
            if(lastPos.equals(pos) && velocityComponent.getVelocity().length() <= 0.0 && !arrowRefsDroppedAlready.contains(entityStoreRef)) {
                try {
                    // With a chance of 25, random values from 0 up to 25 drop, so about a quarter
                    // of rolls succeed.
                    if ((Math.random() * 100) <= cfg.getArrowDropPercentageChance()) {
                        
                        if(cfg.getShowArrowModelIdsOnFloorDebug()) {
                            // Debug output goes to the whole world, not to one player.
                            store.getExternalData().getWorld().sendMessage(Message.raw("Model ID: " + modelAssetId).color("#f44336"));
                        }

                        ItemStack newArrowItem = new ItemStack(arrowId, 1);
                        dropItem(entityStoreRef, newArrowItem , commandBuffer);

                    } else {
                        if(cfg.getShowArrowModelIdsOnFloorDebug()) {
                            store.getExternalData().getWorld().sendMessage(Message.raw("(Failed by Chance) Model ID: " + modelAssetId).color("#f44336"));
                        }
                    }
                } catch(Error error) {
                    // Logs the item id together with the caught error, and execution continues
                    // below.
                    HytaleLogger.getLogger().at(Level.WARNING).log("ArrowsDropMod Sub Warning: Arrow Item '"+ arrowId +"' could not drop or did drop but ran into an error. Error: " + error);
                }

                // Recorded whether the roll succeeded, failed by chance or hit an error, so each
                // arrow gets exactly one roll.
                arrowRefsDroppedAlready.add(entityStoreRef);
            }

            //update last position accordingly
            lastPositions.put(entityStoreRef, pos);
        }

        //check if there are arrows that we saved which we need to clear from dropped list and coordinate map!
        ArrayList<Ref<EntityStore>> refs = new ArrayList<Ref<EntityStore>>(arrowRefsDroppedAlready);
        // Loops over a copy so that removing from arrowRefsDroppedAlready does not change the list
        // while it is being iterated.
        for(Ref<EntityStore> ref : refs) {
            if(!ref.isValid() && arrowRefsDroppedAlready.contains(ref)) {

                arrowRefsDroppedAlready.remove(ref);
                if(lastPositions.containsKey(ref)) {
                    lastPositions.remove(ref);
                }
            }
        }
        // lastPositions also holds arrows that never stopped; this removes their entries once
        // their refs become invalid.
        lastPositions.keySet().removeIf(ref -> !ref.isValid());
    }

}
