// Stand-in for the game's option value: a caption and a value; a boolean option's button toggles it.
package net.minecraft.client;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final String captionKey;
    private T value;

    private OptionInstance(String captionKey, T value) {
        this.captionKey = captionKey;
        this.value = value;
    }

    public static OptionInstance<Boolean> createBoolean(String captionKey, boolean initialValue) {
        return new OptionInstance<>(captionKey, initialValue);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public Component getMessage() {
        // Plain ON and OFF here; the game shows translated captions.
        String state = value instanceof Boolean on ? (on ? "ON" : "OFF") : String.valueOf(value);
        return Component.literal(Component.translatable(captionKey).getString() + ": " + state);
    }

    /** A boolean option's button flips the value and shows the new state. */
    @SuppressWarnings("unchecked")
    public AbstractWidget createButton(int x, int y, int width) {
        return Button.builder(getMessage(), button -> {
            if (value instanceof Boolean on)
                value = (T) Boolean.valueOf(!on);
            button.setMessage(getMessage());
        }).bounds(x, y, width, 20).build();
    }
}
