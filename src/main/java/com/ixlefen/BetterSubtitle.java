/*
 * Subtitle whose _loaded flag is set through ModRender.RecordCall, so it is set on the render
 * thread.
 */
package com.ixlefen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BetterSubtitle extends AbstractBetterSubtitle
{
    public BetterSubtitle(BetterSubtitleSetupProperties properties)
    {
        super(properties);

        ModRender.RecordCall(() -> _loaded = true);
    }
}
