/*
 * Runs a full-screen MIDP lane game and its menus on one canvas: a shepherd moves between lanes at
 * the bottom and throws a staff up at sprites that descend in those lanes, while a falling item
 * must be caught. A GameTimer repaints every 150 ms, and paint() dispatches on the static
 * gameState to one drawing method per screen; DrawGame both advances the game by one frame and
 * draws it, calling DrawSpiders, checkHit1, newspi and move(). keyPressed only changes state
 * fields such as gameState, pos, punch and intr, and the next frame acts on them. The constructor
 * must load images before reading sprite sizes and must call go() before BuildLevel(), because
 * init() allocates the sp array that BuildLevel writes to.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all state lives in fields shared by every method, and several of them (gameState, Level,
 * selRectPos, blinker, delaytimer, lastLevelScore, coinSpeed) are static, so they outlive go() and
 * init() unless those reset them explicitly.
 */
class GameCanvas extends FullCanvas {
    /**
     * Device key codes for fire and the four directions, fetched once with getKeyCode in the
     * constructor and compared against raw codes in keyPressed.
     */
    protected int fireKey;
    protected int leftKey;
    protected int rightKey;
    protected int upKey;
    protected int downKey;
    public Spider parent;
    public int WIDTH;
    public int HEIGHT;
    /**
     * Screens 21, 31, 51, 71 and 81 draw the same as 2, 3, 5, 7 and 8 but were opened from the
     * in-game menu, so leaving them returns to state 6 instead of 1; state 7 is settings and 8 is
     * about.
     */
    public static int gameState = 4;             // gameState = 0 Title screen
    // gameState = 1 Menu
    // gameState = 2 Help
    // gameState = 3 Game controls
    // gameState = 4 Game
    // gameState = 5 Hall of fame
    // gameState = 6 Sub Menu
    // gameState = 21 In-game help
    private Image offscreen;
    /**
     * Drives the frame loop: GameTimer fires every 150 ms for the canvas's whole life.
     */
    private Timer timer;
    /**
     * loadedMedia climbs from 1 to 20 during LoadMedia, one step per image group, ending equal to
     * totalMedia; the constructor then pins it to totalMedia anyway.
     */
    public static int totalMedia = 20, loadedMedia = 0;
    /**
     * Set last in the constructor; GameTimer will not switch the display to this canvas before it
     * is true.
     */
    public static boolean medialoaded = false;

    /**
     * Index of the last main-menu row, so the main menu cursor wraps over 0..6, seven entries.
     */
    static final int TOTAL_MENU_ITEM = 6;
    /**
     * Highlighted row shared by the main menu, in-game menu and settings; screen changes that
     * reuse it reset it.
     */
    public static int selRectPos = 0;

    /**
     * Tested once, after the stored settings load: 0 turns sound off, any other value turns it on.
     */
    int SoundOn = 0;

    //Game Data variables
    static GameDataManager gdm;
    /**
     * Starts as an empty, non-null string, so the high-score screen prints the name row rather
     * than No records unless it is set to null.
     */
    static String rname = new String();
    /**
     * Best score held in memory; checkforhighscore compares points against it and overwrites it on
     * a new best.
     */
    int rscore;
    /**
     * True while the high-score name form is wanted; DrawGame calls parent.ShowForm() on every
     * frame while it stays set, and the game keys ignore input.
     */
    boolean keyboardmode = false;
    /**
     * Set together with keyboardmode so the first such frame clears gdm.nameStr once.
     */
    boolean first = false;

    SoundPlayer gamesnds;
    public static boolean sndEnable = true; //on by default
    public static final int MAX_SND = 2;

    /**
     * Key latch: keyPressed handles a press only when this is 0 and sets it to 1; keyReleased
     * clears it, so a held key acts once.
     */
    static int tempk = 0;

    /**
     * Lanes on the current level: 3, 4 or 5, set by init().
     */
    static int numspi = 3;
    int spiderW = 20;
    int spiderH = 20;
    int gff = 0;
    int jam = 1;
    /**
     * One row per lane: [0] x, [1] y, [2] a pick counter raised by move(), [3] hits left (3, 2 or
     * 1, which also picks the sprite set), [4] animation frame 0..4, [5] pixels of descent still
     * queued.
     */
    int[][] sp;             //spider item
    /**
     * Per lane: 0 active, 1 rising after its last hit, 2 fading, 3 ready for newspi().
     */
    int[] sd;
    /**
     * Per-lane pause near the bottom: -1 idle, 1..10 counting frames while stopped, 99 moving
     * again.
     */
    int[] wsp;
    /**
     * Lives: 3 from go(); a sprite reaching the shepherd costs 1, a missed item costs 2.
     */
    int glv;
    int gx;
    int gy;

    public static final int MAX_LEVEL = 3;
    Image bkimgs;
    Image[] dsps;
    static int Level = 0;
    Image titlename;
    int cx;
    int cy;
    int ccatch;
    /**
     * Random source for lanes; its signed results are folded to non-negative before use.
     */
    Random rd;
    /**
     * Lane of the falling item, 0..3.
     */
    int coinLane = 0;
    /**
     * 1 for exactly one frame after a throw key: DrawGame draws the raised staff, runs checkHit1
     * and clears it.
     */
    int punch;
    /**
     * Sprites still to clear on this level: 9, 12 or 15; reaching 0 with lives left means the
     * level is won.
     */
    int tot_spi;
    /**
     * Item animation frame, cycling 0, 1, 2.
     */
    int cpos = 0;
    /**
     * Shepherd's lane slot, 0..6 on levels 1 and 2 and 0..8 on level 3; sprite j sits in slot 2j+1
     * on level 1 and 2j on the others, and checkHit1 needs an exact match.
     */
    int pos = 0;
    int points = 0;
    /**
     * 1 after a life is lost: play freezes and the Oops screen shows until a throw key clears it
     * with missit at 0.
     */
    int alert = 0;
    /**
     * Any nonzero value halts descent, the item and move(); values 1 and 3 both draw the level
     * panel; fire clears either, a direction key clears only 1.
     */
    int intr = 0;
    /**
     * Shared countdown used by the spider loop to step animation frames; init() starts it at 2.
     */
    int tick = 0;
    int act = 0;
    int ax = 0;
    /**
     * 0 while playing; 1 after winning level 1 or 2, turned into 10 on a frame where cick is 0; -1
     * after the last level. Any nonzero value stops move().
     */
    int game = 0;
    /**
     * move() does nothing while this is 1; init() sets it to 0.
     */
    int stop = 0;
    int cick = 0;
    /**
     * clock counts down to 0 in move() and then reloads from time; with time 1 a lane is picked on
     * every second call.
     */
    int clock = -1;

    int time = 0;
    int px;
    int py;
    /**
     * Frames left for the score popup; at 20, 19 and 18 it draws one, two and three, and nothing
     * for the rest.
     */
    int pcount = 0;
    int ani;
    int aniy;
    /**
     * Frames the Oops screen holds before a throw key may dismiss it; set to 5 after each lost
     * life.
     */
    int missit;
    int min;
    int glvx;
    int glvy;
    int cby;
    int cbx;
    int ctime;
    /**
     * hit counts staff hits since init(); every second hit, flagged by hflag, adds one to noc, the
     * number of item respawns allowed.
     */
    int hit;
    int noc;
    int hflag;
    /**
     * up scales reset heights: a hit puts a sprite back at y 10*up, 40 with up 4.
     */
    int up = 0;
    int down = 0;
    /**
     * Frame countdown before a caught or missed item respawns, decremented once per frame only
     * while a respawn is due; static, so init() leaves it alone.
     */
    static int delaytimer = 1000;
    /**
     * Score at the start of the current level; init() loads points from it, so a lost life keeps
     * what was earned before this level but drops this level's gains.
     */
    static int lastLevelScore = 0;
    /**
     * Set when a game is started from the main menu; hideNotify then returns to the in-game menu
     * instead of the main menu.
     */
    boolean ingame = false;
    /**
     * Frame counters that limit the win (music) and lose (music1) sounds to the first two frames
     * of those screens.
     */
    int music = 0;
    int music1 = 0;

//*****About********//
    String[] abtTextarr = new String[15];
    /**
     * Lines of about.txt and help.txt, split at each ~; unused slots stay null, and the first null
     * ends the drawn text.
     */
    String[] helpTextarr = new String[20];

    Image[] backsheep;
    int xval = 76;
    /**
     * During a fade yval steps 40, 30, 20 and then goes negative, which ends the fade.
     */
    int yval = 40;

    /**
     * Frame within the three-step fade, shared by all lanes, so lanes fading together advance one
     * count.
     */
    int counters = 0;

    /**
     * Six-frame cycle for the game-over picture: values 0..2 and 5 show losesheep1, 3..4 show
     * losesheep2.
     */
    int losecounter = 0;
    Image losesheep1;
    Image losesheep2;

    /**
     * Item fall in pixels per frame: 5, 7 or 9 by level.
     */
    static int coinSpeed = 5;
    int gloveW = 20;
    int gloveH = 60;

    int cpage = 0;
    /**
     * Prompt blink phase 0..5 shared by every screen with a blinking prompt; the prompt is drawn
     * on five of every six frames.
     */
    static int blinker = 2;

    /**
     * Help page: 0 shows entries 0..6, 1 shows entries from 7 on.
     */
    int helppage = 0;

    /**
     * How far above gy the staff reaches for hits: the hit line is gy-25, 78 at HEIGHT 208.
     */
    int jumpH = 25;
    int ddf = 0;
    /**
     * stem indexes the staff image drawn while idle; stem1 flips on each frame the Oops screen is
     * shown.
     */
    int stem = 0;
    int stem1 = 0;
    boolean gameOver = false;
    /**
     * Set to 2 when a fade ends, which moves that lane to state 3 in the same call.
     */
    int sdtt = 0;

//*******Title********//
    int texttop = 18, linex = 25, linegap = 17;
    int df = 0;
    Image[] ttsps;

    int tsf = 0;
    int tsx = 42;
    int tsy = 144;
    int tdy = -1;

// images
    Image title;
    Image spi_red;
    Image spi_l_red;
    Image spi_r_red;
    Image spi_green;
    Image spi_l_green;
    Image spi_r_green;
    Image spi_grey;
    Image spi_l_grey;
    Image spi_r_grey;
    Image sheepdn;
    Image coin1;
    Image coin2;
    Image coin3;
    Image one;
    Image two;
    Image three;
    Image strip;
    Image glove1;
    Image diffimg;
    Image winImg;
    Image loseImg;
    Image smashImg;
    Image spiImg;
    Image[] spfade;
    Image shepherd;
    Image shpicon;
    /**
     * Staff images: [0] idle, [1] raised; both are drawn at gx+7.
     */
    Image[] tailImg;

    /**
     * Sets up keys, sound, images and the first level, then loads saved records and settings.
     * Images load before spiderW reads spi_red's size, and go() runs before BuildLevel() so sp
     * exists. The timer starts first, so ticks run during loading, but GameTimer only shows this
     * canvas once medialoaded is set at the very end.
     */
    public GameCanvas(Spider parent) {
        // GameTimer reads parent from its first tick on, so parent is set before the schedule.
        this.parent = parent;//initializing
        timer = new Timer();
        timer.schedule(new GameTimer(this), 0L, 150L);
        
        // Screen size is read once; every layout formula below uses these two values.
        WIDTH = getWidth();
        HEIGHT = getHeight();

        //getting the game keys
        fireKey = getKeyCode(FIRE);
        leftKey = getKeyCode(LEFT);
        rightKey = getKeyCode(RIGHT);
        upKey = getKeyCode(UP);
        downKey = getKeyCode(DOWN);

        backsheep = new Image[3];
        //***********SOUNDS
        try {
            // A failed sound setup only logs, and gamesnds then stays null.
            gamesnds = new SoundPlayer(parent);
        } catch (Exception e) {
            System.out.println("ERROR LOADING SOUNDS:" + e);
        }


        // Images must exist before the next lines read spi_red's size.
        LoadMedia();
        rd = new Random();

        // Sprite size comes from the loaded image; checkHit1 and the life test both add spiderH to
        // y.
        spiderW = spi_red.getWidth();
        spiderH = spi_red.getHeight();

        Level = 0;
        // Level 0 layout first; BuildLevel then sets level timing and puts the three sprites at y
        // 132 (33*4).
        go();
        BuildLevel();

        // The stored record and settings are read here, and SoundOn is tested only after these
        // calls.
        gdm = new GameDataManager(this);
        gdm.GetRecords();          // init the data manager class
        gdm.getSettings();
        if (SoundOn == 0) {
            sndEnable = false;
        } else {
            sndEnable = true;
        }
        // GameTimer switches this to 0, the title, at the moment it shows this canvas.
        gameState = 4;
        loadedMedia = totalMedia;
        parent.lg.repaint();
        medialoaded = true;
    }

    /**
     * Sets per-level speed and timing: item speed 5, 7 or 9, up 4, and a move() pick every second
     * call (time 1). A Level above 2 wraps to 0. It also sets y of sprites 0..2 to 132, so sp must
     * already hold at least three rows; when go() runs after it, as in keyPressed, init() builds a
     * new sp and only the scalar settings remain.
     */
    private void BuildLevel() {
        if (Level > 2) {
            Level = 0;
        }

        switch (Level + 1) {
            case 1:
                coinSpeed = 5;
                up = 4;
                down = 4;
                time = 1;
                clock = 1;
                for (int i = 0; i < 3; i++) {
                    sp[i][1] = 33 * up;
                }
                break;
            case 2:
                coinSpeed = 7;
                up = 4;
                down = 4;
                time = 1;
                clock = 1;
                for (int i = 0; i < 3; i++) {
                    sp[i][1] = 33 * up;
                }
                break;
            case 3:
                coinSpeed = 9;
                up = 4;
                down = 3;
                time = 1;
                clock = 1;
                for (int i = 0; i < 3; i++) {
                    sp[i][1] = 33 * up;
                }
                break;
        }
    }

    /**
     * Fresh start of a level: three lives, and intr 3 shows the level panel until fire. music 0
     * lets the level's win sound play.
     */
    public void go() {

        // init() overwrites points with lastLevelScore, so a fresh level starts from the score
        // carried in.
        points = 0;
        glv = 3;
        intr = 3;
        min = 120;
        game = 0;
        music = 0;
        cick = 0;
        alert = 0;

        init();
    }

    /**
     * Lays out the current level and resets per-life state; go() calls it, and DrawGame calls it
     * after each lost life. Each level sets its lane count, sprite total and x positions, with
     * every sprite at pick count 1 and nothing queued. Level 1 sprites take one hit, level 2 two
     * and level 3 three, and level 3 starts each sprite on a different animation frame (j).
     */
    public void init() {

        points = lastLevelScore;

        switch (Level + 1) {
            //level 1
            case 1:
                tot_spi = 9;
                numspi = 3;
                sp = new int[numspi][6];
                sd = new int[numspi];
                wsp = new int[numspi];

                for (int j = 0; j < numspi; j++) {
                    // Odd eighths: at WIDTH 176, x = 22 + 22*(2j+1) - 12 gives 32, 76, 120,
                    // matching shepherd slots 1, 3 and 5.
                    sp[j][0] = WIDTH / 8 + WIDTH / 8 * (j * 2 + 1) - 12;
                    // Staggered start heights 8, 16 and 24.
                    sp[j][1] = 8 * (j + 1);
                    sp[j][2] = 1;
                    sp[j][3] = 1;
                    sp[j][4] = 1;
                    sp[j][5] = 0;
                    sd[j] = 0;
                    wsp[j] = -1;
                }

                // coinLane ends up in 0..3; the negation undoes a negative remainder.
                coinLane = rd.nextInt() % 4;
                if (coinLane < 0) {
                    coinLane = -coinLane;
                }

                cx = WIDTH / 8 + WIDTH / 8 * (coinLane * 2) - 12;


                break;
            //level 2

            case 2:
                tot_spi = 12;
                numspi = 4;
                sp = new int[numspi][6];
                sd = new int[numspi];
                wsp = new int[numspi];

                for (int j = 0; j < numspi; j++) {
                    // Even eighths: 10, 54, 98, 142 at WIDTH 176, for slots 0, 2, 4 and 6; start
                    // heights 5, 10, 15, 20.
                    sp[j][0] = WIDTH / 8 + WIDTH / 8 * (j * 2) - 12;
                    sp[j][1] = 5 * (j + 1);
                    sp[j][2] = 1;
                    sp[j][3] = 2;
                    sp[j][4] = 1;
                    sp[j][5] = 0;
                    sd[j] = 0;
                    wsp[j] = -1;
                }

                coinLane = rd.nextInt() % 4;
                if (coinLane < 0) {
                    coinLane = -coinLane;
                }

                // Eighths, as on level 1 and in the respawn: x 10, 54, 98 or 142.
                cx = WIDTH / 8 + WIDTH / 8 * (coinLane * 2) - 12;

                break;
            //level 3
            case 3:
                tot_spi = 15;
                numspi = 5;
                sp = new int[numspi][6];
                sd = new int[numspi];
                wsp = new int[numspi];

                for (int j = 0; j < numspi; j++) {
                    // Tenths: WIDTH/10 is 17 at WIDTH 176, so x = 17 + 34j - 12 gives 5, 39, 73,
                    // 107, 141 for slots 0, 2, 4, 6 and 8.
                    sp[j][0] = WIDTH / 10 + WIDTH / 10 * (j * 2) - 12;
                    sp[j][1] = 10;
                    sp[j][2] = 1;
                    sp[j][3] = 3;
                    sp[j][4] = j;
                    sp[j][5] = 0;
                    sd[j] = 0;
                    wsp[j] = -1;

                }
                coinLane = rd.nextInt() % 4;
                if (coinLane < 0) {
                    coinLane = -coinLane;
                }
                // Odd tenths shifted by 10: lanes 0..3 give x 24, 58, 92, 126 at WIDTH 176.
                cx = WIDTH / 10 + WIDTH / 10 * (coinLane * 2 + 1) - 10;

                break;
        }

        ani = 3;
        // The shepherd starts at spider 1's x, with spider 1's lane as pos: 3 on level 1, 2 on
        // levels 2 and 3.
        gx = sp[1][0];
        // The shepherd's top edge stays fixed here; only gx changes with key presses.
        gy = HEIGHT - 105;

        punch = 0; //first draw
        pos = Level == 0 ? 3 : 2;  //initing spider 1's pos
        cy = 0;   //first draw
        // tick 2 makes the first frame skip lane 0's animation step; from then on tick is 1 and
        // every lane steps on every frame.
        tick = 2;
        missit = 0;
        // noc and hit restart at 0, so respawns earned before a lost life are gone.
        noc = 0;
        // ctime 1 lets the item fall, and with ccatch 0 it is drawn.
        ctime = 1;
        hit = 0;
        hflag = 0;
        ccatch = 0;
        stop = 0;
    }

    /**
     * Draws one frame: the background, then the screen picked by gameState. When the platform
     * lacks double buffering, LoadMedia made offscreen, and drawing goes there first and is copied
     * to the screen in one drawImage.
     */
    public void paint(Graphics g) {
        // The title screen asks for background music on every paint while sound is on.
        if (gameState == 0 && sndEnable == true) {
            gamesnds.playBg();
        }



        // g2 keeps the screen's graphics so the copy at the end can tell whether offscreen was
        // used.
        Graphics g2 = g;
        if (offscreen != null) {
            g = offscreen.getGraphics();
        }

        DrawBG(g);

        // Paired cases share one drawing; only keyPressed treats the in-game variants differently.
        switch (gameState) {
            case 0:
                DrawTitle(g);
                break;
            case 1:
                DrawMenu(g);
                break;
            case 21:
            case 2:
                DrawHelp(g);
                break;
            case 31:
            case 3:
                DrawControl(g);
                break;
            //Draw Game
            case 4:
                DrawGame(g);
                break;
            case 51:
            case 5:
                DrawHallOfFame(g);
                break;
            case 6:
                DrawSubMenu(g);
                break;
            case 71:
            case 7:
                DrawSoundMenu(g);
                break;
            case 81:
            case 8:
                DrawCredits(g);
                break;
        }
        if (g != g2) {
            g2.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Static controls page; this, DrawHelp, DrawCredits and DrawHallOfFame share the same double
     * border, title-name image at (25,154) and blinking prompt.
     */
    private void DrawControl(Graphics g) {
        int y = 45, x = 14, hheight = 15;

        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Game controls", x + 36, y + hheight * 0 - 25, Graphics.TOP | Graphics.LEFT);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Keys 1 : Move Sheperd left", x, y + hheight * 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("Keys 3 : Move Sheperd right", x, y + hheight * 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("Keys 2 : Throw staff up", x, y + hheight * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("Left Option key : Menu", x, y + hheight * 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("Note: Alternatively, you may", x, y + hheight * 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("use the joystick.", x, y + hheight * 5, Graphics.TOP | Graphics.LEFT);

        g.drawImage(titlename, 25, 154, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Blink: blinker 0..4 draws the prompt and steps on; at 5 it resets without drawing, so
        // the prompt vanishes one frame in six.
        if (blinker == 5) {
            blinker = 0;
        } else {
            blinker++;
            g.drawString("Press joystick", 95, 140, Graphics.LEFT | Graphics.TOP);
        }


    }

    /**
     * Fills abtTextarr from the about.txt resource one byte at a time: each ~ stores the buffered
     * line and starts a new one, and other bytes are appended. Text after the last ~ is never
     * stored, and the file may hold at most 15 ~-ended lines, the array's size. Each byte becomes
     * its own String, so only single-byte characters arrive intact.
     */
    public void readAbout(){
        int i = 0; // Counter
        String buffer = ""; // Buffer to store lines read from file
        try
        {
            // Open a stream to specified file
            InputStream  istream = this.getClass().getResourceAsStream("/about.txt");             
            byte[] b = new byte[1];
            while ((istream.read(b)) != -1)
            { // While buffer has data...
                if (new String(b).equals("~")) { // If next character is end of line...
                    abtTextarr[i] = buffer; // Store the line in the next array location (and increment array count)   
                    buffer = ""; // Clear out the buffer so it can store the next line
                    i++;
                }
                else
                    buffer = buffer + new String(b); // Append the character to the current line
            }
                istream.close(); // Close the stream
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
     	}    
    }
    
    /**
     * Same parsing as readAbout, into helpTextarr, which holds up to 20 lines; DrawHelp splits
     * them into pages at index 7.
     */
    public void readHelp(){
        int i = 0; // Counter
        String buffer = ""; // Buffer to store lines read from file
        try
        {
            // Open a stream to specified file
            InputStream  istream = this.getClass().getResourceAsStream("/help.txt");             
            byte[] b = new byte[1];
            while ((istream.read(b)) != -1)
            { // While buffer has data...
                if (new String(b).equals("~")) { // If next character is end of line...
                    helpTextarr[i] = buffer; // Store the line in the next array location (and increment array count)   
                    buffer = ""; // Clear out the buffer so it can store the next line
                    i++;
                }
                else
                    buffer = buffer + new String(b); // Append the character to the current line
            }
                istream.close(); // Close the stream
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
     	}    
    }

    /**
     * Draws the about lines from y 30, 15 px apart, stopping at the first null entry.
     */
    private void DrawCredits(Graphics g) {
        int y = 30, x = 15, hheight = 15;

        g.setColor(198, 93, 0);
        //border
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("About", WIDTH / 2 - 30, 15, Graphics.LEFT | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for(int i = 0; i < abtTextarr.length; i++){
        	if(abtTextarr[i] != null){
        		g.drawString(""+abtTextarr[i], x, y, Graphics.TOP | Graphics.LEFT);
        		y = y + hheight;
        	}
        	else{
        		break;
        	}
        }
        
        g.drawImage(titlename, 25, 154, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        if (blinker == 5) {
            blinker = 0;
        } else {
            blinker++;
            g.drawString("Press joystick", 95, 140, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Runs when the canvas leaves the screen; play cannot go on unseen, so the state moves to the
     * main menu, or to the in-game menu once a game has been started, with the cursor on the first
     * row.
     */
    public void hideNotify() {
        if (!ingame) {
            gameState = 1;
            selRectPos = 0;
        } else {
            gameState = 6;
            selRectPos = 0;
        }
    }

    /**
     * Pages of help text: page 0 draws entries 0..6, page 1 entries 7 onward, any other page
     * entries from 14; each stops at the first null.
     */
    private void DrawHelp(Graphics g) {


        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

        int y = 30;
        int hheight = 15;
        int x = 15;

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Help", WIDTH / 2 - 25, 15, Graphics.LEFT | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (helppage == 0) {
            for(int i = 0; i < 7; i++){
            	if(helpTextarr[i] != null){
            		g.drawString(helpTextarr[i], x, y, Graphics.TOP | Graphics.LEFT);
            		y = y + hheight;
            	}
            	else{
            		break;
            	}
            }        	
        } else if (helppage == 1) {
            for(int i = 7; i < helpTextarr.length; i++){
            	if(helpTextarr[i] != null){
            		g.drawString(helpTextarr[i], x, y, Graphics.TOP | Graphics.LEFT);
            		y = y + hheight;
            	}
            	else{
            		break;
            	}
            }
        } else {
            for(int i = 14; i < helpTextarr.length; i++){
            	if(helpTextarr[i] != null){
            		g.drawString(helpTextarr[i], x, y, Graphics.TOP | Graphics.LEFT);
            		y = y + hheight;
            	}
            	else{
            		break;
            	}
            }
        }

        g.drawImage(titlename, 25, 154, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (blinker == 5) {
            blinker = 0;
        } else {
            blinker++;
            g.drawString("Press joystick", 95, 140, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Shows rname and rscore as held in memory; keyPressed calls gdm.GetRecords() before opening
     * this screen.
     */
    private void DrawHallOfFame(Graphics g) {
        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

        g.setColor(198, 93, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("High score", 50, 25, Graphics.LEFT | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (rname == null) {
            g.drawString("No records", 20, 50, Graphics.LEFT | Graphics.TOP);
        } else {
            g.drawString("Name  : " + rname, 20, 50, Graphics.LEFT | Graphics.TOP);
            g.drawString("Score : " + rscore, 20, 70, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(titlename, 25, 154, Graphics.LEFT | Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        if (blinker == 5) {
            blinker = 0;
        } else {
            blinker++;
            g.drawString("Press joystick", 95, 140, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Advances the game by one frame and draws it; it runs once per timer tick through paint.
     * Order: level panel, per-lane movement, drawing and life checks, then the end screens or the
     * shepherd, the item, the status bar, and finally move(), which queues descent for the next
     * frame. A life lost on the last count returns early, skipping the rest of the frame.
     */
    private void DrawGame(Graphics g) {
        // The level panel shows the level number, sprites to clear and the three lives over the
        // field until fire sets intr to 0.
        if ((intr == 1) || (intr == 3)) {
            int w = 100;
            int h = 75;

            // Centred 100x75 box: at 176x208 its corner is (38, 67).
            int xx = super.getWidth() / 2 - w / 2;
            int yy = super.getHeight() / 2 - h / 2;

            g.setColor(0, 0, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.fillRoundRect(xx, yy, w, h, 10, 10);

            g.setColor(255, 255, 0xCC);
            g.fillRoundRect(xx - 1, yy - 1, w - 2, h - 2, 10, 10);

            g.setColor(198, 93, 0);

            g.drawString("Level : " + (Level + 1), xx + 30, yy + 5, Graphics.TOP | Graphics.LEFT);
            g.drawImage(shpicon, xx + 30, yy + 20, Graphics.TOP | Graphics.LEFT);
            g.drawString(": " + tot_spi, xx + 55, yy + 20 + 2, Graphics.TOP | Graphics.LEFT);

            g.drawImage(glove1, xx + 30, yy + 20 + 22, Graphics.TOP | Graphics.LEFT);
            g.drawString(": 3", xx + 55, yy + 20 + 22, Graphics.TOP | Graphics.LEFT);

            g.setColor(0, 0, 0);
            g.drawString("Press joystick", xx + 12, yy + 58, Graphics.TOP | Graphics.LEFT);
        }

        // Descent per frame: 4 px on levels 2 and 3 (speed-1), 3 px on level 1 (speed-2).
        int speed = 5;

        for (int p = 0; p < numspi; p++) {
            // Above HEIGHT-90 (118 at HEIGHT 208) the bottom pause is re-armed.
            if (sp[p][1] < HEIGHT - 90) {
                wsp[p] = -1;
            }

            // Levels 2 and 3 move only while sp[p][5], the descent queued by move(), is positive;
            // level 1 moves whenever y is positive. Neither moves during the panel, the Oops
            // screen or after the last life.
            if ((Level > 0) && (sp[p][5] > 0) && (sp[p][1] > 0) && (intr == 0) && (alert == 0) && (glv > 0)) {
                if ((wsp[p] == -1) || (wsp[p] == 99)) {
                    sp[p][1] = sp[p][1] + (speed - 1);
                    sp[p][5] -= speed;
                }
                // Crossing HEIGHT-80 (128 at HEIGHT 208) starts the pause: wsp goes to 0 and then
                // to 1 in the same frame, and the lane stands still while wsp is 1..10. At 11 it
                // becomes 99 and descent resumes, so the stop lasts 10 frames, 1.5 s at 150 ms.
                if ((sp[p][1] > (HEIGHT - 80)) && (wsp[p] == -1)) {
                    wsp[p] = 0;
                }
                if ((wsp[p] >= 0) && (wsp[p] < 15)) {
                    wsp[p] = wsp[p] + 1;
                }
                if (wsp[p] > 10) {
                    wsp[p] = 99;
                }
            } else if ((Level == 0) && (sp[p][1] > 0) && (intr == 0) && (alert == 0) && (glv > 0)) {
                if ((wsp[p] == -1) || (wsp[p] == 99)) {
                    sp[p][1] = sp[p][1] + (speed - 2);
                    sp[p][5] -= speed;
                }
                if ((sp[p][1] > (HEIGHT - 80)) && (wsp[p] == -1)) {
                    wsp[p] = 0;
                }
                if ((wsp[p] >= 0) && (wsp[p] < 15)) {
                    wsp[p] = wsp[p] + 1;
                }
                if (wsp[p] > 10) {
                    wsp[p] = 99;
                }
            }

            DrawSpiders(g, p);

            // A finished fade (state 3) respawns the lane through newspi and re-arms its pause.
            if (sd[p] == 3) {
                newspi(p);
                sd[p] = 0;
                wsp[p] = -1;
            }
            // Frames climb by one per step and 4 wraps to 0, which DrawSpiders shows as left,
            // middle, right, middle, left.
            tick--;
            if (tick == 0) {
                if (sp[p][4] > 4) {
                    sp[p][4]--;
                } else if (sp[p][4] < 4) {
                    sp[p][4]++;
                } else {
                    sp[p][4] = 0;
                }
                tick = 1;
            }
            // A spider whose bottom reaches HEIGHT-35 (173 at HEIGHT 208) costs one life. init()
            // then restarts the level layout, spider count and score. On the last life the return
            // skips the rest of this frame, and the game-over screen appears on the next paint.
            // Like the movement above, the test needs lives left, so the spider left at the
            // shepherd does not take a life again on the game-over screen.
            if ((glv > 0) && ((sp[p][1] + spiderH) >= (HEIGHT - 35))) {// spider touch sheperd
                glv -= 1;
                if (glv == 0) {
                    gameOver = true;
                    return;
                } else {
                    alert = 1;
                    init();
                    missit = 5;
                }
            }
        }

        // Offset for the shepherd images: the staff is drawn at gx+7 and the body at gx-23.
        int imgdrawdiff = -7;

        // Game-over screen: the lose sound is restarted on each of the first two frames while
        // music1 is below 2; keyPressed resets music1 when leaving.
        if (gameOver) {
            if ((sndEnable == true) && (music1 < 2)) {
                gamesnds.stopSounds();
                gamesnds.playLose();
                music1++;

            }
            g.drawImage(bkimgs, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(loseImg, 40, 0, Graphics.LEFT | Graphics.TOP);
            if (losecounter <= 2) {
                g.drawImage(losesheep1, 0, 40, Graphics.LEFT | Graphics.TOP);
                losecounter += 1;
            } else if ((losecounter > 2) && (losecounter <= 4)) {
                g.drawImage(losesheep2, 0, 40, Graphics.LEFT | Graphics.TOP);
                losecounter += 1;
            } else {
                g.drawImage(losesheep1, 0, 40, Graphics.LEFT | Graphics.TOP);
                losecounter = 0;
            }

            g.setColor(198, 93, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("Game over! Press joystick", 25, HEIGHT - 45, Graphics.LEFT | Graphics.TOP);


        } else if ((tot_spi == 0) && (glv > 0)) {
            if ((sndEnable == true) && (music < 2)) {
                gamesnds.stopSounds();
                gamesnds.playWin();
                music++;
            }
            g.drawImage(winImg, 13, 0, Graphics.LEFT | Graphics.TOP);

            g.setColor(198, 93, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            if (Level < 2) {
                g.drawString("Press joystick ", WIDTH / 2, HEIGHT - 45, Graphics.LEFT | Graphics.TOP);
                if (game == 0) {
                    game = 1;
                }
            } else if (Level >= 2) {
                g.drawString("Press joystick", WIDTH / 2, HEIGHT - 45, Graphics.LEFT | Graphics.TOP);
                if (game == 0) {
                    game = -1;
                }
            }

        } else {
            // Normal frame; ax bounces between 0 and 6 in steps of 2.
            if (punch == 0) {                             //normal
                if (act == 1) {
                    ax += 2;
                } else if (act == 0) {
                    ax -= 2;
                }
                if (ax <= 0) {
                    act = 1;
                } else if (ax >= 6) {
                    act = 0;
                }
                // After a lost life, with lives left, the Oops screen counts missit down to 0;
                // only then can a throw key clear alert.
                if ((alert == 1) && (glv > 0)) {

                    if (stem1 == 0) {
                        stem1 = 1;
                    } else {
                        stem1 = 0;
                    }
                    g.drawImage(smashImg, 0, 8, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                    g.drawString("Oops!", 47, 60, Graphics.LEFT | Graphics.TOP);
                    g.drawString("It got away!", 47, 80, Graphics.LEFT | Graphics.TOP);
                    g.setColor(0xFF, 0xCC, 0x33);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(0, 0, 0);
                    g.drawString("Press joystick", 56, 100, Graphics.LEFT | Graphics.TOP);
                    if (missit > 0) {
                        missit -= 1;
                    }


                } else {
                    g.drawImage(tailImg[stem], gx - imgdrawdiff, gy - 10 + 20, Graphics.TOP | Graphics.LEFT);
                }
                g.drawImage(shepherd, gx - imgdrawdiff - 30, gy, Graphics.TOP | Graphics.LEFT);
                gff = gff == 0 ? 1 : 0;

            } else {

                //jumping
                g.drawImage(tailImg[1], gx - imgdrawdiff, (gy - jumpH) + 20, Graphics.TOP | Graphics.LEFT);
                g.drawImage(shepherd, gx - imgdrawdiff - 30, gy, Graphics.TOP | Graphics.LEFT);
                checkHit1();
                punch = 0;
            }
        }

        // hflag makes each hit count once: at hit counts 2, 4, 6 and so on, noc rises by one and
        // the flag clears.
        if ((hit % 2 == 0) && (hit != 0) && (hflag == 1)) {
            noc++;
            hflag = 0;
        }

        // Popup at the catch point cbx,cby; pcount runs from 20 down to 0 and only 20..18 draw
        // anything.
        if (pcount > 0) {
            if (pcount == 20) {
                g.drawImage(one, cbx, cby, Graphics.TOP | Graphics.LEFT);
            } else if (pcount == 19) {
                g.drawImage(two, cbx, cby, Graphics.TOP | Graphics.LEFT);
            } else if (pcount == 18) {
                g.drawImage(three, cbx, cby, Graphics.TOP | Graphics.LEFT);
            }
            pcount -= 1;
            py = py - 2;
        }

        // Item logic runs only during live play with sprites and lives left.
        if ((intr == 0) && (alert == 0) && (tot_spi > 0) && (glv > 0)) {
            if ((cpos == 0) && (ccatch == 0) && (ctime == 1)) {
                g.drawImage(coin1, cx, cy, Graphics.TOP | Graphics.LEFT);
            } else if ((cpos == 1) && (ccatch == 0) && (ctime == 1)) {
                g.drawImage(coin2, cx, cy, Graphics.TOP | Graphics.LEFT);
            } else if ((cpos == 2) && (ccatch == 0) && (ctime == 1)) {
                g.drawImage(coin3, cx, cy, Graphics.TOP | Graphics.LEFT);
            }

            // The frame index steps 0, 1, 2 whether or not the item is visible.
            cpos++;
            g.setColor(255, 255, 255);
            if (cpos == 3) {
                cpos = 0;
            }
            if (ctime == 1) {
                cy = cy + coinSpeed;
            }
            // An item past HEIGHT-20 (188 at HEIGHT 208) is missed: two lives go, clamped at 0.
            // With lives left, init() restarts the level layout and the lines after it hide the
            // item (ccatch 1, ctime 0, parked at -20,-30) until a respawn.
            if ((cy > (HEIGHT - 20))) {
                delaytimer = 3000;
                glv -= 2;
                if (glv < 0) {
                    glv = 0;
                }
                if (glv == 0) {
                    gameOver = true;
                    return;
                } else {
                    alert = 1;
                    init();
                    missit = 5;
                }
                px = cx;
                py = cy;
                pcount = 20;
                cby = cy;
                cbx = cx;
                ccatch = 1;
                ctime = 0;
                cy = -30;
                cx = -20;
                if (sndEnable == true) {
                    gamesnds.stopSounds();
                    gamesnds.playHit();
                }
            }
            // Respawn: once noc allows it and delaytimer, counting down one per frame, is below 0,
            // the item returns at the top of a random lane, noc drops by one and the countdown
            // reloads to 3000. From 1000 the item reappears on the frame after 1001 countdown
            // frames.
            if ((ccatch > 0) && (noc > 0)) {
                if (delaytimer < 0) {
                    coinLane = rd.nextInt() % 4;
                    if (coinLane < 0) {
                        coinLane = -coinLane;
                    }
                    if (Level == 2) {
                        // Level 3 uses even tenths here: lanes 0..3 give x 5, 39, 73, 107 at WIDTH
                        // 176.
                        cx = WIDTH / 10 + WIDTH / 10 * (coinLane * 2) - 12;
                    } else {
                        cx = WIDTH / 8 + WIDTH / 8 * (coinLane * 2) - 12;
                    }
                    cy = 0;
                    ccatch = 0;
                    ctime = 1;
                    noc--;
                    delaytimer = 3000;
                } else {
                    delaytimer--;

                }
            }
        }

        // While the high-score form is wanted it is shown on every frame; first empties the name
        // only once.
        if (keyboardmode)
        {
            if (first) {
                gdm.nameStr = "";
                first = false;
            }
            parent.ShowForm();
        }
        DrawSB(g);
        // cick counts down to 0, and game 1 becomes 10 only once it is 0.
        if (cick > 0) {
            cick -= 1;

        }
        if ((game == 0) || (cick != 0) || (game == 10)) {
        } else if (game == 1) {
            game = 10;
        }

        // move() queues the next descent only during play; any win state stops it.
        if (game == 0) {
            move();
        }
    }

    /**
     * Catch test for the item against the shepherd: its left edge must lie strictly between gx and
     * gx+20 (cx > gx and cx+20 < gx+40) and its bottom cy+30 below gy. A catch while falling
     * scores (Level+1)*5, hides the item, and arms the popup and a 3000-frame respawn countdown.
     */
    private void checkhit() {
        if ((cx > gx) && (cx + 20 < gx + 40) && (cy + 30 > gy)) {
            if (ctime == 1) {

                points += (Level + 1) * 5;
                delaytimer = 3000;
                px = cx;
                py = cy;
                pcount = 20;
                cby = cy;
                cbx = cx;
                ccatch = 1;
                ctime = 0;
                if (sndEnable == true) {
                    gamesnds.stopSounds();
                    gamesnds.playHit();
                }
            }
        }



    }

    /**
     * Resolves one throw. The shepherd's slot must equal a lane's slot and that sprite's bottom
     * must reach the staff line gy-jumpH; the first match in lane order is hit. A hit sends it
     * back to y 40 (10*up), sets its pick counter to up (4), takes one hit off, clears its pause
     * and counts toward noc; at zero hits left it leaves tot_spi and starts rising. Level 1 scores
     * 5 per hit, level 2 scores 5 and level 3 10 per cleared sprite.
     */
    private void checkHit1() {
        switch (Level + 1) {
            case 1:
                // Level 1 lanes sit in slots 1, 3 and 5. At HEIGHT 208 the staff line is 78, so
                // with spiderH 20 a sprite is hit once its y is 58 or more.
                if ((pos == 1) && ((sp[0][1] + spiderH) >= gy - jumpH)) {
                    sp[0][1] = 10 * up;
                    sp[0][2] = up;
                    sp[0][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    points += 5;
                    hit++;
                    hflag = 1;
                    wsp[0] = -1;
                    if (sp[0][3] == 0) {
                        tot_spi--;
                        sd[0] = 1;
                    }
                } else if ((pos == 3) && ((sp[1][1] + spiderH) >= gy - jumpH)) {
                    sp[1][1] = 10 * up;
                    sp[1][2] = up;
                    sp[1][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    points += 5;
                    hflag = 1;
                    wsp[1] = -1;
                    if (sp[1][3] == 0) {
                        tot_spi--;
                        sd[1] = 1;
                    }

                } else if ((pos == 5) && ((sp[2][1] + spiderH) >= gy - jumpH)) {
                    sp[2][1] = 10 * up;
                    sp[2][2] = up;
                    sp[2][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    points += 5;
                    wsp[2] = -1;
                    if (sp[2][3] == 0) {
                        tot_spi--;
                        sd[2] = 1;
                    }
                }

                // Item catch during the throw: left edge in gx+1..gx+19 and cy+20 > gy-40, so any
                // cy above 43 at HEIGHT 208 counts. It scores (Level+1)*5, sets a 1000-frame
                // respawn countdown and, on this level, plays the life sound.
                if ((cx > gx) && (cx + 20 < gx + 40) && ((cy + 20 > gy - 40))) {
                    if (ctime == 1) {
                        points += (Level + 1) * 5;
                        delaytimer = 1000;
                        px = cx;
                        py = cy;
                        pcount = 20;
                        cby = cy;
                        cbx = cx;
                        if (sndEnable == true) {
                            gamesnds.stopSounds();
                            gamesnds.playLife();
                        }
                        ccatch = 1;
                        ctime = 0;
                    }
                }
                break;
            case 2:
                // Level 2 lanes sit in slots 0, 2, 4 and 6; points come only when a sprite's
                // second hit clears it.
                if ((pos == 0) && ((sp[0][1] + spiderH) >= gy - jumpH)) {
                    sp[0][1] = 10 * up;
                    sp[0][2] = up;
                    sp[0][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[0] = -1;
                    if (sp[0][3] == 0) {
                        points += 5;
                        tot_spi--;
                        sd[0] = 1;
                    }
                } else if ((pos == 2) && ((sp[1][1] + spiderH) >= gy - jumpH)) {
                    sp[1][1] = 10 * up;
                    sp[1][2] = up;
                    sp[1][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[1] = -1;
                    if (sp[1][3] == 0) {
                        points += 5;
                        tot_spi--;
                        sd[1] = 1;
                    }
                } else if ((pos == 4) && ((sp[2][1] + spiderH) >= gy - jumpH)) {
                    sp[2][1] = 10 * up;
                    sp[2][2] = up;
                    sp[2][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[2] = -1;
                    if (sp[2][3] == 0) {
                        points += 5;
                        tot_spi--;
                        sd[2] = 1;
                    }
                } else if ((pos == 6) && ((sp[3][1] + spiderH) >= gy - jumpH)) {
                    sp[3][1] = 10 * up;
                    sp[3][2] = up;
                    sp[3][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[3] = -1;
                    if (sp[3][3] == 0) {
                        points += 5;
                        tot_spi--;
                        sd[3] = 1;
                    }
                }
                // Narrower catch window on this level: cx+30 < gx+40 puts the left edge in
                // gx+1..gx+9, and no sound plays.
                if ((cx > gx) && (cx + 30 < gx + 40) && ((cy + 20 > gy - 40))) {
                    if (ctime == 1) {
                        points += (Level + 1) * 5;
                        delaytimer = 1000;
                        px = cx;
                        py = cy;
                        pcount = 20;
                        cby = cy;
                        cbx = cx;
                        ctime = 0;
                        ccatch = 1;
                    }
                }
                break;
            case 3:
                // Level 3 lanes sit in the even slots 0..8; each clear is worth 10.
                if ((pos == 0) && ((sp[0][1] + spiderH) >= gy - jumpH)) {
                    sp[0][1] = (10 * up);
                    sp[0][2] = up;
                    sp[0][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[0] = -1;
                    if (sp[0][3] == 0) {
                        points += 10;
                        tot_spi--;
                        sd[0] = 1;
                    }
                } else if ((pos == 2) && ((sp[1][1] + spiderH) >= gy - jumpH)) {
                    sp[1][1] = (10 * up);
                    sp[1][2] = up;
                    sp[1][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[1] = -1;
                    if (sp[1][3] == 0) {
                        points += 10;
                        tot_spi--;
                        sd[1] = 1;
                    }
                } else if ((pos == 4) && ((sp[2][1] + spiderH) >= gy - jumpH)) {
                    sp[2][1] = (10 * up);
                    sp[2][2] = up;
                    sp[2][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[2] = -1;
                    if (sp[2][3] == 0) {
                        points += 10;
                        tot_spi--;
                        sd[2] = 1;
                    }
                } else if ((pos == 6) && ((sp[3][1] + spiderH) >= (gy - jumpH))) {
                    sp[3][1] = (10 * up);
                    sp[3][2] = up;
                    sp[3][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[3] = -1;
                    if (sp[3][3] == 0) {
                        points += 10;
                        tot_spi--;
                        sd[3] = 1;
                    }
                } else if ((pos == 8) && ((sp[4][1] + spiderH) >= gy - jumpH)) {
                    sp[4][1] = (10 * up);
                    sp[4][2] = up;
                    sp[4][3] -= 1;
                    if (sndEnable == true) {
                        gamesnds.stopSounds();
                        gamesnds.playHit();
                    }
                    hit++;
                    hflag = 1;
                    wsp[4] = -1;
                    if (sp[4][3] == 0) {
                        points += (10);
                        tot_spi--;
                        sd[4] = 1;
                    }
                }
                if ((cx > gx) && (cx + 20 < gx + 40) && ((cy + 20 > gy - 40))) {
                    if (ctime == 1) {
                        points += (Level + 1) * 5;
                        delaytimer = 1000;
                        px = cx + 20;
                        py = cy - 30;
                        pcount = 20;
                        cby = cy;
                        cbx = cx;
                        ctime = 0;
                        ccatch = 1;
                    }
                }
        }
    }

    /**
     * Draws lane s and runs its clear animation. Active lanes (state 0) draw the sprite set chosen
     * by hits left, 3, 2 or 1, with frames 0 and 4 left, 1 and 3 middle, 2 right; x 0 draws
     * nothing. State 1 lifts the sprite 2 px per frame until y is 50 or less, then state 2 plays
     * three fade images, one per frame, and sets state 3 for DrawGame to respawn.
     */
    private void DrawSpiders(Graphics g, int s) {
        g.setColor(255, 120, 0);
        if (sp[s][0] != 0) {
            if ((sp[s][3] == 3) && (sp[s][0] != 0) && sd[s] == 0) {
                if (sp[s][4] == 0 || sp[s][4] == 4) {
                    g.drawImage(spi_l_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }
                else if (sp[s][4] == 1 || sp[s][4] == 3) {
                    g.drawImage(spi_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                } else if (sp[s][4] == 2) {
                    g.drawImage(spi_r_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }
            } else if ((sp[s][3] == 2) && (sp[s][0] != 0) && (sd[s] == 0)) {
                if (sp[s][4] == 0 || sp[s][4] == 4) {
                    g.drawImage(spi_l_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }
                else if (sp[s][4] == 1 || sp[s][4] == 3) {
                    g.drawImage(spi_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                } else if (sp[s][4] == 2) {
                    g.drawImage(spi_r_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }

            } else if ((sp[s][3] == 1) && (sp[s][0] != 0) && (sd[s] == 0)) {
                if (sp[s][4] == 0 || sp[s][4] == 4) {
                    g.drawImage(spi_l_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }
                else if (sp[s][4] == 1 || sp[s][4] == 3) {
                    g.drawImage(spi_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                } else if (sp[s][4] == 2) {
                    g.drawImage(spi_r_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                }
            }
        }


        if (sd[s] == 1) {
            // A hit leaves y at 40 plus at most one frame of descent, so this step passes to state
            // 2 at once and the fade starts in this same call.
            if (sp[s][1] > 50) {
                sp[s][1] -= 2;
            } else {
                sd[s] = 2;
            }
        }



        if ((sp[s][3] == 3) && (sp[s][0] != 0) && (sd[s] == 1)) {
            if (sp[s][4] == 0 || sp[s][4] == 4) {
                g.drawImage(spi_l_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
            else if (sp[s][4] == 1 || sp[s][4] == 3) {
                g.drawImage(spi_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            } else if (sp[s][4] == 2) {
                g.drawImage(spi_r_red, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
        } else if ((sp[s][3] == 2) && (sp[s][0] != 0) && (sd[s] == 1)) {
            if (sp[s][4] == 0 || sp[s][4] == 4) {
                g.drawImage(spi_l_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
            else if (sp[s][4] == 1 || sp[s][4] == 3) {
                g.drawImage(spi_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            } else if (sp[s][4] == 2) {
                g.drawImage(spi_r_green, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
        } else if ((sp[s][3] == 1) && (sp[s][0] != 0) && (sd[s] == 1)) {
            if (sp[s][4] == 0 || sp[s][4] == 4) {
                g.drawImage(spi_l_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
            else if (sp[s][4] == 1 || sp[s][4] == 3) {
                g.drawImage(spi_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            } else if (sp[s][4] == 2) {
                g.drawImage(spi_r_grey, sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
            }
        }
        // counters and yval are fields shared by every lane; the fade shows spfade 0, 1, 2 over
        // three calls, and on the third yval goes negative, which resets both and sets state 3 in
        // the same call.
        if (sd[s] == 2) {
            System.out.println("BACKING OF SHEEP");
            if (counters == 0) {
                g.drawImage(spfade[0], sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                yval -= 10;
                counters += 1;
            } else if (counters == 1) {
                g.drawImage(spfade[1], sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                yval -= 10;
                counters += 1;
            } else if (counters == 2) {
                g.drawImage(spfade[2], sp[s][0], sp[s][1], Graphics.TOP | Graphics.LEFT);
                yval = -1;
                counters = 0;
            }

            if (yval < 0) {
                yval = 40;
                sdtt = 2;
            }
            if (sdtt == 2) {
                sd[s] = 3;
                sdtt = 0;
                counters = 0;
                yval = 40;
            }
        }
    }

    /**
     * Queues descent for one lane on every second call while time is 1 (clock 1 to 0, then
     * reload). A random lane j in 0..numspi-1 is picked; each pick raises its counter sp[][2] and
     * adds 10 px to its queued descent sp[][5], until the counter reaches 5 (9 in the reduced
     * branch), when the queue becomes the full distance to HEIGHT-25.
     */
    public void move() {
        int j;
        if ((intr <= 0) && (stop != 1) && (alert != 1)) {
            if (clock > 0) {
                clock--;
            } else {
                clock = time;
                // j is folded into 0..numspi-1 the same way as coinLane.
                j = rd.nextInt() % numspi;

                if (j < 0) {
                    j = -j;
                }

                // With fewer sprites left than lanes, j counts only rows whose x is nonzero, and
                // counters up to 8 still add just 10 px.
                if (tot_spi < numspi) {
                    for (int k = -1, i = 0; i < numspi; i++) {
                        if (sp[i][0] != 0) {
                            k++;
                            if (k == j) {
                                sp[i][2] += 1;
                                if (sp[i][2] < 9) {
                                    sp[i][5] += 10;
                                } else {
                                    sp[i][5] = HEIGHT - 25 - sp[i][1];
                                }
                            }
                        }
                    }
                } else {
                    // A fresh sprite starts at counter 1: picks 2, 3 and 4 add 10 px each, and the
                    // pick reaching 5 sets the descent to HEIGHT-25-y, e.g. 208-25-40 = 143 px
                    // from y 40. After a hit the counter is already 4, so the very next pick does
                    // this.
                    sp[j][2] += 1;
                    if (sp[j][2] < 5) {
                        sp[j][5] += 10;
                    } else {
                        sp[j][5] = HEIGHT - 25 - sp[j][1];
                    }
                }
            }
        }
    }

    /**
     * Puts lane s back at the top while enough sprites remain to fill every lane (tot_spi at least
     * 3, 4 or 5 by level). Level 1 respawns at y 4 (up), levels 2 and 3 at y 8, with full hits,
     * counter 1 and frame s. Otherwise the lane is parked at -99,-99: y is not positive, so it
     * never moves, and its bottom never reaches the life line.
     */
    public void newspi(int s) {
        if (tot_spi > 2 && Level == 0) {
            sp[s][0] = WIDTH / 8 + WIDTH / 8 * (s * 2 + 1) - 12;
            sp[s][1] = up * 1;
            sp[s][2] = 1;
            sp[s][3] = 1;
            sp[s][4] = s;
            sp[s][5] = 0;

        } else if (tot_spi > 3 && Level == 1) {
            sp[s][0] = WIDTH / 8 + WIDTH / 8 * (s * 2) - 12;
            sp[s][1] = up * 2;
            sp[s][2] = 1;
            sp[s][3] = 2;
            sp[s][4] = s;
            sp[s][5] = 0;

        } else if (tot_spi > 4 && Level == 2) {
            sp[s][0] = WIDTH / 10 + WIDTH / 10 * (s * 2) - 12;
            sp[s][1] = up * 2;
            sp[s][2] = 1;
            sp[s][3] = 3;
            sp[s][4] = s;
            sp[s][5] = 0;

        } else {
            sp[s][0] = -99;
            sp[s][1] = -99;
        }

    }

    //manages the key input from game menu
    protected void keyPressed(int keyCode) {


        // Only the first press after a release is handled; the whole body is skipped while tempk
        // is 1.
        if (tempk == 0) {
            tempk = 1;
            // While the name form is active a key press forces a repaint, so DrawGame shows the
            // form again.
            if (keyboardmode) {
                repaint();
            }
            // Fire comes first: screens return once handled, but in state 4 the press falls
            // through to the direction checks below, so the same fire that clears intr 3 also sets
            // punch in that pass.
            if (keyCode == fireKey) {
                if (gameState == 2 || gameState == 21) {
                    // Help has two pages: fire on page 0 goes to page 1, and fire on page 1 leaves
                    // to the menu that opened it (2 to 1, 21 to 6).
                    if (helppage == 0) {
                        blinker = 0;
                        helppage++;

                    } else if (helppage == 1) {
                        helppage = 0;
                        if (gameState == 2) {
                            gameState = 1;
                        } else {
                            gameState = 6;
                        }
                    } else {
                        helppage = 0;
                        if (gameState == 2) {
                            gameState = 1;
                        } else {
                            gameState = 6;
                        }
                    }
                    return;
                } else if (gameState == 8 || gameState == 81) {
                    if (gameState == 8) {
                        gameState = 1;
                    } else {
                        gameState = 6;
                    }
                    return;
                } else if (gameState == 31 || gameState == 51) {
                    gameState = 6;
                    return;
                } else if (gameState == 0 || gameState == 3 || gameState == 5) {
                    gamesnds.stopSounds();
                    gameState = 1;
                    return;
                } else if (gameState == 1) {
                    // Rows match DrawMenu: 0 new game at level 1 with score 0, 1 help, 2 controls,
                    // 3 high score (records reloaded first), 4 settings, 5 about, 6 exit.
                    switch (selRectPos) {
                        case 0:
                            Level = 0;
                            ingame = true;
                            BuildLevel();
                            lastLevelScore = 0; // 0 when not is game begin
                            go(); //initializing params
                            gameState = 4; //play game
                            break;
                        case 1:
                            blinker = 0;
                            gameState = 2;//show help
                            break;
                        case 2:
                            blinker = 0;
                            gameState = 3; //game controls.
                            break;
                        case 3:
                            blinker = 0;
                            gdm.GetRecords();
                            gameState = 5;//High Score
                            if (sndEnable == true) {
                                gamesnds.stopSounds();
                                gamesnds.playHall();
                            }
                            break;
                        case 4:
                            selRectPos = 0; //resets
                            gameState = 7;//settings
                            break;
                        case 5:
                            blinker = 0;
                            gameState = 8;//about
                            break;
                        case 6:
                            parent.exitMIDlet();
                            // executed in the main menu (before start game and Contine is shwn)
                            break;
                    }
                    return;
                } else if (gameState == 6) {
                    // Rows match DrawSubMenu; the in-game variants (21, 31, 51, 71, 81) bring
                    // later fire and soft keys back here.
                    switch (selRectPos) {
                        case 0://continue
                            blinker = 0;
                            gameState = 4;
                            break;
                        case 1://New Game
                            Level = 0;
                            BuildLevel();
                            lastLevelScore = 0; // 0 when not is game begin
                            go(); // initializing params
                            gameState = 4; //play game
                            break;
                        case 2://Help
                            blinker = 0;
                            gameState = 21; // INGAME help   (21 = 2)
                            break;
                        case 3://game controls
                            blinker = 0;
                            gameState = 31;
                            break;
                        case 4://high score
                            blinker = 0;
                            gdm.GetRecords();
                            gameState = 51;
                            if (sndEnable == true) {
                                gamesnds.stopSounds();
                                gamesnds.playHall();
                            }
                            break;
                        case 5://Settings
                            blinker = 0;
                            selRectPos = 0; //resets
                            gameState = 71;
                            break;
                        case 6://about
                            blinker = 0;
                            gameState = 81;
                            break;
                        case 7://Exit
                            parent.exitMIDlet();
                            break;
                    }
                    return;
                } else if (gameState == 4) {
                    // Fire closes the level panel; after a level win it advances, carrying points
                    // into lastLevelScore so init() restores them.
                    if (intr == 3 || (intr == 1 && keyboardmode == false)) {
                        intr = 0;
                    } else if (tot_spi == 0 && glv > 0 && keyboardmode == false) {
                        if(Level < 2){
                         lastLevelScore = points;
                            Level++;
                            BuildLevel();
                            go();

                        } // if game completed
                        else {
                            // After the last level a new best opens the name form; otherwise play
                            // resets to level 1 and the main menu.
                            if (checkforhighscore()) {
                                if (sndEnable == true) {
                                    gamesnds.stopSounds();
                                    gamesnds.playHighScore();
                                }
                                keyboardmode = true;
                                gameOver = false;
                                selRectPos = 0; //resets
                                return;
                            } else {
                            	Level = 0;
                            	music1 = 0;
                            	gameState =  1;
                            }
                        } // last level

                    }


                    // Game over: a new best opens the name form and skips go(); otherwise a fresh
                    // game is laid out behind the main menu.
                    if (gameOver && keyboardmode == false) {
                        if (checkforhighscore()) {
                            keyboardmode = true;
                            gameOver = false;
                            Level = 0;
                            music1 = 0;
                            return;
                        } else {
                            gameOver = false;
                            Level = 0;
                            music1 = 0;
                            go();
                            gameState = 1;
                        }
                    }
                }
            }

            // Left also answers to keys 1 and 4. gx is set from the old pos, so after pos-- both
            // directions keep gx = unit*(pos+1) - 16, with unit WIDTH/8, or WIDTH/10 on level 3;
            // pos 2 gives 22*3-16 = 50 at WIDTH 176. Moves are blocked during a throw or alert.
            if (keyCode == leftKey || keyCode == (Canvas.KEY_NUM1) || keyCode == (Canvas.KEY_NUM4)) {
                if (!keyboardmode && gameState == 4) {
                    if (intr == 1) {
                        intr = 0;
                    } else {
                        if (pos > 0 && punch == 0 && alert == 0) {
                            if (Level == 2) {
                                gx = WIDTH / 10 * pos - 16;
                            } else {
                                gx = WIDTH / 8 * pos - 16;
                            }
                            pos--;
                        }
                    }
                }
            } else if (keyCode == upKey || keyCode == fireKey || keyCode == (Canvas.KEY_NUM2) || keyCode == (Canvas.KEY_NUM5)) {
                // Throw: starts a one-frame punch during play; otherwise fire closes the panel
                // (intr 1) or clears the Oops screen once missit has reached 0.
                if (!keyboardmode && gameState == 4) {
                    if (intr == 0 && alert == 0) {
                        if (punch == 0) {
                            punch = 1;
                            if (sndEnable == true) {
                                gamesnds.stopSounds();
                                gamesnds.playSpring();
                            }
                        }
                    } else if (intr == 1) {
                        intr = 0;
                    } else if (alert == 1 && missit <= 0) {
                        alert = 0;
                    }
                }

            } else if (keyCode == rightKey || keyCode == (Canvas.KEY_NUM3) || keyCode == (Canvas.KEY_NUM6)) {
                // Right clears intr 1 and still moves in the same press; pos stops at 6, or 8 on
                // level 3.
                if (!keyboardmode && gameState == 4) {
                    if (intr == 1) {
                        intr = 0;
                    }
                    if (Level == 2) {
                        if (pos < 8 && punch == 0 && alert == 0) {
                            pos++;
                            gx = WIDTH / 10 * (pos + 1) - 16;
                        }
                    } else {
                        if (pos < 6 && punch == 0 && alert == 0) {
                            pos++;
                            gx = WIDTH / 8 * (pos + 1) - 16;
                        }
                    }
                }

            }

            // Menu cursor keys, wrapping at both ends: 0..6 in the main menu, 0..2 in settings,
            // 0..7 in the in-game menu.
            if (gameState == 1) {
                //MAIN MENU
                if (keyCode == upKey) {
                    if (selRectPos > 0) {
                        selRectPos--;
                    } else {
                        selRectPos = TOTAL_MENU_ITEM;
                    }
                } else if (keyCode == downKey) {
                    if (selRectPos < TOTAL_MENU_ITEM) {
                        selRectPos++;
                    } else {
                        selRectPos = 0;
                    }
                }
            } else if (gameState == 7 || gameState == 71) {
                //SETTINGS MENU
                if (keyCode == upKey) {
                    if (selRectPos > 0) {
                        selRectPos--;
                    } else {
                        selRectPos = 2;
                    }
                } else if (keyCode == downKey) {
                    if (selRectPos < 2) {
                        selRectPos++;
                    } else {
                        selRectPos = 0;
                    }
                } else if (keyCode == fireKey) {
                    // Settings: row 0 toggles sound and stores 1 or 0; row 1 clears the stored
                    // high score and shows the high-score screen; row 2 goes back with the cursor
                    // on the Settings row of the menu it came from (4 main, 5 in game).
                    switch (selRectPos) {
                        case 0: //Sounds
                            if (sndEnable == false) {
                                sndEnable = true;
                                gdm.saveSettings(1);//0 is off ; 1 is on
                            } else if (sndEnable == true) {
                                sndEnable = false;
                                gdm.saveSettings(0);//0 is off ; 1 is on
                            }
                            break;
                        case 1: //HIGH score
                            gdm.clearHighScore();

                            //just some additional visual a feedback
                            gameState = 5; //High score                       
                            selRectPos = 0; //reset to default
                            break;
                        case 2: //Menu
                            if (gameState == 7) {
                                selRectPos = 4; //settings
                                gameState = 1; //main menu
                            } else //MAIN MENU OPTION INGAME
                            {
                                selRectPos = 5; //settings
                                gameState = 6; //In game sub menu
                            }
                            break;
                    }
                    return;
                }
            } else if (gameState == 6) {
                //IN GAME MENU
                if (keyCode == upKey) {
                    if (selRectPos > 0) {
                        selRectPos--;
                    } else {
                        selRectPos = 7;
                    }
                } else if (keyCode == downKey) {
                    if (selRectPos < 7) {
                        selRectPos++;
                    } else {
                        selRectPos = 0;
                    }
                }
            }
            // Key codes -6 and -7 open the in-game menu from play, bring in-game sub screens above
            // 21 back to it, leave states 6 and 21 as they are, and send any other screen to the
            // main menu.
            if (keyCode == -6 || keyCode == -7) {
                if (gameState == 4) {
                    gameState = 6;
                } else if (gameState == 6 || gameState >= 20) {
                    if (gameState > 21) {
                        gameState = 6;
                    }
                } else {
                    gameState = 1;
                }
            }
            // Key code -11 exits the MIDlet from any screen.
            if (keyCode == -11) {
                parent.exitMIDlet();
            }
        } //tempk == 0
    }

    /**
     * True when no best is held (rscore 0) or points beat it, and rscore then takes points.
     * Example: rscore 40 with points 55 gives true and rscore 55; points 40 gives false. With gdm
     * present it also arms the name form and the one-time name clear.
     */
    private boolean checkforhighscore() {
        if (rscore == 0 || (points > rscore && points > 0)) { // new high score
            rscore = points;
            
            if (gdm != null) {
                keyboardmode = true;
                first = true;
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Re-arms the press latch for the next keyPressed.
     */
    protected void keyReleased(int keyCode) {
        if (tempk == 1) {
            tempk = 0;
        }
    }

    /**
     * Fills the field in the sand colour, then lays the background image over it; every screen
     * starts with this.
     */
    private void DrawBG(Graphics g) {
        g.setColor(255, 204, 51);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.drawImage(bkimgs, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws eight rows at y 18+17n, then a bar in the border colour behind the selected row at y
     * 18+17*sel-5 (64 for row 3), and redraws that row's label in pale yellow on top. Row order
     * must match the state 6 switch in keyPressed.
     */
    public void DrawSubMenu(Graphics g) {
        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);


        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("     Continue", linex, texttop + linegap * 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("     New game", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Help", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Game controls", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("     High score", linex, texttop + linegap * 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Settings", linex, texttop + linegap * 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("     About", linex, texttop + linegap * 6, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Exit", linex, texttop + linegap * 7, Graphics.TOP | Graphics.LEFT);

        g.fillRoundRect(20, texttop + linegap * selRectPos - 5, 136, 18, 5, 5);
        g.setColor(0xFF, 0xFF, 0xCC);
        switch (selRectPos) {
            case 0:
                g.drawString("     Continue", linex, texttop + linegap * 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawString("     New game", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("     Help", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawString("     Game controls", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawString("    High score ", linex, texttop + linegap * 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                g.drawString("     Settings", linex, texttop + linegap * 5, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawString("     About", linex, texttop + linegap * 6, Graphics.TOP | Graphics.LEFT);
                break;
            case 7:
                g.drawString("     Exit", linex, texttop + linegap * 7, Graphics.TOP | Graphics.LEFT);
                break;
        }

        g.drawImage(titlename, 25, 154, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Seven-row version of the same layout for state 1; row order matches the state 1 switch in
     * keyPressed and the wrap at TOTAL_MENU_ITEM.
     */
    public void DrawMenu(Graphics g) {
        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);


        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("     New game", linex, texttop + linegap * 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Help", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Game controls", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("     High score", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Settings", linex, texttop + linegap * 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("     About", linex, texttop + linegap * 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Exit", linex, texttop + linegap * 6, Graphics.TOP | Graphics.LEFT);


        g.fillRoundRect(20, texttop + linegap * selRectPos - 5, 136, 18, 5, 5);
        g.setColor(0xFF, 0xFF, 0xCC);
        switch (selRectPos) {
            case 0:
                g.drawString("     New game", linex, texttop + linegap * 0, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawString("     Help", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("     Game controls", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawString("     High score", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                g.drawString("     Settings", linex, texttop + linegap * 4, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                g.drawString("     About", linex, texttop + linegap * 5, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
                g.drawString("     Exit", linex, texttop + linegap * 6, Graphics.TOP | Graphics.LEFT);
                break;
        }

        g.drawImage(titlename, 25, 154, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Settings rows start one line down, below the heading, so the bar uses selRectPos+1. The
     * sound label is read from sndEnable on every frame, so a toggle shows at once.
     */
    public void DrawSoundMenu(Graphics g) {
        g.setColor(198, 93, 0);
        g.drawRect(8, 8, WIDTH - 17, HEIGHT - 62);
        g.drawRect(11, 11, WIDTH - 22, HEIGHT - 67);

        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString("Settings", linex + 30, 18, Graphics.TOP | Graphics.LEFT);

        if (sndEnable == true) {
            g.drawString("     Sound on", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("     Sound off", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
        }
        g.drawString("     Reset high score", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("     Main menu", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);


        g.fillRoundRect(20, texttop + linegap * (selRectPos + 1) - 5, 136, 18, 5, 5);
        g.setColor(0xFF, 0xFF, 0xCC);
        switch (selRectPos) {
            case 0:
                if (sndEnable == true) {
                    g.drawString("     Sound on", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString("     Sound off", linex, texttop + linegap * 1, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 1:
                g.drawString("     Reset high score", linex, texttop + linegap * 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawString("     Main menu", linex, texttop + linegap * 3, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    /**
     * Title picture and a blinking prompt at y 190; paint has already asked for the background
     * music.
     */
    private void DrawTitle(Graphics g) {
        
        g.drawImage(bkimgs, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(title, 15, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (blinker == 5) {
            blinker = 0;
        } else {
            blinker++;
            g.drawString("Press joystick", 95, 190, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Status strip at y 178: up to three life icons at x 132, 143 and 153 for glv 1..3, level
     * number and score at x 52, and sprites left at x 110, printed as 0 when not positive.
     */
    private void DrawSB(Graphics g) {
        
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        g.drawImage(strip, 1, 178, Graphics.TOP | Graphics.LEFT);

        if (glv > 0) {
            g.drawImage(glove1, 132, 180 + 7, Graphics.TOP | Graphics.LEFT);
        }
        if (glv > 1) {
            g.drawImage(glove1, 132 + 11, 180 + 7, Graphics.TOP | Graphics.LEFT);
        }
        if (glv > 2) {
            g.drawImage(glove1, 132 + 11 + 10, 180 + 7, Graphics.TOP | Graphics.LEFT);
        }


        g.drawImage(shpicon, 90, 178 + 7, Graphics.TOP | Graphics.LEFT);

        g.setColor(0, 0, 0);
        g.drawString(String.valueOf(Level + 1), 52, 178 + 6, Graphics.TOP | Graphics.LEFT);
        if (points < 100) {
            g.drawString(String.valueOf(points), 52, 178 + 6 + 12, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(String.valueOf(points), 52, 178 + 6 + 12, Graphics.TOP | Graphics.LEFT);
        }

        if (tot_spi > 0) {
            g.drawString(String.valueOf(tot_spi), 110, 178 + 6 + 4, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("0", 110, 178 + 6 + 4, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Loads every image and both text files, bumping loadedMedia and forcing parent.lg to repaint
     * at once after each group, so progress shows while the constructor blocks. The count ends at
     * 20, equal to totalMedia. All steps share one catch: the first exception stops loading there
     * and leaves the later images null.
     */
    private void LoadMedia() {
        try {
            parent.lg.serviceRepaints();
            
            loadedMedia = 1;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            tailImg = new Image[2];
            tailImg[0] = Image.createImage("/tail.png");
            tailImg[1] = Image.createImage("/tail1.png");
            shepherd = Image.createImage("/shprd1.png");
            losesheep1 = Image.createImage("/losesheep1.png");
            losesheep2 = Image.createImage("/losesheep2.png");
            
            spfade = new Image[3];
            spfade[0] = Image.createImage("/Bsheep0.png");
            spfade[1] = Image.createImage("/Bsheep1.png");
            spfade[2] = Image.createImage("/Bsheep2.png");
            shpicon = Image.createImage("/shpicon.png");
            
            loadedMedia = 2;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            

            spiImg = Image.createImage("/icon.png");
            loadedMedia = 3;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            loadedMedia = 4;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            glove1 = Image.createImage("/life.png");
            loadedMedia = 5;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            //********* Title********//
            titlename = Image.createImage("/title-name.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();


            strip = Image.createImage("/score.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();

            bkimgs = Image.createImage("/bg1.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            
            //********* Title********//
            title = Image.createImage("/title-2.png");


            //********spider images******//
            ttsps = new Image[3];
            dsps = new Image[3];

            for (int i = 0; i < 3; i++) {
                ttsps[i] = (Image.createImage(new StringBuffer("/spider/shp").
                        append(i + 1).append(".png").toString()));
                dsps[i] = (Image.createImage(new StringBuffer("/spider/shp").
                        append(i + 1).append(".png").toString()));
            }
            spi_red = Image.createImage("/spider/shp1.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_l_red = Image.createImage("/spider/shp2.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_r_red = Image.createImage("/spider/shp3.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            

            spi_green = Image.createImage("/spider/shp1.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_l_green = Image.createImage("/spider/shp2.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_r_green = Image.createImage("/spider/shp3.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            

            spi_grey = Image.createImage("/spider/shp1.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_l_grey = Image.createImage("/spider/shp2.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
            spi_r_grey = Image.createImage("/spider/shp3.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            

            coin1 = Image.createImage("/spider/shp1.png");
            coin2 = Image.createImage("/spider/shp2.png");
            coin3 = Image.createImage("/spider/shp3.png");
            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();

            one = Image.createImage("/spider/shp1.png");
            two = Image.createImage("/spider/shp2.png");
            three = Image.createImage("/spider/shp3.png");

            winImg = Image.createImage("/win.png");
            loseImg = Image.createImage("/lose.png");
            smashImg = Image.createImage("/smash.png");
            
            readAbout();
            readHelp();
            // An offscreen image is made only without platform double buffering; paint() draws
            // through it whenever it is non-null.
            if (!isDoubleBuffered()) {                
                offscreen = Image.createImage(WIDTH, HEIGHT);
            }

            loadedMedia++;
            parent.lg.repaint();
            parent.lg.serviceRepaints();
            
        } catch (Exception exception) {
            System.out.println(exception);
            System.out.println("ERROR LOADING IMAGES");
        }
    }

    /**
     * Timer callback that drives every frame. While parent.lg is non-null it waits for that
     * object's flag and animEnd plus medialoaded and LogoCanvas.logoAniDone, then shows this
     * canvas on the title screen and drops lg, ending the check. Each tick then repaints and calls
     * serviceRepaints, which returns only after paint finishes, so each tick completes one
     * DrawGame step.
     */
    static class GameTimer extends TimerTask {

        private final GameCanvas owner;

        public GameTimer(GameCanvas canvas) {
            owner = canvas;
        }

        public final void run() {

            if (owner.parent.lg != null) {
                if (owner.parent.lg.flag && owner.parent.lg.animEnd) {
                    if ((GameCanvas.medialoaded) && (LogoCanvas.logoAniDone)) {
                        // gameState is set before setCurrent so the first paint already shows the
                        // title.
                        gameState = 0;
                        owner.parent.display.setCurrent(owner);
                        // With lg null the outer check fails on every later tick, so the handover
                        // happens once.
                        owner.parent.lg = null;
                    }
                }
            }
            owner.repaint();
            owner.serviceRepaints();
            return;
        }
    }
}
