package game;

/**
 * Holds the equipment slots and head frame used to work out the head image and its two offsets.
 */
public class Avatar extends GameObject {

    /**
     * The default is 5, not 3, so a new Avatar reads its offsets from the hardMode-dependent
     * tables until state is set to 3.
     */
    public int state = 5;
    public int helmOffset;
    /**
     * This flag is read only when state is not 3.
     */
    private boolean hardMode;
    /**
     * computeBonus reads index 4 on every call, so this array must keep at least five elements and
     * slot 4 must hold an item.
     */
    public EquipSlot[] slots = new EquipSlot[5];
    /**
     * This selects the row in computeBonus. Any value without its own case uses that table's
     * default row.
     */
    public short headFrame;
    /**
     * These two fields are set by computeBonus and are only meaningful after it has run. Each call
     * replaces both of them completely.
     */
    private int baseBonus = 0;
    private int extraBonus = 0;

    // Returns the image index for the current head frame and sets both offsets,
    // corrected for the item held in slot 4.
    private int computeBonus() {
        // Across all three tables, baseBonus ends between -12 and 3. extraBonus ends between -6
        // and -1 in state 3 or hard mode, and between -4 and 1 otherwise. It only becomes positive
        // when frames 160, 163 or 212 hold item 485 outside hard mode.
        extraBonus = 0;
        baseBonus = 0;
        // When state is 3, hardMode is never read. This table matches the hard-mode table row for
        // row, except for frame 2.
        if (state == 3) {
            // The returned image index depends only on headFrame and is the same in all three
            // tables. When a frame is added or changed, it has to be added or changed in all three
            // switches. Frames that are not listed fall to the default and return 33.
            switch (headFrame) {
                // Frame 2 returns the same image as the default, 33. In this table, though, frame
                // 2 uses offsets 0 and -3, while the default uses 2 and -5. In the other two
                // tables, frame 2 and the default share their offsets.
                case 2:
                    baseBonus = 0;
                    extraBonus = -3;
                    // slots[4] and its item must be non-null here, because every path through this
                    // method reads slots[4].item.id. The array starts with five nulls, so slot 4
                    // has to be filled before this is called. In state 3 the correction is: item
                    // 485 lowers baseBonus by 2 and raises extraBonus by 1, and item 524 lowers
                    // baseBonus by 7 and extraBonus by 1. Any other id, including 443 and 523,
                    // leaves the row values as they are. For example, frame 23 with item 524 gives
                    // baseBonus 1 - 7 = -6 and extraBonus -4 - 1 = -5, and the method returns 427.
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 33;
                case 11:
                    baseBonus = 0;
                    extraBonus = -3;
                    // Ids 443 and 523 already fall through the inner checks, since neither one is
                    // 485 or 524. While this outer test stands, a branch added below for either id
                    // would never run. The same applies to every copy of this test.
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 147;
                case 23:
                    baseBonus = 1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 427;
                case 24:
                    baseBonus = 1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 430;
                case 25:
                    baseBonus = 3;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 433;
                case 26:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 436;
                case 27:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 439;
                case 28:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 442;
                case 112:
                    baseBonus = 1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 148;
                case 113:
                    baseBonus = -1;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 443;
                case 124:
                    baseBonus = 1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1235;
                case 125:
                    baseBonus = -1;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1237;
                case 126:
                    baseBonus = -1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1255;
                case 127:
                    baseBonus = -1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1257;
                case 137:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1309;
                case 138:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1311;
                case 139:
                    baseBonus = 2;
                    extraBonus = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1315;
                case 140:
                    baseBonus = 3;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        // This behaves like the if/else form used in the other cases: only ids 485
                        // and 524 change the offsets, and any other id leaves the row values
                        // unchanged.
                        switch (slots[4].item.id) {
                            case 485:
                                baseBonus -= 2;
                                extraBonus++;
                                break;
                            case 524:
                                baseBonus -= 7;
                                extraBonus--;
                                break;
                        }
                    }
                    return 1313;
                case 146:
                    baseBonus = 1;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1416;
                case 147:
                    baseBonus = -2;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1418;
                case 148:
                    baseBonus = 0;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1422;
                case 149:
                    baseBonus = -2;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1424;
                case 150:
                    baseBonus = 0;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1441;
                case 151:
                    baseBonus = -2;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1439;
                case 152:
                    baseBonus = 1;
                    extraBonus = -4;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1447;
                case 153:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1445;
                case 158:
                    baseBonus = -2;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1585;
                case 159:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1589;
                case 160:
                    baseBonus = 2;
                    extraBonus = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1587;
                case 161:
                    baseBonus = 3;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1595;
                case 162:
                    baseBonus = -5;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1597;
                case 163:
                    baseBonus = -3;
                    extraBonus = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1604;
                case 179:
                    baseBonus = 3;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 1978;
                case 182:
                    baseBonus = 3;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2006;
                case 185:
                    baseBonus = -4;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2129;
                case 188:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2156;
                case 205:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2451;
                case 210:
                    baseBonus = 0;
                    extraBonus = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2519;
                case 211:
                    baseBonus = -1;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2521;
                case 212:
                    baseBonus = -2;
                    extraBonus = -2;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2523;
                case 213:
                    baseBonus = 0;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2525;
                case 214:
                    baseBonus = 1;
                    extraBonus = -3;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    return 2526;
                // Any headFrame without its own case ends up here, including negative values.
                default:
                    baseBonus = 2;
                    extraBonus = -5;
                    if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                        if (slots[4].item.id == 485) {
                            baseBonus -= 2;
                            extraBonus++;
                        } else if (slots[4].item.id == 524) {
                            baseBonus -= 7;
                            extraBonus--;
                        }
                    }
                    // Frame 2 returns this image too, but under state 3 it uses different offsets.
                    return 33;

            }
        } else {
            // The correction inside this branch differs from the other two branches, and the row
            // values differ as well.
            if (!hardMode) {
                // Most rows here equal the hard-mode row with baseBonus 2 lower and extraBonus 2
                // higher. Frames 2, 125, 126, 213 and the default do not follow that pattern, so
                // set each row's values directly rather than deriving them from the other table.
                switch (headFrame) {
                    case 2:
                        baseBonus = -1;
                        extraBonus = -3;
                        // Outside state 3 and hard mode, the correction is smaller. Item 485 only
                        // raises extraBonus by 1 and leaves baseBonus alone, while item 524 lowers
                        // baseBonus by 5 and extraBonus by 1. These are 2 less on baseBonus than
                        // in the other two branches, for both items. For example, frame 160 with
                        // item 485 gives baseBonus 0 and extraBonus 0 + 1 = 1, and the method
                        // returns 1587.
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 33;
                    case 11:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 147;
                    case 23:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 427;
                    case 24:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 430;
                    case 25:
                        baseBonus = 1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 433;
                    case 26:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 436;
                    case 27:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 439;
                    case 28:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 442;
                    case 112:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 148;
                    case 113:
                        baseBonus = -3;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 443;
                    case 124:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1235;
                    // Unlike most rows in this table, baseBonus here is equal to the hard-mode
                    // value, -1, and extraBonus is only 1 higher.
                    case 125:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1237;
                    // baseBonus matches the hard-mode value here too, while extraBonus is 2
                    // higher.
                    case 126:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1255;
                    case 127:
                        baseBonus = -3;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1257;
                    case 137:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1309;
                    case 138:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1311;
                    case 139:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1315;
                    case 140:
                        baseBonus = 1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1313;
                    case 146:
                        baseBonus = -1;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1416;
                    case 147:
                        baseBonus = -4;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1418;
                    case 148:
                        baseBonus = -2;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1422;
                    case 149:
                        baseBonus = -4;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1424;
                    case 150:
                        baseBonus = -2;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1441;
                    case 151:
                        baseBonus = -4;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1439;
                    case 152:
                        baseBonus = -1;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1447;
                    case 153:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1445;
                    case 158:
                        baseBonus = -4;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1585;
                    case 159:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1589;
                    // This is the only row in any table whose base offsets are both 0. With item
                    // 524 it becomes -5 and -1.
                    case 160:
                        baseBonus = 0;
                        extraBonus = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1587;
                    case 161:
                        baseBonus = 1;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1595;
                    case 162:
                        baseBonus = -7;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1597;
                    case 163:
                        baseBonus = -5;
                        extraBonus = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1604;
                    case 179:
                        baseBonus = 1;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 1978;
                    case 182:
                        baseBonus = 1;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2006;
                    case 185:
                        baseBonus = -6;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2129;
                    case 188:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2156;
                    case 205:
                        baseBonus = -2;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2451;
                    case 210:
                        baseBonus = -2;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2519;
                    case 211:
                        baseBonus = -3;
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2521;
                    case 212:
                        baseBonus = -4;
                        // Along with frames 160 and 163, this row starts extraBonus at 0. Here
                        // item 485 lifts it to 1.
                        extraBonus = 0;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2523;
                    case 213:
                        baseBonus = 0;
                        // baseBonus stays at 0, the same as in hard mode, so this row does not
                        // follow the shift that most rows in this table have.
                        extraBonus = -1;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2525;
                    case 214:
                        baseBonus = -1;
                        extraBonus = -1;

                        if ((slots[4].item.id != 443) && (slots[4].item.id != 523)) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        return 2526;
                    default:
                        // This default row has the same offsets as frame 2 in this table, -1 and
                        // -3, and the same image, 33.
                        baseBonus = -1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 5;
                                extraBonus--;
                            }
                        }
                        // Unlisted frames get the same result here as frame 2.
                        return 33;

                }
            } else {
                // Every row in this table is the same as in the state-3 table except frame 2.
                switch (headFrame) {
                    case 2:
                        // In hard mode, frame 2 takes the same offsets as the default row, 2 and
                        // -5. Under state 3, frame 2 uses 0 and -3 instead.
                        baseBonus = 2;
                        extraBonus = -5;
                        // Hard mode uses the same correction as state 3. For example, frame 162
                        // with item 524 gives baseBonus -5 - 7 = -12 and extraBonus -3 - 1 = -4,
                        // and the method returns 1597.
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 33;
                    case 11:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 147;
                    case 23:
                        baseBonus = 1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 427;
                    case 24:
                        baseBonus = 1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 430;
                    case 25:
                        baseBonus = 3;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 433;
                    case 26:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 436;
                    case 27:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 439;
                    case 28:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 442;
                    case 112:
                        baseBonus = 1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 148;
                    case 113:
                        baseBonus = -1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 443;
                    case 124:
                        baseBonus = 1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1235;
                    case 125:
                        baseBonus = -1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1237;
                    case 126:
                        baseBonus = -1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1255;
                    case 127:
                        baseBonus = -1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1257;
                    case 137:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1309;
                    case 138:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1311;
                    case 139:
                        baseBonus = 2;
                        extraBonus = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1315;
                    case 140:
                        baseBonus = 3;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1313;
                    case 146:
                        baseBonus = 1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1416;
                    case 147:
                        baseBonus = -2;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1418;
                    case 148:
                        baseBonus = 0;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1422;
                    case 149:
                        baseBonus = -2;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1424;
                    case 150:
                        baseBonus = 0;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1441;
                    case 151:
                        baseBonus = -2;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1439;
                    case 152:
                        baseBonus = 1;
                        extraBonus = -4;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1447;
                    case 153:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1445;
                    case 158:
                        baseBonus = -2;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1585;
                    case 159:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1589;
                    case 160:
                        baseBonus = 2;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1587;
                    case 161:
                        baseBonus = 3;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1595;
                    case 162:
                        baseBonus = -5;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1597;
                    case 163:
                        baseBonus = -3;
                        extraBonus = -2;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1604;
                    case 179:
                        baseBonus = 3;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 1978;
                    case 182:
                        baseBonus = 3;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2006;
                    case 185:
                        baseBonus = -4;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2129;
                    case 188:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2156;
                    case 205:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2451;
                    case 210:
                        baseBonus = 0;
                        extraBonus = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2519;
                    case 211:
                        baseBonus = -1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2521;
                    case 212:
                        baseBonus = -2;
                        extraBonus = -2;

                        if ((slots[4].item.id != 443) && (slots[4].item.id != 523)) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2523;
                    case 213:
                        baseBonus = 0;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2525;
                    case 214:
                        baseBonus = 1;
                        extraBonus = -3;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        return 2526;
                    // This is the same row as the state-3 default: image 33 with offsets 2 and -5.
                    default:
                        baseBonus = 2;
                        extraBonus = -5;
                        if (slots[4].item.id != 443 && slots[4].item.id != 523) {
                            if (slots[4].item.id == 485) {
                                baseBonus -= 2;
                                extraBonus++;
                            } else if (slots[4].item.id == 524) {
                                baseBonus -= 7;
                                extraBonus--;
                            }
                        }
                        // Under hard mode, unlisted frames get the same result as frame 2.
                        return 33;
                }
            }
        }
    }
}
