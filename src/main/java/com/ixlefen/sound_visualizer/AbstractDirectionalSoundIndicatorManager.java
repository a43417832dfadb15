/*
 * Keeps two static sets of directional sound indicators: short-lived ones added per sound, and
 * constantly rendered ones stored under integer IDs with their own render condition, normalized
 * position and render callback. Indicators are built through a subclass installed by
 * SetupInstance, so SetupInstance must run before any add or update call. Every change to either
 * collection is handed to AbstractModRender.RecordCall instead of being applied in place, while
 * RenderAll reads both collections on the render thread. RenderAll draws the constant entries at
 * their own positions, then draws the short-lived ones at one shared anchor taken from two config
 * percentages, and removes expired ones after its loop.
 */
package com.ixlefen.sound_visualizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractDirectionalSoundIndicatorManager
{
    /**
     * Bundles an indicator with three callbacks, each of which receives the GUI graphics object
     * that RenderAll passes in.
     */
    private static class ConstantlyRenderableEntry
    {
        private final AbstractDirectionalSoundIndicator _dsi;
        private final Function<Object,Boolean> _renderCondition;
        private final Function<Object,ModMath.Vec2> _normalizedRenderPosition;
        private final Consumer<Object> _onRender;

        /**
         * No argument is null-checked, so a null callback only fails later, when CanRender,
         * GetNormalizedRenderPosition or OnRender applies it.
         */
        public ConstantlyRenderableEntry(AbstractDirectionalSoundIndicator dsi, Function<Object,Boolean> renderCondition, Function<Object,ModMath.Vec2> normalizedRenderPosition, Consumer<Object> onRender)
        {
            _dsi = dsi;
            _renderCondition = renderCondition;
            _normalizedRenderPosition = normalizedRenderPosition;
            _onRender = onRender;
        }

        public AbstractDirectionalSoundIndicator GetDirectionalSoundIndicator() { return _dsi; }
        /**
         * The raw function getters let UpdateConstantlyRenderable copy the old callbacks into a
         * new entry that holds a new indicator.
         */
        public Function<Object,Boolean> CanRenderFunction() { return _renderCondition; }
        public boolean CanRender(Object guiGraphics) { return _renderCondition.apply(guiGraphics); }
        public Function<Object,ModMath.Vec2> GetNormalizedRenderPositionFunction() { return _normalizedRenderPosition; }
        public ModMath.Vec2 GetNormalizedRenderPosition(Object guiGraphics) { return _normalizedRenderPosition.apply(guiGraphics); }
        public Consumer<Object> GetRenderConsumer() { return _onRender; }
        public void OnRender(Object guiGraphics) { _onRender.accept(guiGraphics); }
    }

    /**
     * Short-lived indicators: AddRenderable appends to this list, RenderAll prunes expired ones
     * and ClearRenderables empties it.
     */
    private static final ArrayList<AbstractDirectionalSoundIndicator> RENDERABLE_DIRECTIONAL_SOUND_INDICATORS = new ArrayList<>();
    /**
     * incrementAndGet makes the first ID 1, so IDs are always positive and never collide with the
     * -1 failure value of AddConstantlyRenderable; IDs are not reused after removal.
     */
    private static final AtomicInteger CONSTANTLY_RENDERABLE_ID = new AtomicInteger();
    /**
     * A HashMap, so RenderAll draws the constant entries in hash order, not in the order they were
     * added.
     */
    private static final Map<Integer, ConstantlyRenderableEntry> CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS = new HashMap<>();
    /**
     * Fraction of GUI width for the shared anchor; the config hook stores thousandths, so a config
     * value of 250 becomes 0.25.
     */
    private static double _horizontalPositionPercent = 0.5; // by default MiddleScreen
    private static double _verticalPositionPercent = 0.5; // by default MiddleScreen
    /**
     * Null until SetupInstance runs; CreateDirectionalSoundIndicator dereferences it without a
     * check.
     */
    private static AbstractDirectionalSoundIndicatorManager _instance = null;

    public static AbstractDirectionalSoundIndicatorManager SetupInstance(AbstractDirectionalSoundIndicatorManager instance)
    {
        // The config value is in thousandths and is divided by 1000.0 to get a 0..1 fraction, e.g.
        // 750 becomes 0.75; each call to SetupInstance adds another hook.
        AbstractConfig.DirectionalSoundIndicatorConfig.HorizontalLocationPercent.AddHookOnChange((data) -> _horizontalPositionPercent = (int)data.GetNewValue() / 1000.0);

        // Logs the fraction held at this point as a percent, e.g. the default 0.5 is shown as
        // 50.0%.
        AbstractModLogic.LogByDebug(String.format("AbstractDirectionalSoundIndicatorManager: Setuping the horizontal location percent for a DSIs - %s%%", _horizontalPositionPercent * 100));

        AbstractConfig.DirectionalSoundIndicatorConfig.VerticalLocationPercent.AddHookOnChange((data) -> _verticalPositionPercent = (int)data.GetNewValue() / 1000.0);

        AbstractModLogic.LogByDebug(String.format("AbstractDirectionalSoundIndicatorManager: Setuping the vertical location percent for a DSIs - %s%%", _verticalPositionPercent * 100));

        _instance = instance;

        return _instance;
    }

    /**
     * Does nothing when indicators are switched off, when properties is null or when the factory
     * returns null; the list itself is changed only inside the recorded call.
     */
    public static void AddRenderable(DirectionalSoundIndicatorSetupProperties properties)
    {
        if(!AbstractModLogic.ShowDSIs())
            return;

        if(properties == null)
            return;

        var dsi = CreateDirectionalSoundIndicator(properties);

        if(dsi == null)
            return;

        // An indicator that cannot render is killed at once instead of being queued, the same
        // treatment RenderAll gives expired ones.
        if(!dsi.CanRender())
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
     * Only the short-lived list is cleared; constant entries stay. Each indicator is killed before
     * the list is emptied.
     */
    public static void ClearRenderables()
    {
        AbstractModRender.RecordCall(() ->
        {
            for (var dsi : RENDERABLE_DIRECTIONAL_SOUND_INDICATORS)
                dsi.Kill();

            RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.clear();
        });
    }

    /**
     * Unlike AddRenderable this ignores the ShowDSIs setting. It returns -1 for null properties or
     * a null factory result, otherwise the new ID.
     */
    public static int AddConstantlyRenderable(DirectionalSoundIndicatorSetupProperties properties,
                                              Function<Object,Boolean> renderCondition,
                                              Function<Object,ModMath.Vec2> normalizedRenderPosition,
                                              Consumer<Object> onRender)
    {
        if(properties == null)
            return -1;

        var dsi = CreateDirectionalSoundIndicator(properties);

        if(dsi == null)
            return -1;

        // The ID is taken outside the recorded call so it can be returned at once, even though the
        // map entry is written inside RecordCall.
        int dsiID = CONSTANTLY_RENDERABLE_ID.incrementAndGet();

        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Adding new constantly renderable - %s with ID - %s", dsi, dsiID));

            // Kills any indicator already stored under this ID before the new entry replaces it.
            if(CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID).GetDirectionalSoundIndicator().Kill();

            CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.put(dsiID, new ConstantlyRenderableEntry(dsi, renderCondition, normalizedRenderPosition, onRender));
        });

        return dsiID;
    }

    /**
     * Reads the map directly rather than through RecordCall and returns null for an unknown ID.
     */
    public static AbstractDirectionalSoundIndicator GetConstantlyRenderable(int dsiID)
    {
        var entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

        if(entry != null)
            return entry.GetDirectionalSoundIndicator();

        return null;
    }

    /**
     * Swaps only the indicator and keeps the old render condition, position and callback. For an
     * ID that is not in the map, nothing is stored.
     */
    public static void UpdateConstantlyRenderable(int dsiID, DirectionalSoundIndicatorSetupProperties properties)
    {
        if(properties == null)
            return;

        var dsi = CreateDirectionalSoundIndicator(properties);

        if(dsi == null)
            return;

        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Updating constantly renderable with ID - %s", dsiID));

            if(CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
            {
                var oldEntry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

                oldEntry.GetDirectionalSoundIndicator().Kill();

                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.put(dsiID, new ConstantlyRenderableEntry(dsi, oldEntry.CanRenderFunction(), oldEntry.GetNormalizedRenderPositionFunction(), oldEntry.GetRenderConsumer()));
            }
        });
    }

    /**
     * Kills the stored indicator before removing its entry; an unknown ID does nothing.
     */
    public static void RemoveConstantlyRenderable(int dsiID)
    {
        AbstractModRender.RecordCall(() ->
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Removing constantly renderable with id - %s", dsiID));

            if(CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.containsKey(dsiID))
            {
                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID).GetDirectionalSoundIndicator().Kill();

                CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.remove(dsiID);
            }
        });
    }

    /**
     * False both for an unknown ID and when the entry's render condition returns false.
     */
    public static boolean CanConstantRender(int dsiID, Object guiGraphics)
    {
        var entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

        return entry != null && entry.CanRender(guiGraphics);
    }

    /**
     * Constant entries are drawn before the ShowDSIs and hidden-GUI check, so they still appear
     * when short-lived indicators are hidden. Default render options are restored on both exit
     * paths after SetRenderOptions.
     */
    public static void RenderAll(Object guiGraphics)
    {
        if(!AbstractModRender.IsOnRenderThread()) // Rendering has to happen on the render thread
            return;

        SetRenderOptions();

        var pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

        long currentTime = AbstractModLogic.GetMillis();

        int screenWidth = AbstractModRender.GetGuiWidth(guiGraphics);
        int screenHeight = AbstractModRender.GetGuiHeight(guiGraphics);

        if(!CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.isEmpty())
        {
            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering all constants (%s elements)", CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.size()));

            for (var dsiID : CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.keySet())
            {
                var entry = CONSTANTLY_RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.get(dsiID);

                if(!entry.CanRender(guiGraphics))
                    continue;

                var dsi = entry.GetDirectionalSoundIndicator();
                // The position is normalized to the screen, e.g. (0.25, 0.5) on a 400x300 GUI
                // becomes (100, 150).
                var renderPosition = entry.GetNormalizedRenderPosition(guiGraphics).Multiply(screenWidth, screenHeight);

                AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering constant - %s at (%s, %s)", dsi, renderPosition.X, renderPosition.Y));

                // Moves the pose to the target point; each PushPose is paired with the PopPose
                // below so the next entry starts from the untranslated pose.
                AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);

                // The entry's callback runs inside the pushed pose and before the indicator draws.
                entry.OnRender(guiGraphics);

                dsi.Render(guiGraphics, currentTime);

                AbstractModRender.PopPose(pose);
            }
        }

        if (!AbstractModLogic.ShowDSIs() || AbstractModLogic.IsGUIHided())
        {
            AbstractModRender.SetDefaultRenderOptions();

            return;
        }

        if(!RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.isEmpty())
        {
            // All short-lived indicators share one anchor, computed once per frame.
            var renderPosition = GetRenderPosition(guiGraphics);

            AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering all (%s elements)", RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.size()));

            // Removing from the ArrayList while the for-each loop iterates over it would throw
            // ConcurrentModificationException.
            var removableDSIs = new ArrayList<AbstractDirectionalSoundIndicator>();

            for (var dsi : RENDERABLE_DIRECTIONAL_SOUND_INDICATORS)
            {
                // Expired DSIs are collected and removed after the loop
                if (dsi.IsOutOfTime(currentTime) || !dsi.CanRender())
                {
                    // An indicator is killed when its time has run out or when it can no longer
                    // render.
                    dsi.Kill();

                    removableDSIs.add(dsi);

                    continue;
                }

                AbstractModLogic.LogByRenderDebug(String.format("AbstractDirectionalSoundIndicatorManager: Rendering - %s at (%s, %s)", dsi, renderPosition.X, renderPosition.Y));

                AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);

                dsi.Render(guiGraphics, currentTime);

                AbstractModRender.PopPose(pose);
            }

            RENDERABLE_DIRECTIONAL_SOUND_INDICATORS.removeAll(removableDSIs);
        }

        AbstractModRender.SetDefaultRenderOptions();
    }

    /**
     * Render state set at the start of RenderAll and undone by
     * AbstractModRender.SetDefaultRenderOptions.
     */
    public static void SetRenderOptions()
    {
        AbstractModRender.SetRenderOptions(true, false, false, true, false);
    }

    /**
     * Scales the config fractions by the GUI size, e.g. 0.5 and 0.5 on a 320x240 GUI give (160,
     * 120).
     */
    public static ModMath.Vec2 GetRenderPosition(Object guiGraphics)
    {
        return new ModMath.Vec2(_horizontalPositionPercent * AbstractModRender.GetGuiWidth(guiGraphics), _verticalPositionPercent * AbstractModRender.GetGuiHeight(guiGraphics));
    }

    /**
     * Needs SetupInstance to have run; otherwise _instance is null and this throws
     * NullPointerException.
     */
    public static AbstractDirectionalSoundIndicator CreateDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties)
    {
        return _instance.InstanceCreateDirectionalSoundIndicator(properties);
    }

    //region Instance Methods
    protected abstract AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(DirectionalSoundIndicatorSetupProperties properties);
    //endregion
}
