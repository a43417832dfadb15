// Stand-in for Fabric API's ids of the vanilla HUD layers the mod attaches to.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

public final class VanillaHudElements {
    public static final Identifier CROSSHAIR = Identifier.withDefaultNamespace("crosshair");
    public static final Identifier SUBTITLES = Identifier.withDefaultNamespace("subtitles");
}
