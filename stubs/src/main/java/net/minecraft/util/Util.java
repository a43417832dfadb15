// Stand-in for the game's Util: the client clock in milliseconds, which the host advances 50 ms a
// tick, and code point stepping in text.
package net.minecraft.util;

public final class Util {
    private static long millis = 0;

    public static long getMillis() {
        return millis;
    }

    public static void advanceMillis(long amount) {
        millis += amount;
    }

    public static int offsetByCodepoints(String text, int cursor, int direction) {
        int length = text.length();
        if (direction >= 0) {
            for (int i = 0; cursor < length && i < direction; i++)
                if (Character.isHighSurrogate(text.charAt(cursor++)) && cursor < length && Character.isLowSurrogate(text.charAt(cursor)))
                    cursor++;
        } else {
            for (int i = direction; cursor > 0 && i < 0; i++)
                if (Character.isLowSurrogate(text.charAt(--cursor)) && cursor > 0 && Character.isHighSurrogate(text.charAt(cursor - 1)))
                    cursor--;
        }
        return cursor;
    }
}
