package com.hypixel.hytale.server.core.modules.entity.component;

/** Stand-in for the server's model component. */
public record ModelComponent(Model model) {
    public static Class<ModelComponent> getComponentType() {
        return ModelComponent.class;
    }

    public Model getModel() {
        return model;
    }

    public record Model(String modelAssetId) {
        public String getModelAssetId() {
            return modelAssetId;
        }
    }
}
