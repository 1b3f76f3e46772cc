/*
 * Tests the plugin's block-break checks from end to end. Each test writes an anti-nuker section of
 * config.yml, enables the plugin on the test server and joins Steve. It then drives dig, break and
 * passTime calls and asserts whether a break was cancelled, what was printed and whether Steve was
 * kicked. Most tests turn off the unrecorded-damage check so a break needs no dig first, which
 * lets each check be tried on its own.
 */
package me.project.nukerACSpigot119;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Steve stands at 0.5 64 0.5 looking along +z, eye at y 65.62; the stone at 0 65 2 is straight ahead. */
class BlockBreakChecksTest extends PluginTestBase {
    /** A break with no dig before it then passes the fast break check, so another check stands alone. */
    static final String UNRECORDED_OFF = "fastbreak-check: {check-unrecorded-damage: false}";

    NukerACSpigot119 plugin;
    Player steve;

    /**
     * Settings must be written before enable, because the plugin reads config.yml then and keeps
     * an existing file as it is.
     */
    void start(String... settings) throws Exception {
        // Each setting goes on its own line, indented under anti-nuker. For example, start("a: {b:
        // 1}") writes "anti-nuker:\n  a: {b: 1}\n", so flow-style maps let one argument hold a
        // nested section.
        writeDataFile("config.yml", "anti-nuker:\n" + Stream.of(settings).map(s -> "  " + s + "\n").collect(joining()));
        plugin = enable();
        steve = server.join("Steve");
    }

    /**
     * Setting STONE again refills a spot that an earlier break left as AIR, so repeated breaks at
     * the same place each hit a fresh block.
     */
    Block stone(int x, int y, int z) {
        Block block = server.getWorld().getBlockAt(x, y, z);
        block.setType(Material.STONE);
        return block;
    }

    boolean breakStone(int x, int y, int z) {
        return server.breakBlock(steve, stone(x, y, z));
    }

    /**
     * Builds the line the test server prints for a message sent to Steve, with %type% replaced by
     * the check's name.
     */
    String toSteve(String key, String type) {
        return "[to Steve] " + plugin.getLocalizedMessage("messages." + key).replace("%type%", type);
    }

    @Test
    void aBreakBeforeItsTimeIsCancelledAndOneAfterPasses() throws Exception {
        start();
        Block block = stone(0, 65, 2);
        server.dig(steve, block);
        // 20 ms is less than one tick, so the dig is followed almost at once by the break.
        server.passTime(20);
        assertFalse(server.breakBlock(steve, block), "a bare hand needs 6000 ms on stone");
        assertEquals(Material.STONE, block.getType());

        // The helper puts a fresh stone at the same place and digs again with the pickaxe, and 300
        // ms is more than 240 ms.
        assertTrue(diamondPickaxeBreaksStoneAfter(300), "a diamond pickaxe needs 240 ms");
        assertEquals(Material.AIR, block.getType());
    }

    @Test
    void aBareHandBreaksALogInTheGamesTime() throws Exception {
        start();
        Block log = server.getWorld().getBlockAt(0, 65, 2);
        log.setType(Material.OAK_LOG);
        server.dig(steve, log);
        // 3100 ms is more than the 3000 ms that a bare hand needs.
        server.passTime(3100);
        assertTrue(server.breakBlock(steve, log), "logs need no tool: 3000 ms by hand");
    }

    @Test
    void aBreakWithNoDigIsCancelledUnlessTheBlockHasNoHardness() throws Exception {
        // Unrecorded damage is still checked here, so stone is cancelled without a dig, while
        // dirt, whose hardness is set to 0, passes.
        start("fastbreak-check: {custom-break-times: {enabled: true, block-hardness-overrides: {dirt: 0}}}");
        assertFalse(breakStone(0, 65, 2));
        Block dirt = server.getWorld().getBlockAt(0, 65, 2);
        dirt.setType(Material.DIRT);
        assertTrue(server.breakBlock(steve, dirt));
    }

    @Test
    void aBreakWithNoDigPassesWhenUnrecordedDamageIsNotChecked() throws Exception {
        start(UNRECORDED_OFF);
        assertTrue(breakStone(0, 65, 2));
    }

    @Test
    void aFixedBreakTimeAppliesWhenCustomBreakTimesAreOn() throws Exception {
        start("fastbreak-check: {custom-break-times: {enabled: true, fixed-break-times-ms: {stone: 1000, nosuchblock: 5}}}");
        // The unknown name is logged and skipped while the stone entry still applies, so 300 ms
        // falls short of the fixed 1000 ms.
        assertTrue(server.getOutput().contains("[NukerACSpigot119] Invalid Material in fixed-break-times-ms config: nosuchblock"));
        assertFalse(diamondPickaxeBreaksStoneAfter(300));
    }

    @Test
    void aFixedBreakTimeIsIgnoredWhenCustomBreakTimesAreOff() throws Exception {
        start("fastbreak-check: {custom-break-times: {enabled: false, fixed-break-times-ms: {stone: 1000}}}");
        assertTrue(diamondPickaxeBreaksStoneAfter(300));
    }

    boolean diamondPickaxeBreaksStoneAfter(long ms) throws InterruptedException {
        steve.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_PICKAXE));
        Block block = stone(0, 65, 2);
        server.dig(steve, block);
        server.passTime(ms);
        return server.breakBlock(steve, block);
    }

    @Test
    void moreBlocksThanAllowedInOneIntervalAreCancelled() throws Exception {
        start(UNRECORDED_OFF, "frequency-check: {max-blocks-per-second: 3}");
        for (int i = 0; i < 3; i++) {
            assertTrue(breakStone(0, 65, 2));
        }
        // The fourth break in the same interval is over the limit of 3.
        assertFalse(breakStone(0, 65, 2));
    }

    @Test
    void theIntervalTimerKicksForTooManyBlocks() throws Exception {
        start(UNRECORDED_OFF, "frequency-check: {max-blocks-per-second: 1}", "violation-thresholds: {kick: 2}");
        breakStone(0, 65, 2);
        assertFalse(breakStone(0, 65, 2), "level 1");
        // 1000 ms runs 20 ticks, long enough for the interval to end, and the second violation
        // then reaches the kick threshold of 2.
        server.passTime(1000);
        assertNull(server.getPlayer("Steve"), "level 2 at the interval's end");
    }

    @Test
    void aBlockOutOfReachIsCancelled() throws Exception {
        start(UNRECORDED_OFF);
        assertTrue(breakStone(0, 65, 4), "4.0 from the eye");
        assertFalse(breakStone(0, 65, 5), "5.0 from the eye");
    }

    @Test
    void aBlockThePlayerLooksAwayFromIsCancelled() throws Exception {
        start(UNRECORDED_OFF);
        // A yaw of 180 turns the view direction from +z to -z.
        steve.setRotation(180, 0);
        assertTrue(breakStone(0, 65, -2), "straight ahead along -z");
        assertFalse(breakStone(0, 65, 2), "behind");
    }

    @Test
    void aStreakOfBreaksAlongTheEyesPathIsCancelled() throws Exception {
        start(UNRECORDED_OFF, "direct-aim-vector-check: {enabled: true}");
        for (int step = 0; step < 4; step++) {
            // Each step moves Steve one block along z and breaks the block two ahead, so the
            // breaks line up along his line of sight. Only steps 0 to 2 pass, and step 3 is
            // cancelled.
            steve.teleport(0.5, 64, 0.5 + step);
            assertEquals(step < 3, breakStone(0, 65, 2 + step), "break " + step);
        }
    }

    @Test
    void aBreakInAnotherWorldEndsTheStreak() throws Exception {
        start(UNRECORDED_OFF, "direct-aim-vector-check: {enabled: true}");
        assertTrue(breakStone(0, 65, 2));
        // Steve moves to a new, separate World, so the second break is not compared with the first
        // one.
        steve.setWorld(new World());
        Block block = steve.getWorld().getBlockAt(0, 65, 3);
        block.setType(Material.STONE);
        assertTrue(server.breakBlock(steve, block));
    }

    @Test
    void manyBreaksCloseByWithinTheWindowAreCancelled() throws Exception {
        start(UNRECORDED_OFF, "area-break-check: {enabled: true, max-blocks-in-area: 2}");
        assertTrue(breakStone(0, 65, 2));
        assertTrue(breakStone(0, 65, 3));
        // Going back to 0 65 2 makes a third break near the first two, which is over the limit of
        // 2.
        assertFalse(breakStone(0, 65, 2));
    }

    @Test
    void violationsWarnThenKickAtTheThresholds() throws Exception {
        start(UNRECORDED_OFF, "violation-thresholds: {warning: 2, cancel: 3, kick: 4}");
        int before = server.getOutput().size();
        for (int i = 0; i < 4; i++) {
            // Stone at 0 65 5 is out of reach, so each break adds a Reach violation. The level
            // goes from 1 to 4, warning at 2, cancelling at 3 and kicking at 4.
            breakStone(0, 65, 5);
        }
        assertEquals(List.of(toSteve("warning-violation", "Reach"), toSteve("cancel-violation", "Reach"),
                "Steve was kicked: " + plugin.getLocalizedMessage("messages.kick-reason").replace("%type%", "Reach")),
                outputSince(before));
        assertNull(server.getPlayer("Steve"));
    }

    @Test
    void theLevelDecaysAsTicksPass() throws Exception {
        start(UNRECORDED_OFF, "violation-thresholds: {warning: 2}", "violation-decay: {interval-ms: 100, amount: 1}");
        breakStone(0, 65, 5);
        breakStone(0, 65, 5);
        // 250 ms spans 5 ticks and two full 100 ms decay intervals, each taking off 1, so level 2
        // falls to 0.
        server.passTime(250);
        int before = server.getOutput().size();
        breakStone(0, 65, 5);
        assertEquals(List.of(), outputSince(before), "level 2 decayed to 0, now 1");
        breakStone(0, 65, 5);
        assertEquals(List.of(toSteve("warning-violation", "Reach")),
                outputSince(before));
    }

    @Test
    void theBypassPermissionAndCreativeModeSkipEveryCheck() throws Exception {
        // A limit of 0 would cancel every break by a player who is checked.
        start("frequency-check: {max-blocks-per-second: 0}");
        steve.setRotation(180, 0);
        steve.addPermission("nukerac.bypass");
        assertTrue(breakStone(0, 65, 5), "behind, out of reach, with no dig");

        Player alex = server.join("Alex");
        // Alex has no bypass permission, so creative mode alone skips the checks.
        alex.setGameMode(GameMode.CREATIVE);
        alex.setRotation(180, 0);
        assertTrue(server.breakBlock(alex, stone(0, 65, 5)));
    }
}
