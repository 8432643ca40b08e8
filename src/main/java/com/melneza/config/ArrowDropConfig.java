/*
 * Holds the mod's settings with their defaults, plus a BuilderCodec that maps each field to a
 * named key for saving and loading. DropArrowSystem reads these settings through the plugin's
 * Config holder on every tick. The settings are: the connect notice, the chat debug output,
 * whether signature arrow models may drop, the drop chance, and a table that maps arrow model ids
 * to the item ids that get dropped.
 */
package com.melneza.config;

import com.hypixel.hytale.codec.KeyedCodec;
import com.hypixel.hytale.codec.builder.BuilderCodec;

public class ArrowDropConfig {
    private boolean serverMessageAboutConfig = true;
    private boolean showArrowModelIdsOnFloorDebug = false;
    private boolean allowSignatureMovesToDropArrows = false;
    /**
     * Compared against Math.random() * 100, which lies in [0, 100). At 100 every roll succeeds, at
     * 50 about half succeed, and at 0 a roll succeeds only when random() returns exactly 0.0.
     */
    private float arrowDropPercentageChance = 100.0f;
    /**
     * Each entry is "modelAssetId:itemId", split at the first colon only. The default makes the
     * signature shortbow arrow model drop the crude arrow item.
     */
    private String[] modelIdsToItemIds = {
        "Arrow_Shortbow_Signature:Weapon_Arrow_Crude"
    };

    /**
     * Each append pairs a stored key with a setter and a getter. The key "ShowModelIdInChatDebug"
     * is the one bound to the showArrowModelIdsOnFloorDebug field.
     */
    public static final BuilderCodec<ArrowDropConfig> CODEC = BuilderCodec.builder(ArrowDropConfig.class, ArrowDropConfig::new)
        .append(new KeyedCodec<Boolean>("ServerMessageAboutConfig", BuilderCodec.BOOLEAN), ArrowDropConfig::setServerMessageAboutConfig, ArrowDropConfig::getServerMessageAboutConfig)
        .add()
        .append(new KeyedCodec<Boolean>("AllowSignatureMovesToDropArrows", BuilderCodec.BOOLEAN), ArrowDropConfig::setAllowSignatureMovesToDropArrows, ArrowDropConfig::getAllowSignatureMovesToDropArrows)
        .add()
        .append(new KeyedCodec<Boolean>("ShowModelIdInChatDebug", BuilderCodec.BOOLEAN), ArrowDropConfig::setShowArrowModelIdsOnFloorDebug, ArrowDropConfig::getShowArrowModelIdsOnFloorDebug)
        .add()
        .append(new KeyedCodec<Float>("ArrowDropPercentageChance", BuilderCodec.FLOAT), ArrowDropConfig::setArrowDropPercentageChance, ArrowDropConfig::getArrowDropPercentageChance)
        .add()
        .append(new KeyedCodec<String[]>("ModelIdsToItemIds", BuilderCodec.STRING_ARRAY), ArrowDropConfig::setModelIdsToItemIds, ArrowDropConfig::getModelIdsToItemIds)
        .add()
        .build();

    public boolean getServerMessageAboutConfig() {
        return this.serverMessageAboutConfig;
    }

    public void setServerMessageAboutConfig(boolean serverMessageAboutConfig) {
        this.serverMessageAboutConfig = serverMessageAboutConfig;
    }

    public float getArrowDropPercentageChance() {
        return this.arrowDropPercentageChance;
    }

    public void setArrowDropPercentageChance(float arrowDropPercentageChance) {
        this.arrowDropPercentageChance = arrowDropPercentageChance;
    }

    /**
     * Returns the field's own array, which DropArrowSystem streams through on each tick.
     */
    public String[] getModelIdsToItemIds() {
        return this.modelIdsToItemIds;
    }

    public void setModelIdsToItemIds(String[] modelIdsToItemIds) {
        this.modelIdsToItemIds = modelIdsToItemIds;
    }

    public boolean getAllowSignatureMovesToDropArrows() {
        return this.allowSignatureMovesToDropArrows;
    }

    public void setAllowSignatureMovesToDropArrows(boolean AllowSignatureMovesToDropArrows) {
        this.allowSignatureMovesToDropArrows = AllowSignatureMovesToDropArrows;
    }

    public boolean getShowArrowModelIdsOnFloorDebug() {
        return this.showArrowModelIdsOnFloorDebug;
    }

    public void setShowArrowModelIdsOnFloorDebug(boolean showArrowModelIdsOnFloorDebug) {
        this.showArrowModelIdsOnFloorDebug = showArrowModelIdsOnFloorDebug;
    }

}
