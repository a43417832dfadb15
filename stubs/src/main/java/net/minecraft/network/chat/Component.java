// Stand-in for the game's text component.
package net.minecraft.network.chat;

/**
 * Has no siblings, so getString gives only this component's contents.
 */
public interface Component {
    ComponentContents getContents();

    Style getStyle();

    default String getString() {
        return getContents().resolve();
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new ComponentContents.Literal(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new ComponentContents.Translatable(key, args));
    }
}
