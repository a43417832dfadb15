// Stand-in for the game's StringUtil: drops the characters chat text may not hold.
package net.minecraft.util;

public final class StringUtil {
    public static boolean isAllowedChatCharacter(int c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    public static String filterText(String text) {
        StringBuilder builder = new StringBuilder();
        text.codePoints().filter(StringUtil::isAllowedChatCharacter).forEach(builder::appendCodePoint);
        return builder.toString();
    }
}
