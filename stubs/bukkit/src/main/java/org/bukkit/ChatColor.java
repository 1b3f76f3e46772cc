// Stand-in for the Spigot server API: chat colour codes.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789abcdefklmnorx";

    private ChatColor() {
    }

    /** Each altColorChar followed by a colour or format code becomes the section sign and the lower-case code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i + 1 < out.length(); i++) {
            char code = Character.toLowerCase(out.charAt(i + 1));
            if (out.charAt(i) == altColorChar && CODES.indexOf(code) >= 0) {
                out.setCharAt(i, '\u00A7');
                out.setCharAt(i + 1, code);
            }
        }
        return out.toString();
    }
}
