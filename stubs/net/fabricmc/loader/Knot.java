// Stand-in for Fabric's loader (Knot) and its Mixin service: applies the mixins at class load and starts the game.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	static final ClassLoader APP = Knot.class.getClassLoader();
	static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		// Only the single fabric.mod.json on the class path is read; Fabric's loader discovers
		// every mod, including those in the mods folder.
		JsonObject mod = new Gson().fromJson(new InputStreamReader(APP.getResourceAsStream("fabric.mod.json")), JsonObject.class);
		if (transformer == null) {
			MixinBootstrap.init();
			mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		}
		ClassLoader game = new ClassLoader(APP) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.matches("(net\\.minecraft|com\\.mojang|com\\.ixrorio|net\\.fabricmc\\.(api|fabric))\\..*")) return super.loadClass(name, resolve);
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) return loaded;
				byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
				return defineClass(name, bytes, 0, bytes.length);
			}
		};
		boolean datagen = Boolean.getBoolean("fabric-api.datagen");
		List<Object> entrypoints = new ArrayList<>();
		// Only the main list is instantiated, or only fabric-datagen when the property is set;
		// Fabric's loader also runs the client or server entrypoints after main.
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(datagen ? "fabric-datagen" : "main")) {
			entrypoints.add(game.loadClass(entrypoint.getAsString()).getConstructor().newInstance());
		}
		String host = datagen ? "net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator" : "net.minecraft.server.MinecraftServer";
		game.loadClass(host).getMethod("main", List.class).invoke(null, entrypoints);
	}

	static byte[] bytes(String name) throws ClassNotFoundException {
		try (InputStream in = APP.getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in.readAllBytes();
		} catch (Exception e) {
			throw new ClassNotFoundException(name);
		}
	}

	public String getName() { return "Knot"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of("org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault"); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return APP.getResourceAsStream(name); }
	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	/**
	 * Lookups through this service go to the application loader, not to the loader that defines
	 * the transformed classes; Fabric's service asks its game class loader.
	 */
	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, APP); }
	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }

	public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(bytes(name)).accept(node, flags);
		return node;
	}

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	/** Mixin's global properties, kept in a map. */
	public static class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
		record Key(String name) implements IPropertyKey {}

		public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) get(key); }
		public void setProperty(IPropertyKey key, Object value) { put(key, value); }
		@SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) { return (T) getOrDefault(key, fallback); }
		public String getPropertyString(IPropertyKey key, String fallback) { return (String) getOrDefault(key, fallback); }
	}
}
