// Stand-in for Brigadier's ArgumentType: parses one word of a command.
package com.mojang.brigadier.arguments;

import java.util.function.Function;

public interface ArgumentType<T> {
	T parse(String word);

	static <T extends Comparable<T>> ArgumentType<T> range(Function<String, T> parser, T min, T max) {
		return word -> {
			T value = parser.apply(word);
			if (value.compareTo(min) < 0 || value.compareTo(max) > 0) {
				// Brigadier reports range errors as CommandSyntaxException, not
				// IllegalArgumentException.
				throw new IllegalArgumentException("Value must be between " + min + " and " + max + ", found " + value);
			}
			return value;
		};
	}
}
