// Stands in for the game server's class.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.command.system.basecommands.CommandRegistry;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JavaPlugin {
    private final CommandRegistry commandRegistry = new CommandRegistry();
    private final JavaPluginInit init;

    public JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    // The server's start: creates the class manifest.json names as Main and runs its setup().
    public static JavaPlugin load(JavaPluginInit init) throws Exception {
        String manifest = new String(JavaPlugin.class.getResourceAsStream("/manifest.json").readAllBytes());
        Matcher main = Pattern.compile("\"Main\"\\s*:\\s*\"([^\"]+)\"").matcher(manifest);
        main.find();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main.group(1))
            .getConstructor(JavaPluginInit.class).newInstance(init);
        plugin.setup();
        return plugin;
    }

    protected void setup() {
    }

    public CommandRegistry getCommandRegistry() {
        return commandRegistry;
    }

    public Store<EntityStore> getEntityStoreRegistry() {
        return init.world().getEntityStore().getStore();
    }
}
