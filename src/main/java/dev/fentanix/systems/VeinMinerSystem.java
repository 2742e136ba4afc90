/*
 * Vein-mines ore: when a block counted as ore is broken, it collects the connected blocks of the
 * same type id in loaded chunks and schedules each one to be broken later, one after another.
 * handle filters the event and runs the search, findConnectedVein does a breadth-first walk
 * through all 26 neighbours, and scheduleVeinBreak queues each break on the shared scheduled
 * executor and then hands it to the world's own thread. Each delayed break checks again that the
 * player, the block and the tool are still usable, charges tool durability, and then breaks the
 * block while the thread-local flag is set, so the break it causes does not start another vein.
 * Ore ids are built once and kept in a static cache that all instances share.
 */
package dev.fentanix.systems;

import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.math.util.ChunkUtil;
import com.hypixel.hytale.math.vector.Vector3i;
import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.asset.type.blocktype.config.BlockType;
import com.hypixel.hytale.server.core.asset.type.buildertool.config.BlockTypeListAsset;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.entity.entities.Player;
import com.hypixel.hytale.server.core.event.events.ecs.BreakBlockEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.modules.interaction.BlockHarvestUtils;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.chunk.WorldChunk;
import com.hypixel.hytale.server.core.universe.world.storage.ChunkStore;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class VeinMinerSystem extends EntityEventSystem<EntityStore, BreakBlockEvent> {
    /**
     * Used both as the key of the block list asset and as one of the two group names that count as
     * ore.
     */
    private static final String ORE_LIST_ID = "Ores";
    /**
     * The per-block gap is this base plus 5 ms per vein block, with that bonus capped at 150 ms,
     * so the gap stays between 55 and 200 ms.
     */
    private static final int VEIN_DELAY_BASE_MS = 50;
    private static final int VEIN_DELAY_PER_BLOCK_MS = 5;
    private static final int VEIN_DELAY_MAX_BONUS_MS = 150;
    // Guards against re-triggering the vein miner from breaks it performs itself
    private static final ThreadLocal<Boolean> IS_PROCESSING = ThreadLocal.withInitial(() -> false);
    /**
     * Filled on the first ore check and never refreshed afterwards; a race between two threads
     * only builds the same set twice.
     */
    private static volatile Set<String> cachedOreIds;

    public VeinMinerSystem() {
        super(BreakBlockEvent.class);
    }

    public Query<EntityStore> getQuery() {
        return Archetype.empty();
    }

    @Override
    public void handle(int index, ArchetypeChunk<EntityStore> chunk, Store<EntityStore> store,
                        CommandBuffer<EntityStore> buffer, BreakBlockEvent event) {
        if (event == null || event.isCancelled()) {
            return;
        }
        if (IS_PROCESSING.get()) {
            return;
        }

        BlockType blockType = event.getBlockType();
        if (blockType == null || blockType.isUnknown() || !isOreBlock(blockType)) {
            return;
        }

        Vector3i origin = event.getTargetBlock();
        if (origin == null) {
            return;
        }

        EntityStore externalData = store.getExternalData();
        if (externalData == null) {
            return;
        }

        World world = externalData.getWorld();
        if (world == null) {
            return;
        }

        List<Vector3i> veins = findConnectedVein(world, origin, blockType);

        if (veins.isEmpty()) {
            return;
        }

        Ref<EntityStore> playerRef = chunk.getReferenceTo(index);
        if (playerRef == null) {
            return;
        }

        ItemStack itemInHand = event.getItemInHand();
        if (itemInHand == null) {
            itemInHand = ItemStack.EMPTY;
        }

        Player playerComponent = store.getComponent(playerRef, Player.getComponentType());
        // A slot of -1 tells scheduleVeinBreak not to read the hotbar again, so it falls back to
        // the item held when the event fired.
        byte slot = playerComponent == null ? -1 : playerComponent.getInventory().getActiveHotbarSlot();

        int delayMs = calculateVeinDelayMs(veins.size());

        // Stagger the breaks so the vein crumbles progressively
        for (int i = 0; i < veins.size(); i++) {
            // Block i breaks at delay × (i+1); the long cast keeps the product from overflowing
            // int. For a 10-block vein the gap is 100 ms, so the last block goes at 1000 ms.
            scheduleVeinBreak(world, store, playerRef, veins.get(i), blockType, itemInHand, slot, delayMs * (long) (i + 1));
        }
    }

    /**
     * Returns the positions to break in breadth-first order, nearest first. The start block itself
     * is never in the result, and an empty or null type id yields an empty list.
     */
    private static List<Vector3i> findConnectedVein(World world, Vector3i start, BlockType originBlockType) {
        String targetId = originBlockType.getId();
        if (targetId == null || targetId.isEmpty()) {
            return Collections.emptyList();
        }

        ArrayDeque<Vector3i> toVisit = new ArrayDeque<>();
        Set<Vector3i> visited = new HashSet<>();
        List<Vector3i> toBreak = new ArrayList<>();

        Vector3i origin = new Vector3i(start);

        toVisit.add(origin);
        visited.add(origin);

        // Breadth-first search over all 26 neighbours of matching blocks
        while (!toVisit.isEmpty()) {
            Vector3i current = toVisit.removeFirst();

            // The start is expanded even when it no longer matches, because it is usually already
            // broken or being broken when the event fires.
            boolean isOrigin = current.equals(start);
            BlockType currentType = getBlockTypeIfLoaded(world, current.getX(), current.getY(), current.getZ());
            boolean matches = currentType != null && targetId.equals(currentType.getId());

            // Blocks that do not match, including blocks in unloaded chunks, end the walk on that
            // branch; they are not expanded.
            if (!isOrigin && !matches) {
                continue;
            }

            if (!isOrigin && matches) {
                toBreak.add(current);
            }

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) {
                            continue;
                        }
                        int nx = current.getX() + dx;
                        int ny = current.getY() + dy;
                        int nz = current.getZ() + dz;
                        // Rows outside 0–319 are skipped, the same vertical range that
                        // getBlockTypeIfLoaded accepts.
                        if (ny < 0 || ny >= 320) {
                            continue;
                        }
                        Vector3i neighbor = new Vector3i(nx, ny, nz);
                        // Neighbours are marked visited when they are queued, not when they are
                        // handled, so a position reachable from several blocks is queued and
                        // looked up only once.
                        if (visited.add(neighbor)) {
                            toVisit.addLast(neighbor);
                        }
                    }
                }
            }
        }

        return toBreak;
    }

    /**
     * Returns null for out-of-range heights and for chunks that are not loaded, so the search and
     * the delayed breaks never load chunks themselves.
     */
    private static BlockType getBlockTypeIfLoaded(World world, int x, int y, int z) {
        if (y < 0 || y >= 320) {
            return null;
        }
        WorldChunk chunk = world.getChunkIfLoaded(ChunkUtil.indexChunkFromBlock(x, z));
        if (chunk == null) {
            return null;
        }
        return chunk.getBlockType(x, y, z);
    }

    /**
     * Checks three ways in order: membership in the cached id set, a group of "Ores" or "Ore", and
     * finally the lower-cased id. For example an id such as "Rock_Ore_Copper" becomes
     * "rock_ore_copper" and matches because it contains "ore_".
     */
    private static boolean isOreBlock(BlockType blockType) {
        Set<String> oreIds = cachedOreIds;

        if (oreIds == null) {
            oreIds = loadOreIds();
            cachedOreIds = oreIds;
        }

        String id = blockType.getId();
        if (id == null) {
            return false;
        }

        // An empty cache is still stored, so the group and name tests below are then the only path
        // to a match.
        if (!oreIds.isEmpty() && oreIds.contains(id)) {
            return true;
        }

        String group = blockType.getGroup();
        if (ORE_LIST_ID.equals(group) || "Ore".equals(group)) {
            return true;
        }

        String lower = id.toLowerCase();
        return lower.contains("ore_") || lower.startsWith("ore");
    }

    /**
     * Combines the keys of the list asset with every registered block type whose key or group
     * passes the same tests isOreBlock uses. If the block type map is missing or empty, only the
     * list asset keys are returned.
     */
    private static Set<String> loadOreIds() {
        Set<String> ids = new HashSet<>();

        BlockTypeListAsset listAsset = BlockTypeListAsset.getAssetMap().getAsset(ORE_LIST_ID);
        if (listAsset != null) {
            ids.addAll(listAsset.getBlockTypeKeys());
        }

        Map<String, BlockType> blockTypeMap = BlockType.getAssetMap().getAssetMap();
        if (blockTypeMap == null || blockTypeMap.isEmpty()) {
            return ids;
        }

        for (Map.Entry<String, BlockType> entry : blockTypeMap.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            String lower = key.toLowerCase();
            if (lower.contains("ore_") || lower.startsWith("ore")) {
                ids.add(key);
                continue;
            }

            BlockType type = entry.getValue();
            if (type == null) {
                continue;
            }
            String group = type.getGroup();
            if (ORE_LIST_ID.equals(group) || "Ore".equals(group)) {
                ids.add(key);
            }
        }

        return ids;
    }

    private static int calculateVeinDelayMs(int veinSize) {
        // A non-positive size gives 0 ms. Otherwise, for example, size 10 gives 50 + min(50, 150)
        // = 100, and size 40 gives 50 + min(200, 150) = 200.
        if (veinSize <= 0) {
            return 0;
        }
        return VEIN_DELAY_BASE_MS + Math.min(veinSize * VEIN_DELAY_PER_BLOCK_MS, VEIN_DELAY_MAX_BONUS_MS);
    }

    private static void scheduleVeinBreak(World world, Store<EntityStore> store, Ref<EntityStore> playerRef,
                                            Vector3i target, BlockType expectedType, ItemStack itemInHand,
                                            int activeSlot, long delayMs) {
        // The executor only waits out the delay. The work itself runs through world.execute, so
        // the world's chunk and entity data is touched on the world's own thread.
        HytaleServer.SCHEDULED_EXECUTOR.schedule(() -> {
            world.execute(() -> {
                if (playerRef == null || !playerRef.isValid()) {
                    return;
                }

                BlockType current = getBlockTypeIfLoaded(world, target.getX(), target.getY(), target.getZ());
                // Skips the target if it was mined or replaced during the wait, or if its chunk
                // has since been unloaded.
                if (current == null || !expectedType.getId().equals(current.getId())) {
                    return;
                }

                Player playerComponent = store.getComponent(playerRef, Player.getComponentType());
                ItemStack tool = itemInHand;
                ItemContainer hotbar = null;

                // Re-read the tool from the hotbar, since it may have changed since scheduling
                if (playerComponent != null && activeSlot >= 0) {
                    hotbar = playerComponent.getInventory().getHotbar();
                    tool = hotbar.getItemStack((short) activeSlot);
                    if (tool == null) {
                        tool = ItemStack.EMPTY;
                    }
                }

                // An empty hand or a broken tool cancels this break. The blocks scheduled after it
                // still make their own checks, so a tool that breaks partway through stops the
                // rest of the vein.
                if (tool.isEmpty() || tool.isBroken()) {
                    return;
                }

                // Durability is only charged when the stack came from the hotbar, because
                // updateItemStackDurability needs the container and the slot.
                if (playerComponent != null && hotbar != null && !tool.isUnbreakable()
                    && playerComponent.canDecreaseItemStackDurability(playerRef, store)) {
                    Item item = tool.getItem();
                    if (item != null) {
                        double durabilityLoss = BlockHarvestUtils.calculateDurabilityUse(item, expectedType);
                        if (durabilityLoss > 0.0) {
                            playerComponent.updateItemStackDurability(playerRef, tool, hotbar, activeSlot, -durabilityLoss, store);
                        }
                    }
                }

                Ref<ChunkStore> chunkRef = world.getChunkStore().getChunkReference(
                    ChunkUtil.indexChunkFromBlock(target.getX(), target.getZ())
                );
                if (chunkRef == null || !chunkRef.isValid()) {
                    return;
                }

                // The flag is set only around the break, and the finally block clears it even if
                // the break throws. This stops the break event raised here from being handled
                // again as a new vein.
                IS_PROCESSING.set(true);
                try {
                    BlockHarvestUtils.performBlockBreak(playerRef, tool, target, chunkRef, store, world.getChunkStore().getStore());
                } finally {
                    IS_PROCESSING.set(false);
                }
            });
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
