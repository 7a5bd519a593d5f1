// Stand-in for the Bukkit API (not the real one).
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * Unlike Bukkit's LargeFireball interface, this is a plain class built by its constructor.
 */
public class LargeFireball {

    private final Location location;
    private boolean incendiary = true;
    private float yield = 1;

    public LargeFireball(Location location) {
        this.location = location;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }

    @Override
    public String toString() {
        return "fireball at " + location + ", incendiary " + incendiary + ", yield " + yield;
    }
}
