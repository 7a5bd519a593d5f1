// Stand-in for the Bukkit API (not the real one): the server's one world.
package org.bukkit;

public class World {

    private Difficulty difficulty = Difficulty.EASY;

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public void createExplosion(Location location, float power) {
        Bukkit.server.out.println("explosion at " + location + ", power " + power);
    }
}
