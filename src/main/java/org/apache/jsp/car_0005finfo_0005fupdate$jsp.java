/*
 * Renders the edit form for one vehicle record in a car management section, pre-filled from the
 * OA_CL_JBXX row selected by the CLID request parameter. The session's UserInfor must exist with a
 * non-zero YGID, or the request is redirected to logout.jsp and nothing else is written. The bar
 * id from second_barid, or else from the session's BarInfor, decides which BarInfor is stored back
 * in the session and whether the user is a bar manager. Being a manager only adds the back-office
 * tab. The form is posted to car_info_updateok.jsp by the VBScript doSave routine after
 * client-side checks.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class car_0005finfo_0005fupdate$jsp extends HttpJspBase {

  /**
   * Set after the first request has run _jspx_init, so later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Runs once per class before the first request is served; it has no body, so the one-time setup
   * does nothing beyond setting the flag.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five characters that could end a quoted HTML attribute or open a tag, so database
   * text stays inside the value attribute or textarea it is printed into. It works one character
   * at a time, so an input "a&lt;" becomes "a&amp;lt;", never a bare "<". Null gives "", so empty
   * columns print as blank fields.
   */
  private static String htmlEncode(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      // Double-checked so that concurrent first requests enter _jspx_init only once; the flag is
      // re-tested inside the lock because another thread may have set it while this one waited.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must come before getOut so the page writer encodes the Chinese labels as GB2312, matching
      // the meta tag in the head.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-byte buffer and autoflush on;
      // the buffer is what lets the Throwable handler below discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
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

UserInfor UserInfor ;
BarInfor BarInfor ;
String str ;
boolean hasright ;

       //control security of visit this page
        UserInfor=(UserInfor)session.getAttribute("UserInfor");
        str = request.getContextPath();
        request.getServerName();
        Integer.toString(request.getServerPort());

        // Stays false unless a non-zero bar id is resolved and Right.isBarManager confirms the
        // user.
        hasright=false;                     //default not has visit this page'rights

        // Both redirect branches leave the rest of the page in the final else, so a redirected
        // request writes no HTML.
        if (UserInfor == null){
                //not valid loginned
                 response.sendRedirect(str+"/logout.jsp");
		} else {
			  if (UserInfor.getYGID() == 0) {
					 //not valid loginned
					 response.sendRedirect(str+"/logout.jsp");
			  } else {
					//check right.: have right to visit this page

                int curbarid=Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
                // curbarid comes from second_barid, with 0 meaning no bar was asked for; a
                // non-numeric value makes Integer.parseInt throw, and that ends in the Throwable
                // handler. The nested tests below change curbarid only when it is 0 and the
                // session bar has a non-zero LMID. For example, no parameter plus a session LMID
                // of 7 gives curbarid 7, while a parameter of 5 stays 5 whatever the session
                // holds.
                BarInfor = (BarInfor)session.getAttribute("BarInfor");
                if (BarInfor != null)  {
                    if ((BarInfor.getLMID() == 0)||(BarInfor.getLMID()!=curbarid)||(curbarid==0)) {
                        if ((BarInfor!=null)&&(BarInfor.getLMID()!=0)){
                            if (curbarid == 0) curbarid = BarInfor.getLMID();
                        }
                    }
                }
                // With no bar id the session BarInfor is left as is, hasright stays false and no
                // connection is opened.
                if (curbarid!=0){
                    DataConn ds= new DataConn();
                    Bar bar=new Bar(ds);
                    // A found bar replaces the session's BarInfor, so later pages see the bar
                    // chosen here; a null result keeps the old session value, but the right check
                    // still runs against curbarid.
                    BarInfor  BI = bar.getInfor(curbarid);
                    if (BI != null) {
                        BarInfor=BI;
                        session.setAttribute("BarInfor",BarInfor);
                        bar.getParentBarName(curbarid);
                        BarInfor.getLMMC();
                    }
                    Right r = new Right(ds);
                    hasright = r.isBarManager(UserInfor.getYGID(),curbarid);
                 Module m=new Module(ds);
                 m.getList("SXLM="+curbarid+" order by SXSX").iterator();
                  // Closed here because this connection only serves the rights lookup; the record
                  // query below opens its own.
                  ds.close();
                }

            //------------------------------------------
     // end check right
     boolean bar_visitright;
     // The tab bar below reads only this flag.
     bar_visitright = hasright;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// rpath is the prefix for this user's stylesheet path, printed before "css.css" in the head.
String rpath=UserInfor.getPFLJ(); 
String yhmc=UserInfor.getYGXM(); 
String yhid=String.valueOf(UserInfor.getYGID()); 
String yhzh=UserInfor.getYGZH();

      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(rpath);
      // onsubmit returns false, so pressing Enter or a plain submit does nothing; only doSave's
      // scripted form.submit sends the form, and that call does not fire onsubmit.
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_checkdata.vbs\"></script>\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"form\"  action=\"car_info_updateok.jsp\"  method=\"post\"  onsubmit=\"return false\">\r\n");
      out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");
// The back-office tab appears only for bar managers; the other two tabs are shown to every
// logged-in user.
if (bar_visitright) {
      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");
}
      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("\r\n\r\n");

    // Declared outside the try so the finally block can close it whichever branch ends the query.
    DataConn dc = null;
    try{
String ck_clid="";
// A missing CLID leaves an empty string, which fails the digit check below and shows the error
// text instead of the form.
if (request.getParameter("CLID")!=null) {
	ck_clid=request.getParameter("CLID").trim();
}

//连接数据库
dc = new DataConn(); 

//set sql
QueryData qd;
qd = new QueryData(dc);
ResultSet rs;
// CLID goes straight into the SQL text, so only plain digits are let through
if (!ck_clid.matches("\\d+")) {
	// Caught by the SQLException handler at the end of this block, so the user sees "invalid CLID"
	// in place of the form and the connection is still closed.
	throw new SQLException("invalid CLID");
}
// Asks QueryData for the listed columns of OA_CL_JBXX where CLID equals the digits checked above.
qd.setMultRecordSet("OA_CL_JBXX","CLID,CPHM,CLMC,CXMC, GMJG, GMRQ , BXRQ ,NSRQ , SJMC , SJDH , SJZZ, CLJJ,YLFRQ"," CLID="+ck_clid);
rs = qd.getResultSet();


// These defaults stay in place when no row matches, so an unknown CLID still draws an empty form
// whose hidden CLID is 0.
int clid =0;
String  cphm = "";
String clmc  = "";
String cxmc = "";
String gmjg = "";

String gmrq =  "";
String bxrq = "";
String nsrq = "";
String sjmc = "";
String sjdh = "";
String sjzz = "";
String cljj = "";
String ylfrq = "";

// Only the first row is read; CLID is the selection key, so one row is expected.
if (rs.next()) {
	clid = rs.getInt("CLID");
	cphm = rs.getString("CPHM");
	clmc  = rs.getString("CLMC");
	cxmc = rs.getString("CXMC");
	gmjg = rs.getString("GMJG");
	
	// The four date columns are turned to text by Convert.dateToYMD, and those strings go into
	// readonly inputs that only the popup calendar changes.
	gmrq = Convert.dateToYMD(rs.getTimestamp("GMRQ"));
	bxrq = Convert.dateToYMD(rs.getTimestamp("BXRQ"));
	nsrq = Convert.dateToYMD(rs.getTimestamp("NSRQ"));
	sjmc = rs.getString("SJMC");
	sjdh = rs.getString("SJDH");
	sjzz = rs.getString("SJZZ");
	cljj = rs.getString("CLJJ");	
	ylfrq = Convert.dateToYMD(rs.getTimestamp("YLFRQ"));
	
	
}



      out.write("\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n  <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\"  onclick = \"vbScript:doSave\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<br>\r\n\r\n\r\n <table width=\"95%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\r\n    <tr>\r\n      <td> <table border=\"0\" cellpadding=\"3\">\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">车牌号码：</p></td>\r\n            <td><input name=\"CPHM\"  value=\"");
      // Text columns pass through htmlEncode because they can hold quotes or angle brackets that
      // would break out of the value attribute.
      out.print(htmlEncode(cphm));
      out.write("\" type=\"text\" maxlength=\"50\" class=\"tex1\" size=\"20\"></td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">车辆名称：</p></td>\r\n            <td><input name=\"CLMC\" value=\"");
      out.print(htmlEncode(clmc));
      // The hidden old_CLMC field posts the name as it was loaded next to the edited CLMC, so the
      // receiving page gets both values.
      out.write("\" type=\"text\" maxlength=\"50\" class=\"tex1\" size=\"20\"><input name=\"old_CLMC\" value=\"");
      out.print(htmlEncode(clmc));
      out.write("\" type=\"hidden\" maxlength=\"50\" class=\"tex1\" size=\"20\"></td>\r\n\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">车型：</p></td>\r\n            <td> <input name=\"CXMC\" value=\"");
      out.print(htmlEncode(cxmc));
      out.write("\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"></td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">购买价格：</p> </td>\r\n            <td> <input name=\"GMJG\" value=\"");
      out.print(htmlEncode(gmjg));
      out.write("\" type=\"text\" maxlength=\"50\" class=\"tex1\" size=\"20\"><font color=\"#FF0000\">(元)</font> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">&nbsp;购买日期：</p> </td>\r\n            <td> <input name=\"GMRQ\" value=\"");
      out.print(gmrq);
      out.write("\" type=\"text\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n              <a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.GMRQ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a></td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">\r\n              <p align=\"right\">保险日期： </td>\r\n            <td> <input name=\"BXRQ\" type=\"text\" value=\"");
      out.print(bxrq);
      // BXRQ_old and, below, NSRQ_old post the loaded dates alongside the edited ones in the same
      // way.
      out.write("\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n            \t<input name=\"BXRQ_old\" type=\"hidden\" value=\"");
      out.print(bxrq);
      out.write("\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\"><a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.BXRQ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a>  </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">\r\n              <p align=\"right\">年审日期： </td>\r\n            <td> <input name=\"NSRQ\" type=\"text\" value=\"");
      out.print(nsrq);
      out.write("\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n\t            <input name=\"NSRQ_old\" type=\"hidden\" value=\"");
      out.print(nsrq);
      out.write("\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\"><a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.NSRQ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a> </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">\r\n              <p align=\"right\">缴养路费日期： </td>\r\n            <td> <input name=\"YLFRQ\" type=\"text\"  value=\"");
      out.print(ylfrq);
      out.write("\"  maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n              <a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.YLFRQ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a></td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">驾驶员姓名： </td>\r\n            <td> <input name=\"SJMC\"  value=\"");
      out.print(htmlEncode(sjmc));
      out.write("\"  type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"> </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">驾驶员电话： </td>\r\n            <td> <input name=\"SJDH\" value=\"");
      out.print(htmlEncode(sjdh));
      out.write("\"  type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"> </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\">驾驶员地址： </td>\r\n            <td> <input name=\"SJZZ\"  value=\"");
      out.print(htmlEncode(sjzz));
      out.write("\"  type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"> </td>\r\n          </tr>\r\n\r\n          <tr>\r\n            <td valign=\"top\"><p align=\"right\">车辆简介： </td>\r\n            <td> <textarea rows=\"5\" name=\"CLJJ\" cols=\"40\" class=\"drpdwn\">");
      out.print(htmlEncode(cljj));
      out.write("</textarea> </td>\r\n          </tr>\r\n\r\n      </table>\r\n     </td>\r\n   </tr>\r\n </table>\r\n\r\n<br>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"button\" name=\"subSave\" value=\"\"  onclick = \"vbScript:doSave\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n\t<input type=\"hidden\"  name=\"CLID\"  value=\"");
      // Posts back the id read from the row, not the raw parameter, so the update names the record
      // that was actually displayed.
      out.print(clid);
      out.write("\">\r\n\r\n</form>\r\n\r\n<iframe width=168 height=190 name=\"gToday:normal:../share/calendar/agenda.js\" id=\"gToday:normal:../share/calendar/agenda.js\" src=\"../share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n\r\n\r\n");

}
catch (SQLException sqle) {
	// Reached for the digit check and for database errors; a null message prints as nothing after
	// the label, because htmlEncode turns null into "".
	out.println("错误信息:"+htmlEncode(sqle.getMessage()));
}
catch (Exception e){
	// Any other exception in the form section is reported in the page rather than passed to the
	// outer handler.
	out.println("一般错误信息："+htmlEncode(e.getMessage()));
}
finally {
	// Runs on success and failure alike; dc is null only if something failed before the connection
	// was made.
	if (dc != null) dc.close();
}

      out.write("\r\n\r\n</body>\r\n</html>\r\n\r\n");

// The loading image in the MSG layer is given an absolute URL built from this request's host, port
// and context path.
String serverName=request.getServerName();
String serverPort=Integer.toString(request.getServerPort());
String contextPath=request.getContextPath();



      // The MSG layer starts hidden; doSave makes it visible just before submitting, so the user
      // sees a wait message while the update page loads.
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(serverName);
      out.write(":");
      out.print(serverPort);
      out.write("/");
      out.print(contextPath);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
      // doSave trims and requires the plate number and vehicle name, checks the three optional
      // dates, and rewrites each date as yyyy-mm-dd before submitting. Any failed check exits the
      // routine, so the form is never posted half-validated. It relies on checkempty, checkdate
      // and formatdt from the two .vbs files loaded in the head.
      out.write("\r\n\r\n\r\n<script LANGUAGE=\"vbscript\">\r\n\tSub doSave\r\n\r\n\t\tform.CPHM.value=trim(form.CPHM.value)\r\n\t\tform.CLMC.value=trim(form.CLMC.value)\r\n\r\n\t\tif not checkempty(form.CPHM,\"车牌号码\") then exit sub\r\n\t\tif not checkempty(form.CLMC,\"车辆名称\") then exit sub\r\n\r\n\t\tif not checkdate(form.BXRQ,\"保险日期\",false) then exit sub\r\n\t\tform.BXRQ.value=formatdt(form.BXRQ.value,\"yyyy-mm-dd\")\r\n\r\n\t\tif not checkdate(form.NSRQ,\"年审日期\",false) then exit sub\r\n\t\tform.NSRQ.value=formatdt(form.NSRQ.value,\"yyyy-mm-dd\")\r\n\r\n\t\tif not checkdate(form.YLFRQ,\"缴养路费日期\",false) then exit sub\r\n\t\tform.YLFRQ.value=formatdt(form.YLFRQ.value,\"yyyy-mm-dd\")\r\n\r\n\t\tMSG.style.visibility = \"visible\"\r\n\t\tform.action=\"car_info_updateok.jsp\"\r\n\t\tform.submit\r\n\tEnd Sub\r\n</Script>\r\n");
          }
       }
      } catch (Throwable t) {
        // Output already buffered for a half-rendered page is discarded first, so the error
        // handling starts from a clean buffer; this works only because the buffer is non-zero and
        // has not yet been flushed.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Always returns the page context to the factory, even after a redirect or an exception,
        // so its writer and buffer are released for this request.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
