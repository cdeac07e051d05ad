// Stand-in for DataFixerUpper's Either: holds a left or a right value.
package com.mojang.datafixers.util;

/**
 * left() and right() give the value or null here; DataFixerUpper's give an Optional.
 */
public record Either<L, R>(L left, R right) {
	public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null); }
	public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value); }
}
