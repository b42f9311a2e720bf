/*
 * Stand-in for com.jspsmart.upload.strDateTime, which no registry serves: the current date and time
 * as text.
 */
package com.jspsmart.upload;

import java.text.SimpleDateFormat;
import java.util.Date;

public class strDateTime {

    public String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
