/*
 * Runs the mod end to end: run pipes console lines into System.in and captures System.out while
 * Knot.main loads the mixins and entrypoints and the stub server executes each line. It then
 * returns the printed text. Each test builds a world with fill, summon and sleep lines, issues
 * /realisticsleep commands, and compares the replies, refusals, times and countdown screens.
 */
package com.ixrorio.realisticsleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;

import net.fabricmc.loader.Knot;
import org.junit.Test;

/** Types lines into the start (the loader and the server console) and compares what it prints. */
public class RealisticsleepTest {

    /**
     * A stone shell from -3 to 3 around a 5×5×5 air space, with a torch two blocks above the 0 0 0
     * that the sleep lines use.
     */
    private static final String ROOM = "fill -3 -1 -3 3 3 3 stone\nfill -2 0 -2 2 2 2 air\nfill 0 2 0 0 2 0 torch\n";
    private static final String INDOORS = "The bed should be indoors.!\n";

    private static String run(String lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
        System.setOut(new PrintStream(printed));
        try {
            Knot.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void commandsEchoNewValuesAndRefuseBadInput() throws Exception {
        String printed = run("/realisticsleep help\n/realisticsleep setTickRate 250\n/realisticsleep setTickRate 600\n/realisticsleep setMinLight 7\n"
                + "/realisticsleep toggleRoomCheck\n/realisticsleep toggleFastSleep\nplayer /realisticsleep help\n");
        // 600 is outside 20 to 500, so the server's catch prints the rejection. The player line
        // runs at level 0, fails the requirement and is reported as unknown.
        assertTrue(printed.startsWith("RealisticSleep Commands:\n") && printed.endsWith("level\nTick rate: 250.0\n"
                + "Value must be between 20.0 and 500.0, found 600.0\nMin light: 7\nRoom check: false\nFast forward: false\n"
                + "Unknown command or not permitted: realisticsleep help\n"));
    }

    @Test
    public void bedNeedsBlockLight() throws Exception {
        String dark = "It's too dark! We need light from the blocks at least ";
        // With no blocks there is no light at first; the ROOM torch is enough for the default 10
        // but not for 13.
        assertEquals(dark + "10.\nMin light: 13\n" + dark + "13.\nLight check: false\nSleeping\n",
                run("sleep 0 0 0\n" + ROOM + "/realisticsleep setMinLight 13\nsleep 0 0 0\n/realisticsleep toggleLightCheck\nsleep 0 0 0\n"));
    }

    @Test
    public void bedNeedsSmallClosedRoom() throws Exception {
        // The torch at 0,3,0 replaces ceiling stone and, having no collision in the stub, opens
        // the room. The final 21×11×21 air space is refused although it is closed and lit.
        assertEquals(INDOORS + "Sleeping\n" + INDOORS + "Sleeping\n" + INDOORS + INDOORS, run("fill 0 2 0 0 2 0 torch\nsleep 0 0 0\n" + ROOM
                + "sleep 0 0 0\nfill 3 0 0 3 0 0 open_door\nsleep 0 0 0\nfill 3 0 0 3 0 0 door\nsleep 0 0 0\nfill 0 3 0 0 3 0 torch\nsleep 0 0 0\n"
                + "fill -11 -1 -11 11 11 11 stone\nfill -10 0 -10 10 10 10 air\nfill 0 2 0 0 2 0 torch\nsleep 0 0 0\n"));
    }

    @Test
    public void onlyMonstersInsideTheRoomKeepPlayerAwake() throws Exception {
        String refused = "You may not rest now; there are monsters nearby\n";
        // 5,1,5 lies outside the walls at ±3 but within the stub's 8-block monster reach, so the
        // first sleep passes only while the room check is on.
        assertEquals("Sleeping\nRoom check: false\n" + refused + "Room check: true\n" + refused, run(ROOM + "summon 5 1 5\nsleep 0 0 0\n"
                + "/realisticsleep toggleRoomCheck\nsleep 0 0 0\n/realisticsleep toggleRoomCheck\nsummon 1 0 1\nsleep 0 0 0\n"));
    }

    @Test
    public void nightRunsFastWithoutSkipAndCountsDown() throws Exception {
        String screen = "Screen 427x240: \"The day will come in: ";
        // Time 12100 shows that no night skip occurs, and the rate is 100 from the first tick; the
        // 11900 ticks left show 01:59. The 200 set mid-night waits for the next sleep: 11900 ticks
        // at 100 take 119 s, and the last 81 s at 20 add 1620, giving 25620. Then 10180/200 shows
        // 00:50, and 10160/20 = 508 s shows 08:28.
        assertEquals("Time 12000, tick rate 20.0\nSleeping\nTime 12100, tick rate 100.0\n" + screen + "01:59\" centred at 213,90\n"
                + "Tick rate: 200.0\nTime 25620, tick rate 20.0\nTime 37620, tick rate 20.0\nSleeping\nTime 37820, tick rate 200.0\n"
                + screen + "00:50\" centred at 213,90\nFast forward: false\nTime 37840, tick rate 20.0\n" + screen + "08:28\" centred at 213,90\n",
                run(ROOM + "wait 600\nsleep 0 0 0\nwait 1\n/realisticsleep setTickRate 200\nwait 200\nwait 600\nsleep 0 0 0\nwait 1\n"
                        + "/realisticsleep toggleFastSleep\nwait 1\n"));
    }

    @Test
    public void dataGenerationMakesOnePack() throws Exception {
        System.setProperty("fabric-api.datagen", "true");
        try {
            assertEquals("Data generation made 1 pack(s)\n", run(""));
        } finally {
            System.clearProperty("fabric-api.datagen");
        }
    }
}
