// The host's class loader for the stand-in game and the mod: it defines their classes itself
// (child first), each from the jar or folder it lies in, after the Mixin transformer has seen the
// bytes. Libraries and the launcher's own classes come from the parent.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    IMixinTransformer transformer;

    GameClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null && (!name.startsWith("host.") || name.startsWith("host.client.")))
                loaded = defineGameClass(name);
            if (loaded == null)
                return super.loadClass(name, resolve);
            if (resolve)
                resolveClass(loaded);
            return loaded;
        }
    }

    private Class<?> defineGameClass(String name) throws ClassNotFoundException {
        URL resource = findResource(name.replace('.', '/') + ".class");
        if (resource == null)
            return null;
        try (InputStream stream = resource.openStream()) {
            byte[] bytes = stream.readAllBytes();
            if (transformer != null)
                bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length, new CodeSource(codeSourceOf(resource, name), (Certificate[]) null));
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** The jar or the folder that holds the class, as the loader would report it. */
    private static URL codeSourceOf(URL resource, String name) throws IOException {
        if (resource.getProtocol().equals("jar"))
            return ((JarURLConnection) resource.openConnection()).getJarFileURL();
        String text = resource.toString();
        return new URL(text.substring(0, text.length() - (name.replace('.', '/') + ".class").length()));
    }

    /** Bytes of any class visible to the game, JDK classes included, for Mixin to read. */
    byte[] classBytes(String name) throws IOException {
        try (InputStream stream = getResourceAsStream(name.replace('.', '/') + ".class")) {
            return stream == null ? null : stream.readAllBytes();
        }
    }
}
