/*
 * Stand-in for the exception of the old Jasper runtime that every page's _jspx_init() declares;
 * no Jasper that a registry serves still holds it. A plain checked exception is all the pages need.
 */
package org.apache.jasper.runtime;

public class JspException extends Exception {
}
