/*
 * Declares the mod's Forge config options under "general" and "compatibility" sections, then has
 * WandConfiguration add its own options before the spec is built. All of this happens once, in the
 * static initializer, and SPEC is only built after the last option is defined. Callers read
 * options through value(), which prefers a synced override, then the loaded file, then the
 * default. enchantment() and garbage() turn option values into gameplay decisions. setup()
 * registers warp on two items and binds research keys to lambdas that call value() each time they
 * run.
 */
package mileza;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchCategories;

/**
 * Static holder: every option handle is a public static final field assigned in the initializer
 * below, so the class must finish loading before any handle is usable.
 */
public final class ForbiddenConfig {

    /**
     * Assigned last, after every define call. Its isLoaded() decides whether value() and garbage()
     * return stored values or defaults.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue TAG_RESEARCH;
    public static final ForgeConfigSpec.BooleanValue NO_LUST;
    public static final ForgeConfigSpec.BooleanValue SILVERFISH_EMERALDS;
    public static final ForgeConfigSpec.BooleanValue GREEDY;
    public static final ForgeConfigSpec.BooleanValue EMERALD_TRANS;
    public static final ForgeConfigSpec.BooleanValue WRATH_CAGE;
    public static final ForgeConfigSpec.BooleanValue WRATH_CRAZY;
    public static final ForgeConfigSpec.BooleanValue ENCHANTING;
    public static final ForgeConfigSpec.BooleanValue CROSS_MOD;
    public static final ForgeConfigSpec.BooleanValue CROSS_WAND;
    public static final ForgeConfigSpec.BooleanValue BOTANIA;
    public static final ForgeConfigSpec.BooleanValue BLOOD_MAGIC;
    public static final ForgeConfigSpec.BooleanValue TINKERER;
    public static final ForgeConfigSpec.BooleanValue TWILIGHT;
    public static final ForgeConfigSpec.BooleanValue SPECIAL_MOBS;
    public static final ForgeConfigSpec.BooleanValue SPORK;
    public static final ForgeConfigSpec.IntValue WRATH_COST;
    public static final ForgeConfigSpec.IntValue WRATH_EFF;
    public static final ForgeConfigSpec.IntValue GLUTTONY;
    public static final ForgeConfigSpec.IntValue MANA_VIS;
    public static final ForgeConfigSpec.IntValue BLOOD_VIS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> GARBAGE;

    static {
        // push and pop move the builder's section path, so each key lands under whichever section
        // was pushed most recently.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("general");

        TAG_RESEARCH = b.comment("在研究提示中显示禁忌魔法来源标记",
                "设置说明 / Setting: Show Forbidden Magic origin indicators in research tooltips",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("tagResearch", true);

        // The validator accepts an entry only if it is a String that still parses as a resource
        // location after one leading '#' is stripped. Both "#forbidden_magic:consuming_trash" and
        // a plain item ID pass. defineListAllowEmpty lets an empty list stand as a valid value.
        GARBAGE = b.comment("吞噬附魔删除的掉落物：物品 ID 或 #物品标签。默认使用内置垃圾标签；空列表不删除。旧矿物词典名改用标签；重启世界生效。",
                        "Drops consumed by Consuming: item IDs or #item tags. Default [#forbidden_magic:consuming_trash]; an empty list consumes nothing. Modern tags replace ore-dictionary names. Restart the world.")
                .defineListAllowEmpty("garbageItems", List.of("#forbidden_magic:consuming_trash"),
                        value -> value instanceof String id && ResourceLocation.m_135820_(
                                id.startsWith("#") ? id.substring(1) : id) != null);
        NO_LUST = b.comment("Disable acquisition and research of lust-related content; registry IDs remain reserved.")
                .comment("禁用欲望相关内容的获取和研究，保留注册及存档",
                "设置说明 / Setting: Disable acquisition and research of lust content; preserve registrations and saves",
                "初始值 / Default: " + false + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("noLust", false);

        SPORK = b.comment("Use the legacy Spork of Doom name and appearance for the diabolist fork.")
                .comment("恶魔之叉使用末日叉勺的旧版名称与外观",
                "设置说明 / Setting: Use the legacy Spork of Doom name and appearance for the diabolist fork",
                "初始值 / Default: " + false + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("sporkOfDoom", false);

        SILVERFISH_EMERALDS = b.comment("蠹虫可掉落绿宝石碎片",
                "设置说明 / Setting: Silverfish may drop emerald fragments",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("silverfishEmeralds", true);

        // The key "capitalist" differs from the field name. The flag has no effect unless
        // ENCHANTING is also true; see enchantment() and the GREEDY gate in setup().
        GREEDY = b.comment("启用贪婪附魔；仍依赖附魔总开关",
                "设置说明 / Setting: Enable Greedy; still requires the enchantment master option",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("capitalist", true);

        EMERALD_TRANS = b.comment("启用绿宝石嬗变",
                "设置说明 / Setting: Enable emerald transmutation",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("emeraldTransmutation", true);

        WRATH_CAGE = b.comment("启用愤怒牢笼及相关研究",
                "设置说明 / Setting: Enable Wrath Cage and its research",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("wrathCage", true);

        WRATH_CRAZY = b.comment("Allow any non-boss mob, bypassing the curated cage list.")
                .comment("愤怒牢笼允许非首领生物，绕过内置候选列表",
                "设置说明 / Setting: Allow non-boss mobs in Wrath Cages beyond the curated list",
                "初始值 / Default: " + false + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("wrathCrazy", false);

        // Range 0..64. The 0 lower bound is what allows free spawning.
        WRATH_COST = b.comment("Essentia per fuel purchase; zero makes spawning free.")
                .comment("每次购买牢笼燃料消耗的源质；0 免费",
                "设置说明 / Setting: Essentia per cage fuel purchase; 0 is free",
                "初始值 / Default: " + 5 + "; 范围 / Range: " + 0 + ".." + 64,
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .defineInRange("wrathCost", 5, 0, 64);

        // The lower bound is 1, so a purchase always grants at least one spawn.
        WRATH_EFF = b.comment("Successful spawns per fuel purchase.")
                .comment("每份牢笼燃料允许的成功生成次数",
                "设置说明 / Setting: Successful spawns per cage fuel purchase",
                "初始值 / Default: " + 4 + "; 范围 / Range: " + 1 + ".." + 100_000,
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .defineInRange("wrathEfficiency", 4, 1, 100_000);

        ENCHANTING = b.comment("启用禁忌魔法原有附魔",
                "设置说明 / Setting: Enable the original Forbidden Magic enchantments",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("enchantments", true);

        // Only the value 1 switches research off: setup() gates RINGFOOD and ARCANECAKE on
        // GLUTTONY != 1. Modes 0 and 2 therefore both leave that research enabled.
        GLUTTONY = b.comment("0 enabled, 1 disables food research, 2 legacy hardcore mode.")
                .comment("暴食模式：0 正常，1 禁用食物研究，2 旧版硬核模式",
                "设置说明 / Setting: Gluttony mode: 0 normal, 1 disables food research, 2 legacy hardcore",
                "初始值 / Default: " + 0 + "; 范围 / Range: " + 0 + ".." + 2,
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .defineInRange("gluttony", 0, 0, 2);
        // pop() returns the builder, so the chain leaves "general" and opens "compatibility".
        // Every key defined from here until the next pop sits in that section.
        b.pop().push("compatibility");

        // The key is "enabled" inside "compatibility". setup() requires it before it checks the
        // per-mod flags for SCHOOLS.
        CROSS_MOD = b.comment("原有跨模组联动总开关；具体联动还需目标模组与子开关",
                "设置说明 / Setting: Original cross-mod integration master option; each integration also requires its mod and sub-option",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("enabled", true);
        CROSS_WAND = b.comment("允许转换能量的联动法杖；仍需相应联动",
                "设置说明 / Setting: Enable energy-converting wands; relevant integration is also required",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("conversionWands", true);

        BOTANIA = b.comment("原有植物魔法联动；需安装 Botania",
                "设置说明 / Setting: Original Botania integration; requires Botania",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("botania", true);

        BLOOD_MAGIC = b.comment("原有血魔法联动；需安装 Blood Magic",
                "设置说明 / Setting: Original Blood Magic integration; requires Blood Magic",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("bloodMagic", true);

        TINKERER = b.comment("原有神秘工匠联动；需安装神秘工匠",
                "设置说明 / Setting: Original Thaumic Tinkerer integration; requires that mod",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("thaumicTinkerer", true);

        TWILIGHT = b.comment("原有暮色森林联动；需安装暮色森林",
                "设置说明 / Setting: Original Twilight Forest integration; requires that mod",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("twilightForest", true);

        SPECIAL_MOBS = b.comment("原有特殊生物联动；需安装对应模组",
                "设置说明 / Setting: Original Special Mobs integration; requires that mod",
                "初始值 / Default: " + true + "; 可选 / Allowed: true, false",
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .define("specialMobs", true);

        // The minimum of 1 keeps the conversion rate from ever being zero.
        MANA_VIS = b.comment("每百分之一点 vis 所需魔力",
                "设置说明 / Setting: Mana per centi-vis",
                "初始值 / Default: " + 8 + "; 范围 / Range: " + 1 + ".." + 1_000_000,
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .defineInRange("manaPerCentiVis", 8, 1, 1_000_000);

        BLOOD_VIS = b.comment("每百分之一点 vis 所需生命源质",
                "设置说明 / Setting: LP per centi-vis",
                "初始值 / Default: " + 5 + "; 范围 / Range: " + 1 + ".." + 1_000_000,
                "修改后重启世界或服务器 / Restart the world/server after editing.")
                .defineInRange("lpPerCentiVis", 5, 1, 1_000_000);
        // This pop returns to the root path before WandConfiguration adds its options. The build()
        // call follows so those options are part of SPEC; anything defined after build() would not
        // be.
        b.pop();
        WandConfiguration.define(b);
        SPEC = b.build();
    }

    /**
     * Returns true only when ENCHANTING is on. For the name "greedy", GREEDY must also be on. For
     * example, ENCHANTING=true with GREEDY=false gives false for "greedy" and true for any other
     * name. name must be non-null because equals is called on it.
     */
    public static boolean enchantment(String name) {
        return value(ENCHANTING) && (!name.equals("greedy") || value(GREEDY));
    }

    /**
     * Before the spec loads, the default list is used. Rules are tried in order and the first
     * match returns true, so an empty list returns false for every stack.
     */
    public static boolean garbage(ItemStack stack) {
        for (String rule : SPEC.isLoaded() ? GARBAGE.get() : GARBAGE.getDefault()) {
            // The leading '#' is stripped only for parsing. The original rule string still decides
            // below whether the ID is treated as a tag or an item.
            ResourceLocation id = ResourceLocation.parse(
                    rule.startsWith("#") ? rule.substring(1) : rule);
            // "#forbidden_magic:consuming_trash" tests whether the stack is in that item tag. A
            // plain rule such as "minecraft:dirt" compares the ID with the registry key of the
            // stack's item.
            if (rule.startsWith("#")
                    ? stack.m_204117_(ItemTags.create(id))
                    : id.equals(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * WandConfiguration.setup() runs first. The gates below store lambdas rather than values, so
     * each one reads value() when the research system calls it, not at registration.
     */
    public static void setup() {
        WandConfiguration.setup();

        // Adds warp 5 to the wrath cage item and warp 1 to the taint sapling, both addressed by
        // their forbidden_magic IDs.
        ThaumcraftApi.addWarpToItem(ResourceLocation.fromNamespaceAndPath("forbidden_magic", "wrath_cage"), 5);
        ThaumcraftApi.addWarpToItem(ResourceLocation.fromNamespaceAndPath("forbidden_magic", "taint_sapling"), 1);

        // These seven research keys depend on ENCHANTING alone. GREEDY gets its own gate below
        // because it also needs the GREEDY flag.
        for (String key : new String[]{"CONSUMING", "EDUCATIONAL", "WRATH", "CORRUPTING",
                "CLUSTER", "IMPACT", "VOIDTOUCHED"}) {
            gate(key, () -> value(ENCHANTING));
        }
        gate("GREEDY", () -> value(ENCHANTING) && value(GREEDY));
        gate("TRANSEMERALD", () -> value(EMERALD_TRANS));
        // The logic is inverted: both lust-related keys stay enabled while NO_LUST is false, its
        // default.
        gate("SUBCOLLAR", () -> !value(NO_LUST));
        gate("RIDINGCROP", () -> !value(NO_LUST));
        gate("RINGFOOD", () -> value(GLUTTONY) != 1);
        gate("ARCANECAKE", () -> value(GLUTTONY) != 1);
        gate("FORK", () -> value(WRATH_CAGE));
        gate("WRATHCAGE", () -> value(WRATH_CAGE));
        // Needs CROSS_MOD plus at least one integration whose flag is on and whose mod is loaded.
        // For example, BOTANIA=true without Botania installed and BLOOD_MAGIC=false gives false.
        // TINKERER, TWILIGHT and SPECIAL_MOBS play no part in this gate.
        gate("SCHOOLS", () -> value(CROSS_MOD)
                && ((value(BOTANIA) && ModList.get().isLoaded("botania"))
                || (value(BLOOD_MAGIC) && ModList.get().isLoaded("bloodmagic"))));
    }

    /**
     * Prefixes each key with the "forbidden_magic:" namespace, so callers pass bare keys such as
     * "FORK".
     */
    static void gate(String key, BooleanSupplier enabled) {
        ResearchCategories.registerEnablement("forbidden_magic:" + key, enabled);
    }

    /**
     * Returns all 21 option handles declared in this class except GARBAGE. The wand options added
     * by WandConfiguration are not included.
     */
    public static List<ForgeConfigSpec.ConfigValue<?>> settings() {
        return List.of(TAG_RESEARCH, NO_LUST, SILVERFISH_EMERALDS, GREEDY, EMERALD_TRANS,
                WRATH_CAGE, WRATH_CRAZY, ENCHANTING, CROSS_MOD, CROSS_WAND, BOTANIA,
                BLOOD_MAGIC, TINKERER, TWILIGHT, SPECIAL_MOBS, SPORK, WRATH_COST, WRATH_EFF,
                GLUTTONY, MANA_VIS, BLOOD_VIS);
    }

    // A synced override wins over the local config; defaults apply before the spec is loaded.
    public static <T> T value(ForgeConfigSpec.ConfigValue<T> option) {
        // A null result means no override exists. A non-null result is cast to T without a check,
        // so an override of the wrong type fails only where the caller uses the value.
        Object pushed = ConfigSync.override(option);
        if (pushed != null) return (T) pushed;
        return SPEC.isLoaded() ? option.get() : option.getDefault();
    }

    /**
     * The constructor is private and the class has only static members, so it is never
     * instantiated.
     */
    private ForbiddenConfig() {
    }
}
