/*
 * Migrates settings saved under older config layouts to the current one. TransferConfig reads the
 * stored version and passes it on. TransferConfigFrom runs, in enum declaration order, each
 * Transfer whose version ID is higher than the stored one, then stamps the config as "1.0".
 * AddingManagers is the only migration. It copies values from old keys into their new keys, first
 * for every sound source with an empty sound, then for every individually configured sound with an
 * empty source. Each read from the saved JSON sits in its own try block, so an absent old key
 * skips only that step.
 */
package com.ixlefen;

import com.ixlefen.AbstractConfig.GlobalConfig;
import com.ixlefen.AbstractConfig.SubtitleConfig;

/**
 * Provides functionality for transferring old configurations to the new structure.
 */
public final class ConfigVersionsTransfer {

    private enum Transfer {
        /**
         * Entries run in declaration order, so a migration that depends on this one's output must
         * be declared after it.
         */
        AddingManagers("1.0", ConfigVersionsTransfer::AddingManagers),

        ;

        private final String _version;
        private final Runnable _process;

        Transfer(String version, Runnable process) {
            _version = version;
            _process = process;
        }

        public String GetVersion() {
            return _version;
        }

        public void Run() {
            _process.run();
        }
    }

    /**
     * Prompts the configuration file to perform the necessary transform procedures automatically.
     */
    public static void TransferConfig() {
        TransferConfigFrom((String) AbstractConfig.GetGlobalConfigValue(GlobalConfig.Version));
    }

    /**
     * Prompts the configuration file to perform the necessary transform procedures automatically.
     * 
     * @param configVersion ID of the configuration version from which transfer should be performed.
     */
    public static void TransferConfigFrom(String configVersion) {
        for (Transfer transfer : Transfer.values()) {
            // Strict less-than: a config already at a transfer's version skips it, so one stored
            // as "1.0" does not rerun AddingManagers.
            if (AbstractModLogic.GetModVersionID(configVersion) < AbstractModLogic.GetModVersionID(transfer.GetVersion())) {
                transfer.Run();
            }
        }
        
        // The version is written unconditionally and is hard-coded. A new Transfer entry with a
        // higher version must raise it too, or that entry reruns on every call.
        AbstractConfig.SetGlobalConfigValue(GlobalConfig.Version, "1.0");
    }

    private static void AddingManagers() {
        //Global
        for (String source : AbstractConfig.GetSources()) {
            try {
                // The old DirectionArrows int is read from the saved JSON and copied into
                // ShowDirectionArrows; if the key is absent, the new field is left unchanged.
                int directionArrows = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetSubtitleConfigPath(source, SubtitleConfig.DirectionArrows));
                AbstractConfig.SetSubtitleConfigValue(source, "", SubtitleConfig.ShowDirectionArrows, directionArrows);
            } catch (Exception e) { }
            // Called outside any try block, so anything it throws propagates out of
            // TransferConfigFrom.
            AddingManagers_BackgroundAndTextFinalOpacityTransfer(source, "");
            try {
                int volumeAndPitchAnchor = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetSubtitleConfigPath(source, SubtitleConfig.VolumeAndPitchAnchor));
                AddingManagers_VolumeAndPitchAnchorTransfer(source, "", volumeAndPitchAnchor);
            } catch (Exception e) { }
            // The prefixes are reset to their defaults rather than derived from an old value.
            AddingManagers_VolumeAndPitchHintsTransfer(source, "");
            try {
                int volumeAndPitchSaturationPercent = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetSubtitleConfigPath(source, SubtitleConfig.VolumeAndPitchSaturationPercent));
                AddingManagers_VolumeAndPitchSaturationTransfer(source, "", volumeAndPitchSaturationPercent);
            } catch (Exception e) { }
            try {
                int volumeAndPitchBrightnessPercent = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetSubtitleConfigPath(source, SubtitleConfig.VolumeAndPitchBrightnessPercent));
                AddingManagers_VolumeAndPitchBrightnessTransfer(source, "", volumeAndPitchBrightnessPercent);
            } catch (Exception e) { }
        }
        //Individually Configured Sounds
        try {
            // If the list itself cannot be read, the whole per-sound pass is skipped. An exception
            // outside the inner tries ends the loop for the remaining sounds.
            for (String sound : AbstractConfig.GetStringListValueFromJSON(AbstractConfig.GetIndividuallyConfiguredSoundsPath())) {
                try {
                    int directionArrows = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, SubtitleConfig.DirectionArrows));
                    AbstractConfig.SetSubtitleConfigValue("", sound, SubtitleConfig.ShowDirectionArrows, directionArrows);
                } catch (Exception e) { }
                // Lies inside only the outer try, so an exception here stops the migration of
                // every later sound.
                AddingManagers_BackgroundAndTextFinalOpacityTransfer("", sound);
                try {
                    int volumeAndPitchAnchor = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, SubtitleConfig.VolumeAndPitchAnchor));
                    AddingManagers_VolumeAndPitchAnchorTransfer("", sound, volumeAndPitchAnchor);
                } catch (Exception e) { }
                AddingManagers_VolumeAndPitchHintsTransfer("", sound);
                try {
                    int volumeAndPitchSaturationPercent = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, SubtitleConfig.VolumeAndPitchSaturationPercent));
                    AddingManagers_VolumeAndPitchSaturationTransfer("", sound, volumeAndPitchSaturationPercent);
                } catch (Exception e) { }
                try {
                    int volumeAndPitchBrightnessPercent = AbstractConfig.GetIntValueFromJSON(AbstractConfig.GetIndividuallyConfiguredSoundsSubtitleConfigsPath(sound, SubtitleConfig.VolumeAndPitchBrightnessPercent));
                    AddingManagers_VolumeAndPitchBrightnessTransfer("", sound, volumeAndPitchBrightnessPercent);
                } catch (Exception e) { }
            }
        } catch (Exception e) { }
    }

    private static void AddingManagers_BackgroundAndTextFinalOpacityTransfer(String source, String sound) {
        // The old final opacity was a percentage of the base opacity. For example,
        // FinalBackgroundOpacityPercent 50 and BackgroundOpacity 200 give (int)(0.5 * 200) = 100,
        // stored as the absolute FinalBackgroundOpacity. Dividing by 100f keeps the fraction
        // instead of truncating it to 0.
        float oldFinalBackgroundOpacity = AbstractConfig.GetSubtitleConfigValue(source, sound, SubtitleConfig.FinalBackgroundOpacityPercent) / 100f;
        float oldFinaltextOpacity = AbstractConfig.GetSubtitleConfigValue(source, sound, SubtitleConfig.FinalTextOpacityPercent) / 100f;
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.FinalBackgroundOpacity, (int)(oldFinalBackgroundOpacity * AbstractConfig.GetSubtitleConfigValue(source, sound, SubtitleConfig.BackgroundOpacity)));
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.FinalTextOpacity, (int)(oldFinaltextOpacity * AbstractConfig.GetSubtitleConfigValue(source, sound, SubtitleConfig.TextOpacity)));
    }

    private static void AddingManagers_VolumeAndPitchAnchorTransfer(String source, String sound, int oldValue) {
        // Old anchors 0 and 1 shift up by 4 (0 becomes 4, 1 becomes 5), values from 2 upward are
        // kept, and the same result goes to both the volume anchor and the pitch anchor.
        if (oldValue <= 1) {
            oldValue += 4;
        }
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.VolumeAnchor, oldValue);
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.PitchAnchor, oldValue);
    }

    private static void AddingManagers_VolumeAndPitchHintsTransfer(String source, String sound) {
        // The cast assumes the default for this source is a String.
        AbstractConfig.SetSubtitleTextConfigValue(source, sound, SubtitleConfig.VolumePrefix, (String) SubtitleConfig.VolumePrefix.GetDefaultValue(source));
        AbstractConfig.SetSubtitleTextConfigValue(source, sound, SubtitleConfig.PitchPrefix, (String) SubtitleConfig.PitchPrefix.GetDefaultValue(source));
    }

    private static void AddingManagers_VolumeAndPitchSaturationTransfer(String source, String sound, int oldValue) {
        // One old shared value is split into identical volume and pitch settings.
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.VolumeSaturationPercent, oldValue);
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.PitchSaturationPercent, oldValue);
    }

    private static void AddingManagers_VolumeAndPitchBrightnessTransfer(String source, String sound, int oldValue) {
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.VolumeBrightnessPercent, oldValue);
        AbstractConfig.SetSubtitleConfigValue(source, sound, SubtitleConfig.PitchBrightnessPercent, oldValue);
    }
}
