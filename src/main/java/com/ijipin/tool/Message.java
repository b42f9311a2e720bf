/*
 * Holds shared text; the title of each page prints COMPANY_NAME.
 */
package com.ijipin.tool;

/** The texts that every page prints. */
public class Message {

    public static final String COMPANY_NAME = "办公自动化系统";
}
