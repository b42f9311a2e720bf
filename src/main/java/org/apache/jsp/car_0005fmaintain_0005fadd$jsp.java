/*
 * Renders the HTML form for adding a vehicle maintenance record, which posts to
 * car_maintain_addok.jsp. The service method first checks the session user and sends anyone
 * without a valid YGID to logout.jsp. It then works out the current bar id, reloads that bar's
 * BarInfor into the session, and asks Right whether the user manages the bar; the answer decides
 * whether the back-office tab is drawn. Next it reads OA_CL_JBXX twice over one DataConn: once to
 * fill the CLID dropdown, and once to write a JavaScript subcat table that changelocation uses to
 * prefill the SJMC box. Client-side script checks the form before submitting it and then shows a
 * waiting banner.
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

import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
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

public class car_0005fmaintain_0005fadd$jsp extends HttpJspBase {


    /**
     * Set to true once _jspx_init has run, so later requests skip both the lock and the init call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, called at most once through the guarded block in _jspService.
     */
    public final void _jspx_init()
        throws JspException {
    }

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
            // The outer check avoids taking the lock on every request once init is done. The inner
            // check inside synchronized stops two threads that both passed the outer check from
            // both calling _jspx_init.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before the page context and its writer exist, so the gb2312
            // charset applies to everything written below.
            response.setContentType("text/html;charset=gb2312");
            // Asks for a session, an 8192-byte buffer and autoflush. The buffer is what lets the
            // catch block clear partial output before error handling.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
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
  

UserInfor m_UserInfor = null;
String m_SubModule = "";

int m_iModuleCode = 0;
int m_second_barid = 0;
DataConn m_conn = null;
Module m_Module = null;

// Gives null when nobody is logged in on this session; the redirect below depends on that.
m_UserInfor = (UserInfor)session.getAttribute("UserInfor");
String m_contextPath =  request.getContextPath();
String host=request.getServerName();
String port=Integer.toString(request.getServerPort());


//if m_UserInfor = null or m_UserInfor.getYGID = 0 GET OUT
if ((m_UserInfor == null) || (m_UserInfor != null) && (m_UserInfor.getYGID()==0)){
 // Fires when there is no UserInfor or its YGID is 0. The return stops the rest of the page from
 // rendering. Because of it, every later m_UserInfor call can assume a non-null user.
 response.sendRedirect(m_contextPath + "/logout.jsp");
 return;
}



	// If the converted parameter is not a valid integer, parseInt throws, and the catch block
	// passes the error to handlePageException.
	m_second_barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));

boolean attach_flag = false;
int spxh = 0;
String spsj = "";
Right right = null;

//取栏目对象
Bar bar = null;
// May still hold the BarInfor of a bar opened earlier in this session. It is replaced below
// whenever a bar id is known.
BarInfor barinfor =(BarInfor)session.getAttribute("BarInfor");

//取得当前栏目信息和当前所有子栏目信息
int barid = m_second_barid;

boolean isBarManager = false;
Iterator iter = null;
  // Only the inner branch changes anything. When the request gives no bar id (0) and the session
  // BarInfor has a non-zero LMID, that LMID is used. For example, a missing second_barid with a
  // session LMID of 7 gives barid 7. If both are 0, the database block is skipped, isBarManager
  // stays false and no back-office tab appears.
  if(barinfor==null || (barinfor != null) && (barinfor.getLMID()==0) || (barinfor != null) && (barinfor.getLMID()!=barid) || barid==0){
    if(barinfor != null && barinfor.getLMID()!=0 && barid==0){
        barid=barinfor.getLMID();
    }
  }
    //从数据库提取栏目信息(BarInfor)存入session
    if(barid!=0){
        // This connection is opened only when a bar id is known. It is shared by Bar, Right and
        // Module and closed once they are done.
        m_conn = new DataConn();

        bar = new Bar(m_conn);
        // The session copy is replaced only when getInfor returns non-null; otherwise the older
        // session value stays in place.
        barinfor = bar.getInfor(barid);
        if(barinfor != null){
            session.setAttribute("BarInfor",barinfor);
            String xzmc = bar.getParentBarName(barid);
            String lmmc = barinfor.getLMMC();
        }

        //取得当前用户对当前栏目的权限
        right = new Right(m_conn);
	// Safe to dereference m_UserInfor here because the earlier redirect returned for a null user.
	isBarManager = right.isBarManager(m_UserInfor.getYGID(),barid);
        //取栏目的子栏目信息
	m_Module = new Module(m_conn);
	// The condition is built by string concatenation. For barid 7 the argument is "SXLM=7 order by
	// SXSX".
	ArrayList m_sublist = m_Module.getList("SXLM="+ barid +" order by SXSX");
       	iter = m_sublist.iterator();
	// Closed before the page body is written; the vehicle queries below open their own connection.
	m_conn.close();
	}

// Only boss is read later; it just mirrors isBarManager.
boolean boss=false;
if(isBarManager)
    {//如果用户为当前栏目的管理者
    boss=true;
    }


DataConn conn = null;
QueryData rst = null;

String m_STR_Tempname = "";
String m_STR_FORM_SQL = "";
String m_STR_ORDER_SQL = "";
String m_STR_FIELD_SQL = "";
String m_STR_WHERE_SQL = "";

int m_INT_CLID = 0;
String m_STR_CPHM = "";
String m_STR_CLMC = "";
String m_STR_SJMC = "";


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

     // The stylesheet link is this value with "css.css" added straight on, so the value must
     // already end where the file name can follow.
     String css_url = m_UserInfor.getPFLJ(); 
     
     m_iModuleCode = 42;

     m_SubModule = "56";

    
            out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
            out.print(com.ijipin.tool.Message.COMPANY_NAME);
            out.write("</title>\r\n<link href=\"");
            out.print(css_url);
            out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"form\"  action=\"car_maintain_addok.jsp\"  method=\"post\"  onsubmit=\"javascript:return check_validate();\">\r\n");
            out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
            out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");

          // The back-office tab link to car_ht_list.jsp is written only for bar managers.
          if (boss) {
            out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");

          }
          
            out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
            out.write("\r\n\r\n");

// The table and field list for the dropdown query; the empty WHERE string puts no filter on the
// rows.
m_STR_Tempname = "OA_CL_JBXX";
m_STR_FIELD_SQL = "CLID,CPHM,CLMC,SJMC"; 
m_STR_WHERE_SQL = ""; 
m_STR_FORM_SQL = m_STR_Tempname;
m_STR_ORDER_SQL = "";

// A second connection, separate from m_conn. It serves both OA_CL_JBXX queries through the same
// QueryData and is closed after the second loop.
conn = new DataConn();

rst = new QueryData(conn);
// Runs the query; its rows are then read from the ResultSet returned by getResultSet.
rst.setMultRecordSet(m_STR_Tempname,m_STR_FIELD_SQL,m_STR_WHERE_SQL);

ResultSet ListRS = rst.getResultSet();
 
            out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n  <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n<br>\r\n\r\n <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\r\n    <tr>\r\n      <td>\r\n        <div align=\"center\">\r\n          <center> <table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">车牌号码：</p></td>\r\n            <td >\r\n          <select size=\"1\" name=\"CLID\"  onchange=\"javaScript:changelocation(this.value);\" style=\"width:200\">\r\n            <option value=\"\">==请选择==</option>\r\n");

          int icount = 0;
          String m_SXNR="";
          String m_SXMC=""; 
          String m_sjmc=""; 
          // Each row becomes one option whose value is CLID and whose text is CLMC followed by
          // CPHM in brackets, both passed through Convert.toHtml. A row with CLID 3, CLMC "A" and
          // CPHM "B" gives value "3" and text "A(B)". The empty-valued placeholder option before
          // these is the one check_validate rejects.
          while(ListRS.next()){
            m_INT_CLID = ListRS.getInt("CLID");
            m_STR_CPHM = ListRS.getString("CPHM");
            m_STR_CLMC = ListRS.getString("CLMC");
            m_STR_SJMC = ListRS.getString("SJMC");

            out.write("\r\n      <option value=\"");
            out.print(m_INT_CLID);
            out.write("\">");
            out.print(Convert.toHtml(m_STR_CLMC));
            out.write("(");
            out.print(Convert.toHtml(m_STR_CPHM));
            out.write(")</option>\r\n");

          }
          
            out.write("\r\n              </select></td>\r\n            <td >\r\n              <p align=\"right\">司机名称：</td>\r\n            <td ><input name=\"SJMC\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"></td>\r\n          </tr>\r\n\r\n");

// Runs the same table and fields again with an always-true condition, so the script table below
// sees the same rows as the dropdown. ListRS is replaced because the first result set has already
// been read to the end.
rst.setMultRecordSet(" OA_CL_JBXX "," CLID,CPHM,CLMC,SJMC "," 1=1 ");
ListRS = rst.getResultSet();
 
            out.write("\r\n              <script language = \"JavaScript\">\r\n        var onecount;\r\n        onecount=0;\r\n        subcat = new Array();\r\n");

        	// q is both the index of the next subcat entry and the final row count. A row with
        	// SJMC "X" and CLID 3 read at q=0 writes subcat[0] = new Array("X","3"), with SJMC
        	// escaped by Convert.toJs.
        	int q=0;
		while(ListRS.next())
		{  
			int p_CLID = ListRS.getInt("CLID");
			String p_CPHM = ListRS.getString("CPHM");
			String p_CLMC =  ListRS.getString("CLMC");
			String p_SJMC =  ListRS.getString("SJMC");

 
 
            out.write("\r\n            subcat[");
            out.print(q);
            out.write("] = new Array(\"");
            out.print(Convert.toJs(p_SJMC));
            out.write("\",\"");
            out.print(p_CLID);
            out.write("\");\r\n");

   		q = q + 1; 

		}
		// Closed only after both result sets from this connection have been read.
		conn.close();
 
            out.write("\r\n  onecount=");
            // onecount bounds the loop in changelocation. With zero rows it is 0 and the function
            // changes nothing.
            out.print(q);
            // WXKSSJ and WXJSSJ are read-only, so they can only be filled through
            // gfPop.fPopCalendar, served from the calendar iframe at the end of this markup. WXPC
            // defaults to the radio with value 0.
            out.write(";\r\n</script>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">维 修 人： </td>\r\n            <td > <input name=\"WXR\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"> </td>\r\n            <td >\r\n              <p align=\"right\">维修地点： </td>\r\n            <td > <input name=\"WXDD\" type=\"text\" maxlength=\"100\" class=\"tex1\" size=\"20\"> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">&nbsp;开始时间：</p> </td>\r\n            <td > <input name=\"WXKSSJ\" type=\"text\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\">\r\n              <a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.WXKSSJ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a></td>\r\n            <td >\r\n              <p align=\"right\">结束时间：</p></td>\r\n            <td > <input name=\"WXJSSJ\" type=\"text\" maxlength=\"20\" readonly class=\"tex1\" size=\"20\"><a href=\"javascript:void(0)\" onclick=\"javaScript:gfPop.fPopCalendar(document.form.WXJSSJ);return false;\" HIDEFOCUS><img name=\"popcal\" align=\"absbottom\" src=\"skin/images/calbtn.gif\" width=\"34\" height=\"22\" border=\"0\" alt=\"\"></a> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">维修项目： </td>\r\n            <td > <input name=\"WXXM\" type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"></td>\r\n            <td >\r\n              <p align=\"right\">维修费用：</p></td>\r\n            <td > <input name=\"WXFY\" type=\"text\" maxlength=\"20\" class=\"tex1\" size=\"20\"><font color=\"#FF0000\">(元)</font></td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">是否赔偿： </td>\r\n            <td colspan=\"3\"> <input type=\"radio\" value=\"1\" name=\"WXPC\">赔偿 <input type=\"radio\" value=\"0\" checked name=\"WXPC\">无赔偿 </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" >\r\n              <p align=\"right\">&nbsp;维修原因： </td>\r\n            <td colspan=\"3\"> <textarea rows=\"5\" name=\"WXYY\" style=\"width:490\" class=\"drpdwn\" cols=\"20\"></textarea> </td>\r\n          </tr>\r\n          <tr>\r\n            <td valign=\"top\" ><p align=\"right\">备注： </td>\r\n            <td colspan=\"3\"> <textarea rows=\"5\" name=\"BZ\" style=\"width:490\" class=\"drpdwn\" cols=\"20\"></textarea> </td>\r\n          </tr>\r\n      </table>\r\n          </center>\r\n        </div>\r\n     </td>\r\n   </tr>\r\n </table>\r\n\r\n<br>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 >\r\n          <tr>\r\n            <td width=\"5%\"><input type=\"submit\" name=\"subSave\" value=\"\" class=\"buttonSave\"></td>\r\n            <td width=\"5%\"><input type=\"reset\" name=\"subSave\" value=\"\" class=\"buttonReset\"></td>\r\n            <td width=\"3%\"><input type=\"button\" name=\"btnAdd\" value=\"\" class=\"buttonBack\" onClick=\"javaScript:history.go(-1);\"></td>\r\n            <td width=\"87%\">&nbsp;</td>\r\n          </tr>\r\n       </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n\r\n<iframe width=168 height=190 name=\"gToday:normal:../share/calendar/agenda.js\" id=\"gToday:normal:../share/calendar/agenda.js\" src=\"../share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n\r\n</body>\r\n</html>\r\n\r\n");

// The loading image URL is built as absolute, from the request's server name, port and context
// path. This overwrites port with the same value it got at the top.
String serverName = request.getServerName();
port = Integer.toString(request.getServerPort());
String uri = request.getContextPath();

            out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
            out.print(serverName);
            out.write(":");
            out.print(port);
            out.write('/');
            out.print(uri);
            out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
            // changelocation copies into SJMC the entry whose CLID matches the selected value.
            // When locationid equals 0 every entry matches, so the last entry's SJMC is the one
            // left. The placeholder's empty value also counts as 0 under JavaScript's loose ==.
            // check_validate requires a selected CLID and a WXFY that isNum accepts, then shows
            // the MSG banner. isNum only checks each character against digits and '.', so "12.5"
            // passes, "12a" fails at 'a', and an empty string passes because the loop never runs.
            out.write("\r\n\r\n<Script Language=\"javaScript\">\r\n     function changelocation(locationid)\r\n     {\r\n         var locationid=locationid;\r\n         var ii;\r\n         for (ii=0;ii < onecount; ii++)\r\n         {\r\n             if  ((subcat[ii][1] == locationid) || (locationid==0) )\r\n             {\r\n                 document.form.SJMC.value = subcat[ii][0];\r\n             }\r\n         }\r\n    }\r\n\r\n\tfunction  check_validate()\r\n\t{\r\n\t\tif (form.CLID.value==\"\")\r\n\t\t{\r\n\t\t\talert(\"请选择车辆名称\");\r\n\t\t\tform.CLID.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tif (!isNum(form.WXFY.value))\r\n\t\t{\r\n\t\t\talert(\"维修费用应输入数字\");\r\n\t\t\tform.WXFY.focus();\r\n\t\t\treturn false;\r\n\t\t}\r\n\t\tMSG.style.visibility = \"visible\";\r\n\t\treturn true;\r\n\t}\r\n\r\n    //检查是否全部为数字\r\n    function isNum(str) {\r\n        var len = 0;\r\n        len = str.length;\r\n        var i = 0;\r\n        for( i=0; i< len; i++) {\r\n            temp = str.substring(i,i+1);\r\n            if  ((temp >=\"0\" && temp<=\"9\") || (temp==\".\") ) {\r\n                continue;\r\n            }\r\n            else {\r\n                return false;\r\n            }\r\n        }\r\n        return true;\r\n    }\r\n</Script>\r\n");
        } catch (Throwable t) {
            // Clears whatever is buffered so the error output does not follow a half-written page,
            // then lets the page context handle the throwable.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, on error and after the early logout return, so the page context is
            // always released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
