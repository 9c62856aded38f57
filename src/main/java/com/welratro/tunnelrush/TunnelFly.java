/*
 * Runs a libGDX tunnel-flight game as one class that is at once the application listener, the raw
 * input processor and the gesture listener. create loads assets, strings, audio and saved
 * preferences; InitScreen rebuilds both scene2d stages for the screen named by status; render then
 * draws the background, the 3D tunnel (only in "game"), the UI and a per-screen hook every frame.
 * A run builds a helix of path points with rings of wall quads. Each unpaused frame Move puts the
 * camera on the next point, appends one more and drops passed rings, while DrawObjects tests
 * obstacles and a hit calls ShowSplash, which pauses and saves scores. Nearly all state lives in
 * shared fields reused as scratch, so call order matters.
 */
package com.welratro.tunnelrush;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.loaders.ModelLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.g3d.utils.FirstPersonCameraController;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * InitInput registers this object as the first processor of a multiplexer, ahead of a
 * GestureDetector that reports back to this same object, so both raw touch callbacks and gesture
 * callbacks land here.
 */
public class TunnelFly extends InputAdapter implements ApplicationListener, GestureDetector.GestureListener, InputProcessor
{

    // Platform request handler
    private IActivityRequestHandler myRequestHandler;

    // Constructor with platform request handler
    public TunnelFly(IActivityRequestHandler handler) {
        // The handler is called only when android is true, to show or hide a banner on screen
        // changes, so it must be non-null in that case.
        myRequestHandler = handler;
    }

    /**
     * Integer state shared across methods: W and H are the screen size, the size and position
     * values are design pixels scaled by ss in create, countSec, countMin and countHour drive the
     * run clock, and countPath indexes the path point the camera stands on.
     */
    int W, H, OldTime, TTW, TTH, bGameWidth, bGameHeight, BLevelWidth, BLevelHeight, buttonWidth, buttonHeight, c, camShiftX, camShiftY,
            cell, cellBall, cellBottom, cellEnd, cellLeft, cellNear, cellRight, cellTop, count, countAngle, countBalls, countBallsLeft,
            countBallsNear, countBallsPerLevel, countCell, countCells, countCollect, countGoals, countHour, countItems, countMin, countMove,
            countPath, countPause, countPerTime, countPoints, countPointsTunnel, countPower, countSec, countSlide, countTextResult,
            emptyCount, emptySpaces, enterX, enterY, exitX, exitY, fillCount, fillCountTotal, id, idSel, k, level, levelNum, levelNumPre,
            levelSaved, levelSpaceX, levelSpaceY, levelStartX, levelStartY, levelX, levelY, maxLevel, menuHeight, menuItems, menuNum,
            menuNumPre, menuSpace, menuStartX, menuStartY, menuWidth, menuX, menuY, mode, moveDir, n, num, numAntiXoni, numCells, pre, pts,
            rnd, rndPause, rndT, score, scoreHigh, scoreLevel, scoreLife, scorePerClick, scorePerItem, shift, shiftTime, sides, startCell,
            temp, tempMas, type, typeResult, xGun, xGunPre, xStart, xp, xpBall, yStart, yp, ypBall, zp;
    /**
     * x, y and z hold the latest path point, written by AddPoint and read by AddSegment in the
     * same call; xPos, yPos and zPos are scratch values reused by AddSegment, Move, MoveTunnel and
     * DrawObjects, so any call placed between computing and using them can change them.
     */
    float x, y, z, cx, cy, step, way, anglePathX, anglePathY, speedPath, dt, ss, pointX, pointY, xb, yb, zb, angle, angleCam, angleRad, angleY,
            as, yPos, w, h, xPos, curFrame, curFrameTime, r, g, b, dist, distX, distY, d, zPos, points, frameLoad, mouseX, mouseY, cellSize,
            rotX, rotY, pathW, pathH, pathD, pathX, pathY, pathZ, camX, camY, camZ, camPosX, camPosY, camPosZ;
    /**
     * Vertex attribute bit mask handed to ModelBuilder; CreatePath and AddObject both set it to
     * position, texture coordinates and normals, matching the textured materials.
     */
    long attr;
    /**
     * paused stops Move, DrawObjects and the run clock; the pause button toggles it, ShowSplash
     * sets it, and CloseSplash and ExitToMenu clear it. timerLoad arms the single switch from the
     * loading screen to the menu.
     */
    boolean start, touched, timerLoad, paused, loading, up, down, select, isHooked, showResult,
            left, right, move, found, buttonOver, RoadFlag, DestroyFlag, ExitMap, mouseDown, shiftX, shiftY;
    int[] mas, masLevel;
    /**
     * status names the current screen; InitScreen builds actors for it and render picks the
     * per-frame hook from it, so changing it without calling InitScreen leaves the old actors on
     * screen.
     */
    String message, str, status, splashStatus;
    com.badlogic.gdx.utils.StringBuilder strBuilder = new com.badlogic.gdx.utils.StringBuilder();
    Sound SoundNear, SoundCapture, SoundHit, SoundSplash, SoundMenuSelect, SoundMenuEnter, SoundShoot;
    Music music;
    FPSLogger fps = new FPSLogger();
    Input input;
    Input.TextInputListener textListener;
    InputProcessor inputProc;
    Array<ModelInstance> instances = new Array<ModelInstance>();
    Array<ModelInstance> blocks = new Array<ModelInstance>();
    Array<ModelInstance> invaders = new Array<ModelInstance>();
    Array<GameObject> masField = new Array<GameObject>();
    /**
     * Obstacles, kept index-aligned with masInstObject: AddObject appends to both and DrawObjects
     * removes the same index from both.
     */
    Array<GameObject> masObject = new Array<GameObject>();
    Array<GameObject> masParticles = new Array<GameObject>();
    Array<ModelInstance> masInstObject = new Array<ModelInstance>();
    Array<ModelInstance> masInstPathGround = new Array<ModelInstance>();
    /**
     * One instance list per tunnel face; AddPoint fills lists 1 to sides+1 (5 lists for a square,
     * 13 for twelve sides) and the rest stay empty, though Draw3D renders all thirteen.
     */
    Array<ModelInstance> masInstPath1 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath2 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath3 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath4 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath5 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath6 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath7 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath8 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath9 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath10 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath11 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath12 = new Array<ModelInstance>();
    Array<ModelInstance> masInstPath13 = new Array<ModelInstance>();
    Array<GameObject> masScores = new Array<GameObject>();
    Array<GameObject> masTextScore = new Array<GameObject>();
    /**
     * Each entry holds one face's corner coordinates; entry i of masCoordN matches entry i of
     * masInstPathN, and entry i across all N lists forms one ring, which CheckRemove and Move rely
     * on.
     */
    Array<GameObject> masCoord1 = new Array<GameObject>();
    Array<GameObject> masCoord2 = new Array<GameObject>();
    Array<GameObject> masCoord3 = new Array<GameObject>();
    Array<GameObject> masCoord4 = new Array<GameObject>();
    Array<GameObject> masCoord5 = new Array<GameObject>();
    Array<GameObject> masCoord6 = new Array<GameObject>();
    Array<GameObject> masCoord7 = new Array<GameObject>();
    Array<GameObject> masCoord8 = new Array<GameObject>();
    Array<GameObject> masCoord9 = new Array<GameObject>();
    Array<GameObject> masCoord10 = new Array<GameObject>();
    Array<GameObject> masCoord11 = new Array<GameObject>();
    Array<GameObject> masCoord12 = new Array<GameObject>();
    Array<GameObject> masCoord13 = new Array<GameObject>();
    Array<String> masHelp = new Array<String>();
    Array<String> masMenu = new Array<String>();
    /**
     * Centre-line points of the flight path, one per AddPoint call and one z unit apart; Move
     * reads indexes countPath and countPath+1 and appends a point each frame, so this list only
     * grows during a run.
     */
    Array<Vector3> masCoordPath = new Array<Vector3>();
    GameObject obj, objTile, obj2, objParticle, objMenuItem, objTextScore;
    /**
     * These three are created up front so AddSegment always has an object to read; after the first
     * rings they are repointed at entries of the coordinate lists.
     */
    GameObject objPre = new GameObject();
    GameObject objPre1 = new GameObject();
    GameObject objPre2 = new GameObject();
    GameObject objCursor = new GameObject();
    GameObject objMouse = new GameObject();
    ModelInstance inst, sky, path;
    FirstPersonCameraController camFps;
    CameraInputController camFree;
    OrthographicCamera camOrt;
    PerspectiveCamera cam;
    BitmapFont font, fontButton, fontTitle, fontTextHelp;
    TextureRegion rect, rect2;
    Texture imgTunnel, imgSelect, imgTunnelTex, imgTunnel1, imgTunnel2, imgTunnel3, imgTunnel4, imgTunnel5, imgTunnel6, imgTunnel7, imgTunnel8, imgTunnel9, imgTunnel10, imgTunnel11,
            imgTunnel12, imgTunnel13, imgTunnel14, imgTunnel15, imgTunnel16, imgTunnel17, imgTunnel18,
            imgSky, imgSplash, imgBPause, imgBMenu, imgBRestart, imgBGMenu, imgBGOptions,
            imgBMusic, imgBSound, imgTunnelType, imgBLevelBG, imgBBG, imgTitle;
    Button btn;
    MeshPartBuilder builder;
    ModelLoader loader;
    Group grp, grpCtrl, grpGame, grpSplash;
    Stage stage, stageBG;
    ShaderProgram program;
    RenderContext renderContext;
    Shader shader;
    ModelBatch modelBatch;
    Renderable renderable;
    Environment env;
    Material mat;
    Model model;
    ModelBuilder modelBuilder;
    TextureAttribute texAttr;
    Image img, btnSound, btnMusic, btnPause, btnMenu, btnRestart, imgResult;
    Actor sprSelType, sprSelTex;
    Label lbl, lblScore, lblTime, lblRun, lblFPS;
    ParticleEffect parEffect, parEffect2;
    ParticleEmitter parEmitter;
    Color color;
    /**
     * Move repoints pos and pos2 at vectors stored in masCoordPath rather than copying into these
     * initial objects.
     */
    Vector3 pos = new Vector3();
    Vector3 pos2 = new Vector3();
    Vector3 posPre = new Vector3();
    Actor actBGStats, actor, actSplash;
    SpriteBatch batch;
    /**
     * Fixed-function GL handle used for clearing in render and for the alpha, blend and fog state
     * set in InitGL.
     */
    GL10 gl;

    // Global constants
    int velocityIterations = 8;   //how strongly to correct velocity
    int posIterations = 3;   //how strongly to correct position
    float timeStep = 0.03f;
    int fw = 4; // field width in cells
    int fh = 4; // field height in cells
    /**
     * ss is W divided by this width, so layouts written for 800 pixels scale to the real screen.
     */
    int WC = 800; // design screen width
    int HC = 480; // design screen height
    int WS = 640; // safe screen width
    int HS = 480; // safe screen height
    int maxBonus = 4;
    int colsLevels = 10;
    int rowsLevels = 5;
    int lives = 3;
    int sx = 0;
    int sy = 0;
    int countMoveMax = 20;
    int numBalls = 7;
    int bgNum = 1;
    int shiftCount = 3;
    int numlines = 0;
    int idBall = 0;
    int idBallNext = 0;
    int idPic = 0;
    int tunnelType = 1;
    int tunnelTex = 1;
    /**
     * Multiplying degrees by this gives radians, e.g. 90 * D2R is about 1.5708; the trigonometry
     * here takes angles in degrees through it.
     */
    float D2R = 0.017453292f;  // 2*pi/360 degrees in radian
    /**
     * Converts radians back to degrees; FindAngle uses it on the atan2 result.
     */
    float R2D = 57.29578f; // degrees in radian
    float pathLimit = 256;
    float sc = 10;
    /**
     * When true, the menu, splash and exit paths call myRequestHandler.showAds.
     */
    boolean android = true;
    boolean doSleep = true;
    /**
     * soundPlay gates every effect sound; musicPlay records whether the track should restart on
     * play, unpause or splash close.
     */
    boolean soundPlay = true;
    boolean drawDebug = true;
    boolean musicPlay = true;
    boolean turn = true;

    /**
     * Name of the Preferences store opened in create; the keys level, tunnelType, tunnelTex and
     * run1..run10, scores1..scores10, time1..time10 all live there.
     */
    String gameFolder = "tunnelfly";

    //Credits
    String StringAuthor, StringClose, StringCredits, StringEnterName, StringExit, StringHelp, StringLevel, StringLevels, StringLives, StringMenu, StringNext, StringOptions, StringPlay, StringScore, StringScores, StringTime, StringPlayer;
    /**
     * Init sets this to "en", so only the English strings and help lines are filled.
     */
    String Lang;  // Store Language
    /**
     * GameTime holds the hh:mm:ss text built by CountTime, shown in the HUD and saved with a
     * score.
     */
    String GameTime, GameTimeSec, GameTimeMin, GameTimeHour;
    String playerName = "PLAYER1";
    int GameTimeCount;

    // Platform specific
    Preferences prefs; // Android

    // GO!
    public void create() {
        W = Gdx.graphics.getWidth();  // Current screen width
        H = Gdx.graphics.getHeight(); // Current screen height
        // ss drives every size and the font choice: a 480-pixel-wide screen gives 0.6, 800 gives
        // 1.0 and 1280 gives 1.6.
        ss = (float) W / WC; // Scale coefficient (changes from design width)

        // Set bounds for objects
        bGameWidth = (int) (40 * ss);
        bGameHeight = (int) (40 * ss);
        // Design pixels times ss, truncated: at ss 1.6 a level tile becomes 179 by 102 pixels and
        // a game button 64 by 64.
        BLevelWidth = (int) (112 * ss);
        BLevelHeight = (int) (64 * ss);
        buttonWidth = (int) (112 * ss);
        buttonHeight = (int) (32 * ss);
        levelSpaceX = (int) (8 * ss);
        levelSpaceY = (int) (8 * ss);
        menuWidth = (int) (160 * ss);
        menuHeight = (int) (48 * ss);
        menuSpace = (int) (4 * ss);
        TTW = (int) (112 * ss);
        TTH = (int) (64 * ss);

        level = 1;
        // cellSize is 110 at ss 1 and also serves as the frame lifetime of floating score labels
        // in DrawTextScore.
        cellSize = (int) (110 * ss);  // Cell size
        // Centres a fw by fh grid: with W 800 and cellSize 110, sx = (800 - 440) / 2 = 180, and
        // with H 480, sy = 480 - (480 + 440) / 2 = 20.
        sx = (int) ((W - fw * cellSize) / 2);
        sy = (int) (H - ((H + fh * cellSize) / 2));

        // Tunnel size in world units: faces are placed on a circle scaled by pathW and pathH, and
        // pathD times step (5 * 0.2 = 1) is the z gap between path points.
        pathW = 20;
        pathH = 20;
        pathD = 5;
        pathX = 0;
        pathY = 0;
        pathZ = 0;
        camX = 0;
        // Camera height starts at half the tunnel height, the same pathH / 2 lift that Move adds
        // above each path point.
        camY = pathH / 2;
        camZ = 0;
        camPosX = camX;
        camPosY = camY;
        camPosZ = camZ;

        // On first launch the store is empty and integer reads return 0, which LoadInfo maps to
        // defaults.
        prefs = Gdx.app.getPreferences(gameFolder);
        prefs.flush();

        // Initialize settings
        batch = new SpriteBatch();
        // This GL10 handle is what InitGL configures and render clears each frame.
        gl = Gdx.graphics.getGL10();

        // Initialize camera
        camOrt = new OrthographicCamera(W / ss, H / ss);
        // Viewport in design units: W / ss is 800 wide, so the sprite batch draws in the same
        // space whatever the screen size.
        camOrt.position.set(W / 2 / ss, H / 2 / ss, 0);

        // Initialize stages for layers
        stage = new Stage(W, H, false);
        // A separate stage drawn before the 3D scene keeps backgrounds behind the tunnel, while
        // stage draws on top of it.
        stageBG = new Stage(W, H, false);

        grpCtrl = new Group();
        grpGame = new Group();
        grpSplash = new Group();

        // Set fonts
        if (ss > 0 && ss < 1) {
            // Three font sets by scale: below 1, from 1 up to 1.5, and 1.5 or more; a zero or
            // negative scale matches none and leaves the fonts null.
            font = new BitmapFont(Gdx.files.internal("data/fonts/font14.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font10.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font16.fnt"), false);
        } else if (ss >= 1 && ss < 1.5) {
            font = new BitmapFont(Gdx.files.internal("data/fonts/font20.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font16.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font22.fnt"), false);
        } else if (ss >= 1.5) {
            font = new BitmapFont(Gdx.files.internal("data/fonts/font32.fnt"), false);
            fontButton = new BitmapFont(Gdx.files.internal("data/fonts/font24.fnt"), false);
            fontTitle = new BitmapFont(Gdx.files.internal("data/fonts/font32.fnt"), false);
        }

        // Load images

        // Backgrounds
        imgBGMenu = new Texture(Gdx.files.internal("data/images/bgMenu.jpg"));
        imgBGOptions = new Texture(Gdx.files.internal("data/images/bgOptions.jpg"));
        imgBLevelBG = new Texture(Gdx.files.internal("data/images/level.png"));

        // Buttons
        imgBBG = new Texture(Gdx.files.internal("data/images/BBG.png"));
        imgBMenu = new Texture(Gdx.files.internal("data/images/BMenu.png"));
        imgBMusic = new Texture(Gdx.files.internal("data/images/BMusic.png"));
        imgBPause = new Texture(Gdx.files.internal("data/images/BPause.png"));
        imgBRestart = new Texture(Gdx.files.internal("data/images/BRestart.png"));
        imgBSound = new Texture(Gdx.files.internal("data/images/BSound.png"));
        imgSelect = new Texture(Gdx.files.internal("data/images/select.png"));

        // Textures
        imgSky = new Texture(Gdx.files.internal("data/images/sky.jpg"));
        imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));
        imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));
        // imgTunnel is its own texture loaded from the same file as imgTunnel1; SetTex and
        // SetGround later repoint this field at one of the numbered textures.
        imgTunnel = new Texture(Gdx.files.internal("data/images/tunnel/tunnel1.jpg"));
        imgTunnel1 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel1.jpg"));
        imgTunnel2 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel2.jpg"));
        imgTunnel3 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel3.jpg"));
        imgTunnel4 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel4.jpg"));
        imgTunnel5 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel5.jpg"));
        imgTunnel6 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel6.jpg"));
        imgTunnel7 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel7.jpg"));
        imgTunnel8 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel8.jpg"));
        imgTunnel9 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel9.jpg"));
        imgTunnel10 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel10.jpg"));
        imgTunnel11 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel11.jpg"));
        imgTunnel12 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel12.jpg"));
        imgTunnel13 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel13.jpg"));
        imgTunnel14 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel14.jpg"));
        imgTunnel15 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel15.jpg"));
        imgTunnel16 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel16.jpg"));
        imgTunnel17 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel17.jpg"));
        imgTunnel18 = new Texture(Gdx.files.internal("data/images/tunnel/tunnel18.jpg"));
        imgTunnelType = new Texture(Gdx.files.internal("data/images/tunnelType.png"));
        imgTunnelTex = new Texture(Gdx.files.internal("data/images/tunnelTex.png"));

        // Init must run before the menu coordinates below because it sets menuItems from the menu
        // strings.
        Init();
        // Audio must exist before any screen is built, since button listeners and ExitToMenu use
        // the music and the sounds.
        InitAudio();

        // Set menu coords
        menuStartX = (W - menuWidth) / 2;
        // Vertically centres the menu stack: with 3 items, height 48 and gap 4 on a 480-high
        // screen, (480 - 3 * 52 + 4) / 2 = 164.
        menuStartY = (H - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2;

        // Set levels coords
        levelStartX = (W - (colsLevels * (BLevelWidth + levelSpaceX)) - levelSpaceX) / 2;
        // InitLevels replaces levelStartX before placing tiles; levelStartY here spaces three of
        // the five rows: (480 - 3 * 72 - 8) / 2 = 128 at ss 1.
        levelStartY = (H - ((rowsLevels - 2) * (BLevelHeight + levelSpaceY)) - levelSpaceY) / 2;

        // Loading shows a label and arms timerLoad; CountTimeLoad in render then switches to the
        // menu after five seconds.
        status = "load"; // Show splash screen

        // LoadInfo must follow the prefs open above, and it fills tunnelType and tunnelTex before
        // the levels screen can mark them.
        LoadInfo(); // Load game info
        InitScreen(); // Initialize screen
    }

    /**
     * Frees the fonts, textures, music and sounds created in create and InitAudio; each must be
     * non-null here, so both must have completed.
     */
    public void dispose() {
        instances.clear();
        font.dispose();
        fontButton.dispose();
        fontTitle.dispose();
        imgBGMenu.dispose();
        imgBGOptions.dispose();
        imgBLevelBG.dispose();
        imgBBG.dispose();
        imgBMenu.dispose();
        imgBMusic.dispose();
        imgBPause.dispose();
        imgBRestart.dispose();
        imgBSound.dispose();
        imgSelect.dispose();
        imgSky.dispose();
        imgSplash.dispose();
        imgTitle.dispose();
        imgTunnel.dispose();
        imgTunnel1.dispose();
        imgTunnel2.dispose();
        imgTunnel3.dispose();
        imgTunnel4.dispose();
        imgTunnel5.dispose();
        imgTunnel6.dispose();
        imgTunnel7.dispose();
        imgTunnel8.dispose();
        imgTunnel9.dispose();
        imgTunnel10.dispose();
        imgTunnel11.dispose();
        imgTunnel12.dispose();
        imgTunnel13.dispose();
        imgTunnel14.dispose();
        imgTunnel15.dispose();
        imgTunnel16.dispose();
        imgTunnel17.dispose();
        imgTunnel18.dispose();
        imgTunnelType.dispose();
        imgTunnelTex.dispose();
        music.dispose();
        SoundCapture.dispose();
        SoundHit.dispose();
        SoundMenuEnter.dispose();
        SoundMenuSelect.dispose();
        SoundNear.dispose();
        SoundShoot.dispose();
        SoundSplash.dispose();
    }

    public void InitGL() {
        // Runs at the start of every run from LoadGameData, so these states are reapplied each
        // time a game screen is built.
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glEnable(GL10.GL_DEPTH_TEST);

        // Fragments with alpha below 0.5 are discarded before blending.
        gl.glAlphaFunc(GL10.GL_GEQUAL, .5f);
        // Additive blending: each source colour is scaled by its alpha and added onto what is
        // already drawn, so overlapping translucent pixels brighten.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

        float fogColor[] = {0.7f, 0.7f, 0.8f, 1.0f};
        gl.glFogfv(GL10.GL_FOG_COLOR, fogColor, 0);
        gl.glFogf(GL10.GL_FOG_DENSITY, 0.02f);
        gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);
        gl.glFogf(GL10.GL_FOG_START, 20.0f);
        gl.glFogf(GL10.GL_FOG_END, 40.0f);
    }

    public void Init() {
        // Lang is set just above, so the English branch runs and the Russian one is skipped.
        Lang = "en";

        //-------------------------------------------------------------
        // Fill strings
        //-------------------------------------------------------------
        if (Lang.equals("en")) { // If English

            // Fill strings
            StringAuthor = "Nimbus Games";
            StringClose = "CLOSE";
            StringCredits = "CREDITS";
            StringEnterName = "enter your name";
            StringExit = "EXIT";
            StringHelp = "HELP";
            StringLevel = "Level";
            StringLevels = "LEVELS";
            StringLives = "Lives";
            StringMenu = "MENU";
            StringNext = "NEXT";
            StringOptions = "OPTIONS";
            StringPlay = "PLAY";
            StringPlayer = "Player";
            StringScore = "Score";
            StringScores = "SCORES";
            StringTime = "Time";
            //------------------------------------
            masHelp.add("Welcome to a real 3D Iluusion tunnel."); // 1
            masHelp.add("Fly as far as you can inside a tunnel."); // 2
            masHelp.add("Move your ship to avoid objects.");
        }

        if (Lang.equals("ru")) { // Russian Language
            // Fill strings
            StringAuthor = "Иван Петров";
            StringClose = "ЗАКРЫТЬ";
            StringCredits = "АВТОРЫ";
            StringEnterName = "введите ваше имя";
            StringExit = "ВЫХОД";
            StringHelp = "ПОМОЩЬ";
            StringLevel = "Уровень";
            StringLevels = "УРОВНИ";
            StringLives = "Жизни";
            StringMenu = "МЕНЮ";
            StringNext = "ДАЛЬШЕ";
            StringOptions = "ОПЦИИ";
            StringPlay = "СТАРТ";
            StringPlayer = "Игрок";
            StringScore = "Очки";
            StringScores = "ОЧКИ";
            StringTime = "Время";
            //------------------------------------
            masHelp.add(""); // 1
            masHelp.add(""); // 2
            masHelp.add("");
            masHelp.add("");
        }
        // Order gives the item names menu0, menu1 and menu2 that InitMenu's click handler maps to
        // levels, scores and info; Init only appends, so a second call would double the menu and
        // help lines.
        masMenu.add(StringPlay);  // 0
        masMenu.add(StringScores); // 1
        masMenu.add("INFO");    // 2
        // menuItems must follow the adds; InitMenu and the menu layout in create both read it.
        menuItems = masMenu.size;
    }

    /**
     * Rebuilds the whole visible UI for status: every actor and listener is dropped, the screen's
     * builders add new ones to the three groups, and input is reinstalled. Calling it with status
     * "game" starts a fresh run through LoadGameData.
     */
    public void InitScreen() {

        // Clear stages and groups
        stage.clear();
        stageBG.clear();
        grpCtrl.clear();
        grpGame.clear();
        grpSplash.clear();

        if (status.equals("load")) // If Loading
        {
            InitBG(imgBGOptions); // Create background image
            lbl = new Label("LOADING ...", new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lbl.setX((W - lbl.getWidth()) / 2);
            lbl.setY(H / 2 + fontTitle.getCapHeight());
            grpGame.addActor(lbl);
            // Arms the one-time switch to the menu performed by CountTimeLoad.
            timerLoad = true;
        } else if (status.equals("menu")) // If Menu
        {
            InitBG(imgBGMenu);
            InitTitle(); // Create title
            InitMenu(); // Create menu
        } else if (status.equals("levels")) // If Levels
        {
            InitBG(imgBGOptions); // Create background image
            // InitSelect must precede InitLevels, which moves the selection frames over the saved
            // type and texture.
            InitSelect(); // Create select
            InitLevels(); // Create levels
            InitButtonPlay(); // Create buttons
        } else if (status.equals("game")) // If Game
        {
            // Builds the 3D scene, HUD and buttons, and resets the run counters.
            LoadGameData(); // Load Game data
        } else if (status.equals("end")) // If End
        {
            // EndGame saves the result, sets status to "game" and calls InitScreen again, so this
            // screen immediately turns into a new run.
            EndGame(); // End game
        } else // If Scores, Info
        {
            // Any other status, including scores and info, gets the options background; a status
            // with no matching branch gets only that and the menu button.
            InitBG(imgBGOptions); // Create background image
            if (status.equals("scores")) // if Scores
            {
                InitTextScores(); // Create text scores
            }
            if (status.equals("info")) // if Info
            {
                InitTextInfo(); // Create text info
            }

        }
        // Every screen except loading and the menu gets the menu button, including the game
        // screen.
        if (!status.equals("load") && !status.equals("menu")) // if not Loading and Menu
        {
            InitButtonMenu(); // Create menu button
        }

        // Order sets draw and hit order: game actors first, controls over them, and the splash
        // group last so it draws on top and receives touches first.
        stage.addActor(grpGame); // Add game group
        stage.addActor(grpCtrl); // Add controls group
        stage.addActor(grpSplash); // Add splash group

        // A new multiplexer is installed on every screen change, replacing the previous one.
        InitInput(); // Create touch/gesture input
    } // InitScreen()

    public void InitInput() {
        // This object comes first; its touch handlers forward to the stage and return false, so
        // each event continues to the GestureDetector.
        InputMultiplexer multi = new InputMultiplexer();
        GestureDetector gesture = new GestureDetector(this);
        multi.addProcessor(this);
        multi.addProcessor(gesture);
        input = Gdx.app.getInput();
        input.setInputProcessor(multi);
        // Catching BACK delivers it to keyDown instead of letting the system close the app.
        input.setCatchBackKey(true);
    }

    public void InitText() {

        // Create text labels

        lblRun = new Label(((int) way) + " m", new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        lblRun.setPosition(8 * ss, H - 32 * ss);
        grpCtrl.addActor(lblRun); // Add actor

        lblScore = new Label(StringScore + ": ", new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        lblScore.setPosition(lblRun.getX() + 240 * ss, lblRun.getY());
        grpCtrl.addActor(lblScore); // Add actor

        lblTime = new Label("00:00:00", new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        lblTime.setPosition(lblRun.getX() + 480 * ss, lblRun.getY());
        grpCtrl.addActor(lblTime); // Add actor

        // Frame-rate readout at the bottom left, refreshed by DrawText.
        lblFPS = new Label("", new Label.LabelStyle(font, font.getColor()));
        lblFPS.setPosition(8 * ss, 16 * ss);
        grpCtrl.addActor(lblFPS); // Add actor
    } // InitText()

    public void InitMenu() {
        n = 0;
        menuStartX = (W - menuWidth) / 2;
        menuStartY = (H - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2;
        for (int i = 0; i < menuItems; i++) {
            menuX = menuStartX;
            // Items stack downward from the top: with menuStartY 164, height 48 and gap 4, menuY
            // is 212, 264 and 316, and since scene2d y grows upward the images sit at 480 - 212 =
            // 268, then 216 and 164.
            menuY = menuStartY + (n * (menuHeight + menuSpace)) + menuHeight;
            // The left half of the button texture is the face used here; the right half goes into
            // rect2.
            rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
            rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());

            img = new Image(rect);
            // The name carries the index that the click handler compares against.
            img.setName("menu" + i);
            img.setWidth(menuWidth);
            img.setHeight(menuHeight);
            img.setPosition(menuX, H - menuY);
            img.addListener(new ClickListener() {
                public void clicked(InputEvent e, float x, float y) {
                    // getTarget is the image because the caption label on top has touch disabled.
                    str = e.getTarget().getName();
                    if (soundPlay) {
                        SoundMenuSelect.play();
                    }

                    if (str.equals("menu" + 0)) {
                        status = "levels";
                    }
                    if (str.equals("menu" + 1)) {
                        status = "scores";
                    }
                    if (str.equals("menu" + 2)) {
                        status = "info";
                    }

                    if (android) {
                        // The banner is hidden when leaving the menu and shown again by
                        // ExitToMenu.
                        myRequestHandler.showAds(false); // Hide banner
                    }

                    InitScreen(); // Refresh screen
                }
            });
            grpGame.addActor(img);
            lbl = new Label(masMenu.get(i), new Label.LabelStyle(font, font.getColor()));
            lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
            // Disabled so a tap on the caption falls through to the image and its listener.
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
            n++;
        }
    }

    public void EndGame() {
        // Saves first, then starts a new run by switching to the game screen.
        SaveScores();
        status = "game";
        InitScreen();
    }

    public void ShowScore() {
        InitTextScores();
        status = "scores";
        InitScreen();
    } // ShowScore()

    //-------------------------------------------------------------------------
    // LoadInfo() - load game data from local Preferences Storage
    //-------------------------------------------------------------------------
    public void LoadInfo() {
        // Saved values outside 1..maxLevel fall back to 1.
        if (prefs != null) {
            levelSaved = prefs.getInteger("level");
            if (levelSaved <= 0 || levelSaved > maxLevel) {
                levelSaved = 1;
            }
        }
        level = 1;
        // A missing key reads as 0, which selects the defaults below: six sides and texture 2.
        tunnelType = prefs.getInteger("tunnelType");
        tunnelTex = prefs.getInteger("tunnelTex");
        if (tunnelType == 0) {
            tunnelType = 3;
        }
        if (tunnelTex == 0) {
            tunnelTex = 2;
        }

        LoadScores(); // Load high scores
    }

    public void LoadScores() {
        masScores.clear();
        // Ten slots keyed run1..run10, scores1..scores10 and time1..time10; empty slots read as 0.
        for (int i = 0; i < 10; i++) {
            obj = new GameObject();
            obj.run = prefs.getInteger("run" + (i + 1));
            obj.score = prefs.getInteger("scores" + (i + 1));
            obj.textPlace = Integer.toString((i + 1));
            // Names are not stored; every row shows Player.
            obj.textUser = "Player";
            obj.textRun = Integer.toString(obj.run);
            obj.textScores = Integer.toString(obj.score);
            obj.textTime = prefs.getString("time" + (i + 1));
            if (obj.textTime == "") {
                obj.textTime = "00:00:00";
            }
            masScores.add(obj);
        }
    } // LoadScores()

    public void SaveInfo() {
        // The saved level only ever increases.
        if (level > levelSaved) // if current level more than saved
        {
            levelSaved = level; // save current level
            prefs.putInteger("level", levelSaved);
        }
        // Tunnel choices are written on every call, so each tap on the levels screen persists at
        // once.
        prefs.putInteger("tunnelType", tunnelType);
        prefs.putInteger("tunnelTex", tunnelTex);

        prefs.flush(); // Flush changes
    }

    public void SaveScores() {
        //---------------------------------------------------------------------
        // Add player result to high score table and save it
        //---------------------------------------------------------------------

        // Add to table
        for (int i = 0; i < masScores.size; i++) {
            obj = masScores.get(i);
            // The table is kept sorted by distance, best first: the new run goes into the first
            // slot it equals or beats, insert shifts the rest down and pop drops the eleventh, so
            // the table stays at ten. Example: runs 300, 200, 0 and way 250 put the new entry in
            // slot 2 and move 200 to slot 3. A run of 0 is never recorded.
            if (way > 0 && way >= obj.run) {
                obj2 = new GameObject();
                obj2.run = (int) way;
                obj2.score = score;
                obj2.textPlace = Integer.toString((i + 1));
                obj2.textUser = "Player";
                obj2.textRun = Integer.toString((int) way);
                obj2.textScores = Integer.toString(score);
                obj2.textTime = GameTime;
                masScores.insert(i, obj2);
                masScores.pop();
                // break keeps one run from being inserted more than once.
                break;
            }
        }

        // Save table
        for (int i = 0; i < masScores.size; i++) {
            // All ten slots are rewritten each call, including those shifted by the insert.
            obj = masScores.get(i);
            prefs.putInteger("run" + (i + 1), obj.run);
            prefs.putInteger("scores" + (i + 1), obj.score);
            prefs.putString("time" + (i + 1), obj.textTime);
        }
        prefs.flush(); // Flush changes
    }

    public void InitTextScores() {
        for (int i = 0; i < masScores.size; i++) {
            obj = masScores.get(i);
            Label lblNum = new Label(Integer.toString(i + 1) + ".", new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            // Rows are centred: row 0 sits 4.5 line heights above mid-screen and row 9 sits 4.5
            // below; columns start at 20% of the width, since (W - 0.6W) / 2 = 0.2W.
            lblNum.setPosition((W - W * 0.6f) / 2, ((H + (fontTitle.getLineHeight() * 9)) / 2) - (fontTitle.getLineHeight() * i));
            grpGame.addActor(lblNum);

            Label lblName = new Label(obj.textUser, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            // Offsets of 60, 200, 290 and 430 design pixels from the place number line up the
            // name, distance, score and time columns.
            lblName.setPosition(lblNum.getX() + 60 * ss, ((H + (fontTitle.getLineHeight() * 9)) / 2) - (fontTitle.getLineHeight() * i));
            grpGame.addActor(lblName);

            Label lblRun = new Label(obj.textRun, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lblRun.setPosition(lblNum.getX() + 200 * ss, ((H + (fontTitle.getLineHeight() * 9)) / 2) - (fontTitle.getLineHeight() * i));
            grpGame.addActor(lblRun);

            Label lblScore = new Label(obj.textScores, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lblScore.setPosition(lblNum.getX() + 290 * ss, ((H + (fontTitle.getLineHeight() * 9)) / 2) - (fontTitle.getLineHeight() * i));
            grpGame.addActor(lblScore);

            Label lblTime = new Label(obj.textTime, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lblTime.setPosition(lblNum.getX() + 430 * ss, ((H + (fontTitle.getLineHeight() * 9)) / 2) - (fontTitle.getLineHeight() * i));
            grpGame.addActor(lblTime);
        }
    } // InitTextScores()

    public void InitButtonMenu() {
        rect = new TextureRegion(imgBMenu, 0, 0, imgBMenu.getWidth() / 2, imgBMenu.getHeight());

        img = new Image(rect);
        img.setWidth(bGameWidth);
        img.setHeight(bGameHeight);
        // Bottom-right corner, 4 * ss from each edge.
        img.setPosition(W - img.getWidth() - 4 * ss, 4 * ss);
        img.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                // Only a run in progress is saved; other screens just return to the menu, and so
                // does a run whose results panel shows, as the crash saved it already.
                if (status.equals("game") && grpSplash.getChildren().size == 0) {
                    SaveScores();
                }
                ExitToMenu();
            }
        });
        grpCtrl.addActor(img);
    }

    public void ExitToMenu() {
        // Stopping music here also covers leaving a paused or finished run.
        music.stop();
        status = "menu";
        paused = false; // a run left paused or crashed does not freeze the next one
        InitScreen();
        if (android) {
            myRequestHandler.showAds(true); // Display banner
        }
    }

    public void InitButtonPause() {
        // The left half is the face shown while paused, the right half while running.
        rect = new TextureRegion(imgBPause, 0, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());
        rect2 = new TextureRegion(imgBPause, imgBPause.getWidth() / 2, 0, imgBPause.getWidth() / 2, imgBPause.getHeight());

        if (!paused) {
            btnPause = new Image(rect2);
        } else {
            btnPause = new Image(rect);
        }

        btnPause.setWidth(bGameWidth);
        btnPause.setHeight(bGameHeight);
        // First of three top-right slots: at ss 1 and W 800 the pause button's x is 800 - 3 * 44 =
        // 668, music follows at 712 and sound at 756.
        btnPause.setPosition(W - 3 * (btnPause.getWidth() + 4 * ss), H - btnPause.getHeight() - 4 * ss);
        grpCtrl.addActor(btnPause);
        btnPause.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (soundPlay) {
                    SoundMenuSelect.play();
                }
                // Pausing stops the track; resuming restarts it only if music is enabled.
                paused = !paused;
                if (paused) {
                    if (music.isPlaying()) {
                        music.stop();
                    }
                } else // If not paused
                {
                    if (musicPlay) {
                        music.play();
                    }
                }
                // The button removes itself and is rebuilt so its face matches the new paused
                // value.
                grpCtrl.removeActor(btnPause);
                InitButtonPause();
            }
        });
    } // InitButtonPause()

    public void InitButtonMusic() {
        rect = new TextureRegion(imgBMusic, 0, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());
        rect2 = new TextureRegion(imgBMusic, imgBMusic.getWidth() / 2, 0, imgBMusic.getWidth() / 2, imgBMusic.getHeight());

        // The face follows whether the track is actually playing, not the musicPlay flag.
        if (!music.isPlaying()) // If not Play
        {
            btnMusic = new Image(rect2);
        } else // If Play
        {
            btnMusic = new Image(rect);
        }

        btnMusic.setWidth(bGameWidth);
        btnMusic.setHeight(bGameHeight);
        btnMusic.setPosition(btnPause.getX() + (btnPause.getWidth() + 4 * ss), btnPause.getY());
        grpCtrl.addActor(btnMusic);
        btnMusic.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (soundPlay) {
                    SoundMenuSelect.play();
                }
                // Ignored while paused, so the track cannot restart under the pause.
                if (!paused) {
                    musicPlay = !musicPlay; // Enable/Disable music
                    if (music.isPlaying()) // If Music Play
                    {
                        music.stop();
                    } else // If Music not Play
                    {
                        music.play(); // Play
                    }
                    grpCtrl.removeActor(btnMusic);
                    InitButtonMusic();
                }
            }
        });
    }

    public void InitButtonSound() {
        rect = new TextureRegion(imgBSound, 0, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());
        rect2 = new TextureRegion(imgBSound, imgBSound.getWidth() / 2, 0, imgBSound.getWidth() / 2, imgBSound.getHeight());

        if (!soundPlay) {
            btnSound = new Image(rect2);
        } else {
            btnSound = new Image(rect);
        }

        btnSound.setWidth(bGameWidth);
        btnSound.setHeight(bGameHeight);
        // Third slot, two button widths right of the pause button.
        btnSound.setPosition(btnPause.getX() + 2 * (btnPause.getWidth() + 4 * ss), btnPause.getY());
        grpCtrl.addActor(btnSound);
        btnSound.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                // The click sound plays before the toggle, so switching sound on is silent and
                // switching it off still clicks.
                if (soundPlay) {
                    SoundMenuSelect.play();
                }
                if (!paused) {
                    soundPlay = !soundPlay;
                    grpCtrl.removeActor(btnSound);
                    InitButtonSound();
                }
            }
        });
    }

    public void InitButtonRestart() {
        rect = new TextureRegion(imgBRestart, 0, 0, imgBRestart.getWidth() / 2, imgBRestart.getHeight());

        btnRestart = new Image(rect);
        btnRestart.setWidth(bGameWidth);
        btnRestart.setHeight(bGameHeight);
        btnRestart.setPosition(btnPause.getX() + 2 * (btnPause.getWidth() + 4 * ss), btnPause.getY());
        grpCtrl.addActor(btnRestart);
        btnRestart.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (soundPlay) {
                    SoundMenuSelect.play();
                }
                // InitScreen with status unchanged rebuilds the current screen; on the game screen
                // that means a fresh run.
                InitScreen();
            }
        });
    }

    public void InitButtonPlay() {
        rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());

        img = new Image(rect);
        img.setWidth(buttonWidth);
        img.setHeight(buttonHeight);
        // Bottom-left corner; the PLAY caption below is centred over it with touch disabled.
        img.setPosition(8 * ss, 8 * ss);
        img.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (musicPlay) {
                    // Music starts only if enabled; the run itself is built by InitScreen through
                    // LoadGameData.
                    music.play(); // Play music
                }
                status = "game";
                InitScreen(); // Refresh screen
            }
        });
        grpCtrl.addActor(img);
        lbl = new Label("PLAY", new Label.LabelStyle(font, font.getColor()));
        lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
        lbl.setTouchable(Touchable.disabled);
        grpCtrl.addActor(lbl);
    } // InitButtonPlay()

    public void InitLevels() {
        str = "Attention: 8-12 segments can slow down the game";
        lbl = new Label(str, new Label.LabelStyle(fontButton, fontButton.getColor()));
        lbl.setPosition((W - lbl.getWidth()) / 2, H - (lbl.getHeight() * 3));
        grpGame.addActor(lbl);

        // Centres six tiles: at ss 1, (800 - 6 * 120 + 8) / 2 = 44, which equals (800 - 712) / 2
        // for 712 pixels of tiles and gaps.
        levelStartX = (W - ((BLevelWidth + levelSpaceX) * 6) + levelSpaceX) / 2;
        for (int x = 0; x < 6; x++) {
            id = (x + 1);
            // Tile id picks the (id - 1)th 128-pixel square in a horizontal strip of the type
            // texture.
            rect = new TextureRegion(imgTunnelType, (id - 1) * 128, 0, 128, 128);
            img = new Image(rect);
            img.setName(Integer.toString(id));
            img.setWidth(BLevelWidth);
            img.setHeight(BLevelHeight);
            img.setX(levelStartX + (BLevelWidth + levelSpaceX) * x);
            // The type row's top edge sits 96 * ss below the top of the screen.
            img.setY(H - (64 * 1.5f * ss) - BLevelHeight);
            // Moves the frame onto the saved choice; sprSelType must already exist, which
            // InitScreen ensures by calling InitSelect first.
            if (id == tunnelType) // If current tunnel type
            {
                sprSelType.setX(img.getX());
                sprSelType.setY(img.getY());
            }
            img.addListener(new ClickListener() {
                public void clicked(InputEvent e, float x, float y) {
                    if (soundPlay) {
                        SoundMenuSelect.play();
                    }
                    // getListenerActor is the tile this listener was added to; its name holds the
                    // id parsed below.
                    img = (Image) e.getListenerActor();
                    tunnelType = Integer.parseInt(img.getName());
                    // SetSides turns the id into a face count at once, before the choice is saved.
                    SetSides();
                    sprSelType.setX(img.getX());
                    sprSelType.setY(img.getY());
                    SaveInfo();
                }
            });
            grpGame.addActor(img);
            // The caption shows the face count SetSides gives for the same id.
            if (id == 1) {
                str = "4";
            }
            if (id == 2) {
                str = "5";
            }
            if (id == 3) {
                str = "6";
            }
            if (id == 4) {
                str = "8";
            }
            if (id == 5) {
                str = "10";
            }
            if (id == 6) {
                str = "12";
            }
            lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
            lbl.setX(img.getX() + img.getWidth() - lbl.getWidth() - 4 * ss);
            lbl.setY(img.getY());
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
            n++;
        } // for x

        //-------
        levelStartX = (W - ((TTW + levelSpaceX) * 6) + levelSpaceX) / 2;
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 6; x++) {
                // Ids run row by row: 1-6, 7-12, 13-18, matching the 18 textures SetTex knows.
                id = (y * 6) + x + 1;
                // Cell x, y of a 6 by 3 grid of 128-pixel squares in the texture sheet.
                rect = new TextureRegion(imgTunnelTex, x * 128, y * 128, 128, 128);
                img = new Image(rect);
                img.setName(Integer.toString(id));
                img.setWidth(TTW);
                img.setHeight(TTH);
                img.setX(levelStartX + (TTW + levelSpaceX) * x);
                // Rows go down from 24 * ss below mid-screen: at ss 1 and H 480 they are at y 216,
                // 144 and 72.
                img.setY((H / 2) - (24 * ss) - (TTH + levelSpaceY) * y);
                if (id == tunnelTex) // If current tunnel texture
                {
                    sprSelTex.setX(img.getX());
                    sprSelTex.setY(img.getY());
                }
                img.addListener(new ClickListener() {
                    public void clicked(InputEvent e, float x, float y) {
                        if (soundPlay) {
                            SoundMenuSelect.play();
                        }
                        img = (Image) e.getListenerActor();
                        tunnelTex = Integer.parseInt(img.getName());
                        sprSelTex.setX(img.getX());
                        sprSelTex.setY(img.getY());
                        SaveInfo();
                    }
                });
                grpGame.addActor(img);
                n++;
            } // for x
        } // for y

    } // InitLevels()

    //-------------------------------------------------------------------------
    // InitParticles() - Init particle effects
    public void InitParticles() {
        // Both effects load their images from the particles folder and sit 64 unscaled pixels
        // either side of screen centre.
        parEffect = new ParticleEffect();
        parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
        parEffect.setPosition(W / 2 + 64, H / 2);

        parEffect2 = new ParticleEffect();
        parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
        parEffect2.setPosition(W / 2 - 64, H / 2);
    }

    public void InitAudio() {
        music = NewMusic("data/music.ogg");
        // Looping, so the track continues until stopped by pause, splash or exit.
        music.setLooping(true);
        // Load sounds
        SoundCapture = NewSound("data/sounds/capture.wav");
        SoundHit = NewSound("data/sounds/hit.wav");
        SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
        SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");  // Menu Button clicked
        SoundNear = NewSound("data/sounds/near.wav");
        SoundShoot = NewSound("data/sounds/shoot.wav");
        SoundSplash = NewSound("data/sounds/splash.wav");
    } // InitAudio()

    public Music NewMusic(String file) {
        // Internal files come from the packaged assets.
        return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    } // NewMusic(String file)

    public Sound NewSound(String file) {
        return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    } // NewSound(String file)

    public void LoadGameData() {
        masTextScore.clear();

        // Order matters: Init3D creates the camera StartUp moves, and InitButtonPause creates
        // btnPause, whose position the music and sound buttons copy.
        InitGL();
        Init3D();
        InitText();
        InitButtonPause();
        InitButtonMusic();
        InitButtonSound();

        StartUp();
    } // LoadGameData()

    public void StartUp() {
        //---------------------------------------------------------------------------------
        // Start game by initializing all game data
        //---------------------------------------------------------------------------------

        cam.position.x = camX;
        cam.position.y = camY;
        cam.position.z = camZ;
        cam.update();

        num = 0;
        count = 0;
        countSec = 0; // Seconds
        countMin = 0; // Minutes
        countHour = 0; // Hours
        countPath = 0;
        countPause = 0;

        // Level 1 gives 0.3 + 1 / 50 = 0.32.
        speedPath = (0.3f + level / 50f);

        // way and score reset here, so a save right after this records nothing until the run
        // moves.
        way = 0;
        score = 0; // Game score
        start = false; // Game not started
        turn = true;

        GameTime = "00:00:00";
    }

    //-------------------------------------------------------------------------
    // InitBG(Texture img) - background image
    //-------------------------------------------------------------------------
    public void InitBG(Texture img) {
        // Takes the top-left 1024 by 768 pixels of the texture and stretches them to the screen.
        rect = new TextureRegion(img, 0, 0, 1024, 768);
        actor = new Image(rect);
        actor.setWidth(W);
        actor.setHeight(H);
        stageBG.addActor(actor);
    }

    public void InitTitle() {
        int row = 0;
        // Selects a 128-pixel-high row of the title sheet by language: row 0 for en, row 1 for ru.
        if (Lang == "en") {
            row = 0;
        }
        if (Lang == "ru") {
            row = 1;
        }
        rect = new TextureRegion(imgTitle, 0, row * 128, 1024, 128);
        actor = new Image(rect);
        actor.setWidth(W);
        // Stretched to full width with a scaled height of 128 * ss, flush with the top edge.
        actor.setHeight(128 * ss);
        actor.setPosition((W - actor.getWidth()) / 2, H - actor.getHeight());
        grpGame.addActor(actor);
    } // InitTitle()


    public void InitSelect() {
        // Both frames use the level tile size and are added to the control group, which draws over
        // the tiles.
        sprSelType = new Image(imgSelect);
        sprSelType.setWidth(BLevelWidth);
        sprSelType.setHeight(BLevelHeight);
        grpCtrl.addActor(sprSelType);

        sprSelTex = new Image(imgSelect);
        sprSelTex.setWidth(BLevelWidth);
        sprSelTex.setHeight(BLevelHeight);
        grpCtrl.addActor(sprSelTex);
    } // InitSelect()


    public void Init3D() {

        masObject.clear();
        masInstObject.clear();
        // A 67-degree field of view over the real screen size.
        cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        cam.position.set(camX, camY, camZ);
        // Initial aim towards the tunnel's half height a little ahead; Move later sets the
        // direction from the path each frame.
        cam.lookAt(0, pathH / 2, pathD);
        cam.near = 1f;
        cam.far = 10000f;
        cam.update();

        env = new Environment();
        // Full white ambient light plus one white directional light.
        env.set(new ColorAttribute(ColorAttribute.AmbientLight, 1f, 1f, 1f, 1f));
        env.add((new DirectionalLight()).set(1, 1, 1, -1f, -0.8f, -0.2f));

        camFree = new CameraInputController(cam);
        camFps = new FirstPersonCameraController(cam);
        camFps.setVelocity(50);
        if (modelBatch != null) {
            modelBatch.dispose(); // the previous run's
        }
        modelBatch = new ModelBatch();

        CreatePath(); // Init path
    }


    public void CreatePath() {
        // Clears points, ring coordinates and face instances so a new run starts from an empty
        // tunnel.
        masCoordPath.clear();
        masCoord1.clear();
        masCoord2.clear();
        masCoord3.clear();
        masCoord4.clear();
        masCoord5.clear();
        masCoord6.clear();
        masCoord7.clear();
        masCoord8.clear();
        masCoord9.clear();
        masCoord10.clear();
        masCoord11.clear();
        masCoord12.clear();
        masCoord13.clear();

        masInstPath1.clear();
        masInstPath2.clear();
        masInstPath3.clear();
        masInstPath4.clear();
        masInstPath5.clear();
        masInstPath6.clear();
        masInstPath7.clear();
        masInstPath8.clear();
        masInstPath9.clear();
        masInstPath10.clear();
        masInstPath11.clear();
        masInstPath12.clear();
        masInstPath13.clear();

        // points is both the initial loop bound and the next path parameter Move passes to
        // AddPoint.
        points = 50;
        // step advances the path parameter; with pathD 5 each step moves z by 1.
        step = 0.2f;
        as = 4f;
        pts = 0;
        angleCam = 0;
        anglePathX = 0;
        anglePathY = 0;
        // Both counters start at 25 (pathD / step), so the first AddPoint builds a ring at once.
        countPoints = (int) (pathD / step); // points
        countPointsTunnel = (int) (pathD / step); // points

        // SetSides and SetTex must run before the material and rings are built, since AddPoint
        // reads sides and the material reads texAttr.
        SetSides();

        SetTex();

        SetColor(1, 1, 1);

        // Define the model material
        mat = new Material(texAttr);
        mat.set(ColorAttribute.createDiffuse(color));
        mat.set(new IntAttribute(IntAttribute.CullFace, 0)); // disable culling

        attr = VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates | VertexAttributes.Usage.Normal;

        // Draw curved line
        for (float i = 0; i < points; i += step) {
            AddPoint(i);
        }
    } // CreatePath()


    public void SetSides() {
        // Ids 1 to 6 give 4, 5, 6, 8, 10 and 12 faces; any other value keeps the previous count.
        if (tunnelType == 1) {
            sides = 4; // square
        }
        if (tunnelType == 2) {
            sides = 5; // pentagon
        }
        if (tunnelType == 3) {
            sides = 6; // hexagon
        }
        if (tunnelType == 4) {
            sides = 8; // octagon
        }
        if (tunnelType == 5) {
            sides = 10; // decagon
        }
        if (tunnelType == 6) {
            sides = 12; // dodecagon
        }
    }

    public void SetTex() {
        // Ids 1 to 18 select a numbered texture; any other id keeps the texture already in
        // imgTunnel.
        if (tunnelTex == 1) {
            imgTunnel = imgTunnel1;
        }
        if (tunnelTex == 2) {
            imgTunnel = imgTunnel2;
        }
        if (tunnelTex == 3) {
            imgTunnel = imgTunnel3;
        }
        if (tunnelTex == 4) {
            imgTunnel = imgTunnel4;
        }
        if (tunnelTex == 5) {
            imgTunnel = imgTunnel5;
        }
        if (tunnelTex == 6) {
            imgTunnel = imgTunnel6;
        }
        if (tunnelTex == 7) {
            imgTunnel = imgTunnel7;
        }
        if (tunnelTex == 8) {
            imgTunnel = imgTunnel8;
        }
        if (tunnelTex == 9) {
            imgTunnel = imgTunnel9;
        }
        if (tunnelTex == 10) {
            imgTunnel = imgTunnel10;
        }
        if (tunnelTex == 11) {
            imgTunnel = imgTunnel11;
        }
        if (tunnelTex == 12) {
            imgTunnel = imgTunnel12;
        }
        if (tunnelTex == 13) {
            imgTunnel = imgTunnel13;
        }
        if (tunnelTex == 14) {
            imgTunnel = imgTunnel14;
        }
        if (tunnelTex == 15) {
            imgTunnel = imgTunnel15;
        }
        if (tunnelTex == 16) {
            imgTunnel = imgTunnel16;
        }
        if (tunnelTex == 17) {
            imgTunnel = imgTunnel17;
        }
        if (tunnelTex == 18) {
            imgTunnel = imgTunnel18;
        }

        // Linear filtering in both directions smooths the wall texture when stretched or shrunk.
        imgTunnel.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // texAttr is what CreatePath and AddObject put in their materials, so SetTex must run
        // before them.
        texAttr = TextureAttribute.createDiffuse(imgTunnel);
    } // SetTex()

    public void SetColor(float r, float g, float b) {
        color = new Color(r, g, b, 1f);
    }

    //-------------------------------------------------------------------------
    // AddPoint(float i) - add path coordinations to array
    //-------------------------------------------------------------------------
    public void AddPoint(float i) {
        // Once more than 250 points have passed since the last reset, the counter restarts and a
        // new shape id from 0 to 4 is drawn.
        if (countPoints > 10 * pathD / step) {
            countPoints = 0;
            rndT = (int) (Math.random() * 5);
        } else {
            countPoints++;
        }
        // Whatever was drawn above, rndT is 4 from here on, so only the last shape below is used.
        rndT = 4;

        if (rndT == 0) {
            x = 0;
            y = 0;
        }
        if (rndT == 1) {
            x = (float) (pathW * Math.cos(anglePathX * D2R));
            y = 0;
        }
        if (rndT == 2) {
            x = 0;
            y = (float) (pathW * Math.cos(anglePathX * D2R));
        }
        if (rndT == 3) {
            x = (float) (pathW * Math.cos(anglePathX * D2R));
            y = (float) (pathH * Math.cos(anglePathY * D2R));
        }
        // The shape in use: x = 20 cos and y = 20 sin of angles that both grow 1.2 degrees per
        // point, so the path circles the z axis with radius 20, one turn per 300 points. Point 0
        // is at x 20, y 0; point 75 is at x about 0, y 20.
        if (rndT == 4) {
            x = (float) (pathW * Math.cos(anglePathX * D2R));
            y = (float) (pathH * Math.sin(anglePathY * D2R));
        }
        // i = 0 gives z -5 and each 0.2 step adds 1.
        z = -pathD + pathD * i;

        // A ring is built when 25 points have passed since the last one, so z steps 25 units
        // between rings.
        if (countPointsTunnel == pathD / step) {
            countPointsTunnel = 0;

            // Create Tunnel
            for (int k = 1; k < sides + 2; k++) {
                if (k == 1) {
                    AddSegment(1, 0 / sides, masCoord1, masCoord1);
                }
                if (k == 2) {
                    AddSegment(2, 360 / sides, masCoord2, masCoord1);
                }
                if (k == 3) {
                    AddSegment(3, 720 / sides, masCoord3, masCoord2);
                }
                if (k == 4) {
                    AddSegment(4, 1080 / sides, masCoord4, masCoord3);
                }
                if (k == 5) {
                    AddSegment(5, 1440 / sides, masCoord5, masCoord4);
                }
                if (k == 6) {
                    AddSegment(6, 1800 / sides, masCoord6, masCoord5);
                }
                if (k == 7) {
                    AddSegment(7, 2160 / sides, masCoord7, masCoord6);
                }
                if (k == 8) {
                    AddSegment(8, 2520 / sides, masCoord8, masCoord7);
                }
                if (k == 9) {
                    AddSegment(9, 2880 / sides, masCoord9, masCoord8);
                }
                if (k == 10) {
                    AddSegment(10, 3240 / sides, masCoord10, masCoord9);
                }
                if (k == 11) {
                    AddSegment(11, 3600 / sides, masCoord11, masCoord10);
                }
                if (k == 12) {
                    AddSegment(12, 3960 / sides, masCoord12, masCoord11);
                }
                if (k == 13) {
                    AddSegment(13, 4320 / sides, masCoord13, masCoord12);
                }
            }

        }
        // Counted after the ring check, which is why the first call, starting at 25, builds at
        // once.
        countPointsTunnel++;

        // 6 * 0.2 = 1.2 degrees per point for both angles.
        anglePathX += 6 * step;
        anglePathY += 6 * step;

        // Appended last, after any ring, so a point's index equals the number of earlier AddPoint
        // calls in the run.
        masCoordPath.add(new Vector3(x, y, z));
    }

    //-------------------------------------------------------------------------
    // AddSegment(...) - Add segment of Tunnel
    //-------------------------------------------------------------------------
    public void AddSegment(int num, float angle, Array<GameObject> masCoord, Array<GameObject> masCoordPre) {

        // Face position on a circle: θ = angle - 90 - (sides - 1) * 15; for four sides and face 1,
        // θ = -135, so xPos = 20 sin θ - 10 ≈ -24.1 and yPos = 20 cos θ + 20 ≈ 5.9, before the
        // path offset x, y is added.
        xPos = pathW * (float) Math.sin((angle - 90 - ((sides - 1) * 15)) * D2R) - pathW / 2;
        yPos = pathH * (float) Math.cos((angle - 90 - ((sides - 1) * 15)) * D2R) + pathH;

        obj = new GameObject();

        // All four corners share y and z, corners 1 and 4 share x, and corners 2 and 3 share x;
        // later rings read only corners 2 and 3, the point half pathW right of the face position.
        obj.x1 = xPos + x - pathW / 2; // left-bottom
        obj.y1 = yPos + y;
        obj.z1 = z;

        obj.x2 = xPos + x + pathW / 2; // right-bottom
        obj.y2 = yPos + y;
        obj.z2 = z;

        obj.x3 = xPos + x + pathW / 2; // right-top
        obj.y3 = yPos + y;
        obj.z3 = z;

        obj.x4 = xPos + x - pathW / 2; // left-top
        obj.y4 = yPos + y;
        obj.z4 = z;

        modelBuilder = new ModelBuilder();

        if (masCoordPre.size > 0) {
            // The previous face already stored this ring, so its last entry is the previous face
            // in this ring and its second-last the previous face in the previous ring. For face 1
            // the list is its own, so these reach one and two rings back.
            objPre1 = masCoordPre.get(masCoordPre.size - 1);
        }
        if (masCoordPre.size > 1) {
            objPre2 = masCoordPre.get(masCoordPre.size - 2);
        }

        // Use last path object segment
        if (masCoord.size > 0) // if not first row
        {
            // This face's last entry is itself in the previous ring, since this ring's entry is
            // added only below.
            objPre = masCoord.get(masCoord.size - 1);
        }

        if (masCoord.size == 0) {
            // The first ring has no earlier ring to join, so the quad is built from its own
            // corners.
            obj.model = modelBuilder.createRect(obj.x1, obj.y1, obj.z1, obj.x2, obj.y2, obj.z2, obj.x3, obj.y3, obj.z3, obj.x4, obj.y4, obj.z4, 0, 1, 0, mat, attr);
        } else {
            // Joins four points: previous face this ring, this face this ring, this face previous
            // ring, previous face previous ring, making the wall panel between two neighbouring
            // faces and two consecutive rings. The normal passed is +y for every panel.
            obj.model = modelBuilder.createRect(objPre1.x2, objPre1.y2, objPre1.z2, obj.x2, obj.y2, obj.z2, objPre.x2, objPre.y2, objPre.z2, objPre2.x3, objPre2.y3, objPre2.z3, 0, 1, 0, mat, attr);
        }

        // The instance shares the model; CheckRemove disposes the model when the ring leaves.
        obj.inst = new ModelInstance(obj.model);

        // Add to path array
        if (num == 1) {
            masInstPath1.add(obj.inst);
        }
        if (num == 2) {
            masInstPath2.add(obj.inst);
        }
        if (num == 3) {
            masInstPath3.add(obj.inst);
        }
        if (num == 4) {
            masInstPath4.add(obj.inst);
        }
        if (num == 5) {
            masInstPath5.add(obj.inst);
        }
        if (num == 6) {
            masInstPath6.add(obj.inst);
        }
        if (num == 7) {
            masInstPath7.add(obj.inst);
        }
        if (num == 8) {
            masInstPath8.add(obj.inst);
        }
        if (num == 9) {
            masInstPath9.add(obj.inst);
        }
        if (num == 10) {
            masInstPath10.add(obj.inst);
        }
        if (num == 11) {
            masInstPath11.add(obj.inst);
        }
        if (num == 12) {
            masInstPath12.add(obj.inst);
        }
        if (num == 13) {
            masInstPath13.add(obj.inst);
        }

        // Added after the instance so both lists gain one entry per face per ring.
        masCoord.add(obj);

        // Obstacles appear only while face 1 holds more than ten rings; each face then has a 1 in
        // 2 * sides chance, e.g. 1 in 12 for six sides over seven face calls per ring.
        if (masCoord1.size > 10) {
            if (((int) (Math.random() * 2 * sides)) == 0) {
                // Add object in the middle of the ground segment
                xPos = pathW * (float) Math.sin((angle - 90) * D2R) - pathW / 2;
                yPos = pathH * (float) Math.cos((angle - 90) * D2R) + pathH;
                // Placed two pathD (10 units) further along z than the ring and rolled by minus
                // the face angle.
                AddObject(x + xPos + pathW / 2, y + yPos, z + 2 * pathD, -angle);
            }
        }
    } // AddSegment()

    //-------------------------------------------------------------------------
    // AddObject() - add object to path
    //-------------------------------------------------------------------------
    public void AddObject(float x, float y, float z, float angle) {
        // Box 30 wide, 10 high, 10 deep; DrawObjects uses the same values for its hit box.
        w = 30;
        h = 10;
        d = 10;
        type = (int) (Math.random() * 4);
        // type is 0 whatever was drawn above, so every obstacle is a box.
        type = 0;
        SetGround();

        modelBuilder = new ModelBuilder();

        SetTex();
        // Grey tint at 70 percent over the wall texture.
        SetColor(.7f, .7f, .7f);
        // A local material, so the shared wall material field is untouched.
        Material mat = new Material(texAttr);
        mat.set(ColorAttribute.createDiffuse(color));
        attr = VertexAttributes.Usage.Position | VertexAttributes.Usage.TextureCoordinates | VertexAttributes.Usage.Normal;

        obj = new GameObject();
        obj.type = type;
        obj.width = w;
        obj.height = h;
        obj.depth = d;
        obj.x = x;
        obj.y = y;
        obj.z = z;
        obj.angle = angle;

        // Create Object
        if (type == 0) {
            obj.model = modelBuilder.createBox(w, h, d, mat, attr);
        } // if
        if (type == 1) {
            obj.model = modelBuilder.createSphere(w, h, d, 32, 32, mat, attr);
        } // if
        if (type == 2) {
            obj.model = modelBuilder.createCone(w, h, d, 32, mat, attr);
        } // if
        if (type == 3) {
            obj.model = modelBuilder.createCylinder(w, h, d, 32, mat, attr);
        } // if
        obj.inst = new ModelInstance(obj.model);

        // Rotate about the z axis by angle, then translate to x, y, z; DrawObjects rebuilds the
        // same transform each frame with roll offsets added.
        obj.inst.transform.setToRotation(0, 0, 1, obj.angle).trn(obj.x, obj.y, obj.z);

        masObject.add(obj);

        // Add object model instance for drawing
        masInstObject.add(obj.inst);
    } // AddObject()

    public void log(int input) {
        // Empty tag, value text only.
        Gdx.app.log("", Integer.toString(input));
    }

    public void log(float input) {
        Gdx.app.log("", Float.toString(input));
    }

    public void log(String input) {
        Gdx.app.log("", input);
    }

    public void AddImage(Group grp, GameObject obj, Texture img) {
        // A positive size makes the image square, overriding width and height.
        if (obj.size > 0) {
            obj.width = obj.size;
            obj.height = obj.size;
        }
        obj.img = new Image(img);
        obj.img.setName(obj.name);
        obj.img.setWidth(obj.width);
        obj.img.setHeight(obj.height);
        obj.img.setPosition(obj.x, obj.y);

        grp.addActor(obj.img);
    }

    public void AddRegion(Group grp, GameObject obj, Texture img, int x, int y, int w, int h) {
        rect = new TextureRegion(img, x, y, w, h);

        obj.img = new Image(rect);
        obj.img.setName(obj.name);
        obj.img.setWidth(obj.width);
        obj.img.setHeight(obj.height);
        // Origin at the centre so later rotation or scaling pivots on the middle.
        obj.img.setOrigin(obj.width / 2, obj.height / 2);
        obj.img.setPosition(obj.x, obj.y);

        grp.addActor(obj.img);
    }

    // Render game
    @Override
    public void render() {
        dt = Gdx.graphics.getDeltaTime(); // Get deltatime
        // curFrame grows in every screen; CountTime reads it to tick the clock once per second.
        curFrame += dt; // Increase frame for timer
        mouseX = input.getX();
        mouseY = input.getY();

        // Clear the display for redrawing
        gl.glClearColor(0, 0, 0, 1);
        // The viewport covers the full window each frame.
        gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // Draw background
        stageBG.act(dt);
        // Background first, so the 3D scene and UI draw over it.
        stageBG.draw();

        // Draw 3D scene
        if (status == "game") {
            // 3D after the background but before the UI stage, so HUD and buttons overlay the
            // tunnel; Draw3D also advances the run.
            Draw3D();
        }

        // Draw 2D scene
        stage.act(dt); // Act on scene
        stage.draw(); // Draw scene

        // Begin batch
        batch.getProjectionMatrix().set(camOrt.combined);
        batch.begin();
        batch.setColor(Color.BLACK);

        // Draw screens
        if (status == "load") {
            CountTimeLoad();
        } else if (status == "menu") {
            DrawScreenMenu();
        } else if (status == "levels") {
            DrawScreenLevels();
        } else if (status == "game") {
            DrawScreenGame();
        } else if (status == "scores") {
            DrawScreenScore();
        } else if (status == "options") {
            DrawScreenOptions();
        } else if (status == "help") {
            DrawScreenHelp();
        } else if (status == "credits") {
            DrawScreenCredits();
        }

        batch.end(); // End sprite batch
    } // render()


    public void Draw3D() {
        // Both controllers wrap cam and are updated every frame before drawing.
        camFree.update();
        camFps.update();

        modelBatch.begin(cam);
        // Each render call queues instances for the same camera and lights; end flushes them.
        modelBatch.render(instances, env);

        // Draw objects and tunnel segments
        modelBatch.render(masInstObject, env);

        modelBatch.render(masInstPath1, env);
        modelBatch.render(masInstPath2, env);
        modelBatch.render(masInstPath3, env);
        modelBatch.render(masInstPath4, env);
        modelBatch.render(masInstPath5, env);
        modelBatch.render(masInstPath6, env);
        modelBatch.render(masInstPath7, env);
        modelBatch.render(masInstPath8, env);
        modelBatch.render(masInstPath9, env);
        modelBatch.render(masInstPath10, env);
        modelBatch.render(masInstPath11, env);
        modelBatch.render(masInstPath12, env);
        modelBatch.render(masInstPath13, env);

        modelBatch.end();

        // DrawObjects runs before Move, so obstacle hits are tested against the camera position
        // Move set in the previous frame.
        if (!paused) {
            DrawObjects();
            Move();
        }
    } // Draw3D()

    /**
     * Picks the tunnel texture in 100 m bands up to 1100 m, then a random one of 1..7.
     */
    public void SetGround() {
        if (way < 100) {
            imgTunnel = imgTunnel1;
        } else if (way >= 100 && way < 200) {
            imgTunnel = imgTunnel2;
        } else if (way >= 200 && way < 300) {
            imgTunnel = imgTunnel3;
        } else if (way >= 300 && way < 400) {
            imgTunnel = imgTunnel4;
        } else if (way >= 400 && way < 500) {
            imgTunnel = imgTunnel5;
        } else if (way >= 500 && way < 600) {
            imgTunnel = imgTunnel6;
        } else if (way >= 600 && way < 700) {
            imgTunnel = imgTunnel7;
        } else if (way >= 700 && way < 800) {
            imgTunnel = imgTunnel8;
        } else if (way >= 800 && way < 900) {
            imgTunnel = imgTunnel9;
        } else if (way >= 900 && way < 1000) {
            imgTunnel = imgTunnel10;
        } else if (way >= 1000 && way < 1100) {
            imgTunnel = imgTunnel11;
        } else {
            rnd = (int) (Math.random() * 7 + 1);
            if (rnd == 1) {
                imgTunnel = imgTunnel1;
            }
            if (rnd == 2) {
                imgTunnel = imgTunnel2;
            }
            if (rnd == 3) {
                imgTunnel = imgTunnel3;
            }
            if (rnd == 4) {
                imgTunnel = imgTunnel4;
            }
            if (rnd == 5) {
                imgTunnel = imgTunnel5;
            }
            if (rnd == 6) {
                imgTunnel = imgTunnel6;
            }
            if (rnd == 7) {
                imgTunnel = imgTunnel7;
            }
            if (rnd == 8) {
                imgTunnel = imgTunnel8;
            }
            if (rnd == 9) {
                imgTunnel = imgTunnel9;
            }
            if (rnd == 10) {
                imgTunnel = imgTunnel10;
            }
            if (rnd == 11) {
                imgTunnel = imgTunnel11;
            }
        }
    }


    public void Move() {
        // No path means nothing to follow; CreatePath normally fills about 250 points first.
        if (masCoordPath.size > 0) {
            // countPath+1 stays valid because each call appends one point and advances countPath
            // by one, keeping the lookahead constant.
            pos = masCoordPath.get(countPath);
            pos2 = masCoordPath.get(countPath + 1);
            // Heading in the x-z plane from this point to the next; since z grows by 1 per point,
            // a step with no x change gives 0 degrees.
            angle = FindAngle(pos.x, pos.z, pos2.x, pos2.z);

            // The camera rides pathH / 2 above the path point and advances one point, one z unit,
            // per unpaused frame.
            cam.position.set(pos.x, pos.y + pathH / 2, pos.z);

            // Roll offset of radius 10: angleCam 0 gives (0, 10) and angleCam 90 gives (-10, 0).
            // MoveTunnel and DrawObjects both use these, so they must be computed before the loop
            // and before the direction code reuses xPos and yPos.
            xPos = (float) (pathW / 2 * Math.sin(-angleCam * D2R));
            yPos = (float) (pathH / 2 * Math.cos(-angleCam * D2R));

            // Uses face 1's ring count for all thirteen lists; empty lists are skipped inside
            // MoveTunnel.
            for (int i = 0; i < masCoord1.size; i++) {
                MoveTunnel(i, masCoord1);
                MoveTunnel(i, masCoord2);
                MoveTunnel(i, masCoord3);
                MoveTunnel(i, masCoord4);
                MoveTunnel(i, masCoord5);
                MoveTunnel(i, masCoord6);
                MoveTunnel(i, masCoord7);
                MoveTunnel(i, masCoord8);
                MoveTunnel(i, masCoord9);
                MoveTunnel(i, masCoord10);
                MoveTunnel(i, masCoord11);
                MoveTunnel(i, masCoord12);
                MoveTunnel(i, masCoord13);
            }

            // Camera rotation
            xPos = (float) Math.cos((angle + 90) * D2R);
            yPos = (float) Math.cos((angle + 90) * D2R);
            zPos = (float) Math.sin((angle + 90) * D2R);
            cam.direction.set(xPos, 0, zPos);

            // Extends the path by one point at the far end, which may also build a new ring and
            // obstacles.
            AddPoint(points);
            points += step;

            countPath++;

            // Rings the camera has passed are dropped after it moves.
            CheckRemove(); // Remove old path positions
        }
    }

    public void MoveTunnel(int i, Array<GameObject> mas) {
        if (mas.size > 0) {
            obj = mas.get(i);
            // Translates the whole face by the roll offset only: cam.position equals pos raised by
            // pathH / 2, so x becomes xPos and y becomes yPos - 10; the geometry itself already
            // has its world z.
            obj.inst.transform.setToTranslation(-cam.position.x + xPos + (pos.x), -cam.position.y + yPos + (pos.y), 0);
        }
    }

    /**
     * Drops a ring once its z is behind the camera, and frees its models. The same index is removed
     * from all thirteen coordinate and instance lists to keep them parallel.
     */
    public void CheckRemove() {
        for (int i = 0; i < masCoord1.size; i++) {
            obj = masCoord1.get(i);

            // Behind the camera means the ring's z is smaller than the camera's.
            if (obj.z1 < cam.position.z) {
                if (masCoord1.size > 0) {
                    masCoord1.removeIndex(i).model.dispose();
                    masInstPath1.removeIndex(i);
                }
                if (masCoord2.size > 0) {
                    masCoord2.removeIndex(i).model.dispose();
                    masInstPath2.removeIndex(i);
                }
                if (masCoord3.size > 0) {
                    masCoord3.removeIndex(i).model.dispose();
                    masInstPath3.removeIndex(i);
                }
                if (masCoord4.size > 0) {
                    masCoord4.removeIndex(i).model.dispose();
                    masInstPath4.removeIndex(i);
                }
                if (masCoord5.size > 0) {
                    masCoord5.removeIndex(i).model.dispose();
                    masInstPath5.removeIndex(i);
                }
                if (masCoord6.size > 0) {
                    masCoord6.removeIndex(i).model.dispose();
                    masInstPath6.removeIndex(i);
                }
                if (masCoord7.size > 0) {
                    masCoord7.removeIndex(i).model.dispose();
                    masInstPath7.removeIndex(i);
                }
                if (masCoord8.size > 0) {
                    masCoord8.removeIndex(i).model.dispose();
                    masInstPath8.removeIndex(i);
                }
                if (masCoord9.size > 0) {
                    masCoord9.removeIndex(i).model.dispose();
                    masInstPath9.removeIndex(i);
                }
                if (masCoord10.size > 0) {
                    masCoord10.removeIndex(i).model.dispose();
                    masInstPath10.removeIndex(i);
                }
                if (masCoord11.size > 0) {
                    masCoord11.removeIndex(i).model.dispose();
                    masInstPath11.removeIndex(i);
                }
                if (masCoord12.size > 0) {
                    masCoord12.removeIndex(i).model.dispose();
                    masInstPath12.removeIndex(i);
                }
                if (masCoord13.size > 0) {
                    masCoord13.removeIndex(i).model.dispose();
                    masInstPath13.removeIndex(i);
                }
            }
        }
    }

    public void DrawObjects() {
        // Same roll offset as Move, so obstacles shift with the tunnel walls.
        xPos = (float) (pathW / 2 * Math.sin(-angleCam * D2R));
        yPos = (float) (pathH / 2 * Math.cos(-angleCam * D2R));
        for (int i = 0; i < masObject.size; i++) {
            obj = masObject.get(i);
            obj.inst = masInstObject.get(i);

            // The hit test below uses this shifted centre but ignores the rotation: a box of width
            // 30 at x 0 with xPos 0 is hit while the camera x is strictly between -15 and 15, and
            // likewise within 5 in y and z.
            obj.inst.transform.setToRotation(0, 0, 1, obj.angle).trn(obj.x + xPos, obj.y + yPos - pathH / 2, obj.z);

            if (obj.z < cam.position.z) {
                masInstObject.removeIndex(i);
                masObject.removeIndex(i).model.dispose();
                i--; // the next obstacle now has this index
            }

            // Check collision with object
            if (cam.position.x > obj.x + xPos - obj.width / 2
                    && cam.position.x < obj.x + xPos + obj.width / 2
                    && cam.position.y > obj.y + yPos - pathH / 2 - obj.height / 2
                    && cam.position.y < obj.y + yPos - pathH / 2 + obj.height / 2
                    && cam.position.z > obj.z - obj.depth / 2
                    && cam.position.z < obj.z + obj.depth / 2) {
                // One crash ends the run once, however many obstacles it hits.
                ShowSplash("lose");
                // ShowSplash sets paused, so Draw3D stops calling this method until the splash
                // closes.
                break;
            }
        }
    } // DrawObjects()

    public void DrawScreenMenu() {
    }

    public void DrawScreenLevels() {
    }

    public void DrawScreenGame() {
        // Controls are read even while paused; CheckControls itself skips rotation then.
        CheckControls();

        if (!paused) {
            // Clock, distance and score advance only while unpaused.
            CountTime();
            DrawText();
            DrawTextScore();

            // Show result after delay
            DrawTextResult();
        }
    } // DrawScreenGame()

    public void DrawText() {
        // HUD text is rebuilt from the counters every frame.
        lblScore.setText(StringScore + ": " + score);
        lblRun.setText(((int) way) + " m");
        lblTime.setText(GameTime);
        lblFPS.setText(Integer.toString(Gdx.graphics.getFramesPerSecond()));
    } // DrawText()

    public void DrawTextScore() {
        for (int i = 0; i < masTextScore.size; i++) {
            obj = masTextScore.get(i);
            // Each floating score rises half a unit per frame and is removed after cellSize
            // frames, 110 at ss 1.
            obj.y += 0.5f;
            obj.count++;
            if (obj.count >= cellSize) {
                grpGame.removeActor(obj.lbl);
                masTextScore.removeIndex(i);
            }
        } // for i
    } // DrawTextScore()

    public void DrawTextResult() {
    }

    public void DrawScreenScore() {
    }

    public void DrawScreenOptions() {
    }

    public void DrawScreenHelp() {
    }

    public void DrawScreenCredits() {
    }

    public void InitTextInfo() {
        for (int i = 0; i < masHelp.size; i++) {
            str = masHelp.get(i);
            // With three help lines of height L, yStart is 1.5L and each line sits L lower than
            // the previous, centring the block.
            yStart = (int) ((masHelp.size) * fontTitle.getLineHeight() / 2); // Center text
            lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lbl.setPosition((W - lbl.getWidth()) / 2, yStart + (H - lbl.getHeight() - (i * fontTitle.getLineHeight() * 2)) / 2);
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
        }
        // Credits are added under the help text on the same screen.
        InitTextCredits();
    } // InitTextInfo()

    public void InitTextCredits() {
        Array<String> masCredits = new Array<String>();
        masCredits.add(StringAuthor + " (c) 2014");
        masCredits.add("www.nimbusgames.example");
        for (int i = 0; i < masCredits.size; i++) {
            str = masCredits.get(i);
            yStart = (int) ((font.getLineHeight()) / 2); // Center text
            lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
            lbl.setX((W - lbl.getWidth()) / 2);
            // Lines stack up from the bottom: with two lines of height h, the first is at 2h and
            // the second at h.
            lbl.setY((masCredits.size) * lbl.getHeight() - (i * lbl.getHeight()));
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
        }
    } // InitTextCredits()

    public void CountTime() {
        // Count time in hh:mm:ss format
        way += (pathD * dt);

        // Distance grows by pathD (5) per second of frame time and is shown as metres; score is
        // faces times distance, so a six-sided tunnel at 50 m scores 300.
        score = (int) ((sides) * way);

        if (curFrame >= 1) // if 1 sec past
        {
            curFrame = 0; // reset frame
            countSec++; // sec++
            // Seconds roll into minutes and minutes into hours.
            if (countSec == 60) {
                countSec = 0;
                countMin++; // min++
            }
            if (countMin == 60) {
                countMin = 0;
                countHour++; // hour++
            }

            // Zero-padded to two digits: 7 becomes 07.
            if (countSec < 10) {
                GameTimeSec = "0" + countSec;
            } else {
                GameTimeSec = Integer.toString(countSec);  // xx:xx:10
            }

            if (countMin < 10) {
                GameTimeMin = "0" + countMin;
            } else {
                GameTimeMin = Integer.toString(countMin);  // xx:10:xx
            } // if
            if (countHour < 10) {
                GameTimeHour = "0" + countHour;
            } else {
                GameTimeHour = Integer.toString(countHour);  // 10:xx:xx
            } // if
            GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
        } // if
    } // CountTime()

    public void CountTimeLoad() {
        frameLoad = frameLoad + dt; // Get frame
        // frameLoad only grows on the loading screen; after five seconds the menu is built once,
        // as timerLoad is cleared.
        if (timerLoad && frameLoad >= 5) {
            frameLoad = 0;
            timerLoad = false;
            status = "menu";
            InitScreen();
        }
    } // CountTimeLoad()

    public void CheckControls() {
        mouseX = input.getX() - grpGame.getX(); // Mouse coords relative container
        // Flips to y-up to match scene2d: with the group at 0 on a 480-high screen, a touch at
        // screen y 100 gives 380.
        mouseY = H - (input.getY() + grpGame.getY()); // Mouse coords relative container

        left = false;
        right = false;
        up = false;
        down = false;

        if (input.isKeyPressed(Input.Keys.PLUS)) {
        }
        if (input.isKeyPressed(Input.Keys.MINUS)) {
        }
        if (input.isKeyPressed(Input.Keys.O)) {
            // O toggles drawDebug on every frame it is held.
            drawDebug = !drawDebug;
        }

        // The start of a touch is kept so later frames can compare against it.
        if (input.justTouched()) {
            posPre.x = mouseX;
            posPre.y = mouseY;
            mouseDown = true;
        }

        if (input.isTouched()) {
            if (!paused) {
                // Detect gestures
                if (mouseX < posPre.x) {
                    // Left and right are set relative to the touch start and reset every frame.
                    left = true;
                }
                if (mouseX > posPre.x) {
                    right = true;
                }

                // Rotate camera toward the touched half of the screen
                if (mouseY > ss * 64 && mouseY < H - ss * 64) {
                    // Only touches outside the top and bottom 64 * ss bands roll the camera,
                    // leaving the button rows free; each held frame rolls as (4) degrees, positive
                    // on the left half, and angleCam tracks the total for the tunnel offset.
                    if (mouseX < W / 2) {
                        cam.rotate(as, 0, 0, 1);
                        angleCam += as;
                    } else {
                        cam.rotate(-as, 0, 0, 1);
                        angleCam -= as;
                    }
                }
            }
        } else // is not touched
        {
            if (mouseDown) {
                mouseDown = false;
            }
        }

        if (input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
        }
    } // CheckControls()

    public float FindAngle(float x1, float y1, float x2, float y2) {
        // Degrees from point 1 to point 2, shifted so a step straight along +y gives 0: (0, 0) to
        // (0, 1) yields 90 - 90 = 0.
        return ((float) (Math.atan2(y2 - y1, x2 - x1) * R2D)) - 90;
    }

    public void ShowSplash(String result) {
        splashStatus = result; // Splash status

        if (soundPlay) {
            SoundSplash.play();
        }

        music.stop();
        // Pausing stops Move and DrawObjects, freezing the run behind the splash.
        paused = true;

        // Saved at the crash, so the menu button does not save this run again while the splash is
        // up.
        SaveInfo(); // Save game data
        SaveScores(); // Save high scores

        actSplash = new Image(imgSplash);
        actSplash.setWidth(512 * ss);
        actSplash.setHeight(512 * ss);
        actSplash.setPosition((W - actSplash.getWidth()) / 2, (H - actSplash.getHeight()) / 2);
        // A non-empty splash group is what the menu button checks.
        grpSplash.addActor(actSplash);

        // Add Close button
        rect = new TextureRegion(imgBBG, 0, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());
        rect2 = new TextureRegion(imgBBG, imgBBG.getWidth() / 2, 0, imgBBG.getWidth() / 2, imgBBG.getHeight());

        img = new Image(rect);
        img.setWidth(buttonWidth);
        img.setHeight(buttonHeight);
        // The close button sits 2.5 button heights below mid-screen, centred on the panel.
        img.setPosition(actSplash.getX() + (actSplash.getWidth() - img.getWidth()) / 2, H / 2 - img.getHeight() * 2.5f);
        img.addListener(new ClickListener() {
            public void clicked(InputEvent e, float x, float y) {
                if (soundPlay) {
                    SoundMenuSelect.play();
                }
                // CloseSplash rebuilds the game screen, starting a new run.
                CloseSplash();
            }
        });
        img.setTouchable(Touchable.enabled);
        grpSplash.addActor(img);

        lbl = new Label(StringClose, new Label.LabelStyle(fontButton, fontButton.getColor()));
        lbl.setPosition(img.getX() + (img.getWidth() - lbl.getWidth()) / 2, img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        // Add text
        str = ((int) way) + " meters";
        lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        // Three result lines: distance 1.5 label heights above the panel centre, time at the
        // centre and score one line below.
        lbl.setPosition(actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2, actSplash.getY() + (actSplash.getHeight() / 2) + (lbl.getHeight() * 1.5f));
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        str = StringTime + ": " + GameTime;
        lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        lbl.setPosition(actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2, actSplash.getY() + (actSplash.getHeight() / 2));
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        str = StringScore + ": " + score;
        lbl = new Label(str, new Label.LabelStyle(fontTitle, fontTitle.getColor()));
        lbl.setPosition(actSplash.getX() + (actSplash.getWidth() - lbl.getWidth()) / 2, actSplash.getY() + (actSplash.getHeight() / 2) - lbl.getHeight());
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        if (android) {
            myRequestHandler.showAds(true); // Display banner
        }
    }

    public void CloseSplash() {
        // Unpaused before InitScreen so the new run moves at once.
        paused = false;
        if (musicPlay) {
            music.play();
        }
        grpSplash.clear();
        if (android) {
            myRequestHandler.showAds(false); // Hide banner
        }
        // status is still "game", so this builds a fresh run.
        InitScreen();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The stage is not a registered processor, so touches reach its buttons only through these
        // forwards; returning false lets the GestureDetector see them too.
        stage.touchDown(x, y, pointer, button);
        if (!paused) {
            if (status.equals("game")) {
                touched = true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        stage.touchDragged(x, y, pointer);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        stage.touchUp(x, y, pointer, button);
        // touched is cleared on any release, paused or not.
        touched = false;
        return false;
    }

    @Override
    public void resize(int width, int height) {
    }

    protected boolean isVisible(final Camera cam, final ModelInstance instance) {
        // Writes the instance's translation into the shared pos vector and tests that point
        // against the orthographic camera's frustum.
        instance.transform.getTranslation(pos);
        return camOrt.frustum.pointInFrustum(pos);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override // for button press
    public boolean keyDown(int key) {

        // BACK on the menu ends the process; on any other screen it returns to the menu.
        if (key == Input.Keys.BACK) {
            if (status.equals("menu")) {
                System.exit(0); // Exit
            } else if (!status.equals("menu")) {
                ExitToMenu(); // Initialize menu
            }
        } // if key back

        return false;
    } // keyDown()

    @Override
    public boolean keyTyped(char arg0) {

        return false;
    }

    @Override
    public boolean keyUp(int arg0) {

        return false;
    }

    @Override
    public boolean scrolled(int arg0) {

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {

        return false;
    }

    @Override
    public boolean fling(float velX, float velY, int button) {
        return false;
    }

    @Override
    public boolean longPress(float arg0, float arg1) {

        return false;
    }

    @Override
    public boolean pan(float x, float y, float dx, float dy) {
        // Each branch only recomputes the camera matrices; the drag amount does not move the
        // camera.
        if (status.equals("game")) {
            if (dx > 0) {
                cam.update();
            }

            if (dx < 0) {
                cam.update();
            }

            if (dy > 0) {
                cam.update();
            }
            if (dy < 0) {
                cam.update();
            }
        }

        return false;
    }

    @Override
    public boolean panStop(float arg0, float arg1, int arg2, int arg3) {

        return false;
    }

    @Override
    public boolean pinch(Vector2 arg0, Vector2 arg1, Vector2 arg2, Vector2 arg3) {

        return false;
    }

    @Override
    public boolean tap(float arg0, float arg1, int arg2, int arg3) {

        return false;
    }

    @Override
    public boolean touchDown(float arg0, float arg1, int arg2, int arg3) {

        return false;
    }

    @Override
    public boolean zoom(float distOrg, float distCur) {
        if (status.equals("game")) {
        }

        return false;
    }


}
