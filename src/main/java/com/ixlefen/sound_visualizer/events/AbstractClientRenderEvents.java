/*
 * Routes render events to the mod's HUD and world overlays and cancels the vanilla subtitle layer
 * and hand rendering where needed. Cancelling is delegated to a subclass instance given to
 * SetupInstance.
 */
package com.ixlefen.sound_visualizer.events;

import com.ixlefen.sound_visualizer.AbstractBetterSubtitleManager;
import com.ixlefen.sound_visualizer.AbstractDirectionalSoundIndicatorManager;
import com.ixlefen.sound_visualizer.AbstractModLogic;
import com.ixlefen.sound_visualizer.AbstractModRender;
import com.ixlefen.sound_visualizer.screen.ISoundVisualizerConfigScreen;

import java.util.Objects;

public abstract class AbstractClientRenderEvents {
    private static AbstractClientRenderEvents _instance = null;


    public static AbstractClientRenderEvents SetupInstance(AbstractClientRenderEvents instance) {
        _instance = instance;
        return _instance;
    }


    /**
     * Requires SetupInstance to have been called first, since _instance is dereferenced.
     */
    protected static void CancelEvent(Object event) {
        _instance.InstanceCancelEvent(event);
    }

    protected abstract void InstanceCancelEvent(Object event);


    protected static void OnGuiLayerPreRender(Object event, String layerName) {
        // Suppresses the vanilla subtitle layer so only the mod's own subtitle overlay shows.
        if (Objects.equals(layerName, AbstractModLogic.GetSubtitlesLayerName()))
            CancelEvent(event);
    }

    protected static void OnHandRender(Object event) {
        // Hides the held hand while the mod's config screen is open.
        if (AbstractModLogic.GetScreen() instanceof ISoundVisualizerConfigScreen)
            CancelEvent(event);
    }

    public static void OnDirectionalSoundIndicatorLayerRender(Object guiGraphics) {
        AbstractDirectionalSoundIndicatorManager.RenderAll(guiGraphics);
        // Resetting render options after drawing keeps the settings used by the managers from
        // leaking into later rendering.
        AbstractModRender.SetDefaultRenderOptions();
    }

    public static void OnBetterSubtitleOverlayLayerRender(Object guiGraphics) {
        AbstractBetterSubtitleManager.RenderAll(guiGraphics);
        AbstractModRender.SetDefaultRenderOptions();
    }

    public static void OnLevelRender(Object pose) {
        AbstractBetterSubtitleManager.WorldRenderAll(pose);
        AbstractModRender.SetDefaultRenderOptions();
    }
}
