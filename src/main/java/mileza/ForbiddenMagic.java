/*
 * Forge constructs this class with the mod's loading context. The constructor only registers
 * things: the common config spec, the setup work that reads option values, and ConfigSync's
 * channel and login/logout listeners, which must exist before any player logs in.
 */
package mileza;

import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the config, ties research to it on common setup and syncs it.
 */
@Mod("forbidden_magic")
public final class ForbiddenMagic {

    public ForbiddenMagic(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, ForbiddenConfig.SPEC);
        context.getModEventBus().addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                event -> event.enqueueWork(ForbiddenConfig::setup));
        ConfigSync.register();
    }
}
