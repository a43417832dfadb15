// Stand-in for the game's text style: only italics are used.
package net.minecraft.network.chat;

public record Style(boolean italic) {
    public static final Style EMPTY = new Style(false);

    /**
     * Null means false here; the game keeps it unset.
     */
    public Style withItalic(Boolean italic) {
        return new Style(italic != null && italic);
    }
}
