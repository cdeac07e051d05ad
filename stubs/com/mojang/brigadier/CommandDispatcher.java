// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) { root.then(command); }

	public int execute(String input, S source) {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		next:
		for (String word : input.trim().split(" +")) {
			for (ArgumentBuilder<S> child : node.children) {
				if (child.requirement.test(source) && (child.type != null || child.name.equals(word))) {
					if (child.type != null) arguments.put(child.name, child.type.parse(word));
					node = child;
					continue next;
				}
			}
			// Unknown or unpermitted input throws IllegalArgumentException here; Brigadier throws
			// CommandSyntaxException.
			throw new IllegalArgumentException("Unknown command or not permitted: " + input);
		}
		if (node.command == null) throw new IllegalArgumentException("Incomplete command: " + input);
		return node.command.applyAsInt(new CommandContext<>(source, arguments));
	}
}
