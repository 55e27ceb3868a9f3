// Stand-in for the host's class (NeoForge 21.1), with only the members the mod calls.
// Values live in memory: reading the TOML file is the host's part and is left out.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** The entry under a key, as the host finds it when it reads the config file. */
    @SuppressWarnings("unchecked")
    public <T> ConfigValue<T> get(String path) {
        return (ConfigValue<T>) values.get(path);
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder comment(String comment) {
            // Drops the comment; NeoForge attaches it to the next entry defined.
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(path, new ConfigValue<>(defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // Bounds are ignored here and in the double version; NeoForge corrects values outside
            // them on load.
            return add(path, new IntValue(defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(path, new DoubleValue(defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            // Supplier and validator are ignored, so no element is checked.
            return add(path, new ConfigValue<List<? extends T>>(defaultValue));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new LinkedHashMap<>(values));
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;

        private ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** The value set, else the default. */
        public T get() {
            // Gives the default before any load; NeoForge throws then.
            return value != null ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private IntValue(int defaultValue) {
            super(defaultValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(double defaultValue) {
            super(defaultValue);
        }
    }
}
