package b;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Actor extends GameObject {

    public Actor pairedActor;
    public Actor targetActor;
    public boolean selected;
    public boolean highlighted;
    public boolean activeFlag;
    private int frameInterval = 0;
    private int frameCounter = 0;
    public long lastMovementTime;
    public ActorInfo actorInfo;

    public long lastTickTime;
    public long lastBroadcastTime;
    private int friendScreenX;
    private int friendScreenY;
    public int x = 24;
    public int y = 24;
    public int velocityX;
    public int velocityY;
    public int jumpTicks;
    private int landingTicks;
    private int crouchTicks;
    public int currentAnimation = 5;
    public int direction = 1;
    public int teamId;
    public int actionState;
    public int moveStep;
    public int shootRange;
    public int chargeTicks;
    public int wound;
    public int ammo;
    public int facing;
    public int hitPoints;
    public int maxHitPoints;
    public int manaPoints;
    public int maxManaPoints;
    private int baseHitPoints;
    public int remainingTime;
    public int effectTime;
    public long effectStartTime;
    public int targetX;
    public int targetY;
    public int destX;
    public int destY;
    public int offsetX;
    public int offsetY;
    public int frame;
    public int frameDelay;
    public int bodyShift;
    public int headShift;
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
    public String chatBubble = "";
    public byte bubbleStyle;

    public static ActorGraphics graphics;
    public int playerHeight = 22;
    public int height = 32;
    private int halfHeight = 11;
    private int halfWidth = 16;
    public boolean visibleOnScreen = true;
    private boolean isLocalInstance;
    public boolean isPlayer;
    public int flashTicks;
    private int infoLevel;
    public boolean charging = false;
    public boolean attacking = false;
    public boolean moving;
    private boolean grounded;
    public int power;
    public int energy;
    public int form;
    public int powerLevel;
    public ElementInfo element;
    public ObjectList moveList = new ObjectList();
    public ObjectList effectList = new ObjectList();
    public ObjectList buffList = new ObjectList();
    private ObjectList speakText = new ObjectList();

    public Item currentItem;
    public BackGear backGear;
    private boolean shouldCleanup = true;
    public InventoryItem[] backpack;
    public InventoryItem[] bank;
    public InventoryItem[] equipment;
    /**
     * Fixed at five slots.
     */
    public InventoryItem[] quickSlots = new InventoryItem[5];
    public short hp;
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
    public EquipItem weapon;
    public EquipItem armor;
    public Monster monster;
    public Actor ownerActor;
    public Bonus bonus;
    public ObjectList monsterList = new ObjectList();
    public EquipItem[] eqItems;
    public Actor[] companions;
    public short[] skillIds;
    public int lastTargetX = -9999;
    public int lastTargetY = -9999;
    public byte stance;
    public int comboCount;
    public int comboTimer;
    public int comboStage;
    private int shakeX;
    private int shakeY;
    public boolean frozen;
    public static boolean autoHealEnabled;
    public static boolean autoManaEnabled;
    public static boolean autoFleeEnabled;
    public static boolean autoAttack;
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
    public static boolean autoRunning;
    public static boolean autoPaused;
    public static int autoHealPercent;
    public static int autoManaPercent;
    public static int autoFleePercent;
    public static int returnDistance;
    public static int buffInterval;
    public static int petInterval;
    public static int logoutMinutes;
    public static int autoStepCount;
    private long lastAutoTime = 0L;
    public ObjectList floatingTexts = new ObjectList();
    public static int sessionExp;
    public static int sessionKills;
    private long lastAttackTime;
    public long lastHitTime;
    public static int[][][] partOffsets;
    private static Actor player;
    private int targetIndex;
    public int attackX;
    public int attackY;
    public int attackWidth;
    public int attackHeight;
    public ObjectList damageList = new ObjectList();
    public static boolean showHpBars;
    public static boolean showLevels;
    public boolean inParty;
    public boolean inTrade;
    public boolean sitting;
    public StatusEffect statusEffect;
    private int idleTicks = 0;
    private boolean idle;
    public long createdTime = System.currentTimeMillis();
    public int stepCount = 0;
    private long lastStepTime;
    private static boolean firstLoad;
    private int blinkTicks;
    private int blinkTimer;
    private int blinkFrame;
    private long lastBlinkTime = 0L;
    private boolean blinking = false;
    public static byte[] bounceOffsets;
    private long lastSpeakTime;
    private long startTime;
    private static short speakDuration;
    public short headId;
    public short bodyId;
    public short legId;
    public short weaponId;
    public short hatId = -1;
    public short wingId = -1;
    private int lastPoseIndex = -1;
    public int poseIndex = -1;
    private AnimationFrame cachedFrame;
    public AnimationFrame currentFrame;
    private int drawX;
    private int drawY;
    private int drawOffsetX;
    private int drawOffsetY;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private int anchorX;
    private int anchorY;
    private AnimationFrame headFrame = null;
    private AnimationFrame bodyFrame = null;
    private AnimationFrame legFrame = null;
    public Dialog dialog = null;
    public Movement movement;
    public AnimationPart[] animationParts;
    private int action;
    private byte actionType;
    private int actionTimer = 0;
    private int actionStep = 0;
    private int actionTargetX = 0;
    private int actionTargetY = 0;
    private int actionCount = 0;
    private int[] specialItemIds = {1715, 1737, 1714, 1738};
    public static boolean isStrike;
    public short mountId;
    public short mountFrame;
    public boolean mounted;
    public Item mountItem;
    public boolean isCross;
    private int crossX;
    private int crossY;
    private int crossTargetX;
    private int crossTargetY;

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
        autoAttack = true;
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
        autoHealPercent = 20;
        autoManaPercent = 20;
        autoFleePercent = 70;
        returnDistance = 30;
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
        firstLoad = true;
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
        speakDuration = 250;
        isStrike = false;
        System.out.println("Load Auto");
        try {
            // Defaults are assigned above before this read so that they remain in effect when
            // nothing has been saved yet or the read fails. Any exception is swallowed, and fields
            // read before the failure keep their loaded values.
            ByteArrayInputStream stream = new ByteArrayInputStream(Storage.load("V7ProSetting"));
            DataInputStream input = new DataInputStream(stream);
            // The read order must match saveAutoSettings field for field, because the stream has
            // no tags. Inserting, removing or reordering a field on one side only shifts every
            // later value.
            autoHealEnabled = input.readBoolean();
            autoHealPercent = input.readInt();
            autoManaEnabled = input.readBoolean();
            autoManaPercent = input.readInt();
            autoFleeEnabled = input.readBoolean();
            autoFleePercent = input.readInt();
            autoAttack = input.readBoolean();
            autoPickupGold = input.readBoolean();
            autoPickupAll = input.readBoolean();
            autoPickupItems = input.readBoolean();
            autoUseSkills = input.readBoolean();
            autoReturnToSpot = input.readBoolean();
            returnDistance = input.readInt();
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
            if (GameState.autoItemIds.length < itemCount) {
                // Grows the array to the next multiple of ten strictly above the count. For
                // example, 23 gives 10 * (2 + 1) = 30, and 20 gives 30. The array is never shrunk,
                // and slots past the loaded count are not reset.
                GameState.autoItemIds = new short[10 * (itemCount / 10 + 1)];
            }
            for (int i = 0; i < itemCount; i++) {
                GameState.autoItemIds[i] = input.readShort();
            }
            GameState.autoSetting = input.readInt();
            autoDeleteItems = input.readBoolean();
            autoKeepRare = input.readBoolean();
            int deleteCount = input.readInt();
            System.out.println(new StringBuffer("lentDel: ").append(deleteCount).toString());
            if (GameState.autoDeleteIds.length < deleteCount) {
                GameState.autoDeleteIds = new short[10 * (deleteCount / 10 + 1)];
            }
            for (int i = 0; i < deleteCount; i++) {
                GameState.autoDeleteIds[i] = input.readShort();
            }
            autoKeySkills = input.readBoolean();
            int keyCount = input.readInt();
            for (int i = 0; i < keyCount; i++) {
                // Entries are appended to the existing lists, so ids and values stay paired by
                // index. They are written as a short followed by an int.
                GameState.autoKeyIds.addElement(new Integer(input.readShort()));
                GameState.autoKeyValues.addElement(new Integer(input.readInt()));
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
            output.writeBoolean(autoHealEnabled);
            output.writeInt(autoHealPercent);
            output.writeBoolean(autoManaEnabled);
            output.writeInt(autoManaPercent);
            output.writeBoolean(autoFleeEnabled);
            output.writeInt(autoFleePercent);
            output.writeBoolean(autoAttack);
            output.writeBoolean(autoPickupGold);
            output.writeBoolean(autoPickupAll);
            output.writeBoolean(autoPickupItems);
            output.writeBoolean(autoUseSkills);
            output.writeBoolean(autoReturnToSpot);
            output.writeInt(returnDistance);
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
            for (int i = 0; i < GameState.autoItemIds.length; i++) {
                if (GameState.autoItemIds[i] >= 0) {
                    itemCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(itemCount).toString());
            output.writeInt(itemCount);
            for (int i = 0; i < GameState.autoItemIds.length; i++) {
                if (GameState.autoItemIds[i] >= 0) {
                    output.writeShort(GameState.autoItemIds[i]);
                }
            }
            output.writeInt(GameState.autoSetting);
            output.writeBoolean(autoDeleteItems);
            output.writeBoolean(autoKeepRare);
            // Same two-pass scheme as the item ids. Negative entries are left out, so the loaded
            // array holds only the kept ids, packed from index 0.
            int deleteCount = 0;
            for (int i = 0; i < GameState.autoDeleteIds.length; i++) {
                if (GameState.autoDeleteIds[i] >= 0) {
                    deleteCount++;
                }
            }
            System.out.println(new StringBuffer("lent: ").append(deleteCount).toString());
            output.writeInt(deleteCount);
            for (int i = 0; i < GameState.autoDeleteIds.length; i++) {
                if (GameState.autoDeleteIds[i] >= 0) {
                    output.writeShort(GameState.autoDeleteIds[i]);
                }
            }
            output.writeBoolean(autoKeySkills);
            // Ids are narrowed to short on write to match readShort on load. Values are kept as
            // full ints.
            output.writeInt(GameState.autoKeyIds.size());
            for (int i = 0; i < GameState.autoKeyIds.size(); i++) {
                output.writeShort((Integer) GameState.autoKeyIds.elementAt(i));
                output.writeInt((Integer) GameState.autoKeyValues.elementAt(i));
            }
            output.writeBoolean(autoAvoidPlayers);
            output.flush();
            stream.flush();
            // Stored under the same key that initStaticState loads from. Renaming it on one side
            // only leaves saved options unread.
            Storage.save("V7ProSetting", stream.toByteArray());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when no item is held, so callers need no null check.
     */
    public final int getItemPrimaryStat() {
        return this.currentItem != null ? this.currentItem.getPrimaryStat() : 0;
    }

    public final int getItemSecondaryStat() {
        return this.currentItem != null ? this.currentItem.getSecondaryStat() : 0;
    }

    /**
     * Overrides the field initializer's 5, so a constructed actor always starts with animation 6.
     */
    public Actor() {
        this.currentAnimation = 6;
    }

    /**
     * Groups element types in pairs: 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give 3, and any other
     * type gives 0. element must be non-null.
     */
    public final int getElementGroup() {
        if (this.element.type == 1 || this.element.type == 2) {
            return 1;
        } else if (this.element.type == 3 || this.element.type == 4) {
            return 2;
        } else {
            if (this.element.type == 5 || this.element.type == 6) return 3;
            return 0;
        }
    }

    /**
     * Adds 2 while attacking or charging, so for example a range of 5 becomes 7. The GameState
     * override is returned first and ignores both flags.
     */
    public final int getShootRange() {
        if(GameState.isCrazy) return GameState.crazyRange;
        return (this.attacking || this.charging) ? this.shootRange + 2 : this.shootRange;
    }

    /**
     * True for the second type of each pair in getElementGroup (2, 4 and 6). element must be
     * non-null.
     */
    public final boolean isAdvancedElement() {
        if (this.element.type == 2 || this.element.type == 4 || this.element.type == 6) return true;
        return false;
    }

    /**
     * Lazily creates a single shared player instance, marked as the player and as local, and
     * records its start time once at creation.
     */
    public static Actor getPlayer() {
        if (player == null) {
            player = new Actor();
            player.isPlayer = true;
            player.isLocalInstance = true;
            long l = System.currentTimeMillis();
            player.startTime = l;
        }
        return player;
    }

    /**
     * Clears the auto-run flags along with the instance, so the next getPlayer builds a fresh
     * actor with default instance fields.
     */
    public static void resetPlayer() {
        autoRunning = false;
        autoPaused = false;
        player = null;
    }

}
