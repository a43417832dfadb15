// Stand-in for the game's Language: the English texts of assets/<namespace>/lang/en_us.json read
// from the class path, for the game's own namespace and each namespace the host adds.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Holds one English text map, filled from each namespace's en_us.json on the class path, with no
 * switch to the selected language.
 */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    private Language() {
        addNamespace("minecraft");
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public void addNamespace(String namespace) {
        String resource = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream stream = Language.class.getClassLoader().getResourceAsStream(resource)) {
            if (stream == null)
                return;
            JsonObject object = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            object.entrySet().forEach(entry -> texts.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
