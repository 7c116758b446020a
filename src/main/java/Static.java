import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
    /**
     * Filled by regClass from each class's static block, so codes appear in the order classes were
     * loaded.
     */
    private static Vector registry = new Vector();

    public Static() {
        // The registry is handed over as it stands, including codes registered so far.
        super(registry);
    }

    public static void regClass(int code) {
        // Appends without checking for duplicates; each class calls this once, from its static
        // block.
        registry.addElement(new Integer(code));
    }

    public final void cinitclones(int id) {
        // Each id here must equal the code that class passes to regClass, e.g. Class_gk registers
        // 29 and Class_gi 34. A mismatched case re-initializes the wrong class.
        switch (id) {
            case 0:
                Class_ab.cinitclone();
                return;
            case 1:
                Class_ax.cinitclone();
                return;
            case 2:
                Class_eb.cinitclone();
                return;
            case 3:
                Class_ch.cinitclone();
                return;
            case 4:
                Class_gh.cinitclone();
                return;
            case 5:
                Class_dk.cinitclone();
                return;
            case 6:
                Class_en.cinitclone();
                return;
            case 7:
                Class_an.cinitclone();
                return;
            case 8:
                Class_bv.cinitclone();
                return;
            case 9:
                Class_gc.cinitclone();
                return;
            case 10:
                Class_as.cinitclone();
                return;
            case 11:
                Class_fo.cinitclone();
                return;
            case 12:
                Class_ag.cinitclone();
                return;
            case 13:
                Class_cc.cinitclone();
                return;
            case 14:
                Class_ct.cinitclone();
                return;
            case 15:
                Class_fq.cinitclone();
                return;
            case 16:
                Class_ft.cinitclone();
                return;
            case 17:
                Class_cr.cinitclone();
                return;
            case 18:
                Class_by.cinitclone();
                return;
            case 19:
                Class_ad.cinitclone();
                return;
            case 20:
                Class_fe.cinitclone();
                return;
            // Class_gm.cinitclone reads Class_gk.scale (29) and Class_gj.o (30), so restoring in
            // ascending id order runs it before those two are set up again.
            case 21:
                Class_gm.cinitclone();
                return;
            case 22:
                Class_db.cinitclone();
                return;
            case 23:
                Class_ds.cinitclone();
                return;
            case 24:
                Class_fg.cinitclone();
                return;
            case 25:
                Class_cu.cinitclone();
                return;
            case 26:
                Class_eu.cinitclone();
                return;
            case 27:
                Class_ce.cinitclone();
                return;
            case 28:
                Class_gd.cinitclone();
                return;
            case 29:
                Class_gk.cinitclone();
                return;
            case 30:
                Class_gj.cinitclone();
                return;
            case 31:
                Class_bb.cinitclone();
                return;
            case 32:
                Class_bh.cinitclone();
                return;
            case 33:
                Class_dr.cinitclone();
                return;
            case 34:
                Class_gi.cinitclone();
                return;
            case 35:
                Class_ai.cinitclone();
                return;
            case 36:
                Class_er.cinitclone();
                return;
            case 37:
                Class_ak.cinitclone();
                return;
            case 38:
                Class_gg.cinitclone();
                return;
            case 39:
                Class_bd.cinitclone();
                return;
            case 40:
                Class_cz.cinitclone();
                return;
            case 41:
                Class_be.cinitclone();
                return;
            case 42:
                Class_am.cinitclone();
                return;
            case 43:
                Class_fp.cinitclone();
                return;
            case 44:
                Class_gb.cinitclone();
                return;
            case 45:
                Class_cb.cinitclone();
                return;
            case 46:
                Class_ah.cinitclone();
                return;
            case 47:
                Class_aa.cinitclone();
                return;
            case 48:
                Class_ea.cinitclone();
                return;
            case 49:
                Class_fu.cinitclone();
                return;
            case 50:
                Class_ew.cinitclone();
                return;
            case 51:
                Class_et.cinitclone();
                return;
            case 52:
                Class_ci.cinitclone();
                return;
            case 53:
                Class_dq.cinitclone();
                return;
            case 54:
                Class_ao.cinitclone();
                return;
            case 55:
                Class_bz.cinitclone();
                return;
            case 56:
                Class_fd.cinitclone();
                return;
            case 57:
                Class_cs.cinitclone();
                return;
            case 58:
                Class_fb.cinitclone();
                return;
            case 59:
                Class_fs.cinitclone();
                return;
            case 60:
                Class_au.cinitclone();
                return;
            case 61:
                Class_dm.cinitclone();
                return;
            case 62:
                Class_bm.cinitclone();
                return;
            case 63:
                Class_cq.cinitclone();
                return;
            case 64:
                Class_df.cinitclone();
                return;
            case 65:
                Class_at.cinitclone();
                return;
            case 66:
                Class_di.cinitclone();
                return;
            case 67:
                Class_cn.cinitclone();
                return;
            case 68:
                Class_ec.cinitclone();
                return;
            // Ids outside 0 to 68, negatives included, are ignored without error.
            default:
                return;
        }
    }

    public final void clears(int id) {
        // Uses the same id-to-class table as cinitclones; a class added to one switch must get the
        // same case number in the other.
        switch (id) {
            case 0:
                Class_ab.clears();
                return;
            case 1:
                Class_ax.clears();
                return;
            case 2:
                Class_eb.clears();
                return;
            case 3:
                Class_ch.clears();
                return;
            case 4:
                Class_gh.clears();
                return;
            case 5:
                Class_dk.clears();
                return;
            case 6:
                Class_en.clears();
                return;
            case 7:
                Class_an.clears();
                return;
            case 8:
                Class_bv.clears();
                return;
            case 9:
                Class_gc.clears();
                return;
            case 10:
                Class_as.clears();
                return;
            case 11:
                Class_fo.clears();
                return;
            case 12:
                Class_ag.clears();
                return;
            case 13:
                Class_cc.clears();
                return;
            case 14:
                Class_ct.clears();
                return;
            case 15:
                Class_fq.clears();
                return;
            case 16:
                Class_ft.clears();
                return;
            case 17:
                Class_cr.clears();
                return;
            case 18:
                Class_by.clears();
                return;
            case 19:
                Class_ad.clears();
                return;
            case 20:
                Class_fe.clears();
                return;
            case 21:
                Class_gm.clears();
                return;
            case 22:
                Class_db.clears();
                return;
            case 23:
                Class_ds.clears();
                return;
            case 24:
                Class_fg.clears();
                return;
            case 25:
                Class_cu.clears();
                return;
            case 26:
                Class_eu.clears();
                return;
            case 27:
                Class_ce.clears();
                return;
            case 28:
                Class_gd.clears();
                return;
            case 29:
                // Sets scale to 0; case 29 of cinitclones must run before anything draws or
                // divides by scale.
                Class_gk.clears();
                return;
            case 30:
                Class_gj.clears();
                return;
            case 31:
                Class_bb.clears();
                return;
            case 32:
                Class_bh.clears();
                return;
            case 33:
                Class_dr.clears();
                return;
            case 34:
                Class_gi.clears();
                return;
            case 35:
                Class_ai.clears();
                return;
            case 36:
                Class_er.clears();
                return;
            case 37:
                Class_ak.clears();
                return;
            case 38:
                Class_gg.clears();
                return;
            case 39:
                Class_bd.clears();
                return;
            case 40:
                Class_cz.clears();
                return;
            case 41:
                Class_be.clears();
                return;
            case 42:
                Class_am.clears();
                return;
            case 43:
                Class_fp.clears();
                return;
            case 44:
                Class_gb.clears();
                return;
            case 45:
                Class_cb.clears();
                return;
            case 46:
                Class_ah.clears();
                return;
            case 47:
                Class_aa.clears();
                return;
            case 48:
                Class_ea.clears();
                return;
            case 49:
                Class_fu.clears();
                return;
            case 50:
                Class_ew.clears();
                return;
            case 51:
                Class_et.clears();
                return;
            case 52:
                Class_ci.clears();
                return;
            case 53:
                Class_dq.clears();
                return;
            case 54:
                Class_ao.clears();
                return;
            case 55:
                Class_bz.clears();
                return;
            case 56:
                Class_fd.clears();
                return;
            case 57:
                Class_cs.clears();
                return;
            case 58:
                Class_fb.clears();
                return;
            case 59:
                Class_fs.clears();
                return;
            case 60:
                Class_au.clears();
                return;
            case 61:
                Class_dm.clears();
                return;
            case 62:
                Class_bm.clears();
                return;
            case 63:
                Class_cq.clears();
                return;
            case 64:
                Class_df.clears();
                return;
            case 65:
                Class_at.clears();
                return;
            case 66:
                Class_di.clears();
                return;
            case 67:
                Class_cn.clears();
                return;
            case 68:
                Class_ec.clears();
                return;
            // Unknown ids are ignored, as in cinitclones.
            default:
                return;
        }
    }
}
