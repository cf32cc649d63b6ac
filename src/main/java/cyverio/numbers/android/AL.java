/*
 * Holds the game's shared state in static fields: textures, fonts and nine-patches taken from one
 * atlas, the sizes of a virtual screen 720 units wide, scroll values, counters kept in
 * preferences, and the raw bytes of the last saved board and history. load() must run once before
 * any of them is read. It builds the cell and history arrays, calls setScreen() so dotYMin exists
 * before dotPivotY falls back to it, reads preferences, loads assets, then calls loadFiles().
 * GameScreen calls setScreen() again on each resize, and dispose() frees the GPU resources.
 */
package cyverio.numbers.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

public class AL {

    /**
     * Every region below is looked up in this atlas and shares its textures, so disposing the
     * atlas frees them all.
     */
    public static TextureAtlas textureAtlas;
    public static SpriteBatch batch;

    public static BitmapFont bitmapFontMenu;
    public static BitmapFont bitmapFontGame;

    /**
     * Index n holds the image for digit n for 1 to 9, while index 0 holds corp rather than a zero
     * image.
     */
    public static Array<TextureRegion> numbs;
    /**
     * Index n holds the small image for digit n for every value 0 to 9, zeroSm included.
     */
    public static Array<TextureRegion> numbsSm;

    public static TextureAtlas.AtlasRegion bgTop;
    public static TextureAtlas.AtlasRegion bgTopLeft;
    public static TextureAtlas.AtlasRegion bgTopRight;

    public static TextureAtlas.AtlasRegion bgBot;
    public static TextureAtlas.AtlasRegion bgLeft;
    public static TextureAtlas.AtlasRegion bgRight;

    public static TextureAtlas.AtlasRegion bgCell;

    public static TextureAtlas.AtlasRegion bgRightMenu;

    public static TextureAtlas.AtlasRegion shadowTopMenu;
    public static TextureAtlas.AtlasRegion shadowTop;
    public static TextureAtlas.AtlasRegion shadowBot;
    public static TextureAtlas.AtlasRegion buttUndo;
    public static TextureAtlas.AtlasRegion buttMenu;
    public static TextureAtlas.AtlasRegion buttTips;

    public static TextureAtlas.AtlasRegion buttAdd;

    public static TextureAtlas.AtlasRegion one;
    public static TextureAtlas.AtlasRegion two;
    public static TextureAtlas.AtlasRegion three;
    public static TextureAtlas.AtlasRegion four;
    public static TextureAtlas.AtlasRegion five;
    public static TextureAtlas.AtlasRegion six;
    public static TextureAtlas.AtlasRegion seven;
    public static TextureAtlas.AtlasRegion eight;
    public static TextureAtlas.AtlasRegion nine;

    public static TextureAtlas.AtlasRegion oneSm;
    public static TextureAtlas.AtlasRegion twoSm;
    public static TextureAtlas.AtlasRegion threeSm;
    public static TextureAtlas.AtlasRegion fourSm;
    public static TextureAtlas.AtlasRegion fiveSm;
    public static TextureAtlas.AtlasRegion sixSm;
    public static TextureAtlas.AtlasRegion sevenSm;
    public static TextureAtlas.AtlasRegion eightSm;
    public static TextureAtlas.AtlasRegion nineSm;
    public static TextureAtlas.AtlasRegion zeroSm;

    public static TextureAtlas.AtlasRegion corp;
    public static TextureAtlas.AtlasRegion select;
    public static TextureAtlas.AtlasRegion selectHint;
    public static TextureAtlas.AtlasRegion selectHintAdd;

    public static TextureAtlas.AtlasRegion timeBorder;
    public static TextureAtlas.AtlasRegion ave;

    public static NinePatch line;
    public static NinePatch btnWon;
    public static NinePatch btn;
    public static NinePatch selectHow;

    /**
     * load() reads all three from preferences and GameScreen.saveGame() writes them back under the
     * same keys.
     */
    public static int score;
    public static int allScore;
    public static int allHint;

    public static I18NBundle lang;

    /**
     * Raw contents of save.dat, two bytes per cell with count then state, in the layout
     * GameScreen.saveGame() writes; stays null when no file exists at load.
     */
    public static byte[] loadSaveGame;
    /**
     * Raw contents of his.dat, 27 bytes per history entry as GameScreen.saveGame() writes them, or
     * null when the file is absent.
     */
    public static byte[] loadSaveHistory;

    public static TextureAtlas.AtlasRegion backBtn;
    public static TextureAtlas.AtlasRegion tips;

    public static final int BOTTOM = 1;
    public static final int CENTRE = 0;
    public static final int TOP = -1;

    public static final int RIGHT = 1;
    public static final int LEFT = -1;

    /**
     * A screen pixel times these gives game units; a 1080x1920 screen makes both 720 / 1080, about
     * 0.667.
     */
    public static float screenWidthRatio;
    public static float screenHeightRatio;
    /**
     * Height in game units once the width is scaled to gameWidth, so it follows the screen's
     * aspect ratio.
     */
    public static float gameHeight;
    public static int gameWidth;

    /**
     * Opened in load() under the name prefs; GameScreen.saveGame() writes its keys back and
     * flushes them.
     */
    static Preferences prefs;

    /**
     * Total play time over all games; GameScreen.saveGame() adds the part of timeGame it has not
     * yet counted.
     */
    static long allTime;
    static int timeGame;
    /**
     * Text form of timeGame made by Utilities.intToString() during load().
     */
    static String timeG;
    static Array<History> history;
    static Array<Cell> cells;
    static int selectedCellId;

    static int selectedHintID1;
    static int selectedHintID2;

    static boolean velocityUp;
    static boolean selectedCell = false;
    static boolean scrolledHint = false;
    static boolean selectedHintAdd = false;
    static boolean hintTap = false;
    static boolean touch;
    static boolean isGameWin = false;

    /**
     * dotYMin and dotYMax come from setScreen() and setDotYMax(); GameScreen keeps continuous
     * rendering on while dotPivotVel is above zero.
     */
    static float dotPivotY;
    static float dotPivotVel;
    static float dotYMin;
    static float dotYMax;

    static float panY;

    static int digitsCount;

    static int renderCellsFirst;
    static int renderCellsLast;
    static int available;
    /**
     * Each save stores true under this key; loadFiles() uses it to decide newGameOnly.
     */
    private static boolean isSaveGame;

    static int screenSet;
    /**
     * Number of whole 75-unit rows that fit below the top 214 units, computed in setScreen().
     */
    static int columnGameHeight;
    /**
     * Set true in loadFiles() when save.dat is missing, and cleared by each save.
     */
    static boolean newGameOnly = false;

    /// LOAD DATA FILES and define constants
    static void load() {

        // Both arrays must exist before setScreen(), because setDotYMax() reads cells.size.
        cells = new Array<Cell>();
        history = new Array<History>();

        // Runs before the preferences are read so dotYMin is already set when it serves as the
        // default of dotPivotY.
        setScreen();

        FileHandle baseFileHandle = Gdx.files.internal("data/Lang");
        lang = I18NBundle.createBundle(baseFileHandle);

        prefs = Gdx.app.getPreferences("prefs");
        digitsCount = prefs.getInteger("digitsCount", 0);
        dotPivotY = prefs.getFloat("dotPivotY", dotYMin);
        isSaveGame = prefs.getBoolean("isSaveGame", false);

        timeGame = prefs.getInteger("timeGame", 0);
        score = prefs.getInteger("score", 0);

        allScore = prefs.getInteger("allScore", 0);
        allHint = prefs.getInteger("allHint", 0);
        allTime = prefs.getLong("allTime", 0);

        timeG = Utilities.intToString(timeGame);

        batch = new SpriteBatch();
        textureAtlas = new TextureAtlas(Gdx.files.internal("data/texture.atlas"));

        // The true argument flips the glyphs vertically for drawing with 0,0 at the upper left,
        // the same reason each region below is flipped.
        bitmapFontMenu = new BitmapFont(Gdx.files.internal("data/font.fnt"), true);
        bitmapFontMenu.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);//font texture linear filter;

        // The game font takes its glyph image from the fontGame region of the main atlas instead
        // of a separate page file.
        TextureAtlas.AtlasRegion fontGame = textureAtlas.findRegion("fontGame");
        bitmapFontGame = new BitmapFont(Gdx.files.internal("data/fontGame.fnt"), fontGame, true);
        bitmapFontGame.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);//font texture linear filter;

        // Each region is flipped once here; flipping the same region a second time would turn it
        // back upright.
        bgTop = textureAtlas.findRegion("bgTop");
        bgTop.flip(false, true);
        bgTopLeft = textureAtlas.findRegion("bgTopLeft");
        bgTopLeft.flip(false, true);
        bgTopRight = textureAtlas.findRegion("bgTopRight");
        bgTopRight.flip(false, true);

        bgBot = textureAtlas.findRegion("bgBot");
        bgBot.flip(false, true);
        bgLeft = textureAtlas.findRegion("bgLeft");
        bgLeft.flip(false, true);
        bgRight = textureAtlas.findRegion("bgRight");
        bgRight.flip(false, true);

        bgCell = textureAtlas.findRegion("bgCell");
        bgCell.flip(false, true);

        bgRightMenu = textureAtlas.findRegion("bgRightMenu");
        bgRightMenu.flip(false, true);

        shadowTopMenu = textureAtlas.findRegion("shadowTopMenu");
        shadowTopMenu.flip(false, true);
        shadowTop = textureAtlas.findRegion("shadowTop");
        shadowTop.flip(false, true);
        shadowBot = textureAtlas.findRegion("shadowBot");
        shadowBot.flip(false, true);

        buttUndo = textureAtlas.findRegion("buttUndo");
        buttUndo.flip(false, true);
        buttMenu = textureAtlas.findRegion("buttMenu");
        buttMenu.flip(false, true);
        buttTips = textureAtlas.findRegion("buttTips");
        buttTips.flip(false, true);
        buttAdd = textureAtlas.findRegion("buttAdd");
        buttAdd.flip(false, true);

        one = textureAtlas.findRegion("one");
        one.flip(false, true);
        two = textureAtlas.findRegion("two");
        two.flip(false, true);
        three = textureAtlas.findRegion("three");
        three.flip(false, true);
        four = textureAtlas.findRegion("four");
        four.flip(false, true);
        five = textureAtlas.findRegion("five");
        five.flip(false, true);
        six = textureAtlas.findRegion("six");
        six.flip(false, true);
        seven = textureAtlas.findRegion("seven");
        seven.flip(false, true);
        eight = textureAtlas.findRegion("eight");
        eight.flip(false, true);
        nine = textureAtlas.findRegion("nine");
        nine.flip(false, true);

        oneSm = textureAtlas.findRegion("oneSm");
        oneSm.flip(false, true);
        twoSm = textureAtlas.findRegion("twoSm");
        twoSm.flip(false, true);
        threeSm = textureAtlas.findRegion("threeSm");
        threeSm.flip(false, true);
        fourSm = textureAtlas.findRegion("fourSm");
        fourSm.flip(false, true);
        fiveSm = textureAtlas.findRegion("fiveSm");
        fiveSm.flip(false, true);
        sixSm = textureAtlas.findRegion("sixSm");
        sixSm.flip(false, true);
        sevenSm = textureAtlas.findRegion("sevenSm");
        sevenSm.flip(false, true);
        eightSm = textureAtlas.findRegion("eightSm");
        eightSm.flip(false, true);
        nineSm = textureAtlas.findRegion("nineSm");
        nineSm.flip(false, true);
        zeroSm = textureAtlas.findRegion("zeroSm");
        zeroSm.flip(false, true);
        corp = textureAtlas.findRegion("corp");
        corp.flip(false, true);

        select = textureAtlas.findRegion("select");
        select.flip(false, true);
        selectHint = textureAtlas.findRegion("selectHint");
        selectHint.flip(false, true);
        selectHintAdd = textureAtlas.findRegion("selectHintAdd");
        selectHintAdd.flip(false, true);

        timeBorder = textureAtlas.findRegion("timeBorder");
        timeBorder.flip(false, true);
        ave = textureAtlas.findRegion("ave");
        ave.flip(false, true);

        // Nine-patches are built from the atlas split data and get no flip.
        btn = textureAtlas.createPatch("btn");
        btnWon = textureAtlas.createPatch("btnWon");

        selectHow = textureAtlas.createPatch("selectHow");
        line = textureAtlas.createPatch("line");

        backBtn = textureAtlas.findRegion("backBtn");
        backBtn.flip(false, true);

        tips = textureAtlas.findRegion("tips");
        tips.flip(false, true);

        numbs = new Array<TextureRegion>();
        // The argument order sets each image's index, so a digit value can be used directly as the
        // index.
        numbs.addAll(corp, one, two, three, four, five, six, seven, eight, nine);

        numbsSm = new Array<TextureRegion>();
        numbsSm.addAll(zeroSm, oneSm, twoSm, threeSm, fourSm, fiveSm, sixSm, sevenSm, eightSm, nineSm);

        // Reads the save files last, once isSaveGame is known.
        loadFiles();
    }

    /**
     * Reads the raw save bytes and sets newGameOnly: a missing save.dat gives true, save.dat with
     * isSaveGame gives false, and save.dat without isSaveGame leaves the flag as it was.
     */
    static void loadFiles() {

        if (Gdx.files.local("save.dat").exists()) {
            FileHandle fileSave = Gdx.files.local("save.dat");
            loadSaveGame = fileSave.readBytes();
            if (isSaveGame) newGameOnly = false;
        } else newGameOnly = true;

        // his.dat is checked on its own, so history bytes can load even when save.dat is absent.
        if (Gdx.files.local("his.dat").exists()) {
            FileHandle fileHistory = Gdx.files.local("his.dat");
            loadSaveHistory = fileHistory.readBytes();
        }
    }

    /// SET MAX DOT POSITION
    public static void setDotYMax() {

        // Nine cells make one 75-unit row, with integer division: 27 cells give 225, and 26 cells
        // give 150.
        int digsYMax = (cells.size / 9) * 75;

        // With 27 cells and dotYMin 640, dotYMax = 225 - 640 + 214 + 85 = -116.
        dotYMax = digsYMax - dotYMin + 214 + 85;
    }

    /// SET BASE VARIABLES AFTER RESIZE SCREEN
    public static void setScreen() {

        // The virtual width is fixed at 720 and the height follows: a 1080x1920 screen gives
        // gameHeight 1920 / 1.5 = 1280, and columnGameHeight (1280 - 214) / 75 = 14 after integer
        // division.
        AL.gameWidth = 720;

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        gameHeight = screenHeight / (screenWidth / gameWidth);
        columnGameHeight = (int) (gameHeight - 214) / 75;
        screenWidthRatio = gameWidth / screenWidth;
        screenHeightRatio = gameHeight / screenHeight;
        // The cast applies to gameHeight before the division, so the result is halved as an
        // integer: 1281 gives 640.
        dotYMin = (int) gameHeight / 2;

        // The maximum depends on dotYMin, so it is recomputed after each change of screen size.
        setDotYMax();
    }

    /**
     * Must follow load(): the atlas and both fonts are disposed without a null check, and only
     * batch has one.
     */
    public static void dispose() {
        textureAtlas.dispose();
        bitmapFontMenu.dispose();
        bitmapFontGame.dispose();
        if (batch != null) batch.dispose();
    }
}
