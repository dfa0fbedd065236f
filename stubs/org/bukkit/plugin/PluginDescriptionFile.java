// Stand-in for the Bukkit API: a plugin's name, version and website from its plugin.yml.
package org.bukkit.plugin;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String website;

    public PluginDescriptionFile(String name, String version, String website) {
        this.name = name;
        this.version = version;
        this.website = website;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getWebsite() {
        return website;
    }
}
