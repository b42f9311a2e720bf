/*
 * Renders a paged list of car records for a logged-in user: it checks the session user, resolves
 * the current section id from the request or the session, and loads that section's name and
 * whether the user manages it. It then runs a paged query on OA_CL_JBXX, optionally filtered on
 * one search column, and writes each row as a table row with a checkbox, escaped text cells and
 * formatted dates. The same search and paging bar is written above and below the list. The page
 * also emits hidden fields that describe the query for the print pages, plus client scripts for
 * search, select-all, paging and delete. Both escape helpers are used only inside the request
 * method.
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
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class car_0005finfo_0005flist$jsp extends HttpJspBase
{


  
  /**
   * Static, so it is shared by every request to this servlet class; it makes _jspx_init run once
   * per class load, not once per request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook that the guarded block in _jspService calls exactly once; any one-time setup placed
   * here runs before the first page is rendered.
   */
  public final void _jspx_init() throws JspException 
  {
  }

  // doubles single quotes so the search key stays inside its SQL literal
  private static String escapeSql(String value)
  {
    // Null passes through unchanged, so a caller that builds SQL from the result gets the text
    // "null" if the key was ever null; here the key starts as "" and is never null.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Each quote is written twice, so "O'Neil" becomes "O''Neil" and stays one literal inside
      // '%...%'; no other character is altered.
      if (c == '\'') sb.append('\'');
      sb.append(c);
    }
    return sb.toString();
  }

  // encodes text for output inside HTML content and attribute values
  private static String escapeHtml(String value)
  {
    // Null is returned as null; out.print then writes the text "null", which is what a null
    // database column shows as in the list.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Covers the five characters that can close a tag or a quoted attribute, so the result fits
      // both element text and a double- or single-quoted value. For example, <b a="x"> becomes
      // &lt;b a=&quot;x&quot;&gt;.
      switch (c)
      {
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
        throws IOException, ServletException 
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    Object page = this;


    try 
    {
      // Double-checked test: the outer check avoids locking on every request, and the inner check
      // stops two threads that both saw false from running _jspx_init twice.
      if (!_jspx_inited) 
      {
        synchronized (this) 
	{
          if (!_jspx_inited) 
	  {
	    _jspx_init();
	    _jspx_inited = true;
	  }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoFlush on. The session obtained next is therefore never null.
      pageContext = _jspxFactory.getPageContext(this,request,response,"",true,8192,true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // Each of these writes only a CRLF before any markup, so together they change nothing but
      // leading whitespace in the response.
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

//权限变量
BarInfor m_Barinfor = null;
String m_Barmc = "";
String m_Barparent = "";
boolean m_manager = false;

// The whole page depends on this session object; without it, or with a YGID of 0, the request is
// only redirected and the else branch below writes the entire page.
UserInfor oUserInfor = (UserInfor)session.getAttribute("UserInfor");
String rootpath = request.getContextPath() ;
String strServer   = request.getServerName();
String strServerPort  = Integer.toString(request.getServerPort());

if (oUserInfor == null || oUserInfor.getYGID() == 0 )       //用户验证
{
    // The redirect is the only output on this branch; nothing after the if/else writes content, so
    // the response carries no partial page.
    response.sendRedirect(rootpath + "/logout.jsp");
}
else
{
    //若栏目发生改变检查权限
    int second_barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
    // The section chosen on an earlier request is kept in the session under "BarInfor" and used as
    // a fallback when the request carries no usable id.
    m_Barinfor = (BarInfor)session.getAttribute("BarInfor");
    // The whole condition reduces to: a session section exists with a non-zero LMID and the
    // request id is 0. For example, with no second_barid parameter (parsed as 0) and a session
    // LMID of 7, the page acts on section 7; with second_barid=9, the request value wins.
    if( (m_Barinfor == null || m_Barinfor.getLMID() == 0 || m_Barinfor.getLMID() != second_barid || second_barid == 0 ) && m_Barinfor != null && m_Barinfor.getLMID() != 0 && second_barid == 0 )
    {
        second_barid = m_Barinfor.getLMID() ;
    }
    // With id 0 (no parameter and no session section) the lookups are skipped, so m_Barmc and
    // m_Barparent stay empty and m_manager stays false.
    if( second_barid != 0 )
    {
      // This connection is local to the block and closed at its end; the list query below opens
      // its own connection, held in a different variable.
      DataConn oDataConn = new DataConn();
      Bar oBar = new Bar(oDataConn);
      m_Barinfor = oBar.getInfor(second_barid);
      // The freshly loaded section replaces the session copy, so the next request without
      // second_barid falls back to this id.
      session.setAttribute("BarInfor", m_Barinfor);
      m_Barparent = oBar.getParentBarName(second_barid);
      m_Barmc = m_Barinfor.getLMMC() ;
      Right oRight = new Right(oDataConn) ;
      // The result decides only whether the back-office tab is drawn further down.
      m_manager = oRight.isBarManager(oUserInfor.getYGID() , second_barid );
      Module oModule = new Module(oDataConn) ;
      oModule.getList("SXLM="+ second_barid + " order by SXSX").iterator();
      oDataConn.close();
    }

      out.write("\r\n\r\n\r\n");
      // pflj serves as a path prefix: it is concatenated directly with "css.css" and the
      // "common/…gif" image names, so it must end with a separator.
      String pflj = oUserInfor.getPFLJ() ;
      String strURL = "../";
      String strUpdUrl = "car_info_list.jsp";
      int nModuleCode = 42;
      String iUsername = oUserInfor.getYGXM();
      String iEmployeeID = String.valueOf(oUserInfor.getYGID());
      String iEmployeeZH = oUserInfor.getYGZH();
      String iSubModule = "56";
      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print( Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(pflj);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form\"  action=\"\"  method=\"post\"  onsubmit=\"return check_validate(this.form)\">\r\n");

      out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");

// The back-office tab is written only for a manager of the resolved section; when no section id
// was found, it never appears.
if (m_manager)
{

      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");

}

      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
//栏目结束

      out.write("\r\n\r\n");

// Declared outside the try so that the finally block can close it even when the query or the
// rendering throws.
DataConn oDataConn = null;
try 
{
    String strTableName = "OA_CL_JBXX";
    String strFieldName = "CPHM,CLMC,CXMC,GMJG,BXRQ,NSRQ,SJMC,SJDH,CLJJ,YLFRQ";
    String strCondition = "";
    String strFieldDesc = "车牌号码,车辆名称,车型,购买价格,保险日期,年审日期,司机名称,司机电话,车辆简介,缴养路费日期";
    String strTableDesc = "车辆档案";
    // LMID here is a fixed string sent only through the print form's hidden field; it is unrelated
    // to the section id resolved above.
    String LMID = "12001";

    //申明本页面所使用到的数据类
	ResultSet rs = null ;
	// Passed to the paged query as the page size, so each page shows at most 27 rows.
	int nPageLine    = 27;      //定义每页显示的行数
	int nPageNum     = 1;       //定义每页显示的页码
	int nRecordCount = 0;        //记录总数
	int nPageCount   = 0;        //页总数
	int nStartRow    = 0;        //每页开始记录
	int nStopRow     = 0;        //每页结束记录

    //定义查询相关的参数
    String strPage = "";
    String bgColor = "#D0D7EF";  //设置变换色

	String strDetailSQL = "";
	// Passed to setMultRecordSet along with the order type; the comment notes that the key must be
	// a single column.
	String strPKField   = "CLID";          //表的主键,必须为一键
	String strFields    = "CLID,CPHM,CLMC,CXMC,GMJG,BXRQ,NSRQ,SJMC,SJDH,CLJJ,YLFRQ";        //要查询的数据库里字段名称如(field1,field2,....)
    String strDetailTable = "OA_CL_JBXX";	   //要查询的数据库主表名,如(table1)
    String strSQL = "";
    int nRowCount   = 0;
    int nOrderType  = 1;         //排序方式
    boolean flag    = false;
    boolean isupdate = true;

    String share_id = "";
    String strSearch_Name = "";
    String strSearch_Key = "";
    String sSearch ="";

   // Both parameters are trimmed; when absent, they stay "", which leaves the filter below off.
   if ( request.getParameter("searchFieldName") !=null ) strSearch_Name = request.getParameter("searchFieldName").trim();   //查询字段
   if ( request.getParameter("searchKey")       !=null ) strSearch_Key  = request.getParameter("searchKey").trim();   //查询内容
   // Runs before the key is used in SQL and before it is echoed back into the search boxes, so
   // both see the same converted text.
   strSearch_Key =  Convert.toGBK(strSearch_Key);   //转换成中文
   // The column name is spliced into SQL unquoted, so it must be non-empty and consist only of
   // word characters; the key is quote-doubled instead. For example, searchFieldName=CPHM with
   // searchKey=O'Neil yields "   CPHM like '%O''Neil%'", and a name such as "CPHM;" is ignored,
   // leaving the query unfiltered.
   if ( !strSearch_Name.equalsIgnoreCase("") && strSearch_Name!=null && strSearch_Name.matches("\\w+") )
   {
    sSearch = sSearch + "   " + strSearch_Name + " like '%" + escapeSql(strSearch_Key) +"%'";
   }

   strCondition = sSearch;


	//页面号非空
   if ( request.getParameter("page") !=null)
   {
       // A non-numeric page value throws NumberFormatException here; the catch below prints its
       // message in place of the list.
       nPageNum   = Integer.parseInt(request.getParameter("page"));
   }

   // Opened only after the parameters have been parsed, so a bad page number fails before any
   // connection exists.
   oDataConn = new DataConn();
   QueryData oQueryData = new QueryData(oDataConn);

    //设置查询条件
   oQueryData.setMultRecordSet(strDetailTable ,strFields, strCondition ,strPKField, nOrderType, nPageNum, nPageLine);
   // An error code of -1 only prints the message; the code still goes on to read the result set
   // and the counts.
   if (oQueryData.getErrorCode() == -1)
   {
       out.print("错误信息:" + oQueryData.getErrorMessage());
   }

   //取得结果集和相关信息
   rs=oQueryData.getResultSet();
   nRecordCount = oQueryData.getRecordCount();
   nPageCount = oQueryData.getPageCount();
   // The page number is replaced with the one the query object reports, so the "page X of Y" text,
   // the links and the jump box all follow it rather than the raw request value.
   nPageNum  = oQueryData.getCurrentPage();

      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td><table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n       <form name=\"form1\"  action=\"car_info_list.jsp\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonAdd\"  onclick=\"javaScript:goUrl('car_info_add.jsp');\"  value=\"\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n\r\n            <td nowrap><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n\t\t\t  <option  value=\"\">--查找--</option>\r\n\t            <option ");
      // Each option is marked selected when it matches the submitted column, case-insensitively,
      // so the search box redisplays the current filter.
      if(strSearch_Name.equalsIgnoreCase("CPHM"))
         out.write(" selected ");

      out.write(" value=\"CPHM\">车牌号码</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("CLMC"))
         out.write(" selected ");

      out.write(" value=\"CLMC\">车辆名称</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("SJMC"))
         out.write(" selected ");

      out.write(" value=\"SJMC\">驾驶员姓名</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("SJDH"))
         out.write(" selected ");

      out.write(" value=\"SJDH\">驾驶员电话</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      // The key is echoed into a double-quoted value attribute, so a quote or angle bracket in it
      // cannot end the attribute.
      out.print(escapeHtml(strSearch_Key));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n\t\t\t<td width=\"90%\">&nbsp;</td>\r\n            <td align=\"right\" nowrap>");
//分页

      out.write("            第");
      out.print(nPageNum);
      out.write("页/共");
      out.print(nPageCount);
      out.write("页\r\n            ");

// First and previous become links only after page 1; on page 1 they are drawn as plain images. For
// example, page 3 of 5 gives previous page=2, next page=4 and last page=5.
if( nPageNum > 1 )
{

      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(strUpdUrl);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageNum-1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");

}
else
{

      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");

}

      out.write("\r\n            ");

// Next and last are linked only while more pages remain; when the query reports 0 pages, both
// sides are plain images.
if( nPageNum < nPageCount)
{

      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageNum+1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageCount);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");

}
else
{

      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");

}

      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(nPageNum);
      // The later script block redefines Page_top with the loading indicator added; because that
      // block runs last, its version is the one in effect when a link is clicked after the page
      // loads.
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
//分页

      out.write("\r\n            </td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n   <form name=\"formList\"  action=\"car_info_list.jsp\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      <td width=\"5\" align=\"center\"> <input type=\"checkbox\" name=\"checkall\" value=\"1\"  onclick=\"CheckAll(this.form)\">\r\n      </td>\r\n      <td >车牌名称</td>\r\n      <td>\r\n        司机名称</td>\r\n      <td>\r\n        司机电话</td>\r\n      <td>\r\n        保险日期</td>\r\n      <td>\r\n        年审日期</td>\r\n      <td>\r\n        缴养路费日期</td>\r\n      <td width=\"10%\">\r\n        <p align=\"center\">操作</td>\r\n    </tr>\r\n    ");

	  // nALLRecord counts only the rows on this page; the "no records" row depends on it.
	  int nNum = 0;
	  int nALLRecord = 0;
	  String strDate  = "";
	  String strColor  = "";
	  String strCLID = "";
	  String strCPHM = "";
	  String strCLMC = "";
	  String strCXMC  = "";
	  String strGMJG = "";
      String strBXRQ = "";
      String strNSRQ = "";
      String strSJMC  = "";
      String strSJDH  = "";

      String strYLFRQ = "";
      Timestamp dYLFRQ;
	  // One formatter is created per request and reused for every row, giving dates such as
	  // 2020-01-05.
	  DateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
	  while (rs.next() )
	  {
         strCLID = rs.getInt("CLID")+"";
         strCPHM = rs.getString("CPHM");
         strCLMC = rs.getString("CLMC");
         strCXMC = rs.getString("CXMC");
         strGMJG = rs.getString("GMJG");
         strBXRQ = formatterDate.format(rs.getTimestamp("BXRQ"));
         strNSRQ = formatterDate.format(rs.getTimestamp("NSRQ"));
         strSJMC = rs.getString("SJMC");
         strSJDH = rs.getString("SJDH");
         // Only this date is checked for null, so an empty value gives an empty cell instead of a
         // formatting call.
         dYLFRQ = rs.getTimestamp("YLFRQ");
         if (dYLFRQ != null) strYLFRQ = formatterDate.format(dYLFRQ);
         else strYLFRQ = "";

      // The checkbox value is the CLID; DelCheck submits formList, so the checked C_id values go
      // to the delete page.
      out.write("\r\n\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td  width=\"5\" align=\"center\"> <input type=\"checkbox\" name=\"C_id\" value=\"");
      out.print(strCLID);
      out.write("\"></td>\r\n      <td>\r\n        <p align=\"left\">");
      // Text columns are HTML-escaped before output; the date cells are written as they are
      // because they come from the fixed yyyy-MM-dd pattern.
      out.print(escapeHtml(strCLMC));
      out.write("（");
      out.print(escapeHtml(strCPHM));
      out.write("）</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print(escapeHtml(strSJMC));
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print(escapeHtml(strSJDH));
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print(strBXRQ);
      out.write("</td>\r\n      <td><p align=\"left\">");
      out.print(strNSRQ);
      out.write("</td>\r\n\r\n      <td><p align=\"left\">");
      out.print(strYLFRQ);
      // The edit link passes the integer CLID in the URL; since it comes from getInt, it holds
      // only digits and a sign.
      out.write("</td>\r\n\r\n      <td width=\"10%\">\r\n        <p align=\"center\"><a href=\"javaScript:goUrl('car_info_update.jsp?CLID=");
      out.print(strCLID);
      out.write("');\">修改</a></td>\r\n    </tr>\r\n    ");

	 nALLRecord = nALLRecord + 1 ;
       }

      out.write("\r\n    ");
//如果查询结果记录为零
    if (nALLRecord == 0)
    {

      out.write("\r\n\t    <tr  class=\"toptr3\"><td colspan=8 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n    ");

    }
    strDate = "";

      // The bottom bar repeats the top one but posts through form2 and Page_bottom, so each bar
      // submits its own form and its own page box.
      out.write("\r\n\r\n  </form>\r\n </table>\r\n\r\n<table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n     <form name=\"form2\"  action=\"car_info_list.jsp\"  method=\"post\">\r\n          <tr class=\"toptr2\">\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonAdd\"  onclick=\"javaScript:goUrl('car_info_add.jsp');\"  value=\"\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n            <td nowrap><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n\t\t\t  <option  value=\"\">--查找--</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("CPHM"))
         out.write(" selected ");

      out.write(" value=\"CPHM\">车牌号码</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("CLMC"))
         out.write(" selected ");

      out.write(" value=\"CLMC\">车辆名称</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("SJMC"))
         out.write(" selected ");

      out.write(" value=\"SJMC\">驾驶员姓名</option>\r\n                <option ");
      if(strSearch_Name.equalsIgnoreCase("SJDH"))
         out.write(" selected ");

      out.write(" value=\"SJDH\">驾驶员电话</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(escapeHtml(strSearch_Key));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n\t\t\t<td width=\"90%\">&nbsp;</td>\r\n            <td align=\"right\" nowrap>");
//分页

      out.write("            第");
      out.print(nPageNum);
      out.write("页/共");
      out.print(nPageCount);
      out.write("页\r\n            ");

if( nPageNum > 1 )
{

      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(strUpdUrl);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageNum-1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");

}
else
{

      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");

}

      out.write("\r\n            ");

if( nPageNum < nPageCount)
{

      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageNum+1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(strUpdUrl);
      out.write("?page=");
      out.print(nPageCount);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");

}
else
{

      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");

}

      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(nPageNum);
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");
//分页

      out.write("\r\n            </td>\r\n          </tr>\r\n     </form>\r\n</table>\r\n\r\n");

     String strServerName = request.getServerName();
	 String strServerPort1  = Integer.toString(request.getServerPort());
	 String strAppPath = request.getContextPath();

      // The loading image URL is absolute, built from the request's server name, port and context
      // path; goUrl, CheckSearch, paging and delete all make this layer visible while the next
      // page loads.
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(strServerName);
      out.write(":");
      out.print(strServerPort1);
      out.write("/");
      out.print(strAppPath);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
 
      // The print pages receive the table, columns, labels and current condition through these
      // hidden fields, so a printout reflects the same filter as the list.
      out.write("\r\n\r\n<form method=\"post\" action=\"\" name=\"printForm\">\r\n\t<input type=\"hidden\"  name=\"strTableName\"  value=\"");
      out.print(strTableName);
      out.write("\">\r\n\t<input type=\"hidden\"  name=\"strFieldName\" value=\"");
      out.print(strFieldName);
      out.write("\">\r\n\t<input type=\"hidden\"  name=\"strCondition\" value=\"");
      // The condition can contain the user's search key, so it is escaped for the attribute just
      // as the search box value is.
      out.print(escapeHtml(strCondition));
      out.write("\">\r\n\t<input type=\"hidden\"  name=\"strFieldDesc\" value=\"");
      out.print(strFieldDesc);
      out.write("\">\r\n\t<input type=\"hidden\"  name=\"strTableDesc\" value=\"");
      out.print(strTableDesc);
      out.write("\">\r\n\t<input type=\"hidden\"  name=\"LMID\" value=\"");
      out.print(LMID);
      // The search posts back to this page with the current page number in the URL, while the
      // form's fields carry the column and the key.
      out.write("\">\r\n</form>\r\n<script language=\"javascript\">\r\n    function printset(){\r\n        var upload=window.open(\"../share/print/wait.htm\",\"printset\",\"width=600,height=300,top=100,left=100,scrollbars=1,resizable=1\");\r\n\t\tprintForm.action = \"../share/print/freefield_print.jsp\" ;\r\n\t\tprintForm.target = \"printset\";\r\n\t\tprintForm.submit();\r\n\t\tprintset.close();\r\n    }\r\n\r\n    function print_1(){\r\n        var upload=window.open(\"../share/print/wait.htm\",\"printset\",\"width=600,height=300,top=100,left=100,scrollbars=1,resizable=1\");\r\n\t\tprintForm.action = \"../share/print/freeprint.jsp\" ;\r\n\t\tprintForm.target = \"printset\";\r\n\t\tprintForm.submit();\r\n\t\tprintset.close();\r\n    }\r\n\r\n   function  goUrl(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        document.location.href = url;\r\n   }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n        MSG.style.visibility = \"visible\";\r\n        theForm.action=\"car_info_list.jsp?page=");
      out.print(nPageNum);
      // The delete URL keeps the current page number; the script stops at the first checked C_id
      // and asks for confirmation only when at least one is checked.
      out.write("\";\r\n        theForm.target=\"_self\";\r\n        theForm.submit();\r\n   }\r\n\r\n   // 全选\r\n   function CheckAll(theForm)\r\n   {\r\n      for (var i=0;i<theForm.elements.length;i++)\r\n      {\r\n         var e = theForm.elements[i];\r\n         if (e.name != \"checkall\") {\r\n            e.checked = theForm.checkall.checked;\r\n         }\r\n       }\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n\r\n   function  Page_bottom(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n\r\n   //删除\r\n   function DelCheck(theForm)\r\n   {\r\n        flag=0;\r\n        for (j=0;j<formList.elements.length;j++)   {\r\n            if (formList.elements[j].checked==true && formList.elements[j].name==\"C_id\"){\r\n                flag=flag+1;\r\n                break;\r\n            }\r\n        }\r\n        if (flag !=0){\r\n            if (confirm(\"此操作为删除，请您确定！\"))  {\r\n\t\t\t    MSG.style.visibility = \"visible\";\r\n                var url=\"car_info_delete.jsp?page=");
      out.print(nPageNum);
      out.write("\";\r\n                formList.action=url;\r\n                formList.submit();\r\n            }\r\n        }\r\n        else\r\n        {   alert(\"请在复选框内选择要删除的数据\");  }\r\n   }\r\n</script>\r\n\r\n");
} catch (Exception ex)
{
    // Any failure while querying or rendering replaces the rest of the list with this message; the
    // body closing tag after the block is still written.
    out.println("一般错误信息：" + escapeHtml(ex.getMessage()));
}
finally
{
    // The connection is closed here on both success and failure; if the connection was never
    // opened, it stays null and is skipped.
    if (oDataConn != null) oDataConn.close() ;
}

      out.write("\r\n\r\n</body>\r\n");



}

    }
    catch( Throwable t )
    {
      // The buffered partial page is dropped before the exception is handed on, so the error
      // output does not follow half-written markup.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    }
    finally
    {
      // Runs on every path, including the redirect, and returns the page context to the factory.
      if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
