// Stand-in for the game's text formatting codes the mod applies.
package net.minecraft;

public enum ChatFormatting {
    ITALIC,
    RESET
}
