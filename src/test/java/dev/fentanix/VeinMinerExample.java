package dev.fentanix;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.math.util.ChunkUtil;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.command.system.CommandContext;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.modules.interaction.BlockHarvestUtils;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.chunk.WorldChunk;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the server's part on the stand-in: loads the plugin through manifest.json, runs
 * {@code example}, then breaks one block of a small vein as a player and prints what is left.
 */
public class VeinMinerExample {
    static final BlockType IRON = new BlockType("Ore_Iron", "Ores");
    static final BlockType COPPER = new BlockType("Ore_Copper", "Ores");

    // Before the first break, when the plugin caches the ore ids.
    static void registerBlockTypes(BlockType... types) {
        for (BlockType type : types) {
            BlockType.getAssetMap().getAssetMap().put(type.getId(), type);
        }
    }

    // A pickaxe losing 1 a break, in the active hotbar slot.
    static Ref<EntityStore> addPlayer(World world, double durability) {
        Player player = new Player();
        player.getInventory().setActiveHotbarSlot(2);
        player.getInventory().getHotbar().setItemStack((short) 2, new ItemStack(new Item(100, 1), durability));
        return world.getEntityStore().getStore().addEntity(player);
    }

    static ItemStack toolOf(World world, Ref<EntityStore> player) {
        return world.getEntityStore().getStore().getComponent(player, Player.class)
            .getInventory().getHotbar().getItemStack((short) 2);
    }

    static String blockAt(World world, int x, int y, int z) {
        WorldChunk chunk = world.getChunkIfLoaded(ChunkUtil.indexChunkFromBlock(x, z));
        BlockType type = chunk == null ? null : chunk.getBlockType(x, y, z);
        return type == null ? "air" : type.getId();
    }

    // As the server breaks a block, then waits out the staggered breaks.
    static void breakBlock(World world, Ref<EntityStore> player, int x, int y, int z) throws Exception {
        BlockHarvestUtils.performBlockBreak(player, toolOf(world, player), new Vector3i(x, y, z),
            world.getChunkStore().getChunkReference(ChunkUtil.indexChunkFromBlock(x, z)),
            world.getEntityStore().getStore(), world.getChunkStore().getStore());
        HytaleServer.SCHEDULED_EXECUTOR.schedule(() -> null, 1, TimeUnit.SECONDS).get();
    }

    // A vein with a diagonal step, iron not connected to it, and copper beside it; the first is broken.
    static final int[][] BLOCKS = {{0, 64, 0}, {1, 64, 0}, {2, 65, 1}, {3, 66, 1}, {6, 64, 0}, {0, 65, 0}};

    static void mineVein(World world, Ref<EntityStore> player) throws Exception {
        for (int[] b : BLOCKS) {
            world.setBlock(b[0], b[1], b[2], b == BLOCKS[5] ? COPPER : IRON);
        }
        breakBlock(world, player, 0, 64, 0);
    }

    static List<String> blocksLeft(World world) {
        return Arrays.stream(BLOCKS).map(b -> blockAt(world, b[0], b[1], b[2])).toList();
    }

    public static void main(String[] args) throws Exception {
        registerBlockTypes(IRON, COPPER);
        World world = new World();
        JavaPlugin.load(new JavaPluginInit(world)).getCommandRegistry().execute("example",
            new CommandContext(message -> System.out.println("sender got: " + message.text())));
        Ref<EntityStore> player = addPlayer(world, 100);
        mineVein(world, player);
        System.out.println("blocks at " + Arrays.deepToString(BLOCKS) + ": " + blocksLeft(world));
        System.out.println("tool durability: " + toolOf(world, player).durability() + " of 100");
    }
}
