// Stand-in for the Bukkit API: one firework effect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public record FireworkEffect(Type type, boolean flicker, boolean trail, List<Color> colors) {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Type type = Type.BALL;
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        /**
         * Bukkit throws when no colour was added; this stub builds an effect with an empty colour
         * list.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, flicker, trail, List.copyOf(colors));
        }
    }
}
