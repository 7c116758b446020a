package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import b.Message;
import b.ScaledGraphics;
import b.Static;

/**
 * The same actor type serves players and NPCs. isPlayer decides how landing, stuck recovery,
 * cooldowns and hit lists are handled.
 * <p>
 * Fields are public and read directly by other classes; the static pick flags, modes and isStrike
 * state are shared by every Actor.
 * <p>
 * A character on the map: paints its skill effects, hit effects, name,
 * HP bar and overhead icons.
 * <p>
 * A drawable character. Sprite set ids, equipment and the slot-4 item together choose which
 * layered images draw() puts on screen.
 * <p>
 * A Player keeps a state, a helmet id and five item slots. resolveFrame turns these into a sprite
 * frame number and stores a draw shift for the item in slot 4.
 * <p>
 * Holds the equipment slots and head frame used to work out the head image and its two offsets.
 */
public class Actor extends EffectList {
    public Actor linkedActor;
    public Actor pairedActor;
    public boolean marked;
    public boolean dead;
    public boolean locked;
    private int shortCycle = 0;
    private int idleTicks = 0;
    public long startTime;
    public Stats stats;
    public long markTime;
    public long expireTime;
    private int hudX;
    private int hudY;
    public int posX = 24;
    public int posY = 24;
    public int velX;
    public int velY;
    public int animFrame;
    private int fallTicks;
    private int slideTicks;
    /**
     * States are handled in pairs: 1/6 and 2/10 animate alike, 3 and 4 each differ, and 14
     * replaces all body drawing. The initial 5 matches no branch, so bobbing, frame stepping and
     * ride sprites stay idle.
     */
    // Oyuncunun temel değişkenleri
    /**
     * The default is 5, not 3, so a new Avatar reads its offsets from the hardMode-dependent
     * tables until state is set to 3.
     */
    public int state = 5;
    /**
     * 1 takes the unmirrored branches; any other value takes the mirrored ones. It is also used as
     * a multiplier on x offsets, so the offsets flip sign with direction.
     */
    public int facing = 1;
    public int teamId;
    public int frame2;
    public int questsDone;
    public int shootRange;
    public int level2;
    public int level;
    public int ammo;
    public int currentEnergy;
    public int maxEnergy;
    public int health;
    public int serverHealth;
    public int baseHitpoints;
    private int ladderLockY;
    public int healthRegen;
    public int energyRegen;
    public long counter;
    public int baseFrame;
    public int animSpeed;
    public int attackPower;
    public int jumpCount;
    public int climbTicks;
    public int lastDir;
    public int cooldown;
    public int dashTimer;
    public int attackRange;
    public int defense;
    public int legShift;
    public int hatShift;
    public int weaponShift;
    public int wingShift;
    public int shadowShift;
    public int attackFrame;
    public int hurtFrame;
    public int deathFrame;
    public int idleFrame;
    public int walkFrame;
    public int jumpFrame;
    /**
     * Fixed at four entries.
     */
    public int[] additionalInfo = new int[4];
    public String name;
    /** text shown above the character's head; "" shows none */
    public String chatBubble = "";
    public byte bubbleStyle;
    public static ScaledGraphics graphics;
    public int playerHeight = 22;
    public int height = 32;
    private int halfWidth = 11;
    private int bodyHeight = 16;
    public boolean animated = true;
    private boolean cameraLocked;
    /** whether this is the player's own character */
    public boolean isPlayer;
    public int pose;
    private int cycle;
    public boolean charging = false;
    public boolean attacking = false;
    public boolean charged;
    /**
     * hardMode starts false, which selects the easy table unless state is 3. Only code inside this
     * class can change it.
     */
    /**
     * This flag is read only when state is not 3.
     */
    private boolean hardMode;
    public int power;
    public int energy;
    public int form;
    public int powerLevel;
    public Element element;
    public SyncVector skills = new SyncVector();
    public SyncVector effects = new SyncVector();
    public SyncVector buffList = new SyncVector();
    private SyncVector effectList = new SyncVector();
    public Skill currentSkill;
    public BackGear backGear;
    private boolean clearPath = true;
    public Item[] inventory;
    public Item tempItem;
    public int gold;
    public Quest quest;
    public int money;
    /** The own side of an open trade: the money offered, 0 open, 1 locked, 2 accepted; and the partner's. */
    public int tradeMoney;
    public int tradeState;
    public int partnerTradeState;
    public Item[] bank;
    public Item[] equipment;
    /**
     * Fixed at five slots.
     */
    /**
     * Slot 4 is the one examined by isInSpecialA and isInSpecialB.
     */
    /**
     * Five entries. Slot 4 picks the mount or ride drawing in draw. It is read without a null
     * test, so an empty slot 4 ends the draw through the catch.
     */
    // Oyuncunun eşyaları
    /**
     * headImageId reads index 4 on every call, so this array must keep at least five elements and
     * slot 4 must hold an item.
     */
    public Item[] slots = new Item[5];
    public short typeCode;
    public short maxHp;
    public short mp;
    public short maxMp;
    public short energyPoints;
    public short maxEnergyPoints;
    public byte job;
    public byte teamIndex;
    public short mapId;
    public short tileX;
    public short tileY;
    public Monster targetMob;
    public Monster pet;
    public Npc monster;
    public Actor partner;
    public Bonus bonus;
    public SyncVector monsterList = new SyncVector();
    public Monster[] eqItems;
    public Actor[] companions;
    public short[] pendingWarp;
    /**
     * -9999 is the reset value written when the actor dies.
     */
    /**
     * Only values of zero or more take part in hostility checks, so -9999 leaves this unset.
     */
    public int filterTypeA = -9999;
    public int filterTypeB = -9999;
    public byte cooldown2;
    public int comboCount;
    public int comboTimer;
    public int comboStage;
    private int shakeX;
    private int shakeY;
    public boolean frozen;
    public static boolean autoPotion;
    public static boolean autoHeal;
    public static boolean autoAttack;
    public static boolean autoSkill;
    /**
     * Bonus filters: when all six are false any bonus qualifies; otherwise only the kinds whose
     * flag is set are matched.
     */
    public static boolean autoPickupItems;
    public static boolean autoPickupGold;
    public static boolean autoPickupAll;
    public static boolean autoUseSkills;
    public static boolean autoReturnToSpot;
    public static boolean autoBuff;
    public static boolean autoPet;
    public static boolean autoRevive;
    public static boolean autoLogout;
    public static boolean autoSell;
    public static boolean autoRepair;
    public static boolean autoParty;
    public static boolean autoAcceptTrade;
    public static boolean autoChat;
    public static boolean autoDeleteItems;
    public static boolean autoKeepRare;
    public static boolean showDamage;
    public static boolean showNames;
    public static boolean muteSound;
    public static boolean showEffects;
    public static boolean showOtherPlayers;
    public static boolean showPets;
    public static boolean showMonsters;
    public static boolean showNpcs;
    public static boolean showChat;
    public static boolean showItems;
    public static boolean lowGraphics;
    public static boolean hideUi;
    public static boolean showMiniMap;
    public static boolean autoFollowLeader;
    public static boolean autoKeySkills;
    public static boolean autoAvoidPlayers;
    public static boolean autoPickup;
    public static boolean autoLoot;
    public static int healthThresholdPct;
    public static int actionMode;
    public static int actionSubMode;
    public static int controlMode;
    public static int buffInterval;
    public static int petInterval;
    public static int logoutMinutes;
    public static int targetActorId;
    private long lastSkillTime = 0L;
    public SyncVector floatingTexts = new SyncVector();
    public static int sessionExp;
    public static int sessionKills;
    private long chargeStartTime;
    public long lastRestTime;
    /**
     * Read as partOffsets[animFrame][layer][k]. k = 0 is the index into a sprite set's parts, k =
     * 1 is an x offset added (subtracted when mirrored), and k = 2 is subtracted from y. Layer 0
     * pairs with headId's set, 1 with bodyId's, 2 with legId's and 3 with weaponId's.
     */
    public static int[][][] partOffsets;
    private static Actor player;
    private int knockbackTick;
    public int lastClickX;
    public int lastClickY;
    public int homeX;
    public int homeY;
    public SyncVector moves = new SyncVector();
    public static boolean mapChangeRequested;
    public static boolean stateChanged;
    public boolean clearWaypoint;
    public boolean isCharging;
    public boolean sitting;
    public Waypoint goal;
    private int blinkTicks = 0;
    private boolean hitFlag;
    public long lastSpawnTime = System.currentTimeMillis();
    public int score = 0;
    private long lastAlertTime;
    /**
     * Static, so one pending report is shared by every actor.
     */
    private static boolean alertPending;
    private int lastPosX;
    private int lastPosY;
    private int blinkFrame;
    private long lastIdleStart = 0L;
    private boolean idleActive = false;
    public static byte[] bounceOffsets;
    private long lastSpeakTime;
    private long baseTime;
    private static short cacheKey;
    /**
     * Sprite set ids into Resources.spriteSets. headId, bodyId, legId and weaponId feed
     * partOffsets layers 0, 1, 2 and 3 respectively.
     */
    /**
     * This selects the row in headImageId. Any value without its own case uses that table's
     * default row.
     */
    public short headId;
    public short bodyId;
    /**
     * legId is compared against the fixed case labels in resolveFrame. A value with no
     * label gets the default frame, which is 13 in the hard and state-3 tables and 9 in the
     * easy table.
     */
    public short legId;
    public short weaponId;
    public short hatId = -1;
    public short wingId = -1;
    private int lastPoseIndex = -1;
    public int poseIndex = -1;
    private EffectAnimation cachedFrame;
    public EffectAnimation currentFrame;
    /** index of the current frame of the running skill animation */
    private int skillFrame;
    /** frame indexes of the three skill effect layers */
    private int effect1Frame;
    private int effect2Frame;
    private int effect3Frame;
    /** draw offsets of the three skill effect layers */
    private int effect1X;
    private int effect2X;
    private int effect3X;
    private int effect1Y;
    private int effect2Y;
    private int effect3Y;
    private EffectAnimation effect1Anim = null;
    private EffectAnimation effect2Anim = null;
    private EffectAnimation effect3Anim = null;
    public FocusArrow focusArrow = null;
    public SkillAnimation skillAnimation;
    public HitTarget[] animationParts;
    private int action;
    private byte animState;
    /**
     * Pixel offsets for the two overlays drawn while charging or attacking. The X values are
     * multiplied by facing; the Y values are not.
     */
    /**
     * These two fields are set by headImageId and are only meaningful after it has run. Each call
     * replaces both of them completely.
     */
    private int headOffsetX = 0;
    private int headOffsetY = 0;
    /**
     * Every call to resolveFrame writes actionTargetX and actionTargetY. They are declared after the method,
     * which Java allows for fields. Being private, they can be read only inside this class.
     */
    private int actionTargetX = 0;
    private int actionTargetY = 0;
    /**
     * Kept between paints and only rewritten in states 1/6 and 2/10. It always stays within 0..3,
     * which the four-entry frame tables rely on.
     */
    private int attackPhase = 0;
    /**
     * Ride frames for states 2/10 with item 443 below level 3, indexed by attackPhase 0..3.
     */
    private int[] codes = {1715, 1737, 1714, 1738};
    public static boolean isStrike;
    public short pendingX;
    public short pendingY;
    public boolean mounted;
    public Skill mountItem;
    public boolean isCross;
    private int hitX;
    private int hitY;
    private int hitX2;
    private int hitY2;


    static {
        // Registration runs before the static state is set up.
        Static.regClass(10);
        cinitclone();
    }

    /**
     * Runs the static setup again, restoring defaults and then re-reading the saved options.
     */
    public static void cinitclone() {
        initStaticState();
    }

    /**
     * Sets the default auto-play options and static tables, then loads the saved options.
     */
    private static void initStaticState() {
        autoSkill = true;
        autoPickupItems = true;
        autoPickupGold = false;
        autoPickupAll = false;
        autoUseSkills = true;
        autoReturnToSpot = true;
        autoLogout = false;
        autoRepair = true;
        autoDeleteItems = false;
        autoKeepRare = false;
        showDamage = true;
        showNames = true;
        showEffects = true;
        showOtherPlayers = true;
        showPets = true;
        showMonsters = true;
        showNpcs = true;
        showChat = true;
        showItems = true;
        showMiniMap = true;
        autoFollowLeader = false;
        autoKeySkills = false;
        autoAvoidPlayers = false;
        healthThresholdPct = 20;
        actionMode = 20;
        actionSubMode = 70;
        controlMode = 30;
        buffInterval = 3;
        petInterval = 5;
        logoutMinutes = 30;
        // per pose: four parts of {frame, x offset, y offset}
        int[][][] offsets = new int[30][][];
        int[][] pose0 = new int[4][];
        int[] pose0First = new int[3];
        pose0First[1] = -10;
        pose0First[2] = 32;
        pose0[0] = pose0First;
        pose0[1] = new int[]{1, -7, 7};
        pose0[2] = new int[]{1, -11, 15};
        pose0[3] = new int[]{1, -9, 45};
        offsets[0] = pose0;
        int[][] pose1 = new int[4][];
        int[] pose1First = new int[3];
        pose1First[1] = -10;
        pose1First[2] = 33;
        pose1[0] = pose1First;
        pose1[1] = new int[]{1, -7, 7};
        pose1[2] = new int[]{1, -11, 16};
        pose1[3] = new int[]{1, -9, 46};
        offsets[1] = pose1;
        offsets[2] = new int[][]{{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}};
        offsets[3] = new int[][]{{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}};
        offsets[4] = new int[][]{{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}};
        offsets[5] = new int[][]{{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}};
        offsets[6] = new int[][]{{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}};
        int[][] pose7 = new int[4][];
        int[] pose7First = new int[3];
        pose7First[1] = -9;
        pose7First[2] = 36;
        pose7[0] = pose7First;
        pose7[1] = new int[]{7, -5, 15};
        pose7[2] = new int[]{7, -10, 21};
        pose7[3] = new int[]{1, -8, 49};
        offsets[7] = pose7;
        offsets[8] = new int[][]{{4, -13, 26}, new int[3], new int[3], new int[3]};
        offsets[9] = new int[][]{{5, -13, 25}, new int[3], new int[3], new int[3]};
        offsets[10] = new int[][]{{6, -12, 26}, new int[3], new int[3], new int[3]};
        offsets[11] = new int[][]{{7, -13, 25}, new int[3], new int[3], new int[3]};
        int[][] pose12 = new int[4][];
        int[] pose12First = new int[3];
        pose12First[1] = -9;
        pose12First[2] = 35;
        pose12[0] = pose12First;
        pose12[1] = new int[]{8, -4, 13};
        pose12[2] = new int[]{8, -14, 27};
        pose12[3] = new int[]{1, -9, 49};
        offsets[12] = pose12;
        int[][] pose13 = new int[4][];
        int[] pose13First = new int[3];
        pose13First[1] = -9;
        pose13First[2] = 31;
        pose13[0] = pose13First;
        pose13[1] = new int[]{9, -11, 8};
        pose13[2] = new int[]{10, -10, 17};
        pose13[3] = new int[3];
        offsets[13] = pose13;
        offsets[14] = new int[][]{{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, new int[3]};
        offsets[15] = new int[][]{{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, new int[3]};
        offsets[16] = new int[][]{{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, new int[3]};
        int[][] pose17 = new int[4][];
        int[] pose17First = new int[3];
        pose17First[1] = -11;
        pose17First[2] = 31;
        pose17[0] = pose17First;
        pose17[1] = new int[]{9, -11, 8};
        pose17[2] = new int[]{14, -15, 18};
        pose17[3] = new int[3];
        offsets[17] = pose17;
        offsets[18] = new int[][]{{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, new int[3]};
        offsets[19] = new int[][]{{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, new int[3]};
        offsets[20] = new int[][]{{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, new int[3]};
        offsets[21] = new int[][]{{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}};
        int[][] pose22 = new int[4][];
        int[] pose22First = new int[3];
        pose22First[1] = -9;
        pose22First[2] = 32;
        pose22[0] = pose22First;
        pose22[1] = new int[]{8, -4, 9};
        pose22[2] = new int[]{10, -10, 18};
        pose22[3] = new int[3];
        offsets[22] = pose22;
        offsets[23] = new int[][]{{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, new int[3]};
        offsets[24] = new int[][]{{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, new int[3]};
        offsets[25] = new int[][]{{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, new int[3]};
        int[][] pose26 = new int[4][];
        int[] pose26First = new int[3];
        pose26First[1] = -11;
        pose26First[2] = 32;
        pose26[0] = pose26First;
        pose26[1] = new int[]{7, -5, 9};
        pose26[2] = new int[]{14, -15, 19};
        pose26[3] = new int[3];
        offsets[26] = pose26;
        offsets[27] = new int[][]{{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, new int[3]};
        offsets[28] = new int[][]{{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, new int[3]};
        offsets[29] = new int[][]{{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, new int[3]};
        partOffsets = offsets;
        alertPending = true;
        // Twelve vertical offsets that go 0, 0, 0, then -1 three times, -2 three times and -1
        // three times. Each index maps to one step of a rise-and-fall cycle.
        byte[] bounce = new byte[12];
        bounce[3] = -1;
        bounce[4] = -1;
        bounce[5] = -1;
        bounce[6] = -2;
        bounce[7] = -2;
        bounce[8] = -2;
        bounce[9] = -1;
        bounce[10] = -1;
        bounce[11] = -1;
        bounceOffsets = bounce;
        // Declared as a short, so values above 32767 would not fit here.
        cacheKey = 250;
        isStrike = false;
        System.out.println("Load Auto");
        try {
            // Defaults are assigned above before this read so that they remain in effect when
            // nothing has been saved yet or the read fails. Any exception is swallowed, and fields
            // read before the failure keep their loaded values.
            ByteArrayInputStream stream = new ByteArrayInputStream(Rms.loadData("V7ProSetting"));
            DataInputStream input = new DataInputStream(stream);
            // The read order must match saveAutoSettings field for field, because the stream has
            // no tags. Inserting, removing or reordering a field on one side only shifts every
            // later value.
            autoPotion = input.readBoolean();
            healthThresholdPct = input.readInt();
            autoHeal = input.readBoolean();
            actionMode = input.readInt();
            autoAttack = input.readBoolean();
            actionSubMode = input.readInt();
            autoSkill = input.readBoolean();
            autoPickupGold = input.readBoolean();
            autoPickupAll = input.readBoolean();
            autoPickupItems = input.readBoolean();
            autoUseSkills = input.readBoolean();
            autoReturnToSpot = input.readBoolean();
            controlMode = input.readInt();
            autoBuff = input.readBoolean();
            buffInterval = input.readInt();
            autoPet = input.readBoolean();
            petInterval = input.readInt();
            autoRevive = input.readBoolean();
            autoLogout = input.readBoolean();
            logoutMinutes = input.readInt();
            autoSell = input.readBoolean();
            autoRepair = input.readBoolean();
            autoParty = input.readBoolean();
            autoAcceptTrade = input.readBoolean();
            autoChat = input.readBoolean();
            showDamage = input.readBoolean();
            showNames = input.readBoolean();
            muteSound = input.readBoolean();
            showEffects = input.readBoolean();
            showOtherPlayers = input.readBoolean();
            showPets = input.readBoolean();
            autoFollowLeader = input.readBoolean();
            showMonsters = input.readBoolean();
            showNpcs = input.readBoolean();
            showChat = input.readBoolean();
            showItems = input.readBoolean();
            lowGraphics = input.readBoolean();
            hideUi = input.readBoolean();
            showMiniMap = input.readBoolean();
            int itemCount = input.readInt();
            System.out.println(new StringBuffer("lent: ").append(itemCount).toString());
            if (Settings.autoItemIds.length < itemCount) {
                // Grows the array to the next multiple of ten strictly above the count. For
                // example, 23 gives 10 * (2 + 1) = 30, and 20 gives 30. The array is never shrunk;
                // a grown one's slots past the loaded count are empty.
                Settings.autoItemIds = Settings.emptyIds(10 * (itemCount / 10 + 1));
            }
            for (int i = 0; i < itemCount; i++) {
                Settings.autoItemIds[i] = input.readShort();
            }
            Settings.autoSetting = input.readInt();
            autoDeleteItems = input.readBoolean();
            autoKeepRare = input.readBoolean();
            int deleteCount = input.readInt();
            System.out.println(new StringBuffer("lentDel: ").append(deleteCount).toString());
            if (Settings.autoDeleteIds.length < deleteCount) {
                Settings.autoDeleteIds = Settings.emptyIds(10 * (deleteCount / 10 + 1));
            }
            for (int i = 0; i < deleteCount; i++) {
                Settings.autoDeleteIds[i] = input.readShort();
            }
            autoKeySkills = input.readBoolean();
            int keyCount = input.readInt();
            for (int i = 0; i < keyCount; i++) {
                // Entries are appended to the existing lists, so ids and values stay paired by
                // index. They are written as a short followed by an int.
                Settings.autoKeyIds.addElement(new Integer(input.readShort()));
                Settings.autoKeyValues.addElement(new Integer(input.readInt()));
            }
            autoAvoidPlayers = input.readBoolean();
            // The early return skips the empty catch on success. The catch covers both a missing
            // setting and a truncated stream.
            stream.close();
            input.close();
            return;
        } catch (Exception e) {}
    }

    /**
     * Writes the auto-play options in the exact order initStaticState reads them. On any exception
     * the trace is printed and nothing is stored.
     */
    public static void saveAutoSettings() {
        System.out.println("Save Auto");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(stream);
        try {
            output.writeBoolean(autoPotion);
            output.writeInt(healthThresholdPct);
            output.writeBoolean(autoHeal);
            output.writeInt(actionMode);
            output.writeBoolean(autoAttack);
            output.writeInt(actionSubMode);
            output.writeBoolean(autoSkill);
            output.writeBoolean(autoPickupGold);
            output.writeBoolean(autoPickupAll);
            output.writeBoolean(autoPickupItems);
            output.writeBoolean(autoUseSkills);
            output.writeBoolean(autoReturnToSpot);
            output.writeInt(controlMode);
            output.writeBoolean(autoBuff);
            output.writeInt(buffInterval);
            output.writeBoolean(autoPet);
            output.writeInt(petInterval);
            output.writeBoolean(autoRevive);
            output.writeBoolean(autoLogout);
            output.writeInt(logoutMinutes);
            output.writeBoolean(autoSell);
            output.writeBoolean(autoRepair);
            output.writeBoolean(autoParty);
            output.writeBoolean(autoAcceptTrade);
            output.writeBoolean(autoChat);
            output.writeBoolean(showDamage);
            output.writeBoolean(showNames);
            output.writeBoolean(muteSound);
            output.writeBoolean(showEffects);
            output.writeBoolean(showOtherPlayers);
            output.writeBoolean(showPets);
            output.writeBoolean(autoFollowLeader);
            output.writeBoolean(showMonsters);
            output.writeBoolean(showNpcs);
            output.writeBoolean(showChat);
            output.writeBoolean(showItems);
            output.writeBoolean(lowGraphics);
            output.writeBoolean(hideUi);
            output.writeBoolean(showMiniMap);
            // negative ids mark empty slots and are not saved
            int itemCount = 0;
            // The count is taken in a separate pass because it must be written before the ids it
            // describes. Both loops use the same non-negative test, so the count always equals the
            // number of shorts that follow.
            for (int i = 0; i < Settings.autoItemIds.length; i++) {
                if (Settings.autoItemIds[i] >= 0) {
                    itemCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(itemCount).toString());
            output.writeInt(itemCount);
            for (int i = 0; i < Settings.autoItemIds.length; i++) {
                if (Settings.autoItemIds[i] >= 0) {
                    output.writeShort(Settings.autoItemIds[i]);
                }
            }
            output.writeInt(Settings.autoSetting);
            output.writeBoolean(autoDeleteItems);
            output.writeBoolean(autoKeepRare);
            // Same two-pass scheme as the item ids. Negative entries are left out, so the loaded
            // array holds only the kept ids, packed from index 0.
            int deleteCount = 0;
            for (int i = 0; i < Settings.autoDeleteIds.length; i++) {
                if (Settings.autoDeleteIds[i] >= 0) {
                    deleteCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(deleteCount).toString());
            output.writeInt(deleteCount);
            for (int i = 0; i < Settings.autoDeleteIds.length; i++) {
                if (Settings.autoDeleteIds[i] >= 0) {
                    output.writeShort(Settings.autoDeleteIds[i]);
                }
            }
            output.writeBoolean(autoKeySkills);
            // Ids are narrowed to short on write to match readShort on load. Values are kept as
            // full ints.
            output.writeInt(Settings.autoKeyIds.size());
            for (int i = 0; i < Settings.autoKeyIds.size(); i++) {
                output.writeShort((Integer) Settings.autoKeyIds.elementAt(i));
                output.writeInt((Integer) Settings.autoKeyValues.elementAt(i));
            }
            output.writeBoolean(autoAvoidPlayers);
            output.flush();
            stream.flush();
            // Stored under the same key that initStaticState loads from. Renaming it on one side
            // only leaves saved options unread.
            Rms.saveData("V7ProSetting", stream.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The auto options of the option menu, each with its state: buff items, HP and MP potions,
     * the pick-up filters chooseTarget reads and joining an offered trade.
     */
    public static SyncVector autoOptionItems() {
        boolean[] values = { autoAttack, autoPotion, autoHeal, autoPickupItems, autoPickupGold, autoPickupAll, autoUseSkills, autoReturnToSpot, autoAcceptTrade };
        SyncVector items = new SyncVector();
        for (int i = 0; i < values.length; i++) {
            items.addElement(new Button(Texts.autoOptionNames[i] + ": " + (values[i] ? Texts.optionOn : Texts.optionOff), GameScreen.AUTO_OPTION, new Integer(i)));
        }
        return items;
    }

    /**
     * Turns the option of the option menu over and saves the options.
     */
    public static void toggleAutoOption(int index) {
        switch (index) {
        case 0: autoAttack = !autoAttack; break;
        case 1: autoPotion = !autoPotion; break;
        case 2: autoHeal = !autoHeal; break;
        case 3: autoPickupItems = !autoPickupItems; break;
        case 4: autoPickupGold = !autoPickupGold; break;
        case 5: autoPickupAll = !autoPickupAll; break;
        case 6: autoUseSkills = !autoUseSkills; break;
        case 7: autoReturnToSpot = !autoReturnToSpot; break;
        case 8: autoAcceptTrade = !autoAcceptTrade; break;
        }
        saveAutoSettings();
    }

    /**
     * Returns 0 when no item is held, so callers need no null check.
     */
    public final int getItemPrimaryStat() {
        return this.currentSkill != null ? this.currentSkill.rangeX() : 0;
    }

    public final int getItemSecondaryStat() {
        return this.currentSkill != null ? this.currentSkill.rangeY() : 0;
    }

    /**
     * Overrides the field initializer's 5, so a constructed actor always starts with animation 6.
     */
    public Actor() {
        this.state = 6;
    }

    /**
     * Groups element types in pairs: 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give 3, and any other
     * type gives 0. element must be non-null.
     */
    public final int getElementGroup() {
        if (this.element.id == 1 || this.element.id == 2) {
            return 1;
        } else if (this.element.id == 3 || this.element.id == 4) {
            return 2;
        } else {
            if (this.element.id == 5 || this.element.id == 6) return 3;
            return 0;
        }
    }

    /**
     * Adds 2 while attacking or charging, so for example a range of 5 becomes 7. The GameState
     * override is returned first and ignores both flags.
     */
    public final int getShootRange() {
        if(Settings.isCrazy) return Settings.crazyRange;
        return (this.attacking || this.charging) ? this.shootRange + 2 : this.shootRange;
    }

    /**
     * True for the second type of each pair in getElementGroup (2, 4 and 6). element must be
     * non-null.
     */
    public final boolean isAdvancedElement() {
        if (this.element.id == 2 || this.element.id == 4 || this.element.id == 6) return true;
        return false;
    }

    /**
     * Lazily creates a single shared player instance, marked as the player and as local, and
     * records its start time once at creation.
     */
    public static Actor getInstance() {
        if (player == null) {
            player = new Actor();
            player.isPlayer = true;
            player.cameraLocked = true;
            player.baseTime = System.currentTimeMillis();
        }
        return player;
    }

    /**
     * Clears the auto-run flags along with the instance, so the next getInstance builds a fresh
     * actor with default instance fields.
     */
    public static void resetPlayer() {
        autoPickup = false;
        autoLoot = false;
        player = null;
    }

    /**
     * One game tick: reports position, drives the pet, runs the auto features and regen, advances
     * movement by state, then applies a pending death or warp, the home position and cleanup.
     * Later steps read what earlier steps wrote.
     */
    public void update() {
        // Captured before any movement so this tick's motion can be compared.
        lastPosX = posX;
        lastPosY = posY;
        if (isPlayer && health > 0) {
            int dx = MathUtil.abs(lastClickX - posX);
            int dy = MathUtil.abs(lastClickY - posY);
            // position updates are sent at most every 250 ms
            if ((dx > 0 || dy > 0) && System.currentTimeMillis() - lastAlertTime >= 250) {
                alertPending = true;
            }
            // alertPending is static and is also set by the idle check and by state 10. Whichever
            // sets it, the player path here sends one report and clears it.
            if (alertPending) {
                alertPending = false;
                if (!mapChangeRequested) {
                    Service.getInstance().move(posX, posY);
                }
                lastAlertTime = System.currentTimeMillis();
                // lastClickX/Y keep the last reported position, so dx/dy above measure movement
                // since the last send.
                lastClickX = posX;
                lastClickY = posY;
            }
        }
        if (pet != null) {
            if (pet.itemId == 122 || pet.itemId == 70 || (pet.getTemplate() != null && pet.getTemplate().variant == 1)) {
                if (pet.state != 3) {
                    // A flying pet hovers 60 px above and sways with the tick: (3 - tick%6)*6 runs
                    // from 18 down to -12.
                    pet.targetX = posX + (3 - MainCanvas.tick % 6) * 6;
                    pet.targetY = posY - 60;
                    int diffX = pet.targetX - pet.x;
                    int diffY = pet.targetY - pet.y;
                    // Beyond 50 px the pet closes a tenth of the gap per tick, e.g. 120 px moves
                    // 12. Within 50 px this branch leaves it to pet.update.
                    if (diffX > 50 || diffX < -50) {
                        pet.x += diffX / 10;
                    }
                    if (diffY > 50 || diffY < -50) {
                        pet.y += diffY / 10;
                    }
                }
                pet.update();
            } else {
                if (pet.state != 3) {
                    // A ground pet stays 20 px behind the facing direction.
                    if (facing == -1) {
                        pet.targetX = posX + 20;
                        pet.targetY = posY;
                        pet.direction = facing;
                        pet.y = posY - 20;
                    } else {
                        pet.targetX = posX - 20;
                        pet.targetY = posY;
                        pet.direction = facing;
                        pet.y = posY - 20;
                    }
                    int diffX = pet.targetX - pet.x;
                    int diffY = pet.targetY - pet.y;
                    // Far away it closes a tenth of the gap; within 50 px it snaps exactly to the
                    // target X.
                    if (diffX > 50 || diffX < -50) {
                        pet.x += diffX / 10;
                    } else {
                        pet.x += diffX;
                    }
                    if (diffY > 50 || diffY < -50) {
                        pet.y += diffY / 10;
                    }
                }
                pet.update();
            }
        }
        hitFlag = false;
        // cooldown2 drops once every other tick. Reaching 60 or 30 clears it to 0, so 65 runs 64,
        // 63, 62, 61, 60 and then jumps to 0.
        if (cooldown2 > 0 && MainCanvas.tick % 2 == 0) {
            cooldown2--;
            if (cooldown2 == 30 || cooldown2 == 60) {
                cooldown2 = 0;
            }
        }
        if (currentSkill != null && (currentSkill.template.id == 77 || currentSkill.template.id == 73)) {
            checkGroundState();
        }
        checkGroundState();
        if (focusArrow != null) {
            focusArrow.followTarget();
        }
        // score comes from option 66 on slot 4. If several exist the last one wins; if none, score
        // keeps its old value.
        if (slots[4] != null && slots[4].options != null) {
            for (int i = 0; i < slots[4].options.size(); i++) {
                ItemOption entry;
                if ((entry = (ItemOption) slots[4].options.elementAt(i)).template.id == 66) {
                    score = entry.value;
                }
            }
        }
        // The attack trail needs score of at least 500 and its slot-4 item, and is dropped as soon
        // as either is gone.
        if (attacking && (score < 500 || !isInSpecialA())) {
            attacking = false;
        }
        if (attacking) {
            if (slots[4].item.id == 443 && slots[4].level >= 2) {
                if (codes[1] == 1737) {
                    hitY -= 5;
                }
                HitEffect p1;
                HitEffect p2;
                if (facing == 1) {
                    p1 = new HitEffect(hitX + 4, hitY, 0);
                    p2 = new HitEffect(hitX + 1, hitY, 0);
                } else {
                    p1 = new HitEffect(hitX - 4, hitY, 0);
                    p2 = new HitEffect(hitX - 1, hitY, 0);
                }
                if (state != 1 && state != 6) {
                    effectList.addElement(p1);
                    effectList.addElement(p2);
                }
            }
            // Each particle advances once per tick and is removed once its frame reaches 6.
            for (int i = 0; i < effectList.size(); i++) {
                HitEffect p;
                (p = (HitEffect) effectList.elementAt(i)).advance();
                if (p.frame >= 6) {
                    effectList.removeElementAt(i--);
                }
            }
        } else if (charging) {
            if (isInSpecialB() && slots[4].item.id == 524 && slots[4].level >= 2) {
                HitEffect p1;
                HitEffect p2;
                if (facing == 1) {
                    p1 = new HitEffect(hitX, hitY, 1);
                    p2 = new HitEffect(hitX2, hitY2, 1);
                } else {
                    p1 = new HitEffect(hitX, hitY, 1);
                    p2 = new HitEffect(hitX2, hitY2, 1);
                }
                // The charging trail spawns a pair only every third tick, and only in states 2 or
                // 10.
                if ((state == 2 || state == 10) && MainCanvas.tick % 3 == 0) {
                    effectList.addElement(p1);
                    effectList.addElement(p2);
                }
            }
            for (int i = 0; i < effectList.size(); i++) {
                HitEffect p;
                (p = (HitEffect) effectList.elementAt(i)).advance();
                if (p.frame >= 6) {
                    effectList.removeElementAt(i--);
                }
            }
        }
        // Auto potion needs all of the following: health below
        // baseHitpoints*healthThresholdPct/100 (1000*30/100 = 300), at least 3 s since the last
        // use, no screen open, alive, and not in state 5 or 14.
        if (isPlayer && autoPotion && MainCanvas.currentDialog == null && health < baseHitpoints * healthThresholdPct / 100 && System.currentTimeMillis() - lastSpawnTime > 3000 && state != 14 && state != 5 && health > 0) {
            // With no active effects, it uses a potion only if a type-16 item at or below
            // level exists. Otherwise the loop reaches the last index only when no effect has
            // template type 17.
            if (effects.size() == 0) {
                for (int i = 0; i < inventory.length; i++) {
                    Item item;
                    if ((item = inventory[i]) != null && item.item.type == 16 && item.item.level <= level) {
                        GameScreen.useHealthPotion();
                        lastSpawnTime = System.currentTimeMillis();
                        break;
                    }
                }
            } else {
                for (int i = 0; i < effects.size() && ((Buff) getInstance().effects.elementAt(i)).template.type != 17; i++) {
                    if (i == effects.size() - 1) {
                        GameScreen.useHealthPotion();
                        lastSpawnTime = System.currentTimeMillis();
                    }
                }
            }
        }
        // Runs every 10th tick. An open OverlayScreen forces it even without autoAttack and picks
        // level 10 if questsDone is 9 or more, else level 1. Otherwise the level comes from
        // actionSubMode.
        if (isPlayer && (autoAttack || MainCanvas.currentDialog instanceof MessageDialog) && MainCanvas.tick % 10 == 0 && !GameScreen.autoUseBlocked && state != 14 && state != 5 && health > 0) {
            int potionType = MainCanvas.currentDialog instanceof MessageDialog ? (questsDone >= 9 ? 10 : 1) : actionSubMode;
            if (effects.size() == 0) {
                for (int i = 0; i < inventory.length; i++) {
                    Item item;
                    if ((item = inventory[i]) != null && item.item.type == 18 && item.item.level == potionType) {
                        Service.getInstance().useItem(i);
                        break;
                    }
                }
            } else {
                // The inventory is searched only when no active effect has template type 0.
                for (int i = 0; i < effects.size() && ((Buff) getInstance().effects.elementAt(i)).template.type != 0; i++) {
                    if (i == effects.size() - 1) {
                        for (int j = 0; j < inventory.length; j++) {
                            Item item;
                            if ((item = inventory[j]) != null && item.item.type == 18 && item.item.level == potionType) {
                                Service.getInstance().useItem(j);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Casts at most one skill per 500 ms. It takes the first type-2 skill outside ids 67 to 72
        // that is not cooling down and whose buff is not already active.
        if (isPlayer && autoSkill && MainCanvas.currentDialog == null && !TileMap.safeZone && getInstance().state != 14 && getInstance().state != 5 && health > 0 && System.currentTimeMillis() - lastSkillTime > 500) {
            for (int i = 0; i < skills.size(); i++) {
                boolean active = false;
                Skill skill;
                if (((skill = (Skill) skills.elementAt(i)).template.id < 67 || skill.template.id > 72) && skill != null && skill.template.type == 2 && !skill.isCoolingDown()) {
                    for (int j = 0; j < effects.size(); j++) {
                        Buff effect;
                        if ((effect = (Buff) effects.elementAt(j)) != null && effect.template.id == skill.template.buffId) {
                            active = true;
                            break;
                        }
                    }
                    if (!active) {
                        GameScreen.getInstance().selectSkill(skill, true);
                        Service.getInstance().sendSkillSelection();
                        refreshSkill();
                        lastSkillTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
        }
        // Runs every 4th tick when energy is under the actionMode percentage, e.g. 800 max and 25
        // gives below 200.
        if (isPlayer && autoHeal && MainCanvas.currentDialog == null && currentEnergy < maxEnergy * actionMode / 100 && MainCanvas.tick % 4 == 0 && state != 14 && state != 5 && health > 0) {
            GameScreen.useEnergyPotion();
        }
        // Only the first type-4 skill is tried. It is cast if the target is down or autoLoot is
        // set, and both axes are within range. autoLoot is one-shot and is cleared after the cast.
        if (isPlayer && autoPickup && element.id == 6 && targetActorId > 0 && getInstance().state != 14 && getInstance().state != 5) {
            Actor target = GameScreen.findActor(targetActorId);
            if (target != null && (target.health <= 0 || target.state == 14 || target.state == 5 || autoLoot)) {
                for (int i = 0; i < skills.size(); i++) {
                    Skill skill;
                    if ((skill = (Skill) getInstance().skills.elementAt(i)) != null && skill.template.type == 4) {
                        if (MathUtil.abs(posX - target.posX) < skill.rangeX() && MathUtil.abs(posY - target.posY) < skill.rangeY()) {
                            getInstance().currentSkill = skill;
                            GameScreen.getInstance().useSkillOn(targetActorId);
                            autoLoot = false;
                            refreshSkill();
                        } else {
                            InfoTicker.addNoticeStyled(Texts.targetTooFar, 20, GameFont.warning);
                        }
                        break;
                    }
                }
            }
        }
        if (health > 0) {
            for (int i = 0; i < effects.size(); i++) {
                Buff effect;
                // Types 0 and 12 add amount to health and energy, and types 4 and 17 to health
                // only. Type 13 drains 3% of baseHitpoints per regen tick (15 out of 500) but
                // floors at 1, so it never kills. Type 7 marks the blink.
                if ((effect = (Buff) effects.elementAt(i)).template.type == 0 || effect.template.type == 12) {
                    if (MainCanvas.regenTick) {
                        health += effect.amount;
                        currentEnergy += effect.amount;
                    }
                } else if (effect.template.type == 4 || effect.template.type == 17) {
                    if (MainCanvas.regenTick) {
                        health += effect.amount;
                    }
                } else if (effect.template.type == 13) {
                    if (MainCanvas.regenTick) {
                        health -= baseHitpoints * 3 / 100;
                        if (health <= 0) {
                            health = 1;
                        }
                    }
                } else if (effect.template.type == 7) {
                    hitFlag = true;
                }
            }
            // blinkTicks counts consecutive ticks under a type-7 effect and restarts at 0 when
            // none is present.
            if (hitFlag) {
                blinkTicks++;
            } else {
                blinkTicks = 0;
            }
            if (healthRegen > 0 && MainCanvas.slowRegenTick) {
                health += healthRegen;
            }
            if (energyRegen > 0 && MainCanvas.slowRegenTick) {
                currentEnergy += energyRegen;
            }
            // Clamped after every addition so buffs and regen never exceed the maximums.
            if (health > baseHitpoints) {
                health = baseHitpoints;
            }
            if (currentEnergy > maxEnergy) {
                currentEnergy = maxEnergy;
            }
        }
        if (cameraLocked) {
            GameScreen.cameraTargetX = posX - GameScreen.viewOffsetX + GameScreen.lookAhead * facing;
            GameScreen.cameraTargetY = posY - GameScreen.viewOffsetY;
        }
        // cycle stays within 0 to 99.
        cycle = (cycle + 1) % 100;
        if (isPlayer) {
            if (partner != null && (partner.dead || !GameScreen.actors.contains(partner))) {
                partner = null;
            }
            // The player stays at least 10 px inside both map edges, and horizontal speed is
            // zeroed at the edge.
            if (posX < 10) {
                velX = 0;
                posX = 10;
            } else if (posX > TileMap.width - 10) {
                posX = TileMap.width - 10;
                velX = 0;
            }
            // mapChangeRequested makes the map-change request go out once and also stops position reports. The
            // return skips the rest of the tick, including cleanup.
            if (!mapChangeRequested && isInZone()) {
                stateChanged = true;
                mapChangeRequested = true;
                Service.getInstance().requestMapChange();
                MainCanvas.stopInput();
                MainCanvas.clearInput();
                return;
            }
            // isCharging lapses 2 s after chargeStartTime.
            if (isCharging) {
                isCharging = System.currentTimeMillis() - chargeStartTime < 2000;
            }
            if (clearWaypoint) {
                goal = null;
            }
            // Walking toward a tapped waypoint ends within 10 px. Speed comes from getShootRange
            // in the facing direction.
            if (goal != null && (state == 1 || state == 2)) {
                state = 2;
                if (posX - goal.x > 0) {
                    facing = -1;
                    if (posX - goal.x <= 10) {
                        goal = null;
                    }
                } else {
                    facing = 1;
                    if (posX - goal.x >= -10) {
                        goal = null;
                    }
                }
                if (goal != null) {
                    velX = getShootRange() * facing;
                    velY = 0;
                }
            }
            chooseTarget();
            if (state == 1 || state == 6) {
                // While moving, lastIdleStart keeps being refreshed. After 500 ms standing still,
                // one more report is sent so the final position reaches the server once.
                if (System.currentTimeMillis() - lastIdleStart > 500 && idleActive) {
                    alertPending = true;
                    idleActive = false;
                    lastIdleStart = System.currentTimeMillis();
                }
            } else {
                lastIdleStart = System.currentTimeMillis();
                idleActive = true;
            }
        } else {
            // Every 20 ticks clearPath is recomputed for remote actors. It goes false if another
            // actor is on the same row within 35 px, or 1 to 31 px above and within 24 px
            // horizontally.
            if (MainCanvas.tick % 20 == 0 && teamId >= 0) {
                clearPath = true;
                for (int i = 0; i < GameScreen.actors.size(); i++) {
                    Actor other = null;
                    // A failed lookup leaves other null and that slot is skipped.
                    try {
                        other = (Actor) GameScreen.actors.elementAt(i);
                    } catch (Exception ex) {
                    }
                    if (other != null && !other.equals(this)) {
                        if (!(other.posY == posY && MathUtil.abs(other.posX - posX) < 35 || posY - other.posY < 32 && posY - other.posY > 0 && MathUtil.abs(other.posX - posX) < 24)) {
                            continue;
                        }
                        clearPath = false;
                    }
                }
            }
            if (state == 1 || state == 6) {
                boolean reached = false;
                if (goal != null) {
                    // A remote actor snaps onto the waypoint once it is within 4 px on both axes.
                    // It then settles if the tile has flag 2, otherwise it starts falling.
                    if (absoluteValue(goal.x - posX) < 4 && absoluteValue(goal.y - posY) < 4) {
                        posX = goal.x;
                        posY = goal.y;
                        goal = null;
                        if ((TileMap.flagsAt(posX, posY) & 2) == 2) {
                            resetState();
                            MainCanvas.getInstance().addDust(-1, posX - -8, posY);
                            MainCanvas.getInstance().addDust(1, posX - 8, posY);
                        } else {
                            state = 4;
                            velY = 0;
                        }
                        reached = true;
                    } else if (posY == goal.y) {
                        if (posX != goal.x) {
                            // Halving closes half the gap per tick, e.g. 100 px goes to 50, then
                            // 25. Integer division can stall one pixel short (9 toward 10 stays
                            // 9), so the 4 px snap above finishes the step.
                            posX = (posX + goal.x) / 2;
                            pose = (MainCanvas.tick % 5) + 2;
                        }
                    } else if (posY < goal.y) {
                        // Goal is lower on screen: fall with velY growing by 1 per tick. Once velY
                        // passes 16, Y halves the remaining gap instead.
                        pose = 12;
                        posX = (posX + goal.x) / 2;
                        if (velY < 0) {
                            velY = 0;
                        }
                        posY += velY;
                        if ((TileMap.flagsAt(posX, posY) & 2) == 2) {
                            MainCanvas.getInstance().addDust(-1, posX - -8, posY);
                            MainCanvas.getInstance().addDust(1, posX - 8, posY);
                        }
                        velY++;
                        if (velY > 16) {
                            posY = (posY + goal.y) / 2;
                        }
                    } else {
                        pose = 7;
                        posX = (posX + goal.x) / 2;
                        posY = (posY + goal.y) / 2;
                    }
                } else {
                    reached = true;
                }
                if (reached && moves.size() > 0) {
                    // too far behind: jump straight to the last waypoint
                    if (moves.size() > 5) {
                        goal = (Waypoint) moves.lastElement();
                        moves.removeElementAt(0);
                        posX = goal.x;
                        posY = goal.y;
                        moves.removeAllElements();
                        state = 6;
                        goal = null;
                        return;
                    }
                    goal = (Waypoint) moves.firstElement();
                    moves.removeElementAt(0);
                    // z selects the move. 2 walks at 5 px per tick. 3 jumps with velY -10 and a
                    // ninth of the distance per tick, so 90 px gives 10. 4 falls with that same
                    // horizontal speed. Any other z teleports straight onto the waypoint.
                    if (goal.z == 2) {
                        state = 2;
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = 5 * facing;
                        velY = 0;
                    } else if (goal.z == 3) {
                        state = 3;
                        MainCanvas.getInstance().addDust(-1, posX - -8, posY);
                        MainCanvas.getInstance().addDust(1, posX - 8, posY);
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = absoluteValue(posX - goal.x) / 9 * facing;
                        velY = -10;
                    } else if (goal.z == 4) {
                        state = 4;
                        if (posX - goal.x > 0) {
                            facing = -1;
                        } else if (posX - goal.x < 0) {
                            facing = 1;
                        }
                        velX = absoluteValue(posX - goal.x) / 9 * facing;
                        velY = 0;
                    } else {
                        posX = goal.x;
                        posY = goal.y;
                        goal = null;
                    }
                }
                // Frames 8 to 11 loop until animFrame passes 5. After that, frames 0 and 1
                // alternate on an 11-tick cycle.
                if (state == 6) {
                    if (pose >= 8 && pose <= 11) {
                        pose++;
                        animFrame++;
                        if (pose > 11) {
                            pose = 8;
                        }
                        if (animFrame > 5) {
                            pose = 0;
                        }
                    }
                    if (pose <= 1) {
                        animFrame++;
                        if (animFrame > 6) {
                            pose = 0;
                        } else {
                            pose = 1;
                        }
                        if (animFrame > 10) {
                            animFrame = 0;
                        }
                    }
                }
                hudX = posX;
                hudY = posY;
                // Trail and charge switches are considered only 7 s after lastRestTime.
                if (System.currentTimeMillis() - lastRestTime > 7000) {
                    if (!attacking && isInSpecialA() && score >= 500) {
                        attacking = true;
                        SpriteEffect.addFollowing(60, this, 1);
                    }
                    if (charging && isInSpecialB()) {
                        charging = false;
                        charged = true;
                    }
                }
            }
        }
        // While animState counts down, frame 21 is shown and the state switch is skipped entirely.
        if (animState > 0) {
            pose = 21;
            animState--;
        } else {
            switch (state) {
                case 1:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 15;
                        } else {
                            hitX = posX - 24 - 4;
                            hitY = posY - 15;
                        }
                    }
                    Actor actor = this;
                    for (int i = 0; i < actor.effectList.size(); i++) {
                        HitEffect p;
                        (p = (HitEffect) actor.effectList.elementAt(i)).advance();
                        if (p.frame >= 6) {
                            actor.effectList.removeElementAt(i--);
                        }
                    }
                    actor.velX = 0;
                    actor.velY = 0;
                    actor.animFrame++;
                    actor.hudX = actor.posX;
                    actor.hudY = actor.posY;
                    // Idle animation loops over 0 to 30. Frame 0 is shown for the first 5 of every
                    // 15 ticks, frame 1 for the rest.
                    if (actor.animFrame > 30) {
                        actor.animFrame = 0;
                    }
                    if (actor.animFrame % 15 < 5) {
                        actor.pose = 0;
                    } else {
                        actor.pose = 1;
                    }
                    actor.updateNeighbours();
                    if (System.currentTimeMillis() - actor.lastRestTime > 7000) {
                        if (!actor.attacking && actor.isInSpecialA() && actor.score >= 500) {
                            actor.attacking = true;
                            SpriteEffect.addFollowing(60, actor, 1);
                        }
                        if (actor.charging && actor.isInSpecialB()) {
                            actor.charging = false;
                            actor.charged = true;
                        }
                    }
                    break;

                case 2:
                    if (charging) {
                        idleTicks++;
                        if (slots[4].item.id == 485 && slots[4].level >= 4) {
                            hardMode = true;
                        }
                        if (idleTicks > 20) {
                            hardMode = false;
                        }
                    }
                    if (attacking) {
                        if (facing == 1) {
                            if (codes[attackPhase] == 1737) {
                                hitX = posX + 21 + 4;
                                hitY = posY - 19;
                            } else {
                                hitX = posX + 21 + 4;
                                hitY = posY - 16;
                            }
                        } else if (codes[attackPhase] == 1737) {
                            hitX = posX - 24 - 4;
                            hitY = posY - 19;
                        } else {
                            hitX = posX - 24 - 4;
                            hitY = posY - 16;
                        }
                    } else if (charging) {
                        if (facing == 1) {
                            hitX = posX + 15;
                            hitX2 = posX - 25;
                            hitY = posY;
                            hitY2 = posY;
                        } else {
                            hitX = posX - 18;
                            hitX2 = posX + 25;
                            hitY = posY;
                            hitY2 = posY;
                        }
                    }
                    // For remote actors, a walk that ends farther from the goal than it started is
                    // treated as an overshoot and resets to idle below.
                    int startDistance = 0;
                    if (!isPlayer && goal != null) {
                        startDistance = absoluteValue(posX - goal.x);
                    }
                    animFrame++;
                    if (animFrame >= 10) {
                        animFrame = 0;
                    }
                    pose = (animFrame >> 1) + 2;
                    // Tile flag 0x40 just under the feet halves walking speed.
                    if ((TileMap.flagsAt(posX, posY - 1) & 0x40) == 64) {
                        posX += velX >> 1;
                    } else {
                        posX += velX;
                    }
                    // Flag 4 blocks on the right and flag 8 on the left. In runMode 1 the player
                    // jumps over instead of stopping, and remote actors go idle either way.
                    if (facing == 1) {
                        if (GameScreen.runMode != 1) {
                            if (TileMap.hasTileFlag(posX + halfWidth, posY - bodyHeight, 4)) {
                                if (isPlayer) {
                                    velX = 0;
                                    posX = TileMap.tileStart(posX + halfWidth) - halfWidth;
                                } else {
                                    resetToIdle();
                                }
                            }
                        } else if (TileMap.hasTileFlag(posX + halfWidth, posY - bodyHeight, 4)) {
                            if (isPlayer) {
                                state = 3;
                                if (state == 3) {
                                    velY -= 10;
                                }
                            } else {
                                resetToIdle();
                            }
                        }
                    } else if (GameScreen.runMode != 1) {
                        if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - bodyHeight, 8)) {
                            if (isPlayer) {
                                velX = 0;
                                posX = TileMap.tileStart(posX - halfWidth - 1) + TileMap.tileSize + halfWidth;
                            } else {
                                resetToIdle();
                            }
                        }
                    } else if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - bodyHeight, 8)) {
                        if (isPlayer) {
                            state = 3;
                            if (state == 3) {
                                velY -= 10;
                            }
                        } else {
                            resetToIdle();
                        }
                    }
                    if (!charging && isInSpecialB()) {
                        charging = true;
                        charged = false;
                    }
                    if (!attacking && isInSpecialA() && score >= 500) {
                        // The trail needs a move away from the hud anchor (set while idle). The
                        // distance is the larger of dx and dy, and it must be over 150 px for the
                        // player or 40 for others. For example, dx 160 and dy 20 gives 160, which
                        // starts it for the player.
                        effect1X = MathUtil.abs(posX - hudX);
                        effect1Y = MathUtil.abs(posY - hudY);
                        effect1X = effect1X > effect1Y ? effect1X : effect1Y;
                        if (isPlayer && effect1X > 150 || !isPlayer && effect1X > 40) {
                            attacking = true;
                            SpriteEffect.addFollowing(60, this, 1);
                        }
                        effect1Y = 0;
                        effect1X = 0;
                    }
                    // Player walking slows by 1 per tick and settles once speed hits 0.
                    if (isPlayer) {
                        if (velX > 0) {
                            velX--;
                        } else if (velX < 0) {
                            velX++;
                        } else {
                            resetState();
                        }
                    }
                    // With no flag-2 tile underfoot, a player who has moved since the last report
                    // starts falling with a 3 px/tick drift.
                    if ((TileMap.flagsAt(posX, posY) & 2) != 2) {
                        if (isPlayer) {
                            if ((posX - lastClickX != 0 || posY - lastClickY != 0) && isPlayer) {
                                pose = 7;
                                state = 4;
                                velX = 3 * facing;
                                fallTicks = 0;
                            }
                        } else {
                            resetToIdle();
                        }
                    }

                    if (!(isPlayer || goal == null || absoluteValue(posX - goal.x) <= startDistance)) {
                        resetToIdle();
                    }

                    if (charging) {
                        if (MainCanvas.tick % 5 == 0) {
                            // Charging puff 32 px behind (facing<<5), once every 5 ticks.
                            SpriteEffect.addScaled(120, posX - (facing << 5), posY, 0, (byte) facing);
                        }
                    } else {
                        MainCanvas.getInstance().addDust(facing, posX - (facing << 3), posY);
                    }

                    updateNeighbours();

                    // Trail effects appear 16 px behind (facing<<4), every 8th tick, with a type
                    // chosen by getElementGroup.
                    int trailX = posX - (facing << 4);
                    int trailY = posY;
                    if (attacking && slots[4].level >= 4 && getElementGroup() > 0 && MainCanvas.tick % 8 == 0) {
                        if (getElementGroup() == 1) {
                            SpriteEffect.add(116, trailX, trailY, 2);
                        } else if (getElementGroup() == 2) {
                            SpriteEffect.add(117, trailX, trailY, 2);
                        } else if (getElementGroup() == 3) {
                            SpriteEffect.add(118, trailX, trailY, 2);
                        }
                    }
                    break;

                case 3:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 30;
                        } else {
                            hitX = posX - 23 - 4;
                            hitY = posY - 30;
                        }
                    }
                    if (GameScreen.runMode == 1) {
                        if (facing == 1) {
                            velX = 5;
                        } else {
                            velX = -5;
                        }
                    }
                    if (isInSpecialB()) {
                        charging = true;
                        charged = false;
                    }
                    posX += velX;
                    posY += velY;
                    // Hitting the top of the map stops the rise and starts descending.
                    if (posY < 0) {
                        posY = 0;
                        velY = -1;
                    }
                    velY++;
                    // Clamps a remote jump's horizontal speed so it lands on goal.x instead of
                    // passing it, and never heads away from it.
                    if (!isPlayer && goal != null) {
                        int diff;
                        if ((diff = goal.x - posX) > 0) {
                            if (velX > diff) {
                                velX = diff;
                            }
                            if (velX < 0) {
                                velX = diff;
                            }
                        } else if (diff < 0) {
                            if (velX < diff) {
                                velX = diff;
                            }
                            if (velX > 0) {
                                velX = diff;
                            }
                        } else {
                            velX = diff;
                        }
                    }
                    if (animFrame == 0) {
                        pose = 7;
                    } else {
                        pose = 23;
                    }
                    if (animated) {
                        // Near the apex (velY -3 to 0) the frames 8 to 11 are chosen.
                        if (velY == -3) {
                            pose = 8;
                        } else if (velY == -2) {
                            pose = 9;
                        } else if (velY == -1) {
                            pose = 10;
                        } else if (velY == 0) {
                            pose = 11;
                        }
                    }
                    if (facing == 1) {
                        if ((TileMap.flagsAt(posX + halfWidth, posY - 1) & 4) == 4 && posX <= TileMap.tileStart(posX + halfWidth) + 12) {
                            posX = TileMap.tileStart(posX + halfWidth) - halfWidth;
                            velX = 0;
                        }
                    } else if ((TileMap.flagsAt(posX - halfWidth, posY - 1) & 8) == 8 && posX >= TileMap.tileStart(posX - halfWidth) + 12) {
                        posX = TileMap.tileStart(posX + 24 - halfWidth) + halfWidth;
                        velX = 0;
                    }
                    // At the top of the arc (velY 0) the player turns into a fall with velY 1, and
                    // ladderLockY records the height.
                    if (velY == 0) {
                        if (isPlayer) {
                            ladderLockY = posY;
                            state = 4;
                            animFrame = 0;
                            if (animated) {
                                fallTicks = 1;
                            } else {
                                fallTicks = 0;
                            }
                            velY = 1;
                        } else {
                            resetToIdle();
                        }
                    }
                    if (isPlayer && !mapChangeRequested && isInZone()) {
                        mapChangeRequested = true;
                        stateChanged = true;
                        Service.getInstance().requestMapChange();
                        MainCanvas.stopInput();
                        MainCanvas.clearInput();
                        break;
                    }
                    if (slideTicks < 0) {
                        slideTicks++;
                    }
                    // A tile with flag 8192 at head height ends the jump early.
                    if (posY > height && TileMap.hasTileFlag(posX, posY - height, 8192)) {
                        if (isPlayer) {
                            state = 4;
                            animFrame = 0;
                            fallTicks = 0;
                            velY = 1;
                        } else {
                            resetToIdle();
                        }
                    }
                    // A remote actor that rises above its waypoint's height goes back to idle.
                    if (isPlayer || goal == null || posY >= goal.y) {
                        break;
                    }
                    resetToIdle();
                    break;

                case 4:
                    hardMode = false;
                    idleTicks = 0;
                    if (attacking) {
                        if (facing == 1) {
                            hitX = posX + 21 + 4;
                            hitY = posY - 19;
                        } else {
                            hitX = posX - 24;
                            hitY = posY - 20;
                        }
                    }
                    updateJumping();
                    break;

                case 5:
                    hardMode = false;
                    idleTicks = 0;
                    animFrame++;
                    // fallTicks and slideTicks hold the death target copied from
                    // pendingX/pendingY. X eases a quarter of the gap each tick: 100 toward 20
                    // goes 100, 80, 60. For the first 7 frames Y moves by animFrame-10 (-9 up to
                    // -3), then it eases a quarter per tick like X.
                    posX += (fallTicks - posX) / 4;
                    if (animFrame > 7) {
                        posY += (slideTicks - posY) / 4;
                    } else {
                        posY += animFrame - 10;
                    }
                    // The actor snaps onto the target within 4 px horizontally and 10 px
                    // vertically, then settles in state 14. The player path also triggers
                    // onPlayerDeath here.
                    if (MathUtil.abs(fallTicks - posX) < 4 && MathUtil.abs(slideTicks - posY) < 10) {
                        posX = fallTicks;
                        posY = slideTicks;
                        state = 14;
                        setTail(60);
                        if (isPlayer) {
                            GameScreen.getInstance().onPlayerDeath();
                        }
                    }

                    pose = 21;
                    break;

                case 6:
                    hardMode = false;
                    idleTicks = 0;
                    if (pose != 21 || animState > 0) {
                        break;
                    }
                    pose = 0;
                    break;
                case 7:
                case 8:
                default:
                    break;

                case 9:
                    hardMode = false;
                    idleTicks = 0;
                    // Knockback: knockbackTick is added to Y and grows by 1 per tick, so a
                    // negative start rises, then sinks. It ends when it reaches 0.
                    posX += velX * facing;
                    posY += knockbackTick;
                    knockbackTick++;
                    if (animFrame == 0) {
                        pose = 7;
                    } else {
                        pose = 23;
                    }
                    if (animated) {
                        if (knockbackTick == -3) {
                            pose = 8;
                        } else if (knockbackTick == -2) {
                            pose = 9;
                        } else if (knockbackTick == -1) {
                            pose = 10;
                        } else if (knockbackTick == 0) {
                            pose = 11;
                        }
                    }
                    // moves must hold at least one waypoint here, because firstElement throws on
                    // an empty list. That waypoint is turned into a fall (z 4) for when the actor
                    // resumes.
                    if (knockbackTick == 0) {
                        state = 6;
                        ((Waypoint) moves.firstElement()).z = 4;
                        animFrame = 0;
                        velY = 1;
                    }
                    break;

                case 10:
                    hardMode = false;
                    idleTicks = 0;
                    // Leaving a tile with flag 64 turns this state into a fall.
                    if (!TileMap.hasTileFlag(posX, posY, 64)) {
                        state = 4;
                    }
                    animFrame++;
                    if (animFrame >= 5) {
                        animFrame = 0;
                    }
                    pose = animFrame + 2;
                    if (facing == 1) {
                        if (TileMap.hasTileFlag(posX + halfWidth, posY - 1, 4)) {
                            velX = 0;
                            posX = TileMap.tileStart(posX + halfWidth) - halfWidth;
                        }
                    } else if (TileMap.hasTileFlag(posX - halfWidth - 1, posY - 1, 8)) {
                        velX = 0;
                        posX = TileMap.tileStart(posX - halfWidth - 1) + TileMap.tileSize + halfWidth;
                    }

                    posX += velX;
                    if (velX > 0) {
                        velX--;
                    } else if (velX < 0) {
                        velX++;
                    } else if (posX - lastClickX != 0) {
                        // The report is flagged only once the clock reaches baseTime + cacheKey.
                        if (isPlayer && System.currentTimeMillis() - (baseTime + cacheKey) >= 0L) {
                            alertPending = true;
                        }
                        state = 11;
                    }

                    MainCanvas.getInstance();
                    MainCanvas.addSplash(posX, posY);
                    MainCanvas.getInstance().addDust(facing, posX - (facing << 3), posY);
                    break;

                case 11:
                    hardMode = false;
                    idleTicks = 0;
                    updateWalking();
                    break;

                case 12:
                    hardMode = false;
                    idleTicks = 0;
                    updateFalling();
                    break;

                case 13:
                    hardMode = false;
                    idleTicks = 0;
                    break;

                case 14:
                    hardMode = false;
                    idleTicks = 0;
                    break;
            }
        }
        // A nonzero pendingX or pendingY starts the death sequence toward (pendingX, pendingY).
        // Zero on both means nothing is pending, so a target at exactly (0,0) cannot be requested
        // this way. Both are cleared at the end so the sequence starts only once.
        if (pendingX != 0 || pendingY != 0) {
            short targetToken = pendingY;
            short warpKey = pendingX;
            if (isPlayer) {
                stateChanged = true;
                for (int i = 0; i < GameScreen.actors.size(); i++) {
                    ((Actor) GameScreen.actors.elementAt(i)).filterTypeB = -9999;
                }
            }
            state = 5;
            fallTicks = warpKey;
            slideTicks = targetToken;
            animFrame = 0;
            health = 0;
            filterTypeA = -9999;
            filterTypeB = -9999;
            pendingX = 0;
            pendingY = 0;
        }
        // pendingWarp holds {counter, x, y}. Counter 0 plays the effect, 1 to 9 only count up, and
        // at 10 the actor is moved. From 0, the move therefore happens on the 11th tick.
        if (this.pendingWarp != null) {
            if (this.pendingWarp[0] == 0) {
                this.pendingWarp[0]++;
                SpriteEffect.addFollowing(60, this, 1);
            } else if (this.pendingWarp[0] < 10) {
                this.pendingWarp[0]++;
            } else {
                this.posX = this.pendingWarp[1];
                this.posY = this.pendingWarp[2];
                this.pendingWarp = null;
                SpriteEffect.addFollowing(60, this, 1);
                if (this.isPlayer) {
                    // After a warp the player falls (state 4) unless the tile has flag 2.
                    // findItemAt gets 1 or 0 to match.
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                        this.state = 4;
                        getInstance().findItemAt(GameScreen.params[38], 1);
                    } else {
                        getInstance().findItemAt(GameScreen.params[38], 0);
                    }
                }
            }
        }
        // An idle remote actor with a nonzero home is held there. A zero home coordinate means no
        // home.
        if (!isPlayer && moves.size() == 0 && homeX != 0 && homeY != 0 && goal == null) {
            if (homeX != posX) {
                posX = homeX;
            }
            if (homeY != posY) {
                posY = homeY;
            }
            if (health > 0) {
                state = 6;
            }
        }
        // shortCycle stays within 0 to 5.
        shortCycle++;
        if (shortCycle > 5) {
            shortCycle = 0;
        }
        updateStuckState();
        // Runs with the state left by everything above.
        super.cleanup((byte) 0, state);
    }

    // Moves an NPC that has stopped making progress onto the nearest free tile below it.
    private void updateStuckState() {
        if (!this.isPlayer) {
            if (this.pose == 12 && this.lastPosX == this.posX && this.lastPosY == this.posY) {
                this.blinkFrame++;
            } else if (this.pose == 0 && (TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                this.blinkFrame++;
            } else {
                this.blinkFrame = 0;
            }
            // Two stuck checks in a row trigger recovery. A single check with no progress does
            // not.
            if (this.blinkFrame > 1) {
                // The scan probes downward in 24-pixel steps from posY to below posY + 150, which
                // is at most seven probes. It stops at the first probe whose tile lacks bit 2.
                for (int scanY = this.posY; scanY < this.posY + 150; scanY += 24) {
                    if ((TileMap.flagsAt(this.posX, scanY) & 2) != 2) {
                        int groundY;
                        // groundY is the tile start plus 24. When that lies more than one tile
                        // below, the actor moves halfway: posY 100 and groundY 168 give posY 134.
                        if ((groundY = TileMap.tileStart(scanY) + 24) - this.posY > 24) {
                            this.posY += (groundY - this.posY) / 2;
                            if (!this.charging && !this.attacking) {
                                this.pose = 12;
                            }
                            this.moves.removeAllElements();
                            this.goal = null;
                        } else {
                            // When the target is close, the actor snaps onto it and all movement,
                            // path and home data are cleared, so it starts again from state 1.
                            this.state = 1;
                            this.moves.removeAllElements();
                            this.goal = null;
                            this.velX = 0;
                            this.velY = 0;
                            this.animFrame = 0;
                            this.fallTicks = 0;
                            this.slideTicks = 0;
                            this.blinkFrame = 0;
                            this.homeX = 0;
                            this.homeY = 0;
                            this.posY = groundY;
                        }
                        this.hudY = this.posY;
                        return;
                    }
                }
                // If no probe qualifies, nothing moves and blinkFrame keeps growing, so the scan
                // repeats on later calls.
                return;
            }
        }
    }

    private void checkGroundState() {
        if (this.state != 14 && this.state != 5) {
            // A target mob in state 0 cancels the animation at once. Non-players then reset if
            // they stand on a tile with bit 2 set, and go to state 6 otherwise.
            if (this.skillAnimation != null && this.targetMob != null && this.targetMob.state == 0) {
                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                        this.resetState();
                    } else {
                        this.state = 6;
                    }
                }
                this.skillFrame = 0;
                this.skillAnimation = null;
                this.effect3Anim = null;
                this.effect2Anim = null;
                this.effect1Anim = null;
                this.effect3Frame = 0;
                this.effect2Frame = 0;
                this.effect1Frame = 0;
                this.targetMob = null;
                this.animationParts = null;
                this.focusArrow = null;
            }
            // An animation counts as finished when skillFrame has run past its frames. A pending
            // focusArrow holds it open.
            if (this.skillAnimation != null && this.focusArrow == null && this.skillFrame >= this.currentFrames().length) {
                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                        this.resetState();
                    } else {
                        this.state = 6;
                    }
                }
                this.skillFrame = 0;
                this.skillAnimation = null;
                this.effect3Anim = null;
                this.effect2Anim = null;
                this.effect1Anim = null;
                this.effect3Frame = 0;
                this.effect2Frame = 0;
                this.effect1Frame = 0;
                this.focusArrow = null;
            }
            SkillFrame[] frames;
            if ((frames = this.currentFrames()) != null) {
                // the hit is applied two thirds of the way through the animation
                if (this.isPlayer && this.currentSkill.template.type == 2) {
                    // Integer division sets the hit frame: 9 frames give 9 - 3 = 6, and 10 frames
                    // give 10 - 3 = 7.
                    if (this.skillFrame == frames.length - frames.length / 3) {
                        Service.getInstance().useBuffSkill();
                        this.refreshSkill();
                        return;
                    }
                } else if ((this.targetMob != null || !this.isPlayer && this.partner != null
                        || this.isPlayer && this.partner != null && canAttack(this.partner))
                        && this.focusArrow == null && this.skillFrame == frames.length - frames.length / 3) {
                    this.buildHitList();
                    if (this.isPlayer) {
                        this.refreshSkill();
                    }
                }
            }
        }
    }

    public final void refreshSkill() {
        // This runs at most once every 500 ms, and the timestamp is only refreshed when the body
        // runs.
        if (System.currentTimeMillis() - this.lastSpeakTime > 500L) {
            // The queued skill replaces the current one unless the current skill has template type
            // 1.
            if (this.mountItem != null && this.currentSkill.template.type != 1 && this.mountItem != null) {
                this.currentSkill = this.mountItem;
                Service.getInstance().selectSkill(this.currentSkill.template.id);
            }
            if (this.isCross) {
                if (this.mountItem != null) {
                    this.currentSkill = this.mountItem;
                    Service.getInstance().selectSkill(this.currentSkill.template.id);
                }
            } else if (GameScreen.gameMode != 1) {
                this.mountItem = this.currentSkill;
            }
            this.lastSpeakTime = System.currentTimeMillis();
        }
    }

    private void updateWalking() {
        ++this.animFrame;
        if (this.facing == 1) {
            // The wall probe sits 11 pixels ahead and 16 up. Bit 4 blocks movement to the right
            // and bit 8 blocks movement to the left.
            if ((TileMap.flagsAt(this.posX + this.halfWidth, this.posY - this.bodyHeight) & 4) == 4) {
                this.velX = 0;
            }
        } else if ((TileMap.flagsAt(this.posX - this.halfWidth, this.posY - this.bodyHeight) & 8) == 8) {
            this.velX = 0;
        }

        // The posY > height guard keeps the head probe inside the map. Bit 8192 above the head
        // makes the actor fall unless bit 2 is under its feet, in which case it snaps to the tile
        // start.
        if (this.posY > this.height && TileMap.hasTileFlag(this.posX, this.posY - this.height, 8192)) {
            if (!TileMap.hasTileFlag(this.posX, this.posY, 2)) {
                this.state = 4;
                this.animFrame = 0;
                this.fallTicks = 0;
                this.velY = 1;
            } else {
                this.posY = TileMap.tileStart(this.posY);
            }
        }

        this.posX += this.velX;
        this.posY += this.velY;
        if (this.posY < 0) {
            this.velY = 0;
            this.posY = 0;
        }

        // Losing ground while level starts a fall with half the delay ticks as sideways speed: 6
        // delay ticks give velX 3 * facing.
        if (this.velY == 0) {
            if ((TileMap.flagsAt(this.posX, this.posY) & 2) != 2) {
                this.state = 4;
                this.velX = (this.getShootRange() >> 1) * this.facing;
                this.fallTicks = 0;
                this.animFrame = 0;
            }
        } else if (this.velY < 0) {
            // Upward speed decays toward zero and jumps from 0 to 1, so the actor never hangs at
            // the apex.
            ++this.velY;
            if (this.velY == 0) {
                this.velY = 1;
            }
        } else {
            // Downward speed grows by one every 5 air ticks, and the clamp below holds it at 3.
            if (this.velY < 20 && this.animFrame % 5 == 0) {
                ++this.velY;
            }

            if (this.velY > 3) {
                this.velY = 3;
            }

            // The feet are probed 3 pixels ahead so the actor lands on the tile end before sinking
            // into the tile.
            if ((TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2 && this.posY <= TileMap.tileStart(this.posY + 3)) {
                this.velY = 0;
                this.velX = 0;
                this.posY = TileMap.tileStart(this.posY + 3);
            }

            // Entering a bit-64 tile more than 8 pixels deep puts the actor in state 11. Its posY
            // becomes the tile start plus 12, velX becomes twice facing, and velY is quartered.
            if (TileMap.hasTileFlag(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                this.state = 10;
                this.velX = this.facing << 1;
                this.velY >>= 2;
                this.posY = TileMap.tileStart(this.posY) + 12;
                this.state = 11;
                return;
            }

            if (TileMap.hasTileFlag(this.posX, this.posY, 2048)) {
                this.state = 11;
                return;
            }
        }

        // Friction moves velX one step toward zero every tick.
        if (this.velX > 0) {
            --this.velX;
        } else if (this.velX < 0) {
            ++this.velX;
        }
    }

    private void resetToIdle() {
        this.state = 6;
        this.velX = 0;
        this.velY = 0;
        this.fallTicks = 0;
        this.animFrame = 0;
    }

    private static int absoluteValue(int value) {
        return value > 0 ? value : -value;
    }

    private void updateJumping() {
        // Within 4 pixels of the map bottom the jump ends at once.
        if (this.posY + 4 >= TileMap.mapHeight) {
            this.resetState();
            this.velY = 0;
            this.velX = 0;
        } else {
            // Only an actor exactly on a 24-pixel row over a tile with bit 2 lands here. Players
            // return at once, while NPCs fall through to the code below.
            if (this.posY % 24 == 0 && (TileMap.flagsAt(this.posX, this.posY) & 2) == 2) {
                if (this.isPlayer) {
                    this.velY = 0;
                    this.velX = 0;
                    this.fallTicks = 0;
                    this.animFrame = 0;
                    this.resetState();
                    return;
                }

                this.resetToIdle();
                this.pose = 0;
                // posX - -8 equals posX + 8, so dust spawns 8 pixels to each side.
                MainCanvas.getInstance().addDust(-1, this.posX - -8, this.posY);
                MainCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
            }

            this.pose = 12;
            this.posX += this.velX;
            // NPCs clamp their horizontal speed so they land on the goal column
            if (!this.isPlayer && this.goal != null) {
                int dist;
                // The clamp runs after posX has moved, so it shapes next tick's step. For example,
                // goal.x 100, posX 95 and velX 8 give velX 5. A velX pointing away from the goal
                // is replaced by dist, and dist 0 stops horizontal motion.
                if ((dist = this.goal.x - this.posX) > 0) {
                    if (this.velX > dist) {
                        this.velX = dist;
                    }

                    if (this.velX < 0) {
                        this.velX = dist;
                    }
                } else if (dist < 0) {
                    if (this.velX < dist) {
                        this.velX = dist;
                    }

                    if (this.velX > 0) {
                        this.velX = dist;
                    }
                } else {
                    this.velX = dist;
                }
            }

            this.posY += this.velY;
            // In a jump, gravity adds 1 per tick up to 20.
            if (this.velY < 20) {
                ++this.velY;
            }

            if (this.facing == 1) {
                // Wall probes one pixel above the feet stop the actor at the tile edge, less the
                // hitbox offset.
                if ((TileMap.flagsAt(this.posX + this.halfWidth, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileStart(this.posX + this.halfWidth) + 12) {
                    this.posX = TileMap.tileStart(this.posX + this.halfWidth) - this.halfWidth;
                    this.velX = 0;
                }
            } else if ((TileMap.flagsAt(this.posX - this.halfWidth, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileStart(this.posX - this.halfWidth) + 12) {
                this.posX = TileMap.tileStart(this.posX + 24 - this.halfWidth) + this.halfWidth;
                this.velX = 0;
            }

            // Landing needs a downward speed above 4 and ground bit 2 three pixels below. If
            // ladderLockY is set, only tiles at or below that limit count. Players clear the
            // limit when they land.
            if (this.velY > 4 && (this.ladderLockY == 0 || this.ladderLockY <= TileMap.tileStart(this.posY + 3)) && (TileMap.flagsAt(this.posX, this.posY + 3) & 2) == 2) {
                if (this.isPlayer) {
                    this.ladderLockY = 0;
                    this.velY = 0;
                    this.velX = 0;
                    this.fallTicks = 0;
                    this.animFrame = 0;
                    this.posY = TileMap.tileStart(this.posY + 3);
                    this.resetState();
                    MainCanvas.getInstance().addDust(-1, this.posX - -8, this.posY);
                    MainCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                } else {
                    this.resetToIdle();
                    this.posY = TileMap.tileStart(this.posY + 3);
                    this.pose = 0;
                    MainCanvas.getInstance().addDust(-1, this.posX - -8, this.posY);
                    MainCanvas.getInstance().addDust(1, this.posX - 8, this.posY);
                }
            } else {
                // Only when fallTicks is 1 does the pose follow velY, which maps 3, 2, 1 and 0 to
                // poses 11, 8, 9 and 10. Every other case uses pose 12.
                if (this.fallTicks == 1) {
                    if (this.velY == 3) {
                        this.pose = 11;
                    } else if (this.velY == 2) {
                        this.pose = 8;
                    } else if (this.velY == 1) {
                        this.pose = 9;
                    } else if (this.velY == 0) {
                        this.pose = 10;
                    }
                } else {
                    this.pose = 12;
                }

                if (this.velY > 6 && TileMap.hasTileFlag(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                    this.posY = TileMap.tileStart(this.posY) + 8;
                    this.state = 10;
                    this.velX = this.facing << 1;
                    this.velY >>= 2;
                    this.posY = TileMap.tileStart(this.posY) + 12;
                }

                if (!this.isPlayer) {
                    if ((TileMap.flagsAt(this.posX, this.posY + 1) & 2) == 2) {
                        this.pose = 0;
                    }

                    // An NPC that drops below its goal row stops the jump and goes idle.
                    if (this.goal != null && this.posY > this.goal.y) {
                        this.resetToIdle();
                    }
                }
            }
        }
    }

    private void updateFalling() {
        this.posY += this.velY;
        // Falling speed grows only on even global ticks and is capped at 20.
        if (this.velY < 20 && MainCanvas.tick % 2 == 0) {
            ++this.velY;
        }

        this.pose = 7;
        // Falling past the map bottom, or into a tile with bit 2048, ends in state 5 with
        // health reset.
        if (this.posY >= TileMap.mapHeight) {
            this.health = 0;
            this.state = 5;
        } else if (TileMap.hasTileFlag(this.posX, this.posY, 2)) {
            this.resetState();
            this.velY = 0;
            this.velX = 0;
            this.fallTicks = 0;
            this.animFrame = 0;
            this.posY = TileMap.tileStart(this.posY);
        } else if (TileMap.hasTileFlag(this.posX, this.posY, 2048)) {
            this.health = 0;
            this.state = 5;
        }
    }

    /**
     * This sets weaponId and refreshes both the helmet and body frame ids for the current frame2.
     */
    public final void startAttack() {
        this.weaponId = 15;
        this.updateWalkAnim();
        this.updateIdleAnim();
    }

    public final void resetAttackTimer() {
        this.weaponId = 15;
    }

    public static PartSet imageFor(int index) {
        try {
            // Any exception, such as images not yet loaded, yields null, so callers must handle a
            // missing sprite.
            return index == 0 ? Resources.spriteSets[27] : Resources.spriteSets[2];
        } catch (Exception ex) {
            return null;
        }
    }

    public final void updateWalkAnim() {
        if (this.frame2 == 0) {
            this.legId = 10;
        } else {
            this.legId = 1;
        }
    }

    public final void updateIdleAnim() {
        if (this.frame2 == 0) {
            this.bodyId = 9;
        } else {
            this.bodyId = 0;
        }
    }

    // Players pay the skill's mana cost and respect its cooldown before the animation starts.
    public final void playAnimation(SkillAnimation animation, int actionIndex) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.isPlayer) {
            if (currentTimeMillis - this.currentSkill.lastUsedMillis < this.currentSkill.cooldownMillis) {
                this.currentSkill.blocked = true;
                return;
            }

            this.currentSkill.lastUsedMillis = currentTimeMillis;
            // Mana is clamped at zero, so a player with too little mana still casts. A skill still
            // on cooldown is marked blocked and costs nothing.
            this.currentEnergy -= this.currentSkill.manaCost;
            if (this.currentEnergy < 0) {
                this.currentEnergy = 0;
            }
        }

        this.startAnimation(animation, actionIndex);
    }

    public final void startAnimation(SkillAnimation animation, int actionIndex) {
        // All effect progress is reset, so a new animation never resumes an earlier one's effects.
        this.skillAnimation = animation;
        this.action = actionIndex;
        this.skillFrame = 0;
        this.effect3Y = 0;
        this.effect2Y = 0;
        this.effect1Y = 0;
        this.effect3X = 0;
        this.effect2X = 0;
        this.effect1X = 0;
        this.effect3Frame = 0;
        this.effect2Frame = 0;
        this.effect1Frame = 0;
        this.effect1Anim = null;
        this.effect2Anim = null;
        this.effect3Anim = null;
    }

    private SkillFrame[] currentFrames() {
        if (this.skillAnimation == null) {
            return null;
        } else {
            // action 0 selects the forward frames, and every other value selects the backward
            // frames.
            return this.action == 0 ? this.skillAnimation.forwardFrames : this.skillAnimation.backwardFrames;
        }
    }

    // Collects everything the current skill hits; players also report the hit list to the service.
    public final void buildHitList() {
        try {
            if (this.isPlayer) {
                if (this.currentSkill.template.type == 2) {
                    return;
                }

                // An uncharged skill with id 42 starts the charge timer and still continues to the
                // hit check.
                if (this.currentSkill.template.id == 42 && !this.currentSkill.isCharged()) {
                    this.isCharging = true;
                    this.chargeStartTime = System.currentTimeMillis();
                }

                if (this.skillAnimation != null && (this.targetMob != null || this.partner != null && canAttack(this.partner))) {
                    // During a cutscene the skill goes to the cutscene handler, and no hits are
                    // built or sent.
                    if (Cutscene.current != null) {
                        Cutscene.handleSkill(this.skillAnimation);
                        return;
                    }

                    int rangeX = this.currentSkill.rangeX();
                    int rangeY = this.currentSkill.rangeY();
                    SyncVector vector = new SyncVector();
                    SyncVector enemies = new SyncVector();
                    if (this.partner != null) {
                        enemies.addElement(this.partner);
                        // Both scans stop once mobs plus actors reach maxTargets, and the primary
                        // target already counts toward that. Actors are scanned before mobs here,
                        // so when the limit is small nearby actors take precedence.
                        for (int i = 0; i < GameScreen.actors.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Actor other;
                            if ((other = (Actor) GameScreen.actors.elementAt(i)).state != 14 && other.state != 5 && other.state != 15
                                    && !other.frozen && !other.equals(this.partner) && canAttack(other)
                                    && this.partner.posX - rangeX <= other.posX && other.posX <= this.partner.posX + rangeX
                                    && this.partner.posY - rangeY <= other.posY && other.posY <= this.partner.posY + rangeY
                                    && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                                enemies.addElement(other);
                            }
                        }

                        for (int i = 0; i < GameScreen.mobs.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Monster mob;
                            if ((mob = (Monster) GameScreen.mobs.elementAt(i)).state != 1 && mob.state != 0
                                    && this.partner.posX - rangeX <= mob.x && mob.x <= this.partner.posX + rangeX
                                    && this.partner.posY - rangeY <= mob.y && mob.y <= this.partner.posY + rangeY
                                    && (this.facing == -1 && mob.x <= this.posX || this.facing == 1 && mob.x >= this.posX)) {
                                vector.addElement(mob);
                            }
                        }
                    } else if (this.targetMob != null && this.targetMob.state != 1 && this.targetMob.state != 0) {
                        vector.addElement(this.targetMob);
                        for (int i = 0; i < GameScreen.mobs.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Monster mob;
                            // Extra mobs around a targeted mob are chosen from a fixed box of 100
                            // by 50 around it, not from the skill's range.
                            if ((mob = (Monster) GameScreen.mobs.elementAt(i)).state != 1 && mob.state != 0
                                    && !mob.equals(this.targetMob) && this.targetMob.x - 100 <= mob.x && mob.x <= this.targetMob.x + 100
                                    && this.targetMob.y - 50 <= mob.y && mob.y <= this.targetMob.y + 50) {
                                vector.addElement(mob);
                            }
                        }

                        for (int i = 0; i < GameScreen.actors.size() && vector.size() + enemies.size() < this.currentSkill.maxTargets(); i++) {
                            Actor other;
                            // An actor is hostile if teams 4 and 5 face each other, if either side
                            // is team 3, if both are team 1, or if its teamId matches an enemy
                            // team id. The -9999 default never matches because only ids of zero or
                            // more are compared.
                            if ((other = (Actor) GameScreen.actors.elementAt(i)).state != 14 && other.state != 5 && other.state != 15
                                    && !other.frozen && (this.teamIndex == 4 && other.teamIndex == 5 || this.teamIndex == 5 && other.teamIndex == 4
                                    || other.teamIndex == 3 || this.teamIndex == 3 || other.teamIndex == 1 && this.teamIndex == 1
                                    || this.filterTypeA >= 0 && this.filterTypeA == other.teamId
                                    || this.filterTypeB >= 0 && this.filterTypeB == other.teamId)
                                    && this.targetMob.x - rangeX <= other.posX && other.posX <= this.targetMob.x + rangeX
                                    && this.targetMob.y - rangeY <= other.posY && other.posY <= this.targetMob.y + rangeY
                                    && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                                enemies.addElement(other);
                            }
                        }
                    }

                    // Mobs fill the front of animationParts and actors follow them, so index i +
                    // vector.size() is the first actor slot. The service receives the two lists
                    // separately and does not see this order.
                    this.animationParts = new HitTarget[vector.size() + enemies.size()];
                    for (int i = 0; i < vector.size(); i++) {
                        this.animationParts[i] = new HitTarget();
                        // effectIndex is 1-based, so an index of 0 would fail here. Any exception
                        // in this method is caught and printed, and no hits are registered.
                        this.animationParts[i].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i].mob = (Monster) vector.elementAt(i);
                    }
                    for (int i = 0; i < enemies.size(); i++) {
                        this.animationParts[i + vector.size()] = new HitTarget();
                        this.animationParts[i + vector.size()].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i + vector.size()].actor = (Actor) enemies.elementAt(i);
                    }

                    // The chain effect starts at the first target and links to the next targets.
                    // The loop breaks once i passes 5, so at most six points are added (i = 1..6)
                    // however many targets were hit.
                    if (this.animationParts.length > 1) {
                        GamePoint origin = new GamePoint();
                        if (this.animationParts[0].mob != null) {
                            origin = new GamePoint(this.animationParts[0].mob.x, this.animationParts[0].mob.y);
                        } else if (this.animationParts[0].actor != null) {
                            origin = new GamePoint(this.animationParts[0].actor.posX, this.animationParts[0].actor.posY);
                        }

                        SyncVector points = new SyncVector();
                        for (int i = 1; i < this.animationParts.length; i++) {
                            if (this.animationParts[i].mob != null) {
                                points.addElement(new GamePoint(this.animationParts[i].mob.x, this.animationParts[i].mob.y));
                            } else if (this.animationParts[i].actor != null) {
                                points.addElement(new GamePoint(this.animationParts[i].actor.posX, this.animationParts[i].actor.posY));
                            }
                            if (i > 5) {
                                break;
                            }
                        }
                        ChainEffect.create(points, origin, this.getNameColor());
                    }

                    // Mode is 1 for a mob target and 2 for an actor target. It tells the service
                    // which kind was aimed at.
                    int mode = 0;
                    if (this.targetMob != null) {
                        mode = 1;
                    } else if (this.partner != null) {
                        mode = 2;
                    }

                    if (this.isPlayer) {
                        Service.getInstance().sendAttack(vector, enemies, mode);
                    }
                }
                return;
            }

            // Non-player actors use eqItems and companions filled in beforehand. Each array
            // is cleared after use, so a later call does not apply the same targets again.
            if (this.skillAnimation != null && (this.targetMob != null || this.partner != null)) {
                if (this.eqItems != null && this.companions != null) {
                    this.animationParts = new HitTarget[this.eqItems.length + this.companions.length];
                    for (int i = 0; i < this.eqItems.length; i++) {
                        this.animationParts[i] = new HitTarget();
                        this.animationParts[i].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i].mob = this.eqItems[i];
                    }
                    for (int i = 0; i < this.companions.length; i++) {
                        this.animationParts[i + this.eqItems.length] = new HitTarget();
                        this.animationParts[i + this.eqItems.length].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i + this.eqItems.length].actor = this.companions[i];
                    }
                    this.eqItems = null;
                    this.companions = null;
                } else if (this.eqItems != null) {
                    this.animationParts = new HitTarget[this.eqItems.length];
                    for (int i = 0; i < this.eqItems.length; i++) {
                        this.animationParts[i] = new HitTarget();
                        this.animationParts[i].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i].mob = this.eqItems[i];
                    }
                    this.eqItems = null;
                } else if (this.companions != null) {
                    this.animationParts = new HitTarget[this.companions.length];
                    for (int i = 0; i < this.companions.length; i++) {
                        this.animationParts[i] = new HitTarget();
                        this.animationParts[i].effect = GameScreen.animations[this.skillAnimation.effectIndex - 1];
                        this.animationParts[i].actor = this.companions[i];
                    }
                    this.companions = null;
                }

                if (this.animationParts.length > 1 && this.animationParts[0] != null) {
                    GamePoint origin = new GamePoint();
                    if (this.animationParts[0].mob != null) {
                        origin = new GamePoint(this.animationParts[0].mob.x, this.animationParts[0].mob.y);
                    } else if (this.animationParts[0].actor != null) {
                        origin = new GamePoint(this.animationParts[0].actor.posX, this.animationParts[0].actor.posY);
                    }

                    SyncVector points = new SyncVector();
                    for (int i = 1; i < this.animationParts.length; i++) {
                        if (this.animationParts[i].mob != null) {
                            points.addElement(new GamePoint(this.animationParts[i].mob.x, this.animationParts[i].mob.y));
                        } else if (this.animationParts[i].actor != null) {
                            points.addElement(new GamePoint(this.animationParts[i].actor.posX, this.animationParts[i].actor.posY));
                        }
                        if (i > 5) {
                            break;
                        }
                    }
                    ChainEffect.create(points, origin, this.getNameColor());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isInSpecialA() {
        // Only slot 4 is examined, and an empty slot or item gives false.
        if (this.slots != null && this.slots[4] != null && this.slots[4].item != null && (this.slots[4].item.id == 443 || this.slots[4].item.id == 523)) {
            return true;
        }
        return false;
    }

    public final boolean isInSpecialB() {
        if (this.slots != null && this.slots[4] != null && this.slots[4].item != null && (this.slots[4].item.id == 485 || this.slots[4].item.id == 524)) {
            return true;
        }
        return false;
    }

    public final boolean isInSpawnArea() {
        // The view rectangle is extended 30 pixels below the camera's visible height.
        if (this.posX >= GameScreen.cameraX && this.posX <= GameScreen.cameraX + GameScreen.viewWidth && this.posY >= GameScreen.cameraY && this.posY <= GameScreen.cameraY + GameScreen.viewHeight + 30) {
            return true;
        }
        return false;
    }

    // Sprite ids for the item in equipment slot 13, or null when nothing is shown in the current state
    private int[] picSprites() {
        // The item is drawn only in states 6, 1, 2, 10 and 11; a null here makes all three draw
        // methods skip.
        if (state != 6 && state != 1 && state != 2 && state != 10 && state != 11) return null;

        int[] sprites = null;
        // The own actor reads equipment slot 13, so equipment must be non-null then; other actors use
        // wingId.
        if (isPlayer) {
            if (equipment[13] != null) {
                if (equipment[13].item.id == 425) sprites = new int[]{1687, 1688, 1689, 1690, 1691};
                else if (equipment[13].item.id == 426) sprites = new int[]{1682, 1683, 1684, 1685, 1686};
                else if (equipment[13].item.id == 427) sprites = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        } else {
            if (wingId == -1) return null;
            if (wingId == 425) sprites = new int[]{1687, 1688, 1689, 1690, 1691};
            else if (wingId == 426) sprites = new int[]{1682, 1683, 1684, 1685, 1686};
            else if (wingId == 427) sprites = new int[]{1677, 1678, 1679, 1680, 1681};
        }
        return sprites;
    }

    public final void drawTop(ScaledGraphics g, int x, int y) {
        int[] sprites;
        if ((sprites = picSprites()) != null) {
            int phase;
            // tick % 13 runs 0..12: 10-12 show sprites[0], 7-9 sprites[1], 4-6 sprites[2], 0-3
            // sprites[3]; tick 27 gives 1, so sprites[3]. Index 4 is used only by drawShadow.
            if ((phase = MainCanvas.tick % 13) > 9)
                Images.draw(g, sprites[0], x, y, 0, 33);
            else if (phase > 6)
                Images.draw(g, sprites[1], x, y + 2, 0, 33);
            else if (phase > 3)
                Images.draw(g, sprites[2], x - 2, y + 1, 0, 33);
            else
                Images.draw(g, sprites[3], x - 2, y, 0, 33);
        }
    }

    private void drawBody(ScaledGraphics g, int x, int y) {
        int[] sprites;
        if ((sprites = picSprites()) != null) {
            int transform = facing == 1 ? 6 : 5;
            int anchor = facing == -1 ? 40 : 36;
            int phase;
            if ((phase = MainCanvas.tick % 13) > 9)
                Images.draw(g, sprites[0], x, y, transform, anchor);
            else if (phase > 6)
                Images.draw(g, sprites[1], x, y, transform, anchor);
            else if (phase > 3)
                Images.draw(g, sprites[2], x, y, transform, anchor);
            else
                Images.draw(g, sprites[3], x, y, transform, anchor);
        }
    }

    public final void drawShadow(ScaledGraphics g, int x, int y) {
        int[] sprites;
        if ((sprites = picSprites()) != null)
            Images.draw(g, sprites[4], x - 2, y, 0, 33);
    }

    private void setTail(int type) {
        this.lastPoseIndex = 0;
        this.cachedFrame = GameScreen.animations[type];
    }

    public final void setImage(int type) {
        this.poseIndex = 0;
        this.currentFrame = GameScreen.animations[type];
    }

    public static int indexOfId(int id) {
        // A linear scan returns the first match, or -1 when no actor has the id.
        for (int i = 0; i < GameScreen.actors.size(); i++)
            if (((Actor) GameScreen.actors.elementAt(i)).teamId == id) return i;
        return -1;
    }

    public final void addMove(int x, int y) {
        int moveType = 0;
        // The delta is taken from the current x, y, not from the last queued step.
        int dx = x - posX, dy = y - posY;

        if (dx == 0 && dy == 0) moveType = 1;
        else if (dy == 0) {
            moveType = 2;
            if (moves.size() > 0) {
                Waypoint previous = null;
                // An exception leaves previous null, so the step stays type 2.
                try {
                    previous = (Waypoint) moves.lastElement();
                } catch (Exception e) {
                }
                // A horizontal step becomes type 10 when the previous queued step is on tile type
                // 64 and its y lies more than 8 into its tile.
                if (previous != null &&
                        TileMap.hasTileFlag(previous.x, previous.y, 64) &&
                        (previous.y % TileMap.tileSize) > 8)
                    moveType = 10;
            }
        } else if (dy != 0) {
            if (dy < 0) moveType = 3;
            if (dy > 0) moveType = 4;
        }

        int targetX = posX + dx, targetY = posY + dy;
        this.moves.addElement(new Waypoint(targetX, targetY, moveType));
        // State 6 is one of the states in which the item is drawn.
        state = 6; // 移动状态
    }

	/**
	 * Looks for the nearest pickup, monster, character and bonus around the
	 * local character and selects the closest one.
	 */
	private void chooseTarget() {
		// A dead focus is dropped before anything else, so the checks below never keep a dead
		// target.
		if (partner != null && partner.dead) {
			partner = null;
		}
		// While isStrike, a focus in state 15 or flagged frozen is also dropped.
		if (isStrike && partner != null && (partner.state == 15 || partner.frozen)) {
			partner = null;
		}
		// Runs only on odd frames, and only when the current focus cannot be attacked.
		if (MainCanvas.tick % 2 != 0 && !canAttack(partner)) {
			int pY = 0;
			// For element ids 0, 1, 3 and 5, outside autoMode 1, the pickup box reaches 40 extra
			// pixels upward.
			if (element.id == 0 || element.id == 1 || element.id == 3 || element.id == 5) {
				if (GameScreen.autoMode != 1) {
					pY = 40;
				} else {
					pY = 0;
				}
			}
			// bestDist[0: targetMob, 1: monster, 2: partner, 3: bonus]
			int[] bestDist = { -1, -1, -1, -1 };
			int viewLeft = GameScreen.cameraX - 10;
			// The view box is the camera rectangle plus a 10 px margin left and right.
			int viewRight = GameScreen.cameraX + MainCanvas.screenWidth + 10;
			int viewTop = GameScreen.cameraY;
			// The HUD strip is taken off the bottom, with 10 px added back; e.g. cameraY 100,
			// height 320, hudHeight 40 gives viewBottom = 390.
			int viewBottom = GameScreen.cameraY + MainCanvas.screenHeight - GameScreen.hudHeight + 10;
			// While isStrike, if any current target is still inside the view box, every target is
			// kept and the search is skipped. Otherwise isStrike is cleared and a fresh search
			// follows.
			if (isStrike) {
				if (targetMob != null && targetMob.state != 1 && targetMob.state != 8
						&& targetMob.state != 0 && viewLeft <= targetMob.x && targetMob.x <= viewRight
						&& viewTop <= targetMob.y && targetMob.y <= viewBottom
						|| monster != null && viewLeft <= monster.posX && monster.posX <= viewRight
								&& viewTop <= monster.posY && monster.posY <= viewBottom
						|| partner != null && viewLeft <= partner.posX && partner.posX <= viewRight && viewTop <= partner.posY
								&& partner.posY <= viewBottom
						|| bonus != null && viewLeft <= bonus.x && bonus.x <= viewRight
								&& viewTop <= bonus.y && bonus.y <= viewBottom) {
					return;
				}
				isStrike = false;
			}
			if (bonus == null) {
				for (int k = 0; k < GameScreen.bonuses.size(); k++) {
					Bonus bonusItem = (Bonus) GameScreen.bonuses.elementAt(k);
					int dx = Math.abs(getInstance().posX - bonusItem.x);
					int dy = Math.abs(getInstance().posY - bonusItem.y);
					// Chebyshev distance, the larger of the two axis gaps; dx 30 and dy 12 give
					// 30.
					int dist = dx > dy ? dx : dy;
					// Without a current bonus, candidates must lie within 48 px on both axes of
					// getInstance(), not within the whole view.
					if (dx <= 48 && dy <= 48 && (bonus == null || dist < bestDist[3])) {
						// In an area attack with autoMode not 0, only type 19 bonuses are taken
						// and the pick flags are ignored.
						if (GameScreen.autoMode != 0 && GameScreen.isAreaAttack()) {
							if (bonusItem.kind.type == 19) {
								if (GameScreen.restricted) {
									bonus = null;
								} else {
									bonus = bonusItem;
								}
								bestDist[3] = dist;
							}
						} else if (!autoPickupItems && !autoPickupGold && !autoPickupAll && !autoUseSkills
								&& !autoReturnToSpot && !autoBuff) {
							if (GameScreen.restricted) {
								bonus = null;
							} else {
								bonus = bonusItem;
							}
							bestDist[3] = dist;
						} else if (autoPickupItems && bonusItem.kind.type == 19
								|| autoPickupGold && (bonusItem.kind.type == 16 || bonusItem.kind.type == 17)
								|| autoPickupAll && bonusItem.kind.type == 26 || autoUseSkills && bonusItem.kind.isMaterial()
								|| autoReturnToSpot && bonusItem.kind.isEquipment()) {
							if (GameScreen.restricted) {
								bonus = null;
							} else {
								bonus = bonusItem;
							}
							bestDist[3] = dist;
						}
					}
				}
			} else {
				// A current bonus still in view is kept. Its index goes to clearTargets and the
				// rest of the search is skipped.
				if (viewLeft <= bonus.x && bonus.x <= viewRight && viewTop <= bonus.y
						&& bonus.y <= viewBottom) {
					clearTargets(3);
					return;
				}
				bonus = null;
				for (int k = 0; k < GameScreen.bonuses.size(); k++) {
					Bonus bonusItem = (Bonus) GameScreen.bonuses.elementAt(k);
					int dx = Math.abs(getInstance().posX - bonusItem.x);
					int dy = Math.abs(getInstance().posY - bonusItem.y);
					int dist = dx > dy ? dx : dy;
					// The rescan for a replacement bonus accepts anything inside the view box,
					// which is wider than the 48 px used above.
					if (viewLeft <= bonusItem.x && bonusItem.x <= viewRight && viewTop <= bonusItem.y && bonusItem.y <= viewBottom
							&& (bonus == null || dist < bestDist[3])) {
						GameScreen.getInstance();
						if (GameScreen.autoMode != 0) {
							GameScreen.getInstance();
							if (GameScreen.isAreaAttack()) {
								if (bonusItem.kind.type == 19) {
									if (GameScreen.restricted) {
										bonus = null;
									} else {
										bonus = bonusItem;
									}
									bestDist[3] = dist;
								}
								continue;
							}
						}
						if (!autoPickupItems && !autoPickupGold && !autoPickupAll && !autoUseSkills
								&& !autoReturnToSpot && !autoBuff) {
							if (GameScreen.restricted) {
								bonus = null;
							} else {
								bonus = bonusItem;
							}
							bestDist[3] = dist;
						} else if (autoPickupItems && bonusItem.kind.type == 19
								|| autoPickupGold && (bonusItem.kind.type == 16 || bonusItem.kind.type == 17)
								|| autoPickupAll && bonusItem.kind.type == 26 || autoUseSkills && bonusItem.kind.isMaterial()
								|| autoReturnToSpot && bonusItem.kind.isEquipment()) {
							if (GameScreen.restricted) {
								bonus = null;
							} else {
								bonus = bonusItem;
							}
							bestDist[3] = dist;
						}
					}
				}
			}
			int nearest;
			// Maps of type 3 and map 111 use the geometry in the else branch, which has no 10 px
			// side margin on pickups and a different actor rule.
			if (TileMap.mapType != 3 && TileMap.mapId != 111) {
				int pickLeft = getInstance().posX - getInstance().getItemPrimaryStat() - 10;
				int pickRight = getInstance().posX + getInstance().getItemPrimaryStat() + 10;
				int pickTop = getInstance().posY - getInstance().getItemSecondaryStat() - pY;
				int pickBottom = getInstance().posY + getInstance().getItemSecondaryStat();
				// The pickup box never extends more than 30 px below the actor, however tall it
				// is.
				if (pickBottom > getInstance().posY + 30) {
					pickBottom = getInstance().posY + 30;
				}
				if (targetMob == null) {
					for (int k = 0; k < GameScreen.mobs.size(); k++) {
						Monster item = (Monster) GameScreen.mobs.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						// Team 4 skips items 97, 98 and 167, and team 5 skips 96, 99 and 166. Item
						// 202, items in state 0 or 1 and, when restricted, items with ownerType 3
						// are never picked.
						if ((item.itemId != 97 || getInstance().teamIndex != 4) && (item.itemId != 96 || getInstance().teamIndex != 5)
								&& (item.itemId != 98 || getInstance().teamIndex != 4)
								&& (item.itemId != 167 || getInstance().teamIndex != 4)
								&& (item.itemId != 99 || getInstance().teamIndex != 5)
								&& (item.itemId != 166 || getInstance().teamIndex != 5)
								&& (item.itemId != 202 || item.state != 8 || item.isOwned())
								&& (!GameScreen.restricted || item.ownerType != 3) && item.itemId != 202
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (targetMob == null || dist < bestDist[0])) {
							targetMob = item;
							bestDist[0] = dist;
						}
					}
				} else {
					// A current pickup that is still inside the box and not in state 0 or 1 is
					// kept, ending the search.
					if (targetMob.state != 1 && targetMob.state != 0 && pickLeft <= targetMob.x
							&& targetMob.x <= pickRight && pickTop <= targetMob.y
							&& targetMob.y <= pickBottom) {
						clearTargets(0);
						return;
					}
					targetMob = null;
					for (int k = 0; k < GameScreen.mobs.size(); k++) {
						Monster item = (Monster) GameScreen.mobs.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().teamIndex != 4) && (item.itemId != 96 || getInstance().teamIndex != 5)
								&& (item.itemId != 98 || getInstance().teamIndex != 4)
								&& (item.itemId != 167 || getInstance().teamIndex != 4)
								&& (item.itemId != 99 || getInstance().teamIndex != 5)
								&& (item.itemId != 166 || getInstance().teamIndex != 5)
								&& (item.itemId != 202 || item.state != 8 || item.isOwned())
								&& (!GameScreen.restricted || item.ownerType != 3) && item.itemId != 202
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (targetMob == null || dist < bestDist[0])) {
							targetMob = item;
							bestDist[0] = dist;
						}
					}
				}
				// Monster box: 80 px each side horizontally, 30 px vertically, from getInstance().
				int mobLeft = getInstance().posX - 80;
				int mobRight = getInstance().posX + 80;
				int mobTop = getInstance().posY - 30;
				int mobBottom = getInstance().posY + 30;
				// A current type 13 monster is tested against the narrower 20 by 10 box, the same
				// box the loop gives type 13 monsters.
				if (monster != null && monster.info.typeId == 13) {
					mobLeft = getInstance().posX - 20;
					mobRight = getInstance().posX + 20;
					mobTop = getInstance().posY - 10;
					mobBottom = getInstance().posY + 10;
				}
				if (monster == null) {
					for (int k = 0; k < GameScreen.npcs.size(); k++) {
						Npc npc = (Npc) GameScreen.npcs.elementAt(k);
						// On maps of type 1 no monster is ever selected in this branch.
						if (npc.state != 15 && TileMap.mapType != 1) {
							int dx = Math.abs(getInstance().posX - npc.posX);
							int dy = Math.abs(getInstance().posY - npc.posY);
							int dist = dx > dy ? dx : dy;
							mobLeft = getInstance().posX - 80;
							mobRight = getInstance().posX + 80;
							mobTop = getInstance().posY - 30;
							mobBottom = getInstance().posY + 30;
							if (npc.info.typeId == 13) {
								mobLeft = getInstance().posX - 20;
								mobRight = getInstance().posX + 20;
								mobTop = getInstance().posY - 10;
								mobBottom = getInstance().posY + 10;
							}
							if (mobLeft <= npc.posX && npc.posX <= mobRight && mobTop <= npc.posY
									&& npc.posY <= mobBottom && (monster == null || dist < bestDist[1])) {
								// Restricted autoMode 1 stops at the first monster in range
								// without selecting it, so monster stays null and
								// bestDist[1] stays -1.
								if (GameScreen.restricted && GameScreen.autoMode == 1) {
									break;
								}
								monster = npc;
								bestDist[1] = dist;
							}
						}
					}
				} else {
					if (mobLeft <= monster.posX && monster.posX <= mobRight && mobTop <= monster.posY
							&& monster.posY <= mobBottom) {
						clearTargets(1);
						return;
					}
					releaseNpc();
					for (int k = 0; k < GameScreen.npcs.size(); k++) {
						Npc npc = (Npc) GameScreen.npcs.elementAt(k);
						if (npc.state != 15 && TileMap.mapType != 1) {
							int dx = Math.abs(getInstance().posX - npc.posX);
							int dy = Math.abs(getInstance().posY - npc.posY);
							int dist = dx > dy ? dx : dy;
							mobLeft = getInstance().posX - 80;
							mobRight = getInstance().posX + 80;
							mobTop = getInstance().posY - 30;
							mobBottom = getInstance().posY + 30;
							if (npc.info.typeId == 13) {
								mobLeft = getInstance().posX - 20;
								mobRight = getInstance().posX + 20;
								mobTop = getInstance().posY - 10;
								mobBottom = getInstance().posY + 10;
							}
							if (mobLeft <= npc.posX && npc.posX <= mobRight && mobTop <= npc.posY
									&& npc.posY <= mobBottom && (monster == null || dist < bestDist[1])) {
								if (GameScreen.restricted && GameScreen.autoMode == 1) {
									break;
								}
								monster = npc;
								bestDist[1] = dist;
							}
						}
					}
				}
				// The actor search reuses the mob bounds as the monster step left them. That can
				// be the narrower type 13 box.
				if (partner == null) {
					for (int k = 0; k < GameScreen.actors.size(); k++) {
						Actor other = (Actor) GameScreen.actors.elementAt(k);
						// This actor's own pendingX and pendingY must both be 0, or no actor is
						// found at all.
						if (!other.dead && other.state != 15 && !other.frozen && other.teamId < -1 && pendingX == 0
								&& pendingY == 0 && other.state != 14 && other.state != 5) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int dist = dx > dy ? dx : dy;
							if (mobLeft <= other.posX && other.posX <= mobRight && mobTop <= other.posY
									&& other.posY <= mobBottom && (partner == null || dist < bestDist[2])) {
								partner = other;
								bestDist[2] = dist;
							}
						}
					}
				} else {
					// A current focus is kept only while inside the box and not in state 15 or
					// frozen.
					if (mobLeft <= partner.posX && partner.posX <= mobRight && mobTop <= partner.posY
							&& partner.posY <= mobBottom && partner.state != 15 && !partner.frozen) {
						clearTargets(2);
						return;
					}
					partner = null;
					for (int k = 0; k < GameScreen.actors.size(); k++) {
						Actor other = (Actor) GameScreen.actors.elementAt(k);
						if (!other.dead && other.state != 15 && !other.frozen && other.teamId < 0 && pendingX == 0
								&& pendingY == 0 && other.state != 14 && other.state != 5) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int dist = dx > dy ? dx : dy;
							if (mobLeft <= other.posX && other.posX <= mobRight && mobTop <= other.posY
									&& other.posY <= mobBottom && (partner == null || dist < bestDist[2])) {
								partner = other;
								bestDist[2] = dist;
							}
						}
					}
				}
				// The smallest non-negative entry wins, and ties go to the lower index; e.g. {-1,
				// 30, 12, -1} gives nearest = 2.
				nearest = -1;
				for (int k = 0; k < bestDist.length; k++) {
					if (nearest == -1) {
						if (bestDist[k] != -1) {
							nearest = k;
						}
					} else if (bestDist[k] < bestDist[nearest] && bestDist[k] != -1) {
						nearest = k;
					}
				}
				// Restricted autoMode 1 starts the world once, only if it has not started yet.
				if (GameScreen.restricted && GameScreen.autoMode == 1 && !GameScreen.getInstance().started) {
					GameScreen.start();
				}
			} else {
				// Unlike the other branch, the pickup box has no 10 px side margin, and items 202
				// and ownerType 3 are not excluded.
				int pickLeft = getInstance().posX - getInstance().getItemPrimaryStat();
				int pickRight = getInstance().posX + getInstance().getItemPrimaryStat();
				int pickTop = getInstance().posY - getInstance().getItemSecondaryStat() - pY;
				int pickBottom = getInstance().posY + getInstance().getItemSecondaryStat();
				if (pickBottom > getInstance().posY + 30) {
					pickBottom = getInstance().posY + 30;
				}
				if (targetMob == null) {
					for (int k = 0; k < GameScreen.mobs.size(); k++) {
						Monster item = (Monster) GameScreen.mobs.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().teamIndex != 4) && (item.itemId != 96 || getInstance().teamIndex != 5)
								&& (item.itemId != 98 || getInstance().teamIndex != 4)
								&& (item.itemId != 167 || getInstance().teamIndex != 4)
								&& (item.itemId != 99 || getInstance().teamIndex != 5)
								&& (item.itemId != 166 || getInstance().teamIndex != 5)
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (targetMob == null || dist < bestDist[0])) {
							targetMob = item;
							bestDist[0] = dist;
						}
					}
				} else {
					if (targetMob.state != 1 && targetMob.state != 0 && pickLeft <= targetMob.x
							&& targetMob.x <= pickRight && pickTop <= targetMob.y
							&& targetMob.y <= pickBottom) {
						clearTargets(0);
						return;
					}
					targetMob = null;
					for (int k = 0; k < GameScreen.mobs.size(); k++) {
						Monster item = (Monster) GameScreen.mobs.elementAt(k);
						int dx = Math.abs(getInstance().posX - item.x);
						int dy = Math.abs(getInstance().posY - item.y);
						int dist = dx > dy ? dx : dy;
						if ((item.itemId != 97 || getInstance().teamIndex != 4) && (item.itemId != 96 || getInstance().teamIndex != 5)
								&& (item.itemId != 98 || getInstance().teamIndex != 4)
								&& (item.itemId != 167 || getInstance().teamIndex != 4)
								&& (item.itemId != 99 || getInstance().teamIndex != 5)
								&& (item.itemId != 166 || getInstance().teamIndex != 5)
								&& pickLeft <= item.x && item.x <= pickRight && pickTop <= item.y
								&& item.y <= pickBottom && item.state != 0 && item.state != 1
								&& (targetMob == null || dist < bestDist[0])) {
							targetMob = item;
							bestDist[0] = dist;
						}
					}
				}
				int mobLeft = getInstance().posX - 80;
				int mobRight = getInstance().posX + 80;
				int mobTop = getInstance().posY - 30;
				int mobBottom = getInstance().posY + 30;
				if (monster != null && monster.info.typeId == 13) {
					mobLeft = getInstance().posX - 20;
					mobRight = getInstance().posX + 20;
					mobTop = getInstance().posY - 10;
					mobBottom = getInstance().posY + 10;
				}
				if (monster == null) {
					for (int k = 0; k < GameScreen.npcs.size(); k++) {
						Npc npc = (Npc) GameScreen.npcs.elementAt(k);
						if (npc.state != 15) {
							int dx = Math.abs(getInstance().posX - npc.posX);
							int dy = Math.abs(getInstance().posY - npc.posY);
							int dist = dx > dy ? dx : dy;
							int boxLeft = getInstance().posX - 80;
							int boxRight = getInstance().posX + 80;
							int boxTop = getInstance().posY - 30;
							int boxBottom = getInstance().posY + 30;
							if (npc.info.typeId == 13) {
								boxLeft = getInstance().posX - 20;
								boxRight = getInstance().posX + 20;
								boxTop = getInstance().posY - 10;
								boxBottom = getInstance().posY + 10;
							}
							if (boxLeft <= npc.posX && npc.posX <= boxRight && boxTop <= npc.posY
									&& npc.posY <= boxBottom && (monster == null || dist < bestDist[1])) {
								if (GameScreen.restricted && GameScreen.autoMode == 1) {
									break;
								}
								monster = npc;
								bestDist[1] = dist;
							}
						}
					}
				} else {
					if (mobLeft <= monster.posX && monster.posX <= mobRight && mobTop <= monster.posY
							&& monster.posY <= mobBottom) {
						clearTargets(1);
						return;
					}
					releaseNpc();
					for (int k = 0; k < GameScreen.npcs.size(); k++) {
						Npc npc = (Npc) GameScreen.npcs.elementAt(k);
						if (npc.state != 15) {
							int dx = Math.abs(getInstance().posX - npc.posX);
							int dy = Math.abs(getInstance().posY - npc.posY);
							int dist = dx > dy ? dx : dy;
							int boxLeft = getInstance().posX - 80;
							int boxRight = getInstance().posX + 80;
							int boxTop = getInstance().posY - 30;
							int boxBottom = getInstance().posY + 30;
							if (npc.info.typeId == 13) {
								boxLeft = getInstance().posX - 20;
								boxRight = getInstance().posX + 20;
								boxTop = getInstance().posY - 10;
								boxBottom = getInstance().posY + 10;
							}
							if (boxLeft <= npc.posX && npc.posX <= boxRight && boxTop <= npc.posY
									&& npc.posY <= boxBottom && (monster == null || dist < bestDist[1])) {
								if (GameScreen.restricted && GameScreen.autoMode == 1) {
									break;
								}
								monster = npc;
								bestDist[1] = dist;
							}
						}
					}
				}
				// Actors here use a fixed 40 by 30 box, independent of the monster bounds.
				int charLeft = getInstance().posX - 40;
				int charRight = getInstance().posX + 40;
				int charTop = getInstance().posY - 30;
				int charBottom = getInstance().posY + 30;
				if (partner == null) {
					for (int k = 0; k < GameScreen.actors.size(); k++) {
						Actor other = (Actor) GameScreen.actors.elementAt(k);
						// Off map 111, only actors on another team qualify. On map 111 the team
						// rule depends on whether the local character's element id is 6.
						if (!other.dead && (TileMap.mapId != 111
								? other.state != 15 && !other.frozen && other.teamIndex != player.teamIndex && pendingX == 0
										&& pendingY == 0 && other.state != 14 && other.state != 5
								: other.state != 15 && !other.frozen && pendingX == 0 && pendingY == 0
										&& (player.element.id == 6
												? player.teamIndex == other.teamIndex ? other.state == 14 || other.state == 5
														: other.state != 14 && other.state != 5
												: player.teamIndex != other.teamIndex && other.state != 14
														&& other.state != 5))) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int dist = dx > dy ? dx : dy;
							if (charLeft <= other.posX && other.posX <= charRight && charTop <= other.posY
									&& other.posY <= charBottom && (partner == null || dist < bestDist[2])) {
								partner = other;
								bestDist[2] = dist;
							}
						}
					}
				} else {
					// A current focus in state 14 or 5 is also given up here, which the other
					// branch does not check.
					if (charLeft <= partner.posX && partner.posX <= charRight && charTop <= partner.posY
							&& partner.posY <= charBottom && partner.state != 15 && !partner.frozen && partner.state != 14
							&& partner.state != 5) {
						clearTargets(2);
						return;
					}
					partner = null;
					for (int k = 0; k < GameScreen.actors.size(); k++) {
						Actor other = (Actor) GameScreen.actors.elementAt(k);
						if (!other.dead && (TileMap.mapId != 111
								? other.state != 15 && !other.frozen && other.teamIndex != player.teamIndex && pendingX == 0
										&& pendingY == 0 && other.state != 14 && other.state != 5
								: other.state != 15 && !other.frozen && pendingX == 0 && pendingY == 0
										&& (player.element.id == 6
												? player.teamIndex == other.teamIndex ? other.state == 14 || other.state == 5
														: other.state != 14 && other.state != 5
												: player.teamIndex != other.teamIndex && other.state != 14
														&& other.state != 5))) {
							int dx = Math.abs(getInstance().posX - other.posX);
							int dy = Math.abs(getInstance().posY - other.posY);
							int dist = dx > dy ? dx : dy;
							if (charLeft <= other.posX && other.posX <= charRight && charTop <= other.posY
									&& other.posY <= charBottom && (partner == null || dist < bestDist[2])) {
								partner = other;
								bestDist[2] = dist;
							}
						}
					}
				}
				nearest = -1;
				for (int k = 0; k < bestDist.length; k++) {
					if (nearest == -1) {
						if (bestDist[k] != -1) {
							nearest = k;
						}
					} else if (bestDist[k] < bestDist[nearest] && bestDist[k] != -1) {
						nearest = k;
					}
				}
			}
			// nearest is -1 when no category found anything, and that value is passed on as is.
			clearTargets(nearest);
		}
	}

    public void paint(ScaledGraphics g) {
        // Outside the spawn area a running skill is ended. skillFrame is set to the frame count so the
        // "finished" test below holds, and the effect counters go back to -1, which means idle.
        if (!isInSpawnArea()) {
            if (skillAnimation != null) {
                skillFrame = currentFrames().length;
                skillAnimation = null;
                animationParts = null;
                cachedFrame = (currentFrame = null);
                poseIndex = (lastPoseIndex = -1);
            }
            return;
        }
        paintAll(g, posX, posY);
        // With state 15 or a positive pendingWarp[0], only the behind layer is drawn: no overhead text,
        // body, effects or front layer.
        if (state == 15 || (pendingWarp != null && pendingWarp[0] > 0)) {
            return;
        }
        drawOverhead(g);
        // skillFrame at or past the frame count means the skill has run out. The plain body is drawn,
        // but skillAnimation is not cleared here.
        if (skillAnimation == null || skillFrame >= currentFrames().length) {
            draw(g);
        } else {
            try {
                SkillFrame f[] = currentFrames();
                pose = f[skillFrame].bodyFrame;
                // Effect ids are 1-based and 0 means no new effect on this frame. For example,
                // effectId 3 plays animations[2] and replaces whatever the front layer was
                // showing.
                if (f[skillFrame].effectId != 0) {
                    effect1Anim = GameScreen.animations[f[skillFrame].effectId - 1];
                    // Starting an effect restarts its frame index and clears its offsets, so the
                    // offset test below picks them up from this frame.
                    effect1X = effect1Y = effect1Frame = 0;
                }
                if (f[skillFrame].effectId2 != 0) {
                    effect2Anim = GameScreen.animations[f[skillFrame].effectId2 - 1];
                    effect2X = effect2Y = effect2Frame = 0;
                }
                if (f[skillFrame].effectId3 != 0) {
                    effect3Anim = GameScreen.animations[f[skillFrame].effectId3 - 1];
                    effect3X = effect3Y = effect3Frame = 0;
                }
                if (f != null && f[skillFrame] != null) {
                    if (f[skillFrame].attachedId != 0) {
                        // Attached ids are also 1-based. Each frame that names one creates a new
                        // AttachedEffect, replacing the previous one, placed at the character
                        // position plus the frame's attached offset.
                        focusArrow = new FocusArrow(this, GameScreen.attachedEffectData[f[skillFrame].attachedId - 1]);
                        focusArrow.stillFrames = 10;
                        focusArrow.curX = posX + f[skillFrame].attachedX;
                        focusArrow.curY = posY + f[skillFrame].attachedY;
                    }
                }
                draw(g);
                if (facing == 1) {
                    if (effect1Anim != null) {
                        // A zero offset means it has not been read yet, so it is read again from
                        // the current frame on each call. A layer therefore keeps the first
                        // non-zero offset it meets and holds it until the layer ends or a new
                        // effect restarts it.
                        if (effect1X == 0) {
                            effect1X = f[skillFrame].effectX;
                        }
                        if (effect1Y == 0) {
                            effect1Y = f[skillFrame].effectY;
                        }
                        Images.draw(g, effect1Anim.frames[effect1Frame].imageId, (posX + effect1X) + effect1Anim.frames[effect1Frame].dx, posY + effect1Y + effect1Anim.frames[effect1Frame].dy, 0, 3);
                        effect1Frame++;
                        if (effect1Frame >= effect1Anim.frames.length) {
                            effect1Anim = null;
                            effect1Frame = 0;
                            effect1X = 0;
                            effect1Y = 0;
                        }
                    }
                    if (effect2Anim != null) {
                        if (effect2X == 0) {
                            effect2X = f[skillFrame].effectX2;
                        }
                        if (effect2Y == 0) {
                            effect2Y = f[skillFrame].effectY2;
                        }
                        Images.draw(g, effect2Anim.frames[effect2Frame].imageId, (posX + effect2X) + effect2Anim.frames[effect2Frame].dx, posY + effect2Y + effect2Anim.frames[effect2Frame].dy, 0, 3);
                        effect2Frame++;
                        if (effect2Frame >= effect2Anim.frames.length) {
                            effect2Anim = null;
                            effect2Frame = 0;
                            effect2X = 0;
                            effect2Y = 0;
                        }
                    }
                    if (effect3Anim != null) {
                        if (effect3X == 0) {
                            effect3X = f[skillFrame].effectX3;
                        }
                        if (effect3Y == 0) {
                            effect3Y = f[skillFrame].effectY3;
                        }
                        Images.draw(g, effect3Anim.frames[effect3Frame].imageId, (posX + effect3X) + effect3Anim.frames[effect3Frame].dx, posY + effect3Y + effect3Anim.frames[effect3Frame].dy, 0, 3);
                        effect3Frame++;
                        if (effect3Anim.frames != null && effect3Frame >= effect3Anim.frames.length) {
                            effect3Anim = null;
                            effect3Frame = 0;
                            effect3X = 0;
                            effect3Y = 0;
                        }
                    }
                } else {
                    if (effect1Anim != null) {
                        if (effect1X == 0) {
                            effect1X = f[skillFrame].effectX;
                        }
                        if (effect1Y == 0) {
                            effect1Y = f[skillFrame].effectY;
                        }
                        Images.draw(g, effect1Anim.frames[effect1Frame].imageId, posX - effect1X - effect1Anim.frames[effect1Frame].dx, posY + effect1Y + effect1Anim.frames[effect1Frame].dy, 2, 3);
                        effect1Frame++;
                        if (effect1Frame >= effect1Anim.frames.length) {
                            effect1Anim = null;
                            effect1Frame = 0;
                            effect1X = 0;
                            effect1Y = 0;
                        }
                    }
                    if (effect2Anim != null) {
                        if (effect2X == 0) {
                            effect2X = f[skillFrame].effectX2;
                        }
                        if (effect2Y == 0) {
                            effect2Y = f[skillFrame].effectY2;
                        }
                        Images.draw(g, effect2Anim.frames[effect2Frame].imageId, posX - effect2X - effect2Anim.frames[effect2Frame].dx, posY + effect2Y + effect2Anim.frames[effect2Frame].dy, 2, 3);
                        effect2Frame++;
                        if (effect2Frame >= effect2Anim.frames.length) {
                            effect2Anim = null;
                            effect2Frame = 0;
                            effect2X = 0;
                            effect2Y = 0;
                        }
                    }
                    if (effect3Anim != null) {
                        if (effect3X == 0) {
                            effect3X = f[skillFrame].effectX3;
                        }
                        if (effect3Y == 0) {
                            effect3Y = f[skillFrame].effectY3;
                        }
                        Images.draw(g, effect3Anim.frames[effect3Frame].imageId, posX - effect3X - effect3Anim.frames[effect3Frame].dx, posY + effect3Y + effect3Anim.frames[effect3Frame].dy, 2, 3);
                        effect3Frame++;
                        if (effect3Anim.frames != null && effect3Frame >= effect3Anim.frames.length) {
                            effect3Anim = null;
                            effect3Frame = 0;
                            effect3X = 0;
                            effect3Y = 0;
                        }
                    }
                }
                // One skill frame is taken per paint call. If anything above throws, this step is
                // skipped and the same frame is tried again on the next call.
                skillFrame++;
            } catch (Exception exception) {
                System.out.println("loi paint charskill");
            }
        }
        if (focusArrow != null) {
            focusArrow.draw(g);
        }
        if (animationParts != null) {
            try {
                for (int i = 0; i < animationParts.length; i++) {
                    if (animationParts[i] == null) {
                        continue;
                    }
                    if (animationParts[i].mob != null) {
                        // The started flag makes prepare, the attacker link, the sound and the hit
                        // spark run once per effect. After that only the image is drawn.
                        if (!animationParts[i].started) {
                            animationParts[i].mob.prepare();
                            animationParts[i].mob.attacker = this;
                            if (isPlayer) {
                                getInstance();
                                getInstance();
                                SoundPlayer.play(11);
                            }
                            // Targets of type 0x62 and 0x63 get no hit spark.
                            if (animationParts[i].mob.itemId != 0x62 && animationParts[i].mob.itemId != 0x63) {
                                // The spark goes at the target's vertical middle. A height of 32
                                // puts it 16 px above y.
                                GameScreen.showHitEffect(animationParts[i].mob.x, animationParts[i].mob.y - (animationParts[i].mob.height >> 1), facing);
                            }
                            animationParts[i].started = true;
                        }
                        Images.draw(g, animationParts[i].currentImage(), animationParts[i].mob.x, animationParts[i].mob.y, 0, 0x21);
                    } else if (animationParts[i].actor != null) {
                        if (!animationParts[i].started) {
                            // Characters with a non-negative teamId also get animState = 4 and
                            // setTail(49) when first hit.
                            if (animationParts[i].actor.teamId >= 0) {
                                Actor hitChar;
                                (hitChar = animationParts[i].actor).animState = 4;
                                hitChar.setTail(49);
                            }
                            GameScreen.showHitEffect(animationParts[i].actor.posX, animationParts[i].actor.posY - (animationParts[i].actor.height >> 1), facing);
                            animationParts[i].started = true;
                        }
                        Images.draw(g, animationParts[i].currentImage(), animationParts[i].actor.posX, animationParts[i].actor.posY, 0, 0x21);
                    }
                    // An effect is cleared after its last frame. Cleared entries stay in the array
                    // as nulls and are skipped by the check above.
                    if (++animationParts[i].frame >= animationParts[i].effect.frames.length) {
                        animationParts[i] = null;
                    }
                }
            } catch (Exception exception) {
            }
        }
        // A counter of -1 means no hit effect is playing.
        if (lastPoseIndex >= 0 && cachedFrame != null) {
            Images.draw(g, cachedFrame.frames[lastPoseIndex].imageId, posX + cachedFrame.frames[lastPoseIndex].dx, posY + cachedFrame.frames[lastPoseIndex].dy, 0, 3);
            // Hit and arrow effects advance only on even ticks, so they run at half the speed of
            // the skill layers, which step once per call.
            if (MainCanvas.tick % 2 == 0) {
                lastPoseIndex++;
                if (lastPoseIndex >= cachedFrame.frames.length) {
                    lastPoseIndex = -1;
                    cachedFrame = null;
                }
            }
        }
        if (poseIndex >= 0 && currentFrame != null) {
            Images.draw(g, currentFrame.frames[poseIndex].imageId, posX + currentFrame.frames[poseIndex].dx, posY + currentFrame.frames[poseIndex].dy, 0, 3);
            if (MainCanvas.tick % 2 == 0) {
                poseIndex++;
                if (poseIndex >= currentFrame.frames.length) {
                    poseIndex = -1;
                    currentFrame = null;
                }
            }

        }
        if (hitFlag) {
            // blinkTicks 0–1 draws 1366, 2–3 draws 1367 and 4–7 draws 1368. From 8 on, the icon
            // alternates between 1369 and 1370 on tick parity.
            if (blinkTicks < 2) {
                Images.draw(g, 1366, posX, posY - bodyHeight, 0, 3);
            } else if (blinkTicks < 4) {
                Images.draw(g, 1367, posX, posY - bodyHeight, 0, 3);
            } else if (blinkTicks < 8) {
                Images.draw(g, 1368, posX, posY - bodyHeight, 0, 3);
            } else {
                if (MainCanvas.tick % 2 == 0) {
                    Images.draw(g, 1369, posX, posY - bodyHeight, 0, 3);
                } else {
                    Images.draw(g, 1370, posX, posY - bodyHeight, 0, 3);
                }

            }
        }
        try {
            if (pet != null) {
                pet.paint(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Chat bubbles are hidden while state is 1 or 6.
        if (state != 1 && state != 6) {
            for (int i = 0; i < effectList.size(); i++) {
                ((HitEffect) effectList.elementAt(i)).draw(g);
            }
        }
        // Drawn last so the front layer covers everything above.
        paintOverlay(g, posX, posY);

    }

    /** Draws a 26x4 HP bar with its top-left corner at the given point. */
    public final void drawHpBar(ScaledGraphics g, int renderX, int renderY) {
        int barWidth = 26;
        int barHeight = 4;
        // This is a width proportional to HP. For example, 50 of 200 HP gives 50*26/200 = 6 px.
        // baseHitpoints must be non-zero.
        int hpBarWidth = (health * barWidth) / baseHitpoints;
        // Outside state 5 and 14, a bar narrower than 2 px is raised to 2 so a living target
        // never shows empty. Status 5, which is the default, and state 14 always show an empty
        // fill.
        if (state != 5 && state != 14 && hpBarWidth < 2) {
            hpBarWidth = 2;
        } else if (state == 5 || state == 14) {
            hpBarWidth = 0;
        }
        // HP above the maximum shows an empty fill rather than a bar past the frame.
        if (hpBarWidth > barWidth) {
            hpBarWidth = 0;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(renderX, renderY, barWidth, barHeight);
        g.setColor(getNameColor());
        g.fillRect(renderX, renderY, hpBarWidth, barHeight);
        // Black outline.
        g.setColor(0x00000);
        g.drawRect(renderX, renderY, barWidth, barHeight);
    }

    private int[] getCurseEffectIds() {
        int[] skillEffectIds = null;
        // slots[4] is read only while charging, and then it must be non-null.
        if (charging && slots[4].item.id == 0x1e5 && slots[4].level >= 3) {
            skillEffectIds = new int[3];
            skillEffectIds[0] = 2094;
            skillEffectIds[1] = 2095;
            skillEffectIds[2] = 2096;
        }
        return skillEffectIds;
    }

    private int[] getMountEffectIds() {
        int[] skillEffectIds = null;
        if (charging) {
            skillEffectIds = new int[4];
            skillEffectIds[0] = 2082;
            skillEffectIds[1] = 2083;
            skillEffectIds[2] = 2084;
            skillEffectIds[3] = 2089;
        }
        return skillEffectIds;
    }

    private int[] getRideEffectIds() {
        int[] skillEffectIds = null;
        if (attacking) {
            skillEffectIds = new int[4];
            skillEffectIds[0] = 2085;
            skillEffectIds[1] = 2086;
            skillEffectIds[2] = 2087;
            skillEffectIds[3] = 2088;
        }
        return skillEffectIds;
    }

    /** Sprite ids for the effect of the item in slot 12 (or of the style), or null if there is none. */
    public final int[] getSkillEffectIds() {
        int[] skillEffectIds = null;
        short magicId = -1;
        // The player's effect comes from the item in equipment[12], so equipment needs at least 13 slots.
        // Other characters use hatId, where -1 means none.
        if (isPlayer) {
            if (equipment[12] != null) {
                magicId = equipment[12].item.id;
            }
        } else {
            magicId = hatId;
        }
        if (magicId == -1) {
            return null;
        }
        if (magicId == 0x1a4) {
            if (!attacking && !charging) {
                // Each set is a four-step loop whose last entry repeats the second, so the frames
                // play 0,1,2,1. The second set of each pair is used while attacking or charging.
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1635;
                skillEffectIds[1] = 1636;
                skillEffectIds[2] = 1637;
                skillEffectIds[3] = 1636;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2029;
                skillEffectIds[1] = 2030;
                skillEffectIds[2] = 2031;
                skillEffectIds[3] = 2030;
            }
        } else if (magicId == 0x1a5) {
            if (!attacking && !charging) {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1652;
                skillEffectIds[1] = 1653;
                skillEffectIds[2] = 1654;
                skillEffectIds[3] = 1653;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2035;
                skillEffectIds[1] = 2036;
                skillEffectIds[2] = 2037;
                skillEffectIds[3] = 2036;
            }
        } else if (magicId == 0x1a6) {
            if (!attacking && !charging) {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 1655;
                skillEffectIds[1] = 1656;
                skillEffectIds[2] = 1657;
                skillEffectIds[3] = 1656;
            } else {
                skillEffectIds = new int[4];
                skillEffectIds[0] = 2032;
                skillEffectIds[1] = 2033;
                skillEffectIds[2] = 2034;
                skillEffectIds[3] = 2033;
            }
        }
        return skillEffectIds;
    }

    public final int getNameColor() {
        int col = 0x8b8b8b;
        // Element ids 1–2 give red, 3–4 give 0x0080ff, 5–6 give 0x719563, and anything else gives
        // grey. element must be non-null.
        if (element.id == 1 || element.id == 2) {
            col = 0xff0000;
        } else if (element.id == 3 || element.id == 4) {
            col = 0x080ff;
        } else if (element.id == 5 || element.id == 6) {
            col = 0x719563;
        }
        return col;
    }

    public final void drawName(ScaledGraphics g) {
        if (isInSpawnArea()) {
            // The focused character's name is drawn 5 px higher. The offset uses the header font
            // height even though the border font draws the text.
            if (getInstance().partner == null || !getInstance().partner.equals(this)) {
                GameFont.borderFont.drawString(g, name, posX, posY - height - GameFont.headerFont.getHeight() - 5, 2, GameFont.nameColor);
            } else if (getInstance().partner != null && getInstance().partner.equals(this)) {
                GameFont.borderFont.drawString(g, name, posX, posY - height - GameFont.headerFont.getHeight() - 10, 2, GameFont.nameColor);
            }
        }
    }

    /**
     * draw the texts and icons above the character's head
     *
     * @param g the Graphics instance
     */
    public final void drawOverhead(ScaledGraphics g) {
        // lift is the distance above the feet for the next line and grows upward with each item
        // drawn. It starts 15 px higher while attacking or charging.
        int lift = height + 5 + ((attacking || charging) ? 15 : 0);
        if (frozen && !isPlayer) {
            // nothing to do
        } else {
            boolean drawNickName = false;
            // This single-pass loop picks at most one of the branches below by breaking out after
            // it.
            do {
                if (isPlayer) {
                    GameScreen.getInstance();
                    // In auto mode 1 the player's line shows the auto state instead of the name.
                    if (GameScreen.autoMode == 1) {
                        if (!GameScreen.getInstance().autoActive) {
                            lift += GameFont.lineFont.getHeight();
                            GameFont.borderFont.drawString(g, Texts.autoOff, posX, posY - lift, 2, GameFont.nameColor);
                        } else {
                            lift += GameFont.lineFont.getHeight();
                            GameFont.borderFont.drawString(g, Texts.autoOn, posX, posY - lift, 2, GameFont.nameColor);
                        }
                        lift++;
                        break;
                    }
                    // The player's own name is hidden while any nearby target or a focus is set.
                    if (monster != null || partner != null || targetMob != null || bonus != null) {
                        break;
                    }
                    drawNickName = true;
                    lift += GameFont.lineFont.getHeight();
                    if (!marked) {
                        GameFont.plainFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    } else {
                        GameFont.boldFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    }
                    lift++;
                    break;
                }
                // the player's focused character also gets an HP bar
                if (getInstance().partner != null && getInstance().partner.equals(this)) {
                    drawNickName = true;
                    lift += 5;
                    drawHpBar(g, posX - 13, posY - lift);
                    lift += GameFont.lineFont.getHeight();
                    if (!marked) {
                        GameFont.plainFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    } else {
                        GameFont.boldFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    }
                    lift++;
                    break;
                }
                if (clearPath) {
                    drawNickName = true;
                    lift += GameFont.lineFont.getHeight();
                    if (!marked) {
                        GameFont.plainFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    } else {
                        GameFont.boldFont.drawString(g, name, posX, posY - lift, 2, GameFont.nameColor);
                    }
                    lift++;
                    break;
                }
            } while (false);
            // This line is drawn when teamId is the negation of the player's teamId.
            if (teamId == -getInstance().teamId) {
                lift += GameFont.lineFont.getHeight();
                GameFont.borderFont.drawString(g, Texts.enemyOfPrefix + " " + getInstance().name + " " + Texts.enemyOfSuffix, posX, posY - lift, 2, GameFont.nameColor);
                lift++;
            }
            // Bubble text is drawn only when a name line was drawn in this call.
            if (!chatBubble.equals("") && drawNickName) {
                lift += (GameFont.lineFont.getHeight() - 1);
                int xStart = 0;
                // Any positive bubbleStyle shifts the text 5 px right. Styles 2, 3 and 4 put an icon
                // to its left at half the text width plus (7 - xStart). For example, a width of 40
                // with shift 5 places it at posX - 22.
                if (bubbleStyle > 0) {
                    xStart = 5;
                }
                GameFont.boldFont.drawString(g, chatBubble, posX + xStart, posY - lift, 2, GameFont.chatColor);
                if (bubbleStyle == 3) {
                    Images.draw(g, 1215, posX - ((GameFont.boldFont.stringWidth(chatBubble) / 2) + (7 - xStart)), (posY - lift) + 1, 0, 0x11);
                } else if (bubbleStyle == 4) {
                    Images.draw(g, 1216, posX - ((GameFont.boldFont.stringWidth(chatBubble) / 2) + (7 - xStart)), (posY - lift) + 1, 0, 0x11);
                } else if (bubbleStyle == 2) {
                    Images.draw(g, 1217, posX - ((GameFont.boldFont.stringWidth(chatBubble) / 2) + (7 - xStart)), (posY - lift) + 1, 0, 0x11);
                }
                lift++;
            }
            // The ranges are exclusive, so cooldown2 0, 30, 60 or 90 and up show no state icon.
            // All three use the height of sprite 1117. Each icon returns, so at most one icon is
            // drawn.
            if (cooldown2 > 0 && cooldown2 < 30) {
                lift += Images.height(1117);
                Images.draw(g, 1117, posX, posY - lift, 0, 17);
                return;
            }
            if (cooldown2 > 30 && cooldown2 < 60) {
                lift += Images.height(1117);
                Images.draw(g, 1126, posX, posY - lift, 0, 17);
                return;
            }
            if (cooldown2 > 60 && cooldown2 < 90) {
                lift += Images.height(1117);
                Images.draw(g, 1118, posX, posY - lift, 0, 17);
                return;
            }
            // Icon priority is filterTypeB >= 0, then team 3, 2, 1, 4, 5, then filterTypeA > 0.
            // The -9999 defaults leave both filters off.
            if (teamId >= 0) {
                if (filterTypeB >= 0) {
                    lift += Images.height(1122);
                    Images.draw(g, 1122, posX, posY - lift, 0, 17);
                    return;
                }
                if (teamIndex == 3) {
                    lift += Images.height(1121);
                    Images.draw(g, 1121, posX, posY - lift, 0, 17);
                    return;
                }
                if (teamIndex == 2) {
                    lift += Images.height(1124);
                    Images.draw(g, 1124, posX, posY - lift, 0, 17);
                    return;
                }
                if (teamIndex == 1) {
                    lift += Images.height(1123);
                    Images.draw(g, 1123, posX, posY - lift, 0, 17);
                    return;
                }
                if (teamIndex == 4) {
                    lift += Images.height(1240);
                    Images.draw(g, 1240, posX, posY - lift, 0, 17);
                    return;
                }
                if (teamIndex == 5) {
                    lift += Images.height(1241);
                    Images.draw(g, 1241, posX, posY - lift, 0, 17);
                    return;
                }
                if (filterTypeA > 0) {
                    lift += Images.height(1116);
                    Images.draw(g, 1116, posX, posY - lift, 0, 17);
                    return;
                }
            }

        }
    }

    // Draws the character's body parts, its mount or ride sprites and effect overlays.
    private void draw(ScaledGraphics g) {
        // Any exception thrown while drawing, such as a bad sprite index, a null slot or an
        // equipment array shorter than 12, ends this draw silently. Parts already drawn stay on
        // screen, and the marker at the end is skipped for this frame.
        try {
            PartSet headSet = Resources.spriteSets[headId];
            PartSet bodySet = Resources.spriteSets[bodyId];
            PartSet legSet = Resources.spriteSets[legId];
            PartSet weaponSet = Resources.spriteSets[weaponId];
            // An item in equipment slot 11 replaces the head sprite set. headId is also
            // rewritten, so the override persists after the item is removed.
            if(equipment != null && equipment[11] != null) {
                headSet = Resources.spriteSets[equipment[11].item.partId];
                headId = equipment[11].item.partId;
            }
            // The fallback set from imageFor is used when the set has fewer than 8 parts or any
            // part is null or not yet loaded. The fallback itself is not checked.
            if(headSet.parts == null || headSet.parts.length < 8) {
                headSet = imageFor(frame2);
            } else {
                for(int partIndex = 0; partIndex < headSet.parts.length; partIndex++) {
                    if(headSet.parts[partIndex] == null || !Images.isLoaded(headSet.parts[partIndex].imageId)) {
                        headSet = imageFor(frame2);
                        break;
                    }
                }

            }
            // fx stays null whenever the head part's image id is 4 or less. In that case the frame
            // step below is skipped and no skill effect is drawn. getSkillEffectIds is called only
            // for ids above 4.
            int[] fx = headSet.parts[partOffsets[pose][0][0]].imageId <= 4 ? null : (headSet.parts[partOffsets[pose][0][0]].imageId <= 4 ? null : getSkillEffectIds());
            // Steps the skill effect frame every 10 ticks in states 1/6, every 2 ticks in 2/10 and
            // every 3 ticks in 3/4, wrapping to 0 at fx.length. The default state 5 matches none
            // of these, so the effect holds its frame.
            if((((state == 1 || state == 6) && MainCanvas.tick % 10 == 0) || ((state == 2 || state == 10) && MainCanvas.tick % 2 == 0) || ((MainCanvas.tick % 3 == 0) && (state == 4 || state == 3))) && fx != null) {
                comboCount++;
                if(comboCount >= fx.length) {
                    comboCount = 0;
                }
            }
            {
                // State 14 draws the slot-4 marker at the HUD position, only inside isInSpecialB,
                // then image 1040. No body parts are drawn.
                if(state == 14) {
                    if(isInSpecialB()) {
                        if(slots[4].item.id == 485) {
                            if(slots[4].level < 2) {
                                Images.draw(g, 1800, hudX, hudY, 2, 33);
                            } else {
                                Images.draw(g, 2063, hudX, hudY, 2, 33);
                            }
                        } else if(slots[4].item.id == 524) {
                            if(slots[4].level < 2) {
                                Images.draw(g, 2064, hudX, hudY, 2, 33);
                            } else {
                                Images.draw(g, 2068, hudX, hudY, 2, 33);
                            }
                        }
                    }
                    Images.draw(g, 1040, posX, posY, 0, 33);

                } else if(frozen) {
                    // Non-player characters draw nothing when frozen. Players show 1196 for one
                    // tick in 50 (remainder 48) and 1195 otherwise.
                    if(isPlayer) {
                        if(MainCanvas.tick % 50 == 48 || MainCanvas.tick % 50 == 90) {
                            Images.draw(g, 1196, posX, posY - 18, 0, 3);
                        } else {
                            Images.draw(g, 1195, posX, posY - 18, 0, 3);
                        }
                    }

                } else {
                    int yOff = 0;
                    int rideYOff = 0;
                    int xOff = 0;
                    int liftY = 0;
                    // shakeX is also stepped by the mount effect below, which runs only for item 524
                    // at level 2+. getCurseEffectIds is non-null only for item 485, so shakeX
                    // advances at most once per draw.
                    // Each wrap check tests only the array about to be indexed, so shakeX stays in range.
                    int[] chargeFx = getCurseEffectIds();
                    if(chargeFx != null) {
                        shakeX++;
                        if(shakeX >= chargeFx.length) {
                            shakeX = 0;
                        }
                    }

                    // Charging draws a mount chosen by slot 4's item id (485 or 524) and level.
                    // Any other id draws nothing here.
                    if(charging) {
                        if(slots[4].item.id == 485) {
                            if(slots[4].level < 2) {
                                if(state == 1 || state == 6) {
                                    // One-pixel bob. In states 1/6 it is active for tick
                                    // remainders 13-19 of 20 (7 ticks in 20). In states 2/10 it is
                                    // active for remainders 4-5 of 6.
                                    yOff = MainCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = MainCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    // In state 3 the rider is drawn 5 pixels toward the back,
                                    // following facing.
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(g, 1711, posX, posY + 2, 0, 33);
                                    } else {
                                        Images.draw(g, yOff == 0 ? 1709 : 1710, posX, posY, 0, 33);
                                    }
                                    // The head is placed from frame 0 of partOffsets rather than
                                    // pose, so it does not follow the walking animation
                                    // while mounted. Example: posY 24, partOffsets[0][0][2] 10,
                                    // part y -5, yOff 1, headOffsetY 0 gives 24 - 10 - 5 - 12 + 1 =
                                    // -2.
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                    // resolveFrame's image sits 8 pixels above the top of the
                                    // image chosen by getBodyHeight. A taller body image pushes it
                                    // higher.
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);

                                } else {
                                    if(state == 3) {
                                        Images.draw(g, 1711, posX, posY + 2, 2, 33);
                                    } else {
                                        Images.draw(g, yOff == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 2, 33);
                                }

                            } else {
                                if(state == 1 || state == 6) {
                                    yOff = MainCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = MainCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(g, 2057, posX, posY + 2, 0, 33);
                                    } else if(!hardMode) {
                                        Images.draw(g, yOff == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                    } else {
                                        Images.draw(g, 2057, posX, posY, 0, 33);
                                    }
                                    // The charge effect appears only in state 2, 25 pixels behind
                                    // the mount on the side away from facing.
                                    if(state == 2 && chargeFx != null) {
                                        Images.draw(g, chargeFx[shakeX], posX - 25, posY - 2, 0, 33);
                                    }
                                    if(!hardMode) {
                                        Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                        Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);
                                    } else {
                                        Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing - 3), (posY - 1 - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                        Images.draw(g, resolveFrame(), (posX - 3 + actionTargetX * facing), posY - 1 - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);
                                    }
                                } else {
                                    if(state == 3) {
                                        Images.draw(g, 2057, posX, posY + 2, 2, 33);
                                    } else if(!hardMode) {
                                        Images.draw(g, yOff == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                    } else {
                                        Images.draw(g, 2057, posX, posY, 2, 33);
                                    }
                                    if(state == 2 && chargeFx != null) {
                                        Images.draw(g, chargeFx[shakeX], posX + 25, posY - 2, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 2, 33);
                                }
                            }
                        } else if(slots[4].item.id == 524) {
                            if(slots[4].level < 2) {
                                if(state == 1 || state == 6) {
                                    yOff = MainCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = MainCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(g, 2066, posX, posY + 2, 0, 33);
                                    } else {
                                        Images.draw(g, yOff == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);
                                } else {
                                    if(state == 3) {
                                        Images.draw(g, 2066, posX, posY + 2, 2, 33);
                                    } else {
                                        Images.draw(g, yOff == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 2, 33);
                                }
                            } else if(slots[4].level >= 2 && slots[4].level < 4) {
                                int[] mountFx = getMountEffectIds();
                                if(mountFx != null) {
                                    shakeX++;
                                    if(shakeX >= mountFx.length) {
                                        shakeX = 0;
                                    }
                                }
                                if(state == 1 || state == 6) {
                                    yOff = MainCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = MainCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(g, 2070, posX, posY + 2, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);
                                } else {
                                    // These two are separate ifs rather than a chain. State 3
                                    // cannot also match 4, 2/10 or 1/6, so only one mount image is
                                    // drawn.
                                    if(state == 3) {
                                        Images.draw(g, 2070, posX, posY + 2, 2, 33);
                                    }
                                    if(state == 4) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 2, 33);
                                }
                            } else {
                                int[] mountFx = getMountEffectIds();
                                if(mountFx != null) {
                                    shakeX++;
                                    if(shakeX >= mountFx.length) {
                                        shakeX = 0;
                                    }
                                }
                                if(state == 1 || state == 6) {
                                    yOff = MainCanvas.tick % 20 > 12 ? 1 : 0;
                                } else if(state == 2 || state == 10) {
                                    yOff = MainCanvas.tick % 6 > 3 ? 1 : 0;
                                }
                                if(state == 3) {
                                    xOff = -5 * facing;
                                }
                                if(facing == 1) {
                                    if(state == 3) {
                                        Images.draw(g, 2070, posX, posY + 2, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 13, posY - 17, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 24, posY + 2, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 15, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 27, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 15, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 27, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 15, posY, 0, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 27, posY, 0, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 0, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 0, 33);
                                } else {
                                    if(state == 3) {
                                        Images.draw(g, 2070, posX, posY + 2, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 12, posY - 17, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 25, posY + 3, 2, 33);
                                    }
                                    if(state == 4) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 15, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 27, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 15, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 27, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, yOff == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX - 15, posY, 2, 33);
                                        Images.draw(g, mountFx[shakeX], posX + 27, posY, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + xOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 + yOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 8 + yOff + actionTargetY, 2, 33);
                                }
                            }
                        }
                    } else if(attacking) {
                        int[] rideFx = getRideEffectIds();
                        if(rideFx != null) {
                            shakeY++;
                            if(shakeY >= rideFx.length) {
                                shakeY = 0;
                            }
                        }
                        if(state == 1 || state == 6) {
                            attackPhase = MainCanvas.tick % 20 > 12 ? 1 : 0;
                            rideYOff = -attackPhase;
                        } else if(state == 2 || state == 10) {
                            if(MainCanvas.tick % 12 <= 3) {
                                attackPhase = 0;
                            } else if(MainCanvas.tick % 12 <= 6) {
                                attackPhase = 1;
                                rideYOff = 2;
                            } else if(MainCanvas.tick % 12 <= 9) {
                                attackPhase = 2;
                                rideYOff = 4;
                            } else {
                                attackPhase = 3;
                                rideYOff = 2;
                            }
                        }
                        // All four tables are indexed by attackPhase and must keep exactly four
                        // entries. mirroredDotY differs from dotY only in phase 3, for the mirrored dot.
                        int[] frames = { 2050, 2053, 2049, 2052 };
                        int[] frames2 = { 2075, 2078, 2074, 2079 };
                        int[] dotY = { posY - 22, posY - 23, posY - 22, posY - 23};
                        int[] mirroredDotY = { posY - 22, posY - 23, posY - 22, posY - 22};
                        int rideXOff;
                        // In state 3 the rider sits 5 pixels back and 5 higher; otherwise 3 back.
                        // Both shifts are multiplied by facing so they follow direction.
                        if(state == 3) {
                            rideXOff = -5 * facing;
                            liftY = 5;
                        } else {
                            rideXOff = -3 * facing;
                        }
                        // Only ids 523 and 443 draw anything while attacking. Any other slot-4
                        // item leaves the character undrawn in this branch.
                        if(slots[4].item.id == 523) {
                            if(facing == 1) {
                                // The back layer is drawn before the mount and raised 10 pixels,
                                // so the mount covers it. The mirrored copy subtracts the x
                                // offsets and uses a different final argument.
                                Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX + partOffsets[pose][3][1] + weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 0, 0);
                                if(state == 3) {
                                    Images.draw(g, 2051, posX, posY, 0, 33);
                                } else if(state == 4) {
                                    Images.draw(g, 2052, posX, posY, 0, 33);
                                } else if(state == 1 || state == 6) {
                                    Images.draw(g, attackPhase == 0 ? 2047 : 2048, posX, posY, 0, 33);
                                } else if(state == 2 || state == 10) {
                                    Images.draw(g, frames[attackPhase], posX, posY - rideYOff, 0, 33);
                                }
                                Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 0, 17);
                                Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 0, 33);
                            } else {
                                Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX - partOffsets[pose][3][1] - weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 2, 24);
                                if(state == 3) {
                                    Images.draw(g, 2051, posX, posY, 2, 33);
                                } else if(state == 4) {
                                    Images.draw(g, 2052, posX, posY, 2, 33);
                                } else if(state == 1 || state == 6) {
                                    Images.draw(g, attackPhase == 0 ? 2047 : 2048, posX, posY, 2, 33);
                                } else if(state == 2 || state == 10) {
                                    Images.draw(g, frames[attackPhase], posX, posY - rideYOff, 2, 33);
                                }
                                Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 2, 17);
                                Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 2, 33);
                            }
                        } else if(slots[4].item.id == 443) {
                            // Level 3 and above uses the 2072-2079 set with the dot; lower levels
                            // use the 1712-1717 set and the codes table.
                            if(slots[4].level >= 3) {
                                if(facing == 1) {
                                    Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX + partOffsets[pose][3][1] + weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 0, 0);
                                    if(state == 3) {
                                        Images.draw(g, 2077, posX, posY, 0, 33);
                                        // The dot is a 3x3 cut from dotImage starting at row
                                        // shortCycle*3, so shortCycle selects the strip. For example, shortCycle
                                        // 2 reads y 6..8.
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX + 21, (posY - 30), 0);
                                    } else if(state == 4) {
                                        Images.draw(g, 2076, posX, posY, 0, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX + 21, (posY - 19), 0);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, attackPhase == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX + 21, (posY - 19), 0);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, frames2[attackPhase], posX, posY - rideYOff, 0, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX + 21, dotY[attackPhase], 0);
                                    }
                                    Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 0, 17);
                                    Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 0, 33);
                                } else {
                                    Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX - partOffsets[pose][3][1] - weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 2, 24);
                                    if(state == 3) {
                                        Images.draw(g, 2077, posX, posY, 2, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX - 23, (posY - 30), 0);
                                    } else if(state == 4) {
                                        Images.draw(g, 2076, posX, posY, 2, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX - 24, (posY - 20), 0);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, attackPhase == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX - 24, (posY - 20), 0);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, frames2[attackPhase], posX, posY - rideYOff, 2, 33);
                                        g.drawRegion(Resources.dotImage, 0, shortCycle * 3, 3, 3, 0, posX - 24, mirroredDotY[attackPhase], 0);
                                    }
                                    Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 2, 33);
                                }
                            } else {
                                if(facing == 1) {
                                    Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX + partOffsets[pose][3][1] + weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 0, 0);
                                    if(state == 3) {
                                        Images.draw(g, 1716, posX, posY, 0, 33);
                                    } else if(state == 4) {
                                        Images.draw(g, 1717, posX, posY, 0, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, attackPhase == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, codes[attackPhase], posX, posY - rideYOff, 0, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 0, 17);
                                    Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 0, 33);
                                } else {
                                    Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX - partOffsets[pose][3][1] - weaponSet.parts[partOffsets[pose][3][0]].offsetX, (posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY - 10), 2, 24);
                                    if(state == 3) {
                                        Images.draw(g, 1716, posX, posY, 2, 33);
                                    } else if(state == 4) {
                                        Images.draw(g, 1717, posX, posY, 2, 33);
                                    } else if(state == 1 || state == 6) {
                                        Images.draw(g, attackPhase == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                    } else if(state == 2 || state == 10) {
                                        Images.draw(g, codes[attackPhase], posX, posY - rideYOff, 2, 33);
                                    }
                                    Images.draw(g, headImageId(), (posX + rideXOff + headOffsetX * facing), (posY - partOffsets[0][0][2] + headSet.parts[partOffsets[0][0][0]].offsetY - 12 - liftY - rideYOff + headOffsetY), 2, 17);
                                    Images.draw(g, resolveFrame(), (posX + rideXOff + actionTargetX * facing), posY - Images.height(getBodyHeight()) - 9 - liftY - rideYOff + actionTargetY, 2, 33);
                                }
                            }
                        }
                    } else {
                        if(facing == 1) {
                            // Reached only when neither charging nor attacking, so the HUD marker
                            // depends on charged alone. It is always drawn with argument 2,
                            // whatever the facing.
                            if(!charged || charging || attacking) {
                            } else if(slots[4].item.id == 485) {
                                // This branch switches images above level 1; the left-facing
                                // branch switches above level 0. Level 1 therefore shows different
                                // images by direction.
                                if(slots[4].level <= 1) {
                                    Images.draw(g, 1800, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(g, 2063, hudX, hudY, 2, 33);
                                }
                            } else if(slots[4].item.id == 524) {
                                if(slots[4].level <= 1) {
                                    Images.draw(g, 2067, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(g, 2071, hudX, hudY, 2, 33);
                                }
                            }
                            // The effect x offset depends on the frame: 0 gives -14, 1 gives -22,
                            // 2 gives -25, and any later frame gives -22. Facing left uses a fixed
                            // -7.
                            if(fx != null) {
                                if(comboCount == 0) {
                                    Images.draw(g, fx[comboCount], posX - 14, posY - 18, 0, 20);
                                } else if(comboCount == 1) {
                                    Images.draw(g, fx[comboCount], posX - 22, posY - 18, 0, 20);
                                } else if(comboCount == 2) {
                                    Images.draw(g, fx[comboCount], posX - 25, posY - 18, 0, 20);
                                } else {
                                    Images.draw(g, fx[comboCount], posX - 22, posY - 18, 0, 20);
                                }
                            }

                            // Draw order is the layering: back (layer 3), body top (1), the
                            // optional top piece, head (0), front (2), then the state-specific
                            // pieces. Each call paints over the previous ones, so reordering
                            // changes which part covers which.
                            Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX + partOffsets[pose][3][1] + weaponSet.parts[partOffsets[pose][3][0]].offsetX, posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY, 0, 0);
                            Images.draw(g, bodySet.parts[partOffsets[pose][1][0]].imageId, (posX + partOffsets[pose][1][1] + bodySet.parts[partOffsets[pose][1][0]].offsetX), posY - partOffsets[pose][1][2] + bodySet.parts[partOffsets[pose][1][0]].offsetY, 0, 0);
                            if(state != 2) {
                                drawTop(g, posX + 7, posY - 2);
                            }
                            Images.draw(g, headSet.parts[partOffsets[pose][0][0]].imageId, posX + partOffsets[pose][0][1] + headSet.parts[partOffsets[pose][0][0]].offsetX, posY - partOffsets[pose][0][2] + headSet.parts[partOffsets[pose][0][0]].offsetY, 0, 0);
                            Images.draw(g, legSet.parts[partOffsets[pose][2][0]].imageId, posX + partOffsets[pose][2][1] + legSet.parts[partOffsets[pose][2][0]].offsetX, posY - partOffsets[pose][2][2] + legSet.parts[partOffsets[pose][2][0]].offsetY, 0, 0);
                            // State 2 swaps the second top piece for drawBody on the opposite side
                            // and moves the shadow. Other states draw the top piece twice, once
                            // before the head and once here.
                            if(state == 2) {
                                drawBody(g, posX - 14, posY - 2);
                                drawShadow(g, posX + 7, posY - 1);
                            } else {
                                drawTop(g, posX - 7, posY - 2);
                                drawShadow(g, posX + 11, posY - 2);
                            }

                        } else {
                            if(!charged || charging || attacking) {
                            } else if(slots[4].item.id == 485) {
                                if(slots[4].level <= 0) {
                                    Images.draw(g, 1800, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(g, 2063, hudX, hudY, 2, 33);
                                }
                            } else if(slots[4].item.id == 524) {
                                if(slots[4].level <= 0) {
                                    Images.draw(g, 2067, hudX, hudY, 2, 33);
                                } else {
                                    Images.draw(g, 2071, hudX, hudY, 2, 33);
                                }
                            }
                            if(fx != null) {
                                Images.draw(g, fx[comboCount], posX - 7, posY - 18, 2, 20);
                            }

                            Images.draw(g, weaponSet.parts[partOffsets[pose][3][0]].imageId, posX - partOffsets[pose][3][1] - weaponSet.parts[partOffsets[pose][3][0]].offsetX, posY - partOffsets[pose][3][2] + weaponSet.parts[partOffsets[pose][3][0]].offsetY, 2, 24);
                            Images.draw(g, bodySet.parts[partOffsets[pose][1][0]].imageId, posX - partOffsets[pose][1][1] - bodySet.parts[partOffsets[pose][1][0]].offsetX, posY - partOffsets[pose][1][2] + bodySet.parts[partOffsets[pose][1][0]].offsetY, 2, 24);
                            if(state != 2) {
                                drawTop(g, posX - 7, posY - 2);
                            }
                            Images.draw(g, headSet.parts[partOffsets[pose][0][0]].imageId, posX - partOffsets[pose][0][1] - headSet.parts[partOffsets[pose][0][0]].offsetX, posY - partOffsets[pose][0][2] + headSet.parts[partOffsets[pose][0][0]].offsetY, 2, 24);
                            Images.draw(g, legSet.parts[partOffsets[pose][2][0]].imageId, posX - partOffsets[pose][2][1] - legSet.parts[partOffsets[pose][2][0]].offsetX, posY - partOffsets[pose][2][2] + legSet.parts[partOffsets[pose][2][0]].offsetY, 2, 24);
                            if(state == 2) {
                                drawBody(g, posX + 14, posY - 2);
                                drawShadow(g, posX - 3, posY - 2);
                            } else {
                                drawTop(g, posX + 5, posY - 2);
                                drawShadow(g, posX - 7, posY - 2);
                            }

                        }
                    }
                }
            }
            // The marker is drawn last so it covers everything else, and only once sitting is
            // set.
            if(!sitting) {
                return;
            }
            Images.draw(g, 290, posX, posY, 0, 33);
        } catch(Exception exception) {
            return;
        }
    }

    // Image whose height sets the head position for the current body sprite set.
    private int getBodyHeight() {
        // Ids without a case fall back to 26, the same image as set 0. A body set added without an
        // entry here takes set 0's height.
        switch(bodyId) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;

            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;

            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;

            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
            default:
                return 26;
        }
    }

    // Duruma ve legId'ye göre kare numarasını döndürür; 4. slottaki eşyaya göre çizim kaydırmasını ayarlar
    private int resolveFrame() {
        // actionTargetX and actionTargetY are fields, so they are cleared first. If slot 4 holds an item whose
        // id is none of 443, 523, 485 or 524, no branch writes them. The shift then stays (0, 0)
        // instead of keeping whatever the previous call left.
        actionTargetX = 0;actionTargetY = 0;
        // When state is 3, every group of this switch returns, including default, so hardMode is
        // never read. State 3 therefore always gets the same frames and shifts as the hard table
        // further down. The two tables hold identical values, so a change to one has to be copied
        // to the other to keep them matching.
        if(this.state == 3)
        {
            // Example: with state 3, legId 5 and item 524 in slot 4, the result is frame 73
            // with shift (-9, -7). The same helmet and item with state 5 and hardMode false give
            // frame 70 with shift (-6, -2).
            switch (legId) {
                // default is written first, but Java still matches every case label before falling
                // back to it. Any legId without a label lands here, including 0 and negative
                // values. Every group ends in return. A group without one would run on into the
                // next label's code, and the method compiles only because no path can leave these
                // switches.
                default :
                    // This reads slots[4].item.id with no null check. Slot 4 and its item must be
                    // set before resolveFrame runs, or the call throws NullPointerException. The
                    // slots array starts with all five entries null.
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -7;actionTargetY = -6; }
                    return 13;
                // Helmet 1 returns the same frame as the default group (13), but it uses its own
                // shifts for items 485 and 524: (-1, -4) and (-8, -6).
                case 1 : 
                    // The second pair overwrites the first, so helmet 1 with item 443 or 523 ends
                    // with a shift of (4, -4).
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -6; }
                    return 13;
                case 3 : 
                    // Items 443 and 523 get the same shift in every group of all three tables.
                    // Editing one without the other makes those two items draw differently.
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -6; }
                    return 45;
                case 5 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 73;
                case 7 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 101;
                case 10 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 137;
                case 18 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 365;
                case 20 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 391;
                case 22 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 417;
                case 29 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -3;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -11;actionTargetY = -6; }
                    return 472;
                case 32 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -3;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -11;actionTargetY = -6; }
                    return 506;
                case 34 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 531;
                case 36 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 559;
                case 38 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 798;
                case 42 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 970;
                case 94 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -12;actionTargetY = -7; }
                    return 1142;
                case 141 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 1348;
                case 154 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = -8;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -15;actionTargetY = -3; }
                    return 1487;
                case 156 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -7; }
                    return 1507;
                case 157 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1812;
                case 173 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1838;
                case 180 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1959;
                case 183 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1987;
                case 186 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -6;actionTargetY = -2; }
                    else if(slots[4].item.id == 524) { actionTargetX = -14;actionTargetY = -5; }
                    return 2117;
                case 189 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -6;actionTargetY = -2; }
                    else if(slots[4].item.id == 524) { actionTargetX = -14;actionTargetY = -5; }
                    return 2144;
                case 197 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2342;
                case 199 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2373;
                case 206 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2459;
            }
        }
        // This point is reached only when state is not 3. hardMode false selects the easy table,
        // whose frames sit a few numbers away from the hard ones. For example, legId 3 gives 41
        // here and 45 in the hard table.
        if(hardMode == false)
        {
            switch (legId) {
                default :
                    // In the easy default and case 1 groups, item 485 sets (0, 0), the same result
                    // as an item that matches none of the four ids.
                    if(slots[4].item.id == 443) { actionTargetX = 2;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 2;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    // Any legId without a label, and helmet 1, both give frame 9 in the easy
                    // table.
                    return 9;
                case 1 : 
                    if(slots[4].item.id == 443) { actionTargetX = 2;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 2;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 9;
                case 3 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -3; }
                    return 41;
                case 5 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 70;
                case 7 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 97;
                case 10 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 133;
                case 18 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 369;
                case 20 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 395;
                case 22 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 421;
                case 29 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 468;
                case 32 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 502;
                case 34 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 540;
                case 36 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 555;
                case 38 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 794;
                case 42 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 966;
                case 94 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -2; }
                    return 1139;
                case 141 : 
                    if(slots[4].item.id == 443) { actionTargetX = -2;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = -2;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -7;actionTargetY = -1; }
                    return 1343;
                case 154 : 
                    // Easy helmets 154 and 156 are the only entries that give item 485 a positive
                    // actionTargetY: +1 and +2. Every other shift in the three tables has actionTargetY of
                    // zero or below.
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = 1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -3;actionTargetY = -1; }
                    return 1479;
                case 156 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = 2; }
                    else if(slots[4].item.id == 524) { actionTargetX = -3;actionTargetY = 0; }
                    return 1502;
                case 157 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 1808;
                case 173 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 1834;
                case 180 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 1955;
                case 183 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -6;actionTargetY = -2; }
                    return 1983;
                case 186 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -2;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -2; }
                    return 2135;
                case 189 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -1; }
                    else if(slots[4].item.id == 485) { actionTargetX = -2;actionTargetY = -1; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -2; }
                    return 2135;
                case 197 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -1; }
                    return 2337;
                case 199 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -5;actionTargetY = -1; }
                    return 2363;
                case 206 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -1; }
                    return 2456;
            }
        }
        else 
        {
            // The hard table is used when hardMode is true and state is not 3. Its values match
            // the state-3 table entry for entry, for example legId 94 with item 524 gives frame
            // 1142 and shift (-12, -7) in both.
            switch (legId) {
                default :
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -7;actionTargetY = -6; }
                    return 13;
                case 1 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -6; }
                    return 13;
                case 3 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -6; }
                    return 45;
                case 5 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 73;
                case 7 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 101;
                case 10 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 137;
                case 18 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 365;
                case 20 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 391;
                case 22 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 417;
                case 29 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -3;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -11;actionTargetY = -6; }
                    return 472;
                case 32 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -3;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -11;actionTargetY = -6; }
                    return 506;
                case 34 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 531;
                case 36 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 559;
                case 38 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 798;
                case 42 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 970;
                case 94 : 
                    if(slots[4].item.id == 443) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 0;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -12;actionTargetY = -7; }
                    return 1142;
                case 141 : 
                    if(slots[4].item.id == 443) { actionTargetX = 3;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 3;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -9;actionTargetY = -7; }
                    return 1348;
                case 154 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = 0; }
                    else if(slots[4].item.id == 485) { actionTargetX = -8;actionTargetY = 0; }
                    else if(slots[4].item.id == 524) { actionTargetX = -15;actionTargetY = -3; }
                    return 1487;
                case 156 : 
                    if(slots[4].item.id == 443) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 523) { actionTargetX = 1;actionTargetY = -3; }
                    else if(slots[4].item.id == 485) { actionTargetX = -4;actionTargetY = -3; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -7; }
                    return 1507;
                case 157 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1812;
                case 173 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1838;
                case 180 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1959;
                case 183 : 
                    if(slots[4].item.id == 443) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = 4;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -8;actionTargetY = -7; }
                    return 1987;
                case 186 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -6;actionTargetY = -2; }
                    else if(slots[4].item.id == 524) { actionTargetX = -14;actionTargetY = -5; }
                    return 2117;
                case 189 : 
                    if(slots[4].item.id == 443) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 523) { actionTargetX = -3;actionTargetY = -2; }
                    else if(slots[4].item.id == 485) { actionTargetX = -6;actionTargetY = -2; }
                    else if(slots[4].item.id == 524) { actionTargetX = -14;actionTargetY = -5; }
                    return 2144;
                case 197 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2342;
                case 199 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2373;
                case 206 : 
                    if(slots[4].item.id == 443) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 523) { actionTargetX = -1;actionTargetY = -4; }
                    else if(slots[4].item.id == 485) { actionTargetX = -5;actionTargetY = -4; }
                    else if(slots[4].item.id == 524) { actionTargetX = -10;actionTargetY = -6; }
                    return 2459;
            }
        }
    }

	public final void updateEquipment() {
		int numR1 = 2;
		int numR2 = 2;
		int numA = 2;
		if (this.equipment[0] == null) {
			numR1--;
		}
		if (this.equipment[6] == null) {
			numR1--;
		}
		if (this.equipment[5] == null) {
			numR1--;
		}
		this.markUsableSkills(this.equipment[0], numR1);
		this.markUsableSkills(this.equipment[6], numR1);
		this.markUsableSkills(this.equipment[5], numR1);
		if (this.equipment[2] == null) {
			numR2--;
		}
		if (this.equipment[8] == null) {
			numR2--;
		}
		if (this.equipment[7] == null) {
			numR2--;
		}
		this.markUsableSkills(this.equipment[2], numR2);
		this.markUsableSkills(this.equipment[8], numR2);
		this.markUsableSkills(this.equipment[7], numR2);
		if (this.equipment[4] == null) {
			numA--;
		}
		if (this.equipment[3] == null) {
			numA--;
		}
		if (this.equipment[9] == null) {
			numA--;
		}

		if (this.equipment[1] != null) {
			int kind = this.getElementGroup();
			if (this.equipment[1].brickKind == kind) {
				if (this.equipment[1].options != null) {
					for (int j = 0; j < this.equipment[1].options.size(); j++) {
						ItemOption option;
						if ((option = (ItemOption) this.equipment[1].options.elementAt(j)).template.type == 2) {
							option.active = 1;
						}
					}
				}
			} else if (this.equipment[1].options != null) {
				for (int j = 0; j < this.equipment[1].options.size(); j++) {
					ItemOption option;
					if ((option = (ItemOption) this.equipment[1].options.elementAt(j)).template.type == 2) {
						option.active = 0;
					}
				}
			}
		}
		this.markUsableSkills(this.equipment[4], numA);
		this.markUsableSkills(this.equipment[3], numA);
		this.markUsableSkills(this.equipment[9], numA);
	}
	
	public final void applyDamage(int hpLoss, int energyLoss, boolean aoe, int skillId) {
		this.health -= hpLoss;
		this.currentEnergy -= energyLoss;
		if (!this.isPlayer) {
			this.health = this.serverHealth;
		}
		if (this.health < 0) {
			this.health = 0;
		}
		if (this.currentEnergy < 0) {
			this.currentEnergy = 0;
		}
		
		if (this.health <= 0 && this.state != 14 && this.state != 5) {
			this.health = 1;
		}
		if (hpLoss <= 0) {
			if (this.isPlayer) {
				GameScreen.addPopup("", this.posX, this.posY - this.height, 7);
			} else {
				GameScreen.addPopup("", this.posX, this.posY - this.height, 4);
			}
		} else {
			GameScreen.addPopup(new StringBuffer("-").append(hpLoss).toString(), this.posX, this.posY - this.height, 0);
		}
		if (hpLoss > 0) {
			this.animState = 4;
		}
		if (aoe) {
			if (skillId == 114) {
				SpriteEffect.add(32, this.posX, this.posY - this.bodyHeight, 1);
			} else if (skillId == 115) {
				SpriteEffect.add(85, this.posX, this.posY, 1);
			} else if (skillId == 139) {
				GameScreen.hitEffect = 1;
				GameScreen.hitEffectFrame = 0;
				SpriteEffect.addFollowing(91, this, 2);
			} else if (skillId == 144) {
				SpriteEffect.addFollowing(91, this, 1);
			}
		} else {
			this.setTail(49);
		}
	}
	
	public final void setSize(short x, short y) {
		this.pendingX = x;
		this.pendingY = y;
	}
	
	private void resetState() {
		this.idleTicks = 0;
		this.state = 1;
		this.lastRestTime = System.currentTimeMillis();
	}
	
	public final void respawn() {
		this.health = this.baseHitpoints;
		this.currentEnergy = this.maxEnergy;
		this.resetState();
		this.slideTicks = 0;
		this.fallTicks = 0;
		this.animFrame = 0;
		SpriteEffect.addFollowing(20, this, 2);
		GameScreen.getInstance().focusTarget = null;
	}
	
	public final boolean useItemById(int itemId) {
		if (this.inventory == null) {
			return false;
		}
		for (int i = 0; i < this.inventory.length; i++) {
			if (this.inventory[i] != null && this.inventory[i].item.type == itemId && this.inventory[i].item.level <= player.level) {
				Service.getInstance().useItem(i);
				return true;
			}
		}
		return false;
	}

	private static boolean isInRestrictedArea() {
		return TileMap.mapId == 1 || TileMap.mapId == 27 || TileMap.mapId == 72 || TileMap.mapId == 10 || TileMap.mapId == 17 || TileMap.mapId == 22 || TileMap.mapId == 32 || TileMap.mapId == 38 || TileMap.mapId == 43 || TileMap.mapId == 48;
	}

	public static boolean canAttack(Actor target) {
		if (target != null && target.dead) {
			return false;
		}
		if (target != null && getInstance().currentSkill != null && getInstance().currentSkill.template.type != 2 && getInstance().currentSkill.template.type != 3 && (getInstance().currentSkill.template.type != 4 || target.state == 14 || target.state == 5)) {
			if ((getInstance().teamIndex == 4 && target.teamIndex == 5 || getInstance().teamIndex == 5 && target.teamIndex == 4) && !isFriend(target) && !isInRestrictedArea()
					|| target.teamIndex == 3 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().teamIndex == 3 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().teamIndex == 1 && target.teamIndex == 1 && !isFriend(target) && !isInRestrictedArea()
					|| getInstance().filterTypeA >= 0 && getInstance().filterTypeA == target.teamId
					|| getInstance().filterTypeB >= 0 && getInstance().filterTypeB == target.teamId && !isInRestrictedArea()
					|| target.filterTypeB >= 0 && target.filterTypeB == getInstance().teamId && !isInRestrictedArea()) {
				if (target.state != 14 && target.state != 5) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	private static boolean isFriend(Actor target) {
		for (int j = 0; j < GameScreen.friends.size(); j++) {
			Friend user = (Friend) GameScreen.friends.elementAt(j);
			if (target.teamId == user.actorId) {
				return true;
			}
		}
		return false;
	}
	
	public static void removeTempItems() {
		getInstance().setImage(21);
		getInstance().tempItem = null;
		int i = 0;
		while (i < getInstance().inventory.length) {
			int type;
			if (getInstance().inventory[i] != null && ((type = getInstance().inventory[i].item.type) == 25 || type == 23 || type == 24)) {
				getInstance().inventory[i] = null;
			}
			i++;
		}
		Npc.clearEffects();
	}
	
	public static int getXpTier() {
		// 0
		// 1 = 200 XP
		// 2 = 600 XP
		// 3 = 1500 XP
		// 4 = 4000 XP
		return sessionKills >= 4000 ? 4 : sessionKills >= 1500 ? 3 : sessionKills >= 600 ? 2 : sessionKills >= 200 ? 1 : 0;
	}

	public final boolean isFlagged() {
		return this.marked;
	}

	public final boolean isDead() {
		return this.dead;
	}

	public static int countCoins() {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.item.type == 26 && item.item.id <= 4) {
				count += GameScreen.coinValues[item.item.id];
			}
			i++;
		}
		return count;
	}

	public static Item findItemAt(int id, int quantity) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.item.id == id && item.quantity == quantity) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Item findItem(int id) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.item.id == id) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Item findAvailableItem(int id) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.item.id == id && !item.locked) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static SyncVector findAllItems(int itemId) {
		Item[] items = getInstance().inventory;
		SyncVector list = new SyncVector();
		int i = 0;
		while (i < items.length) {
			Item cur;
			if ((cur = items[i]) != null && cur.item.id == itemId) {
				list.addElement(cur);
			}
			i++;
		}
		return list;
	}

	public static int indexOfItem(int itemId) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].item.id == itemId) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public static boolean hasItem(int itemId) {
		Item[] items = getInstance().inventory;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].item.id == itemId) {
				return true;
			}
			i++;
		}
		return false;
	}
	
	public static int countItem(int itemId) {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			if (items[i] != null && items[i].item.id == itemId) {
				if (items[i].item.stackable) {
					count += items[i].quantity;
				} else {
					count++;
				}
			}
			i++;
		}
		return count;
	}
	
	public static int countEmptySlots() {
		Item[] items = getInstance().inventory;
		int count = 0;
		int i = 0;
		while (i < items.length) {
			if (items[i] == null) {
				count++;
			}
			i++;
		}
		return count;
	}

	public static int countEmptyBankSlots() {
		Item[] items = getInstance().bank;
		int count = 0;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] == null) {
					count++;
				}
			}
		}
		return count;
	}

	public static Item findBankItem(int id) {
		if (getInstance().bank == null) {
			Service.getInstance().requestBox(4);
			PacketHandler.waitForData();
			System.out.println(new StringBuffer("Get box ").append(getInstance().bank).toString());
		}
		Item[] items = getInstance().bank;
		int i = 0;
		while (i < items.length) {
			Item item;
			if ((item = items[i]) != null && item.item.id == id) {
				return item;
			}
			i++;
		}
		return null;
	}

	public static Buff findEffect(int templateId) {
		int j = 0;
		while (j < getInstance().effects.size()) {
			Buff buff;
			if ((buff = (Buff) getInstance().effects.elementAt(j)) != null && buff.template.id == templateId) {
				return buff;
			}
			j++;
		}
		return null;
	}

	/** Walks horizontally to the target in 50 pixel steps, following the ground. */
	public static boolean walkToTile(int targetX, int targetY) {
		Actor actor = getInstance();
		int count = 0, walkingY;
		if (targetX == -1) {
			targetX = actor.posX;
		}
		if (targetY == -1) {
			targetY = actor.posY;
		}
		if (targetX == actor.posX && targetY == actor.posY) {
			return false;
		}
		int stepX = actor.posX;
		if (TileMap.hasTileFlag(targetX, targetY - 12, 64)) {
			walkingY = TileMap.tileStart(targetY) - 24;
		} else {
			walkingY = targetY;
		}
		if (targetX > stepX) {
			stepX += 50;
			while (stepX < targetX) {
				int groundY = TileMap.groundYAt(stepX, walkingY);
				Service.getInstance().move(stepX, groundY);
				if (++count > 50) {
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				stepX += 50;
			}
		} else {
			stepX -= 50;
			while (stepX > targetX) {
				int groundY = TileMap.groundYAt(stepX, walkingY);
				Service.getInstance().move(stepX, groundY);
				if (++count > 50) {
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				stepX -= 50;
			}
		}
		Service.getInstance().move(targetX, targetY);
		actor.lastAlertTime = System.currentTimeMillis();
		actor.lastClickX = targetX;
		actor.posX = targetX;
		actor.lastClickY = targetY;
		actor.posY = targetY;
		Service.getInstance().move(actor.posX, actor.posY);
		return true;
	}

	public static boolean walkToPosition(int targetX, int targetY) {
		if (targetX == -1) {
			targetX = player.posX;
		}
		if (targetY == -1) {
			targetY = player.posY;
		}
		int[] standPoint = new int[2];
		if (!TileMap.findStandPoint(targetX, targetY, standPoint)) {
			return false;
		}
		return walkToTile(standPoint[0], standPoint[1]);
	}
	
	/** Moves in 50 pixel steps horizontally, then in 10 pixel steps vertically. */
	public static void walkPath(int destX, int destY) {
		int xSteps = MathUtil.abs(destX - player.posX) / 50;
		int ySteps = MathUtil.abs(destY - player.posY) / 10;
		int curX = player.posX;
		int curY = player.posY;
		if (ySteps < 3) {
			curY = destY - 60;
			Service.getInstance().move(curX, curY);
			ySteps = 3;
		}
		for (int i = 0; i < xSteps; i++) {
			if (destX > player.posX) {
				curX += 50;
			} else {
				curX -= 50;
			}
			Service.getInstance().move(curX, curY);
		}
		Service.getInstance().move(destX, curY);
		for (int i = 0; i < ySteps; i++) {
			if (destY > player.posY) {
				curY += 10;
			} else {
				curY -= 10;
			}
			Service.getInstance().move(destX, curY);
		}
		Service.getInstance().move(destX, destY);
		player.lastAlertTime = System.currentTimeMillis();
		player.lastClickX = (player.posX = destX);
		player.lastClickY = (player.posY = destY);
	}
	
	public static void clears() {
		graphics = null;
		autoPotion = false;
		autoHeal = false;
		autoAttack = false;
		autoSkill = false;
		autoPickupItems = false;
		autoPickupGold = false;
		autoPickupAll = false;
		autoUseSkills = false;
		autoReturnToSpot = false;
		autoBuff = false;
		autoPet = false;
		autoRevive = false;
		autoLogout = false;
		autoSell = false;
		autoRepair = false;
		autoParty = false;
		autoAcceptTrade = false;
		autoChat = false;
		autoDeleteItems = false;
		autoKeepRare = false;
		showDamage = false;
		showNames = false;
		muteSound = false;
		showEffects = false;
		showOtherPlayers = false;
		showPets = false;
		showMonsters = false;
		showNpcs = false;
		showChat = false;
		showItems = false;
		lowGraphics = false;
		hideUi = false;
		showMiniMap = false;
		autoFollowLeader = false;
		autoKeySkills = false;
		autoAvoidPlayers = false;
		autoPickup = false;
		autoLoot = false;
		healthThresholdPct = 0;
		actionMode = 0;
		actionSubMode = 0;
		controlMode = 0;
		buffInterval = 0;
		petInterval = 0;
		logoutMinutes = 0;
		targetActorId = 0;
		sessionExp = 0;
		sessionKills = 0;
		partOffsets = null;
		player = null;
		mapChangeRequested = false;
		stateChanged = false;
		alertPending = false;
		bounceOffsets = null;
		cacheKey = 0;
		isStrike = false;
	}

    // Returns the image index for the current head frame and sets both offsets,
    // corrected for the item held in slot 4.
    private int headImageId() {
        // Across all three tables, headOffsetX ends between -12 and 3. headOffsetY ends between -6
        // and -1 in state 3 or hard mode, and between -4 and 1 otherwise. It only becomes positive
        // when frames 160, 163 or 212 hold item 485 outside hard mode.
        headOffsetY = 0;
        headOffsetX = 0;
        // When state is 3, hardMode is never read. This table matches the hard-mode table row for
        // row, except for frame 2.
        if (state == 3) {
            // The returned image index depends only on headId and is the same in all three
            // tables. When a frame is added or changed, it has to be added or changed in all three
            // switches. Frames that are not listed fall to the default and return 33.
            switch (headId) {
                // Frame 2 returns the same image as the default, 33. In this table, though, frame
                // 2 uses offsets 0 and -3, while the default uses 2 and -5. In the other two
                // tables, frame 2 and the default share their offsets.
                case 2:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    // slots[4] and its item must be non-null here, because every path through this
                    // method reads slots[4].item.id. The array starts with five nulls, so slot 4
                    // has to be filled before this is called. In state 3 the correction is: item
                    // 485 lowers headOffsetX by 2 and raises headOffsetY by 1, and item 524 lowers
                    // headOffsetX by 7 and headOffsetY by 1. Any other id, including 443 and 523,
                    // leaves the row values as they are. For example, frame 23 with item 524 gives
                    // headOffsetX 1 - 7 = -6 and headOffsetY -4 - 1 = -5, and the method returns 427.
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 33;
                case 11:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    // Ids 443 and 523 already fall through the inner checks, since neither one is
                    // 485 or 524. While this outer test stands, a branch added below for either id
                    // would never run. The same applies to every copy of this test.
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 147;
                case 23:
                    headOffsetX = 1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 427;
                case 24:
                    headOffsetX = 1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 430;
                case 25:
                    headOffsetX = 3;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 433;
                case 26:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 436;
                case 27:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 439;
                case 28:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 442;
                case 112:
                    headOffsetX = 1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 148;
                case 113:
                    headOffsetX = -1;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 443;
                case 124:
                    headOffsetX = 1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1235;
                case 125:
                    headOffsetX = -1;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1237;
                case 126:
                    headOffsetX = -1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1255;
                case 127:
                    headOffsetX = -1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1257;
                case 137:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1309;
                case 138:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1311;
                case 139:
                    headOffsetX = 2;
                    headOffsetY = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1315;
                case 140:
                    headOffsetX = 3;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        // This behaves like the if/else form used in the other cases: only ids 485
                        // and 524 change the offsets, and any other id leaves the row values
                        // unchanged.
                        switch (slots[4].item.id) {
                            case 485:
                                headOffsetX -= 2;
                                headOffsetY++;
                                break;
                            case 524:
                                headOffsetX -= 7;
                                headOffsetY--;
                                break;
                        }
                    }
                    return 1313;
                case 146:
                    headOffsetX = 1;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1416;
                case 147:
                    headOffsetX = -2;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1418;
                case 148:
                    headOffsetX = 0;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1422;
                case 149:
                    headOffsetX = -2;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1424;
                case 150:
                    headOffsetX = 0;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1441;
                case 151:
                    headOffsetX = -2;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1439;
                case 152:
                    headOffsetX = 1;
                    headOffsetY = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1447;
                case 153:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1445;
                case 158:
                    headOffsetX = -2;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1585;
                case 159:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1589;
                case 160:
                    headOffsetX = 2;
                    headOffsetY = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1587;
                case 161:
                    headOffsetX = 3;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1595;
                case 162:
                    headOffsetX = -5;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1597;
                case 163:
                    headOffsetX = -3;
                    headOffsetY = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1604;
                case 179:
                    headOffsetX = 3;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 1978;
                case 182:
                    headOffsetX = 3;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2006;
                case 185:
                    headOffsetX = -4;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2129;
                case 188:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2156;
                case 205:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2451;
                case 210:
                    headOffsetX = 0;
                    headOffsetY = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2519;
                case 211:
                    headOffsetX = -1;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2521;
                case 212:
                    headOffsetX = -2;
                    headOffsetY = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2523;
                case 213:
                    headOffsetX = 0;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2525;
                case 214:
                    headOffsetX = 1;
                    headOffsetY = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    return 2526;
                // Any headId without its own case ends up here, including negative values.
                default:
                    headOffsetX = 2;
                    headOffsetY = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            headOffsetX -= 2;
                            headOffsetY++;
                        } else if (slots[4].item.id == 524) {
                            headOffsetX -= 7;
                            headOffsetY--;
                        }
                    }
                    // Frame 2 returns this image too, but under state 3 it uses different offsets.
                    return 33;

            }
        } else {
            // The correction inside this branch differs from the other two branches, and the row
            // values differ as well.
            if (!hardMode) {
                // Most rows here equal the hard-mode row with headOffsetX 2 lower and headOffsetY 2
                // higher. Frames 2, 125, 126, 213 and the default do not follow that pattern, so
                // set each row's values directly rather than deriving them from the other table.
                switch (headId) {
                    case 2:
                        headOffsetX = -1;
                        headOffsetY = -3;
                        // Outside state 3 and hard mode, the correction is smaller. Item 485 only
                        // raises headOffsetY by 1 and leaves headOffsetX alone, while item 524 lowers
                        // headOffsetX by 5 and headOffsetY by 1. These are 2 less on headOffsetX than
                        // in the other two branches, for both items. For example, frame 160 with
                        // item 485 gives headOffsetX 0 and headOffsetY 0 + 1 = 1, and the method
                        // returns 1587.
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 33;
                    case 11:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 147;
                    case 23:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 427;
                    case 24:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 430;
                    case 25:
                        headOffsetX = 1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 433;
                    case 26:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 436;
                    case 27:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 439;
                    case 28:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 442;
                    case 112:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 148;
                    case 113:
                        headOffsetX = -3;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 443;
                    case 124:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1235;
                    // Unlike most rows in this table, headOffsetX here is equal to the hard-mode
                    // value, -1, and headOffsetY is only 1 higher.
                    case 125:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1237;
                    // headOffsetX matches the hard-mode value here too, while headOffsetY is 2
                    // higher.
                    case 126:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1255;
                    case 127:
                        headOffsetX = -3;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1257;
                    case 137:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1309;
                    case 138:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1311;
                    case 139:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1315;
                    case 140:
                        headOffsetX = 1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1313;
                    case 146:
                        headOffsetX = -1;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1416;
                    case 147:
                        headOffsetX = -4;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1418;
                    case 148:
                        headOffsetX = -2;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1422;
                    case 149:
                        headOffsetX = -4;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1424;
                    case 150:
                        headOffsetX = -2;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1441;
                    case 151:
                        headOffsetX = -4;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1439;
                    case 152:
                        headOffsetX = -1;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1447;
                    case 153:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1445;
                    case 158:
                        headOffsetX = -4;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1585;
                    case 159:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1589;
                    // This is the only row in any table whose base offsets are both 0. With item
                    // 524 it becomes -5 and -1.
                    case 160:
                        headOffsetX = 0;
                        headOffsetY = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1587;
                    case 161:
                        headOffsetX = 1;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1595;
                    case 162:
                        headOffsetX = -7;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1597;
                    case 163:
                        headOffsetX = -5;
                        headOffsetY = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1604;
                    case 179:
                        headOffsetX = 1;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 1978;
                    case 182:
                        headOffsetX = 1;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2006;
                    case 185:
                        headOffsetX = -6;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2129;
                    case 188:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2156;
                    case 205:
                        headOffsetX = -2;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2451;
                    case 210:
                        headOffsetX = -2;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2519;
                    case 211:
                        headOffsetX = -3;
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2521;
                    case 212:
                        headOffsetX = -4;
                        // Along with frames 160 and 163, this row starts headOffsetY at 0. Here
                        // item 485 lifts it to 1.
                        headOffsetY = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2523;
                    case 213:
                        headOffsetX = 0;
                        // headOffsetX stays at 0, the same as in hard mode, so this row does not
                        // follow the shift that most rows in this table have.
                        headOffsetY = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2525;
                    case 214:
                        headOffsetX = -1;
                        headOffsetY = -1;

                        if ((slots[4].item.id != 443) && (slots[4].item.id != 523)) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        return 2526;
                    default:
                        // This default row has the same offsets as frame 2 in this table, -1 and
                        // -3, and the same image, 33.
                        headOffsetX = -1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 5;
                                headOffsetY--;
                            }
                        }
                        // Unlisted frames get the same result here as frame 2.
                        return 33;

                }
            } else {
                // Every row in this table is the same as in the state-3 table except frame 2.
                switch (headId) {
                    case 2:
                        // In hard mode, frame 2 takes the same offsets as the default row, 2 and
                        // -5. Under state 3, frame 2 uses 0 and -3 instead.
                        headOffsetX = 2;
                        headOffsetY = -5;
                        // Hard mode uses the same correction as state 3. For example, frame 162
                        // with item 524 gives headOffsetX -5 - 7 = -12 and headOffsetY -3 - 1 = -4,
                        // and the method returns 1597.
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 33;
                    case 11:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 147;
                    case 23:
                        headOffsetX = 1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 427;
                    case 24:
                        headOffsetX = 1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 430;
                    case 25:
                        headOffsetX = 3;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 433;
                    case 26:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 436;
                    case 27:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 439;
                    case 28:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 442;
                    case 112:
                        headOffsetX = 1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 148;
                    case 113:
                        headOffsetX = -1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 443;
                    case 124:
                        headOffsetX = 1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1235;
                    case 125:
                        headOffsetX = -1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1237;
                    case 126:
                        headOffsetX = -1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1255;
                    case 127:
                        headOffsetX = -1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1257;
                    case 137:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1309;
                    case 138:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1311;
                    case 139:
                        headOffsetX = 2;
                        headOffsetY = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1315;
                    case 140:
                        headOffsetX = 3;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1313;
                    case 146:
                        headOffsetX = 1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1416;
                    case 147:
                        headOffsetX = -2;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1418;
                    case 148:
                        headOffsetX = 0;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1422;
                    case 149:
                        headOffsetX = -2;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1424;
                    case 150:
                        headOffsetX = 0;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1441;
                    case 151:
                        headOffsetX = -2;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1439;
                    case 152:
                        headOffsetX = 1;
                        headOffsetY = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1447;
                    case 153:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1445;
                    case 158:
                        headOffsetX = -2;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1585;
                    case 159:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1589;
                    case 160:
                        headOffsetX = 2;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1587;
                    case 161:
                        headOffsetX = 3;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1595;
                    case 162:
                        headOffsetX = -5;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1597;
                    case 163:
                        headOffsetX = -3;
                        headOffsetY = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1604;
                    case 179:
                        headOffsetX = 3;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 1978;
                    case 182:
                        headOffsetX = 3;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2006;
                    case 185:
                        headOffsetX = -4;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2129;
                    case 188:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2156;
                    case 205:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2451;
                    case 210:
                        headOffsetX = 0;
                        headOffsetY = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2519;
                    case 211:
                        headOffsetX = -1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2521;
                    case 212:
                        headOffsetX = -2;
                        headOffsetY = -2;

                        if ((slots[4].item.id != 443) && (slots[4].item.id != 523)) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2523;
                    case 213:
                        headOffsetX = 0;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2525;
                    case 214:
                        headOffsetX = 1;
                        headOffsetY = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        return 2526;
                    // This is the same row as the state-3 default: image 33 with offsets 2 and -5.
                    default:
                        headOffsetX = 2;
                        headOffsetY = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                headOffsetX -= 2;
                                headOffsetY++;
                            } else if (slots[4].item.id == 524) {
                                headOffsetX -= 7;
                                headOffsetY--;
                            }
                        }
                        // Under hard mode, unlisted frames get the same result as frame 2.
                        return 33;
                }
            }
        }
    }

  private void clearTargets(int mode) {
    // Each mode keeps one target kind and clears the rest. 0 keeps the pickup, 1 keeps the
    // monster, 2 keeps the focus and 3 keeps the bonus; any other mode changes nothing.
    if (mode == 0) {
      this.releaseNpc();
      this.partner = null;
      this.bonus = null;
    } else if (mode == 1) {
      this.targetMob = null;
      this.partner = null;
      this.bonus = null;
    } else if (mode == 2) {
      this.targetMob = null;
      this.releaseNpc();
      this.bonus = null;
    } else if (mode == 3) {
      this.targetMob = null;
      this.releaseNpc();
      this.partner = null;
    }
  }

  public static boolean isInView(Actor target) {
    int leftEdge = GameScreen.cameraX;
    int rightEdge = GameScreen.cameraX + MainCanvas.screenWidth;
    int topEdge = GameScreen.cameraY + 10;
    int bottomEdge = GameScreen.cameraY + GameScreen.viewHeight;
    // Chars in state 15 or flagged frozen never count as visible. The top edge sits 10 pixels below
    // the camera.
    if (target.state != 15 && !target.frozen && leftEdge <= target.posX && target.posX <= rightEdge && topEdge <= target.posY && target.posY <= bottomEdge) {
      return true;
    }
    return false;
  }

  public final void selectTarget() {
    if (this.partner != null && this.partner.dead) {
      this.partner = null;
    }
    // The dead focus is dropped even when selection is blocked by an animation or focusArrow on the
    // local instance.
    if (getInstance().skillAnimation != null || getInstance().focusArrow != null) {
      return;
    }
    this.monsterList.removeAllElements();
    // index just after the current target, so that the selection cycles to the next candidate
    int storedTarget = 0;
    // The candidate box is 10 pixels inside the left, right and top screen edges and reaches the
    // bottom of the view; the bounds are inclusive.
    int boxLeft = GameScreen.cameraX + 10;
    int boxRight = GameScreen.cameraX + MainCanvas.screenWidth - 10;
    int boxTop = GameScreen.cameraY + 10;
    int boxBottom = GameScreen.cameraY + GameScreen.viewHeight;
    if (TileMap.mapType != 3 && TileMap.mapId != 111) {
      for (int idx = 0; idx < GameScreen.bonuses.size(); idx++) {
        Bonus bonusItem = (Bonus) GameScreen.bonuses.elementAt(idx);
        if (boxLeft <= bonusItem.x && bonusItem.x <= boxRight && boxTop <= bonusItem.y && bonusItem.y <= boxBottom) {
          this.monsterList.addElement(bonusItem);
          if (this.bonus != null && bonusItem.equals(this.bonus)) {
            // Recording size() after the add stores the index one past the current target, and a
            // later match overwrites an earlier one. If a pickup and a char are both current, the
            // char (listed last) decides where cycling resumes.
            storedTarget = this.monsterList.size();
          }
        }
      }
      for (int idx = 0; idx < GameScreen.mobs.size(); idx++) {
        Monster pickup = (Monster) GameScreen.mobs.elementAt(idx);
        // Templates 97, 98 and 167 are hidden from team 4, and 96, 99 and 166 from team 5. Pickups
        // of type 0 or 1 are never listed, and template 202 of type 8 only while active.
        if ((pickup.itemId != 97 || getInstance().teamIndex != 4) && (pickup.itemId != 96 || getInstance().teamIndex != 5)
            && (pickup.itemId != 98 || getInstance().teamIndex != 4) && (pickup.itemId != 167 || getInstance().teamIndex != 4)
            && (pickup.itemId != 99 || getInstance().teamIndex != 5) && (pickup.itemId != 166 || getInstance().teamIndex != 5)
            && (pickup.itemId != 202 || pickup.state != 8 || pickup.isOwned())
            && pickup.state != 1 && pickup.state != 0 && boxLeft <= pickup.x && pickup.x <= boxRight
            && boxTop <= pickup.y && pickup.y <= boxBottom) {
          this.monsterList.addElement(pickup);
          if (this.targetMob != null && pickup.equals(this.targetMob)) {
            storedTarget = this.monsterList.size();
          }
        }
      }
      for (int idx = 0; idx < GameScreen.npcs.size(); idx++) {
        Npc npc = (Npc) GameScreen.npcs.elementAt(idx);
        if (npc.state != 15 && boxLeft <= npc.posX && npc.posX <= boxRight
            && boxTop <= npc.posY && npc.posY <= boxBottom) {
          this.monsterList.addElement(npc);
          if (this.monster != null && npc.equals(this.monster)) {
            storedTarget = this.monsterList.size();
          }
        }
      }
      for (int idx = 0; idx < GameScreen.actors.size(); idx++) {
        Actor character = (Actor) GameScreen.actors.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.frozen && boxLeft <= character.posX
            && character.posX <= boxRight && boxTop <= character.posY && character.posY <= boxBottom) {
          this.monsterList.addElement(character);
          if (this.partner != null && character.equals(this.partner)) {
            storedTarget = this.monsterList.size();
          }
        }
      }
      // With nothing in view, every target is cleared and isStrike goes false.
      if (this.monsterList.size() <= 0) {
        this.targetMob = null;
        this.releaseNpc();
        this.partner = null;
        this.bonus = null;
        isStrike = false;
        return;
      }
      // Past the end wraps to the first candidate. With no current target found, storedTarget
      // stays 0 and the first candidate is chosen.
      if (storedTarget >= this.monsterList.size()) {
        storedTarget = 0;
      }
      // Each outcome keeps exactly one target kind and clears the others, so only one target is
      // shown at a time.
      if (this.monsterList.elementAt(storedTarget) instanceof Monster) {
        this.targetMob = (Monster)this.monsterList.elementAt(storedTarget);
        this.releaseNpc();
        this.partner = null;
        this.bonus = null;
        isStrike = true;
      } else if (this.monsterList.elementAt(storedTarget) instanceof Npc) {
        this.targetMob = null;
        this.releaseNpc();
        this.monster = (Npc)this.monsterList.elementAt(storedTarget);
        this.partner = null;
        this.bonus = null;
        isStrike = true;
      } else if (this.monsterList.elementAt(storedTarget) instanceof Actor) {
        this.targetMob = null;
        this.releaseNpc();
        this.partner = (Actor)this.monsterList.elementAt(storedTarget);
        this.bonus = null;
        isStrike = true;
      } else if (this.monsterList.elementAt(storedTarget) instanceof Bonus) {
        this.targetMob = null;
        this.releaseNpc();
        this.partner = null;
        this.bonus = (Bonus)this.monsterList.elementAt(storedTarget);
        isStrike = true;
      }
      return;
    }
    // This branch lists chars first and then bonuses, pickups and monsters. The other branch lists
    // bonuses first and chars last, so the cycling order differs between the two kinds of map.
    if (TileMap.mapId != 98 && TileMap.mapId != 104) {
      for (int idx = 0; idx < GameScreen.actors.size(); idx++) {
        Actor character = (Actor) GameScreen.actors.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.frozen && boxLeft <= character.posX
            && character.posX <= boxRight && boxTop <= character.posY && character.posY <= boxBottom) {
          if (TileMap.mapId != 111) {
            if (character.teamIndex != getInstance().teamIndex && character.state != 14 && character.state != 5) {
              this.monsterList.addElement(character);
              if (this.partner != null && character.equals(this.partner)) {
                storedTarget = this.monsterList.size();
              }
            }
          } else if (player.teamIndex == 0) {
            this.monsterList.addElement(character);
            if (this.partner != null && character.equals(this.partner)) {
              storedTarget = this.monsterList.size();
            }
          } else if (player.element.id == 6) {
            // With element id 6, same-team chars are selectable only in state 14 or 5, the reverse
            // of the rule for other teams.
            if (player.teamIndex == character.teamIndex) {
              if (character.state == 14 || character.state == 5) {
                this.monsterList.addElement(character);
                if (this.partner != null && character.equals(this.partner)) {
                  storedTarget = this.monsterList.size();
                }
              }
            } else if ((player.teamIndex != 4 || character.teamIndex == 5) && (player.teamIndex != 5 || character.teamIndex == 4)
                && character.state != 14 && character.state != 5) {
              this.monsterList.addElement(character);
              if (this.partner != null && character.equals(this.partner)) {
                storedTarget = this.monsterList.size();
              }
            }
          } else if ((player.teamIndex != 4 || character.teamIndex == 5) && (player.teamIndex != 5 || character.teamIndex == 4)
              && character.state != 14 && character.state != 5) {
            this.monsterList.addElement(character);
            if (this.partner != null && character.equals(this.partner)) {
              storedTarget = this.monsterList.size();
            }
          }
        }
      }
    } else {
      for (int idx = 0; idx < GameScreen.actors.size(); idx++) {
        Actor character = (Actor) GameScreen.actors.elementAt(idx);
        if (!character.dead && character.state != 15 && !character.frozen && boxLeft <= character.posX
            && character.posX <= boxRight && boxTop <= character.posY && character.posY <= boxBottom) {
          this.monsterList.addElement(character);
          if (this.partner != null && character.equals(this.partner)) {
            storedTarget = this.monsterList.size();
          }
        }
      }
    }
    for (int idx = 0; idx < GameScreen.bonuses.size(); idx++) {
      Bonus bonusItem = (Bonus) GameScreen.bonuses.elementAt(idx);
      if (boxLeft <= bonusItem.x && bonusItem.x <= boxRight && boxTop <= bonusItem.y && bonusItem.y <= boxBottom) {
        this.monsterList.addElement(bonusItem);
        if (this.bonus != null && bonusItem.equals(this.bonus)) {
          storedTarget = this.monsterList.size();
        }
      }
    }
    for (int idx = 0; idx < GameScreen.mobs.size(); idx++) {
      Monster pickup = (Monster) GameScreen.mobs.elementAt(idx);
      if ((pickup.itemId != 97 || getInstance().teamIndex != 4) && (pickup.itemId != 96 || getInstance().teamIndex != 5)
          && (pickup.itemId != 98 || getInstance().teamIndex != 4) && (pickup.itemId != 167 || getInstance().teamIndex != 4)
          && (pickup.itemId != 99 || getInstance().teamIndex != 5) && (pickup.itemId != 166 || getInstance().teamIndex != 5)
          && pickup.state != 1 && pickup.state != 0 && boxLeft <= pickup.x && pickup.x <= boxRight
          && boxTop <= pickup.y && pickup.y <= boxBottom) {
        this.monsterList.addElement(pickup);
        if (this.targetMob != null && pickup.equals(this.targetMob)) {
          storedTarget = this.monsterList.size();
        }
      }
    }
    for (int idx = 0; idx < GameScreen.npcs.size(); idx++) {
      Npc npc = (Npc) GameScreen.npcs.elementAt(idx);
      if (npc.state != 15 && boxLeft <= npc.posX && npc.posX <= boxRight
          && boxTop <= npc.posY && npc.posY <= boxBottom) {
        this.monsterList.addElement(npc);
        if (this.monster != null && npc.equals(this.monster)) {
          storedTarget = this.monsterList.size();
        }
      }
    }
    if (this.monsterList.size() <= 0) {
      this.targetMob = null;
      this.releaseNpc();
      this.partner = null;
      this.bonus = null;
      isStrike = false;
      return;
    }
    if (storedTarget >= this.monsterList.size()) {
      storedTarget = 0;
    }
    if (this.monsterList.elementAt(storedTarget) instanceof Actor) {
      this.targetMob = null;
      this.releaseNpc();
      this.partner = (Actor)this.monsterList.elementAt(storedTarget);
      this.bonus = null;
      isStrike = true;
    } else if (this.monsterList.elementAt(storedTarget) instanceof Npc) {
      this.targetMob = null;
      this.releaseNpc();
      this.monster = (Npc)this.monsterList.elementAt(storedTarget);
      this.partner = null;
      this.bonus = null;
      isStrike = true;
    } else if (this.monsterList.elementAt(storedTarget) instanceof Monster) {
      this.targetMob = (Monster)this.monsterList.elementAt(storedTarget);
      this.releaseNpc();
      this.partner = null;
      this.bonus = null;
      isStrike = true;
    } else if (this.monsterList.elementAt(storedTarget) instanceof Bonus) {
      this.targetMob = null;
      this.releaseNpc();
      this.partner = null;
      this.bonus = (Bonus)this.monsterList.elementAt(storedTarget);
      isStrike = true;
    }
  }

  public final void releaseNpc() {
    // The monster's linkInfo is cleared before the reference is dropped, so it does not keep a
    // link to this char. Non-player chars keep monster untouched.
    if (this.isPlayer && this.monster != null) {
      this.monster.stats = null;
      this.monster = null;
    }
  }

  private void updateNeighbours() {
    if (MainCanvas.skipTileEffects) {
      return;
    }
    // With flag 1024 under the feet, the tile below and the one two pixels above are marked. Flag
    // 512 on a side neighbour marks that column's edge tiles the same way.
    if (TileMap.hasTileFlag(this.posX, this.posY + 1, 1024)) {
      TileMap.markTile(this.posX, this.posY + 1);
      TileMap.markTile(this.posX, this.posY - 2);
    }
    if (TileMap.hasTileFlag(this.posX - TileMap.tileSize, this.posY + 1, 512)) {
      TileMap.markEdgeTile(this.posX - TileMap.tileSize, this.posY + 1);
      TileMap.markEdgeTile(this.posX - TileMap.tileSize, this.posY - 2);
    }
    if (TileMap.hasTileFlag(this.posX + TileMap.tileSize, this.posY + 1, 512)) {
      TileMap.markEdgeTile(this.posX + TileMap.tileSize, this.posY + 1);
      TileMap.markEdgeTile(this.posX + TileMap.tileSize, this.posY - 2);
    }
  }

  public final void receiveNewItem(Message packet) {
    try {
      readParams(packet);
      // The read order must match the packet: params, two shorts, the slot index, then the bag
      // index.
      getInstance().healthRegen = packet.getInput().readShort();
      getInstance().energyRegen = packet.getInput().readShort();
      int slotIndex = packet.getInput().readUnsignedByte();
      // An empty slot throws here; the exception is caught and nothing after it runs, so
      // itemRequestPending stays set.
      Item item = this.slots[slotIndex];
      item.landType = 3;
      this.slots[slotIndex] = null;
      item.index = packet.getInput().readUnsignedByte();
      this.inventory[item.index] = item;
      // Slot 4 also cancels charging and attacking.
      if (slotIndex == 4) {
        this.charged = false;
        this.charging = false;
        this.attacking = false;
      }
      GameScreen.itemRequestPending = false;
      GameScreen.getInstance().refreshBag();
    } catch (Exception ef) {
      ef.printStackTrace();
    }
  }

  public final void receiveBodyToBag(Message packet) {
    try {
      readParams(packet);
      getInstance().healthRegen = packet.getInput().readShort();
      getInstance().energyRegen = packet.getInput().readShort();
      int bodyIndex = packet.getInput().readUnsignedByte();
      Item item = this.equipment[bodyIndex];
      item.landType = 3;
      // item.index still holds the equipment position here. It must be used to clear the equipment
      // entry before the new bag index from the packet overwrites it.
      if (item.index == 1) {
        this.weaponId = 15;
      } else if (item.index == 2) {
        updateWalkAnim();
      } else if (item.index == 6) {
        updateIdleAnim();
      }
      this.equipment[item.index] = null;
      item.index = packet.getInput().readUnsignedByte();
      getInstance().headId = packet.getInput().readShort();
      this.inventory[item.index] = item;
      GameScreen gm = GameScreen.getInstance();
      GameScreen.getInstance().centerCommand = null;
      gm.leftCommand = null;
      GameScreen.getInstance().refreshBag();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBodyToBag()");
    }
  }

  public final void receiveBagToBox(Message packet) {
    try {
      int itemIndex = packet.getInput().readUnsignedByte();
      int boxIndex = packet.getInput().readUnsignedByte();
      Item item = this.inventory[itemIndex];
      // An empty source slot changes nothing, but the screen commands are still cleared and the
      // box refreshed.
      if (item != null) {
        // The potion counters track bag contents only. For example, moving 5 items with icon 16
        // lowers hpPotionCount by 5.
        if (item.item.iconId == 16) {
          GameScreen.hpPotionCount -= item.quantity;
        }
        if (item.item.iconId == 17) {
          GameScreen.epPotionCount -= item.quantity;
        }
        this.inventory[itemIndex] = null;
        // If the box slot is occupied, only the quantity is added to the existing entry, and the
        // moved object is discarded.
        if (this.bank[boxIndex] == null) {
          item.index = boxIndex;
          item.landType = 4;
          this.bank[boxIndex] = item;
        } else {
          this.bank[boxIndex].quantity += item.quantity;
        }
      }
      GameScreen gm = GameScreen.getInstance();
      GameScreen.getInstance().centerCommand = null;
      gm.leftCommand = null;
      GameScreen.getInstance().refreshBox();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBagToBox()");
    }
  }

  public final void receiveBoxToBag(Message packet) {
    try {
      int boxIndex = packet.getInput().readUnsignedByte();
      int bagIndex = packet.getInput().readUnsignedByte();
      Item item = this.bank[boxIndex];
      if (item != null) {
        // This is the mirror of receiveBagToBox: potion counters rise by the quantity moved into
        // the bag.
        if (item.item.iconId == 16) {
          GameScreen.hpPotionCount += item.quantity;
        }
        if (item.item.iconId == 17) {
          GameScreen.epPotionCount += item.quantity;
        }
        this.bank[boxIndex] = null;
        if (this.inventory[bagIndex] == null) {
          item.index = bagIndex;
          item.landType = 3;
          this.inventory[bagIndex] = item;
        } else {
          this.inventory[bagIndex].quantity += item.quantity;
        }
      }

      GameScreen gm = GameScreen.getInstance();
      GameScreen.getInstance().centerCommand = null;
      gm.leftCommand = null;
      GameScreen.getInstance().refreshBox();
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBoxToBag()");
    }
  }

  public static void receiveItemPickup(Message packet, boolean singleValue) {
    try {
      for (int idx = 0; idx < GameScreen.pickedItems.length; idx++) {
        GameScreen.pickedItems[idx] = null;
      }
      byte pickupStatus = packet.getInput().readByte();
      Item item = new Item();
      item.landType = 3;
      item.index = packet.getInput().readByte();
      item.item = ItemTemplate.get(packet.getInput().readShort());
      item.locked = packet.getInput().readBoolean();
      item.bound = packet.getInput().readBoolean();
      // Every pickup is recorded with quantity 1, whatever the server holds.
      item.quantity = 1;
      // With singleValue only gold is read. Otherwise money comes first and a trailing gold value
      // is read if present.
      if (singleValue) {
        getInstance().gold = packet.getInput().readInt();
      } else {
        getInstance().money = packet.getInput().readInt();
        try {
          getInstance().gold = packet.getInput().readInt();
        } catch (Exception ef) {
          // the trailing value is optional
        }
      }
      GameScreen.pickedItems[0] = item;
      GameScreen.popupText = GameScreen.texts[53];
      GameScreen.popupTimer = 0;
      GameScreen gm = GameScreen.getInstance();
      GameScreen.getInstance().centerCommand = null;
      gm.leftCommand = null;
      GameScreen.getInstance().refreshItemList();
      MainCanvas.refresh();
      // Status 1 puts the item into the bag. Any other status is reported as the template with id
      // + 1 turning into this one, so that template must exist or the notice throws.
      if (pickupStatus == 1) {
        getInstance().inventory[item.index] = item;
        InfoTicker.addNotice(Texts.msgReceived + " " + item.item.name);
      } else {
        InfoTicker.addNoticeStyled(Texts.msgChanged + " " + ItemTemplate.get((short) (item.item.id + 1)).name + " " + Texts.msgInto + " " + item.item.name, 25, GameFont.highlight);
        GameScreen.pickedItems[0] = item;
      }
      SoundPlayer.play();
      return;
    } catch (Exception ef) {
      ef.printStackTrace();
      System.out.println("Char.itemBagToBox()");
    }
  }

  // enables the item's options that its upgrade level has unlocked
  private static void markUsableSkills(Item item, int maxCount) {
    int usedCount = 0;
    if (item == null || item.options == null) {
      return;
    }
    // Every option is reset first. Type 2 options switch on in list order until maxCount is used,
    // and types 3 to 7 need upgrade 4, 8, 12, 14 and 16. For example, upgrade 10 with maxCount 2
    // and three type 2 options enables the first two plus any type 3 and 4 options.
    for (int idx = 0; idx < item.options.size(); idx++) {
      ItemOption skill = (ItemOption) item.options.elementAt(idx);
      skill.active = 0;
      if (skill.template.type == 2) {
        if (usedCount < maxCount) {
          skill.active = 1;
          usedCount++;
        }
      } else if (skill.template.type == 3 && item.level >= 4) {
        skill.active = 1;
      } else if (skill.template.type == 4 && item.level >= 8) {
        skill.active = 1;
      } else if (skill.template.type == 5 && item.level >= 12) {
        skill.active = 1;
      } else if (skill.template.type == 6 && item.level >= 14) {
        skill.active = 1;
      } else if (skill.template.type == 7 && item.level >= 16) {
        skill.active = 1;
      }
    }
  }

	public final void readParams(Message msg) {

		try {
			// Reads must stay in this order, one byte then two ints, to match the message layout.
			// A failure partway leaves the earlier fields already set.
			shootRange = msg.getInput().readByte();
			baseHitpoints = msg.getInput().readInt();
			maxEnergy = msg.getInput().readInt();
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	public final void sortBag() {

		try {
			SyncVector list = new SyncVector();
			for (int i = 0; i < inventory.length; i++) {
				Item item;
				// Only stackable items that do not expire are merged. All other items keep their
				// identity and are only compacted.
				if ((item = inventory[i]) != null && item.item.stackable && !item.expires) {
					list.addElement(item);
				}
			}

			// Merge stacks of the same item with the same lock state
			for (int j = 0; j < list.size(); j++) {
				Item item1;
				if ((item1 = (Item) list.elementAt(j)) != null) {
					for (int i1 = j + 1; i1 < list.size(); i1++) {
						Item item2;
						if ((item2 = (Item) list.elementAt(i1)) != null && item1.item.equals(item2.item)
								&& item1.locked == item2.locked) {
							item1.quantity += item2.quantity;
							// This relies on each item's index equalling its slot in inventory.
							inventory[item2.index] = null;
							list.setElementAt(null, i1);
						}
					}
				}
			}

			// Move remaining items into the first free slots
			for (int k = 0; k < inventory.length; k++) {
				if (inventory[k] != null) {
					// The item moves to the first empty slot at or before k, so relative order is
					// kept. When there is no gap, the loop reaches k itself and nothing moves.
					for (int j1 = 0; j1 <= k; j1++) {
						if (inventory[j1] == null) {
							inventory[j1] = inventory[k];
							inventory[j1].index = j1;
							inventory[k] = null;
							break;
						}
					}

				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.bagSort()");
		}

	}

	/**
	 * This is the same merge and compaction as sortBag, applied to bank.
	 */
	public final void sortBox() {

		try {
			SyncVector list = new SyncVector();
			for (int i = 0; i < bank.length; i++) {
				Item item;
				if ((item = bank[i]) != null && item.item.stackable && !item.expires) {
					list.addElement(item);
				}
			}

			// Merge stacks of the same item with the same lock state
			for (int j = 0; j < list.size(); j++) {
				Item item1;
				if ((item1 = (Item) list.elementAt(j)) != null) {
					for (int i1 = j + 1; i1 < list.size(); i1++) {
						Item item2;
						if ((item2 = (Item) list.elementAt(i1)) != null && item1.item.equals(item2.item)
								&& item1.locked == item2.locked) {
							item1.quantity += item2.quantity;
							bank[item2.index] = null;
							list.setElementAt(null, i1);
						}
					}
				}
			}

			// Move remaining items into the first free slots
			for (int k = 0; k < bank.length; k++) {
				if (bank[k] != null) {
					for (int j1 = 0; j1 <= k; j1++) {
						if (bank[j1] == null) {
							bank[j1] = bank[k];
							bank[j1].index = j1;
							bank[k] = null;
							break;
						}
					}

				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			System.out.println("Char.boxSort()");
		}

	}

	public final void equipBagItem(int index) {
		Item item;
		// index must point to a non-null item.
		if ((item = inventory[index]).isEquipment()) {
			item.locked = true;
			item.landType = 5;
			// Equipment is indexed by template type, so a worn item of the same type is swapped
			// back into the freed bag slot.
			Item previous = equipment[item.item.type];
			inventory[index] = null;

			if (previous != null) {
				previous.landType = 3;
				equipment[item.item.type] = null;
				previous.index = index;
				inventory[index] = previous;
			}

			item.index = item.item.type;
			equipment[item.index] = item;

			// Appearance ids are refreshed only from worn types 1, 2 and 6. Ids for types with
			// nothing worn keep their previous values.
			for (int i = 0; i < equipment.length; i++) {
				Item worn;
				if ((worn = equipment[i]) != null) {
					if (worn.item.type == 1) {
						weaponId = worn.item.partId;
					} else if (worn.item.type == 2) {
						legId = worn.item.partId;
					} else if (worn.item.type == 6) {
						bodyId = worn.item.partId;
					}
				}
			}
		} else if (item.isSlotItem()) {
			item.locked = true;
			item.landType = 41;
			inventory[index] = null;

			for (int j = 0; j < slots.length; j++) {
				int slotIndex;
				// The slot position is the type minus 29, for example type 31 goes to slots[2].
				if ((slotIndex = item.item.type - 29) != j) {
					continue;
				}
				Item previous;
				if ((previous = slots[slotIndex]) != null) {
					previous.landType = 3;
					slots[slotIndex] = null;
					previous.index = index;
					inventory[index] = previous;
				}

				item.index = item.item.type;
				slots[slotIndex] = item;
				break;
			}

		}
	}

	public final Buff findEffect(BuffTemplate effectTemplate) {
		for (int i = 0; i < effects.size(); i++) {
			Buff effect;
			// The first matching effect wins. The method returns null when none match.
			if ((effect = (Buff) effects.elementAt(i)).template.equals(effectTemplate)) {
				return effect;
			}
		}

		return null;
	}

	private boolean isInZone() {
		int count = TileMap.zones.size();
		for (byte i = 0; i < count; i++) {
			Zone zone;
			zone = (Zone) TileMap.zones.elementAt(i);

			// Zone bounds are inclusive on every side.
			if (posX >= zone.minX && posX <= zone.maxX && posY >= zone.minY && posY <= zone.maxY) {
				return true;
			}
		}
		return false;
	}
}
