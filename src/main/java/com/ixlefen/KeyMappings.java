/*
 * Adapts the shared key-binding logic to the game's KeyMapping API. Bindings are passed around as
 * plain Object and cast back to KeyMapping here. Registration starts from OnKeyMappingsRegister.
 * Each binding is built as a keyboard key in one shared category and handed to the Fabric
 * key-mapping registry.
 */
package com.ixlefen;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

/**
 * Implementation of management of in-game actions and keybindings. <br>
 * See documentation for {@link com.ixlefen.AbstractKeyMappings}.
 */
@Environment(EnvType.CLIENT)
public class KeyMappings extends AbstractKeyMappings {

    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("sound_visualizer", "main"));

    public static void OnKeyMappingsRegister() {
        RegisterKeyMappings();
    }

    // region: AbstractKeyMappings
    protected Object InstanceGetKeyMapping(ModKeyMapping mapping) {
        // KEYSYM marks the code as a keyboard key code.
        return new KeyMapping(mapping.GetDescription(), InputConstants.Type.KEYSYM, mapping.GetKeyCode(), CATEGORY);
    }

    protected void InstanceRegisterKeyMapping(Object mapping) {
        // Any object not built by InstanceGetKeyMapping fails this cast with a ClassCastException.
        KeyMappingRegistryImpl.registerKeyMapping((KeyMapping)mapping);
    }

    protected boolean InstanceIsKeyPressed(Object mapping, int keyCode, int scanCode, int modifiers) {
        // The event is compared against the binding's current key, so a key changed in the options
        // is honored.
        return ((KeyMapping)mapping).matches(new KeyEvent(keyCode, scanCode, modifiers));
    }

    protected boolean InstanceIsGUIOnlyKeyPressed(int keyCode, int scanCode, int modifiers) {
        // Checks the raw key code directly against the window, ignoring any binding; scanCode and
        // modifiers are unused.
        return InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), keyCode);
    }

    protected boolean InstanceConsumeClick(Object mapping) {
        // Each call consumes one pending press, so a loop on it drains all queued presses.
        return ((KeyMapping)mapping).consumeClick();
    }

    protected String InstanceGetKeyName(Object mapping) {
        return ((KeyMapping)mapping).getTranslatedKeyMessage().getString();
    }

    protected String InstanceGetRawKeyName(int keyCode, int scanCode, int modifiers) {
        // Names the physical key from the event, independent of any binding.
        return InputConstants.getKey(new KeyEvent(keyCode, scanCode, modifiers)).getDisplayName().getString();
    }
    // endregion: AbstractKeyMappings
}
