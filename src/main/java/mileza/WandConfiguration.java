/*
 * Adds two boolean options under a "wands" section of the spec, and at setup registers four rod
 * research gates whose suppliers read those options, the shared cross-mod switches and the loaded
 * mod list. define() must run while ForbiddenConfig's spec is being built, because until then the
 * two fields are null. setup() must run after that. Because the gates hold suppliers rather than
 * values, a reloaded file or a server override changes their answer without running setup() again.
 */
package mileza;

import static mileza.ForbiddenConfig.gate;
import static mileza.ForbiddenConfig.value;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

/**
 * Defines the wand options in their own section and ties the wand research to them.
 */
public final class WandConfiguration {

    /**
     * Set only by define(), so both fields stay null until the spec is built.
     */
    private static ForgeConfigSpec.BooleanValue INFERNAL_ROD;
    private static ForgeConfigSpec.BooleanValue TAINTED_ROD;

    static void define(ForgeConfigSpec.Builder b) {
        b.push("wands");

        // The comment lines are written into the file above the key, as the test checks for the
        // tainted rod's Setting line.
        INFERNAL_ROD = b.comment("启用地狱杖柄及其研究",
                "设置说明 / Setting: Enable the infernal wand rod and its research",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("infernalRod", true);

        TAINTED_ROD = b.comment("启用腐化杖柄及其研究",
                "设置说明 / Setting: Enable the tainted wand rod and its research",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("taintedRod", true);
        // Closes the wands section so options defined after this call are not nested under it.
        b.pop();
    }

    static void setup() {
        // Each supplier calls value() when it is evaluated, as in ForbiddenConfig.setup().
        gate("ROD_INFERNAL", () -> value(INFERNAL_ROD));
        gate("ROD_TAINTED", () -> value(TAINTED_ROD));
        // Energy-converting rods also need the cross-mod switches and their mod loaded.
        gate("ROD_BLOOD", () -> value(ForbiddenConfig.CROSS_MOD) && value(ForbiddenConfig.CROSS_WAND)
                && value(ForbiddenConfig.BLOOD_MAGIC) && ModList.get().isLoaded("bloodmagic"));
        // The && chain stops at the first false, so ModList is asked only once all three config
        // switches are on; turning any switch off in a reload turns the gate off on the next
        // query.
        gate("ROD_LIVINGWOOD", () -> value(ForbiddenConfig.CROSS_MOD) && value(ForbiddenConfig.CROSS_WAND)
                && value(ForbiddenConfig.BOTANIA) && ModList.get().isLoaded("botania"));
    }

    private WandConfiguration() {
    }
}
