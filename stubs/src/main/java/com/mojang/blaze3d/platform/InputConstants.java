// Stand-in for the game's InputConstants: key types, the keys held down, and key names.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static boolean isKeyDown(Window window, int key) {
        return window.isKeyDown(key);
    }

    public static Key getKey(KeyEvent event) {
        // This always gives a keysym, where the game uses the scancode when the key is unknown.
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        /** GLFW's printable keys have their character as key code; others are named by number. */
        public Component getDisplayName() {
            if (value >= 32 && value <= 96)
                return Component.literal(String.valueOf((char) value));
            return Component.literal("Key " + value);
        }
    }
}
