/*
 * Builds and draws one subtitle box as a nested layout: a Container holds one central
 * MultiTextContainer plus optional side MultiTextContainers keyed by GuiDirection, and each
 * MultiTextContainer holds TextContainer entries grouped by integer priority in ascending order.
 * The AbstractBetterSubtitle constructor reads per-source, per-sound config values, settles the
 * main text, and adds the main text, prefix, suffix, direction arrows, volume and pitch entries
 * into that layout. Widths and heights are recomputed from the children on every call, so
 * supplier-backed texts such as the live arrows can change size from frame to frame. Render draws
 * the box on the GUI and WorldRender draws it as a scaled quad in the world; both fade colour and
 * opacity by a lifetime weight measured from the time stored by UpdateTime.
 */
package com.ixlefen;

import com.ixlefen.ModMath.Vec3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

public abstract class AbstractBetterSubtitle
{
    /**
     * Size contract shared by the layout levels: Container adds up the sizes of its
     * MultiTextContainers, which add up the sizes of their TextContainers through these two
     * methods.
     */
    protected interface IContainer
    {
        public int GetWidth();
        public int GetHeight();
    }

    /**
     * Builder for one TextContainer. The setters return this so they chain inside AddText
     * arguments, and a TextContainer copies every value at construction, so changing the
     * properties object later does not reach an existing container.
     */
    protected static class TextContainerSetupProperties
    {
        private final Supplier<String> _text;
        private final Vec3 _color;
        private final Vec3 _finalColor;

        /**
         * Lower bound on the reported width. The arrow entries set it so that an empty arrow
         * string still takes the width of "<" or ">" and the layout does not shift when an arrow
         * appears or disappears.
         */
        private int _minWidth = 0;
        private boolean _isTextShadowVisible = false;

        public TextContainerSetupProperties(
            final String text,
            final Vec3 color,
            final Vec3 finalColor)
        {
            // A fixed string is wrapped in a supplier so both constructors fill the same field and
            // TextContainer can always call get().
            _text = () -> text;
            _color = color;
            _finalColor = finalColor;
        }

        /**
         * Supplier form: the text is fetched again on every width query and every render, which is
         * how the live direction arrows change without rebuilding the layout.
         */
        public TextContainerSetupProperties(
            final Supplier<String> text,
            final Vec3 color,
            final Vec3 finalColor)
        {
            _text = text;
            _color = color;
            _finalColor = finalColor;
        }

        public Supplier<String> GetText()
        {
            return _text;
        }

        public Vec3 GetColor()
        {
            return _color;
        }

        public Vec3 GetFinalColor()
        {
            return _finalColor;
        }

        public int GetMinWidth()
        {
            return _minWidth;
        }

        public boolean IsTextShadowVisible()
        {
            return _isTextShadowVisible;
        }

        public TextContainerSetupProperties SetMinWidth(final int minWidth)
        {
            _minWidth = minWidth;

            return this;
        }

        public TextContainerSetupProperties SetTextShadowVisibility(final boolean isVisible)
        {
            _isTextShadowVisible = isVisible;

            return this;
        }
    }

    /**
     * One line of text whose colour is blended from _color toward _finalColor by the weight passed
     * to Render; the size is measured from the current supplier value each time it is asked for.
     */
    protected static class TextContainer implements IContainer
    {
        private final Supplier<String> _text;
        private final Vec3 _color;
        private final Vec3 _finalColor;
        private final int _minWidth;
        private final boolean _isTextShadowVisible;

        public TextContainer(final TextContainerSetupProperties properties)
        {
            _text = properties.GetText();
            _color = properties.GetColor();
            _finalColor = properties.GetFinalColor();
            _minWidth = properties.GetMinWidth();
            _isTextShadowVisible = properties.IsTextShadowVisible();
        }

        @Override
        public int GetWidth()
        {
            // Without a shadow the text is treated as one pixel narrower, then raised to
            // _minWidth. Example: text width 20, no shadow, min width 5 gives 19; an empty arrow
            // string with width 0 gives -1 and is raised to the min width.
            var width = AbstractModLogic.GetTextWidth(_text.get());

            if (!_isTextShadowVisible)
                width--;

            return Math.max(width, _minWidth);
        }

        @Override
        public int GetHeight()
        {
            // The same one-pixel trim for a missing shadow, clamped so the height is never
            // negative.
            var height = AbstractModLogic.GetTextHeight();

            if (!_isTextShadowVisible)
                height--;

            return Math.max(height, 0);
        }

        public void Render(
            final Object guiGraphics,
            final Object pose,
            final int x,
            final int y,
            final float colorWeight)
        {
            final var text = _text.get();
            // Choosing the path: a null guiGraphics with a non-null pose means the caller is
            // WorldRender, which passes null graphics and a pose; the GUI Render passes graphics
            // and a null pose.
            final var renderInWorld = (guiGraphics == null && pose != null);

            AbstractModLogic.LogByRenderDebug(String.format(
                "AbstractBetterSubtitle: Rendering text container with text: \"" + text + "\" at (%s, %s)" + (renderInWorld ? " in the game world" : ""),
                x,
                y));

            if (renderInWorld)
            {
                // Each in-world text is followed by PushBufferEnd, matching the order WorldRender
                // uses after adding its background vertices.
                AbstractModRender.RenderText(pose, _text.get(), x, y, GetColorHash(colorWeight), _isTextShadowVisible, false);
                AbstractModRender.PushBufferEnd();
            }
            else
                AbstractModRender.RenderGUIText(guiGraphics, _text.get(), x, y, GetColorHash(colorWeight), _isTextShadowVisible, false);
        }

        /**
         * Packs an opaque ARGB int: alpha is always 0xff, and each channel is the value
         * ModMath.LerpDouble returns for the weight, cast to int and clamped to 0..255. Example:
         * if the blended channels come out as 255, 128 and 0, the result is 0xffff8000; a channel
         * of 300 would be clamped to 255 first.
         */
        public int GetColorHash(final float colorWeight)
        {
            return 0xff000000
                | (Math.clamp((int) ModMath.LerpDouble(colorWeight, _color.X, _finalColor.X), 0, 0xff) & 0xff) << 16
                | (Math.clamp((int) ModMath.LerpDouble(colorWeight, _color.Y, _finalColor.Y), 0, 0xff) & 0xff) << 8
                | Math.clamp((int) ModMath.LerpDouble(colorWeight, _color.Z, _finalColor.Z), 0, 0xff) & 0xff;
        }
    }

    /**
     * Settings for one MultiTextContainer: the gap placed between its entries and whether the
     * entries stack vertically or sit in a row.
     */
    protected static class MultiTextContainerSetupProperties
    {
        private final int _textsSeparation;
        private final boolean _separateTextsVertically;

        public MultiTextContainerSetupProperties(
            final int textsSeparation,
            final boolean separateTextsVertically)
        {
            _textsSeparation = textsSeparation;
            _separateTextsVertically = separateTextsVertically;
        }

        public int GetTextsSeparation()
        {
            return _textsSeparation;
        }

        public boolean DoesSeparateTextsVertically()
        {
            return _separateTextsVertically;
        }
    }

    /**
     * Lays out several TextContainers along one axis in ascending priority order; on the other
     * axis its size is the largest child and each child is centred within it.
     */
    protected static class MultiTextContainer implements IContainer
    {
        private final int _textsSeparation;
        private final boolean _separateTextsVertically;

        /**
         * Keys are priorities, kept in ascending order by the TreeMap; entries that share a
         * priority keep the order in which they were added.
         */
        private final TreeMap<Integer, ArrayList<TextContainer>> _textContainers = new TreeMap<Integer, ArrayList<TextContainer>>();

        public MultiTextContainer(final MultiTextContainerSetupProperties properties)
        {
            _textsSeparation = properties.GetTextsSeparation();
            _separateTextsVertically = properties.DoesSeparateTextsVertically();
        }

        @Override
        public int GetWidth()
        {
            var width = 0;

            // Stacked vertically, the width is the widest single entry; in a row, it is the sum of
            // the entry widths with gaps between them.
            if (_separateTextsVertically)
            {
                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                        width = Math.max(width, textContainer.GetWidth());
            }
            else
            {
                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                    {
                        // A gap is added only once the running total is positive, so the first
                        // entry gets no gap in front. Example: widths 10 and 20 with separation 4
                        // give 10 + 4 + 20 = 34. Leading entries of width 0 also add no gap.
                        if (width > 0)
                            width += _textsSeparation;

                        width += textContainer.GetWidth();
                    }
            }

            return width;
        }

        @Override
        public int GetHeight()
        {
            var height = 0;

            if (_separateTextsVertically)
            {
                // Mirror of GetWidth: stacked entries add their heights with gaps between them,
                // and a row takes the tallest entry.
                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                    {
                        if (height > 0)
                            height += _textsSeparation;

                        height += textContainer.GetHeight();
                    }
            }
            else
            {
                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                        height = Math.max(height, textContainer.GetHeight());
            }

            return height;
        }

        public void Render(
            final Object guiGraphics,
            final Object pose,
            final int x,
            final int y,
            final float colorWeight)
        {
            AbstractModLogic.LogByRenderDebug("AbstractBetterSubtitle: Rendering multi text container");

            // Vertical stacking walks down from y, and each entry is centred horizontally within
            // the container's full width.
            if (_separateTextsVertically)
            {
                var currentY = y;

                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                    {
                        // GetWidth() is recomputed for every entry, so supplier texts are measured
                        // again here rather than cached.
                        textContainer.Render(
                            guiGraphics,
                            pose,
                            x + GetWidth() / 2 - textContainer.GetWidth() / 2,
                            currentY,
                            colorWeight);
                        // Moves down by this entry's height plus the separation before the next
                        // entry is drawn.
                        currentY += textContainer.GetHeight() + _textsSeparation;
                    }
            }
            else
            {
                var currentX = x;

                for (final var priority : _textContainers.keySet())
                    for (final var textContainer : _textContainers.get(priority))
                    {
                        // In a row each entry is centred vertically. Example: container height 9
                        // and entry height 8 give y + 4 - 4 = y.
                        textContainer.Render(
                            guiGraphics,
                            pose,
                            currentX,
                            y + GetHeight() / 2 - textContainer.GetHeight() / 2,
                            colorWeight);
                        currentX += textContainer.GetWidth() + _textsSeparation;
                    }
            }
        }

        /**
         * Adds one entry under a priority. Lower priorities are drawn first, which is left or top
         * depending on the axis; the constructor uses -5 for the prefix, 0 for the main text and 5
         * for the suffix, so they read in that order.
         */
        public void AddText(
            final TextContainerSetupProperties properties,
            final int priority)
        {
            final var textContainer = new TextContainer(properties);

            // The first entry creates the first priority bucket.
            if (_textContainers.isEmpty())
            {
                _textContainers.put(priority, new ArrayList<TextContainer>());
                _textContainers.get(priority).add(textContainer);
            }
            else if (!_textContainers.containsKey(priority))
            {
                // For a new priority the map is split into keys at or below it (checked) and keys
                // above it (movable), then rebuilt with the new bucket between them. Example: keys
                // -5 and 5 plus a new 0 give checked {-5}, movable {5}, and the result -5, 0, 5.
                final var checkedTextContainers = new TreeMap<Integer, ArrayList<TextContainer>>();
                final var movableTextContainers = new TreeMap<Integer, ArrayList<TextContainer>>();

                for (final var checkablePriority : _textContainers.keySet())
                    if (priority >= checkablePriority)
                        checkedTextContainers.put(checkablePriority, _textContainers.get(checkablePriority));
                    else
                    {
                        // On reaching the first larger key, all entries are copied and the
                        // already-checked keys are removed, which leaves only the larger ones; the
                        // break stops the scan there.
                        movableTextContainers.putAll(_textContainers);

                        for (final var checkedPriority : checkedTextContainers.keySet())
                            movableTextContainers.remove(checkedPriority);

                        break;
                    }

                // The map is cleared and refilled in place, so the field stays the same TreeMap
                // object.
                _textContainers.clear();
                _textContainers.putAll(checkedTextContainers);
                _textContainers.put(priority, new ArrayList<TextContainer>());
                _textContainers.get(priority).add(textContainer);
                _textContainers.putAll(movableTextContainers);
            }
            else
                _textContainers.get(priority).add(textContainer);
        }
    }

    /**
     * Settings for a Container: the gap and axis of its central texts, the side separations, and a
     * padding for each GuiDirection.
     */
    protected static class ContainerSetupProperties
    {
        private final int _centralTextsSeparation;
        private final boolean _separateCentralTextsVertically;

        /**
         * Defaults that apply when SetSeparations is not called: 4 horizontal and 1 vertical.
         */
        private int _horizontalSeparation = 4;
        private int _verticalSeparation = 1;
        private Map<GuiDirection, Integer> _paddings;

        public ContainerSetupProperties(
            final int centralTextsSeparation,
            final boolean separateCentralTextsVertically)
        {
            _centralTextsSeparation = centralTextsSeparation;
            _separateCentralTextsVertically = separateCentralTextsVertically;
            _paddings = new HashMap<GuiDirection, Integer>();

            // Every direction starts with padding 1, so Container can look up Left, Right, Top and
            // Bottom without finding a missing entry.
            for (final var direction : GuiDirection.values())
                _paddings.put(direction, 1);
        }

        public int GetCentralTextsSeparation()
        {
            return _centralTextsSeparation;
        }

        public boolean DoesSeparateCentralTextsVertically()
        {
            return _separateCentralTextsVertically;
        }

        public int GetHorizontalSeparation()
        {
            return _horizontalSeparation;
        }

        public int GetVerticalSeparation()
        {
            return _verticalSeparation;
        }

        public Map<GuiDirection, Integer> GetPaddings()
        {
            // Returns an unmodifiable copy, so the Container built from these properties keeps the
            // paddings as they were at construction.
            return Map.copyOf(_paddings);
        }

        /**
         * Fluent setter; returns this so it can be chained with the padding setters.
         */
        public ContainerSetupProperties SetSeparations(
            final int horizontalSeparation,
            final int verticalSeparation)
        {
            _horizontalSeparation = horizontalSeparation;
            _verticalSeparation = verticalSeparation;

            return this;
        }

        public ContainerSetupProperties SetPaddings(final int padding)
        {
            for (final var direction : GuiDirection.values())
                SetPadding(direction, padding);

            return this;
        }

        /**
         * Overwrites the padding for one direction; SetPaddings applies the same value to every
         * direction through this method.
         */
        public ContainerSetupProperties SetPadding(
            final GuiDirection direction,
            final int padding)
        {
            _paddings.put(direction, padding);

            return this;
        }
    }

    /**
     * Arranges a central MultiTextContainer with optional side MultiTextContainers: Left and Right
     * flank the centre, Top and Bottom stack above and below it, and the paddings surround
     * everything.
     */
    protected static class Container implements IContainer
    {
        private final int _horizontalSeparation;
        private final int _verticalSeparation;
        private final Map<GuiDirection, Integer> _paddings;

        private final MultiTextContainer _centralMultiTextContainer;
        /**
         * Side containers are created only when a text is first added for that direction, so a
         * direction with no entries takes no space.
         */
        private final Map<GuiDirection, MultiTextContainer> _sideMultiTextContainers = new HashMap<GuiDirection, MultiTextContainer>();

        public Container(final ContainerSetupProperties properties)
        {
            _horizontalSeparation = properties.GetHorizontalSeparation();
            _verticalSeparation = properties.GetVerticalSeparation();
            // Snapshot of the paddings, taken once from the properties object.
            _paddings = properties.GetPaddings();

            _centralMultiTextContainer = new MultiTextContainer(new MultiTextContainerSetupProperties(
                properties.GetCentralTextsSeparation(),
                properties.DoesSeparateCentralTextsVertically()));
        }

        @Override
        public int GetWidth()
        {
            // Width is the wider of the central text and the widest Top or Bottom text, plus each
            // Left or Right container's width with one horizontal separation each, plus the left
            // and right padding.
            var centralWidth = _centralMultiTextContainer.GetWidth();
            var sideWidth = 0;
            var topAndBottomWidth = 0;

            for (final var direction : _sideMultiTextContainers.keySet())
            {
                final var multiTextContainer = _sideMultiTextContainers.get(direction);

                // Sides that report IsHorizontal() add width; the others only compete with the
                // centre for the widest column.
                if (direction.IsHorizontal())
                    sideWidth += multiTextContainer.GetWidth() + _horizontalSeparation;
                else
                    topAndBottomWidth = Math.max(topAndBottomWidth, multiTextContainer.GetWidth());
            }

            // Example: central 50, Top 30, Left and Right arrows 6 each, separation 4, paddings 1
            // gives max(50, 30) + 10 + 10 + 1 + 1 = 72.
            return Math.max(centralWidth, topAndBottomWidth)
                + sideWidth
                + _paddings.get(GuiDirection.Left)
                + _paddings.get(GuiDirection.Right);
        }

        @Override
        public int GetHeight()
        {
            // Height starts from the central text, and each Top or Bottom container adds its
            // height plus one vertical separation.
            var centralHeight = _centralMultiTextContainer.GetHeight();
            var sideHeight = 0;

            for (final var direction : _sideMultiTextContainers.keySet())
            {
                final var multiTextContainer = _sideMultiTextContainers.get(direction);

                // Sides that report IsVertical() stack onto the central height; the Left and Right
                // ones only compete through the tallest side.
                if (direction.IsVertical())
                    centralHeight += multiTextContainer.GetHeight() + _verticalSeparation;
                else
                    sideHeight = Math.max(sideHeight, multiTextContainer.GetHeight());
            }

            // Example: central 8, Bottom 8, separation 1, Left 8, paddings 1 gives max(17, 8) + 1
            // + 1 = 19.
            return Math.max(centralHeight, sideHeight)
                + _paddings.get(GuiDirection.Top)
                + _paddings.get(GuiDirection.Bottom);
        }

        /**
         * Positions every part inside the box of the given width and height, which the caller
         * supplies and which may differ from GetWidth and GetHeight. The Left and Top steps move
         * the central origin, so they must run before the central and Bottom parts are drawn.
         */
        public void Render(
            final Object guiGraphics,
            final Object pose,
            final int x,
            final int y,
            final int width,
            final int height,
            final float colorWeight)
        {
            final var leftPadding = _paddings.get(GuiDirection.Left);
            final var rightPadding = _paddings.get(GuiDirection.Right);
            final var topPadding = _paddings.get(GuiDirection.Top);
            final var bottomPadding = _paddings.get(GuiDirection.Bottom);

            // Width left for the central column after the paddings and the Left and Right
            // containers. Example: width 72, paddings 1, arrows 6 each gives 72 - 2 - 12 = 58.
            var centralTextContainersWidth = width - leftPadding - rightPadding;

            for (final var direction : GuiDirection.values())
                if (direction.IsHorizontal() && _sideMultiTextContainers.containsKey(direction))
                    centralTextContainersWidth -= _sideMultiTextContainers.get(direction).GetWidth();

            var centralMultiTextContainerX = x + leftPadding;
            var centralMultiTextContainerY = y + topPadding;
            // The vertical midline of the padded area, used to centre the Left and Right
            // containers. Example: y 0, height 19, paddings 1 gives (19 - 2) / 2 + 1 = 9.
            var sideMultiTextContainerY = y + (height - topPadding - bottomPadding) / 2 + topPadding;

            AbstractModLogic.LogByRenderDebug(String.format(
                "AbstractBetterSubtitle: Rendering container (%s directions) at (%s, %s)",
                _sideMultiTextContainers.size(),
                x,
                y));

            // Left sits against the left padding, centred on the midline, and pushes the central
            // column right by its width.
            if (_sideMultiTextContainers.containsKey(GuiDirection.Left))
            {
                final var multiTextContainer = _sideMultiTextContainers.get(GuiDirection.Left);
                multiTextContainer.Render(
                    guiGraphics,
                    pose,
                    centralMultiTextContainerX,
                    sideMultiTextContainerY - multiTextContainer.GetHeight() / 2,
                    colorWeight);
                centralMultiTextContainerX += multiTextContainer.GetWidth();
            }

            // Top is centred over the central column at the top padding and pushes the central
            // text down by its height.
            if (_sideMultiTextContainers.containsKey(GuiDirection.Top))
            {
                final var multiTextContainer = _sideMultiTextContainers.get(GuiDirection.Top);
                multiTextContainer.Render(
                    guiGraphics,
                    pose,
                    centralMultiTextContainerX + centralTextContainersWidth / 2 - multiTextContainer.GetWidth() / 2,
                    centralMultiTextContainerY,
                    colorWeight);
                centralMultiTextContainerY += multiTextContainer.GetHeight();
            }

            // The central text is centred in the width left for it. Example: origin 7, width 58,
            // text 40 gives 7 + 29 - 20 = 16.
            _centralMultiTextContainer.Render(
                guiGraphics,
                pose,
                centralMultiTextContainerX + centralTextContainersWidth / 2 - _centralMultiTextContainer.GetWidth() / 2,
                centralMultiTextContainerY,
                colorWeight);

            // Right is aligned to the inner edge of the right padding, not placed after the
            // central text, so it stays against the edge whatever the central width is.
            if (_sideMultiTextContainers.containsKey(GuiDirection.Right))
            {
                final var multiTextContainer = _sideMultiTextContainers.get(GuiDirection.Right);
                multiTextContainer.Render(
                    guiGraphics,
                    pose,
                    x + width - _paddings.get(GuiDirection.Right) - multiTextContainer.GetWidth(),
                    sideMultiTextContainerY - multiTextContainer.GetHeight() / 2,
                    colorWeight);
            }

            // Bottom is aligned to the inner edge of the bottom padding and centred over the
            // central column like Top.
            if (_sideMultiTextContainers.containsKey(GuiDirection.Bottom))
            {
                final var multiTextContainer = _sideMultiTextContainers.get(GuiDirection.Bottom);
                multiTextContainer.Render(
                    guiGraphics,
                    pose,
                    centralMultiTextContainerX + centralTextContainersWidth / 2 - multiTextContainer.GetWidth() / 2,
                    y + height - _paddings.get(GuiDirection.Bottom) - multiTextContainer.GetHeight(),
                    colorWeight);
            }
        }

        /**
         * A null direction adds to the central text; any other direction goes to that side's
         * container.
         */
        public void AddText(
            final TextContainerSetupProperties properties,
            final int priority,
            final GuiDirection direction,
            final MultiTextContainerSetupProperties multiTextContainerProperties)
        {
            if (direction == null)
                _centralMultiTextContainer.AddText(properties, priority);
            else
            {
                // The side container is created with the properties passed on the first add for
                // that direction; properties passed on later adds for the same direction are
                // ignored.
                if (!_sideMultiTextContainers.containsKey(direction))
                    _sideMultiTextContainers.put(direction, new MultiTextContainer(multiTextContainerProperties));

                _sideMultiTextContainers.get(direction).AddText(properties, priority);
            }
        }
    }

    /**
     * Base factor for the in-world scale: a configured InWorldScale of 100 gives 100 / 100 * 0.02
     * = 0.02.
     */
    public static final float IN_WORLD_SCALE_MULTIPLIER = 0.02f;

    public final BetterSubtitleSetupProperties Properties;

    protected final String _soundLocation;
    protected final String _source;
    protected final Vec3 _position;
    /**
     * The sound position raised by InWorldOffsetY / 20; this is the point WorldRender measures the
     * camera distance to.
     */
    protected final Vec3 _inWorldPosition;
    protected final boolean _isInWorld;

    protected final Container _container;
    /**
     * The main text after every replacement rule in the constructor; the prefix, suffix, arrows,
     * volume and pitch are not part of it.
     */
    protected final String _text;

    /**
     * Opacities are config values divided by 255, so 255 becomes 1.0 and 0 becomes 0.0; the final
     * values are the ones reached at the end of the lifetime weight.
     */
    protected final float _backgroundOpacity;
    protected final float _textOpacity;
    protected final float _finalBackgroundOpacity;
    protected final float _finalTextOpacity;
    protected final int _priority;
    /**
     * Uniform scale handed to PushPose in WorldRender; the Y component is negated there.
     */
    protected final float _inWorldScale;
    /**
     * Camera distances bounding the in-world fade, already divided by 20 and ordered so the min is
     * never above the max.
     */
    protected final float _opacityFadeMinDistance;
    protected final float _opacityFadeMaxDistance;
    protected final float _opacityFadePercent;
    /**
     * Config value divided by 20 and exposed through GetInWorldRefreshDistance.
     */
    protected final double _inWorldRefreshDistance;

    /**
     * When locked, Render and WorldRender use _lockedLifeTimeWeight instead of the elapsed time.
     */
    protected final boolean _isLifeTimeWeightLocked;
    protected final float _lockedLifeTimeWeight;

    /**
     * LifeTime config times 50, clamped to the config's min and max times 50, and compared with
     * GetMillis() differences.
     */
    protected final int _lifeTime;
    /**
     * Set in the constructor for a display mode turned off by ShowInWorld, or for empty text
     * without AlwaysVisible; both render methods then return at once.
     */
    protected final boolean _noRender;

    /**
     * Start of the lifetime, set by UpdateTime; lifetime weights and IsOutOfTime measure from it.
     */
    protected long _time;
    /**
     * Both render methods draw nothing while this is false.
     */
    protected boolean _loaded = false;

    /**
     * Reads every setting once through AbstractConfig for this source and sound location, and
     * builds the whole container tree up front; only supplier texts change after construction.
     */
    public AbstractBetterSubtitle(final BetterSubtitleSetupProperties properties)
    {
        Properties = properties;
        // Runs first, so _time already holds the creation time before any other setup.
        UpdateTime();

        _soundLocation = properties.GetSoundLocation();
        _source = properties.GetSource();
        _position = properties.GetPosition();
        _inWorldPosition = _position.Add(0.0, AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldOffsetY) / 20.0, 0.0);
        _isInWorld = properties.IsInWorld();
        // The central text is laid out as a horizontal row with a gap of 4; the padding for each
        // side comes from config.
        _container = new Container(new ContainerSetupProperties(4, false)
            .SetSeparations(4, 1)
            .SetPadding(GuiDirection.Left, AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.LeftPadding))
            .SetPadding(GuiDirection.Right, AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.RightPadding))
            .SetPadding(GuiDirection.Top, AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TopPadding))
            .SetPadding(GuiDirection.Bottom, AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.BottomPadding)));

        boolean noRender = false;

        // ShowInWorld acts as a three-way switch: 0 hides the world version, 2 hides the GUI
        // version, and 1 keeps both.
        if (_isInWorld)
            noRender = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) < 1;
        else
            noRender = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowInWorld) > 1;

        // Only a value of exactly 1 turns the shadow on; it feeds both the text sizes and the
        // arrow minimum widths.
        final var isTextShadowVisible = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowTextShadow) == 1;

        // The start colour comes from three config channels; GetColorHash later clamps each
        // blended channel to 0..255.
        final var textColor = new Vec3(
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TextColorR),
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TextColorG),
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TextColorB));
        // The end colour is derived from the start colour with the FinalTextSaturationPercent and
        // FinalTextBrightnessPercent values divided by 100.
        final var finalTextColor = AbstractModLogic.ChangeColor(
            textColor,
            0.0,
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.FinalTextSaturationPercent) / 100.0,
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.FinalTextBrightnessPercent) / 100.0);

        // One properties object serves every side container this constructor creates: a horizontal
        // row with a gap of 4.
        final var multiTextContainerProperties = new MultiTextContainerSetupProperties(4, false);

        // The text is settled in order and each later rule wins: empty text falls back to the
        // sound location or marks the subtitle unrendered, then ReplaceTextWithID, then a
        // non-empty TextReplace, then a locked text. A noRender set by the empty case stays set
        // whatever text a later rule supplies.
        var text = properties.GetSubtitleText();

        if (text.isEmpty())
            if (AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.AlwaysVisible) == 1)
                text = _soundLocation;
            else
                noRender = true;

        if (AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ReplaceTextWithID) == 1)
            text = _soundLocation;

        final var textReplace = AbstractConfig.GetSubtitleTextConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TextReplace);

        if (textReplace != null && !textReplace.isEmpty())
            text = textReplace;

        if (properties.IsTextLocked())
            text = properties.GetLockedText();

        // The main text goes to the central row at priority 0, between the prefix at -5 and the
        // suffix at 5.
        _container.AddText(
            new TextContainerSetupProperties(text, textColor, finalTextColor)
                .SetTextShadowVisibility(isTextShadowVisible),
            0,
            null,
            multiTextContainerProperties);
        _text = text;

        final var affixesSaturation = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.AffixesSaturationPercent) / 100.0;
        final var affixesBrightness = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.AffixesBrightnessPercent) / 100.0;
        final var prefixText = AbstractConfig.GetSubtitleTextConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.Prefix);
        final var suffixText = AbstractConfig.GetSubtitleTextConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.Suffix);

        // The prefix is added only when non-empty, with colours shifted by the affix saturation
        // and brightness percents.
        if (!prefixText.isEmpty())
            _container.AddText(
                new TextContainerSetupProperties(
                    prefixText,
                    AbstractModLogic.ChangeColor(textColor, 0.0, affixesSaturation, affixesBrightness),
                    AbstractModLogic.ChangeColor(finalTextColor, 0.0, affixesSaturation, affixesBrightness))
                    .SetTextShadowVisibility(isTextShadowVisible),
                -5,
                null,
                multiTextContainerProperties);

        // The suffix is handled like the prefix, at priority 5 so it comes after the main text.
        if (!suffixText.isEmpty())
            _container.AddText(
                new TextContainerSetupProperties(
                    suffixText,
                    AbstractModLogic.ChangeColor(textColor, 0.0, affixesSaturation, affixesBrightness),
                    AbstractModLogic.ChangeColor(finalTextColor, 0.0, affixesSaturation, affixesBrightness))
                    .SetTextShadowVisibility(isTextShadowVisible),
                5,
                null,
                multiTextContainerProperties);

        // code below is for the arrows

        // without the text shadow the text is one pixel narrower, so the minimal arrow width is reduced to match

        final var arrowsWidthSubtract = isTextShadowVisible ? 0 : 1;

        // Arrows are added only for the GUI version and only when ShowDirectionArrows is 1.
        if (!_isInWorld && AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowDirectionArrows) == 1)
        {
            // A locked direction picks the arrows once: below 0 shows only "<", 0 shows none, 1
            // shows only ">", and above 1 shows both.
            if (properties.IsDirectionLocked())
            {
                final var lockedDirection = properties.GetLockedDirection();

                var leftDirection = "";

                if (lockedDirection < 0 || lockedDirection > 1)
                    leftDirection = "<";

                var rightDirection = "";

                if (lockedDirection > 0)
                    rightDirection = ">";

                // Both arrow slots are always added, even when the string is empty, so the minimum
                // width keeps both sides reserved.
                _container.AddText(
                    new TextContainerSetupProperties(leftDirection, textColor, finalTextColor)
                        .SetMinWidth(AbstractModLogic.GetTextWidth("<") - arrowsWidthSubtract)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    -100,
                    GuiDirection.Left,
                    multiTextContainerProperties);

                _container.AddText(
                    new TextContainerSetupProperties(rightDirection, textColor, finalTextColor)
                        .SetMinWidth(AbstractModLogic.GetTextWidth(">") - arrowsWidthSubtract)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    100,
                    GuiDirection.Right,
                    multiTextContainerProperties);
            }
            else
            {
                // Live arrows: each call takes the normalised direction from the listener to the
                // sound and tests it against the listener's right and forward vectors.
                final Supplier<String> leftDirection = () ->
                {
                    final var direction = _position.Subtract(AbstractModLogic.GetListenerTransformPosition()).Normalize();
                    final var sideDot = AbstractModLogic.GetListenerTransformRight().Dot(direction);
                    final var forwardDot = AbstractModLogic.GetListenerTransformForward().Dot(direction);
                    var arrow = "";

                    // "<" shows only when the forward dot product is at most 0.5 and the
                    // right-side dot product is negative; "> " follows the same rule with a
                    // positive side value, so a sound with a forward dot above 0.5 shows no arrow.
                    if (forwardDot <= 0.5 && sideDot < 0.0)
                        arrow = "<";
                    else
                        arrow = "";

                    return arrow;
                };
                final Supplier<String> rightDirection = () ->
                {
                    final var direction = _position.Subtract(AbstractModLogic.GetListenerTransformPosition()).Normalize();
                    final var sideDot = AbstractModLogic.GetListenerTransformRight().Dot(direction);
                    final var forwardDot = AbstractModLogic.GetListenerTransformForward().Dot(direction);
                    var arrow = "";

                    if (forwardDot <= 0.5 && sideDot > 0.0)
                        arrow = ">";
                    else
                        arrow = "";

                    return arrow;
                };

                // Same priorities and minimum widths as the locked case; here the suppliers are
                // evaluated again on every size query and render.
                _container.AddText(
                    new TextContainerSetupProperties(leftDirection, textColor, finalTextColor)
                        .SetMinWidth(AbstractModLogic.GetTextWidth("<") - arrowsWidthSubtract)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    -100,
                    GuiDirection.Left,
                    multiTextContainerProperties);

                _container.AddText(
                    new TextContainerSetupProperties(rightDirection, textColor, finalTextColor)
                        .SetMinWidth(AbstractModLogic.GetTextWidth(">") - arrowsWidthSubtract)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    100,
                    GuiDirection.Right,
                    multiTextContainerProperties);
            }
        }

        // volume config

        if (AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowVolume) == 1)
        {
            // Volume text is the configured prefix plus the volume with two decimals under
            // Locale.ROOT, so 0.5 always prints as "0.50" with a dot, whatever the user's locale.
            final var volumeAnchor = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.VolumeAnchor);
            final var volumeText = AbstractConfig.GetSubtitleTextConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.VolumePrefix) + String.format(Locale.ROOT, "%.2f", properties.GetSoundVolume());
            final var volumeSaturationPercent = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.VolumeSaturationPercent) / 100.0;
            final var volumeBrightnessPercent = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.VolumeBrightnessPercent) / 100.0;
            final var volumeTextColor = AbstractModLogic.ChangeColor(textColor, 0.0, volumeSaturationPercent, volumeBrightnessPercent);
            final var finalVolumeTextColor = AbstractModLogic.ChangeColor(finalTextColor, 0.0, volumeSaturationPercent, volumeBrightnessPercent);

            // Anchors 0 to 3 go through GuiDirection.Parse to a side container at priority 0.
            // Higher anchors go into the central row at (anchor * 2 - 9) * 25: anchor 4 gives -25,
            // before the prefix at -5, and anchor 5 gives 25, after the suffix at 5.
            if (volumeAnchor <= 3)
                _container.AddText(
                    new TextContainerSetupProperties(volumeText, volumeTextColor, finalVolumeTextColor)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    0,
                    GuiDirection.Parse(volumeAnchor),
                    multiTextContainerProperties);
            else
                _container.AddText(
                    new TextContainerSetupProperties(volumeText, volumeTextColor, finalVolumeTextColor)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    (volumeAnchor * 2 - 9) * 25,
                    null,
                    multiTextContainerProperties);
        }

        // pitch config

        if (AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.ShowPitch) == 1)
        {
            // Pitch uses the same anchor rule and formatting as volume; equal priorities in the
            // same row keep the order they were added, so volume comes first.
            final var pitchAnchor = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.PitchAnchor);
            final var pitchText = AbstractConfig.GetSubtitleTextConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.PitchPrefix) + String.format(Locale.ROOT, "%.2f", properties.GetSoundPitch());
            final var pitchSaturationPercent = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.PitchSaturationPercent) / 100.0;
            final var pitchBrightnessPercent = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.PitchBrightnessPercent) / 100.0;
            final var pitchTextColor = AbstractModLogic.ChangeColor(textColor, 0.0, pitchSaturationPercent, pitchBrightnessPercent);
            final var finalPitchTextColor = AbstractModLogic.ChangeColor(finalTextColor, 0.0, pitchSaturationPercent, pitchBrightnessPercent);

            if (pitchAnchor <= 3)
                _container.AddText(
                    new TextContainerSetupProperties(pitchText, pitchTextColor, finalPitchTextColor)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    0,
                    GuiDirection.Parse(pitchAnchor),
                    multiTextContainerProperties);
            else
                _container.AddText(
                    new TextContainerSetupProperties(pitchText, pitchTextColor, finalPitchTextColor)
                        .SetTextShadowVisibility(isTextShadowVisible),
                    (pitchAnchor * 2 - 9) * 25,
                    null,
                    multiTextContainerProperties);
        }

        _backgroundOpacity = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.BackgroundOpacity) / 255.0f;
        _textOpacity = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.TextOpacity) / 255.0f;
        _finalBackgroundOpacity = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.FinalBackgroundOpacity) / 255.0f;
        _finalTextOpacity = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.FinalTextOpacity) / 255.0f;
        _priority = AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.Priority);
        // Cast to float before the division so a configured value such as 50 gives 0.5 * 0.02 =
        // 0.01 rather than being truncated.
        _inWorldScale = (float) AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldScale) / 100.0f * IN_WORLD_SCALE_MULTIPLIER;

        // Distances are config values divided by 20; a configured 40 gives 2.0.
        var opacityFadeMinDistance = (float) AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldOpacityFadeMinDistance) / 20.0f;
        var opacityFadeMaxDistance = (float) AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldOpacityFadeMaxDistance) / 20.0f;

        // Swaps a reversed pair so min is never above max, which WorldRender's fade relies on to
        // divide by a positive span.
        if (opacityFadeMinDistance > opacityFadeMaxDistance)
        {
            final var oldOpacityFadeMinDistance = opacityFadeMinDistance;

            opacityFadeMinDistance = opacityFadeMaxDistance;
            opacityFadeMaxDistance = oldOpacityFadeMinDistance;
        }

        _opacityFadeMinDistance = opacityFadeMinDistance;
        _opacityFadeMaxDistance = opacityFadeMaxDistance;
        _opacityFadePercent = (float) AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldOpacityFadePercent) / 100.0f;
        _inWorldRefreshDistance
        = (double) AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.InWorldRefreshDistance)
            / 20.0;
        _isLifeTimeWeightLocked = properties.IsLifeTimeWeightLocked();
        _lockedLifeTimeWeight = properties.GetLockedLifeTimeWeight();
        // Example: a LifeTime of 60 inside the allowed range gives 3000; values outside the range
        // are clamped after the same times-50 scaling.
        _lifeTime = Math.clamp(
            AbstractConfig.GetSubtitleConfigValue(_source, _soundLocation, AbstractConfig.SubtitleConfig.LifeTime) * 50,
            AbstractConfig.SubtitleConfig.LifeTime.GetMinValue() * 50,
            AbstractConfig.SubtitleConfig.LifeTime.GetMaxValue() * 50);
        _noRender = noRender;
    }

    /**
     * Recomputed from the container tree on every call, so the live arrows can change the result
     * between frames.
     */
    public int GetWidth()
    {
        return _container.GetWidth();
    }

    public int GetHeight()
    {
        return _container.GetHeight();
    }

    public Vec3 GetPosition()
    {
        return _position;
    }

    public Vec3 GetInWorldPosition()
    {
        return _inWorldPosition;
    }

    /**
     * Returns the settled main text, not the prefix, suffix or extra entries.
     */
    public String GetText()
    {
        return _text;
    }

    public int GetPriority()
    {
        return _priority;
    }

    public double GetInWorldRefreshDistance()
    {
        return _inWorldRefreshDistance;
    }

    public boolean IsOutOfTime()
    {
        return IsOutOfTime(AbstractModLogic.GetMillis());
    }

    /**
     * True once the elapsed time reaches the lifetime. Example: _time 1000 and lifetime 3000 gives
     * true from currentTime 4000 on.
     */
    public boolean IsOutOfTime(final long currentTime)
    {
        return currentTime - _time >= _lifeTime;
    }

    public void UpdateTime()
    {
        UpdateTime(AbstractModLogic.GetMillis());
    }

    /**
     * Resets the lifetime, which restarts both the fade and the IsOutOfTime countdown.
     */
    public void UpdateTime(final long currentTime)
    {
        _time = currentTime;
    }

    public boolean CanRender()
    {
        return !_noRender;
    }

    public void Render(
        final Object guiGraphics,
        final int width,
        final int height)
    {
        Render(guiGraphics, width, height, AbstractModLogic.GetMillis());
    }

    /**
     * Draws the GUI version at origin (0, 0) in the box of the given size; any placement is left
     * to the caller.
     */
    public void Render(
        final Object guiGraphics,
        final int width,
        final int height,
        final long currentTime)
    {
        // Returns before any draw call when not loaded or marked unrendered, so no shader colour
        // is changed.
        if (!_loaded || _noRender)
            return;

        final float lifeTimeWeight;

        // The weight is elapsed time over lifetime and is not clamped. Example: 1500 elapsed of
        // 3000 gives 0.5, and past the lifetime it exceeds 1.
        if (_isLifeTimeWeightLocked)
            lifeTimeWeight = _lockedLifeTimeWeight;
        else
            lifeTimeWeight = (float) (currentTime - _time) / _lifeTime;

        AbstractModLogic.LogByRenderDebug(String.format(
            "AbstractBetterSubtitle: Rendering subtitle with size: (%s, %s) and life time weight - %s",
            width,
            height,
            lifeTimeWeight));
        // The background rectangle fills the whole box, with an opacity passed through
        // ModMath.Lerp from the start and final background opacities.
        AbstractModRender.RenderRect(
            guiGraphics,
            0,
            0,
            width,
            height,
            AbstractModRender.GetBackgroundColor(
                ModMath.Lerp(
                    lifeTimeWeight,
                    _backgroundOpacity,
                    _finalBackgroundOpacity)));
        // Text opacity is applied as the shader alpha for the container draw and reset to 1 right
        // after, so later drawing is not faded.
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, ModMath.Lerp(lifeTimeWeight, _textOpacity, _finalTextOpacity));
        // A null pose sends every TextContainer down the GUI text path.
        _container.Render(guiGraphics, null, 0, 0, width, height, lifeTimeWeight);
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public void WorldRender(final Object guiGraphics)
    {
        WorldRender(guiGraphics, AbstractModLogic.GetMillis());
    }

    /**
     * Draws a background quad and the texts in the world around the pose's origin; PushPose and
     * the PopPose at the end must stay paired.
     */
    public void WorldRender(
        final Object pose,
        final long currentTime)
    {
        if (!_loaded || _noRender)
            return;

        final float lifeTimeWeight;

        if (_isLifeTimeWeightLocked)
            lifeTimeWeight = _lockedLifeTimeWeight;
        else
            lifeTimeWeight = (float) (currentTime - _time) / _lifeTime;

        // Distance from the camera to the raised in-world position.
        final var distanceToSubtitle = (float) new Vec3(
            AbstractModLogic.GetCameraPosX(),
            AbstractModLogic.GetCameraPosY(),
            AbstractModLogic.GetCameraPosZ()).DistanceTo(_inWorldPosition);
        final float opacityFadeDistanceWeight;

        // Fade weight is 1 at or below the min distance, 0 at or beyond the max, and falls
        // linearly in between. Example: min 2, max 6, distance 3 gives 1 - 1 / 4 = 0.75; with
        // equal min and max the division is never reached.
        if (distanceToSubtitle <= _opacityFadeMinDistance)
            opacityFadeDistanceWeight = 1.0f;
        else if (distanceToSubtitle >= _opacityFadeMaxDistance)
            opacityFadeDistanceWeight = 0.0f;
        else
            opacityFadeDistanceWeight = 1.0f
            - (distanceToSubtitle - _opacityFadeMinDistance) / (_opacityFadeMaxDistance - _opacityFadeMinDistance);

        // The clamped fade weight picks a multiplier between 1.0 and _opacityFadePercent through
        // ModMath.Lerp; it scales both the background and the text opacity.
        final var opacityMultiplier = ModMath.Lerp(Math.clamp(opacityFadeDistanceWeight, 0.0f, 1.0f), 1.0f, _opacityFadePercent);
        final var width = GetWidth();
        final var height = GetHeight();
        // Lifetime opacity times the distance multiplier, clamped to 0..1 before it becomes the
        // background colour.
        final var backgroundColor = AbstractModRender.GetBackgroundColor(
            Math.clamp(
                ModMath.Lerp(
                    lifeTimeWeight,
                    _backgroundOpacity,
                    _finalBackgroundOpacity)
                    * opacityMultiplier,
                0.0f,
                1.0f));

        AbstractModLogic.LogByRenderDebug(String.format(
            "AbstractBetterSubtitle: Rendering subtitle in the world with size: (%s, %s) and life time weight - %s",
            width,
            height,
            lifeTimeWeight));
        // The offsets are minus half the scaled width and half the scaled height, with a negative
        // Y scale, so the quad drawn from (0, 0) to (width, height) is centred on the origin with
        // its Y axis flipped.
        AbstractModRender.PushPose(
            pose,
            -(double) width * _inWorldScale / 2.0,
            (double) height * _inWorldScale / 2.0,
            0.0,
            false,
            0.0f,
            0.0f,
            0.0f,
            _inWorldScale,
            -_inWorldScale,
            _inWorldScale);
        AbstractModRender.PushBuffer();
        AbstractModRender.PushVertexConsumer();
        AbstractModRender.PushMatrix(pose);
        // Four corners of the background quad, each with corner texture coordinates 0 or 1 and the
        // same colour.
        AbstractModRender.AddVertex(0, 0, 0, 0, 0, backgroundColor);
        AbstractModRender.AddVertex(0, height, 0, 0, 1, backgroundColor);
        AbstractModRender.AddVertex(width, height, 0, 1, 1, backgroundColor);
        AbstractModRender.AddVertex(width, 0, 0, 1, 0, backgroundColor);
        // Ends the background batch before the text is drawn, matching the PushBufferEnd that each
        // in-world text calls.
        AbstractModRender.PushBufferEnd();
        // Text alpha is the lifetime text opacity times the distance multiplier, clamped to 0..1.
        AbstractModRender.SetShaderColor(
            1.0f,
            1.0f,
            1.0f,
            Math.clamp(
                ModMath.Lerp(lifeTimeWeight, _textOpacity, _finalTextOpacity)
                    * opacityMultiplier,
                0.0f,
                1.0f));
        // A null guiGraphics with a pose sends every TextContainer down the in-world path.
        _container.Render(null, pose, 0, 0, width, height, lifeTimeWeight);
        AbstractModRender.SetShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Undoes the PushPose from the start and follows the shader colour reset, so the caller's
        // pose is left as it was.
        AbstractModRender.PopPose(pose);
    }
}
