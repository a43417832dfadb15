/*
 * Fabric client-side implementation that builds concrete indicators and subtitles from untyped
 * sounds by casting them to class_1113. The indicator allocates a class_1011 image in
 * SetupNativeImage and fills it through SetPixelRGBA. Texture creation, registration and release
 * are queued with ModRender.RecordCall rather than run immediately. BetterSubtitle only unpacks
 * the sound, text and position into the base constructor, and the show-indicators option is a
 * static class_7172 handed out through InstanceGetShowDSIsOptionInstance.
 */
package com.ixlefen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1113;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_9848;

@Environment(EnvType.CLIENT)
public final class ClientData extends AbstractClientData {

    //----- DSI ----------------------------------------------------------------------------------//
    @Environment(EnvType.CLIENT)
    public static class DirectionalSoundIndicator extends AbstractDirectionalSoundIndicator {

        //----- Private Fields -------------------------------------------------------------------//
        private class_1011 _image;
        private class_1043 _dynamicTexture = null;
        private class_2960 _textureLocation = null;

        //----- Public Accessible Methods --------------------------------------------------------//
        public DirectionalSoundIndicator(class_1113 sound, class_243 position, float fixedRotation,
                float distanceWeight) {
            //Base call
            super(sound, sound.method_4774().method_14840(), position.field_1352, position.field_1351, position.field_1350,
                    fixedRotation, distanceWeight);

            // Texture creation and registration must happen on the render thread
            ModRender.RecordCall(() -> {
                // The lambda reads _image when it runs, not when it is recorded, so
                // SetupNativeImage must have filled the field by then.
                _dynamicTexture = new class_1043(() -> GetLocation(), _image);
                _textureLocation = class_2960.method_60655("sound_visualizer",
                        GetLocation());
                class_310.method_1551().method_1531().method_4616(_textureLocation, _dynamicTexture);
                // This is set last, so it becomes true only after the texture has been registered.
                _loaded = true;
            });
        }

        @Override
        public void Kill() {
            ModRender.RecordCall(() -> {
                // Skips the release when the recorded creation call has not yet set both fields.
                if (_dynamicTexture != null && _textureLocation != null) {
                    class_310.method_1551().method_1531().method_4615(_textureLocation);
                }
            });
        }

        @Override
        protected void SetupNativeImage() {
            // Square image whose side is GetDiametr(). SetPixelRGBA writes into it, so this must
            // run before any pixel is set.
            _image = new class_1011(GetDiametr(), GetDiametr(), true);
        }

        @Override
        protected void SetPixelRGBA(int x, int y, int color)
        { _image.method_61941(x, y, class_9848.method_61338(color)); }
    }

    //----- Subtitle -----------------------------------------------------------------------------//
    @Environment(EnvType.CLIENT)
    public static class BetterSubtitle extends AbstractBetterSubtitle
    {
        public BetterSubtitle(class_1113 sound, class_2561 text, class_243 inWorldPosition)
        {
            //Base call
            super(sound, sound.method_4774().method_14840(), text.getString(),
                    sound.method_4784(), sound.method_4779(), sound.method_4778(),
                    inWorldPosition.field_1352, inWorldPosition.field_1351,
                    inWorldPosition.field_1350);
        }
    }

    //----- Options Bindings -----------------------------------------------------------------------//
    public static final class_7172<Boolean> SHOW_DIRECTIONAL_SOUND_INDICATORS = class_7172.method_42402(
            "options.sound_visualizer.show_directional_sound_indicators", true
    );

    @Override
    protected AbstractDirectionalSoundIndicator InstanceCreateDirectionalSoundIndicator(Object sound, float fixedRotation, float distanceWeight) {
        // Throws ClassCastException if sound is not a class_1113. The position comes from
        // ModLogic's getters called on the same Object.
        return new DirectionalSoundIndicator((class_1113)sound,
                new class_243(ModLogic.GetSoundPosX(sound), ModLogic.GetSoundPosY(sound), ModLogic.GetSoundPosZ(sound)),
                fixedRotation, distanceWeight);
    }

    @Override
    protected AbstractBetterSubtitle InstanceCreateBetterSubtitle(Object sound, String subtitleText, double inWorldPosX, double inWorldPosY, double inWorldPosZ) {
        // The plain string is wrapped with class_2561.method_43470 before it reaches the subtitle.
        return new BetterSubtitle((class_1113)sound, class_2561.method_43470(subtitleText), new class_243(inWorldPosX, inWorldPosY, inWorldPosZ));
    }

    @Override
    protected Object InstanceGetShowDSIsOptionInstance() { return SHOW_DIRECTIONAL_SOUND_INDICATORS; }
}
