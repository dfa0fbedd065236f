// Stand-in for the Bukkit API: chat colours, printed as § and their code.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), GOLD('6'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into §. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orA-FK-OR])", "§");
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
