// Stand-in for the game's language manager: the stand-in client runs in English.
package net.minecraft.client.resources.language;

public class LanguageManager {
    /**
     * Fixed here; the game returns the player's selected language code.
     */
    public String getSelected() {
        return "en_us";
    }
}
