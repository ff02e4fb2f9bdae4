// Example host standing in for the Forge loader and game: starts the mod and prints what its setup gave.
package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import mileza.ForbiddenMagic;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchCategories;

public final class ModHost {

    // Arguments: the config file's path, then the ids of the other mods present.
    public static void main(String[] args) throws IOException {
        Path config = Path.of(args[0]).toAbsolutePath();
        Files.createDirectories(config.getParent()); // as Forge makes its config folder
        start(config, Arrays.copyOfRange(args, 1, args.length));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer()));
        ResearchCategories.ENABLEMENT.forEach((key, enabled) ->
                System.out.println(key + " " + (enabled.getAsBoolean() ? "on" : "off")));
        ThaumcraftApi.WARP.forEach((item, warp) -> System.out.println(item + " warp " + warp));
    }

    // Starts the mod list, constructs the mod, loads each config it registered and posts common setup.
    public static void start(Path config, String... mods) {
        // As Forge does, so the file lists the options in the order the mod defines them.
        Config.setInsertionOrderPreserved(true);
        ModList.of(mods);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        // Each call constructs the mod again, which adds ConfigSync's listeners to the shared
        // MinecraftForge.EVENT_BUS once more; Forge constructs each mod once per game.
        new ForbiddenMagic(context);
        for (ForgeConfigSpec spec : context.configs) load(spec, config);
        context.getModEventBus().post(new FMLCommonSetupEvent());
    }

    // Reads the file (empty when missing) into the spec, which corrects it, and saves it corrected.
    public static void load(ForgeConfigSpec spec, Path config) {
        CommentedConfig values = new TomlParser().parse(config, FileNotFoundAction.CREATE_EMPTY);
        spec.setConfig(values);
        new TomlWriter().write(values, config, WritingMode.REPLACE);
    }
}
