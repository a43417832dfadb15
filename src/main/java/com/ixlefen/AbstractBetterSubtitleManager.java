package com.ixlefen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class AbstractBetterSubtitleManager
{
	/**
	 * This class just is storage of constantly entries
	 */
	private static class ConstantlyRenderableEntry
	{
		private final AbstractBetterSubtitle _subtitle;
		private final Function<Object, Boolean> _renderCondition;
		private final Function<Object, ModMath.Vec2> _normalizedRenderPosition;
		private final Consumer<Object> _onRender;

		/**
		 * @param subtitle The subtitle that will be render
		 * @param renderCondition The function that determines whether we can render the subtitle
		 * @param normalizedRenderPosition The function that determines normalizedRenderPosition.
		 * NormalizedRenderPosition is
		 * position that results from multiplying the x and y by the screen width and height
		 * @param onRender Event to be called before the subtitle is rendered
		 */
		public ConstantlyRenderableEntry(AbstractBetterSubtitle subtitle,
										 Function<Object, Boolean> renderCondition,
										 Function<Object, ModMath.Vec2> normalizedRenderPosition,
										 Consumer<Object> onRender)
		{
			_subtitle = subtitle;
			_renderCondition = renderCondition;
			_normalizedRenderPosition = normalizedRenderPosition;
			_onRender = onRender;
		}

		public AbstractBetterSubtitle GetSubtitle()
		{
			return _subtitle;
		}

		public Function<Object, Boolean> CanRenderFunction() {
			return _renderCondition;
		}
		public boolean CanRender(Object guiGraphics) {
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

		public Consumer<Object> GetRenderConsumer() {
			return _onRender;
		}
		public void OnRender(Object guiGraphics)
		{
			_onRender.accept(guiGraphics);
		}
	}

	/**
	 * Screen subtitles kept ordered by priority; entries are removed once they run out of time.
	 */
	private static final ArrayList<AbstractBetterSubtitle> RENDERABLE_SUBTITLES = new ArrayList<AbstractBetterSubtitle>();
	private static final ArrayList<AbstractBetterSubtitle> RENDERABLE_IN_WORLD_SUBTITLES = new ArrayList<AbstractBetterSubtitle>();

	private static final AtomicInteger CONSTANTLY_RENDERABLE_ID = new AtomicInteger();
	private static final Map<Integer, ConstantlyRenderableEntry> CONSTANTLY_RENDERABLE_SUBTITLES =
		new HashMap<Integer, ConstantlyRenderableEntry>();
	private static final Map<Integer, ConstantlyRenderableEntry> CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES =
		new HashMap<Integer, ConstantlyRenderableEntry>();

	private static float _scale = 1.0f;
	private static boolean _isHorizontalAnchorLeftSided = false;
	private static boolean _isVerticalAnchorTopSided = false;
	private static double _horizontalOffsetPercent = 0;
	private static double _verticalOffsetPercent = 0;
	private static boolean _isPriorityOrderReversed = false;

	private static AbstractBetterSubtitleManager _instance = null;

	/**
	 * Inits data of the manager.
	 */
	public static AbstractBetterSubtitleManager SetupInstance(AbstractBetterSubtitleManager instance)
	{
		// Setuping for data from config
		AbstractConfig.SubtitleConfig.Scale.AddHookOnChange(data -> _scale = (int)data.GetNewValue() / 100.0f);
		// These logs report the current field values at registration time, which are the defaults
		// unless a hook has already run.
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
										  "Setuping the scale of a subtitles - %s%%", _scale * 100));
		AbstractConfig.SubtitleConfig.HorizontalAnchor.AddHookOnChange(data ->
			_isHorizontalAnchorLeftSided = (int)data.GetNewValue() <= 0);
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
				"Setuping the horizontal anchor for a subtitles - %s", _isHorizontalAnchorLeftSided ? "Left" : "Right"));
		AbstractConfig.SubtitleConfig.VerticalAnchor.AddHookOnChange(data ->
			_isVerticalAnchorTopSided = (int)data.GetNewValue() <= 0);
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
				"Setuping the vertical anchor for a subtitles - %s", _isVerticalAnchorTopSided ? "Top" : "Bottom"));
		AbstractConfig.SubtitleConfig.HorizontalOffsetPercent.AddHookOnChange(data ->
			_horizontalOffsetPercent = (int)data.GetNewValue() / 1000.0);
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
			"Setuping the horizontal offset percent for a subtitles - %s%%", _horizontalOffsetPercent * 100.0));
		AbstractConfig.SubtitleConfig.VerticalOffsetPercent.AddHookOnChange(data ->
			_verticalOffsetPercent = (int)data.GetNewValue() / 1000.0);
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
			"Setuping the vertical offset percent for a subtitles - %s%%", _verticalOffsetPercent * 100.0));
		AbstractConfig.SubtitleConfig.PriorityOrder.AddHookOnChange(data ->
			_isPriorityOrderReversed = (int)data.GetNewValue() > 0);
		AbstractModLogic.LogByDebug(String.format("AbstractBetterSubtitleManager: " +
						"Setuping the priority order for a subtitles - %s", _isPriorityOrderReversed ? "Reversed" : "Default"));

		// Must be set before any Add or Update call, since CreateBetterSubtitle goes through this
		// instance.
		_instance = instance;
		return _instance;
	}

	/*
		Subtitles default renderer functions
	 */

	/**
	 * Adds a new default renderable in the game menu or the mod options menu.
	 * Multiple subtitles with the same text will be merged
	 * @param properties configuration structure for setup subtitle
	 */
	public static void AddRenderable(BetterSubtitleSetupProperties properties)
	{
		if(!AbstractModLogic.ShowSubtitles())
			return;
		if(properties == null)
			return;

		final AbstractBetterSubtitle subtitle = CreateBetterSubtitle(properties);
		if(subtitle == null)
			return;
		if(!subtitle.CanRender())
			return;

		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format(
				"AbstractBetterSubtitleManager: Adding new renderable - %s", subtitle));
			// The list is only touched inside RecordCall, so edits are queued for the render side
			// rather than made on the caller's thread while RenderAll may be iterating it.
			if (!RENDERABLE_SUBTITLES.isEmpty())
			{
				boolean subtitleAdded = false;
				for (int i = 0; i < RENDERABLE_SUBTITLES.size(); i++)
				{
					final AbstractBetterSubtitle checkableSubtitle = RENDERABLE_SUBTITLES.get(i);
					if (Objects.equals(checkableSubtitle.GetText(), subtitle.GetText()))
					{
						// Same text as an existing entry: the new subtitle takes its slot and the
						// old one, now shifted to i + 1, is removed, so a repeated sound refreshes
						// in place instead of stacking.
						RENDERABLE_SUBTITLES.add(i, subtitle);
						RENDERABLE_SUBTITLES.remove(i + 1);

						subtitleAdded = true;
						break;
					} else if (!_isPriorityOrderReversed && subtitle.GetPriority() < checkableSubtitle.GetPriority())
					{
						RENDERABLE_SUBTITLES.add(i, subtitle);

						subtitleAdded = true;
						break;
					} else if(_isPriorityOrderReversed && subtitle.GetPriority() >= checkableSubtitle.GetPriority())
					{
						RENDERABLE_SUBTITLES.add(i, subtitle);

						subtitleAdded = true;
						break;
					}
				}
				// A priority slot can come before an older entry with the same text; that entry is
				// dropped, so the text shows once.
				RENDERABLE_SUBTITLES.removeIf(other -> other != subtitle && Objects.equals(other.GetText(), subtitle.GetText()));
				// Reached when no entry matched the text and none ranked after it, so it belongs
				// at the end.
				if (!subtitleAdded)
					RENDERABLE_SUBTITLES.add(subtitle);

				return;
			}

			RENDERABLE_SUBTITLES.add(subtitle);
		});
	}

	/**
	 * Adds a new default renderable in the game world.
	 * Multiple subtitles with the same text will be merged
	 * @param properties configuration structure for setup subtitle
	 */
	public static void AddWorldRenderable(BetterSubtitleSetupProperties properties)
	{
		if(!AbstractModLogic.ShowSubtitles() || AbstractModLogic.IsTransparencyImproved())
			return;
		if(properties == null)
			return;

		final AbstractBetterSubtitle subtitle =
			CreateBetterSubtitle(properties.MakeInWorld());
		if(subtitle == null)
			return;
		if(!subtitle.CanRender())
			return;

		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Adding new renderable in world - %s", subtitle));
			if (!RENDERABLE_IN_WORLD_SUBTITLES.isEmpty())
			{
				boolean newSubtitleAdded = false;

				for(int i = 0; i < RENDERABLE_IN_WORLD_SUBTITLES.size(); ++i)
				{
					final AbstractBetterSubtitle checkableSubtitle =
							RENDERABLE_IN_WORLD_SUBTITLES.get(i);

					// Position of the new subtitle is the same on every pass; only the compared
					// entry changes.
					final ModMath.Vec3 originalSubtitlePos = subtitle.GetPosition();
					final ModMath.Vec3 checkableSubtitlePos = checkableSubtitle.GetPosition();

					// In-world subtitles merge only when the text matches and the new one is
					// within its own refresh distance of the old one, e.g. a refresh distance of 2
					// merges entries 1.5 blocks apart but keeps ones 3 blocks apart. There is no
					// priority ordering here; unmatched ones are appended.
					if(checkableSubtitle.GetText().equals(subtitle.GetText()) &&
						originalSubtitlePos.DistanceTo(checkableSubtitlePos) <= subtitle.GetInWorldRefreshDistance())
					{
						RENDERABLE_IN_WORLD_SUBTITLES.add(i, subtitle);
						RENDERABLE_IN_WORLD_SUBTITLES.remove(i + 1);

						newSubtitleAdded = true;
						break;
					}
				}

				if(!newSubtitleAdded)
					RENDERABLE_IN_WORLD_SUBTITLES.add(subtitle);

				return;
			}

			RENDERABLE_IN_WORLD_SUBTITLES.add(subtitle);
		});
	}

	/**
	 * Removes all subtitles. Does not affect "Constantly Subtitles"
	 */
	public static void ClearRenderables()
	{
		AbstractModRender.RecordCall(() ->
		{
			RENDERABLE_SUBTITLES.clear();
			RENDERABLE_IN_WORLD_SUBTITLES.clear();
		});
	}

	/**
	 * Adds a new constant renderable in the game menu or the mod options menu.
	 * @param properties configuration structure for setup subtitle
	 * @param renderCondition The function that determines whether we can render the subtitle
	 * @param normalizedRenderPosition The function that determines normalizedRenderPosition. NormalizedRenderPosition is
	 *                                     position that results from multiplying the x and y by the screen width and
	 *                                     height
	 * @param onRender Event to be called before the subtitle is rendered
	 * @return Returns ID of the entry
	 */
	public static int AddConstantlyRenderable(BetterSubtitleSetupProperties properties,
											  Function<Object, Boolean> renderCondition,
											  Function<Object, ModMath.Vec2> normalizedRenderPosition,
											  Consumer<Object> onRender
	)
	{
		// -1 is returned for every failure and is never issued by the counter, which starts at 1.
		if(properties == null)
			return -1;

		final AbstractBetterSubtitle subtitle = CreateBetterSubtitle(properties);
		if(subtitle == null)
			return -1;

		// The ID is taken before the entry is queued, so the caller gets a usable ID at once even
		// though the map only holds it after the recorded call runs. Both constant maps share this
		// counter, so an ID is never reused between screen and world entries.
		final int subtitleID = CONSTANTLY_RENDERABLE_ID.incrementAndGet();
		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format(
				"AbstractBetterSubtitleManager: Adding new constantly renderable - %s with ID - %s",
				subtitle, subtitleID));
			CONSTANTLY_RENDERABLE_SUBTITLES.put(subtitleID, new ConstantlyRenderableEntry(
				subtitle, renderCondition, normalizedRenderPosition, onRender
			));
		});

		return subtitleID;
	}

	/**
	 * Adds a new constant renderable in the game world.
	 * @param properties configuration structure for setup subtitle
	 * @param onRender Event to be called before the subtitle is rendered
	 * @return Returns ID of the entry
	 */
	public static int AddConstantlyWorldRenderable(BetterSubtitleSetupProperties properties,
												   Function<Object, Boolean> condition,
												   Consumer<Object> onRender
	)
	{
		if(properties == null)
			return -1;

		final AbstractBetterSubtitle subtitle =
			CreateBetterSubtitle(properties.MakeInWorld());
		if(subtitle == null)
			return -1;

		final int subtitleID = CONSTANTLY_RENDERABLE_ID.incrementAndGet();
		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Adding new constantly renderable in world - %s with ID - %s", subtitle, subtitleID));
			CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.put(subtitleID, new ConstantlyRenderableEntry(
				subtitle, condition, subtitleInEntry -> ModMath.Vec2.ZERO, onRender
			));
		});

		return subtitleID;
	}

	public static AbstractBetterSubtitle GetConstantlyRenderable(int subtitleID)
	{
		final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_SUBTITLES.get(subtitleID);
		if(entry != null)
			return entry.GetSubtitle();

		return null;
	}

	public static AbstractBetterSubtitle GetConstantlyWorldRenderable(int subtitleID)
	{
		final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.get(subtitleID);
		if(entry != null)
			return entry.GetSubtitle();

		return null;
	}

	public static void UpdateConstantlyRenderable(int subtitleID, BetterSubtitleSetupProperties properties)
	{
		if(properties == null)
			return;

		final AbstractBetterSubtitle subtitle = CreateBetterSubtitle(properties);
		if(subtitle == null)
			return;

		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Updating constantly renderable with ID - %s", subtitleID));
			if(CONSTANTLY_RENDERABLE_SUBTITLES.containsKey(subtitleID))
			{
				final ConstantlyRenderableEntry oldEntry = CONSTANTLY_RENDERABLE_SUBTITLES.get(subtitleID);

				// Only the subtitle is replaced; the condition, position function and render
				// callback of the existing entry are kept. An unknown ID is ignored.
				CONSTANTLY_RENDERABLE_SUBTITLES.put(subtitleID, new ConstantlyRenderableEntry(
						subtitle, oldEntry.CanRenderFunction(),
						oldEntry.GetNormalizedRenderPositionFunction(), oldEntry.GetRenderConsumer()));
			}
		});
	}

	public static void UpdateConstantlyWorldRenderable(int subtitleID, BetterSubtitleSetupProperties properties)
	{
		if(properties == null)
			return;

		final AbstractBetterSubtitle subtitle =
			CreateBetterSubtitle(properties.MakeInWorld());
		if(subtitle == null)
			return;

		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Updating constantly renderable in world with ID - %s", subtitleID));
			if(CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.containsKey(subtitleID))
			{
				final ConstantlyRenderableEntry oldEntry =
					CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.get(subtitleID);
				CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.put(subtitleID, new ConstantlyRenderableEntry(
						subtitle, oldEntry.CanRenderFunction(),
						subtitleInEntry -> ModMath.Vec2.ZERO, oldEntry.GetRenderConsumer()));
			}
		});
	}

	/**
	 * Removes subtitle by ID
	 * @param subtitleID ID
	 */
	public static void RemoveConstantlyRenderable(int subtitleID)
	{
		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Removing constantly renderable with id - %s", subtitleID));
			if(CONSTANTLY_RENDERABLE_SUBTITLES.containsKey(subtitleID))
				CONSTANTLY_RENDERABLE_SUBTITLES.remove(subtitleID);
		});
	}

	public static void RemoveConstantlyWorldRenderable(int subtitleID)
	{
		AbstractModRender.RecordCall(() ->
		{
			AbstractModLogic.LogByRenderDebug(String.format("AbstractBetterSubtitleManager: Removing constantly renderable in world with id - %s", subtitleID));
			if(CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.containsKey(subtitleID))
				CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.remove(subtitleID);
		});
	}

	/**
	 * Reads the map directly, not through RecordCall, so an ID added moments ago may not be
	 * present yet; an absent ID gives false.
	 */
	public static boolean CanConstantRender(int subtitleID, Object guiGraphics)
	{
		final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_SUBTITLES.get(subtitleID);
		if(entry == null)
			return false;
		return entry.CanRender(guiGraphics);
	}
	public static boolean CanConstantWorldRender(int subtitleID)
	{
		final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.get(subtitleID);
		if(entry == null)
			return false;
		// World conditions are always given null, since no graphics object exists in world
		// rendering.
		return entry.CanRender(null);
	}

	/**
	 * Renders all subtitles in the game menu or the mod options menu
	 * taking into account all settings related to
	 * the rendering of subtitles and the rendering requirements
	 * @param guiGraphics Stack of 2D transformation matrices
	 */
	public static void RenderAll(Object guiGraphics)
	{
		if(!AbstractModRender.IsOnRenderThread()) return;

		SetRenderOptions();
		final Object pose = AbstractModRender.GetPoseFromGraphics(guiGraphics);

		final long currentTime = AbstractModLogic.GetMillis();

		final int screenWidth = AbstractModRender.GetGuiWidth(guiGraphics);
		final int screenHeight = AbstractModRender.GetGuiHeight(guiGraphics);

		// Rendering all constants
		if(!CONSTANTLY_RENDERABLE_SUBTITLES.isEmpty())
		{
			AbstractModLogic.LogByRenderDebug(String.format(
				"AbstractBetterSubtitleManager: Rendering all constants (%s elements)",
				CONSTANTLY_RENDERABLE_SUBTITLES.size()));
			for(int subtitleID : CONSTANTLY_RENDERABLE_SUBTITLES.keySet())
			{
				final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_SUBTITLES.get(subtitleID);
				if(!entry.CanRender(guiGraphics))
					continue;

				final AbstractBetterSubtitle subtitle = entry.GetSubtitle();

				// The normalized position is scaled to screen pixels and then moved back by half
				// the scaled size so the subtitle is centred on it, e.g. (0.5, 0.5) on 800x600
				// with a 100x20 subtitle at scale 1 gives (350, 290).
				ModMath.Vec2 renderPosition =
						entry.GetNormalizedRenderPosition(guiGraphics)
								.Multiply(screenWidth, screenHeight);
				final int subtitleWidth = subtitle.GetWidth();
				final int subtitleHeight = subtitle.GetHeight();
				renderPosition = renderPosition.Subtract(subtitleWidth * _scale / 2.0,
														 subtitleHeight * _scale / 2.0);

				AbstractModLogic.LogByRenderDebug(String.format(
					"AbstractBetterSubtitleManager: Rendering constant - %s at (%s, %s)",
					subtitle, renderPosition.X, renderPosition.Y));

				AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0, 0, 0,
					_scale, _scale, _scale);
				// The callback runs after the pose is pushed, so anything it draws uses the
				// subtitle's translation and scale.
				entry.OnRender(guiGraphics);
				subtitle.Render(guiGraphics, subtitleWidth, subtitleHeight, currentTime);
				AbstractModRender.PopPose(pose);
			}
		}

		// Every exit restores the default render options set up by SetRenderOptions.
		if(!AbstractModLogic.ShowSubtitles() || AbstractModLogic.IsGUIHided())
		{
			AbstractModRender.SetDefaultRenderOptions();
			return;
		}

		if(!RENDERABLE_SUBTITLES.isEmpty())
		{
			ModMath.Vec2 renderPosition = GetRenderPosition(guiGraphics);
			// All subtitles are rendered at the widest width so the stacked boxes line up.
			final int maxSubtitlesWidth = GetMaxSubtitlesWidth();

			AbstractModLogic.LogByRenderDebug(String.format(
				"AbstractBetterSubtitleManager: Rendering all (%s elements)", RENDERABLE_SUBTITLES.size()));
			final ArrayList<AbstractBetterSubtitle> removableSubtitles = new ArrayList<AbstractBetterSubtitle>();
			// Expired or unrenderable subtitles are collected and removed after the loop, because
			// removing while iterating would throw a ConcurrentModificationException.
			for (AbstractBetterSubtitle subtitle : RENDERABLE_SUBTITLES)
			{
				if (subtitle.IsOutOfTime(currentTime) || !subtitle.CanRender())
				{
					removableSubtitles.add(subtitle);
					continue;
				}

				final int subtitleHeight = subtitle.GetHeight();

				AbstractModLogic.LogByRenderDebug(String.format(
					"AbstractBetterSubtitleManager: Rendering - %s at (%s, %s)",
					subtitle, renderPosition.X, renderPosition.Y));

				// With a bottom anchor the stack grows upward: the cursor moves up before drawing
				// each subtitle, so the first entry sits lowest. With a top anchor it moves down
				// after drawing.
				if(!_isVerticalAnchorTopSided)
					renderPosition = renderPosition.Subtract(0, (double) subtitleHeight * _scale);

				AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, 0.0, false, 0, 0, 0,
					_scale, _scale, _scale);
				subtitle.Render(guiGraphics, maxSubtitlesWidth, subtitleHeight, currentTime);
				AbstractModRender.PopPose(pose);

				if(_isVerticalAnchorTopSided)
					renderPosition = renderPosition.Add(0, (double) subtitleHeight * _scale);
			}

			RENDERABLE_SUBTITLES.removeAll(removableSubtitles);
		}

		AbstractModRender.SetDefaultRenderOptions();
	}

	/**
	 * Render all subtitles in the game world
	 * @param pose Stack of 3D transformation matrices
	 */
	public static void WorldRenderAll(Object pose)
	{
		if(!AbstractModRender.IsOnRenderThread()) return;

		SetWorldRenderOptions();

		final long currentTime = AbstractModLogic.GetMillis();
		final ModMath.Vec3 cameraPosition = new ModMath.Vec3(AbstractModLogic.GetCameraPosX(),
															 AbstractModLogic.GetCameraPosY(),
															 AbstractModLogic.GetCameraPosZ());
		final ModMath.Vec3 cameraRotations = AbstractModLogic.GetCameraRotations();

		// Rendering all constants
		if(!CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.isEmpty())
		{
			AbstractModLogic.LogByRenderDebug(String.format(
				"AbstractBetterSubtitleManager: Rendering all constants in the game world (%s elements)",
				CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.size()));
			for(int subtitleID : CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.keySet())
			{
				final ConstantlyRenderableEntry entry = CONSTANTLY_RENDERABLE_IN_WORLD_SUBTITLES.get(subtitleID);
				if(!entry.CanRender(null))
					continue;

				final AbstractBetterSubtitle subtitle = entry.GetSubtitle();
				// World positions are made camera-relative before the pose is pushed; the
				// rotations make the text face the camera.
				final ModMath.Vec3 renderPosition = subtitle.GetInWorldPosition().Subtract(cameraPosition);

				AbstractModLogic.LogByRenderDebug(String.format(
					"AbstractBetterSubtitleManager: Rendering constant - %s in the game world at (%s, %s, %s)",
					subtitle, renderPosition.X, renderPosition.Y, renderPosition.Z));

				AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, renderPosition.Z,
					true, (float)cameraRotations.X, (float)cameraRotations.Y, (float)cameraRotations.Z,
					1.0f, 1.0f, 1.0f);
				entry.OnRender(null);
				subtitle.WorldRender(pose, currentTime);
				AbstractModRender.PopPose(pose);
			}
		}

		// Unlike the screen path, improved transparency also hides normal in-world subtitles,
		// matching the check in AddWorldRenderable.
		if(!AbstractModLogic.ShowSubtitles() || AbstractModLogic.IsGUIHided() || AbstractModLogic.IsTransparencyImproved())
		{
			AbstractModRender.SetDefaultRenderOptions();
			return;
		}

		if(!RENDERABLE_IN_WORLD_SUBTITLES.isEmpty())
		{
			final ArrayList<AbstractBetterSubtitle> removableSubtitles = new ArrayList<AbstractBetterSubtitle>();
			for(AbstractBetterSubtitle subtitle : RENDERABLE_IN_WORLD_SUBTITLES)
			{
				if(subtitle.IsOutOfTime(currentTime) || !subtitle.CanRender())
				{
					removableSubtitles.add(subtitle);
					continue;
				}

				final ModMath.Vec3 renderPosition = subtitle.GetInWorldPosition().Subtract(cameraPosition);

				AbstractModLogic.LogByRenderDebug(String.format(
					"AbstractBetterSubtitleManager: Rendering - %s in the game world at (%s, %s, %s)",
					subtitle, renderPosition.X, renderPosition.Y, renderPosition.Z));

				AbstractModRender.PushPose(pose, renderPosition.X, renderPosition.Y, renderPosition.Z,
					true, (float)cameraRotations.X, (float)cameraRotations.Y, (float)cameraRotations.Z,
					1.0f, 1.0f, 1.0f);
				subtitle.WorldRender(pose, currentTime);
				AbstractModRender.PopPose(pose);
			}

			RENDERABLE_IN_WORLD_SUBTITLES.removeAll(removableSubtitles);
		}

		// Called only on the path that reaches the end, not on the early return above.
		AbstractModRender.PushFrameEnd();
		AbstractModRender.SetDefaultRenderOptions();
	}

	/**
	 * Just sets render options for text rendering on the mods options menu
	 */
	public static void SetRenderOptions()
	{
		AbstractModRender.SetRenderOptions(
			true,
			false,
			false,
			false,
			true
		);
	}

	/**
	 * Just sets render options for text rendering in the game world
	 */
	public static void SetWorldRenderOptions()
	{
		AbstractModRender.SetRenderOptions(
			true,
			false,
			true,
			false,
			true
		);
	}

	/**
	 * Gets the "current render position" of the renderable subtitles
	 * @return The "current render position" of the renderable subtitles
	 */
	public static ModMath.Vec2 GetRenderPosition(Object guiGraphics)
	{
		// Anchor plus offset: offsets are stored as value / 1000, so a config value of 50 means 5%
		// of the screen. With a right anchor on a 1000-wide screen and offset 50, x starts at 950.
		double x = 0, y = 0;
		final int screenWidth = AbstractModRender.GetGuiWidth(guiGraphics);
		final int screenHeight = AbstractModRender.GetGuiHeight(guiGraphics);

		if(_isHorizontalAnchorLeftSided)
			x = _horizontalOffsetPercent * screenWidth;
		else x = screenWidth - _horizontalOffsetPercent * screenWidth;

		if(_isVerticalAnchorTopSided)
			y = _verticalOffsetPercent * screenHeight;
		else y = screenHeight - _verticalOffsetPercent * screenHeight;

		if(!RENDERABLE_SUBTITLES.isEmpty())
		{
			// A right anchor marks the far edge, so the scaled width of the widest subtitle is
			// subtracted to keep the block on screen. A bottom anchor stays as it is: RenderAll
			// moves up by each subtitle's height before drawing it.
			if(!_isHorizontalAnchorLeftSided)
			{
				// Uses the same maximum width that RenderAll passes to each subtitle, so the right
				// edge lines up.
				x -= GetMaxSubtitlesWidth() * _scale;
			}
		}

		return new ModMath.Vec2(x, y);
	}

	private static int GetMaxSubtitlesWidth()
	{
		int maxWidth = 0;
		if(!RENDERABLE_SUBTITLES.isEmpty())
		{
			// Getting max subtitles width
			for(AbstractBetterSubtitle subtitle : RENDERABLE_SUBTITLES)
				maxWidth = Math.max(maxWidth, subtitle.GetWidth());
		}

		return maxWidth;
	}

	public static AbstractBetterSubtitle CreateBetterSubtitle(BetterSubtitleSetupProperties properties)
	{
		// Throws a NullPointerException if SetupInstance has not yet been called.
		return _instance.InstanceCreateBetterSubtitle(properties);
	}

	protected abstract AbstractBetterSubtitle InstanceCreateBetterSubtitle(BetterSubtitleSetupProperties properties);
}
