/*
 * Builds and queries NeoForge KeyMapping objects for the base AbstractKeyMappings, which works
 * with them as plain Object values, so every method here casts back to KeyMapping. Registration
 * starts from the RegisterKeyMappingsEvent handler, which passes the event to the base class's
 * RegisterKeyMappings.
 */
package com.ixlefen.sound_visualizer;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class KeyMappings extends AbstractKeyMappings
{
    /**
     * Every binding built here goes under this one category, identified as sound_visualizer:main.
     */
    public static final KeyMapping.Category CATEGORY = new KeyMapping.Category
    (
        Identifier.fromNamespaceAndPath
        (
            "sound_visualizer", "main"
        )
    );

    @SubscribeEvent
    public static void RegisterKeyMappingsEvent(final RegisterKeyMappingsEvent event)
    {
        RegisterKeyMappings(event);
    }

    @Override
    public Object InstanceGetKeyMapping(ModKeyMapping mapping)
    {
        KeyModifier modifiers;
        // Only one modifier is kept, checked in the order Shift, Control, Alt. For example, a mask
        // with both the Shift and Control bits yields SHIFT.
        if((mapping.GetModifiers()
                & GLFW.GLFW_MOD_SHIFT) != 0)
            modifiers = KeyModifier.SHIFT;
        else if((mapping.GetModifiers()
                & GLFW.GLFW_MOD_CONTROL) != 0)
            modifiers = KeyModifier.CONTROL;
        else if((mapping.GetModifiers()
                & GLFW.GLFW_MOD_ALT) != 0)
            modifiers = KeyModifier.ALT;
        else
            modifiers = KeyModifier.NONE;

        // The key is looked up from the key code alone, with scan code and modifiers passed as 0.
        // The conflict context is IN_GAME or GUI, as the mapping asks.
        return new KeyMapping
        (
            mapping.GetDescription(),
            mapping.IsInGameConflictContext()?
                    KeyConflictContext.IN_GAME
                    :
                    KeyConflictContext.GUI,
            modifiers,
            InputConstants.getKey(new KeyEvent(mapping.GetKeyCode(), 0, 0)),
            CATEGORY
        );
    }

    @Override
    public void InstanceRegisterKeyMapping(Object event, Object mapping)
    {
        ((RegisterKeyMappingsEvent)event).register((KeyMapping)mapping);
    }

    @Override
    public boolean InstanceIsKeyPressed(Object mapping, int keyCode, int scanCode, int modifiers)
    {
        // A press counts only if the key event matches and the mapping's own modifier is active in
        // its conflict context.
        return ((KeyMapping)mapping).matches(new KeyEvent(keyCode, scanCode, modifiers))
                &&
                ((KeyMapping)mapping).getKeyModifier().isActive
                (
                    ((KeyMapping)mapping).getKeyConflictContext()
                );
    }

    @Override
    public boolean InstanceConsumeClick(Object mapping)
    {
        return ((KeyMapping)mapping).consumeClick();
    }

    @Override
    protected String InstanceGetKeyName(Object mapping)
    {
        return ((KeyMapping)mapping).getTranslatedKeyMessage().getString();
    }
}
