/*
 * Immutable holder of the employee's id, name, account and skin folder. The pages read it from the
 * session under "UserInfor" and treat a missing one, or id 0, as not signed in.
 */
package com.ijipin.system;

/** The signed-in employee, from XT_YGB. */
public class UserInfor {

    private final int YGID;
    private final String YGXM;
    private final String YGZH;
    private final String PFLJ;

    public UserInfor(int YGID, String YGXM, String YGZH, String PFLJ) {
        this.YGID = YGID;
        this.YGXM = YGXM;
        this.YGZH = YGZH;
        this.PFLJ = PFLJ;
    }

    public int getYGID() {
        return YGID;
    }

    public String getYGXM() {
        return YGXM;
    }

    public String getYGZH() {
        return YGZH;
    }

    /** The skin folder, such as ../skin/image1/, that the pages put before css.css. */
    public String getPFLJ() {
        return PFLJ;
    }
}
