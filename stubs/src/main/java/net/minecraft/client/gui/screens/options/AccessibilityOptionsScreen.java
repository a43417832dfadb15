// Stand-in for the game's accessibility options screen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AccessibilityOptionsScreen extends OptionsSubScreen {
    public AccessibilityOptionsScreen(Screen lastScreen) {
        super(lastScreen, Component.translatable("options.accessibility.title"));
    }

    /**
     * Two options only, unlike the game's longer list.
     */
    @Override
    protected void addOptions() {
        list.addSmall(minecraft.options.showSubtitles(), minecraft.options.improvedTransparency());
    }
}
