// Stand-in for Forge's FMLCommonSetupEvent: common setup, whose enqueued work runs at once.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {

    /**
     * Returns nothing, where Forge returns a CompletableFuture for the work.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
