// Stand-in for Forge's FMLJavaModLoadingContext: a mod's event bus and the configs it registers.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {

    public final List<ForgeConfigSpec> configs = new ArrayList<>();
    private final IEventBus modEventBus = new IEventBus();

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The type is dropped; Forge also uses it to name the config file.
        configs.add(spec);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
