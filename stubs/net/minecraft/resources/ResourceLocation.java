// Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:dirt.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Nothing is validated here, unlike Minecraft, which throws for a namespace or path with
        // invalid characters.
        return new ResourceLocation(namespace, path);
    }

    // Parses an id; one without ':' is in the minecraft namespace. Returns null for an invalid id.
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+")
                ? new ResourceLocation(namespace, path) : null;
    }

    public static ResourceLocation parse(String id) {
        ResourceLocation location = m_135820_(id);
        if (location == null) throw new IllegalArgumentException("Invalid resource location: " + id);
        return location;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
