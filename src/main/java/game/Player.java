package game;

/**
 * A Player keeps a state, a helmet id and five item slots. resolveFrame turns these into a sprite
 * frame number and stores a draw shift for the item in slot 4.
 */
public class Player extends Entity {
	// Oyuncunun temel değişkenleri
    public int state = 5;
    public int shieldOffset;
    /**
     * hardMode starts false, which selects the easy table unless state is 3. Only code inside this
     * class can change it.
     */
    private boolean hardMode;
    
    // Oyuncunun eşyaları
    public ItemSlot[] slots = new ItemSlot[5];
    	/**
    	 * helmetId is compared against the fixed case labels in resolveFrame. A value with no
    	 * label gets the default frame, which is 13 in the hard and state-3 tables and 9 in the
    	 * easy table.
    	 */
    	public short helmetId;
    
    // Duruma ve helmetId'ye göre kare numarasını döndürür; 4. slottaki eşyaya göre çizim kaydırmasını ayarlar
    private int resolveFrame() {
        // offsetX and offsetY are fields, so they are cleared first. If slot 4 holds an item whose
        // id is none of 443, 523, 485 or 524, no branch writes them. The shift then stays (0, 0)
        // instead of keeping whatever the previous call left.
        offsetX = 0;offsetY = 0;
        // When state is 3, every group of this switch returns, including default, so hardMode is
        // never read. State 3 therefore always gets the same frames and shifts as the hard table
        // further down. The two tables hold identical values, so a change to one has to be copied
        // to the other to keep them matching.
        if(this.state == 3)
        {
            // Example: with state 3, helmetId 5 and item 524 in slot 4, the result is frame 73
            // with shift (-9, -7). The same helmet and item with state 5 and hardMode false give
            // frame 70 with shift (-6, -2).
            switch (helmetId) {
                // default is written first, but Java still matches every case label before falling
                // back to it. Any helmetId without a label lands here, including 0 and negative
                // values. Every group ends in return. A group without one would run on into the
                // next label's code, and the method compiles only because no path can leave these
                // switches.
                default :
                    // This reads slots[4].item.id with no null check. Slot 4 and its item must be
                    // set before resolveFrame runs, or the call throws NullPointerException. The
                    // slots array starts with all five entries null.
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -7;offsetY = -6; }
                    return 13;
                // Helmet 1 returns the same frame as the default group (13), but it uses its own
                // shifts for items 485 and 524: (-1, -4) and (-8, -6).
                case 1 : 
                    // The second pair overwrites the first, so helmet 1 with item 443 or 523 ends
                    // with a shift of (4, -4).
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -6; }
                    return 13;
                case 3 : 
                    // Items 443 and 523 get the same shift in every group of all three tables.
                    // Editing one without the other makes those two items draw differently.
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -6; }
                    return 45;
                case 5 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 73;
                case 7 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 101;
                case 10 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 137;
                case 18 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 365;
                case 20 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 391;
                case 22 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 417;
                case 29 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -3;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -11;offsetY = -6; }
                    return 472;
                case 32 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -3;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -11;offsetY = -6; }
                    return 506;
                case 34 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 531;
                case 36 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 559;
                case 38 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 798;
                case 42 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 970;
                case 94 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -12;offsetY = -7; }
                    return 1142;
                case 141 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 1348;
                case 154 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = -8;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -15;offsetY = -3; }
                    return 1487;
                case 156 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -7; }
                    return 1507;
                case 157 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1812;
                case 173 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1838;
                case 180 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1959;
                case 183 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1987;
                case 186 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -6;offsetY = -2; }
                    else if(slots[4].item.id == 524) { offsetX = -14;offsetY = -5; }
                    return 2117;
                case 189 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -6;offsetY = -2; }
                    else if(slots[4].item.id == 524) { offsetX = -14;offsetY = -5; }
                    return 2144;
                case 197 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2342;
                case 199 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2373;
                case 206 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2459;
            }
        }
        // This point is reached only when state is not 3. hardMode false selects the easy table,
        // whose frames sit a few numbers away from the hard ones. For example, helmetId 3 gives 41
        // here and 45 in the hard table.
        if(hardMode == false)
        {
            switch (helmetId) {
                default :
                    // In the easy default and case 1 groups, item 485 sets (0, 0), the same result
                    // as an item that matches none of the four ids.
                    if(slots[4].item.id == 443) { offsetX = 2;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 2;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    // Any helmetId without a label, and helmet 1, both give frame 9 in the easy
                    // table.
                    return 9;
                case 1 : 
                    if(slots[4].item.id == 443) { offsetX = 2;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 2;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 9;
                case 3 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -3; }
                    return 41;
                case 5 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 70;
                case 7 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 97;
                case 10 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 133;
                case 18 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 369;
                case 20 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 395;
                case 22 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 421;
                case 29 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 468;
                case 32 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 502;
                case 34 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 540;
                case 36 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 555;
                case 38 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 794;
                case 42 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 966;
                case 94 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -2; }
                    return 1139;
                case 141 : 
                    if(slots[4].item.id == 443) { offsetX = -2;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = -2;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -7;offsetY = -1; }
                    return 1343;
                case 154 : 
                    // Easy helmets 154 and 156 are the only entries that give item 485 a positive
                    // offsetY: +1 and +2. Every other shift in the three tables has offsetY of
                    // zero or below.
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = 1; }
                    else if(slots[4].item.id == 524) { offsetX = -3;offsetY = -1; }
                    return 1479;
                case 156 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = 2; }
                    else if(slots[4].item.id == 524) { offsetX = -3;offsetY = 0; }
                    return 1502;
                case 157 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 1808;
                case 173 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 1834;
                case 180 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 1955;
                case 183 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -6;offsetY = -2; }
                    return 1983;
                case 186 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -2;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -2; }
                    return 2135;
                case 189 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -1; }
                    else if(slots[4].item.id == 485) { offsetX = -2;offsetY = -1; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -2; }
                    return 2135;
                case 197 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -1; }
                    return 2337;
                case 199 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -5;offsetY = -1; }
                    return 2363;
                case 206 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -1; }
                    return 2456;
            }
        }
        else 
        {
            // The hard table is used when hardMode is true and state is not 3. Its values match
            // the state-3 table entry for entry, for example helmetId 94 with item 524 gives frame
            // 1142 and shift (-12, -7) in both.
            switch (helmetId) {
                default :
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -7;offsetY = -6; }
                    return 13;
                case 1 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -6; }
                    return 13;
                case 3 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -6; }
                    return 45;
                case 5 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 73;
                case 7 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 101;
                case 10 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 137;
                case 18 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 365;
                case 20 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 391;
                case 22 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 417;
                case 29 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -3;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -11;offsetY = -6; }
                    return 472;
                case 32 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -3;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -11;offsetY = -6; }
                    return 506;
                case 34 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 531;
                case 36 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 559;
                case 38 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 798;
                case 42 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 970;
                case 94 : 
                    if(slots[4].item.id == 443) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 0;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -12;offsetY = -7; }
                    return 1142;
                case 141 : 
                    if(slots[4].item.id == 443) { offsetX = 3;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 3;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -9;offsetY = -7; }
                    return 1348;
                case 154 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = 0; }
                    else if(slots[4].item.id == 485) { offsetX = -8;offsetY = 0; }
                    else if(slots[4].item.id == 524) { offsetX = -15;offsetY = -3; }
                    return 1487;
                case 156 : 
                    if(slots[4].item.id == 443) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 523) { offsetX = 1;offsetY = -3; }
                    else if(slots[4].item.id == 485) { offsetX = -4;offsetY = -3; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -7; }
                    return 1507;
                case 157 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1812;
                case 173 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1838;
                case 180 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1959;
                case 183 : 
                    if(slots[4].item.id == 443) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = 4;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -8;offsetY = -7; }
                    return 1987;
                case 186 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -6;offsetY = -2; }
                    else if(slots[4].item.id == 524) { offsetX = -14;offsetY = -5; }
                    return 2117;
                case 189 : 
                    if(slots[4].item.id == 443) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 523) { offsetX = -3;offsetY = -2; }
                    else if(slots[4].item.id == 485) { offsetX = -6;offsetY = -2; }
                    else if(slots[4].item.id == 524) { offsetX = -14;offsetY = -5; }
                    return 2144;
                case 197 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2342;
                case 199 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2373;
                case 206 : 
                    if(slots[4].item.id == 443) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 523) { offsetX = -1;offsetY = -4; }
                    else if(slots[4].item.id == 485) { offsetX = -5;offsetY = -4; }
                    else if(slots[4].item.id == 524) { offsetX = -10;offsetY = -6; }
                    return 2459;
            }
        }
    }
    
    /**
     * Every call to resolveFrame writes offsetX and offsetY. They are declared after the method,
     * which Java allows for fields. Being private, they can be read only inside this class.
     */
    private int offsetX = 0;
    private int  offsetY = 0;
}
