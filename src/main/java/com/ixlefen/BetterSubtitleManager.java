/*
 * Supplies the manager's factory hook, so every subtitle it creates is the client BetterSubtitle
 * type.
 */
package com.ixlefen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class BetterSubtitleManager extends AbstractBetterSubtitleManager
{
    @Override
    protected AbstractBetterSubtitle InstanceCreateBetterSubtitle(BetterSubtitleSetupProperties properties)
    {
        return new BetterSubtitle(properties);
    }
}
