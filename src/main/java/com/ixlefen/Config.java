/*
 * Backs the shared config logic with one JSON file in the loader's config directory, encoded and
 * decoded through Mojang codecs over Gson trees. Writing runs in order: InstanceCreateFinalJSON
 * starts an empty object, the add methods fill it, and InstanceSaveFinalJSON writes it
 * pretty-printed. Add and save calls do nothing until create has run. Reading is separate:
 * InstanceReadSavedJSON parses the file into a second static tree, and the get methods decode
 * top-level keys from it. Both trees are static, so every instance shares them.
 */
package com.ixlefen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.sounds.SoundSource;

/**
 * Config-file management.
 */
@Environment(EnvType.CLIENT)
public class Config extends AbstractConfig {

    /**
     * Path to the configuration file.
     */
    public static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("sound_visualizer_config.json");
    /**
     * Pretty printing affects only the file written by InstanceSaveFinalJSON.
     */
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Audio source categories.
     */
    public static final String[] SOURCES = Arrays.asList(SoundSource.values()).stream().map(s -> s.getName()).toArray(String[]::new);

    /**
     * Finished JSON containing all configuration information. <br>
     * Null if not assembled.
     */
    private static JsonObject _finalJSON = null;

    /**
     * JSON reflecting the contents of the saved file. <br>
     * Null if not loaded.
     */
    private static JsonElement _readableJSON = null;

    // region: AbstractConfig
    protected void InstanceCreateFinalJSON() {
        try {
            // The parent directory is created here so that the later save can open the file; a
            // failure is only printed.
            Files.createDirectories(FILE.getParent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces any earlier tree, so fields added before this call are discarded.
        _finalJSON = new JsonObject();
    }
    
    protected void InstanceAddFieldIntToJSON(String property, int value) {
        // Without a prior create call the value is silently dropped; adding the same property
        // twice replaces its value.
        if (_finalJSON == null) return;
        _finalJSON.add(property, Codec.INT.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    protected void InstanceAddFieldStringToJSON(String property, String value) {
        if (_finalJSON == null) return;
        _finalJSON.add(property, Codec.STRING.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    protected void InstanceAddFieldIntListToJSON(String property, List<Integer> value) {
        if (_finalJSON == null) return;
        _finalJSON.add(property, Codec.INT.listOf().encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    protected void InstanceAddFieldStringListToJSON(String property, List<String> value) {
        if (_finalJSON == null) return;
        _finalJSON.add(property, Codec.STRING.listOf().encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }

    protected void InstanceSaveFinalJSON() {
        if (_finalJSON == null) return;
        // Creates or truncates the file; I/O errors are printed, not thrown.
        try (Writer w = Files.newBufferedWriter(FILE)) {
            GSON.toJson(_finalJSON, w);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void InstanceReadSavedJSON() {
        // A missing file is first written as an empty object, so the parse below has a file to
        // read; a fresh install then reads as {} and the get methods find no keys.
        if (!Files.exists(FILE)) {
            InstanceCreateFinalJSON();
            InstanceSaveFinalJSON();
        }

        try (Reader r = Files.newBufferedReader(FILE)) {
            // Parse errors are swallowed, leaving _readableJSON at its previous value.
            _readableJSON = JsonParser.parseReader(r);
        } catch (Exception e) { }
    }

    protected int InstanceGetIntValueFromJSON(String fieldPath) {
        // fieldPath is looked up as a single key of the top-level object; a missing key or a
        // non-number makes the result an error, and getOrThrow throws.
        return Codec.INT.fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }

    protected String InstanceGetStringValueFromJSON(String fieldPath) {
        return Codec.STRING.fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }

    protected List<Integer> InstanceGetIntListValueFromJSON(String fieldPath) {
        // The whole list fails to decode if any element is not an int.
        return Codec.INT.listOf().fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }

    protected List<String> InstanceGetStringListValueFromJSON(String fieldPath) {
        return Codec.STRING.listOf().fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }

    protected String[] InstanceGetSources() {
        // Returns the shared array itself, so writes into it are seen by every caller.
        return SOURCES;
    }

    // endregion: AbstractConfig
}
