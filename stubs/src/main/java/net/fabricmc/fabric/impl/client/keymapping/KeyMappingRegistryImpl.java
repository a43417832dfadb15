// Stand-in for Fabric API's key mapping registry: registered mappings join the game options' list.
package net.fabricmc.fabric.impl.client.keymapping;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistryImpl {
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KeyMapping.ALL.add(mapping);
        System.out.println("key mapping registered: " + mapping.getName());
        return mapping;
    }
}
