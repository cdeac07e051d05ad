// Stand-in for the game's SleepManager.
package net.minecraft;

import java.util.List;

public class class_5838 {
	private final List<class_3222> players;

	public class_5838(List<class_3222> players) { this.players = players; }

	/** Someone sleeps, and at least the given percentage of the players do. */
	public boolean method_33812(int percentage) {
		long sleeping = players.stream().filter(class_3222::method_6113).count();
		return sleeping > 0 && sleeping * 100 >= (long) players.size() * percentage;
	}
}
