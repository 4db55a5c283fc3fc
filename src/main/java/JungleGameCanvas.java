/*
 * Runs a three-level jungle platform game on a fixed 240x320 full-screen canvas, and each call to
 * paint both advances the game by one frame and draws that frame. The key handlers only set flags
 * such as firePressed, upPressed, movingRight or playerState, and paint acts on them in its next
 * call. It then moves the player, the moving platforms, the boat, the ropes, the snake and the
 * tiger, tests collisions, counts fruit and seconds, and draws the scene, the HUD and any message
 * box. Each level's layout lives in template arrays that the constructor, restartLevel and
 * loadNextLevel copy into working arrays. Scrolling edits the x values in those working arrays
 * directly, and scrollX, kept between -240 and 0, records the total shift. When the run ends,
 * finishGame passes the display back to the midlet's menu or to a high score form.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared state is held in plain fields that paint, the key handlers and the level loaders all read
 * and write, so a key press changes a flag and its effect appears only in the following paint.
 */
public final class JungleGameCanvas extends FullCanvas {

    /**
     * The owning midlet, reached for its sound player, its menu canvas, its display and the
     * soundOn flag of its gameCanvas.
     */
    JungleBoogie_N240_320 midlet;
    /**
     * Fetched again from the Graphics at the start of every paint and used only for horizontally
     * flipped drawing: left-facing sprites, the level 2 tiger and the mirrored level 3 foliage.
     */
    DirectGraphics directGraphics;
    /**
     * Static and created in the constructor; paint uses it only for the lives, banana and coconut
     * counts in the HUD.
     */
    public static TextRenderer textRenderer;
    /**
     * Set to 240 and 320 in the constructor; the hard-coded coordinates in the layout tables and
     * in paint assume exactly this size.
     */
    int canvasWidth;
    int canvasHeight;
    /**
     * When true, paint skips all game updates and draws only the PAUSED banner and the Continue
     * box over whatever was last on screen.
     */
    boolean paused = false;
    /**
     * Paint reads this flag through midlet.gameCanvas rather than directly, and starts the music
     * on every unpaused frame while it is true.
     */
    boolean soundOn = true;
    /**
     * Grows by levelScore once per level end or game over, at resultTimer 1, and is never reset by
     * the level loaders, so it carries across all three levels.
     */
    int totalScore;
    int bananaScore;
    int coconutScore;
    int timeBonus;
    int gameStarted = 0;
    /**
     * Set to 1 by finishGame; nothing in this class reads it.
     */
    int finished = 0;
    /**
     * Incremented once per paint; every 30th value takes one second off timeLeft, and its parity
     * drives the blink after a catch and the level 3 rock shake and ripple.
     */
    int frameCount;
    /**
     * Current level, 1 to 3; almost every branch in paint depends on it, and loadNextLevel builds
     * the layout for whatever value it holds when called.
     */
    int level;
    /**
     * Lost one at a time when the player falls below y 340, is caught, or runs out of time; when
     * the last one goes it is set to 0 and gameOver starts the score box instead.
     */
    int lives = 5;
    boolean gameOver;
    int levelScore = 0;
    /**
     * Seconds left in the current attempt, reset to 60 by restartLevel and loadNextLevel; when it
     * drops below 0 timeUp is set, and on level completion each remaining second is worth 50
     * points.
     */
    int timeLeft = 60;
    /**
     * Animation frame indices into the matching image arrays, each chosen every frame by the
     * counters below.
     */
    int runFrame;
    int jumpFrame;
    int climbFrame;
    int crumbleFrame;
    int snakeFrame;
    int tigerFrame;
    int tigerFaceFrame;
    /**
     * leftRopeStep and rightRopeStep index the 14 rope images for the first half of each rope's
     * 61-frame swing, and the B variants index them for the second half; all four stay within 0 to
     * 13.
     */
    int leftRopeStep;
    int leftRopeStepB;
    int rightRopeStep;
    int rightRopeStepB;
    int hangFrame;
    int waterFlowFrame;
    int waterFallFrame;
    int dancerFrame;
    /**
     * The sky image is tiled 12 times at this width, 480 pixels in all, so it covers the 240-pixel
     * screen for any scrollX from 0 down to -240.
     */
    int skyTileWidth = 40;
    /**
     * Total horizontal shift of the world, from 0 at the left end to -240 at the right end;
     * objects not stored in the working arrays, such as the snake, tiger, dancer and static
     * ledges, are drawn at their world x plus this value.
     */
    int scrollX = 0;
    /**
     * Cycle timer shared by the level 1 type-5 moving platform (90-frame cycle) and the level 3
     * boat (175-frame cycle); the second timer runs the level 1 type-4 platform.
     */
    int moverTimer;
    int moverTimer2;
    /**
     * Drives the 12-frame run cycle; cleared whenever walking starts or stops so each run begins
     * on the same image.
     */
    int runCounter;
    /**
     * Frames since the current vertical, right or left jump began; they select both the rise or
     * fall amount and, for side jumps, the horizontal step from the step tables.
     */
    int jumpCounter;
    int rightJumpCounter;
    int leftJumpCounter;
    /**
     * Position in the 14-step ladder animation: climbing up counts from 0 past 14, climbing down
     * counts from 14 to 0, and the level 2 exit descent counts up to 22.
     */
    int climbStep;
    int climbHold;
    /**
     * The snake cycle lasts 146 frames and the tiger cycle 130; both are reset to 0 by
     * restartLevel and loadNextLevel so each attempt starts with a quiet snake and tiger.
     */
    int snakeTimer;
    int tigerTimer;
    /**
     * Frames since game over or level completion; the score is added to totalScore when it reaches
     * 1, and after game over the fire key is only honoured once it passes 10.
     */
    int resultTimer;
    /**
     * Counts frames spent below y 340, so a fall costs only one life, on the first such frame,
     * even though the player keeps falling afterwards.
     */
    int fallCounter;
    /**
     * Each rope repeats a 61-frame cycle (timer 0 to 60); the rope grab and release windows in
     * paint are ranges of these timers.
     */
    int leftRopeTimer;
    int rightRopeTimer;
    /**
     * Counts the two frames of the rope grab animation before the player becomes a hanging player
     * in state 5.
     */
    int grabCounter;
    /**
     * Water and dancer animation counters; each wraps on its own short cycle inside paint.
     */
    int waterFallCounter;
    int waterFlowCounter;
    int dancerCounter;
    // 0 standing, 1 jumping up, 2 jumping right, 3 jumping left, 4 on a ladder,
    // 5 hanging on a rope, 6 grabbing a rope, 7 letting go of a rope, 8 switching ropes
    int playerState;
    /**
     * Screen coordinates of the top-left corner of the player sprite, which is always drawn with
     * anchor 20, TOP|LEFT.
     */
    int playerX;
    int playerY;
    /**
     * Row in platforms that the player stands on or last stood on; it limits which rows are tested
     * for landing, selects ladders and ropes, and in level 1 becomes -1 after walking off one of
     * the ground rows 0 to 4.
     */
    int platformIndex;
    /**
     * Row of the last wall hit in level 1; the wall loop sets it to -1 when it passes that row
     * without a hit.
     */
    int wallIndex;
    /**
     * Row in ladders of the ladder being climbed or last used; the climb code picks the foot
     * position and the landing platform from it.
     */
    int ladderIndex;
    /**
     * Pixels per frame for walking, in either direction, whether the player moves or the world
     * scrolls.
     */
    int walkSpeed;
    /**
     * jumpHold counts frames while jumpPower is -1, meaning the jump key is still down; jumpPower
     * is then fixed either by keyReleased, at the hold count, or by paint at 6 after five held
     * frames, and a value below 2 gives a short hop, 2 to 4 a medium jump, and above 4 a long
     * jump.
     */
    int jumpHold;
    int jumpPower;
    /**
     * Frames since a run started; for the first two, the standing-like run image 0 is shown before
     * the run cycle begins.
     */
    int runRightDelay = 0;
    int runLeftDelay = 0;
    /**
     * World positions of the tiger body and face; they are drawn and tested with scrollX added,
     * and the tiger cycle moves them out and back by equal amounts.
     */
    int tigerX;
    int tigerY;
    int tigerFaceX;
    int tigerFaceY;
    /**
     * 0 for the left rope and 1 for the right rope; it is kept while hanging and reset on most
     * landings, and the grab tests in the side jumps need the matching value.
     */
    int ropeIndex;
    /**
     * Top-left of the level 3 waterfall tiles; it shifts with every scroll so the water moves with
     * the world.
     */
    int waterX;
    int waterY;
    /**
     * Frames since the player was caught; for the first 20 the sprite blinks, and after 20 the
     * caught message is shown unless the game is over.
     */
    int caughtTimer;
    /**
     * Timers for the crumbling platforms: level 1 rows 9 to 12 use slot row - 9, levels 2 and 3
     * rows 3 to 6 use slot row - 3, so only those rows may hold crumbling types 6, 7 and 8.
     */
    int[] crumbleTimers = new int[4];
    /**
     * Fruit collected in the current level; it is kept by restartLevel, cleared by loadNextLevel,
     * and gates the level 1 exit ladder (11), the level 2 exit ladder (9) and the level 3 dancer
     * (more than 9).
     */
    int fruitCount = 0;
    int bananaCount;
    int coconutCount;
    /**
     * Top-left corner that centres caughtByTigerImage on screen; that image serves as the frame of
     * every message and score box, and the box contents are placed relative to this corner.
     */
    int boxX;
    int boxY;
    /**
     * When either is true, keyPressed ignores fire, walking, climbing and jumps; nothing in this
     * class sets them.
     */
    boolean inputLocked;
    boolean inputSuspended;
    boolean movingLeft;
    boolean movingRight;
    /**
     * Scratch result of a platform collision test, cleared straight after each use.
     */
    boolean landed;
    /**
     * True while dropping 8 pixels per frame with no support; walking and side jumps are skipped,
     * and below y 340 it leads to a lost life.
     */
    boolean falling;
    /**
     * Scratch result of the level 1 wall test, cleared straight after a hit.
     */
    boolean hitWall;
    boolean facingLeft;
    /**
     * Scratch results of the ladder searches for the up and down keys, cleared as soon as a ladder
     * is found.
     */
    boolean ladderHitUp;
    boolean ladderHitDown;
    boolean onLadder;
    /**
     * Set by the down key when the player may start down a ladder from its top; the next update
     * searches for a ladder under the player's feet and then clears it.
     */
    boolean climbDownPending;
    /**
     * climbPaused stops ladder motion after a key release; climbingUp and climbingDown choose the
     * direction in which climbStep moves.
     */
    boolean climbPaused;
    boolean climbingUp;
    boolean climbingDown;
    /**
     * Set by the collision tests and cleared only by restartLevel or loadNextLevel; while set, the
     * update block is skipped and the fire key restarts the level.
     */
    boolean caughtBySnake;
    boolean caughtByTiger;
    /**
     * Set when the level 3 player reaches the dancer with enough fruit, which completes the game's
     * last level.
     */
    boolean reachedDancer;
    /**
     * Scratch flag for fruit pickup; it is cleared as soon as a fruit is counted, so fruit stays
     * drawn and collectable.
     */
    boolean fruitHit;
    /**
     * Set when a walk key is pressed while riding a level 1 moving platform or the level 3 boat;
     * while set, those platforms stop moving, and it is cleared when the key is released or the
     * player lands.
     */
    boolean moverHeld = false;
    /**
     * Set by keyPressed and consumed, then cleared, by the next paint; only one of fire, down and
     * up is handled per frame, in that order.
     */
    boolean firePressed = false;
    boolean levelComplete = false;
    boolean upPressed;
    boolean downPressed;
    /**
     * True during the two-frame grab animation when catching a rope; the side jump code and rope
     * swing stop while it is set.
     */
    boolean grabbingRope;
    /**
     * Runs the level 2 exit climb down the ladder on platform 8, which ends the level after 21
     * steps.
     */
    boolean exitClimb;
    /**
     * Shows the collect-more-fruit box; it freezes the timer, snake, tiger and movement keys until
     * fire clears it.
     */
    boolean needMoreFruit = false;
    boolean timeUp = false;
    /**
     * Images loaded once in the constructor from the JAR resources; nothing in this class releases
     * or reloads them.
     */
    Image[] brownPlatforms;
    Image[] crumblePlatforms;
    Image movingPlatform;
    Image[] staticPlatforms;
    Image sky;
    Image foliage;
    Image[] bushImages;
    Image ladder;
    Image[] runFrames;
    Image standImage;
    Image[] jumpFrames;
    Image[] climbFrames;
    Image[] snakeFrames;
    Image[] tigerFrames;
    Image[] tigerFaces;
    Image caughtBySnakeImage;
    Image badLuckImage;
    Image caughtByTigerImage;
    Image whoopsImage;
    Image bananaImage;
    Image coconutImage;
    Image carefulImage;
    Image gameOverImage;
    Image timesUpImage;
    Image wellDoneImage;
    Image lifeImage;
    Image[] ropeLeft;
    Image[] ropeRight;
    Image[] hangFrames;
    Image greyPlatform;
    Image greyWall;
    Image[] waterRocks;
    Image boatImage;
    Image[] dancerFrames;
    Image[] waterFlow;
    Image[] waterFall;
    Image[] rockWater;
    /**
     * Rows of {bush image 0 to 3, x, y} at scroll 0; the working copy in bushes is shifted by
     * scrolling, and rows with image -1 in later levels match no draw branch and sit off-screen at
     * -100.
     */
    int level1Bushes[][] = {
            new int[]{0, -97, 168}, new int[]{0, -40, 138}, new int[]{1, 60, 188},
            new int[]{0, 120, 153}, new int[]{0, 200, 133}, new int[]{3, 5, 248},
            new int[]{2, 50, 238}, new int[]{1, 300, 188}, new int[]{0, 390, 123},
            new int[]{2, 300, 238}
    };
    /**
     * Rows of {type, x, y}; in level 1, types 0 to 2 are ground drawn with brown images, 3 are
     * static ledges drawn separately at fixed positions, 4 and 5 move back and forth, and 6
     * crumble. Row order matters: the code names rows 4, 5, 6, 7, 9 to 12, and landing tests reach
     * only up to platformIndex + 2.
     */
    int level1Platforms[][] = {
            {0, 0, 286}, {2, 135, 286}, {2, 203, 286}, {1, 280, 286},
            {0, 381, 286}, {3, 381, 185}, {4, 300, 187}, {5, 80, 155},
            {3, 0, 107}, /* StaticPlatform 1 with x = -60 */{6, 125, 85},
            {6, 210, 84}, {6, 300, 82}, {3, 393, 80} /*Static Platform2 with x = 381,  and 393  */
    };
    /**
     * Rows of {x, y} for the level 1 walls; a late side jump that touches a wall's top strip makes
     * the player fall.
     */
    int level1Walls[][] = {{99, 286}, {163, 286}, {231, 286}, {336, 286}};
    /**
     * Rows of {x, top y}; ladder 0 joins ground row 4 to platform 5, ladder 1 leads out of the
     * level and needs 11 fruits, and the rows at -100 park unused ladder slots off-screen so every
     * loop can still run over all five.
     */
    int level1Ladders[][] = {{407, 183}, {440, -23}, {-100, -100}, {-100, -100}, {-100, -100}};
    /**
     * Rows of {kind, x, y}: kind 0 is a banana worth 100 points, 1 a coconut worth 500, 2 marks a
     * collected fruit, and -1 is an unused slot parked at -100, -100 that is never drawn.
     */
    int level1Fruits[][] = {
            {0, 80, 210}, {1, 145, 230},
            {0, 210, 210}, {1, 345, 205},
            {0, 435, 222}, {0, 450, 110},
            {1, 320, 95}, {0, 220, 110},
            {1, 40, 40}, {0, 190, 40},
            {1, 290, 10}, {0, 380, 20}
    };
    /**
     * Collision widths parallel to the rows of level1Platforms; the landing and support tests use
     * them as the width of each platform's top strip.
     */
    int level1PlatformWidths[] = {99, 28, 28, 56, 99, 101, 65, 65, 94, 51, 51, 51, 87};
    /**
     * Static and indexed by wall row; it is used only in the level 1 wall test.
     */
    static int[] wallWidths = {36, 40, 49, 45};
    /**
     * Only the first five rows hold bushes; the rest use image -1 and are never drawn.
     */
    int level2Bushes[][] = {
            new int[]{0, -41, 246}, new int[]{1, 235, 268}, new int[]{2, 9, 284},
            new int[]{0, 438, 240}, new int[]{3, 456, 283}, new int[]{-1, -100, -100},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100}, new int[]{-1, -100, -100},
            new int[]{-1, -100, -100}
    };
    /**
     * Types 0 and 1 are static ledges, drawn from this template plus scrollX, and 6 are crumbling
     * platforms at rows 3 and 4; rows 9 to 12 are unused, and the landing tests cover only the
     * first 9 rows.
     */
    int level2Platforms[][] = {
            new int[]{0, -10, 294 /*0*/}, new int[]{0, -10, 194 /*1*/}, new int[]{0, -40, 95 /*2*/},
            new int[]{6, 172, 148}, new int[]{6, 315, 243 /*4*/}, new int[]{1, 380, 95 /*5*/},
            new int[]{1, 413, 175 /*6*/}, new int[]{1, 435, 232 /*7*/}, new int[]{1, 410, 284 /*8*/},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100}
    };
    /**
     * Ladder 4 at the bottom left is the entry ladder that opens the level with a forced climb up;
     * ladder 3 beside platform 8 is the exit, which needs 9 fruits and ends the level through the
     * exit climb.
     */
    int level2Ladders[][] = {
            new int[]{98, 191}, new int[]{31, 95}, new int[]{433, 76},
            new int[]{445, 286}, new int[]{26, 294}
    };
    /**
     * Ten real fruit plus two unused slots, so at least 9 of the 10 must be collected before the
     * exit ladder lets the player down.
     */
    int level2Fruits[][] = {
            {0, 60, 224}, {1, 120, 115}, {0, 30, 30}, {0, 170, 115},
            {0, 190, 115}, {1, 245, 40}, {0, 320, 200}, {1, 400, 20},
            {1, 460, 115}, {0, 420, 215}, {-1, -100, -100},
            {-1, -100, -100}
    };
    /**
     * {x, y} of the left and right ropes; y -30 puts the rope top above the screen, and
     * placeOnRope measures the hanging player's y from the first rope's y for either rope.
     */
    int level2Ropes[][] = {{106, -30}, {236, -30}};
    /**
     * The -1 widths belong to the unused rows 9 to 12.
     */
    int level2PlatformWidths[] = {154, 154, 154, 51, 51, 154, 154, 154, 154, -1, -1, -1, -1};
    /**
     * Bushes for level 3 are drawn after the player, so they appear in front of the player.
     */
    int level3Bushes[][] = {
            new int[]{1, -25, 297 /*0*/}, new int[]{2, 27, 295 /*1*/},
            new int[]{0, 403, 291 /*2*/}, new int[]{3, 416, 291 /*3*/},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100},
            new int[]{-1, -100, -100}, new int[]{-1, -100, -100}
    };
    /**
     * Type 0 rows are grey ledges with walls below, type 2 is a static ledge drawn from this
     * template, type 6 rows 3 to 6 are crumbling rocks over the water, type 4 rows 9 and 10 are
     * brown ground, and row 11 with type 3 is the boat moved by the boat code.
     */
    int level3Platforms[][] = {
            new int[]{0, 0, 94}, new int[]{0, 416, 94},
            new int[]{2, 419, 19}, new int[]{6, 82, 177},
            new int[]{6, 154, 128}, new int[]{6, 238, 200},
            new int[]{6, 317, 162}, new int[]{0, 0, 222},
            new int[]{0, 416, 194}, new int[]{4, -35, 286},
            new int[]{4, 416, 286}, new int[]{3, 64, 291},
            new int[]{-1, -100, -100}
    };
    /**
     * Only ladder 0 is used, as the entry ladder that the level starts by climbing down from above
     * the screen.
     */
    int level3Ladders[][] = {
            new int[]{10, -10},
            new int[]{-100, -100},
            new int[]{-100, -100},
            new int[]{-100, -100},
            new int[]{-100, -100}
    };
    /**
     * Eleven real fruit; reaching the dancer needs more than 9 of them.
     */
    int level3Fruits[][] = {
            {1, 32, 168}, {1, 105, 135},
            {0, 170, 105}, {1, 195, 220},
            {1, 245, 40}, {1, 273, 120},
            {0, 335, 95}, {0, 335, 225},
            {0, 445, 65}, {1, 440, 130},
            {0, 20, 250},
            {-1, -100, -100}
    };
    /**
     * Same rope positions as level 2; they are copied into ropes so they can be shifted by
     * scrolling.
     */
    int level3Ropes[][] = {{106, -30}, {236, -30}};
    /**
     * Holds 14 values, but the copy loops run only to platformWidths.length, so only the first 13
     * are used.
     */
    int level3PlatformWidths[] = {64, 64, 154, 65, 65, 65, 65, 64, 64, 99, 99, 89, -1, -1};

    /**
     * Horizontal pixels per frame for a medium jump, indexed by jump frame minus 1; the first 8
     * frames cover 3+3+4+4+4+4+3+3 = 28 pixels, and after its 14 entries the step stays at 5.
     */
    static int mediumJumpSteps[] = {3, 3, 4, 4, 4, 4, 3, 3, 4, 4, 4, 4, 5, 5};
    /**
     * Horizontal pixels per frame for a long jump; its first 10 frames cover 3+3+4+4+5+5+5+6+6+6 =
     * 47 pixels, and after its 19 entries the step stays at 5.
     */
    static int[] longJumpSteps = {3, 3, 4, 4, 5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};
    /**
     * Working copies of the current level's layout, sized once; every copy loop runs to these
     * lengths, so each template must have at least as many rows, and scrolling, crumbling and
     * fruit pickup change only these arrays.
     */
    int bushes[][] = new int[10][3];
    int platforms[][] = new int[13][3];
    int walls[][] = new int[4][2];
    int fruits[][] = new int[12][3];
    int ladders[][] = new int[5][2];
    int platformWidths[] = new int[13];
    int ropes[][] = new int[2][2];
    /**
     * While true, the level number and fruit target are drawn over the scene, paint returns right
     * after drawing them, the clock stops, and movement keys are ignored until fire clears it.
     */
    boolean showLevelIntro = false;

    /**
     * Loads every image, starts on level 1 with the intro box showing, and copies the level 1
     * layout into the working arrays, so the canvas is ready for the first paint.
     */
    JungleGameCanvas(JungleBoogie_N240_320 owner) {
        FontSet.init();
        textRenderer = new TextRenderer();
        midlet = owner;
        canvasWidth = 240;
        canvasHeight = 320;
        movingLeft = false;
        movingRight = false;
        brownPlatforms = new Image[3];
        crumblePlatforms = new Image[4];
        staticPlatforms = new Image[2];
        bushImages = new Image[4];
        runFrames = new Image[6];
        jumpFrames = new Image[2];
        climbFrames = new Image[3];
        snakeFrames = new Image[4];
        tigerFrames = new Image[2];
        tigerFaces = new Image[2];
        ropeLeft = new Image[14];
        ropeRight = new Image[14];
        hangFrames = new Image[6];
        waterRocks = new Image[3];
        dancerFrames = new Image[3];
        waterFlow = new Image[3];
        waterFall = new Image[3];
        rockWater = new Image[2];
        int index = 0;
        try {
            // One loop fills the four-entry arrays and, guarded by the index checks, the
            // three-entry brown platforms and the two-entry static platform and tiger arrays.
            for (; index < 4; index++) {
                if (index < 3) {
                    brownPlatforms[index] = Image.createImage("/platforms/brown_plat" + (index + 1) + ".png");
                }
                crumblePlatforms[index] = Image.createImage("/platforms/plat_a" + (index + 1) + ".png");
                if (index < 2) {
                    staticPlatforms[index] = Image.createImage("/platforms/plat_s" + (index + 1) + ".png");
                }
                bushImages[index] = Image.createImage("/obj/bush" + (index + 1) + ".png");
                snakeFrames[index] = Image.createImage("/obj/snake" + (index + 1) + ".png");
                if (index < 2) {
                    // The tiger images are numbered from 0 in their file names, while most other
                    // sets are numbered from 1.
                    tigerFrames[index] = Image.createImage("/obj/tiger" + index + ".png");
                    tigerFaces[index] = Image.createImage("/obj/tiger_face" + index + ".png");
                }
            }
            movingPlatform = Image.createImage("/platforms/plat_mov.png");
            sky = Image.createImage("/obj/sky.png");
            foliage = Image.createImage("/obj/up_foilage.png");
            ladder = Image.createImage("/obj/ladder.png");
            standImage = Image.createImage("/mowgli/stand.png");
            caughtBySnakeImage = Image.createImage("/obj/caught_by_snake.png");
            badLuckImage = Image.createImage("/obj/bad_luck.png");
            caughtByTigerImage = Image.createImage("/obj/caught_by_tiger.png");
            whoopsImage = Image.createImage("/obj/whoops.png");
            carefulImage = Image.createImage("/obj/careful.png");
            gameOverImage = Image.createImage("/init/gameover.png");
            timesUpImage = Image.createImage("/obj/times_up.png");
            wellDoneImage = Image.createImage("/init/well_done.png");
            lifeImage = Image.createImage("/obj/life.png");
            bananaImage = Image.createImage("/obj/banana.png");
            coconutImage = Image.createImage("/obj/coconut.png");
            // Six run and hang frames; the index checks also load two jump and three climb frames,
            // with the climb and hang file names numbered from 0.
            for (int i = 0; i < 6; i++) {
                runFrames[i] = Image.createImage("/mowgli/run_" + (i + 1) + ".png");
                if (i < 2) {
                    jumpFrames[i] = Image.createImage("/mowgli/jump_" + (i + 1) + ".png");
                }
                if (i < 3) {
                    climbFrames[i] = Image.createImage("/mowgli/climb_" + i + ".png");
                }
                hangFrames[i] = Image.createImage("/mowgli/hang_" + i + ".png");
            }
            // Fourteen images for each swing direction of the rope; the rope steps in paint index
            // them from 0 to 13.
            for (int i = 0; i < 14; i++) {
                ropeLeft[i] = Image.createImage("/rope/L" + (i + 1) + ".png");
                ropeRight[i] = Image.createImage("/rope/R" + (i + 1) + ".png");
            }
            greyPlatform = Image.createImage("/platforms/grey_plat.png");
            greyWall = Image.createImage("/platforms/grey_wall.png");
            boatImage = Image.createImage("/platforms/boat.png");
            for (int i = 0; i < 3; i++) {
                waterRocks[i] = Image.createImage("/platforms/water_rock" + (i + 1) + ".png");
                dancerFrames[i] = Image.createImage("/obj/balludance" + (i + 1) + ".png");
                waterFlow[i] = Image.createImage("/waterfall/water_flow" + (i + 1) + ".png");
                waterFall[i] = Image.createImage("/waterfall/water_fall" + (i + 1) + ".png");
                if (i < 2) {
                    rockWater[i] = Image.createImage("/waterfall/rock_water" + (i + 1) + ".png");
                }
            }
        } catch (Exception exception) {
            // A loading error is only printed; the constructor goes on, and images after the
            // failing one stay null.
            System.out.println("Image creation exception " + exception);
        }
        // Starting values for level 1; restartLevel and loadNextLevel set the same player and
        // tiger positions for this level.
        level = 1;
        platformIndex = 0;
        wallIndex = 0;
        ladderIndex = 0;
        walkSpeed = 10;
        // Centres caughtByTigerImage on the 240x320 screen; every message box reuses this corner.
        boxX = canvasWidth / 2 - caughtByTigerImage.getWidth() / 2;
        boxY = canvasHeight / 2 - caughtByTigerImage.getHeight() / 2;
        bananaScore = 0;
        coconutScore = 0;
        timeBonus = 0;
        showLevelIntro = true;
        playerX = 25;
        playerY = 238;
        // The tiger starts off-screen at world x -85, and its cycle brings it only briefly onto
        // the left edge.
        tigerX = -85;
        tigerY = 79;
        tigerFaceX = -17;
        tigerFaceY = 80;
        // Copies element by element, so later changes from scrolling, crumbling and fruit pickup
        // touch only the working arrays and the templates stay intact for restarts.
        for (int i = 0; i < bushes.length; i++) {
            for (int j = 0; j < 3; j++) {
                bushes[i][j] = level1Bushes[i][j];
            }
        }
        for (int i = 0; i < platforms.length; i++) {
            for (int j = 0; j < 3; j++) {
                platforms[i][j] = level1Platforms[i][j];
            }
        }
        for (int i = 0; i < walls.length; i++) {
            for (int j = 0; j < 2; j++) {
                walls[i][j] = level1Walls[i][j];
            }
        }
        for (int i = 0; i < fruits.length; i++) {
            for (int j = 0; j < 3; j++) {
                fruits[i][j] = level1Fruits[i][j];
            }
        }
        for (int i = 0; i < ladders.length; i++) {
            for (int j = 0; j < 2; j++) {
                ladders[i][j] = level1Ladders[i][j];
            }
        }
        for (int i = 0; i < platformWidths.length; i++) {
            platformWidths[i] = level1PlatformWidths[i];
        }
    }

    /**
     * Each call runs one game frame: it handles at most one pending key flag, updates movement,
     * timers, animations and collisions unless the player is caught or the level has ended, then
     * draws the scene back to front with the HUD and any message box. Paused frames draw only the
     * pause banner.
     */
    public final void paint(Graphics g) {
        // The DirectGraphics wrapper is tied to the Graphics object passed in, so it is fetched
        // again on each call.
        directGraphics = DirectUtils.getDirectGraphics(g);
        frameCount++;
        // The music player is started again on every unpaused frame; any exception from it is
        // printed and the frame goes on.
        if (!paused && midlet.gameCanvas.soundOn) {
            try {
                midlet.player.start();
            } catch (Exception exception) {
                System.out.println("exception caught");
            }
        }
        if (!paused) {
            // Fire is resolved by priority: close the intro box, close the fruit box, leave after
            // game over, restart after a death or time up, and otherwise go on to the next level.
            if (firePressed) {
                if (showLevelIntro) {
                    showLevelIntro = false;
                } else if (needMoreFruit) {
                    needMoreFruit = false;
                } else if (gameOver && resultTimer > 10) {
                    finishGame();
                } else if (!gameOver && !levelComplete && (falling && playerY > 340 || caughtBySnake || caughtByTiger || timeUp)) {
                    restartLevel();
                } else if (levelComplete) {
                    // Levels 1 and 2 go on to the next level with its intro box; finishing level 3
                    // calls finishGame, and loadNextLevel still runs afterwards, reloading level
                    // 3.
                    if (level < 3) {
                        level++;
                        showLevelIntro = true;
                    } else {
                        finishGame();
                    }
                    loadNextLevel();
                    // Level 2 opens with a forced climb up ladder 4 from y 320, the screen bottom;
                    // starting at climbStep 7 plays only the last part of the climb, from step 8
                    // to 14, before the player lands on platform 0.
                    if (level == 2) {
                        playerX = 25;
                        playerY = canvasHeight;
                        onLadder = true;
                        playerState = 4;
                        climbingUp = true;
                        climbPaused = false;
                        ladderIndex = 4;
                        climbStep = 7;
                        climbFrame = 0;
                    } else if (level == 3) {
                        // Level 3 opens with a forced climb down ladder 0 from y -50, above the
                        // screen; climbStep 14 counts down to 0, where the player lands on
                        // platform 0.
                        playerX = 10;
                        playerY = -50;
                        onLadder = true;
                        playerState = 4;
                        climbingDown = true;
                        climbPaused = false;
                        ladderIndex = 0;
                        climbStep = 14;
                        climbFrame = 0;
                    }
                }
                firePressed = false;
            } else if (downPressed) {
                // Down is only honoured in level 1 and in level 2 off the entry ladder; at a
                // ladder top it resumes a descent already under way, and elsewhere it asks the
                // next update to look for a ladder under the feet.
                if (!falling && !caughtBySnake && !caughtByTiger && (level == 1 || level == 2 && ladderIndex != 4)) {
                    if (level == 1 && (platformIndex == 4 || platformIndex == 12) || level == 2 && (platformIndex == 0 && ladderIndex == 0 || platformIndex == 1 && ladderIndex == 1 || platformIndex == 6 && ladderIndex == 2 || platformIndex == 6 && ladderIndex == 2)) {
                        if (onLadder) {
                            playerState = 4;
                            climbingDown = true;
                            climbPaused = false;
                        }
                    } else if ((level == 1 && platformIndex == 5 || level == 2) && !climbDownPending) {
                        climbDownPending = true;
                    }
                }
                downPressed = false;
            } else if (upPressed) {
                // Up searches every ladder for overlap with a thin strip of the player: 3 pixels
                // wide at x + 8, covering the top half of the standing image; if no ladder is
                // found, it starts a vertical jump instead.
                if (!falling && !caughtBySnake && !caughtByTiger) {
                    if ((level == 1 && (platformIndex == 4 || platformIndex == 12) && ladderIndex != 1 || level == 2) && !ladderHitUp) {
                        for (int i = 0; i < ladders.length; i++) {
                            ladderHitUp = collides(g, ladders[i][0] + 4, ladders[i][1], 18, ladder.getHeight(), playerX + 8, playerY, 3, standImage.getHeight() / 2);
                            if (ladderHitUp) {
                                // The level 1 exit ladder, row 1, refuses the player with the
                                // fruit box until 11 fruits are collected.
                                if (level == 1 && i == 1 && fruitCount < 11) {
                                    needMoreFruit = true;
                                } else {
                                    onLadder = true;
                                    // climbStep is reset only when switching ladders, so grabbing
                                    // the same ladder again resumes from the paused step.
                                    if (ladderIndex != i) {
                                        climbStep = 0;
                                        ladderIndex = i;
                                    }
                                    playerX = ladders[i][0];
                                }
                                ladderHitUp = false;
                                falling = false;
                                playerState = 0;
                                break;
                            }
                            // Each row without a hit clears onLadder, so it stays true only when
                            // the loop broke on a hit that attached the player.
                            onLadder = false;
                            falling = false;
                        }
                    }
                    if (onLadder) {
                        playerState = 4;
                        climbPaused = false;
                        climbingUp = true;
                    } else if (!needMoreFruit) {
                        playerState = 1;
                    }
                }
                upPressed = false;
            }
            // Movement, animation and collision updates run only while the player is free and the
            // level is still in play; the drawing further down runs in every case.
            if (!caughtBySnake && !caughtByTiger && !gameOver && !levelComplete) {
                if (climbDownPending) {
                    if (level == 1) {
                        // In level 1, only ladder 0 can be descended, found by testing 28 pixels
                        // below the player's top; on a hit the player is placed at its top at step
                        // 14, and platformIndex 4 makes the descent land on that ground row.
                        ladderHitDown = collides(g, ladders[0][0] + 4, ladders[0][1], 18, ladder.getHeight(), playerX + 8, playerY + 28, 3, standImage.getHeight() / 2);
                        if (ladderHitDown) {
                            climbStep = 14;
                            playerState = 4;
                            playerX = canvasWidth - 73;
                            playerY = 144;
                            onLadder = true;
                            ladderHitDown = false;
                            platformIndex = 4;
                        }
                    } else if (level == 2) {
                        for (int i = 0; i < ladders.length; i++) {
                            ladderHitDown = collides(g, ladders[i][0] + 4, ladders[i][1], 18, ladder.getHeight(), playerX + 8, playerY + 28, 3, standImage.getHeight() / 2);
                            if (ladderHitDown) {
                                // Standing on platform 1 with ladderIndex 0 ignores ladder 1,
                                // whose foot is there; ladderIndex is set to 0 on arrival at
                                // platform 1 by the descent code.
                                if (platformIndex == 1 && i == 1 && ladderIndex == 0) {
                                    break;
                                }
                                // Platform 8 leads to the exit ladder, which needs 9 fruits; with
                                // enough fruit the exit climb starts from y 247 rather than a
                                // normal descent.
                                if (platformIndex == 8 && i == 3 && fruitCount < 9 && !needMoreFruit) {
                                    needMoreFruit = true;
                                } else {
                                    playerX = ladders[i][0];
                                    if (platformIndex == 8) {
                                        playerY = 247;
                                        exitClimb = true;
                                        climbStep = 0;
                                    } else {
                                        // Each start platform maps to the platform at the ladder's
                                        // foot, so the descent code can land there: 1 goes to 0, 2
                                        // goes to 1, and 5 goes to 6 down ladder 2.
                                        climbStep = 14;
                                        playerState = 4;
                                        if (platformIndex == 1) {
                                            playerY = 152;
                                            platformIndex = 0;
                                        } else if (platformIndex == 2) {
                                            playerY = 56;
                                            platformIndex = 1;
                                        } else if (platformIndex == 5) {
                                            playerY = 47;
                                            platformIndex = 6;
                                            climbingDown = true;
                                            ladderIndex = 2;
                                        }
                                        onLadder = true;
                                    }
                                }
                                ladderHitDown = false;
                                break;
                            }
                        }
                    }
                    // Cleared whether or not a ladder was found, so each down press triggers
                    // exactly one search.
                    climbDownPending = false;
                }
                if (exitClimb) {
                    // The exit climb lasts 22 frames and moves down 4 + 39 + 24 + 39 + 21 = 127
                    // pixels, from y 247 to 374, below the screen, before the level is marked
                    // complete.
                    climbStep++;
                    if (climbStep < 3) {
                        playerY += 2;
                        climbFrame = 0;
                    } else if (climbStep < 6) {
                        climbFrame = 1;
                    } else if (climbStep < 9) {
                        playerY += 13;
                        climbFrame = 2;
                    } else if (climbStep < 12) {
                        playerY += 8;
                        climbFrame = 0;
                    } else if (climbStep < 15) {
                        climbFrame = 1;
                    } else if (climbStep < 18) {
                        playerY += 13;
                        climbFrame = 0;
                    } else if (climbStep < 21) {
                        playerY += 7;
                        climbFrame = 2;
                    }
                    if (climbStep > 21) {
                        levelComplete = true;
                        resultTimer = 0;
                        exitClimb = false;
                    }
                }
                if (onLadder && playerState == 4) {
                    // These ladders always move in one direction: the level 1 exit and level 2
                    // entry go up, while the level 2 exit and level 3 entry go down; a key release
                    // therefore only pauses them for one frame.
                    if (level == 1 && ladderIndex == 1 || level == 2 && ladderIndex == 4) {
                        climbPaused = false;
                        climbingUp = true;
                    } else if (level == 2 && ladderIndex == 3 || level == 3 && ladderIndex == 0) {
                        climbPaused = false;
                        climbingDown = true;
                    }
                    if (!climbPaused) {
                        // At step 0 the player is snapped to the foot of the ladder, so every
                        // climb starts from the same spot whatever the walking position; for
                        // example, level 1 ladder 0 puts the player at x 167, with the sprite
                        // bottom at y 280.
                        if (climbStep == 0) {
                            if (level == 1) {
                                if (ladderIndex == 0) {
                                    playerX = canvasWidth - 73;
                                    playerY = 280 - climbFrames[0].getHeight();
                                } else if (ladderIndex == 1) {
                                    playerX = canvasWidth - 40;
                                    playerY = 74 - climbFrames[0].getHeight();
                                }
                            } else if (level == 2) {
                                if (ladderIndex == 0) {
                                    playerY = 288 - climbFrames[0].getHeight();
                                } else if (ladderIndex == 1) {
                                    playerY = 192 - climbFrames[0].getHeight();
                                } else if (ladderIndex == 2) {
                                    playerY = 173 - climbFrames[0].getHeight();
                                }
                            }
                        }
                        if (climbingUp) {
                            // Steps 1 to 13 rise by 2 + 13 + 8 + 13 + 7 + 8 + 10 + 10 + 10 = 81
                            // pixels, and the climb frames alternate; step 14 only shows a frame,
                            // and step 15 ends the climb.
                            climbStep++;
                            if (climbStep < 2) {
                                playerY -= 2;
                                climbFrame = 0;
                            } else if (climbStep < 3) {
                                climbFrame = 1;
                            } else if (climbStep < 4) {
                                playerY -= 13;
                                climbFrame = 2;
                            } else if (climbStep < 5) {
                                playerY -= 8;
                                climbFrame = 0;
                            } else if (climbStep < 6) {
                                climbFrame = 1;
                            } else if (climbStep < 7) {
                                playerY -= 13;
                                climbFrame = 0;
                            } else if (climbStep < 8) {
                                playerY -= 7;
                                climbFrame = 2;
                            } else if (climbStep < 9) {
                                playerY -= 8;
                                climbFrame = 0;
                            } else if (climbStep < 10) {
                                climbFrame = 1;
                            } else if (climbStep < 11) {
                                playerY -= 10;
                                climbFrame = 0;
                            } else if (climbStep < 12) {
                                climbFrame = 2;
                            } else if (climbStep < 13) {
                                playerY -= 10;
                                climbFrame = 0;
                            } else if (climbStep < 14) {
                                playerY -= 10;
                                climbFrame = 1;
                            }
                            if (climbStep > 14) {
                                // The final y is snapped to the top of the platform above, with an
                                // offset of 4 or 6 from the standing image height, and
                                // platformIndex is set to it; level 1 ladder 1 instead completes
                                // the level.
                                if (level == 1) {
                                    if (ladderIndex == 0) {
                                        platformIndex = 5;
                                        playerY = platforms[5][2] - standImage.getHeight() + 4;
                                    } else if (ladderIndex == 1) {
                                        levelComplete = true;
                                        resultTimer = 0;
                                    }
                                } else if (level == 2) {
                                    if (ladderIndex == 0) {
                                        platformIndex = 1;
                                        playerY = platforms[1][2] - standImage.getHeight() + 6;
                                    } else if (ladderIndex == 1) {
                                        platformIndex = 2;
                                        playerY = platforms[2][2] - standImage.getHeight() + 6;
                                    } else if (ladderIndex == 2) {
                                        platformIndex = 5;
                                        playerY = platforms[5][2] - standImage.getHeight() + 6;
                                    } else if (ladderIndex == 4) {
                                        platformIndex = 0;
                                        playerY = platforms[0][2] - standImage.getHeight() + 6;
                                    }
                                }
                                climbStep = 0;
                                onLadder = false;
                                playerState = 0;
                                climbFrame = 0;
                                climbPaused = false;
                                climbingUp = false;
                            }
                        } else if (climbingDown) {
                            // The descent mirrors the climb in reverse, from step 13 down to 0;
                            // the last y is snapped to the platform at the ladder's foot, whatever
                            // the moves add up to.
                            climbStep--;
                            if (climbStep < 2) {
                                playerY += 2;
                                climbFrame = 0;
                            } else if (climbStep < 3) {
                                climbFrame = 1;
                            } else if (climbStep < 4) {
                                playerY += 13;
                                climbFrame = 2;
                            } else if (climbStep < 5) {
                                playerY += 8;
                                climbFrame = 0;
                            } else if (climbStep < 6) {
                                climbFrame = 1;
                            } else if (climbStep < 7) {
                                playerY += 13;
                                climbFrame = 0;
                            } else if (climbStep < 8) {
                                playerY += 7;
                                climbFrame = 2;
                            } else if (climbStep < 9) {
                                playerY += 8;
                                climbFrame = 0;
                            } else if (climbStep < 10) {
                                climbFrame = 1;
                            } else if (climbStep < 11) {
                                playerY += 10;
                                climbFrame = 0;
                            } else if (climbStep < 12) {
                                climbFrame = 2;
                            } else if (climbStep < 13) {
                                playerY += 10;
                                climbFrame = 0;
                            } else if (climbStep < 14) {
                                playerY += 10;
                                climbFrame = 1;
                            }
                            if (climbStep <= 0) {
                                if (level == 1) {
                                    if (ladderIndex == 0) {
                                        playerY = platforms[4][2] - standImage.getHeight() + 8;
                                    } else if (ladderIndex == 1) {
                                        playerY = platforms[12][2] - standImage.getHeight() + 4;
                                    }
                                } else if (level == 2) {
                                    if (ladderIndex == 0) {
                                        playerY = platforms[0][2] - standImage.getHeight() + 4;
                                    } else if (ladderIndex == 1) {
                                        playerY = platforms[1][2] - standImage.getHeight() + 4;
                                    } else if (ladderIndex == 2) {
                                        playerY = platforms[6][2] - standImage.getHeight() + 4;
                                    }
                                    // Switching ladderIndex to 0 here is what makes the
                                    // pending-down search ignore ladder 1 while the player stands
                                    // at its foot.
                                    if (ladderIndex == 1 && platformIndex == 1) {
                                        ladderIndex = 0;
                                    }
                                } else if (level == 3) {
                                    playerY = platforms[0][2] - standImage.getHeight() + 2;
                                }
                                climbStep = 0;
                                onLadder = false;
                                climbFrame = 0;
                                playerState = 0;
                                climbPaused = false;
                                climbingDown = false;
                            }
                        }
                    }
                } else if (!falling) {
                    if (movingRight) {
                        // Walking right scrolls the world once the player reaches the middle of
                        // the screen, while scroll room is left; on the level 1 moving platforms
                        // (rows 6 and 7) and on the level 3 boat, the player moves on screen
                        // instead. For example, with playerX 120 and scrollX -235, the world
                        // scrolls only 5 more pixels.
                        if (playerX >= canvasWidth / 2 && scrollX > -240 && (level != 1 || platformIndex != 6 && platformIndex != 7) && (level != 3 || platformIndex != 11)) {
                            if (scrollX > -240) {
                                scrollWorldLeft(walkSpeed);
                            }
                        } else {
                            if (playerX < canvasWidth - runFrames[runFrame].getWidth()) {
                                playerX += walkSpeed;
                            }
                            // The player is clamped at the right edge, where the run sprite just
                            // fits, and the walk stops so the run animation ends.
                            if (playerX > canvasWidth - runFrames[runFrame].getWidth()) {
                                movingRight = false;
                                playerX = canvasWidth - runFrames[runFrame].getWidth();
                            }
                        }
                    } else if (movingLeft) {
                        // Walking left mirrors walking right: it scrolls the world back once the
                        // player is at or left of the middle, and stops at x 0 once scrollX
                        // reaches 0.
                        if (playerX <= canvasWidth / 2 && scrollX < 0 && (level != 1 || platformIndex != 6 && platformIndex != 7) && (level != 3 || platformIndex != 11)) {
                            if (scrollX < 0) {
                                scrollWorldRight(walkSpeed);
                            }
                        } else {
                            if (playerX > 0) {
                                playerX -= walkSpeed;
                            }
                            if (playerX <= 0) {
                                movingLeft = false;
                                playerX = 0;
                            }
                        }
                    } else if (playerState == 1) {
                        // A vertical jump rises 9 pixels a frame on frames 2 to 5, 36 in all, then
                        // falls 12 a frame until the landing test, from frame 8, finds a platform.
                        jumpCounter++;
                        if (jumpCounter < 2) {
                            jumpFrame = 0;
                        } else if (jumpCounter > 1) {
                            jumpFrame = 1;
                        }
                        if (jumpCounter > 1 && jumpCounter < 6) {
                            playerY -= 9;
                        } else if (jumpCounter > 5) {
                            playerY += 12;
                        }
                    } else if (playerState == 2 && !grabbingRope) {
                        int step = 0;
                        rightJumpCounter++;
                        // In level 2 from platform 2, or level 3 from platform 0, a right jump can
                        // catch the left rope after frame 5. The player must be at x 70 or more,
                        // at least 40 pixels above the platform top, while the rope timer is
                        // between 8 and 21, when the rope is swung well out.
                        if ((level == 2 && platformIndex == 2 || level == 3 && platformIndex == 0) && rightJumpCounter > 5 && ropeIndex == 0 && playerState != 5 && playerX >= 70 && leftRopeTimer >= 8 && leftRopeTimer < 22 && playerY < platforms[platformIndex][2] - 40) {
                            grabbingRope = true;
                            placeOnRope(ropes[0][0], 1, leftRopeStep);
                            ropeIndex = 0;
                            playerState = 6;
                            rightJumpCounter = 0;
                            jumpHold = 0;
                            jumpPower = -1;
                        }
                        if (!grabbingRope) {
                            // While the key is held, jumpPower stays -1 and the hold count grows;
                            // after five held frames jumpPower becomes 6, a long jump. Because the
                            // power can change mid-jump, one jump can move from the short branch
                            // to a longer one.
                            if (jumpPower == -1) {
                                jumpHold++;
                            }
                            if (jumpHold > 5 && jumpPower == -1) {
                                jumpPower = jumpHold;
                            }
                            if (rightJumpCounter < 2) {
                                jumpFrame = 0;
                            } else {
                                jumpFrame = 1;
                            }
                            // The short hop also covers jumpPower -1 while the key is still down;
                            // from frame 2 it moves 2 pixels a frame and rises 8 + 9 + 10 + 10 =
                            // 37 pixels, or 30 from the level 1 crumbling rows 9 to 11, then falls
                            // 12 a frame.
                            if (jumpPower < 2) {
                                if (rightJumpCounter > 1) {
                                    step = 2;
                                    if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                        if (rightJumpCounter < 3) {
                                            playerY -= 6;
                                        } else if (rightJumpCounter < 4) {
                                            playerY -= 8;
                                        } else if (rightJumpCounter < 6) {
                                            playerY -= 8;
                                        } else if (rightJumpCounter > 5) {
                                            playerY += 12;
                                        }
                                    } else if (rightJumpCounter < 3) {
                                        playerY -= 8;
                                    } else if (rightJumpCounter < 4) {
                                        playerY -= 9;
                                    } else if (rightJumpCounter < 6) {
                                        playerY -= 10;
                                    } else if (rightJumpCounter > 5) {
                                        playerY += 12;
                                    }
                                }
                            } else if (jumpPower < 5) {
                                if (rightJumpCounter <= mediumJumpSteps.length) {
                                    step = mediumJumpSteps[rightJumpCounter - 1];
                                } else {
                                    step = 5;
                                }
                                if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                    if (rightJumpCounter < 7) {
                                        playerY -= 6;
                                    } else if (rightJumpCounter < 8) {
                                        playerY--;
                                    } else if (rightJumpCounter < 9) {
                                        playerY++;
                                    } else if (rightJumpCounter > 8) {
                                        playerY += 12;
                                    }
                                } else if (rightJumpCounter < 7) {
                                    playerY -= 8;
                                } else if (rightJumpCounter < 8) {
                                    playerY -= 2;
                                } else if (rightJumpCounter < 9) {
                                    playerY += 2;
                                } else if (rightJumpCounter > 8) {
                                    playerY += 12;
                                }
                            } else if (jumpPower > 4) {
                                if (rightJumpCounter <= longJumpSteps.length) {
                                    step = longJumpSteps[rightJumpCounter - 1];
                                } else {
                                    step = 5;
                                }
                                if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                    if (rightJumpCounter < 7) {
                                        playerY -= 5;
                                    } else if (rightJumpCounter < 9) {
                                        playerY--;
                                    } else if (rightJumpCounter < 11) {
                                        playerY++;
                                    } else if (rightJumpCounter > 10) {
                                        playerY += 12;
                                    }
                                } else if (rightJumpCounter < 7) {
                                    playerY -= 8;
                                } else if (rightJumpCounter < 9) {
                                    playerY -= 2;
                                } else if (rightJumpCounter < 11) {
                                    playerY += 2;
                                } else if (rightJumpCounter > 10) {
                                    playerY += 12;
                                }
                            }
                            // The side step either scrolls the world or moves the player; unlike
                            // walking, there is no exception for riding platforms here.
                            if (playerX >= canvasWidth / 2 && scrollX > -240) {
                                if (scrollX > -240) {
                                    scrollWorldLeft(step);
                                }
                            } else {
                                playerX += step;
                            }
                            // At the right edge the jump ends with the player standing, at a fixed
                            // y for level 1 rows 4 and 5 and at the current platform's top in
                            // level 2.
                            if (playerX > canvasWidth - runFrames[runFrame].getWidth()) {
                                playerState = 0;
                                playerX = canvasWidth - runFrames[runFrame].getWidth();
                                if (level == 1) {
                                    if (platformIndex == 4) {
                                        playerY = 238;
                                    } else if (platformIndex == 5) {
                                        playerY = 133;
                                    }
                                } else if (level == 2) {
                                    playerY = platforms[platformIndex][2] - standImage.getHeight() + 4;
                                }
                            }
                        }
                    } else if (playerState == 3) {
                        int step = 0;
                        leftJumpCounter++;
                        // Mirror of the right-jump rope grab: from level 2 platform 5, or level 3
                        // platform 1, a left jump after frame 5 catches the right rope. The player
                        // must be within 10 pixels of the rope image's right side, and the right
                        // rope timer must be between 8 and 21.
                        if ((level == 2 && platformIndex == 5 || level == 3 && platformIndex == 1) && leftJumpCounter > 5 && ropeIndex == 1 && playerState != 5 && playerX >= ropes[1][0] + ropeRight[0].getWidth() - 10 && rightRopeTimer >= 8 && rightRopeTimer < 22) {
                            grabbingRope = true;
                            placeOnRope(ropes[1][0], 2, rightRopeStep);
                            ropeIndex = 1;
                            playerState = 6;
                            leftJumpCounter = 0;
                            jumpHold = 0;
                            jumpPower = -1;
                        }
                        if (!grabbingRope) {
                            if (jumpPower == -1) {
                                jumpHold++;
                            }
                            if (jumpHold > 5 && jumpPower == -1) {
                                jumpPower = jumpHold;
                            }
                            if (leftJumpCounter < 2) {
                                jumpFrame = 0;
                            } else {
                                jumpFrame = 1;
                            }
                            if (jumpPower < 2) {
                                if (leftJumpCounter > 1) {
                                    step = 2;
                                    if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                        if (leftJumpCounter < 3) {
                                            playerY -= 6;
                                        } else if (leftJumpCounter < 4) {
                                            playerY -= 8;
                                        } else if (leftJumpCounter < 6) {
                                            playerY -= 8;
                                        } else if (leftJumpCounter > 5) {
                                            playerY += 12;
                                        }
                                    } else if (leftJumpCounter < 3) {
                                        playerY -= 8;
                                    } else if (leftJumpCounter < 4) {
                                        playerY -= 9;
                                    } else if (leftJumpCounter < 6) {
                                        playerY -= 10;
                                    } else if (leftJumpCounter > 5) {
                                        playerY += 12;
                                    }
                                }
                            } else if (jumpPower < 5) {
                                if (leftJumpCounter <= mediumJumpSteps.length) {
                                    step = mediumJumpSteps[leftJumpCounter - 1];
                                } else {
                                    step = 5;
                                }
                                if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                    if (leftJumpCounter < 7) {
                                        playerY -= 6;
                                    } else if (leftJumpCounter < 8) {
                                        playerY--;
                                    } else if (leftJumpCounter < 9) {
                                        playerY++;
                                    } else if (leftJumpCounter > 8) {
                                        playerY += 12;
                                    }
                                } else if (leftJumpCounter < 7) {
                                    playerY -= 8;
                                } else if (leftJumpCounter < 8) {
                                    playerY -= 2;
                                } else if (leftJumpCounter < 9) {
                                    playerY += 2;
                                } else if (leftJumpCounter > 8) {
                                    playerY += 12;
                                }
                            } else if (jumpPower > 4) {
                                if (leftJumpCounter <= longJumpSteps.length) {
                                    step = longJumpSteps[leftJumpCounter - 1];
                                } else {
                                    step = 5;
                                }
                                if (level == 1 && (platformIndex == 9 || platformIndex == 10 || platformIndex == 11)) {
                                    if (leftJumpCounter < 7) {
                                        playerY -= 5;
                                    } else if (leftJumpCounter < 9) {
                                        playerY--;
                                    } else if (leftJumpCounter < 11) {
                                        playerY++;
                                    } else if (leftJumpCounter > 10) {
                                        playerY += 12;
                                    }
                                } else if (leftJumpCounter < 7) {
                                    playerY -= 8;
                                } else if (leftJumpCounter < 9) {
                                    playerY -= 2;
                                } else if (leftJumpCounter < 11) {
                                    playerY += 2;
                                } else if (leftJumpCounter > 10) {
                                    playerY += 12;
                                }
                            }
                            // Scrolling starts only when the player is left of the middle, while
                            // the right jump scrolls from the middle itself.
                            if (playerX < canvasWidth / 2 && scrollX < 0) {
                                if (scrollX < 0) {
                                    scrollWorldRight(step);
                                }
                            } else {
                                playerX -= step;
                            }
                            // At the left edge the jump ends with the player standing, at a fixed
                            // y for level 1 rows 0 and 8 and at the current platform's top in
                            // level 2.
                            if (playerX <= 0) {
                                playerState = 0;
                                playerX = 0;
                                if (level == 1) {
                                    if (platformIndex == 0) {
                                        playerY = 238;
                                    } else if (platformIndex == 8) {
                                        playerY = 56;
                                    }
                                } else if (level == 2) {
                                    playerY = platforms[platformIndex][2] - standImage.getHeight() + 6;
                                }
                            }
                        }
                    } else if (playerState == 7) {
                        // State 7 decides where a release from a rope leads. From the near side,
                        // on the left rope, the player moves to the right rope only if both rope
                        // timers are between 38 and 51; on the right rope, a timer between 8 and
                        // 21 becomes a fresh right jump onto the far side. Any other timing makes
                        // the player fall.
                        if (level == 2 && platformIndex == 2 || level == 3 && platformIndex == 0) {
                            if (ropeIndex == 0) {
                                if (leftRopeTimer >= 38 && leftRopeTimer < 52 && rightRopeTimer >= 38 && rightRopeTimer < 52) {
                                    grabbingRope = true;
                                    ropeIndex = 1;
                                    placeOnRope(ropes[1][0], 1, rightRopeStepB);
                                    playerState = 8;
                                } else {
                                    falling = true;
                                }
                            } else if (ropeIndex == 1) {
                                if (rightRopeTimer >= 8 && rightRopeTimer < 22) {
                                    playerState = 2;
                                    jumpHold = 0;
                                    jumpPower = -1;
                                    rightJumpCounter = 0;
                                } else {
                                    falling = true;
                                }
                            }
                        } else if (level == 2 && platformIndex == 5 || level == 3 && platformIndex == 1) {
                            if (ropeIndex == 1) {
                                if (rightRopeTimer >= 38 && rightRopeTimer < 52 && leftRopeTimer >= 38 && leftRopeTimer < 52) {
                                    grabbingRope = true;
                                    placeOnRope(ropes[0][0], 2, leftRopeStepB);
                                    ropeIndex = 0;
                                    playerState = 8;
                                } else {
                                    falling = true;
                                }
                            } else if (ropeIndex == 0) {
                                if (leftRopeTimer >= 8 && leftRopeTimer < 22) {
                                    playerState = 3;
                                    jumpHold = 0;
                                    jumpPower = -1;
                                    leftJumpCounter = 0;
                                } else {
                                    falling = true;
                                }
                            }
                        }
                        // A failed release returns to state 0 with falling set, so the gravity
                        // step below moves the player down.
                        if (falling) {
                            playerState = 0;
                        }
                    }
                }
                if ((playerState == 1 || playerState == 2 || playerState == 3 || falling) && !levelComplete && !gameOver && !exitClimb) {
                    // A jump that has taken the player below y 340 becomes a plain fall; from then
                    // on the player drops 8 pixels a frame.
                    if ((playerState == 1 || playerState == 2 || playerState == 3) && playerY > 340) {
                        falling = true;
                        playerState = 0;
                    }
                    if (falling) {
                        playerY += 8;
                    }
                    if (playerY > 340) {
                        // Only the first frame below y 340 costs a life; with one life left, lives
                        // becomes 0 and the game over box starts at resultTimer 0.
                        fallCounter++;
                        if (fallCounter == 1) {
                            if (lives > 1) {
                                lives--;
                            } else {
                                lives = 0;
                                gameOver = true;
                                resultTimer = 0;
                            }
                        }
                    }
                }
                waterFallCounter++;
                // The 9-frame water cycle shows frame 0 on counts 1 and 2, frame 1 on 3 and 4, and
                // frame 2 on 5 to 8; count 9 wraps to 0.
                if (waterFallCounter < 3) {
                    waterFallFrame = 0;
                } else if (waterFallCounter < 5) {
                    waterFallFrame = 1;
                } else if (waterFallCounter < 7) {
                    waterFallFrame = 2;
                }
                if (waterFallCounter > 8) {
                    waterFallCounter = 0;
                    waterFallFrame = 0;
                }
                waterFlowCounter++;
                if (waterFlowCounter < 3) {
                    waterFlowFrame = 0;
                } else if (waterFlowCounter < 5) {
                    waterFlowFrame = 1;
                } else if (waterFlowCounter < 7) {
                    waterFlowFrame = 2;
                }
                if (waterFlowCounter > 8) {
                    waterFlowCounter = 0;
                    waterFlowFrame = 0;
                }
                // level 1 moving platforms; the world scrolls instead when the player rides one
                if (level == 1 && !moverHeld && !timeUp && playerY < 340) {
                    // Each moving platform runs a 90-frame cycle. For frames 1 to 40 it moves 2
                    // pixels a frame (80 pixels). It rests from 41 to 45, moves back from 46 to
                    // 85, then rests until 90 resets the timer. While it is ridden (platformIndex
                    // 7 or 6), the other objects shift instead, so the rider stays put on screen;
                    // at a scroll limit the platform and the rider move across the screen instead.
                    for (int i = 0; i < platforms.length; i++) {
                        // The timer is advanced inside the row loop, so it counts once per frame
                        // because level 1 has one type-5 row, row 7.
                        if (platforms[i][0] == 5) {
                            moverTimer++;
                            if (moverTimer <= 40) {
                                // When no one rides it, the platform moves 2 pixels a frame across
                                // the screen.
                                if (platformIndex != 7) {
                                    platforms[i][1] += 2;
                                } else if (platformIndex == 7) {
                                    int spareShift = 0;
                                    // Clamps the shift so scrollX never goes below -240. For
                                    // example, scrollX = -239 gives shift 1, and the platform and
                                    // the player move the spare 1 across the screen.
                                    if (scrollX - 2 > -240) {
                                        scrollX -= 2;
                                        for (int j = 0; j < bushes.length; j++) {
                                            bushes[j][1] -= 2;
                                        }
                                        for (int j = 0; j < platforms.length; j++) {
                                            if (j != platformIndex) {
                                                platforms[j][1] -= 2;
                                            }
                                        }
                                        for (int j = 0; j < walls.length; j++) {
                                            walls[j][0] -= 2;
                                        }
                                        for (int j = 0; j < fruits.length; j++) {
                                            fruits[j][1] -= 2;
                                        }
                                        for (int j = 0; j < ladders.length; j++) {
                                            ladders[j][0] -= 2;
                                        }
                                    } else {
                                        int shift = 240 + scrollX;
                                        scrollX -= shift;
                                        spareShift = 2 - shift;
                                        platforms[i][1] += spareShift;
                                        playerX += spareShift;
                                        for (int k = 0; k < bushes.length; k++) {
                                            bushes[k][1] -= shift;
                                        }
                                        for (int k = 0; k < platforms.length; k++) {
                                            if (k != platformIndex) {
                                                platforms[k][1] -= shift;
                                            }
                                        }
                                        for (int k = 0; k < walls.length; k++) {
                                            walls[k][0] -= shift;
                                        }
                                        for (int k = 0; k < fruits.length; k++) {
                                            fruits[k][1] -= shift;
                                        }
                                        for (int k = 0; k < ladders.length; k++) {
                                            ladders[k][0] -= shift;
                                        }
                                    }
                                }
                            } else if (moverTimer > 45 && moverTimer <= 85) {
                                // On the way back, a rider at scrollX 0 is carried across the
                                // screen; otherwise the world shifts right under the fixed rider.
                                if (platformIndex != 7) {
                                    platforms[i][1] -= 2;
                                } else if (platformIndex == 7) {
                                    if (scrollX >= 0) {
                                        platforms[i][1] -= 2;
                                        playerX -= 2;
                                    } else if (scrollX < 0) {
                                        scrollX += 2;
                                        for (int j = 0; j < bushes.length; j++) {
                                            bushes[j][1] += 2;
                                        }
                                        for (int j = 0; j < platforms.length; j++) {
                                            if (j != platformIndex) {
                                                platforms[j][1] += 2;
                                            }
                                        }
                                        for (int j = 0; j < walls.length; j++) {
                                            walls[j][0] += 2;
                                        }
                                        for (int j = 0; j < fruits.length; j++) {
                                            fruits[j][1] += 2;
                                        }
                                        for (int j = 0; j < ladders.length; j++) {
                                            ladders[j][0] += 2;
                                        }
                                    }
                                }
                            }
                            if (moverTimer == 90) {
                                moverTimer = 0;
                            }
                        } else if (platforms[i][0] == 4) {
                            // The type-4 platform, row 6, runs the same 90-frame cycle in the
                            // opposite direction: out to the left for frames 1 to 40, then back to
                            // the right for frames 46 to 85.
                            moverTimer2++;
                            if (moverTimer2 <= 40) {
                                if (platformIndex != 6) {
                                    platforms[i][1] -= 2;
                                } else if (platformIndex == 6 && scrollX >= 0) {
                                    platforms[i][1] -= 2;
                                    playerX -= 2;
                                } else if (platformIndex == 6 && scrollX < 0) {
                                    scrollX += 2;
                                    for (int j = 0; j < bushes.length; j++) {
                                        bushes[j][1] += 2;
                                    }
                                    for (int j = 0; j < platforms.length; j++) {
                                        if (j != platformIndex) {
                                            platforms[j][1] += 2;
                                        }
                                    }
                                    for (int j = 0; j < walls.length; j++) {
                                        walls[j][0] += 2;
                                    }
                                    for (int j = 0; j < fruits.length; j++) {
                                        fruits[j][1] += 2;
                                    }
                                    for (int j = 0; j < ladders.length; j++) {
                                        ladders[j][0] += 2;
                                    }
                                }
                            } else if (moverTimer2 > 45 && moverTimer2 <= 85) {
                                if (platformIndex != 6) {
                                    platforms[i][1] += 2;
                                } else if (platformIndex == 6) {
                                    int spareShift = 0;
                                    if (scrollX - 2 > -240) {
                                        scrollX -= 2;
                                        for (int j = 0; j < bushes.length; j++) {
                                            bushes[j][1] -= 2;
                                        }
                                        for (int j = 0; j < platforms.length; j++) {
                                            if (j != platformIndex) {
                                                platforms[j][1] -= 2;
                                            }
                                        }
                                        for (int j = 0; j < walls.length; j++) {
                                            walls[j][0] -= 2;
                                        }
                                        for (int j = 0; j < fruits.length; j++) {
                                            fruits[j][1] -= 2;
                                        }
                                        for (int j = 0; j < ladders.length; j++) {
                                            ladders[j][0] -= 2;
                                        }
                                    } else {
                                        int shift = 240 + scrollX;
                                        scrollX -= shift;
                                        spareShift = 2 - shift;
                                        platforms[i][1] += spareShift;
                                        playerX += spareShift;
                                        for (int k = 0; k < bushes.length; k++) {
                                            bushes[k][1] -= shift;
                                        }
                                        for (int k = 0; k < platforms.length; k++) {
                                            if (k != platformIndex) {
                                                platforms[k][1] -= shift;
                                            }
                                        }
                                        for (int k = 0; k < walls.length; k++) {
                                            walls[k][0] -= shift;
                                        }
                                        for (int k = 0; k < fruits.length; k++) {
                                            fruits[k][1] -= shift;
                                        }
                                        for (int k = 0; k < ladders.length; k++) {
                                            ladders[k][0] -= shift;
                                        }
                                    }
                                }
                            }
                            if (moverTimer2 == 90) {
                                moverTimer2 = 0;
                            }
                        }
                    }
                }
                // level 3 boat going back and forth and bobbing up and down
                if (level == 3 && !moverHeld && !timeUp) {
                    // The boat, row 11, runs a 175-frame cycle: 3 pixels right a frame for frames
                    // 1 to 87 (261 pixels), then 3 left for frames 88 to 174, and its y resets to
                    // 291 at 175. A rider in state 0 stays fixed on screen while the world
                    // scrolls, until the scroll limit.
                    moverTimer++;
                    if (moverTimer < 88) {
                        // A player not standing on the boat, or jumping from it, is left behind,
                        // and only the boat moves.
                        if (platformIndex != 11) {
                            platforms[11][1] += 3;
                        } else if (playerState == 0) {
                            if (scrollX > -240) {
                                if (scrollX - 3 > -240) {
                                    scrollX -= 3;
                                    for (int i = 0; i < bushes.length; i++) {
                                        bushes[i][1] -= 3;
                                    }
                                    for (int i = 0; i < platforms.length; i++) {
                                        if (i != platformIndex) {
                                            platforms[i][1] -= 3;
                                        }
                                    }
                                    for (int i = 0; i < walls.length; i++) {
                                        walls[i][0] -= 3;
                                    }
                                    for (int i = 0; i < fruits.length; i++) {
                                        fruits[i][1] -= 3;
                                    }
                                    for (int i = 0; i < ropes.length; i++) {
                                        ropes[i][0] -= 3;
                                    }
                                    for (int i = 0; i < ladders.length; i++) {
                                        ladders[i][0] -= 3;
                                    }
                                    waterX -= 3;
                                } else {
                                    int shift = 240 + scrollX;
                                    scrollX -= shift;
                                    platforms[11][1] += 3 - shift;
                                    playerX += 3 - shift;
                                    for (int i = 0; i < bushes.length; i++) {
                                        bushes[i][1] -= shift;
                                    }
                                    for (int i = 0; i < platforms.length; i++) {
                                        if (i != platformIndex) {
                                            platforms[i][1] -= shift;
                                        }
                                    }
                                    for (int i = 0; i < walls.length; i++) {
                                        walls[i][0] -= shift;
                                    }
                                    for (int i = 0; i < fruits.length; i++) {
                                        fruits[i][1] -= shift;
                                    }
                                    for (int i = 0; i < ropes.length; i++) {
                                        ropes[i][0] -= shift;
                                    }
                                    for (int i = 0; i < ladders.length; i++) {
                                        ladders[i][0] -= shift;
                                    }
                                    waterX -= shift;
                                }
                            } else if (scrollX <= -240) {
                                platforms[11][1] += 3;
                                playerX += 3;
                            }
                        } else {
                            platforms[11][1] += 3;
                        }
                        // Bobbing on the outward trip: up 2 on 11 frames and down 2 on 10, so the
                        // boat ends 2 pixels higher; the reset at 175 puts it back at 291.
                        if (moverTimer == 4 || moverTimer == 12 || moverTimer == 20 || moverTimer == 28 || moverTimer == 36 || moverTimer == 44 || moverTimer == 52 || moverTimer == 60 || moverTimer == 68 || moverTimer == 76 || moverTimer == 84) {
                            platforms[11][2] -= 2;
                        } else if (moverTimer == 8 || moverTimer == 16 || moverTimer == 24 || moverTimer == 32 || moverTimer == 40 || moverTimer == 48 || moverTimer == 56 || moverTimer == 64 || moverTimer == 72 || moverTimer == 80) {
                            platforms[11][2] += 2;
                        }
                    } else if (moverTimer < 175) {
                        if (platformIndex != 11) {
                            platforms[11][1] -= 3;
                        } else if (playerState == 0) {
                            if (scrollX >= 0) {
                                platforms[11][1] -= 3;
                                playerX -= 3;
                            } else if (scrollX < 0) {
                                scrollX += 3;
                                for (int i = 0; i < bushes.length; i++) {
                                    bushes[i][1] += 3;
                                }
                                for (int i = 0; i < platforms.length; i++) {
                                    if (i != platformIndex) {
                                        platforms[i][1] += 3;
                                    }
                                }
                                for (int i = 0; i < walls.length; i++) {
                                    walls[i][0] += 3;
                                }
                                for (int i = 0; i < fruits.length; i++) {
                                    fruits[i][1] += 3;
                                }
                                for (int i = 0; i < ladders.length; i++) {
                                    ladders[i][0] += 3;
                                }
                                for (int i = 0; i < ropes.length; i++) {
                                    ropes[i][0] += 3;
                                }
                                waterX += 3;
                            }
                        } else {
                            platforms[11][1] -= 3;
                        }
                        // On the return trip it goes up 2 on 10 frames and down 2 on 10, a net
                        // change of zero.
                        if (moverTimer == 91 || moverTimer == 99 || moverTimer == 107 || moverTimer == 115 || moverTimer == 123 || moverTimer == 131 || moverTimer == 139 || moverTimer == 147 || moverTimer == 155 || moverTimer == 163) {
                            platforms[11][2] -= 2;
                        } else if (moverTimer == 95 || moverTimer == 103 || moverTimer == 111 || moverTimer == 119 || moverTimer == 127 || moverTimer == 135 || moverTimer == 143 || moverTimer == 151 || moverTimer == 159 || moverTimer == 167) {
                            platforms[11][2] += 2;
                        }
                    }
                    if (moverTimer == 175) {
                        platforms[11][2] = 291;
                        moverTimer = 0;
                    }
                }
                if (!timeUp && !needMoreFruit) {
                    // The 146-frame snake cycle rests in frame 0 until 97, then shows frames 1, 2,
                    // 3, 2, 1 from 98 to 145; only frames 2 and 3 can catch the player.
                    snakeTimer++;
                    if (snakeTimer == 98) {
                        snakeFrame = 1;
                    } else if (snakeTimer == 100) {
                        snakeFrame = 2;
                    } else if (snakeTimer == 112) {
                        snakeFrame = 3;
                    } else if (snakeTimer == 132) {
                        snakeFrame = 2;
                    } else if (snakeTimer == 144) {
                        snakeFrame = 1;
                    } else if (snakeTimer == 146) {
                        snakeTimer = 0;
                        snakeFrame = 0;
                    }
                }
                // By operator precedence, the time-up and fruit-box pauses apply only to the level
                // 3 half of this test; in level 1, the tiger runs only once platformIndex is above
                // 5.
                if (level == 1 && platformIndex > 5 || level == 3 && !timeUp && !needMoreFruit) {
                    tigerTimer++;
                    // The tiger lunges on frames 100 to 110: the body moves 8 + 15 + 8 + 15 + 8 =
                    // 54 pixels and the face 14 + 10 + 14 + 10 + 14 = 62, it holds with face frame
                    // 1 from 114 to 118, and it retreats by the same amounts on frames 121 to 129.
                    // The cycle ends at 130 where it began.
                    if (tigerTimer == 100) {
                        tigerFrame = 0;
                        tigerFaceFrame = 0;
                    } else if (tigerTimer == 102) {
                        tigerFrame = 1;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 104) {
                        tigerFrame = 0;
                        tigerX += 15;
                        tigerFaceFrame = 0;
                        tigerFaceX += 10;
                    } else if (tigerTimer == 106) {
                        tigerFrame = 1;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 108) {
                        tigerFrame = 0;
                        tigerX += 15;
                        tigerFaceFrame = 0;
                        tigerFaceX += 10;
                    } else if (tigerTimer == 110) {
                        tigerFrame = 1;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 114) {
                        tigerFrame = 1;
                        tigerFaceFrame = 1;
                    } else if (tigerTimer == 119) {
                        tigerFrame = 1;
                        tigerFaceFrame = 0;
                    } else if (tigerTimer == 121) {
                        tigerFrame = 0;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 123) {
                        tigerFrame = 1;
                        tigerX -= 15;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 10;
                    } else if (tigerTimer == 125) {
                        tigerFrame = 0;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 127) {
                        tigerFrame = 1;
                        tigerX -= 15;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 10;
                    } else if (tigerTimer == 129) {
                        tigerFrame = 0;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 130) {
                        tigerTimer = 0;
                        tigerFrame = 0;
                        tigerFaceFrame = 0;
                    }
                } else if (level == 2 && !timeUp && !needMoreFruit) {
                    // Level 2 uses the same cycle mirrored: the tiger starts at the right and
                    // lunges left, and is drawn flipped.
                    tigerTimer++;
                    if (tigerTimer == 100) {
                        tigerFrame = 0;
                        tigerFaceFrame = 0;
                    } else if (tigerTimer == 102) {
                        tigerFrame = 1;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 104) {
                        tigerFrame = 0;
                        tigerX -= 15;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 10;
                    } else if (tigerTimer == 106) {
                        tigerFrame = 1;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 108) {
                        tigerFrame = 0;
                        tigerX -= 15;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 10;
                    } else if (tigerTimer == 110) {
                        tigerFrame = 1;
                        tigerX -= 8;
                        tigerFaceFrame = 0;
                        tigerFaceX -= 14;
                    } else if (tigerTimer == 114) {
                        tigerFrame = 1;
                        tigerFaceFrame = 1;
                    } else if (tigerTimer == 119) {
                        tigerFrame = 1;
                        tigerFaceFrame = 0;
                    } else if (tigerTimer == 121) {
                        tigerFrame = 0;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 123) {
                        tigerFrame = 1;
                        tigerX += 15;
                        tigerFaceFrame = 0;
                        tigerFaceX += 10;
                    } else if (tigerTimer == 125) {
                        tigerFrame = 0;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 127) {
                        tigerFrame = 1;
                        tigerX += 15;
                        tigerFaceFrame = 0;
                        tigerFaceX += 10;
                    } else if (tigerTimer == 129) {
                        tigerFrame = 0;
                        tigerX += 8;
                        tigerFaceFrame = 0;
                        tigerFaceX += 14;
                    } else if (tigerTimer == 130) {
                        tigerTimer = 0;
                        tigerFrame = 0;
                        tigerFaceFrame = 0;
                    }
                }
                if (level == 3 && !timeUp && !needMoreFruit) {
                    // The 25-frame dancer cycle shows frame 0 on counts 1 to 4, frame 1 on 5 to 9,
                    // frame 0 on 10 to 14, and frame 2 on 15 to 24, then wraps at 25.
                    dancerCounter++;
                    if (dancerCounter < 5) {
                        dancerFrame = 0;
                    } else if (dancerCounter < 10) {
                        dancerFrame = 1;
                    } else if (dancerCounter < 15) {
                        dancerFrame = 0;
                    } else if (dancerCounter < 20) {
                        dancerFrame = 2;
                    }
                    if (dancerCounter >= 25) {
                        dancerCounter = 0;
                        dancerFrame = 0;
                    }
                }
                // The grab shows hangFrame 1 for one frame; on the second frame the player becomes
                // a hanging player in state 5 and is placed by the rope step. After a rope switch
                // (state 8), the second-half step B is used.
                if (grabbingRope && !timeUp) {
                    if (ropeIndex == 0) {
                        if (playerState != 8) {
                            grabCounter++;
                            if (grabCounter < 2) {
                                hangFrame = 1;
                            } else {
                                grabbingRope = false;
                                playerState = 5;
                                grabCounter = 0;
                                placeOnRope(ropes[0][0], 1, leftRopeStep);
                            }
                        } else {
                            grabCounter++;
                            if (grabCounter < 2) {
                                hangFrame = 1;
                            } else {
                                grabbingRope = false;
                                playerState = 5;
                                grabCounter = 0;
                                placeOnRope(ropes[0][0], 2, leftRopeStepB);
                            }
                        }
                    } else if (ropeIndex == 1) {
                        if (playerState != 8) {
                            grabCounter++;
                            if (grabCounter < 2) {
                                hangFrame = 1;
                            } else {
                                grabbingRope = false;
                                playerState = 5;
                                grabCounter = 0;
                            }
                        } else {
                            grabCounter++;
                            if (grabCounter < 2) {
                                hangFrame = 1;
                            } else {
                                grabbingRope = false;
                                playerState = 5;
                                grabCounter = 0;
                                placeOnRope(ropes[1][0], 1, rightRopeStepB);
                            }
                        }
                    }
                }
                // rope swing animation; a player hanging on a rope swings with it
                if ((level == 2 || level == 3) && !grabbingRope && !timeUp) {
                    // Left rope cycle: timer 0 to 13 swings out through leftRopeStep 1 to 13, 14
                    // to 16 pause, 17 to 29 swing back to 0, 30 to 43 run step B from 0 to 13, 44
                    // to 46 pause, and 47 to 60 bring step B back. A hanging player is carried
                    // along by scrolling 5 or 8 pixels a frame and then being placed again.
                    if (leftRopeTimer < 14) {
                        if (leftRopeStep < 13) {
                            leftRopeStep++;
                        }
                        if (playerState == 5 && ropeIndex == 0) {
                            scrollWorldRight(5);
                            placeOnRope(ropes[0][0], 1, leftRopeStep);
                        }
                    } else if (leftRopeTimer >= 17) {
                        if (leftRopeTimer < 30) {
                            if (leftRopeStep > 0) {
                                leftRopeStep--;
                            }
                            if (playerState == 5 && ropeIndex == 0) {
                                scrollWorldLeft(8);
                                placeOnRope(ropes[0][0], 1, leftRopeStep);
                            }
                        } else if (leftRopeTimer < 44) {
                            // Starting step B at -1 means the increment just below makes the first
                            // second-half frame 0.
                            if (leftRopeTimer == 30) {
                                leftRopeStepB = -1;
                            }
                            if (leftRopeStepB < 13) {
                                leftRopeStepB++;
                            }
                            if (playerState == 5 && ropeIndex == 0) {
                                scrollWorldLeft(5);
                                placeOnRope(ropes[0][0], 2, leftRopeStepB);
                            }
                        } else if (leftRopeTimer >= 47 && leftRopeTimer < 62) {
                            if (leftRopeStepB > 0) {
                                leftRopeStepB--;
                            }
                            if (playerState == 5 && ropeIndex == 0) {
                                scrollWorldRight(8);
                                placeOnRope(ropes[0][0], 2, leftRopeStepB);
                            }
                        }
                    }
                    // The timer advances after it is used and wraps at 61, so the cycle covers
                    // timer values 0 to 60.
                    leftRopeTimer++;
                    if (leftRopeTimer == 61) {
                        leftRopeTimer = 0;
                        leftRopeStep = 0;
                        leftRopeStepB = 0;
                    }
                    // The right rope runs the same cycle, mirrored: its first half swings the
                    // other way, so a hanging player scrolls in the opposite direction.
                    if (rightRopeTimer < 14) {
                        if (rightRopeStep < 13) {
                            rightRopeStep++;
                        }
                        if (playerState == 5 && ropeIndex == 1) {
                            scrollWorldLeft(5);
                            placeOnRope(ropes[1][0], 2, rightRopeStep);
                        }
                    } else if (rightRopeTimer >= 17) {
                        if (rightRopeTimer < 30) {
                            if (rightRopeStep > 0) {
                                rightRopeStep--;
                            }
                            if (playerState == 5 && ropeIndex == 1) {
                                scrollWorldRight(8);
                                placeOnRope(ropes[1][0], 2, rightRopeStep);
                            }
                        } else if (rightRopeTimer < 44) {
                            if (rightRopeTimer == 30) {
                                rightRopeStepB = -1;
                            }
                            if (rightRopeStepB < 13) {
                                rightRopeStepB++;
                            }
                            if (playerState == 5 && ropeIndex == 1) {
                                scrollWorldRight(5);
                                placeOnRope(ropes[1][0], 1, rightRopeStepB);
                            }
                        } else if (rightRopeTimer >= 47 && rightRopeTimer < 62) {
                            if (rightRopeStepB > 0) {
                                rightRopeStepB--;
                            }
                            if (playerState == 5 && ropeIndex == 1) {
                                scrollWorldLeft(8);
                                placeOnRope(ropes[1][0], 1, rightRopeStepB);
                            }
                        }
                    }
                    rightRopeTimer++;
                    if (rightRopeTimer == 61) {
                        rightRopeTimer = 0;
                        rightRopeStep = 0;
                        rightRopeStepB = 0;
                    }
                }
                // landing on and walking off platforms
                if ((level == 2 || level == 3 || !falling || level == 1 && falling && platformIndex > 4 && !caughtBySnake && !caughtByTiger && !timeUp)
                        && (playerState == 0 || playerState == 2 && rightJumpCounter > 7 || playerState == 3 && leftJumpCounter > 7 || playerState == 1 && jumpCounter > 7)) {
                    // Landing tests cover only the first count rows. In level 1 that is
                    // platformIndex + 2, so from row 4, rows 0 to 5 are tested, and after walking
                    // off the ground (index -1) only row 0 is tested; level 2 tests its 9 real
                    // rows and level 3 tests 12.
                    int count = 0;
                    if (level == 1) {
                        int extra;
                        if (platformIndex < 12) {
                            extra = 2;
                        } else if (platformIndex == 12) {
                            extra = 1;
                        } else {
                            extra = 0;
                        }
                        count = platformIndex + extra;
                    } else if (level == 2) {
                        count = 9;
                    } else if (level == 3) {
                        count = 12;
                    }
                    for (int i = 0; i < count; i++) {
                        // In level 1 the rows are examined only when the player is not falling, or
                        // is falling after having stood above row 4, so a fall from the ground
                        // rows ends below the screen; levels 2 and 3 examine them in every case.
                        if (!landed && !falling || level == 1 && falling && platformIndex > 4 || level == 2 && falling || level == 3) {
                            // A standing player (state 0, not falling) takes the support test;
                            // jumping and falling players take the landing test in the else part.
                            // A broken row (type 7) always takes the first part, so it can never
                            // be landed on.
                            if (playerState != 1 && playerState != 2 && playerState != 3 && (!falling || playerState != 0) || platforms[i][0] == 7) {
                                if (playerState == 0) {
                                    if (level == 1 && platforms[i][0] == 3 || level == 2 && (platforms[i][0] == 0 || platforms[i][0] == 1)) {
                                        // The support test checks a 5x5 box at the player's feet
                                        // (x + 9, y + 53, or y + 46 for some rows) against the
                                        // platform's 12-pixel top strip; moving platforms and the
                                        // level 3 boat lose 5 pixels at each end.
                                        landed = collides(g, platforms[i][1], platforms[i][2], platformWidths[i], 12, playerX + 9, playerY + 53, 5, 5);
                                    } else if (level == 1 && (platforms[i][0] == 4 || platforms[i][0] == 5)) {
                                        landed = collides(g, platforms[i][1] + 5, platforms[i][2], platformWidths[i] - 10, 12, playerX + 9, playerY + 53, 5, 5);
                                    } else if (level == 3) {
                                        if (platforms[i][0] != 6 && platforms[i][0] != 8) {
                                            if (platforms[i][0] == 3) {
                                                landed = collides(g, platforms[i][1] + 5, platforms[i][2] + 10, platformWidths[i] - 10, 12, playerX + 9, playerY + 53, 5, 5);
                                            } else {
                                                landed = collides(g, platforms[i][1], platforms[i][2], platformWidths[i], 12, playerX + 9, playerY + 46, 5, 5);
                                            }
                                        } else {
                                            landed = collides(g, platforms[i][1], platforms[i][2] + 10, platformWidths[i], 14, playerX + 9, playerY + 53, 5, 5);
                                        }
                                    } else {
                                        landed = collides(g, platforms[i][1], platforms[i][2], platformWidths[i], 12, playerX + 9, playerY + 46, 5, 5);
                                    }
                                    if (landed) {
                                        landed = false;
                                        moverHeld = false;
                                        // Standing on a crumbling platform after it breaks, in
                                        // level 1 rows 9 to 11, level 2 rows 3 and 4, or level 3
                                        // rows 3 to 6, makes the player fall.
                                        if (platforms[i][0] == 7 && (level == 3 && platformIndex > 2 && platformIndex < 7 || level == 1 && platformIndex > 8 && platformIndex < 12
                                                || level == 2 && (platformIndex == 3 || platformIndex == 4))) {
                                            falling = true;
                                            movingLeft = false;
                                            movingRight = false;
                                            runCounter = 0;
                                            ropeIndex = 0;
                                        }
                                        break;
                                    }
                                    // Reaching the current platform in the loop with no support
                                    // means the player walked off it; a player walking left is
                                    // pushed 15 pixels further so the fall clears the edge.
                                    if (i == platformIndex && !falling) {
                                        falling = true;
                                        if (movingLeft) {
                                            playerX -= 15;
                                            movingLeft = false;
                                        }
                                        movingRight = false;
                                        runCounter = 0;
                                        // Walking off a level 1 ground row sets the index to -1,
                                        // so the later landing tests cover only row 0.
                                        if (level == 1 && platformIndex <= 4) {
                                            platformIndex = -1;
                                        }
                                    }
                                }
                            } else {
                                // The landing test uses the feet at y + 53 for moving platforms,
                                // rocks and the boat, and y + 36 for other rows, so a falling
                                // sprite is caught a little earlier on ordinary platforms.
                                if (level == 1 && (platforms[i][0] == 4 || platforms[i][0] == 5)) {
                                    landed = collides(g, platforms[i][1] + 5, platforms[i][2], platformWidths[i] - 10, 12, playerX + 9, playerY + 53, 5, 5);
                                } else if (level == 3 && (platforms[i][0] == 6 || platforms[i][0] == 8)) {
                                    landed = collides(g, platforms[i][1], platforms[i][2] + 10, platformWidths[i], 14, playerX + 9, playerY + 53, 5, 5);
                                } else if (level == 3 && platforms[i][0] == 3) {
                                    landed = collides(g, platforms[i][1] + 5, platforms[i][2] + 10, platformWidths[i] - 10, 12, playerX + 9, playerY + 53, 5, 5);
                                } else {
                                    landed = collides(g, platforms[i][1], platforms[i][2], platformWidths[i], 12, playerX + 9, playerY + 36, 5, 5);
                                }
                                if (landed) {
                                    // The y is snapped so the 48-pixel figure stands on the top,
                                    // lowered 12 on the boat and 10 on the level 3 rocks; a
                                    // crumbling row becomes type 8 with its timer at 0, which
                                    // starts the crumble.
                                    playerY = platforms[i][2] - 48;
                                    if (level == 3 && platforms[i][0] == 3) {
                                        playerY = platforms[i][2] - 48 + 12;
                                    } else if (platforms[i][0] == 6 || platforms[i][0] == 8) {
                                        if (level == 3) {
                                            playerY = platforms[i][2] - 48 + 10;
                                        }
                                        platforms[i][0] = 8;
                                        if (level != 2 && level != 3) {
                                            if (level == 1) {
                                                crumbleTimers[i - 9] = 0;
                                            }
                                        } else {
                                            crumbleTimers[i - 3] = 0;
                                        }
                                    }
                                    // A landing overlapping the platform's left end is moved onto
                                    // the platform.
                                    if (playerX < platforms[i][1]) {
                                        playerX = platforms[i][1];
                                    }
                                    platformIndex = i;
                                    falling = false;
                                    playerState = 0;
                                    jumpCounter = 0;
                                    rightJumpCounter = 0;
                                    leftJumpCounter = 0;
                                    // Landing on platform 5 keeps ropeIndex, so the level 2 left
                                    // jump from there can still catch the right rope, which needs
                                    // ropeIndex 1.
                                    if (platformIndex != 5) {
                                        ropeIndex = 0;
                                    }
                                    landed = false;
                                    moverHeld = false;
                                    jumpHold = 0;
                                    jumpPower = -1;
                                    break;
                                }
                            }
                        }
                    }
                    // In level 1, a side jump past frame 7 that touches a wall's top strip drops
                    // the player; x is set to the right end of the platform row with the same
                    // index as the wall.
                    if (level == 1 && (playerState == 2 && rightJumpCounter > 7 || playerState == 3 && leftJumpCounter > 7) && !hitWall) {
                        for (int i = 0; i < walls.length; i++) {
                            hitWall = collides(g, walls[i][0], walls[i][1], wallWidths[i], 12, playerX + 9, playerY + 36, 5, 5);
                            if (hitWall) {
                                falling = true;
                                playerState = 0;
                                hitWall = false;
                                movingLeft = false;
                                movingRight = false;
                                runCounter = 0;
                                wallIndex = i;
                                playerX = platforms[wallIndex][1] + platformWidths[wallIndex];
                                break;
                            }
                            if (i == wallIndex) {
                                wallIndex = -1;
                            }
                        }
                    }
                }
                if (!caughtBySnake) {
                    if (level == 1) {
                        if (snakeFrame == 2) {
                            // The snake box sits at world x 425 plus scrollX, small in frame 2 and
                            // larger and higher in frame 3; the player box is the climb frame's
                            // size, and a catch costs one life.
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, canvasHeight - 105, 8, 8);
                        } else if (snakeFrame == 3) {
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, canvasHeight - 165, 17, 15);
                        }
                    } else if (level == 2) {
                        if (snakeFrame == 2) {
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, canvasHeight - 105 + 42, 8, 8);
                        } else if (snakeFrame == 3) {
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, canvasHeight - 165 + 42, 17, 15);
                        }
                    } else if (level == 3) {
                        if (snakeFrame == 2) {
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, 45, 8, 8);
                        } else if (snakeFrame == 3) {
                            caughtBySnake = collides(g, playerX, playerY, climbFrames[1].getWidth(), climbFrames[1].getHeight(), 425 + scrollX, -25, 17, 15);
                        }
                    }
                    if (caughtBySnake) {
                        movingLeft = false;
                        movingRight = false;
                        caughtTimer = 0;
                        if (lives > 1) {
                            lives--;
                        } else {
                            lives = 0;
                            gameOver = true;
                            resultTimer = 0;
                        }
                    }
                }
                if (!caughtByTiger) {
                    // The tiger catches the player when an 8x8 box 6 pixels right and 5 down from
                    // the face falls inside the standing image's box; it is tested every frame, so
                    // timing the tiger's lunge matters.
                    caughtByTiger = collides(g, playerX, playerY, standImage.getWidth(), standImage.getHeight(), tigerFaceX + 6 + scrollX, tigerFaceY + 5, 8, 8);
                    if (caughtByTiger) {
                        movingLeft = false;
                        movingRight = false;
                        caughtTimer = 0;
                        if (lives > 1) {
                            lives--;
                        } else {
                            lives = 0;
                            gameOver = true;
                            resultTimer = 0;
                        }
                    }
                }
                // Level 3 ends when a player with more than 9 fruits stands on row 10 and overlaps
                // the dancer at world x 435; the score box follows.
                if (level == 3 && !reachedDancer && fruitCount > 9 && playerState == 0 && platformIndex == 10) {
                    reachedDancer = collides(g, playerX, playerY, standImage.getWidth(), standImage.getHeight(), 425 + scrollX + 10, 245, dancerFrames[0].getWidth(), 30);
                    if (reachedDancer) {
                        movingLeft = false;
                        movingRight = false;
                        levelComplete = true;
                        resultTimer = 0;
                    }
                }
                if (!fruitHit) {
                    // At most one fruit is taken per frame, because of the break; a banana raises
                    // bananaScore to 100 per banana, so three give 300, and each coconut adds 500
                    // to coconutScore.
                    for (int i = 0; i < fruits.length; i++) {
                        if (fruits[i][0] != 2) {
                            fruitHit = collides(g, playerX, playerY, standImage.getWidth(), standImage.getHeight(), fruits[i][1], fruits[i][2], bananaImage.getWidth(), bananaImage.getHeight());
                            if (fruitHit) {
                                fruitHit = false;
                                if (fruits[i][0] == 0) {
                                    bananaCount++;
                                    bananaScore = bananaCount * 100;
                                } else if (fruits[i][0] == 1) {
                                    coconutCount++;
                                    coconutScore = coconutCount * 500;
                                }
                                fruits[i][0] = 2;
                                fruitCount++;
                                break;
                            }
                        }
                    }
                }
            }
            g.setClip(0, 0, canvasWidth, canvasHeight);
            // Drawing runs back to front: sky, foliage, bushes, platforms, ladders, water, fruit,
            // ropes, snake, tiger, dancer, moving platforms, crumbling platforms, the player,
            // front bushes, the HUD and the message boxes. Anchor 20 is TOP|LEFT and 3 is centred.
            for (int i = 0; i < 12; i++) {
                g.drawImage(sky, scrollX + i * skyTileWidth, 0, 20);
            }
            if (level == 1) {
                // Two copies of the foliage, 240 pixels apart, cover the whole scroll range; in
                // level 3 the second copy is mirrored.
                g.drawImage(foliage, scrollX, 0, 20);
                g.drawImage(foliage, scrollX + 240, 0, 20);
            } else if (level == 3) {
                g.drawImage(foliage, scrollX, 0, 20);
                directGraphics.drawImage(foliage, scrollX + 240, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
            if (level == 1 || level == 2) {
                for (int i = 0; i < bushes.length; i++) {
                    if (bushes[i][0] == 0) {
                        g.drawImage(bushImages[0], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 1) {
                        g.drawImage(bushImages[1], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 2) {
                        g.drawImage(bushImages[2], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 3) {
                        g.drawImage(bushImages[3], bushes[i][1], bushes[i][2], 20);
                    }
                }
            }
            if (level == 1) {
                // In level 1, only the first five rows are ground drawn with the brown images,
                // picked by type 0 to 2.
                for (int i = 0; i < 5; i++) {
                    if (platforms[i][0] == 0) {
                        g.drawImage(brownPlatforms[0], platforms[i][1], platforms[i][2], 20);
                    }
                    if (platforms[i][0] == 1) {
                        g.drawImage(brownPlatforms[1], platforms[i][1], platforms[i][2], 20);
                    }
                    if (platforms[i][0] == 2) {
                        g.drawImage(brownPlatforms[2], platforms[i][1], platforms[i][2], 20);
                    }
                }
            } else if (level == 3) {
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // In level 3, grey walls hang below rows 1, 8 and 0, offset by the grey platform's
                // height; the wall below row 0 is drawn after the platforms.
                g.drawImage(greyWall, platforms[1][1], platforms[1][2] + greyPlatform.getHeight(), 20);
                g.drawImage(greyWall, platforms[8][1], platforms[8][2] + greyPlatform.getHeight(), 20);
                for (int i = 0; i < platforms.length; i++) {
                    if (platforms[i][0] == 0) {
                        g.drawImage(greyPlatform, platforms[i][1], platforms[i][2], 20);
                    } else if (platforms[i][0] == 4) {
                        g.drawImage(brownPlatforms[0], platforms[i][1], platforms[i][2], 20);
                    }
                }
                g.drawImage(greyWall, platforms[0][1], platforms[0][2] + greyPlatform.getHeight(), 20);
            }
            if (level == 1) {
                // Static ledges are drawn at their template x plus scrollX, not from the working
                // array, so they follow the scroll without being shifted themselves.
                g.drawImage(staticPlatforms[0], -60 + scrollX, 107, 20);
                g.drawImage(staticPlatforms[1], 381 + scrollX, 185, 20);
                g.drawImage(staticPlatforms[1], 393 + scrollX, 80, 20);
            } else if (level == 2) {
                for (int i = 0; i < level2Platforms.length; i++) {
                    if (level2Platforms[i][0] == 0) {
                        g.drawImage(staticPlatforms[0], level2Platforms[i][1] + scrollX, level2Platforms[i][2], 20);
                    }
                    if (level2Platforms[i][0] == 1) {
                        g.drawImage(staticPlatforms[1], level2Platforms[i][1] + scrollX, level2Platforms[i][2], 20);
                    }
                }
            } else if (level == 3) {
                for (int i = 0; i < level3Platforms.length; i++) {
                    if (level3Platforms[i][0] == 2) {
                        g.drawImage(staticPlatforms[1], level3Platforms[i][1] + scrollX, level3Platforms[i][2], 20);
                    }
                }
            }
            // Parked ladder rows at -100 are drawn off-screen, so the loop needs no check for
            // unused slots.
            for (int i = 0; i < ladders.length; i++) {
                g.drawImage(ladder, ladders[i][0], ladders[i][1], 20);
            }
            if (level == 3) {
                // The waterfall is 10 columns by 3 rows of tiles; the last two columns are pulled
                // 8 pixels left, and three animated flow strips run along the bottom.
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 3; j++) {
                        if (i < 8) {
                            g.drawImage(waterFall[waterFallFrame], waterX + i * waterFall[0].getWidth(), waterY + j * waterFall[0].getHeight(), 20);
                        } else {
                            g.drawImage(waterFall[waterFallFrame], waterX + i * waterFall[0].getWidth() - 8, waterY + j * waterFall[0].getHeight(), 20);
                        }
                    }
                }
                g.drawImage(waterFlow[waterFlowFrame], waterX - 30, waterY + 179, 20);
                g.drawImage(waterFlow[waterFlowFrame], waterX + 104, waterY + 180, 20);
                g.drawImage(waterFlow[waterFlowFrame], waterX + 238, waterY + 179, 20);
            }
            if (!fruitHit) {
                for (int i = 0; i < fruits.length; i++) {
                    if (fruits[i][0] != 2) {
                        if (fruits[i][0] == 0) {
                            g.drawImage(bananaImage, fruits[i][1], fruits[i][2], 20);
                        } else if (fruits[i][0] == 1) {
                            g.drawImage(coconutImage, fruits[i][1], fruits[i][2], 20);
                        }
                    }
                }
            }
            if (level == 2 || level == 3) {
                // Each rope shows its first-half step with one image set until timer 30, then its
                // step B with the other set, matching the swing reversal.
                if (leftRopeTimer < 30) {
                    g.drawImage(ropeLeft[leftRopeStep], ropes[0][0], ropes[0][1], 20);
                } else {
                    g.drawImage(ropeRight[leftRopeStepB], ropes[0][0], ropes[0][1], 20);
                }
                if (rightRopeTimer < 30) {
                    g.drawImage(ropeRight[rightRopeStep], ropes[1][0], ropes[1][1], 20);
                } else {
                    g.drawImage(ropeLeft[rightRopeStepB], ropes[1][0], ropes[1][1], 20);
                }
            }
            if (level == 1) {
                // The snake hangs at world x 425 in every level, at a fixed y for each level.
                g.drawImage(snakeFrames[snakeFrame], 425 + scrollX, 150, 20);
            } else if (level == 2) {
                g.drawImage(snakeFrames[snakeFrame], 425 + scrollX, 192, 20);
            } else if (level == 3) {
                g.drawImage(snakeFrames[snakeFrame], 425 + scrollX, -21, 20);
            }
            // In level 2 the tiger and its face are drawn mirrored, matching their leftward lunge.
            if (level != 1 && level != 3) {
                if (level == 2) {
                    directGraphics.drawImage(tigerFrames[tigerFrame], tigerX + scrollX, tigerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    directGraphics.drawImage(tigerFaces[tigerFaceFrame], tigerFaceX + scrollX, tigerFaceY, 20, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else {
                g.drawImage(tigerFrames[tigerFrame], tigerX + scrollX, tigerY, 20);
                g.drawImage(tigerFaces[tigerFaceFrame], tigerFaceX + scrollX, tigerFaceY, 20);
            }
            if (level == 3) {
                g.drawImage(dancerFrames[dancerFrame], 425 + scrollX, 208, 20);
            }
            // Moving platforms and the boat are drawn after the static scene, so they pass in
            // front of it.
            for (int i = 0; i < platforms.length; i++) {
                if (level == 1) {
                    if (platforms[i][0] == 5) {
                        g.drawImage(movingPlatform, platforms[i][1], platforms[i][2], 20);
                    }
                    if (platforms[i][0] == 4) {
                        g.drawImage(movingPlatform, platforms[i][1], platforms[i][2], 20);
                    }
                } else if (level == 3 && platforms[i][0] == 3) {
                    g.drawImage(boatImage, platforms[i][1], platforms[i][2], 20);
                }
            }
            // crumbling platforms: 6 intact, 8 stood on, 7 broken
            if (level == 1) {
                // Level 1 crumble timeline for a platform being stood on: image 0 for 19 frames,
                // image 1 from frame 20 to 39, image 2 at 40; at 41 it becomes broken (type 7) and
                // is no longer drawn, and after 90 it comes back intact as type 6.
                for (int i = 0; i < 13; i++) {
                    crumbleFrame = 0;
                    if (platforms[i][0] == 8 || platforms[i][0] == 7) {
                        crumbleTimers[i - 9]++;
                        if (crumbleTimers[i - 9] < 20) {
                            crumbleFrame = 0;
                        } else if (crumbleTimers[i - 9] < 40) {
                            crumbleFrame = 1;
                        } else if (crumbleTimers[i - 9] < 41) {
                            crumbleFrame = 2;
                        } else if (crumbleTimers[i - 9] < 42) {
                            crumbleFrame = 3;
                        }
                        if (crumbleTimers[i - 9] == 41) {
                            platforms[i][0] = 7;
                        }
                        if (crumbleTimers[i - 9] > 90) {
                            platforms[i][0] = 6;
                            crumbleTimers[i - 9] = 0;
                        }
                    }
                    if (platforms[i][0] == 6 || platforms[i][0] == 8) {
                        g.drawImage(crumblePlatforms[crumbleFrame], platforms[i][1], platforms[i][2], 20);
                    }
                }
            } else if (level == 2) {
                // Level 2 uses the same timeline with slots row - 3; only rows 3 and 4 are
                // crumbling platforms.
                for (int i = 0; i < 9; i++) {
                    crumbleFrame = 0;
                    if (platforms[i][0] == 8 || platforms[i][0] == 7) {
                        crumbleTimers[i - 3]++;
                        if (crumbleTimers[i - 3] < 20) {
                            crumbleFrame = 0;
                        } else if (crumbleTimers[i - 3] < 40) {
                            crumbleFrame = 1;
                        } else if (crumbleTimers[i - 3] < 41) {
                            crumbleFrame = 2;
                        } else if (crumbleTimers[i - 3] < 42) {
                            crumbleFrame = 3;
                        }
                        if (crumbleTimers[i - 3] == 41) {
                            platforms[i][0] = 7;
                        }
                        if (crumbleTimers[i - 3] > 90) {
                            platforms[i][0] = 6;
                            crumbleTimers[i - 3] = 0;
                        }
                    }
                    if (platforms[i][0] == 6 || platforms[i][0] == 8) {
                        g.drawImage(crumblePlatforms[crumbleFrame], platforms[i][1], platforms[i][2], 20);
                    }
                }
            } else if (level == 3) {
                // Level 3 rocks shake 2 pixels on even frames for 29 frames, show image 1 at 30
                // and 31 and image 2 at 32, break at 33, and return after 90; a water ripple
                // alternates images under each intact rock.
                for (int i = 0; i < 12; i++) {
                    int shake = 0;
                    crumbleFrame = 0;
                    if (platforms[i][0] == 6) {
                        shake = 0;
                    } else if (platforms[i][0] == 8 || platforms[i][0] == 7) {
                        crumbleTimers[i - 3]++;
                        if (crumbleTimers[i - 3] < 30) {
                            if (frameCount % 2 == 0) {
                                shake = 2;
                            } else {
                                shake = 0;
                            }
                            crumbleFrame = 0;
                        } else if (crumbleTimers[i - 3] < 32) {
                            crumbleFrame = 1;
                        } else if (crumbleTimers[i - 3] < 34) {
                            crumbleFrame = 2;
                        }
                        if (crumbleTimers[i - 3] == 33) {
                            platforms[i][0] = 7;
                        }
                        if (crumbleTimers[i - 3] > 90) {
                            platforms[i][0] = 6;
                            crumbleTimers[i - 3] = 0;
                        }
                    }
                    if (platforms[i][0] == 6 || platforms[i][0] == 8) {
                        if (frameCount % 2 == 0) {
                            g.drawImage(rockWater[0], platforms[i][1] + shake - 2, platforms[i][2] - 2, 20);
                        } else {
                            g.drawImage(rockWater[1], platforms[i][1] + shake - 2, platforms[i][2] - 2, 20);
                        }
                        g.drawImage(waterRocks[crumbleFrame], platforms[i][1] + shake, platforms[i][2], 20);
                    }
                }
            }
            // A free player is always drawn; after a catch the sprite blinks on even frames for 20
            // frames and is then hidden behind the caught message.
            if (!caughtBySnake && !caughtByTiger || caughtBySnake && frameCount % 2 == 0 && caughtTimer < 20 || caughtByTiger && frameCount % 2 == 0 && caughtTimer < 20 && !timeUp) {
                // The sprite is chosen by state, in order: ladder, running right, running left,
                // vertical jump, side jumps, falling or standing, and hanging on a rope, flipped
                // on the far side.
                if (onLadder && playerState == 4 || exitClimb) {
                    g.drawImage(climbFrames[climbFrame], playerX, playerY, 20);
                } else if (movingRight && !falling) {
                    // A run shows image 0 for two frames, then cycles images 1 to 5 over 12
                    // frames, with image 5 held for four of them.
                    runRightDelay++;
                    if (runRightDelay < 3) {
                        runFrame = 0;
                    } else {
                        runCounter++;
                        if (runCounter < 2) {
                            runFrame = 1;
                        } else if (runCounter < 4) {
                            runFrame = 2;
                        } else if (runCounter < 6) {
                            runFrame = 3;
                        } else if (runCounter < 8) {
                            runFrame = 4;
                        } else if (runCounter < 10) {
                            runFrame = 5;
                        } else if (runCounter < 12) {
                            runFrame = 5;
                        }
                        if (runCounter >= 12) {
                            runCounter = 0;
                            runFrame = 0;
                        }
                    }
                    g.drawImage(runFrames[runFrame], playerX, playerY, 20);
                    facingLeft = false;
                } else if (movingLeft && !falling) {
                    runLeftDelay++;
                    if (runLeftDelay < 3) {
                        runFrame = 0;
                    } else {
                        runCounter++;
                        if (runCounter < 2) {
                            runFrame = 1;
                        } else if (runCounter < 4) {
                            runFrame = 2;
                        } else if (runCounter < 6) {
                            runFrame = 3;
                        } else if (runCounter < 8) {
                            runFrame = 4;
                        } else if (runCounter < 10) {
                            runFrame = 5;
                        } else if (runCounter < 12) {
                            runFrame = 5;
                        }
                        if (runCounter >= 12) {
                            runCounter = 0;
                            runFrame = 0;
                        }
                    }
                    directGraphics.drawImage(runFrames[runFrame], playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    facingLeft = true;
                } else if (playerState == 1 && !falling) {
                    if (facingLeft) {
                        directGraphics.drawImage(jumpFrames[jumpFrame], playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        g.drawImage(jumpFrames[jumpFrame], playerX, playerY, 20);
                    }
                } else if (playerState == 2) {
                    g.drawImage(jumpFrames[jumpFrame], playerX, playerY, 20);
                } else if (playerState == 3) {
                    // Left jumps always use jump image 1, flipped.
                    directGraphics.drawImage(jumpFrames[1], playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else if (!grabbingRope && playerState != 5) {
                    // A fall uses jump image 1, shifted 10 pixels in some cases so the sprite
                    // lines up with the edge just left.
                    if (falling && (playerState == 0 || playerState == 7)) {
                        if (facingLeft) {
                            if (level == 1 && platformIndex == 5) {
                                directGraphics.drawImage(jumpFrames[1], playerX - 10, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                            } else {
                                directGraphics.drawImage(jumpFrames[1], playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                            }
                        } else if (level == 1 && platformIndex > 4 || level == 2) {
                            g.drawImage(jumpFrames[1], playerX, playerY, 20);
                        } else {
                            g.drawImage(jumpFrames[1], playerX + 10, playerY, 20);
                        }
                        // Once the fallen player is below the screen, a warning image is centred
                        // until the fire key restarts the level.
                        if (playerY > 340 && !gameOver) {
                            g.drawImage(carefulImage, canvasWidth / 2, canvasHeight / 2, 3);
                        }
                    } else if (playerState != 5 && !falling) {
                        if (facingLeft) {
                            directGraphics.drawImage(standImage, playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                        } else {
                            g.drawImage(standImage, playerX, playerY, 20);
                        }
                    }
                } else if (level == 2 && platformIndex == 2 || level == 3 && platformIndex == 0) {
                    g.drawImage(hangFrames[hangFrame], playerX, playerY, 20);
                } else if (level == 2 && platformIndex == 5 || level == 3 && platformIndex == 1) {
                    directGraphics.drawImage(hangFrames[hangFrame], playerX, playerY, 20, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
            if (level == 3) {
                // Level 3 bushes are drawn after the player so they appear in front of the player.
                for (int i = 0; i < bushes.length; i++) {
                    if (bushes[i][0] == 0) {
                        g.drawImage(bushImages[0], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 1) {
                        g.drawImage(bushImages[1], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 2) {
                        g.drawImage(bushImages[2], bushes[i][1], bushes[i][2], 20);
                    }
                    if (bushes[i][0] == 3) {
                        g.drawImage(bushImages[3], bushes[i][1], bushes[i][2], 20);
                    }
                }
            }
            // HUD: lives at the top left, and banana and coconut counts at the top right.
            g.drawImage(lifeImage, 2, 5, 20);
            textRenderer.drawText(g, " X " + lives, 40, 15, 20, false, TextRenderer.hudFont);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.drawImage(bananaImage, canvasWidth - 60, 5, 20);
            textRenderer.drawText(g, " X " + bananaCount, canvasWidth - 30, 5, 20, false, TextRenderer.hudFont);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.drawImage(coconutImage, canvasWidth - 60, 20, 20);
            textRenderer.drawText(g, " X " + coconutCount, canvasWidth - 30, 20, 20, false, TextRenderer.hudFont);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            if (caughtBySnake || caughtByTiger) {
                // The caught message waits 20 frames so the blink shows first; after game over,
                // the score box takes its place.
                caughtTimer++;
                if (caughtTimer > 20 && !gameOver) {
                    if (caughtBySnake) {
                        g.drawImage(caughtBySnakeImage, canvasWidth / 2, canvasHeight / 2, 3);
                        g.drawImage(badLuckImage, 36, 40, 20);
                    } else {
                        g.drawImage(caughtByTigerImage, canvasWidth / 2, canvasHeight / 2, 3);
                        g.drawImage(whoopsImage, 36, 40, 20);
                    }
                }
            }
            // One second goes every 30 painted frames while play is live; starting at 60, timeUp
            // is set when timeLeft reaches -1, costing a life or ending the game.
            if (frameCount % 30 == 0 && !gameOver && !timeUp && !levelComplete && !needMoreFruit && !showLevelIntro) {
                timeLeft--;
                if (timeLeft < 0) {
                    timeUp = true;
                    if (lives > 1) {
                        lives--;
                    } else {
                        lives = 0;
                        gameOver = true;
                        resultTimer = 0;
                    }
                }
            }
            if (gameOver) {
                // The score is added once, on the first game-over frame; game over earns no time
                // bonus.
                resultTimer++;
                if (resultTimer == 1) {
                    timeBonus = 0;
                    levelScore = bananaScore + coconutScore + timeBonus;
                    totalScore += levelScore;
                }
                g.drawImage(gameOverImage, canvasWidth / 2, canvasHeight / 2 - 90, 3);
                g.drawImage(caughtByTigerImage, canvasWidth / 2, canvasHeight / 2, 3);
                g.setColor(117, 52, 15);
                // The brown fill sits 9 pixels inside the frame image, so the text is drawn on a
                // plain panel.
                g.fillRect(boxX + 9, boxY + 9, caughtByTigerImage.getWidth() - 18, caughtByTigerImage.getHeight() - 18);
                g.setColor(0, 0, 0);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.drawImage(bananaImage, boxX + 18, boxY + 30, 20);
                FontSet.drawText(g, " X " + bananaCount, boxX + 30, boxY + 30, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + bananaScore, boxX + 110, boxY + 30, 0, 0, FontSet.valueFont);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.drawImage(coconutImage, boxX + 18, boxY + 50, 20);
                FontSet.drawText(g, " X " + coconutCount, boxX + 30, boxY + 50, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + coconutScore, boxX + 110, boxY + 50, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Time Bonus ", boxX + 12, boxY + 70, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + timeBonus, boxX + 110, boxY + 70, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Level Score ", boxX + 12, boxY + 95, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + levelScore, boxX + 110, boxY + 95, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Total Score ", boxX + 12, boxY + 110, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + totalScore, boxX + 110, boxY + 110, 0, 0, FontSet.valueFont);
                g.setClip(0, 0, canvasWidth, canvasHeight);
            } else if (levelComplete) {
                // On completion each remaining second is worth 50 points; for example, 20 seconds
                // left, 5 bananas (500) and 2 coconuts (1000) give a level score of 1000 + 500 +
                // 1000 = 2500.
                resultTimer++;
                if (resultTimer == 1) {
                    if (timeLeft > 0) {
                        timeBonus = timeLeft * 50;
                    }
                    levelScore = bananaScore + coconutScore + timeBonus;
                    totalScore += levelScore;
                }
                if (level == 3) {
                    g.drawImage(wellDoneImage, canvasWidth / 2, 60, 3);
                }
                g.drawImage(caughtByTigerImage, canvasWidth / 2, canvasHeight / 2, 3);
                g.setColor(117, 52, 15);
                g.fillRect(boxX + 9, boxY + 9, caughtByTigerImage.getWidth() - 18, caughtByTigerImage.getHeight() - 18);
                g.setColor(0, 0, 0);
                FontSet.drawText(g, "Level " + level + " Completed", boxX + caughtByTigerImage.getWidth() / 2, boxY + 15, 20, 0, FontSet.labelFont);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.drawImage(bananaImage, boxX + 18, boxY + 35, 20);
                FontSet.drawText(g, " X " + bananaCount, boxX + 30, boxY + 35, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + bananaScore, boxX + 110, boxY + 35, 0, 0, FontSet.valueFont);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.drawImage(coconutImage, boxX + 18, boxY + 55, 20);
                FontSet.drawText(g, " X " + coconutCount, boxX + 30, boxY + 55, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + coconutScore, boxX + 110, boxY + 55, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Time Bonus ", boxX + 12, boxY + 75, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + timeBonus, boxX + 110, boxY + 75, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Level Score ", boxX + 12, boxY + 100, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + levelScore, boxX + 110, boxY + 100, 0, 0, FontSet.valueFont);
                FontSet.drawText(g, " Total Score ", boxX + 12, boxY + 115, 0, 0, FontSet.labelFont);
                FontSet.drawText(g, ": " + totalScore, boxX + 110, boxY + 115, 0, 0, FontSet.valueFont);
                g.setClip(0, 0, canvasWidth, canvasHeight);
            } else if (needMoreFruit) {
                // The fruit targets shown here, 11, 9 and 10, match the checks on the level 1 exit
                // ladder, the level 2 exit ladder and the level 3 dancer.
                g.drawImage(caughtByTigerImage, canvasWidth / 2, canvasHeight / 2, 3);
                g.setColor(117, 52, 15);
                g.fillRect(boxX + 9, boxY + 9, caughtByTigerImage.getWidth() - 18, caughtByTigerImage.getHeight() - 18);
                g.setColor(0, 0, 0);
                FontSet.drawText(g, "Collect atleast", canvasWidth / 2, canvasHeight / 2 - 10, 20, 0, FontSet.labelFont);
                if (level == 1) {
                    FontSet.drawText(g, "11 fruits.", canvasWidth / 2, canvasHeight / 2 + 10, 20, 0, FontSet.labelFont);
                } else if (level == 2) {
                    FontSet.drawText(g, "9 fruits.", canvasWidth / 2, canvasHeight / 2 + 10, 20, 0, FontSet.labelFont);
                } else if (level == 3) {
                    FontSet.drawText(g, "10 fruits.", canvasWidth / 2, canvasHeight / 2 + 10, 20, 0, FontSet.labelFont);
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);
            } else if (timeUp && !gameOver) {
                g.drawImage(timesUpImage, canvasWidth / 2, canvasHeight / 2, 3);
            }
            if (showLevelIntro) {
                // The intro box is drawn last, over everything else, and the return skips the rest
                // of the frame.
                g.drawImage(caughtByTigerImage, canvasWidth / 2, canvasHeight / 2, 3);
                g.setColor(117, 52, 15);
                g.fillRect(boxX + 9, boxY + 9, caughtByTigerImage.getWidth() - 18, caughtByTigerImage.getHeight() - 18);
                g.setColor(0, 0, 0);
                FontSet.drawText(g, "Level " + level, canvasWidth / 2, canvasHeight / 2 - 30, 20, 0, FontSet.valueFont);
                FontSet.drawText(g, "you have to  ", canvasWidth / 2, canvasHeight / 2, 20, 0, FontSet.labelFont);
                if (level == 1) {
                    FontSet.drawText(g, "collect 11 fruits.", canvasWidth / 2, canvasHeight / 2 + 16, 20, 0, FontSet.labelFont);
                } else if (level == 2) {
                    FontSet.drawText(g, "collect 9 fruits.", canvasWidth / 2, canvasHeight / 2 + 16, 20, 0, FontSet.labelFont);
                } else if (level == 3) {
                    FontSet.drawText(g, "collect 10 fruits.", canvasWidth / 2, canvasHeight / 2 + 16, 20, 0, FontSet.labelFont);
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);
                return;
            }
        } else if (paused) {
            // When paused, nothing is updated; only the banner and the Continue box are drawn over
            // the last frame.
            g.setColor(255, 255, 255);
            g.drawRect(0, canvasHeight / 2 - 14, canvasWidth, 21);
            g.setColor(96, 85, 68);
            g.fillRect(0, canvasHeight / 2 - 13, canvasWidth, 20);
            FontSet.drawText(g, "PAUSED", canvasWidth / 2, canvasHeight / 2 - 6, 20, 0, FontSet.valueFont);
            g.setClip(0, 0, canvasWidth, canvasHeight);
            g.setColor(255, 255, 255);
            g.drawRect(canvasWidth - 67, canvasHeight - 25, 60, 16);
            g.setColor(96, 85, 68);
            g.fillRect(canvasWidth - 66, canvasHeight - 24, 59, 15);
            g.setColor(0, 0, 0);
            FontSet.drawText(g, "Continue", canvasWidth - 36, canvasHeight - 21, 20, 0, FontSet.valueFont);
            g.setClip(0, 0, canvasWidth, canvasHeight);
        }
    }

    /**
     * Shifts every scrolled object right by distance, clamped so scrollX never goes above 0; with
     * scrollX -3 and distance 5, the shift becomes 3 and scrollX becomes 0. Walls move only in
     * level 1 and ropes only in levels 2 and 3, and objects drawn at world x plus scrollX need no
     * update here.
     */
    public final void scrollWorldRight(int distance) {
        if (scrollX + distance < 0) {
            scrollX += distance;
        } else {
            distance = -scrollX;
            scrollX = 0;
        }
        waterX += distance;
        for (int i = 0; i < bushes.length; i++) {
            bushes[i][1] += distance;
        }
        for (int i = 0; i < platforms.length; i++) {
            platforms[i][1] += distance;
        }
        for (int i = 0; i < ladders.length; i++) {
            ladders[i][0] += distance;
        }
        for (int i = 0; i < fruits.length; i++) {
            fruits[i][1] += distance;
        }
        if (level == 1) {
            for (int i = 0; i < walls.length; i++) {
                walls[i][0] += distance;
            }
        }
        if (level == 2 || level == 3) {
            for (int i = 0; i < ropes.length; i++) {
                ropes[i][0] += distance;
            }
        }
    }

    /**
     * Mirror of scrollWorldRight, clamped at -240; with scrollX -236 and distance 8, the shift
     * becomes 4 and scrollX ends at -240.
     */
    public final void scrollWorldLeft(int distance) {
        if (scrollX - distance > -240) {
            scrollX -= distance;
        } else {
            distance = 240 + scrollX;
            scrollX = -240;
        }
        waterX -= distance;
        for (int i = 0; i < bushes.length; i++) {
            bushes[i][1] -= distance;
        }
        for (int i = 0; i < platforms.length; i++) {
            platforms[i][1] -= distance;
        }
        for (int i = 0; i < ladders.length; i++) {
            ladders[i][0] -= distance;
        }
        for (int i = 0; i < fruits.length; i++) {
            fruits[i][1] -= distance;
        }
        if (level == 1) {
            for (int i = 0; i < walls.length; i++) {
                walls[i][0] -= distance;
            }
        }
        if (level == 2 || level == 3) {
            for (int i = 0; i < ropes.length; i++) {
                ropes[i][0] -= distance;
            }
        }
    }

    // true when a corner or the centre of the second box lies inside the first box
    public final boolean collides(Graphics g, int x, int y, int width, int height, int otherX, int otherY, int otherWidth, int otherHeight) {
        // Only the four corners and the centre of the second box are tested, with strict bounds.
        // For example, a first box (0, 0, 10, 10) and a second box (8, 8, 5, 5) hit at corner (8,
        // 8), but a second box at (10, 0) misses because x 10 is not below 10. A second box that
        // spans the first with none of those points inside reports no hit.
        boolean hasCollided;
        if (otherX > x && otherX < x + width && otherY > y && otherY < y + height) {
            hasCollided = true;
        } else if (otherX + otherWidth > x && otherX + otherWidth < x + width && otherY > y && otherY < y + height) {
            hasCollided = true;
        } else if (otherX + otherWidth > x && otherX + otherWidth < x + width && otherY + otherHeight > y && otherY + otherHeight < y + height) {
            hasCollided = true;
        } else if (otherX > x && otherX < x + width && otherY + otherHeight > y && otherY + otherHeight < y + height) {
            hasCollided = true;
        } else if (otherX + otherWidth / 2 > x && otherX + otherWidth / 2 < x + width && otherY + otherHeight / 2 > y && otherY + otherHeight / 2 < y + height) {
            hasCollided = true;
        } else {
            hasCollided = false;
        }
        return hasCollided;
    }

    /**
     * Resets one attempt at the current level after a death or time up: timers, scroll, player
     * state and layout go back to the level's start. Lives, scores, fruit counts and totalScore
     * are kept.
     */
    public final void restartLevel() {
        timeLeft = 60;
        timeUp = false;
        timeBonus = 0;
        movingLeft = false;
        movingRight = false;
        platformIndex = 0;
        wallIndex = 0;
        walkSpeed = 10;
        snakeTimer = 0;
        tigerTimer = 0;
        scrollX = 0;
        playerState = 0;
        rightJumpCounter = 0;
        leftJumpCounter = 0;
        jumpCounter = 0;
        moverTimer = 0;
        moverTimer2 = 0;
        platformIndex = 0;
        ladderIndex = 0;
        falling = false;
        facingLeft = false;
        onLadder = false;
        fruitHit = false;
        exitClimb = false;
        climbStep = 0;
        resultTimer = 0;
        fallCounter = 0;
        runCounter = 0;
        runRightDelay = 0;
        runLeftDelay = 0;
        caughtTimer = 0;
        tigerFrame = 0;
        tigerFaceFrame = 0;
        if (level == 1) {
            playerX = 25;
            playerY = 238;
            tigerX = -85;
            tigerY = 79;
            tigerFaceX = -17;
            tigerFaceY = 80;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level1Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level1Platforms[i][j];
                }
            }
            for (int i = 0; i < walls.length; i++) {
                for (int j = 0; j < 2; j++) {
                    walls[i][j] = level1Walls[i][j];
                }
            }
            for (int i = 0; i < fruits.length; i++) {
                // Collected fruit (kind 2) is skipped, so fruit taken before the death stays gone,
                // while the rest return to their unscrolled template positions.
                if (fruits[i][0] != 2) {
                    for (int j = 0; j < 3; j++) {
                        fruits[i][j] = level1Fruits[i][j];
                    }
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level1Ladders[i][j];
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level1PlatformWidths[i];
            }
        } else if (level == 2) {
            playerX = 25;
            playerY = 244;
            tigerX = 490;
            tigerY = 68;
            tigerFaceX = 480;
            tigerFaceY = 69;
            // Both rope cycles restart from timer 0 so a level 2 restart starts with the ropes at
            // rest.
            leftRopeTimer = 0;
            rightRopeTimer = 0;
            leftRopeStep = 0;
            leftRopeStepB = 0;
            rightRopeStep = 0;
            rightRopeStepB = 0;
            ropeIndex = 0;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level2Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level2Platforms[i][j];
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level2Ladders[i][j];
                }
            }
            for (int i = 0; i < fruits.length; i++) {
                if (fruits[i][0] != 2) {
                    for (int j = 0; j < 3; j++) {
                        fruits[i][j] = level2Fruits[i][j];
                    }
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level2PlatformWidths[i];
            }
            for (int i = 0; i < ropes.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ropes[i][j] = level2Ropes[i][j];
                }
            }
        } else if (level == 3) {
            playerX = 25;
            playerY = 46;
            tigerX = -90;
            tigerY = 200;
            tigerFaceX = -20;
            tigerFaceY = 201;
            waterX = 64;
            waterY = 94;
            waterFallCounter = 0;
            waterFlowCounter = 0;
            waterFlowFrame = 0;
            waterFallFrame = 0;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level3Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level3Platforms[i][j];
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level3Ladders[i][j];
                }
            }
            for (int i = 0; i < fruits.length; i++) {
                if (fruits[i][0] != 2) {
                    for (int j = 0; j < 3; j++) {
                        fruits[i][j] = level3Fruits[i][j];
                    }
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level3PlatformWidths[i];
            }
            for (int i = 0; i < ropes.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ropes[i][j] = level3Ropes[i][j];
                }
            }
        }
        // The catch flags are cleared last, and from the next frame the update block runs again.
        caughtBySnake = false;
        caughtByTiger = false;
    }

    // positions the hanging player for the given rope swing step; direction 1 swings left, 2 swings right
    public final void placeOnRope(int ropeX, int direction, int step) {
        // Offsets from the rope's x for each of the 14 swing steps: direction 1 moves the player
        // from x + 59 in toward x + 2 and raises them, while direction 2 moves them out from x +
        // 61 to x + 97. For example, in level 2 from platform 2 at rope x 106, direction 1, step 3
        // gives hangFrame 2 and position (127, 21).
        int offsetX = 0;
        int nearFrame = 0;
        int midFrame = 0;
        int farFrame = 0;
        // Level 3 shifts direction-1 positions 7 pixels right; direction 2 has no level offset.
        if (level == 2) {
            offsetX = 0;
        } else if (level == 3) {
            offsetX = 7;
        }
        // The near, middle and far hang frames are swapped on the far side, so the figure leans
        // the right way for the side it came from.
        if ((level == 2 && platformIndex == 2) || (level == 3 && platformIndex == 0)) {
            nearFrame = 4;
            midFrame = 3;
            farFrame = 2;
        } else if ((level == 2 && platformIndex == 5) || (level == 3 && platformIndex == 1)) {
            nearFrame = 2;
            midFrame = 3;
            farFrame = 4;
        }
        // Steps outside 0 to 13 leave the position unchanged, though direction 2 still sets
        // hangFrame first.
        if (direction == 1) {
            if (step == 0) {
                hangFrame = nearFrame;
                playerX = ropeX + 55 + 4 + offsetX;
                playerY = ropes[0][1] + 55;
                return;
            }
            if (step == 1) {
                hangFrame = midFrame;
                playerX = ropeX + 49 + offsetX;
                playerY = ropes[0][1] + 54;
                return;
            }
            if (step == 2) {
                hangFrame = midFrame;
                playerX = ropeX + 44 + offsetX;
                playerY = ropes[0][1] + 53;
                return;
            }
            if (step == 3) {
                hangFrame = farFrame;
                playerX = ropeX + 21 + offsetX;
                playerY = ropes[0][1] + 51;
                return;
            }
            if (step == 4) {
                hangFrame = farFrame;
                playerX = ropeX + 19 + offsetX;
                playerY = ropes[0][1] + 50;
                return;
            }
            if (step == 5) {
                hangFrame = farFrame;
                playerX = ropeX + 14 + offsetX;
                playerY = ropes[0][1] + 49;
                return;
            }
            if (step == 6) {
                hangFrame = farFrame;
                playerX = ropeX + 11 + offsetX;
                playerY = ropes[0][1] + 49;
                return;
            }
            if (step == 7) {
                hangFrame = farFrame;
                playerX = ropeX + 9 + offsetX;
                playerY = ropes[0][1] + 49;
                return;
            }
            if (step == 8) {
                hangFrame = farFrame;
                playerX = ropeX + 8 + offsetX;
                playerY = ropes[0][1] + 49;
                return;
            }
            if (step == 9) {
                hangFrame = farFrame;
                playerX = ropeX + 6 + offsetX;
                playerY = ropes[0][1] + 48;
                return;
            }
            if (step == 10) {
                hangFrame = farFrame;
                playerX = ropeX + 5 + offsetX;
                playerY = ropes[0][1] + 47;
                return;
            }
            if (step == 11) {
                hangFrame = farFrame;
                playerX = ropeX + 4 + offsetX;
                playerY = ropes[0][1] + 45;
                return;
            }
            if (step == 12) {
                hangFrame = farFrame;
                playerX = ropeX + 3 + offsetX;
                playerY = ropes[0][1] + 44;
                return;
            }
            if (step == 13) {
                hangFrame = farFrame;
                playerX = ropeX + 2 + offsetX;
                playerY = ropes[0][1] + 43;
                return;
            }
        } else if (direction == 2) {
            hangFrame = nearFrame;
            if (step == 0) {
                playerX = ropeX + 67 - 6;
                playerY = ropes[0][1] + 56;
                return;
            }
            if (step == 1) {
                playerX = ropeX + 70;
                playerY = ropes[0][1] + 55;
                return;
            }
            if (step == 2) {
                playerX = ropeX + 73;
                playerY = ropes[0][1] + 54;
                return;
            }
            if (step == 3) {
                playerX = ropeX + 75;
                playerY = ropes[0][1] + 55;
                return;
            }
            if (step == 4) {
                playerX = ropeX + 76;
                playerY = ropes[0][1] + 55;
                return;
            }
            if (step == 5) {
                playerX = ropeX + 79;
                playerY = ropes[0][1] + 55;
                return;
            }
            if (step == 6) {
                playerX = ropeX + 82;
                playerY = ropes[0][1] + 54;
                return;
            }
            if (step == 7) {
                playerX = ropeX + 86;
                playerY = ropes[0][1] + 53;
                return;
            }
            if (step == 8) {
                playerX = ropeX + 89;
                playerY = ropes[0][1] + 52;
                return;
            }
            if (step == 9) {
                playerX = ropeX + 90;
                playerY = ropes[0][1] + 50;
                return;
            }
            if (step == 10) {
                playerX = ropeX + 92;
                playerY = ropes[0][1] + 51;
                return;
            }
            if (step == 11) {
                playerX = ropeX + 93;
                playerY = ropes[0][1] + 49;
                return;
            }
            if (step == 12) {
                playerX = ropeX + 97;
                playerY = ropes[0][1] + 48;
                return;
            }
            if (step == 13) {
                playerX = ropeX + 97;
                playerY = ropes[0][1] + 47;
            }
        }
    }

    /**
     * Sets up a fresh level for the current value of level, so the caller must change level first;
     * it clears the level's scores, fruit and flags, keeps lives and totalScore, and returns after
     * copying the chosen layout.
     */
    public final void loadNextLevel() {
        timeLeft = 60;
        timeUp = false;
        bananaScore = 0;
        coconutScore = 0;
        timeBonus = 0;
        levelScore = 0;
        bananaCount = 0;
        coconutCount = 0;
        fruitCount = 0;
        movingLeft = false;
        movingRight = false;
        platformIndex = 0;
        wallIndex = 0;
        walkSpeed = 10;
        snakeTimer = 0;
        tigerTimer = 0;
        scrollX = 0;
        playerState = 0;
        rightJumpCounter = 0;
        leftJumpCounter = 0;
        jumpCounter = 0;
        moverTimer = 0;
        moverTimer2 = 0;
        platformIndex = 0;
        ladderIndex = 0;
        falling = false;
        facingLeft = false;
        onLadder = false;
        fruitHit = false;
        exitClimb = false;
        levelComplete = false;
        upPressed = false;
        downPressed = false;
        climbStep = 0;
        resultTimer = 0;
        fallCounter = 0;
        runCounter = 0;
        runRightDelay = 0;
        runLeftDelay = 0;
        caughtTimer = 0;
        tigerFrame = 0;
        tigerFaceFrame = 0;
        caughtBySnake = false;
        caughtByTiger = false;
        gameOver = false;
        if (level == 1) {
            playerX = 25;
            playerY = 238;
            tigerX = -85;
            tigerY = 79;
            tigerFaceX = -17;
            tigerFaceY = 80;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level1Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level1Platforms[i][j];
                }
            }
            for (int i = 0; i < walls.length; i++) {
                for (int j = 0; j < 2; j++) {
                    walls[i][j] = level1Walls[i][j];
                }
            }
            // Unlike restartLevel, every fruit row is copied, so all fruit come back for the new
            // level.
            for (int i = 0; i < fruits.length; i++) {
                for (int j = 0; j < 3; j++) {
                    fruits[i][j] = level1Fruits[i][j];
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level1Ladders[i][j];
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level1PlatformWidths[i];
            }
            return;
        }
        if (level == 2) {
            playerX = 25;
            playerY = 244;
            tigerX = 490;
            tigerY = 68;
            tigerFaceX = 480;
            tigerFaceY = 69;
            leftRopeTimer = 0;
            rightRopeTimer = 0;
            leftRopeStep = 0;
            leftRopeStepB = 0;
            rightRopeStep = 0;
            rightRopeStepB = 0;
            ropeIndex = 0;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level2Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level2Platforms[i][j];
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level2Ladders[i][j];
                }
            }
            for (int i = 0; i < fruits.length; i++) {
                for (int j = 0; j < 3; j++) {
                    fruits[i][j] = level2Fruits[i][j];
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level2PlatformWidths[i];
            }
            for (int i = 0; i < ropes.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ropes[i][j] = level2Ropes[i][j];
                }
            }
            return;
        }
        if (level == 3) {
            playerX = 25;
            playerY = 46;
            tigerX = -90;
            tigerY = 200;
            tigerFaceX = -20;
            tigerFaceY = 201;
            waterX = 64;
            waterY = 94;
            waterFallCounter = 0;
            waterFlowCounter = 0;
            waterFlowFrame = 0;
            waterFallFrame = 0;
            for (int i = 0; i < bushes.length; i++) {
                for (int j = 0; j < 3; j++) {
                    bushes[i][j] = level3Bushes[i][j];
                }
            }
            for (int i = 0; i < platforms.length; i++) {
                for (int j = 0; j < 3; j++) {
                    platforms[i][j] = level3Platforms[i][j];
                }
            }
            for (int i = 0; i < ladders.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ladders[i][j] = level3Ladders[i][j];
                }
            }
            for (int i = 0; i < fruits.length; i++) {
                for (int j = 0; j < 3; j++) {
                    fruits[i][j] = level3Fruits[i][j];
                }
            }
            for (int i = 0; i < platformWidths.length; i++) {
                platformWidths[i] = level3PlatformWidths[i];
            }
            for (int i = 0; i < ropes.length; i++) {
                for (int j = 0; j < 2; j++) {
                    ropes[i][j] = level3Ropes[i][j];
                }
            }
        }
    }

    /**
     * Ends the run: it stops the music, loads the stored high scores, and sends the player to the
     * menu's compete screen when totalScore beats none of the five stored scores, or else to a new
     * high score form. For example, with stored scores 900, 800, 700, 600 and 500, a total of 500
     * goes to the menu and 501 opens the form.
     */
    public final void finishGame() {
        try {
            midlet.player.stop();
        } catch (Exception ex) {
            System.out.println("exception caught");
        }
        finished = 1;
        midlet.menuCanvas.selected = 0;
        HighScores.load(HighScores.names, HighScores.scores);
        if (totalScore <= HighScores.scores[0] && totalScore <= HighScores.scores[1] && totalScore <= HighScores.scores[2] && totalScore <= HighScores.scores[3] && totalScore <= HighScores.scores[4]) {
            midlet.menuCanvas.selected = 0;
            midlet.menuCanvas.screen = "wannacompete";
            midlet.menuCanvas.selected = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
            return;
        }
        midlet.highScoreForm = new HighScoreForm(midlet);
        midlet.display.setCurrent(midlet.highScoreForm);
    }

    /**
     * Any key release stops walking and frees the riding lock, whatever key it was, so the moving
     * platforms resume.
     */
    public final void keyReleased(int keyCode) {
        if ((movingLeft || movingRight) && moverHeld) {
            moverHeld = false;
        }
        if (movingLeft) {
            movingLeft = false;
        } else if (movingRight) {
            movingRight = false;
            runRightDelay = 0;
        }
        runCounter = 0;
        // Releasing during a side jump fixes its power at the hold count; for example, a release
        // after 3 frames gives jumpPower 3, a medium jump.
        if (playerState == 2) {
            jumpPower = jumpHold;
            return;
        }
        if (playerState == 3) {
            jumpPower = jumpHold;
            return;
        }
        if (playerState == 4) {
            // A release while climbStep is below 40 pauses the climb and stops upward climbing;
            // the forced ladders in paint set climbPaused false again on the next frame.
            if (climbStep < 40) {
                climbPaused = true;
                climbingUp = false;
                return;
            }
            if (climbStep == 0) {
                climbPaused = true;
                climbingDown = false;
                return;
            }
            if (climbHold < 40) {
                climbPaused = true;
                climbingDown = false;
            }
        }
    }

    /**
     * Phone key codes: fire and 5, right and 6, left and 4, down and 8, up and 2. Keys 1 and 3
     * jump left and right, and also let go of a rope. The # key or -7 returns to the menu. The *
     * key is ignored.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            case Canvas.KEY_NUM5:
                // Fire is stored only when none is already pending, so holding or repeating the
                // key queues a single press.
                if (!firePressed && !inputLocked && !inputSuspended) {
                    firePressed = true;
                    return;
                }
                break;
            case -4:
            case Canvas.KEY_NUM6:
                // Walking starts only from a standing, free player with no box showing and the
                // game still in play.
                if (playerState == 0 && !movingRight && !caughtBySnake && !caughtByTiger && !inputLocked && !inputSuspended && !falling && !timeUp && !needMoreFruit && !showLevelIntro && !levelComplete && !gameOver) {
                    movingRight = true;
                    runRightDelay = 0;
                    runCounter = 0;
                    facingLeft = false;
                    // Starting to walk on a level 1 moving platform or the level 3 boat sets
                    // moverHeld, which stops that platform until the key is released.
                    if (!moverHeld && (level == 1 && (platformIndex == 6 || platformIndex == 7) || level == 3 && platformIndex == 11)) {
                        moverHeld = true;
                        return;
                    }
                }
                break;
            case -3:
            case Canvas.KEY_NUM4:
                if (playerState == 0 && !movingLeft && !caughtBySnake && !caughtByTiger && !inputLocked && !inputSuspended && !falling && !timeUp && !needMoreFruit && !showLevelIntro && !levelComplete && !gameOver) {
                    movingLeft = true;
                    runLeftDelay = 0;
                    facingLeft = true;
                    if (!moverHeld && (level == 1 && (platformIndex == 6 || platformIndex == 7) || level == 3 && platformIndex == 11)) {
                        moverHeld = true;
                        return;
                    }
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                // Down and up are accepted only while standing or on a ladder, once per pending
                // press, and never while a box is showing.
                if (playerState != 0 && playerState != 4 || downPressed || inputLocked || inputSuspended || timeUp || needMoreFruit || showLevelIntro || levelComplete || gameOver) {
                    break;
                }
                downPressed = true;
                return;
            case -1:
            case Canvas.KEY_NUM2:
                if (playerState != 0 && playerState != 4 || upPressed || inputLocked || inputSuspended || timeUp || needMoreFruit || showLevelIntro || levelComplete || gameOver) {
                    break;
                }
                upPressed = true;
                return;
            case Canvas.KEY_NUM1:
                if (!showLevelIntro && !levelComplete && !gameOver) {
                    // While hanging (state 5), keys 1 and 3 let go of the rope; paint then decides
                    // in state 7 whether the release lands, switches ropes or falls.
                    if (playerState == 5) {
                        playerState = 7;
                        return;
                    }
                    // A side jump needs a standing player who is not falling, not locked out, not
                    // out of time and not showing the fruit box; walking stops and the jump
                    // counters start from zero.
                    if (!falling && !inputLocked && !inputSuspended && playerState != 7 && (playerState == 0 || level == 2 && playerState != 7 && playerState == 5) && !timeUp && !needMoreFruit) {
                        playerState = 3;
                        jumpHold = 0;
                        jumpPower = -1;
                        leftJumpCounter = 0;
                        facingLeft = true;
                        movingRight = false;
                        runRightDelay = 0;
                        movingLeft = false;
                        runCounter = 0;
                        return;
                    }
                }
                break;
            case Canvas.KEY_NUM3:
                if (!showLevelIntro && !levelComplete && !gameOver) {
                    if (playerState == 5) {
                        playerState = 7;
                        return;
                    }
                    if (!falling && !inputLocked && !inputSuspended && playerState != 7 && (playerState == 0 || level == 2 && playerState != 7 && playerState == 5) && !timeUp && !needMoreFruit) {
                        playerState = 2;
                        jumpHold = 0;
                        jumpPower = -1;
                        rightJumpCounter = 0;
                        facingLeft = false;
                        movingRight = false;
                        runRightDelay = 0;
                        movingLeft = false;
                        runCounter = 0;
                        return;
                    }
                }
                break;
            default:
                // Key -6 and the star key are ignored; -7 or the pound key stops the music and
                // opens the menu's submenu, except after game over, on level completion or while
                // paused.
                if (keyCode != -6) {
                    if (keyCode == Canvas.KEY_STAR) {
                        return;
                    }
                    if (keyCode != -7 && keyCode != Canvas.KEY_POUND || gameOver || levelComplete || paused) {
                        break;
                    }
                    try {
                        midlet.player.stop();
                    } catch (Exception ex) {
                        System.out.println("exception caught");
                    }
                    midlet.menuCanvas.selected = 0;
                    midlet.menuCanvas.screen = "submenu";
                    midlet.display.setCurrent(midlet.menuCanvas);
                }
                break;
        }
    }
}
