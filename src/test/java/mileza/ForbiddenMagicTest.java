/*
 * Drives the mod through ModHost with TOML text written to a temporary file, then checks the
 * corrected file, option values, the enchantment and garbage rules, warp, and research enablement.
 * start() runs the whole startup with a fresh mod list. load() only re-reads the file into the
 * existing spec and keeps the research gates from the last start(), so assertions after load()
 * show that the gates read options anew each time they are asked.
 */
package mileza;

import static mileza.ForbiddenConfig.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.ModHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchCategories;

class ForbiddenMagicTest {

    @TempDir
    Path dir;

    /**
     * Every call writes the same file name in the test's own temporary folder, so each start or
     * load replaces the text the previous one used.
     */
    private Path write(String toml) throws IOException {
        return Files.writeString(dir.resolve("forbidden_magic-common.toml"), toml);
    }

    private void start(String toml, String... mods) throws IOException {
        ModHost.start(write(toml), mods);
    }

    private void load(String toml) throws IOException {
        ModHost.load(ForbiddenConfig.SPEC, write(toml));
    }

    private static boolean enabled(String key) {
        return ResearchCategories.isEnabled("forbidden_magic:" + key);
    }

    private static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id)));
    }

    /**
     * gluttony 7 is rejected and reset to its default 0, and the list holding an invalid id falls
     * back to its default tag entry. The in-range 20 is kept. The rewritten file must show the
     * corrected value and the option comments.
     */
    @Test
    void startCorrectsAndCommentsTheConfigFile() throws IOException {
        start("[general]\ngluttony = 7\ngarbageItems = [\"Not An Id!\"]\n[compatibility]\nmanaPerCentiVis = 20\n");
        String text = Files.readString(dir.resolve("forbidden_magic-common.toml"));
        assertTrue(text.contains("gluttony = 0"));
        assertTrue(text.contains("#设置说明 / Setting: Enable the tainted wand rod and its research"));
        assertEquals(0, value(ForbiddenConfig.GLUTTONY));
        assertEquals(List.of("#forbidden_magic:consuming_trash"), ForbiddenConfig.GARBAGE.get());
        assertEquals(20, value(ForbiddenConfig.MANA_VIS));
    }

    /**
     * With the master switch off, wrath and greedy are both off. The reload leaves enchantments at
     * its default, which turns wrath back on, while capitalist = false keeps greedy off through
     * its own switch.
     */
    @Test
    void enchantmentsNeedTheMasterSwitchAndGreedyItsOwn() throws IOException {
        start("[general]\nenchantments = false\n");
        assertFalse(ForbiddenConfig.enchantment("wrath"));
        assertFalse(ForbiddenConfig.enchantment("greedy"));
        load("[general]\ncapitalist = false\n");
        assertTrue(ForbiddenConfig.enchantment("wrath"));
        assertFalse(ForbiddenConfig.enchantment("greedy"));
    }

    /**
     * The first start has gluttony 1, enchantments off and noLust on without botania, which turns
     * all six keys off and fixes the warp values checked. The second start has gluttony 2 and
     * botania loaded, and it must turn RINGFOOD, ARCANECAKE and SCHOOLS back on.
     */
    @Test
    void setupGivesWarpAndGatesResearchOnOptionsAndMods() throws IOException {
        start("[general]\ngluttony = 1\nenchantments = false\nnoLust = true\n");
        assertEquals(5, ThaumcraftApi.WARP.get(ResourceLocation.fromNamespaceAndPath("forbidden_magic", "wrath_cage")));
        assertEquals(1, ThaumcraftApi.WARP.get(ResourceLocation.fromNamespaceAndPath("forbidden_magic", "taint_sapling")));
        for (String key : List.of("RINGFOOD", "ARCANECAKE", "CONSUMING", "GREEDY", "SUBCOLLAR", "SCHOOLS")) {
            assertFalse(enabled(key), key);
        }
        start("[general]\ngluttony = 2\n", "botania");
        for (String key : List.of("RINGFOOD", "ARCANECAKE", "SCHOOLS")) {
            assertTrue(enabled(key), key);
        }
    }

    /**
     * With only taintedRod off and botania loaded but not bloodmagic, the livingwood rod is on and
     * the blood rod is off. The reload then sets conversionWands off, which turns the livingwood
     * gate off without any new setup.
     */
    @Test
    void wandResearchFollowsItsOptionsAndIntegrations() throws IOException {
        start("[wands]\ntaintedRod = false\n", "botania");
        assertFalse(enabled("ROD_TAINTED"));
        assertTrue(enabled("ROD_INFERNAL"));
        assertTrue(enabled("ROD_LIVINGWOOD"));
        assertFalse(enabled("ROD_BLOOD"));
        load("[compatibility]\nconversionWands = false\n");
        assertFalse(enabled("ROD_LIVINGWOOD"));
    }

    /**
     * The login sends gluttony 1 as an override. Reloading the file with 0 leaves value() at 1 and
     * RINGFOOD off until logout clears the overrides, after which both follow the file. The order
     * matters: loading before the login would send 0.
     */
    @Test
    void serverValuesWinUntilLogout() throws IOException {
        start("[general]\ngluttony = 1\n");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer()));
        load("[general]\ngluttony = 0\n");
        assertEquals(1, value(ForbiddenConfig.GLUTTONY));
        assertFalse(enabled("RINGFOOD"));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(0, value(ForbiddenConfig.GLUTTONY));
        assertTrue(enabled("RINGFOOD"));
    }

    /**
     * With the default list, only its tag entry applies, so cobblestone matches through the trash
     * tag's data file and diamond does not. A list naming only diamond replaces the tag entry, and
     * an empty list matches nothing.
     */
    @Test
    void garbageMatchesTheTrashTagOrListedIds() throws IOException {
        ItemStack cobblestone = stack("minecraft:cobblestone");
        ItemStack diamond = stack("minecraft:diamond");
        start("");
        assertTrue(ForbiddenConfig.garbage(cobblestone));
        assertFalse(ForbiddenConfig.garbage(diamond));
        load("[general]\ngarbageItems = [\"minecraft:diamond\"]\n");
        assertTrue(ForbiddenConfig.garbage(diamond));
        assertFalse(ForbiddenConfig.garbage(cobblestone));
        load("[general]\ngarbageItems = []\n");
        assertFalse(ForbiddenConfig.garbage(cobblestone));
        assertFalse(ForbiddenConfig.garbage(diamond));
    }
}
