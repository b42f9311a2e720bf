/*
 * Renders the edit form for one vehicle maintenance record and posts the edited values to
 * car_maintain_updateok.jsp. Each request first checks for a logged-in user and works out the
 * current section, which decides whether the back-office tab is shown. It then loads the record
 * named by the WXID parameter and the full vehicle list, filling the form fields, a vehicle
 * drop-down and a script array of driver names with those values. Text from the database goes
 * through htmlEncode for HTML output and jsEncode for script literals. Database work runs on two
 * connections: the section lookup closes its own, and the form's connection is closed in a finally
 * block.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class car_0005fmaintain_0005fupdate$jsp extends HttpJspBase {

	/**
	 * Static, so one flag is shared by every instance of this page class; it only guards the
	 * one-time call to _jspx_init in _jspService.
	 */
	private static boolean _jspx_inited = false;
  
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Replaces the five characters that can end an attribute value or open a tag with their
	 * entities and copies every other character unchanged, so "a<b" becomes "a&lt;b"; a null input
	 * returns null, and out.print writes that as the text "null".
	 */
	private static String htmlEncode(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsEncode(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '/' || c < 0x20
					|| c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++) sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Handles every request to this page: it checks the login, resolves the section and the write
	 * permission, then writes the whole form in one pass into the page writer.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;  
		JspWriter _jspx_out = null;

		try {
			// The first check skips the lock on later requests; the second check, taken inside the
			// lock, stops a thread that waited on the lock from running _jspx_init again.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context opens its writer, so the charset is
			// already known when the output starts.
			response.setContentType("text/html;charset=gb2312");
			// Requests a session, an 8192-character output buffer and auto-flush; because the
			// output is buffered, the Throwable handler below can still clear it.
			pageContext = _jspxFactory.getPageContext(this, request, response,
						"", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");

					 	String title = "";
					 	String sin_str = "";
						boolean canWrite = false;
						int i = 0;
						String skinPath = "";
						Bar BarB = null;
						// The session's UserInfor is the only source of the operator's identity; a
						// missing object or an ID of 0 counts as not logged in.
						UserInfor lg = (UserInfor)session.getAttribute("UserInfor");
						String IPath = request.getContextPath();
						String serverName = request.getServerName();
						String portnum = Integer.toString(request.getServerPort());
						// sendRedirect is followed by return so that no page content is written
						// after the redirect.
						if (lg == null || lg.getYGID()==0)
						{
							response.sendRedirect(IPath + "/logout.jsp");
							return;
						}else{
							//当前栏目权限属性
							int second_barID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
							// second_barID comes from the second_barid parameter; a value that
							// Integer.parseInt cannot read throws NumberFormatException, which the
							// outer Throwable handler passes to the page's exception handling.
							BarInfor[] childBar = null;
							BarInfor[] brotherBar = null;
							DataConn conn = null;
							ResultSet rs = null;
							BarInfor Binfo = (BarInfor)session.getAttribute("BarInfor");
							// The session's section is used only when the request names none: with
							// no parameter and a session LMID of 12, second_barID becomes 12,
							// while a parameter of 7 stays 7 even if the session holds 12.
							if (Binfo==null || Binfo.getLMID()==0 || Binfo.getLMID()!=second_barID || second_barID==0)
							{
								if (Binfo!=null && Binfo.getLMID()!=0 && second_barID==0)
								{
									second_barID = Binfo.getLMID();
								}
							}
							// When no section can be resolved, nothing is loaded, title stays
							// empty and canWrite stays false, so the back-office tab is not shown.
							if (second_barID!=0)
							{
								conn = new DataConn();
								Bar BarA = new Bar(conn);
								// The section is reloaded from the database even when it came from
								// the session, and the fresh object replaces the session copy only
								// if the lookup found one.
								Binfo = BarA.getInfor(second_barID);
								if (Binfo!=null)
								{
									session.setAttribute("BarInfor",Binfo);
									BarA.getParentBarName(second_barID);
									title = Binfo.getLMMC();
								}
								Right RT = new Right(conn);
								// canWrite is the only permission this page checks; it only
								// decides whether the back-office link is written into the tab
								// bar.
								canWrite = RT.isBarManager(lg.getYGID(),second_barID);
								Collection modules = null;
								Module BarM = new Module(conn);
								modules = BarM.getList("SXLM=" + second_barID + " order by SXSX");
								Iterator Iterator_Module = modules.iterator();

								conn.close();
								
							}

out.write("\r\n");

out.write("\r\n");

out.write("\r\n");
						}
						
					
						// The skin path from the user object is used as a prefix for css.css in
						// the page head, so it is expected to end in a path separator.
						skinPath = lg.getPFLJ();
						String Operator = String.valueOf(lg.getYGID());
						String OperatorName = lg.getYGXM();
						String OperatorID = String.valueOf(lg.getYGID());
						String OperatorAccount = lg.getYGZH();
					
						  
						  String SubModule = "56";

out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"");
out.print(skinPath);
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"form\"  action=\"car_maintain_updateok.jsp\"  method=\"post\"  onsubmit=\"javascript:return check_validate();\">\r\n");

out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");

out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");
// The back-office tab is written only for users that Right.isBarManager reported as managers of
// the current section.
if (canWrite){
out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");
}
out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");

out.write("\r\n\r\n");

								 // conn2 is declared outside the try block so the finally block
								 // can close it whatever happens during the queries below.
								 DataConn conn2 = null;
								 ResultSet rs2 = null;
								try{

									String querysql1 = "";
									String querysql2 = "";
									
									int clid =0;
									String sjmc = "";
						 			int wxpc = 0;

								    String wxr = "";
								 	String wxdd = "";
									String wxksrq = "";
								 	String wxjsrq = "";
								 	String wxkz1 = "";
								 	String wxfy = "";
								 	String wxkz3 = "";
									String cphm = "";
									String clmc = "";
									String bz ="";
									String wxid ="";
									int wx_id = 0;
									String wxyy = "";
									String wxxm = "";

							 		// WXID is trimmed before the check, so a value with spaces
							 		// around its digits still passes.
							 		if (request.getParameter("WXID")!=null)
									{
										wxid=request.getParameter("WXID").trim();
									}
									// WXID 直接拼入查询条件，只允许数字
									if (!wxid.matches("-?\\d*"))
									{
										wxid = "";
									}


										 	conn2 = new DataConn();
										 	QueryData QD2 = new QueryData(conn2);
										 	// Joins the maintenance table to the vehicle table on
										 	// CLID and selects the one maintenance row whose WXID
										 	// matches the request.
										 	QD2.setMultRecordSet("OA_CL_JBXX b, OA_CL_WX a", "a.WXID , a.SJMC , a.WXR , a.WXDD , a.WXKSSJ , a.WXJSSJ , a.WXXM , a.WXFY , a.BZ , b.CPHM , b.CLMC , b.CLID,a.WXYY, a.WXPC",  " a.CLID = b.CLID  and  a.WXID="+wxid);										

											rs2 = QD2.getResultSet();
											
											// When no row matches, every field keeps its initial
											// value: the text fields are blank, clid and wxpc are
											// 0, and the hidden WXID is written as 0.
											if (rs2.next())
											{
												wx_id = rs2.getInt("WXID");
												sjmc = rs2.getString("SJMC");
												wxr = rs2.getString("WXR");
												wxdd = rs2.getString("WXDD");
												// Both dates go through Convert.dateToYMD, and their
												// fields are read-only in the form, so they can only
												// be changed through the pop-up calendar.
												wxksrq = Convert.dateToYMD(rs2.getTimestamp("WXKSSJ"));
												wxjsrq = Convert.dateToYMD(rs2.getTimestamp("WXJSSJ"));
												wxxm = rs2.getString("WXXM");
												wxfy = rs2.getString("WXFY");
												bz = rs2.getString("BZ");
												cphm = rs2.getString("CPHM");
												clmc = rs2.getString("CLMC");
												clid = rs2.getInt("CLID");
												wxyy = rs2.getString("WXYY");
												wxpc= rs2.getInt("WXPC");
											}
												

out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n  <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<br>\r\n\r\n\r\n <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\r\n    <tr>\r\n      <td>\r\n        <div align=\"center\">\r\n          <center> <table border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">车牌号码：</p></td>\r\n            <td >\r\n          <select size=\"1\" name=\"CLID\"  onchange=\"javaScript:changelocation(this.value);\" style=\"width:200\">\r\n            <option value=\"\">==请选择==</option>\r\n");
										querysql1 = "CLID,CPHM,CLMC,SJMC";
										// The same QueryData object and rs2 variable are reused
										// for each query, so each new query takes the place of the
										// previous result set in rs2.
										QD2.setMultRecordSet("OA_CL_JBXX", querysql1, "1=1");
										rs2 = QD2.getResultSet();
										int num=0;
										while(rs2.next())
										{
														int cl_clid=0;
														String cl_cphm = "";
														String cl_clmc = "";
														String cl_sjmc = "";
														cl_clid = rs2.getInt("CLID");
														cl_cphm = rs2.getString("CPHM");
														cl_clmc = rs2.getString("CLMC");
														cl_sjmc = rs2.getString("SJMC");

                                          

out.write("\r\n      <option  ");
// The option whose CLID equals the record's CLID is marked selected, so the drop-down opens on the
// vehicle the record belongs to.
if (cl_clid==clid){
out.write(" selected ");
}
out.write(" value=\"");
out.print(cl_clid);
out.write("\">");
out.print(htmlEncode(cl_clmc));
out.write("(");
out.print(htmlEncode(cl_cphm));
out.write(")</option>\r\n");
											
										}

out.write("\r\n              </select></td>\r\n            <td >\r\n              <p align=\"right\">司机名称：</td>\r\n            <td ><input name=\"SJMC\"   value=\"");
out.print(htmlEncode(sjmc));
out.write("\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"></td>\r\n          </tr>\r\n\r\n");

													// Reads the vehicle table again to build a script
													// array; each entry is a pair of driver name and
													// vehicle ID, in the order the table returns them.
													querysql2 = " CLID,CPHM,CLMC,SJMC ";
													QD2.setMultRecordSet(" OA_CL_JBXX ", querysql2, " 1=1 ");
													rs2 = QD2.getResultSet();
													
												

out.write("\r\n              <script language = \"JavaScript\">\r\n        var onecount;\r\n        onecount=0;\r\n        subcat = new Array();\r\n");
														// num2 counts the rows written, so it serves both as
														// the next array index and, after the loop, as the
														// value written into onecount.
														int num2=0;
														while (rs2.next())
														{
														
														int subclid = 0;
														String subcphm = "";
														String subclmc = "";
														String subsjmc = "";
														subclid  = rs2.getInt("CLID");
														subcphm= rs2.getString("CPHM");
														subclmc= rs2.getString("CLMC");
														subsjmc= rs2.getString("SJMC");
													
																																
													

out.write("\r\n            subcat[");
out.print(num2);
out.write("] = new Array(\"");
// The driver name is written inside a double-quoted script string, so it goes through jsEncode
// rather than htmlEncode.
out.print(jsEncode(subsjmc));
out.write("\",\"");
out.print(subclid);
out.write("\");\r\n");

														num2=num2+1;
													}
													
												

out.write("\r\n  onecount=");
out.print(num2);
out.write(";\r\n</script>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">维 修 人： </td>\r\n            <td > <input name=\"WXR\"  value=\"");
out.print(htmlEncode(wxr));
out.write("\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"> </td>\r\n            <td >\r\n              <p align=\"right\">维修地点： </td>\r\n            <td > <input name=\"WXDD\"  value=\"");
out.print(htmlEncode(wxdd));
out.write("\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">&nbsp;开始时间：</p> </td>\r\n            <td > <input name=\"WXKSSJ\"  value=\"");
out.print(wxksrq);
out.write("\" type=\"text\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n              <a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.WXKSSJ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a></td>\r\n            <td >\r\n              <p align=\"right\">结束时间：</p></td>\r\n            <td > <input name=\"WXJSSJ\" value=\"");
out.print(wxjsrq);
out.write("\" type=\"text\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\"><a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.WXJSSJ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">维修项目： </td>\r\n            <td > <input name=\"WXXM\"  value=\"");
out.print(htmlEncode(wxxm));
out.write("\"  type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"></td>\r\n            <td >\r\n              <p align=\"right\">维修费用：</p></td>\r\n            <td > <input name=\"WXFY\"  value=\"");
out.print(htmlEncode(wxfy));
out.write("\" type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"><font color=\"#FF0000\">(元)</font></td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">是否赔偿： </td>\r\n            <td colspan=\"3\"> <input type=\"radio\" value=\"1\" ");
// WXPC picks which radio button is checked: 1 checks the compensation option and 0 checks the
// no-compensation option, so with no matching record the default of 0 checks no-compensation.
if (wxpc==1){
out.write(" checked ");
}
out.write(" name=\"WXPC\">赔偿 <input type=\"radio\" value=\"0\" ");
if (wxpc==0){
out.write(" checked ");
}
out.write(" name=\"WXPC\">无赔偿 </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">&nbsp;维修原因： </td>\r\n            <td colspan=\"3\"> <textarea rows=\"5\" name=\"WXYY\" style=\"width:490\" class=\"drpdwn\" cols=\"20\">");
out.print(htmlEncode(wxyy));
out.write("</textarea> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">备注： </td>\r\n            <td colspan=\"3\"> <textarea rows=\"5\" name=\"BZ\" style=\"width:490\" class=\"drpdwn\" cols=\"20\">");
out.print(htmlEncode(bz));
out.write("</textarea> </td>\r\n          </tr>\r\n      </table>\r\n          </center>\r\n        </div>\r\n     </td>\r\n   </tr>\r\n </table>\r\n\r\n\r\n<br>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\t<input type=\"hidden\"  name=\"WXID\"  value=\"");
// The hidden field sends back the ID read from the database, not the raw request value, so the
// update page receives 0 when no record was found.
out.print(wx_id);
out.write("\">\r\n</form>\r\n\r\n<iframe width=168 height=190 name=\"gToday:normal:../share/calendar/agenda.js\" id=\"gToday:normal:../share/calendar/agenda.js\" src=\"../share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n\r\n");

							} 
							 catch (SQLException ex){
								// Database errors are written into the page body after whatever
								// part of the form was already produced; the message is
								// HTML-encoded like the other output.
								out.println("错误信息:" + htmlEncode(ex.getMessage()));
							} 
							catch (Exception e){
								out.println("一般错误信息：" + htmlEncode(e.getMessage()));
							}
							finally {
								// Closing happens here so that conn2 is released on success and
								// after either caught exception alike.
								if (conn2 != null) conn2.close();
							}

out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n");

						  // The URL of the loading image is built from the server name, port and
						  // context path of the current request.
						  String serverName2 = request.getServerName();
						String portnum2 = Integer.toString(request.getServerPort());
						String IPath2 = request.getContextPath();

out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
out.print(serverName2);
out.write(':');
out.print(portnum2);
out.write('/');
out.print(IPath2);
out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");

// check_validate blocks the submit when no vehicle is selected; otherwise it shows the MSG waiting
// panel and lets the post go ahead.
out.write("\r\n\r\n<Script Language=\"javaScript\">\r\n\tfunction  check_validate()\r\n\t{\r\n\t\tif (form.CLID.value==\"\")\r\n\t\t{\r\n\t\t\talert(\"车牌号码不能为空\");\r\n\t\t\tform.CLID.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tMSG.style.visibility = \"visible\";\r\n\t\treturn true;\r\n\t}\r\n</Script>\r\n");

		} catch (Throwable t) {
			// Any Throwable not caught above arrives here; buffered output that has not been sent
			// is cleared before the page context takes over the exception.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Releasing the page context in the finally block hands it back to the factory on
			// every path, including the early return after the redirect.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
