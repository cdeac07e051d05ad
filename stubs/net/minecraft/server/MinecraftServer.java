// Stand-in for the game's server: one world, one player, the client; reads console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.*;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;

public class MinecraftServer {
	private final class_3218 world = new class_3218();
	private final class_3222 player = new class_3222(world);
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_8921 method_54833() { return world.method_54719(); }
	public class_3324 method_3760() { return new class_3324(world.players); }

	public static void main(List<ModInitializer> entrypoints) throws IOException {
		MinecraftServer server = new MinecraftServer();
		server.world.players.add(server.player);
		new class_310(server.world);
		entrypoints.forEach(ModInitializer::onInitialize);
		// Callbacks get null registry access and environment here; Fabric API passes real values.
		CommandRegistrationCallback.EVENT.handlers.forEach(callback -> callback.register(server.dispatcher, null, null));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	private void run(String line) {
		String[] words = line.split(" +");
		switch (words[0]) {
			case "player" -> dispatcher.execute(line.substring(line.indexOf('/') + 1), new class_2168(0));
			case "fill" -> {
				class_2338 from = pos(words, 1), to = pos(words, 4);
				for (int x = from.x(); x <= to.x(); x++)
					for (int y = from.y(); y <= to.y(); y++)
						for (int z = from.z(); z <= to.z(); z++) world.blocks.put(new class_2338(x, y, z), new class_2680(words[7]));
			}
			case "summon" -> world.monsters.add(new class_1588(pos(words, 1)));
			case "sleep" -> {
				var result = player.method_7269(pos(words, 1));
				if (result.right() != null) System.out.println("Sleeping");
				else if (result.left().text != null) System.out.println(result.left().text);
			}
			case "wait" -> waitFor(Double.parseDouble(words[1]));
			default -> {
				if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
				dispatcher.execute(line.substring(1), new class_2168(4));
			}
		}
	}

	private static class_2338 pos(String[] words, int at) {
		return new class_2338(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	/** Each tick the world ticks, then the END_SERVER_TICK handlers run, and 1/tick rate seconds pass. */
	private void waitFor(double seconds) {
		// No real time passes: each tick subtracts 1e9 / tick rate nanoseconds from the wait, with
		// the rate read after the handlers run. The game's server sleeps between ticks instead.
		for (long nanos = (long) (seconds * 1e9); nanos > 0; nanos -= (long) (1e9 / world.method_54719().method_54748())) {
			world.tick();
			ServerTickEvents.END_SERVER_TICK.handlers.forEach(handler -> handler.onEndTick(this));
		}
		System.out.println("Time " + world.method_8532() + ", tick rate " + world.method_54719().method_54748());
		if (player.method_6113()) new class_423().method_25394(new class_332(427, 240), 0, 0, 0);
	}
}
