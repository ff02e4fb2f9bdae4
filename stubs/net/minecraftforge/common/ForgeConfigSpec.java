// Stand-in for Forge's ForgeConfigSpec: options under dotted paths, checked and corrected by NightConfig.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;

public class ForgeConfigSpec {

    private final ConfigSpec rules = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedConfig config;

    public boolean isLoaded() {
        return config != null;
    }

    // Sets every missing or invalid value to its default, writes each option's comment, and reads
    // the options from this config from now on.
    public void setConfig(CommentedConfig config) {
        rules.correct(config);
        comments.forEach(config::setComment);
        this.config = config;
    }

    public static class Builder {

        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> sections = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue,
                    value -> value instanceof Integer i && i >= min && i <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key,
                List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), key, defaultValue,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(V option, String key, T defaultValue,
                Predicate<Object> validator) {
            option.spec = spec;
            option.path = String.join(".", sections) + (sections.isEmpty() ? "" : ".") + key;
            option.defaultValue = defaultValue;
            spec.rules.define(option.path, defaultValue, validator);
            spec.comments.put(option.path, comment);
            comment = null;
            return option;
        }
    }

    public static class ConfigValue<T> {

        ForgeConfigSpec spec;
        String path;
        T defaultValue;

        public T get() {
            // An unloaded config ends in a NullPointerException here, while Forge throws
            // IllegalStateException when a value is read before its config is loaded.
            return spec.config.get(path);
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
