// Stand-in for the Fabric loader on a dedicated server (the real loader is not served by Maven Central).
// It finds the mods (jars in mods/, and a fabric.mod.json on the class path as in a development
// environment), hands their mixins configs to the real Mixin library, whose transformer then weaves the
// net.minecraft classes as they load, calls every "main" entrypoint, then starts the server.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

import net.fabricmc.api.ModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    private static Instrumentation instrumentation;
    static volatile IMixinTransformer transformer;

    // Started before main by the jar's Launcher-Agent-Class.
    public static void agentmain(String args, Instrumentation inst) {
        instrumentation = inst;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                // Only net/minecraft/ classes reach Mixin, so a mixin aimed at another package is
                // never applied; Fabric's loader transforms mod classes too.
                if (transformer == null || name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception and loads the class unwoven, so it is shown here.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("mods").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Mods join the system class path here, not a class loader of their own as under
            // Fabric.
            for (File jar : jars) instrumentation.appendToSystemClassLoaderSearch(new JarFile(jar));
        }

        MixinBootstrap.init();
        List<String> entrypoints = new ArrayList<>();
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mod = new JsonParser().parse(reader).getAsJsonObject();
            }
            System.out.println("Loading mod " + mod.get("id").getAsString());
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            }
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("main")) {
                for (JsonElement main : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    entrypoints.add(main.getAsString());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        for (String entrypoint : entrypoints) {
            ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
        }
        Class.forName("net.minecraft.server.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
