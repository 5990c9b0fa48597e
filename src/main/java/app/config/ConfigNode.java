package app.config;

import java.util.LinkedHashMap;

/**
 * One section of the settings text handed to the VPN engine: values and child sections by name,
 * both kept in insertion order.
 */
public final class ConfigNode {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public final LinkedHashMap<String, ConfigNode> children = new LinkedHashMap<>();
}
