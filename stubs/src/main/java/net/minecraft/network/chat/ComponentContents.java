// Stand-in for the game's component contents: literal text or a translated key.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

/**
 * A key is filled in by String.format, which accepts more than the game's %s and %n$s.
 */
public interface ComponentContents {
    String resolve();

    record Literal(String text) implements ComponentContents {
        public String resolve() {
            return text;
        }
    }

    record Translatable(String key, Object[] args) implements ComponentContents {
        public String resolve() {
            Object[] resolved = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
            String format = Language.getInstance().getOrDefault(key);
            try {
                return String.format(format, resolved);
            } catch (RuntimeException e) {
                return format;
            }
        }
    }
}
