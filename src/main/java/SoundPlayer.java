/*
 * Loads each game sound once, as a realized and prefetched MIDI player built from the MIDlet's jar
 * resources, and restarts it from time zero on every play call. A sound that fails to load stays
 * null, and every play and stop step skips nulls. playBg is meant to be called repeatedly and
 * starts the background only once it has stopped. stopSounds stops every player that is running.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One MIDI player a sound. A sound that cannot be made or started is left out with a printed
 * line, so the game goes on without it.
 */
class SoundPlayer {
    private Spider parent;
    Player bg;
    Player hit;
    Player spring;
    Player life;
    Player win;
    Player lose;
    Player hall;
    Player highScore;

    public SoundPlayer(Spider parent) {
        this.parent = parent;
        bg = create("/bg.mid");
        hit = create("/hit.mid");
        spring = create("/spring.mid");
        life = create("/life.mid");
        win = create("/win.mid");
        lose = create("/lose.mid");
        hall = create("/hall.mid");
        highScore = create("/highscore.mid");
    }

    private Player create(String name) {
        try {
            // The resource is looked up through the MIDlet's class, so the leading slash names the
            // root of the jar.
            Player p = Manager.createPlayer(parent.getClass().getResourceAsStream(name),
                    "audio/midi");
            // realize and prefetch do the slow loading work here, at construction, rather than on
            // the first start.
            p.realize();
            p.prefetch();
            return p;
        } catch (Exception e) {
            System.out.println("ERROR LOADING SOUND " + name + ":" + e);
            return null;
        }
    }

    /**
     * Starts the sound from its beginning.
     */
    private void play(Player p) {
        if (p != null) {
            try {
                // Rewinding first makes a repeated play start over, whether the sound has finished
                // or is still playing.
                p.setMediaTime(0);
                p.start();
            } catch (Exception e) {
                System.out.println("ERROR PLAYING SOUND:" + e);
            }
        }
    }

    /**
     * Called on every title frame: starts the background only when it is not already playing.
     */
    public void playBg() {
        if (bg != null && bg.getState() != Player.STARTED) {
            play(bg);
        }
    }

    public void playHit() {
        play(hit);
    }

    public void playSpring() {
        play(spring);
    }

    public void playLife() {
        play(life);
    }

    public void playWin() {
        play(win);
    }

    public void playLose() {
        play(lose);
    }

    public void playHall() {
        play(hall);
    }

    public void playHighScore() {
        play(highScore);
    }

    public void stopSounds() {
        Player[] all = {bg, hit, spring, life, win, lose, hall, highScore};
        for (int i = 0; i < all.length; i++) {
            // Only STARTED players are stopped. A stop keeps the media time, which play resets
            // anyway.
            if (all[i] != null && all[i].getState() == Player.STARTED) {
                try {
                    all[i].stop();
                } catch (Exception e) {
                    System.out.println("ERROR STOPPING SOUND:" + e);
                }
            }
        }
    }
}
