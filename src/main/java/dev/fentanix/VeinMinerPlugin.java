package dev.fentanix;

import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import dev.fentanix.commands.ExampleCommand;
import dev.fentanix.systems.VeinMinerSystem;

import javax.annotation.Nonnull;

/**
 * The plugin's main class, named by manifest.json: the server creates it and calls setup().
 */
public class VeinMinerPlugin extends JavaPlugin {

    public VeinMinerPlugin(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        getCommandRegistry().registerCommand(new ExampleCommand("example", "Greets the sender"));
        getEntityStoreRegistry().registerSystem(new VeinMinerSystem());
    }
}
