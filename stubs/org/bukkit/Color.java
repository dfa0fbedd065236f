// Stand-in for the Bukkit API: a firework colour.
package org.bukkit;

public record Color(int red, int green, int blue) {

    public static Color fromBGR(int blue, int green, int red) {
        return new Color(red, green, blue);
    }
}
