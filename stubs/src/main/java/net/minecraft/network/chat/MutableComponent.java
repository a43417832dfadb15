// Stand-in for the game's mutable text component.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Holds contents and a style only.
 */
public class MutableComponent implements Component {
    private final ComponentContents contents;
    private Style style = Style.EMPTY;

    private MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    public ComponentContents getContents() {
        return contents;
    }

    public Style getStyle() {
        return style;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        // Formatting other than ITALIC clears the style, where the game adds it.
        style = formatting == ChatFormatting.ITALIC ? style.withItalic(true) : Style.EMPTY;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
