/*
 * Immutable pair of a bar's id and name, built by Bar.getInfor and kept by the pages in the
 * session under "BarInfor".
 */
package com.ijipin.system;

/** A bar (栏目) of XT_LMB. */
public class BarInfor {

    private final int LMID;
    private final String LMMC;

    public BarInfor(int LMID, String LMMC) {
        this.LMID = LMID;
        this.LMMC = LMMC;
    }

    public int getLMID() {
        return LMID;
    }

    public String getLMMC() {
        return LMMC;
    }
}
