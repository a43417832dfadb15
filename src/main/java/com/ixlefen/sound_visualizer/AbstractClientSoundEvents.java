/*
 * Handles one played sound on the client. After checks on world state, range, closeness to the
 * player's body and the ignore lists, it may queue a DSI pointing at the sound. It may also add a
 * text entry to two shared lists, Subtitles and InWorldSubtitles. The screen list is kept in
 * priority order with one entry per text, and the in-world list keeps one entry per text within a
 * refresh distance. From game version 1.21.9 on, list changes are handed to
 * AbstractModRender.RecordCall rather than made at once, and each list is changed only while
 * synchronized on it.
 */
package com.ixlefen.sound_visualizer;

public abstract class AbstractClientSoundEvents
{
    /**
     * Returns with nothing added when level, player or camera is missing or the sound is out of
     * range. The DSI is added before the subtitle checks, so it stays even when the subtitle part
     * returns early.
     */
    protected static void OnPlaySound(Object sound)
    {
        if (!AbstractModLogic.IsLevelExist() || !AbstractModLogic.IsPlayerExist() || !AbstractModLogic.IsCameraExist())
            return;

        if (!AbstractModLogic.IsSoundInRange(sound))
            return;

        ModMath.Vec3 soundPos = new ModMath.Vec3(AbstractModLogic.GetSoundPosX(sound), AbstractModLogic.GetSoundPosY(sound), AbstractModLogic.GetSoundPosZ(sound));
        ModMath.Vec3 playerPos = new ModMath.Vec3(AbstractModLogic.GetPlayerPosX(1.0F), AbstractModLogic.GetPlayerPosY(1.0F), AbstractModLogic.GetPlayerPosZ(1.0F));
        // Skip sounds emitted right at the player's own body
        if (playerPos.Add(0.0D, 0.45D, 0.0D).DistanceTo(soundPos) <= 0.6D)
            return;
        // The second check point is 1.35 above the player position, and with radius 0.6 the two
        // spheres cover heights from -0.15 to 1.95 along that axis. For example, a sound 1.0 up is
        // 0.35 from this point and is skipped.
        if (playerPos.Add(0.0D, 1.35D, 0.0D).DistanceTo(soundPos) <= 0.6D)
            return;

        String sourceName = AbstractModLogic.GetSoundSourceName(sound);
        String soundLocation = AbstractModLogic.GetSoundLocation(sound);
        String subtitleText = AbstractModLogic.GetSoundSubtitleText(sound);

        // A match in either ignore list drops the sound for both the DSI and the subtitles.
        if (AbstractConfig.ContainsInIgnorableSources(sourceName))
            return;
        if (AbstractConfig.ContainsInIgnorableSounds(soundLocation))
            return;

        if (AbstractModLogic.ShowDSIs())
        {
            ModMath.Vec3 cameraPos = new ModMath.Vec3(AbstractModLogic.GetCameraPosX(), AbstractModLogic.GetCameraPosY(), AbstractModLogic.GetCameraPosZ());
            // Takes the horizontal heading from camera to sound as atan2 of -dx and dz, minus the
            // player's yaw in radians. For example, with the camera at the origin and the sound at
            // (1, y, 0), atan2(1, 0) gives π/2, and a yaw of 90 degrees brings it to 0. No
            // wrapping is done, so the value can fall outside -π..π.
            float soundRot = (float) Math.atan2(-(cameraPos.X - soundPos.X), cameraPos.Z - soundPos.Z) - (float) Math.toRadians(AbstractModLogic.GetPlayerRotY(1.0F));
            float soundDistance = AbstractModLogic.GetSoundDistanceWeight(sound);
            AbstractDirectionalSoundIndicator dsi = AbstractClientData.CreateDirectionalSoundIndicator(sound, soundRot, soundDistance);
            // The add is made while holding the list's monitor, matching the locking used on the
            // subtitle lists below.
            synchronized (AbstractClientData.DirectionalSoundIndicators)
            {
                AbstractClientData.DirectionalSoundIndicators.add(dsi);
            }
        }

        if (AbstractModLogic.ShowSubtitles())
        {
            String defaultText;
            final String displayText;

            // When ShowAll is 0, only sounds with non-empty subtitle text get subtitles, and the
            // return here ends the whole method. Any other value falls back to the sound location
            // string as the text.
            if (AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.ShowAll) == 0)
                if (subtitleText != null && !subtitleText.isEmpty())
                    defaultText = subtitleText;
                else
                {
                    return;
                }
            else
            {
                if (subtitleText != null && !subtitleText.isEmpty())
                    defaultText = subtitleText;
                else
                    defaultText = soundLocation;
            }
            displayText = defaultText;

            // The config value is divided by 20, so a setting of 10 lifts both subtitles 0.5 above
            // the sound position.
            ModMath.Vec3 inWorldSoundPos = soundPos.Add(new ModMath.Vec3(0.0D, AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.InWorldOffsetY) / 20.0F, 0.0D));
            final AbstractBetterSubtitle subtitle2D = AbstractClientData.CreateBetterSubtitle(sound, displayText, inWorldSoundPos.X, inWorldSoundPos.Y, inWorldSoundPos.Z);
            // The subtitle is built before this branch, so the recorded lambda only captures a
            // finished object and applies the list update later.
            if (AbstractModLogic.IsGameVersionLaterOrEqual("1.21.9"))
            {
                AbstractModRender.RecordCall(() ->
                {
                    synchronized (AbstractClientData.Subtitles)
                    {
                        if (!AbstractClientData.Subtitles.isEmpty())
                        {
                            // PriorityOrder 0 keeps ascending order, inserting before the first
                            // entry with a higher priority. Any other value keeps descending
                            // order, inserting before the first entry with priority less or equal.
                            // For example, priorities [1, 3, 5] with a new 4 under order 0 insert
                            // at index 2, giving [1, 3, 4, 5].
                            boolean doDefault = AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.PriorityOrder) == 0;
                            boolean shouldAdd = false;
                            for (int i = 0; i < AbstractClientData.Subtitles.size(); i++)
                            {
                                AbstractBetterSubtitle subtitle = AbstractClientData.Subtitles.get(i);
                                // A same-text entry found before the insertion point is swapped in
                                // place, so the new subtitle takes the old slot instead of moving
                                // by priority.
                                if (subtitle.GetText().equals(subtitle2D.GetText()))
                                {
                                    AbstractClientData.Subtitles.add(i, subtitle2D);
                                    AbstractClientData.Subtitles.remove(i + 1);
                                    shouldAdd = true;
                                    break;
                                }
                                if ((doDefault && subtitle2D.GetPriority() < subtitle.GetPriority()) || (!doDefault && subtitle2D.GetPriority() >= subtitle.GetPriority()))
                                {
                                    AbstractClientData.Subtitles.add(i, subtitle2D);
                                    // Removes the first later entry with the same text, which
                                    // keeps one entry per text as long as the list held no
                                    // duplicates before.
                                    for (int j = i + 1; j < AbstractClientData.Subtitles.size(); j++)
                                        if (AbstractClientData.Subtitles.get(j).GetText().equals(subtitle2D.GetText()))
                                        {
                                            AbstractClientData.Subtitles.remove(j);
                                            break;
                                        }
                                    shouldAdd = true;
                                    break;
                                }
                            }
                            // With no match and no insertion point, for example when every entry
                            // ranks ahead of the new one, the subtitle is appended.
                            if (!shouldAdd)
                                AbstractClientData.Subtitles.add(subtitle2D);
                        }
                        else
                            AbstractClientData.Subtitles.add(subtitle2D);
                    }
                });
            }
            else
            {
                // Same insertion rules as the deferred branch, applied at once.
                synchronized (AbstractClientData.Subtitles)
                {
                    if (!AbstractClientData.Subtitles.isEmpty())
                    {
                        boolean doDefault = AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.PriorityOrder) == 0;
                        boolean shouldAdd = false;
                        for (int i = 0; i < AbstractClientData.Subtitles.size(); i++)
                        {
                            AbstractBetterSubtitle subtitle = AbstractClientData.Subtitles.get(i);
                            if (subtitle.GetText().equals(subtitle2D.GetText()))
                            {
                                AbstractClientData.Subtitles.add(i, subtitle2D);
                                AbstractClientData.Subtitles.remove(i + 1);
                                shouldAdd = true;
                                break;
                            }
                            if ((doDefault && subtitle2D.GetPriority() < subtitle.GetPriority()) || (!doDefault && subtitle2D.GetPriority() >= subtitle.GetPriority()))
                            {
                                AbstractClientData.Subtitles.add(i, subtitle2D);
                                for (int j = i + 1; j < AbstractClientData.Subtitles.size(); j++)
                                    if (AbstractClientData.Subtitles.get(j).GetText().equals(subtitle2D.GetText()))
                                    {
                                        AbstractClientData.Subtitles.remove(j);
                                        break;
                                    }
                                shouldAdd = true;
                                break;
                            }
                        }
                        if (!shouldAdd)
                            AbstractClientData.Subtitles.add(subtitle2D);
                    }
                    else
                        AbstractClientData.Subtitles.add(subtitle2D);
                }
            }

            // A separate subtitle object is built for the in-world list, so the two lists never
            // share an instance.
            final AbstractBetterSubtitle inWorldSubtitle = AbstractClientData.CreateBetterSubtitle(sound, displayText, inWorldSoundPos.X, inWorldSoundPos.Y, inWorldSoundPos.Z);
            final ModMath.Vec3 pos = new ModMath.Vec3(inWorldSubtitle.GetPosX(), inWorldSubtitle.GetPosY(), inWorldSubtitle.GetPosZ());
            if (AbstractModLogic.IsGameVersionLaterOrEqual("1.21.9"))
            {
                AbstractModRender.RecordCall(() ->
                {
                    synchronized (AbstractClientData.InWorldSubtitles)
                    {
                        if (!AbstractClientData.InWorldSubtitles.isEmpty())
                        {
                            boolean shouldAdd = false;
                            for (int i = 0; i < AbstractClientData.InWorldSubtitles.size(); i++)
                            {
                                AbstractBetterSubtitle subtitle1 = AbstractClientData.InWorldSubtitles.get(i);
                                ModMath.Vec3 pos1 = new ModMath.Vec3(subtitle1.GetPosX(), subtitle1.GetPosY(), subtitle1.GetPosZ());
                                // Only an entry with equal text within InWorldRefreshDistance / 20
                                // of the new position is replaced, in place, with no priority
                                // order here. For example, a setting of 40 refreshes same-text
                                // entries up to 2.0 away, while farther ones stay and the new one
                                // is appended.
                                if (!subtitle1.GetText().equals(inWorldSubtitle.GetText()) || !(pos1.DistanceTo(pos) <= AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.InWorldRefreshDistance) / 20.0F))
                                    continue;
                                AbstractClientData.InWorldSubtitles.add(i, inWorldSubtitle);
                                AbstractClientData.InWorldSubtitles.remove(i + 1);
                                shouldAdd = true;
                                break;
                            }
                            if (!shouldAdd)
                                AbstractClientData.InWorldSubtitles.add(inWorldSubtitle);
                        }
                        else
                            AbstractClientData.InWorldSubtitles.add(inWorldSubtitle);
                    }
                });
            }
            else
            {
                // Immediate form of the same in-world update for earlier versions.
                synchronized (AbstractClientData.InWorldSubtitles)
                {
                    if (!AbstractClientData.InWorldSubtitles.isEmpty())
                    {
                        boolean shouldAdd = false;
                        for (int i = 0; i < AbstractClientData.InWorldSubtitles.size(); i++)
                        {
                            AbstractBetterSubtitle subtitle1 = AbstractClientData.InWorldSubtitles.get(i);
                            ModMath.Vec3 pos1 = new ModMath.Vec3(subtitle1.GetPosX(), subtitle1.GetPosY(), subtitle1.GetPosZ());
                            if (!subtitle1.GetText().equals(inWorldSubtitle.GetText()) || !(pos1.DistanceTo(pos) <= AbstractConfig.GetSubtitleGlobalConfigValue(AbstractConfig.SubtitleConfig.InWorldRefreshDistance) / 20.0F))
                                continue;
                            AbstractClientData.InWorldSubtitles.add(i, inWorldSubtitle);
                            AbstractClientData.InWorldSubtitles.remove(i + 1);
                            shouldAdd = true;
                            break;
                        }
                        if (!shouldAdd)
                            AbstractClientData.InWorldSubtitles.add(inWorldSubtitle);
                    }
                    else
                        AbstractClientData.InWorldSubtitles.add(inWorldSubtitle);
                }
            }
        }
    }
}
