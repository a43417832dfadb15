/*
 * Static render hooks shared across platforms: each overlay and level hook hands drawing to the
 * directional sound indicator or subtitle manager, then restores the default render options so
 * later drawing does not inherit the managers' settings.
 */
package com.ixlefen.events;

import com.ixlefen.AbstractBetterSubtitleManager;
import com.ixlefen.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.AbstractModLogic;
import com.ixlefen.AbstractModRender;
import com.ixlefen.screen.ISoundVisualizerConfigScreen;

public abstract class AbstractClientRenderEvents {
    private static AbstractClientRenderEvents _instance = null;

    public static AbstractClientRenderEvents SetupInstance(AbstractClientRenderEvents instance) {
        _instance = instance;
        return _instance;
    }

    /**
     * The event argument is ignored; the hand is hidden only while the mod's config screen is the
     * current screen.
     */
    protected static boolean OnHandRender(Object event) {
        if (AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen)
            return false;
        return true;
    }

    public static void OnDirectionalSoundIndicatorLayerRender(Object guiGraphics) {
        AbstractDirectionalSoundIndicatorManager.RenderAll(guiGraphics);
        AbstractModRender.SetDefaultRenderOptions();
    }
    public static void OnBetterSubtitleLayerRender(Object guiGraphics) {
        AbstractBetterSubtitleManager.RenderAll(guiGraphics);
        AbstractModRender.SetDefaultRenderOptions();
    }
    public static void OnLevelRender(Object pose) {
        AbstractBetterSubtitleManager.WorldRenderAll(pose);
        AbstractModRender.SetDefaultRenderOptions();
    }

}
