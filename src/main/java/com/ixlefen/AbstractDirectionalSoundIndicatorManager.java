/*
 * Keeps two groups of directional sound indicators and draws them each frame. Short-lived
 * indicators sit in a list and are all drawn at one configured screen point. Constantly renderable
 * ones are keyed by an integer ID and carry their own render condition, normalized position and
 * pre-render callback. A subclass instance passed to SetupInstance builds the indicators, so that
 * call must come first. Every change to the list or map is wrapped in AbstractModRender.RecordCall
 * and applied later, while RenderAll draws only on the render thread; an indicator that is
 * replaced or dropped is killed first.
 */
package com.ixlefen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractDirectionalSoundIndicatorManager
{
    /**
     * Bundles one indicator with three per-frame callbacks that each take the GUI graphics object.
     * Accessors that return the functions themselves let UpdateConstantlyRenderable carry the
     * callbacks over to a new indicator.
     */
    private static class ConstantlyRenderableEntry
    {
        private final AbstractDirectionalSoundIndicator _dsi;
        private final Function<Object, Boolean> _renderCondition;
        private final Function<Object, ModMath.Vec2> _normalizedRenderPosition;
        private final Consumer<Object> _onRender;

        public ConstantlyRenderableEntry(AbstractDirectionalSoundIndicator dsi, Function<Object, Boolean> renderCondition, Function<Object, ModMath.Vec2> normalizedRenderPosition, Consumer<Object> onRender)
        {
            _dsi = dsi;
            _renderCondition = renderCondition;
            _normalizedRenderPosition = normalizedRenderPosition;
            _onRender = onRender;
        }

        public AbstractDirectionalSoundIndicator GetDirectionalSoundIndicator()
        {
            return _dsi;
        }

        public Function<Object, Boolean> CanRenderFunction()
        {
            return _renderCondition;
        }

        public boolean CanRender(Object guiGraphics)
        {
            return _renderCondition.apply(guiGraphics);
        }

        public Function<Object, ModMath.Vec2> GetNormalizedRenderPositionFunction()
        {
            return _normalizedRenderPosition;
        }

        public ModMath.Vec2 GetNormalizedRenderPosition(Object guiGraphics)
        {
            return _normalizedRenderPosition.apply(guiGraphics);
        }

        public Consumer<Object> GetRenderConsumer()
        {
            return _onRender;
        }

        public void OnRender(Object guiGraphics)
        {
            _onRender.accept(guiGraphics);
        }
    }

    /**
     * Short-lived indicators. RenderAll removes them once they are out of time or can no longer
     * render, and ClearRenderables removes them all at once.
     */
    private static final ArrayList<AbstractDirectionalSoundIndicator> RENDERABLE_DIRECTIONAL_SOUND_INDICATORS = new ArrayList<AbstractDirectionalSoundIndicator>();

    /**
     * incrementAndGet makes the first issued ID 1, apart from -1, which AddConstantlyRenderable
     * returns on failure.
     */
    private static final AtomicInteger CONSTANTLY_RENDERABLE_ID = new AtomicInteger();
    /**
     * Writes reach this map only through deferred calls, but GetConstantlyRenderable and
     * CanConstantRender read it directly. An entry is absent until its queued add has run.
     */
    private static final Map<Integer, ConstantlyRenderableEntry> CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS = new HashMap<Integer, AbstractDirectionalSoundIndicatorManager.ConstantlyRenderableEntry>();

    /**
     * Fractions of GUI width and height, where 0.5 is the center. Config values are in
     * thousandths, so 250 becomes 0.25.
     */
    private static double _horizontalPositionPercent = 0.5;
    private static double _verticalPositionPercent = 0.5;

    private static AbstractDirectionalSoundIndicatorManager _instance = null;

    /**
     * The hooks rewrite the fractions whenever the config value changes; the (int) cast needs the
     * new value to be an Integer or it throws ClassCastException. The log lines print the
     * fractions as they are now, times 100, so the defaults show 50%.
     */
    public static AbstractDirectionalSoundIndicatorManager SetupInstance(AbstractDirectionalSoundIndicatorManager instance)
    {
        AbstractConfig.DirectionalSoundIndicatorConfig.HorizontalLocationPercent.AddHookOnChange((data) -> _horizontalPositionPercent = (int)data.GetNewValue() / 1000.0);
        AbstractModLogic.LogByDebug(String.format("AbstractDirectionalSoundIndicatorManager: Setuping the horizontal location percent for a DSIs - %s%%", _horizontalPositionPercent * 100.0));

        AbstractConfig.DirectionalSoundIndicatorConfig.VerticalLocationPercent.AddHookOnChange((data) -> _verticalPositionPercent = (int)data.GetNewValue() / 1000.0);
        AbstractModLogic.LogByDebug(String.format("AbstractDirectionalSoundIndicatorManager: Setuping the vertical location percent for a DSIs - %s%%", _verticalPositionPercent * 100.0));

        _instance = instance;

        return _instance;
    }

    /**
     * Returns silently when indicators are hidden, properties is null or creation fails. An
     * indicator that cannot render is killed at once and never queued. Otherwise it joins the list
     * only when the recorded call runs, so it first appears on a later RenderAll.
     */
    public static void AddRenderable(DirectionalSoundIndicatorSetupProperties properties)
    {
        if (!AbstractModLogic.ShowDSIs())
            return;

        if (properties == null)
            return;

        final AbstractDirectionalSoundIndicator dsi = CreateDirectionalSoundIndicator(properties);
        if (dsi == null)
            return;

        if (!dsi.CanRender())
        {
            dsi.Kill();
            return;
        }

        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Adding new renderable - %s", dsi));
            RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.add(dsi);
        });
    }

    /**
     * Each indicator is killed before the list is cleared, so none is dropped while still live.
     */
    public static void ClearRenderables()
    {
        AbstractModRender.RecordCall(() ->
        {
            for (AbstractDirectionalSoundIndicator dsi : RENDERABLE_DIRECTIONAL_SOUND_INDICATORS)
                dsi.Kill();
            RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.clear();
        });
    }

    /**
     * Unlike AddRenderable, this ignores ShowDSIs and CanRender. The ID is taken at once and
     * returned before the entry exists. The containsKey check kills any indicator already stored
     * under the same ID before it is overwritten. Returns -1 for null properties or a failed
     * creation.
     */
    public static int AddConstantlyRenderable(
        DirectionalSoundIndicatorSetupProperties properties, Function<Object,Boolean> renderCondition,
        Function<Object, ModMath.Vec2> normalizedRenderPosition, Consumer<Object> onRender
    )
    {
        if (properties == null)
            return -1;

        final AbstractDirectionalSoundIndicator dsi = CreateDirectionalSoundIndicator(properties);
        if (dsi == null)
            return -1;

        final int dsiID = CONSTANTLY_RENDERABLE_ID.incrementAndGet();

        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Adding new constantly renderable - %s with ID - %s", dsi, dsiID));

            if (CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID).GetDirectionalSoundIndicator().Kill();

            CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.put(dsiID, new ConstantlyRenderableEntry(dsi, renderCondition, normalizedRenderPosition, onRender));
        });

        return dsiID;
    }

    /**
     * Returns null for an unknown ID and for an ID whose add is still queued.
     */
    public static AbstractDirectionalSoundIndicator GetConstantlyRenderable(int dsiID)
    {
        ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);
        if (entry != null)
            return entry.GetDirectionalSoundIndicator();
        return null;
    }

    /**
     * Builds the new indicator now and swaps it in later, keeping the old entry's condition,
     * position function and callback. If the ID is not in the map when the call runs, the map is
     * left unchanged.
     */
    public static void UpdateConstantlyRenderable(int dsiID, DirectionalSoundIndicatorSetupProperties properties)
    {
        if (properties == null)
            return;

        final AbstractDirectionalSoundIndicator dsi = CreateDirectionalSoundIndicator(properties);
        if (dsi == null)
            return;

        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Updating constantly renderable with ID - %s", dsiID));

            if (CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
            {
                ConstantlyRenderableEntry oldEntry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

                oldEntry.GetDirectionalSoundIndicator().Kill();

                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.put(dsiID, new ConstantlyRenderableEntry(dsi,
                    oldEntry.CanRenderFunction(), oldEntry.GetNormalizedRenderPositionFunction(), oldEntry.GetRenderConsumer()
                ));
            }
        });
    }

    /**
     * Unknown IDs are ignored; a known entry's indicator is killed before the entry is removed.
     */
    public static void RemoveConstantlyRenderable(int dsiID)
    {
        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Removing constantly renderable with id - %s", dsiID));

            if (CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
            {
                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID).GetDirectionalSoundIndicator().Kill();
                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.remove(dsiID);
            }
        });
    }

    public static boolean CanConstantRender(int dsiID, Object guiGraphics)
    {
        ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

        // The entry may not be registered yet, since adding is deferred to the render thread
        return entry != null && entry.CanRender(guiGraphics);
    }

    /**
     * Constant indicators are drawn first, even when indicators are hidden or the GUI is hidden;
     * the short-lived list is drawn after that. Each indicator is drawn between PushPose and
     * PopPose, translated to its screen point. Default render options are restored on both exit
     * paths.
     */
    public static void RenderAll(Object guiGraphics)
    {
        if (!AbstractModRender.IsOnRenderThread())
            return;

        SetRenderOptions();

        final Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);
        final long currentTime = AbstractModLogic.GetMillis();

        final int screenWidth = AbstractModRender.GetGuiWidth(guiGraphics);
        final int screenHeight = AbstractModRender.GetGuiHeight(guiGraphics);

        if (!CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.isEmpty())
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering all constants (%s elements)", CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.size()));

            // Normalized positions are scaled by the GUI size: (0.25, 0.5) on an 800x600 GUI gives
            // (200, 300). The entry's callback runs before the indicator renders.
            for (final int dsiID : CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.keySet())
            {
                final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);
                // An entry whose condition is false is only skipped for this frame; it stays in
                // the map.
                if (!entry.CanRender(guiGraphics))
                    continue;

                final AbstractDirectionalSoundIndicator dsi = entry.GetDirectionalSoundIndicator();

                final ModMath.Vec2 renderPosition = entry.GetNormalizedRenderPosition(guiGraphics).Multiply(screenWidth, screenHeight);
                AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering constant - %s at (%s, %s)", dsi, renderPosition.X, renderPosition.Y));

                AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);

                entry.OnRender(guiGraphics);
                dsi.Render(guiGraphics, currentTime);

                AbstractModRender.PopPose(pose);
            }
        }

        // This early exit resets render options so the state set by SetRenderOptions does not
        // carry into other drawing.
        if (!AbstractModLogic.ShowDSIs() || AbstractModLogic.IsGUIHided())
        {
            AbstractModRender.SetDefaultRenderOptions();
            return;
        }

        if (!RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.isEmpty())
        {
            // The position is computed once, so every short-lived indicator is drawn at the same
            // point.
            ModMath.Vec2 renderPosition = GetRenderPosition(guiGraphics);
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering all (%s elements)", RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.size()));

            // Expired indicators are collected and removed after the loop, because removing from
            // an ArrayList inside a for-each loop throws ConcurrentModificationException.
            final ArrayList<AbstractDirectionalSoundIndicator> removableDSIs = new ArrayList<AbstractDirectionalSoundIndicator>();
            for (AbstractDirectionalSoundIndicator dsi : RENDERABLE_DIRECTIONAL_SOUND_INDICATORS)
            {
                if (dsi.IsOutOfTime(currentTime) || !dsi.CanRender())
                {
                    dsi.Kill();
                    removableDSIs.add(dsi);
                    continue;
                }

                AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering - %s at (%s, %s)", dsi, renderPosition.X, renderPosition.Y));

                AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);

                dsi.Render(guiGraphics, currentTime);

                AbstractModRender.PopPose(pose);
            }

            RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.removeAll(removableDSIs);
        }

        AbstractModRender.SetDefaultRenderOptions();
    }

    public static void SetRenderOptions()
    {
        AbstractModRender.SetRenderOptions(true, false, false, true, false);
    }

    /**
     * With fractions 0.5 and 0.25 on a 640x480 GUI this gives (320, 120).
     */
    public static ModMath.Vec2 GetRenderPosition(Object guiGraphics)
    {
        return new ModMath.Vec2(_horizontalPositionPercent * AbstractModRender.GetGuiWidth(guiGraphics), _verticalPositionPercent * AbstractModRender.GetGuiHeight(guiGraphics));
    }

    /**
     * Throws NullPointerException if SetupInstance has not been called yet.
     */
    public static AbstractDirectionalSoundIndicator CreateDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties)
    {
        return _instance.InstanceCreateDirectionalSoundIndicator(properties);
    }

    protected abstract AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties);
}
