package dev.fentanix;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;
import com.hypixel.hytale.server.core.asset.type.buildertool.config.BlockTypeListAsset;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.event.events.ecs.BreakBlockEvent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import dev.fentanix.commands.ExampleCommand;
import dev.fentanix.systems.VeinMinerSystem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static dev.fentanix.VeinMinerExample.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The plugin loaded through manifest.json on the stand-in server: a test a job, then the vein rules.
 */
class VeinMinerPluginTest {
    // Ore only through the "Ores" list, ore only through its group, and no ore.
    static final BlockType CRYSTAL = new BlockType("Crystal_Blue", "Gem");
    static final BlockType LODE = new BlockType("Rock_Lode", "Ore");
    static final BlockType STONE = new BlockType("Rock_Stone", "Rock");
    World world = new World();
    JavaPlugin plugin = JavaPlugin.load(new JavaPluginInit(world));
    Ref<EntityStore> player = addPlayer(world, 100);

    /**
     * Field initializers, JavaPlugin.load among them, run inside this constructor, so it must
     * declare the Exception that load throws.
     */
    VeinMinerPluginTest() throws Exception {
    }

    @BeforeAll
    static void registerAssets() {
        // The asset maps are static and outlive each test instance, so they are filled once before
        // any test runs.
        registerBlockTypes(IRON, COPPER, CRYSTAL, LODE, STONE);
        BlockTypeListAsset.getAssetMap().getAssetMap().put("Ores", new BlockTypeListAsset(Set.of("Crystal_Blue")));
    }

    // A row along x at y 64, z 0; the player breaks the first.
    void placeAndBreak(BlockType type, int... xs) throws Exception {
        for (int x : xs) {
            world.setBlock(x, 64, 0, type);
        }
        // An empty xs throws here.
        breakBlock(world, player, xs[0], 64, 0);
    }

    String at(int x) {
        return blockAt(world, x, 64, 0);
    }

    @Test
    void startRegistersCommandAndVeinMiner() {
        assertInstanceOf(ExampleCommand.class, plugin.getCommandRegistry().getCommand("example"));
        // Comparing the whole list also proves no other system was registered on this world.
        assertEquals(List.of(VeinMinerSystem.class),
            world.getEntityStore().getStore().getSystems().stream().map(Object::getClass).toList());
    }

    @Test
    void exampleRepliesToItsSender() {
        List<String> received = new ArrayList<>();
        plugin.getCommandRegistry().execute("example", new CommandContext(m -> received.add(m.text())));
        assertEquals(List.of("Hello from ExampleCommand!"), received);
    }

    @Test
    void veinIsMinedChargingTheToolPerBlock() throws Exception {
        mineVein(world, player);
        // (1,64,0) touches the first block, while (2,65,1) and (3,66,1) each step by one on every
        // axis that changes; (6,64,0) is cut off, and the copper above the first block is another
        // type.
        assertEquals(List.of("air", "air", "air", "air", "Ore_Iron", "Ore_Copper"), blocksLeft(world));
        // 97 is 100 minus 1 for each of the three blocks removed beyond the player's own, which
        // performBlockBreak here charges nothing for.
        assertEquals(97, toolOf(world, player).durability());
    }

    @Test
    void oresListAndOreGroupCountAsOre() throws Exception {
        placeAndBreak(CRYSTAL, 0, 1);
        placeAndBreak(LODE, 10, 11);
        assertEquals("air", at(1));
        assertEquals("air", at(11));
    }

    @Test
    void nonOreBlockAndCancelledEventStartNoSearch() throws Exception {
        world.setBlock(10, 64, 0, IRON);
        world.setBlock(11, 64, 0, IRON);
        BreakBlockEvent cancelled = new BreakBlockEvent(toolOf(world, player), new Vector3i(10, 64, 0), IRON);
        cancelled.setCancelled(true);
        // Invoked straight on the store, this event removes nothing at x 10 itself, so iron left
        // at 11 shows that a cancelled break starts no search.
        world.getEntityStore().getStore().invoke(player, cancelled);
        placeAndBreak(STONE, 0, 1);
        assertEquals("Rock_Stone", at(1));
        assertEquals("Ore_Iron", at(11));
    }

    @Test
    void toolBreakingPartWayStopsTheRemainingBreaks() throws Exception {
        // The field now holds a second player whose tool has 2 durability left, and placeAndBreak
        // breaks as this one.
        player = addPlayer(world, 2);
        placeAndBreak(IRON, 0, 1, 2, 3);
        assertEquals("air", at(2));
        // Blocks 1 and 2 use up both points, so block 3 stays and the tool ends at 0.
        assertEquals("Ore_Iron", at(3));
        assertEquals(0, toolOf(world, player).durability());
    }
}
