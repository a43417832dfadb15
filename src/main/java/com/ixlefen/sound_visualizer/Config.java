/*
 * Stores the mod's client settings as one JSON file in the game's config folder, implementing the
 * storage hooks that AbstractConfig declares. Writing takes three steps: InstanceCreateFinalJSON
 * starts an empty object, the InstanceAdd methods encode each value with a Mojang serialization
 * Codec and put it under its property name, and InstanceSaveFinalJSON writes the object out
 * pretty-printed. Reading parses the whole file once into _readableJSON, and the InstanceGet
 * methods decode single fields from that parsed tree. All state is held in static fields, so every
 * instance shares the same pending and loaded JSON.
 */
package com.ixlefen.sound_visualizer;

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

import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.loading.FMLPaths;

@OnlyIn(Dist.CLIENT)
public class Config extends AbstractConfig
{
    public static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("sound_visualizer_config.json");

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Names of each SoundSource constant, in enum declaration order, handed to the base class
     * through InstanceGetSources.
     */
    public static final String[] SOURCES = Arrays.asList(SoundSource.values()).stream().map(source -> source.getName()).toArray(String[]::new);

    /**
     * Object being built for the next save. It stays null until InstanceCreateFinalJSON runs, and
     * until then the add and save methods return without doing anything.
     */
    private static JsonObject _finalJSON = null;
    private static JsonElement _readableJSON = null;

    @Override
    protected void InstanceCreateFinalJSON()
    {
        try
        {
            // Makes sure the config folder exists before a later save opens the file. A failure is
            // only printed, and the empty object is still created.
            Files.createDirectories(FILE.getParent());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        _finalJSON = new JsonObject();
    }
    @Override
    protected void InstanceAddFieldIntToJSON(String property, int value)
    {
        if(_finalJSON == null) return;

        // getOrThrow raises an exception if encoding fails. Adding a property name that is already
        // present replaces its earlier value.
        _finalJSON.add(property, Codec.INT.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }
    @Override
    protected void InstanceAddFieldStringToJSON(String property, String value)
    {
        if(_finalJSON == null) return;

        _finalJSON.add(property, Codec.STRING.encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }
    @Override
    protected void InstanceAddFieldIntListToJSON(String property, List<Integer> value)
    {
        if(_finalJSON == null) return;

        _finalJSON.add(property, Codec.INT.listOf().encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }
    @Override
    protected void InstanceAddFieldStringListToJSON(String property, List<String> value)
    {
        if(_finalJSON == null) return;

        _finalJSON.add(property, Codec.STRING.listOf().encodeStart(JsonOps.INSTANCE, value).getOrThrow());
    }
    @Override
    protected void InstanceSaveFinalJSON()
    {
        if(_finalJSON == null) return;

        try (Writer w = Files.newBufferedWriter(FILE))
        {
            Config.GSON.toJson(_finalJSON, w);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void InstanceReadSavedJSON()
    {
        // A missing file is first written as an empty object so the read below finds a file. Until
        // values are saved, every field getter then throws. Calling InstanceCreateFinalJSON here
        // also discards any fields added but not yet saved.
        if(!Files.exists(FILE))
        {
            InstanceCreateFinalJSON();
            InstanceSaveFinalJSON();
        }

        // Read or parse errors are swallowed, leaving _readableJSON at its previous value, which
        // is null on first use.
        try (Reader r = Files.newBufferedReader(FILE))
        {
            _readableJSON = JsonParser.parseReader(r);
        }
        catch (Exception ex) {}
    }

    @Override
    protected int InstanceGetIntValueFromJSON(String fieldPath)
    {
        // The whole fieldPath is used as one key of the top-level object. A missing key or a
        // non-integer value makes getOrThrow throw, which callers such as ConfigVersionsTransfer
        // catch.
        return Codec.INT.fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }
    @Override
    protected String InstanceGetStringValueFromJSON(String fieldPath)
    {
        return Codec.STRING.fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }
    @Override
    protected List<Integer> InstanceGetIntListValueFromJSON(String fieldPath)
    {
        return Codec.INT.listOf().fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }
    @Override
    protected List<String> InstanceGetStringListValueFromJSON(String fieldPath)
    {
        return Codec.STRING.listOf().fieldOf(fieldPath).codec().parse(JsonOps.INSTANCE, _readableJSON).getOrThrow();
    }

    @Override
    protected String[] InstanceGetSources()
    {
        return SOURCES;
    }
}
