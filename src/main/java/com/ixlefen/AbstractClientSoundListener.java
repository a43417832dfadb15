/*
 * Runs each time a sound plays, once the level, player and camera exist, and decides whether the
 * sound gets on-screen feedback. Sounds close to the player's own body are dropped, as are sounds
 * that fail IsSoundInRange or whose source name or sound location is in the configured ignore
 * lists. Each remaining sound queues one directional indicator and two subtitles, one for the
 * screen and one for the world.
 */
package com.ixlefen;

public abstract class AbstractClientSoundListener
{
    protected static void OnPlaySound(Object sound)
    {
        if (!AbstractModLogic.IsLevelExist()
                || !AbstractModLogic.IsPlayerExist()
                || !AbstractModLogic.IsCameraExist())
            return;

        ModMath.Vec3 sourcePosition = new ModMath.Vec3(AbstractModLogic.GetSoundPosX(sound),
                AbstractModLogic.GetSoundPosY(sound),
                AbstractModLogic.GetSoundPosZ(sound));
        ModMath.Vec3 playerPosition = new ModMath.Vec3(AbstractModLogic.GetPlayerPosX(1),
                AbstractModLogic.GetPlayerPosY(1),
                AbstractModLogic.GetPlayerPosZ(1));

        // Drops sounds within 0.6 of either of two points above the player's sampled position,
        // 0.45 and 1.35 up, which covers sounds emitted at the player's own body.
        if (!((playerPosition.Add(0, 0.45, 0).DistanceTo(sourcePosition) <= 0.6)
                || (playerPosition.Add(0, 1.35, 0).DistanceTo(sourcePosition) <= 0.6))
            && AbstractModLogic.IsSoundInRange(sound))
        {
            if (AbstractConfig.ContainsInIgnorableSources(AbstractModLogic.GetSoundSourceName(sound)))
                return;

            if (AbstractConfig.ContainsInIgnorableSounds(AbstractModLogic.GetSoundLocation(sound)))
                return;

            AbstractDirectionalSoundIndicatorManager.AddRenderable(new DirectionalSoundIndicatorSetupProperties(sound));
            AbstractBetterSubtitleManager.AddRenderable(new BetterSubtitleSetupProperties(sound));
            AbstractBetterSubtitleManager.AddWorldRenderable(new BetterSubtitleSetupProperties(sound));
        }
    }
}
