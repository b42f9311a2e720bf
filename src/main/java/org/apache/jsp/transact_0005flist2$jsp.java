/*
 * Renders an HTML list of workflow records for the logged-in user, limited to rows tied to
 * OA_CL_CLSY whose BLGRZT is non-zero, with an optional field search and 20-row paging. A request
 * without a session UserInfor, or with YGID 0, is redirected to logout.jsp; otherwise the column
 * id is resolved from the request or the session BarInfor, and Right.isBarManager decides whether
 * an extra tab is drawn. A four-table join is built as SQL text and paged by QueryData. Each row
 * is written with state names from Transact and a days-remaining figure. Two DataConn instances
 * are opened for the list and closed in a finally block, separate from the short-lived one used
 * for the column lookup.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.flow.Transact;
import com.ijipin.oa.out.Article;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertDate;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Date;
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

/**
 * Servlet page class; all output comes from _jspService, and the only state kept between requests
 * is the static init flag.
 */
public class transact_0005flist2$jsp extends HttpJspBase {
	public transact_0005flist2$jsp() {
	}

	/**
	 * Static, so it is shared by every instance; it flips to true after the first request has run
	 * _jspx_init.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Whitelist of the only column names that may be spliced into the WHERE clause as a search
	 * field; they match the option values of both search selects on the page.
	 */
	private static final String[] SEARCH_FIELDS = { "d.YGXM", "b.CPHM", "b.CLMC", "a.DDZZ" };

	/**
	 * Case-insensitive linear scan, so "B.cphm" is accepted as b.CPHM; a null name returns false
	 * because String.equalsIgnoreCase(null) is false.
	 */
	private static boolean isSearchField(String name) {
		for (int i = 0; i < SEARCH_FIELDS.length; i++) {
			if (SEARCH_FIELDS[i].equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * Empty hook, run once before the first request is served.
	 */
	public final void _jspx_init() throws JspException {
	}
	/**
	 * Writes the whole page; any Throwable reaching the outer catch has unflushed output discarded
	 * and is passed to pageContext.handlePageException, and the page context is released in every
	 * case.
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
			if (!_jspx_inited) {
				// The flag is tested again inside the lock so that two first requests racing here
				// run _jspx_init only once.
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the writer is obtained from the page context, so output is encoded as
			// gb2312, matching the meta tag written in the head.
			response.setContentType("text/html;charset=gb2312");
			// Arguments are: no error page URL, session required, an 8192-char buffer and
			// autoflush; the buffer size decides how much output the outer catch can still clear.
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

	String ls_path  = "";
	
	boolean ls_control = false;
	Right   lc_right    = null;
	
	
	// The session is non-null because the page context was created with a session required; a
	// missing UserInfor attribute means no login.
	HttpSession  lc_session = session;
	UserInfor lc_userinfor  = (UserInfor) lc_session.getAttribute("UserInfor");
	String  user_sPath  = request.getContextPath();
	//获得当前服务器名
	String  ServerName = request.getServerName();
	//获得当前服务器端口
	String  ServerPort = Integer.toString(request.getServerPort());
	
	// Every later step, including all HTML, sits in the else branch, so nothing else is written
	// once the redirect is sent.
	if ( lc_userinfor == null || lc_userinfor.getYGID() == 0 )
	{
		response.sendRedirect(user_sPath + "/logout.jsp");
	}
	else
	{
		// 获得传递过来的栏目ID
		int li_barid    = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
		// Stays empty unless a BarInfor is found for a non-zero id.
		String ls_parentBar = "";
		/*********************************************************************************
		 * 判断有无栏目权限，管理页与用户页
		 *********************************************************************************/
		BarInfor lc_barinfor    = (BarInfor)lc_session.getAttribute("BarInfor");
		// Falls back to the session column only when the request gave id 0 and the session
		// BarInfor has a non-zero LMID; e.g. second_barid parsed as 0 with session LMID 12 gives
		// li_barid 12, while a non-zero request id is kept even if it differs from the session
		// one.
		if (!(lc_barinfor!=null && lc_barinfor.getLMID()!=0 && lc_barinfor.getLMID()==li_barid  && li_barid!=0)
				&& ( lc_barinfor!=null && lc_barinfor.getLMID()!=0 && li_barid==0) )
			li_barid = lc_barinfor.getLMID();
		
		// With id 0 no lookup runs and ls_control stays false, so the 后台管理 tab is not drawn.
		if (li_barid!=0)
		{
			// Connection used only for the column, rights and module lookups, and closed again
			// before any list HTML is built.
			DataConn lc_dataconn = new DataConn();
			Bar      lc_bar      = new Bar(lc_dataconn);
			// 得到第一栏目信息
			BarInfor lc_BarInfor = lc_bar.getInfor(li_barid);
			if(lc_BarInfor!=null)
			{
				// Replacing the session BarInfor means a later request without second_barid falls
				// back to this column through the check above.
				lc_session.setAttribute("BarInfor",lc_BarInfor);
				ls_parentBar = lc_bar.getParentBarName(li_barid);
			
				lc_BarInfor.getLMMC();
			}
			
			lc_right    = new Right(lc_dataconn);
			// The only input to the extra-tab decision at the tab bar below.
			ls_control  = lc_right.isBarManager(lc_userinfor.getYGID(),li_barid);
			Module  lc_module = new Module(lc_dataconn);
			Iterator lc_modules = lc_module.getList("SXLM=" + li_barid + " order by SXSX").iterator();
			// The list section below opens its own connections, so this one is not reused.
			lc_dataconn.close();
		}
		
		
		/**********************************
		* 页面生成
		**********************************/
		
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
	
	// Used both in the SQL filter on c.SWLB and in the hidden SWLB field of both forms, so the
	// three must stay equal.
	String ls_SWLB="56";
	
	// Prefix for the stylesheet and the paging images; e.g. a value ending in "/" yields that
	// folder plus "css.css".
	String ls_pflj  = lc_userinfor.getPFLJ();

			out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
			out.print(Message.COMPANY_NAME);
			out.write("</title>\r\n<link href=\"");
			out.print(ls_pflj);
			out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
			/********************************************
			/* 主栏目显示
			********************************************/
			out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
			/********************************************
			/* 下级栏目显示
			********************************************/
			out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n<span style=\"background-color: #B0CDFC;\">\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n</span>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");
			
					// Tab shown only to users for whom isBarManager returned true above.
					if (ls_control)
					{
			
			out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a>\r\n          </td>\r\n          ");

					}
			
			out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
			/**********************************
			 * 显示主题列表
			 **********************************/
			out.write("\r\n\r\n");

// Declared outside the try so the finally block can close them; each stays null if the try fails
// before it is created.
DataConn lc_dataconn = null;
DataConn lc_dataconn1 = null;
try
{	
	
	/*****************
	 * 系统模块开始
	 ****************/
	
	
	
	ConvertDate lc_date = new ConvertDate();
	// Raw page parameter; it is parsed further down, after the search filter is built.
	String      ls_page = request.getParameter("page");
	int li_page         = 1;
	
	int li_pageCount    = 0;
	
	
	int li_totalCount   = 0;
	// Rows per page handed to QueryData.
	int li_pageSize     = 20;
	
	lc_dataconn = new DataConn();

	
		
	// Shares lc_dataconn with the query below; both are closed only in the finally block.
	Article  lc_OA_Article = new Article(lc_dataconn);
	
	// The returned string is placed unquoted inside IN ( ), so it must be text SQL accepts there;
	// rows count as this user's when BLRY is the user's YGID or appears in that list.
	String ls_WZDLRY   = lc_OA_Article.getWZDLRY(lc_userinfor.getYGID());
	   
	/*****************
	 * 分页过程开始
	 ****************/
	ResultSet lc_result = null;
	// Runs the paged query on lc_dataconn and reports totals, current page and errors through its
	// getters.
	QueryData lc_query  = new QueryData(lc_dataconn);
	
	// 取得检索栏信息
	String    ls_name   = "";
	String    ls_value  = "";
	
	    
	// Aliases used by ls_fields and ls_crit: a is joined to d on YGID, to b on CLID, and a.ID to
	// c.BLXXID.
	String    ls_tables = " XT_YGB d, OA_CL_CLSY a , OA_CL_JBXX b , LC_BL c  ";   
	String	  ls_fields = "a.ID,a.YGID,d.YGXM,a.DDZZ,b.CPHM,b.CLMC,a.CFSJ,c.BLID,c.BLXXID,c.BLKS,c.BLQX,c.BLLX,c.BLGRZT,c.BLZT";
	// Keeps only c rows for SWLB 56 and XXBM 'OA_CL_CLSY' with BLGRZT not 0, plus the BLRY
	// ownership test.
	String    ls_crit   = " a.YGID = d.YGID and a.CLID = b.CLID  and  "
		+ " a.ID= c.BLXXID  and  c.SWLB='" + ls_SWLB + "' and  c.XXBM='OA_CL_CLSY' and   c.BLGRZT <> 0  " 

		+ " and  (c.BLRY=" + lc_userinfor.getYGID() +  " OR c.BLRY IN ( " + ls_WZDLRY +  " ) )";

	// Rows come back ordered by c.BLID; li_option is passed through to setMultRecordSet unchanged.
	String    ls_order  = "c.BLID";
	int	  li_option = 1;
	
	
	// Both search inputs are converted with Convert.toGBK and trimmed before use.
	if( request.getParameter("searchFieldName") != null )
		ls_name = Convert.toGBK(request.getParameter("searchFieldName")).trim();	
	
	// ls_value is only used in SQL if the field name passes the whitelist below.
	if( request.getParameter("searchKey") != null )
		ls_value = Convert.toGBK(request.getParameter("searchKey")).trim();		
	
	// 检索字段只接受页面中列出的字段，检索内容中的单引号需转义
	if( !ls_name.equalsIgnoreCase("") && ls_name!=null && isSearchField(ls_name) )
		ls_crit += "   and  " + ls_name + " like '%" + ls_value.replace("'", "''") + "%'";
	
	// 回显到页面时转义
	String ls_valueHtml = ls_value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	
	// 取得页码
	if( ls_page != null )
	{
		// A non-numeric value throws NumberFormatException, caught by the inner catch below, which
		// prints the message and skips the rest of the list while the closing body tag is still
		// written.
		li_page = Integer.parseInt(ls_page);
	}
	
	// 得到一般信息包括总记录数和总页数
	lc_query.setMultRecordSet(ls_tables,ls_fields,ls_crit,ls_order,li_option,li_page,li_pageSize);
	// An error code of -1 is printed, but the page carries on and reads the result set anyway.
	if (lc_query.getErrorCode() == -1)
		out.print("错误信息:" + lc_query.getErrorMessage());
	
	lc_result     = lc_query.getResultSet();
	li_totalCount = lc_query.getRecordCount();
	li_pageCount  = lc_query.getPageCount();
	// Later links and the page box use the page number reported by lc_query, not the requested
	// one.
	li_page       = lc_query.getCurrentPage();

			// form1 carries the search select and key, so paging through it re-posts the current
			// search along with the new page number.
			out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <form name=\"form1\" method=\"post\" action=\"transact_list2.jsp\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=1 height=\"36\" >\r\n        <tr>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('car_book_add.jsp');\"  value=\"预约\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap height=\"28\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list.jsp');\"  value=\"待办\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap height=\"28\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list2.jsp');\"  value=\"已办\" name=\"delete\" style=\"color: #FF0000\"></td>\r\n            <td width=\"8%\" height=\"28\">\r\n              <select name=\"searchFieldName\" class=\"search\">\r\n\t \t\t\t  <option  value=\"\">--查找--</option>\r\n            \t    <option ");

	             	// Each option is compared on its own, so exactly one is marked only when
	             	// ls_name is one of the four values; otherwise "--查找--" shows as the default.
	             	if(ls_name.equalsIgnoreCase("d.YGXM")) 
				 	{ 
				 
			out.write(" selected ");

					} 
			out.write(" value=\"d.YGXM\">申请人</option>\r\n\t                <option ");
if(ls_name.equalsIgnoreCase("b.CPHM")){out.write(" selected ");} 
			out.write(" value=\"b.CPHM\">车牌号码</option>\r\n    \t            <option ");
if(ls_name.equalsIgnoreCase("b.CLMC")){out.write(" selected ");} 
			out.write(" value=\"b.CLMC\">车辆名称</option>\r\n        \t        <option ");
if(ls_name.equalsIgnoreCase("a.DDZZ")){out.write(" selected ");} 
			out.write(" value=\"a.DDZZ\">到达地址</option>\r\n              </select>\r\n            </td>\r\n            <td width=\"19%\" nowrap height=\"28\">\r\n              <input type=\"text\" name=\"searchKey\" value=\"");
			// Escaped copy, so quotes or angle brackets in the key cannot end the attribute.
			out.print(ls_valueHtml);
			out.write("\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" valign=\"bottom\" nowrap height=\"28\">");
out.write("            第");
			out.print(li_page);
			out.write("页/共");
			out.print(li_pageCount);
			out.write("页\r\n            ");

              // First and previous become links only past page 1; e.g. page 3 of 5 gives previous
              // page=2, next page=4 and last page=5, while page 1 of 1 shows all four images
              // without links.
              if (li_page > 1) 
              {

			out.write("\r\n              <a href=\"javaScript:Page_top('");
			// Page_top sets form1's action to this URL and submits it, so the page number travels
			// in the query string.
			out.print("transact_list2.jsp");
			out.write("?page=1');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_page - 1);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 
              }
              else
              { 

			out.write("\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
			out.write("\r\n            ");
 
              if (li_page < li_pageCount ) 
              { 

			out.write("\r\n              <a href=\"javaScript:Page_top('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_page + 1);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_pageCount);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 

              }
              else
              {
			out.write("\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 
                }  
			// The box is named page and is submitted with form1, becoming the page parameter on
			// the next request; maxlength caps it at three digits.
			out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
			out.print(li_page);
			// The script near the end of the page declares Page_top again; the later declaration
			// replaces this one, so links run that version, which also shows the MSG layer.
			out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");


			// Hidden field posted with form1, holding the same SWLB as the SQL filter.
			out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\t<input type=\"hidden\"  name=\"SWLB\" value=\"");
			out.print(ls_SWLB);
			out.write("\">\r\n    </form>\r\n  </tr>\r\n</table>\r\n\r\n\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n   <form name=\"formList\"  action=\"transact_list2.jsp\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      <td width=\"8\"></td>\r\n      <td>申请人</td>\r\n      <td><p>车牌名称</p></td>\r\n      <td>开始日期</td>\r\n      <td>期限</td>\r\n      <td width=\"50\">剩余</td>\r\n      <td>个人办理</td>\r\n      <td>总体办理</td>\r\n      <td><p align=\"center\">操作</td>\r\n    </tr>\r\n ");

    
    
    
   	// Counts rendered rows; zero after the loop triggers the "没有任何记录" row.
   	int li_t = 0; //记数器
   	
   	int li_BLID    = 0;
   	int li_BLXXID  = 0;
   	
   	
   	
   	
   	/********************************
   	 * 主题属性
   	 ********************************/
   	String ls_ID   = "";
   	String ls_YGXM = "";
   	String ls_YGID = "";
   	String ls_cost = "";
   	String ls_cphm = "";
   	String ls_clmc = "";  
   	String ls_cfsj = "";
   	
   	
   	// "----" is what shows in the 期限 and 剩余 columns when a row has no positive BLQX.
   	String ls_qx = "----";
   	String ls_sy = "----";
   	
   	String ls_content  = "";
   	String ls_gxsj     ="";
   	int    li_view     = 0;
   	String ls_bt       = "";
   	int    li_bp       = 0;
   	int    li_grzt     = 0; //BLGRZT 个人处理状态
   	int   li_zt        = 0; //BLZT   总体状态
   	
   	String   ls_zt     = "";
   	String   ls_blks   = ""; //开始日期
   	int      li_blqx   = 0;
   	int      li_timeLast = 0; //时间过程
   	
    
    
    // 新建一个业务处理
	
    lc_dataconn1 = new DataConn();
    // Transact works on its own connection, lc_dataconn1, while the rows are read from
    // lc_dataconn's result set; both are closed in the finally block.
    Transact lc_Transact = new Transact(lc_dataconn1);
    String   ls_grzt     = "";
    String   ls_GrztName = "";
	
	// Visits only the rows of the current page as returned by QueryData.
	while(lc_result.next())
	{
		int li_ID     = lc_result.getInt("ID");
		int li_YGID   = lc_result.getInt("YGID");
		ls_YGXM   = lc_result.getString("YGXM");
		
		String ls_DDZZ   = lc_result.getString("DDZZ");
		
		ls_cphm   = lc_result.getString("CPHM");
		ls_clmc   = lc_result.getString("CLMC");
		ls_cfsj   = Convert.dateToYMD(lc_result.getTimestamp("CFSJ"));
		
		li_BLID   = lc_result.getInt("BLID");
		li_BLXXID = lc_result.getInt("BLXXID");
		
		ls_blks   = lc_result.getString("BLKS");
		li_blqx   = lc_result.getInt("BLQX");
		
		
		// Reset for every row so one without a term does not show the previous row's values.
		ls_qx = "----";
		ls_sy = "----";
		
		
		
		
		// Remaining is BLQX minus lc_date.interval from the BLKS date to now; e.g. BLQX 7 with an
		// interval of 3 shows 4, and an interval above 7 shows a negative number.
		if( li_blqx > 0 )
		{
				ls_qx = Integer.toString(li_blqx);
				int li_DaysCount = 0;
				ls_sy = Integer.toString( li_blqx- lc_date.interval(lc_date.stringToDate(ls_blks),new Date()) ) ; //shengyushuliang
        }	
		
		
	
		// 获得个人任务
		li_grzt = lc_result.getInt("BLGRZT");
		
		// 获得任务状态
		li_zt = lc_result.getInt("BLZT");		
		
		// Numeric BLZT and BLGRZT are turned into display names through lc_Transact for the last
		// two state columns.
		ls_zt = lc_Transact.getStateName(li_zt); //zongti
		
		ls_grzt =lc_Transact.getPersonStateName(li_grzt);
		
		

			out.write("\r\n\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td width=\"8\"></td>\r\n      <td>");
			// YGXM, CLMC and CPHM pass through Convert.toHtml, while BLKS and the computed term
			// and remaining values are printed as they are.
			out.print(Convert.toHtml(ls_YGXM));
			out.write("</td>\r\n      <td>");
			out.print(Convert.toHtml(ls_clmc));
			out.write("(");
			out.print(Convert.toHtml(ls_cphm));
			out.write(")</td>\r\n      <td>");
			out.print(ls_blks);
			out.write("&nbsp;</td>\r\n      <td>");
			out.print(ls_qx);
			out.write("&nbsp;</td>\r\n      <td width=\"50\">");
			out.print(ls_sy);
			out.write("&nbsp;</td>\r\n      <td width=\"55\">");
			out.print(ls_grzt);
			out.write("&nbsp;</td>\r\n      <td width=\"75\">");
			out.print(ls_zt);
			// The detail link passes a.ID, the OA_CL_CLSY row id, not the BLID.
			out.write("&nbsp;</td>\r\n      <td width=\"30\"><a href=\"car_book_detail.jsp?ID=");
			out.print(li_ID);
			out.write("\">详情</a></td>\r\n    </tr>\r\n    ");
	 	
	 	
			// Incremented only after the row has been written.
			li_t += 1;	
  
         }
         
         out.write("\r\n\t ");
// colspan 9 matches the nine header cells, so the message spans the full table.
if (li_t==0){ 
			out.write("\r\n    \t<tr  class=\"toptr3\"><td colspan=9 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n    ");
        }
		
		
		 
			// form2 repeats the top bar with the same search inputs and names, so either bar can
			// drive the search.
			out.write("\r\n  </form>\r\n </table>\r\n\r\n\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <form name=\"form2\" method=\"post\" action=\"transact_list2.jsp\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=2 cellspacing=1 >\r\n        <tr>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('car_book_add.jsp');\"  value=\"预约\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap height=\"28\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list2.jsp');\"  value=\"待办\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap height=\"28\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list2.jsp');\"  value=\"已办\" name=\"delete\" style=\"color: #FF0000\"></td>\r\n            <td width=\"8%\">\r\n              <select name=\"searchFieldName\" class=\"search\">\r\n\t\t\t\t  <option  value=\"\">--查找--</option>\r\n            \t    <option ");

	             	if(ls_name.equalsIgnoreCase("d.YGXM")) 
				 	{ 
				 
			out.write(" selected ");

					} 
			out.write(" value=\"d.YGXM\">申请人</option>\r\n\t                <option ");
if(ls_name.equalsIgnoreCase("b.CPHM")){out.write(" selected ");} 
			out.write(" value=\"b.CPHM\">车牌号码</option>\r\n    \t            <option ");
if(ls_name.equalsIgnoreCase("b.CLMC")){out.write(" selected ");} 
			out.write(" value=\"b.CLMC\">车辆名称</option>\r\n        \t        <option ");
if(ls_name.equalsIgnoreCase("a.DDZZ")){out.write(" selected ");} 
			out.write(" value=\"a.DDZZ\">到达地址</option>\r\n              </select>\r\n            </td>\r\n            <td width=\"19%\" nowrap>\r\n              <input type=\"text\" name=\"searchKey\" value=\"");
			out.print(ls_valueHtml);
			out.write("\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\"></td>\r\n            <td align=\"right\" valign=\"bottom\" nowrap>");
out.write("            第");
			out.print(li_page);
			out.write("页/共");
			out.print(li_pageCount);
			out.write("页\r\n            ");

              // Same first/previous logic as the top bar, but the links call Page_bottom, which
              // submits form2.
              if (li_page > 1) 
              {

			out.write("\r\n              <a href=\"javaScript:Page_bottom('");
			out.print("transact_list2.jsp");
			out.write("?page=1');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_page - 1);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 
              }
              else
              { 

			out.write("\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
			out.write("\r\n            ");
 
              // Next and last links appear only while li_page is below li_pageCount; on the last
              // page plain images are shown.
              if (li_page < li_pageCount ) 
              { 

			out.write("\r\n              <a href=\"javaScript:Page_bottom('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_page + 1);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
			out.print("transact_list2.jsp");
			out.write("?page=");
			out.print(li_pageCount);
			out.write("');\"><img src=\"");
			out.print(ls_pflj);
			out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 

              }
              else
              {
			out.write("\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
			out.print(ls_pflj);
			out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 
                }  
			// This page box belongs to form2, so submitting posts form2's search fields with it.
			out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
			out.print(li_page);
			out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");out.write("</td>\r\n\r\n        </tr>\r\n      </table>\r\n    </td>\r\n\t<input type=\"hidden\"  name=\"SWLB\" value=\"");
			// Hidden SWLB for form2, equal to the one in form1.
			out.print(ls_SWLB);
			out.write("\">\r\n    </form>\r\n  </tr>\r\n</table>\r\n\r\n");
			/********************************
			 * 等待层
			 ********************************/
			
			//获得当前服务器名
			String serverName = request.getServerName();
			//获得当前服务器端口
			String serverPort = Integer.toString(request.getServerPort());
			// Host, port and context path are combined into an absolute URL for the loading image
			// in the MSG layer.
			String ls_contextPath = request.getContextPath();
			
			// Hidden MSG layer, made visible by goUrl, CheckSearch, Page_top and Page_bottom just
			// before they navigate or submit.
			out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
			out.print(serverName);
			out.write(":");
			out.print(serverPort);
			out.write("/");
			out.print(ls_contextPath);
			out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
			/********************************************
			/* 做验证
			********************************************/
			out.write("\r\n\r\n<script language=\"javascript\">\r\n   function  goUrl(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        document.location.href = url;\r\n   }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n       MSG.style.visibility = \"visible\";\r\n       theForm.action=\"transact_list2.jsp?page=");
			// CheckSearch requires both a field and a key before it submits, and posts with the
			// current page number, so a new search asks for that page of the new results.
			out.print(li_page);
			out.write("\";\r\n       theForm.target=\"_self\";\r\n       theForm.submit();\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n   function  Page_bottom(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n</script>\r\n");


}catch(Exception in_e)
{
	// Logs to standard output and writes the escaped message into the page; the finally block and
	// the closing body tag still run.
	System.out.println("Error=" + in_e); 
	out.println("一般错误信息：" + Convert.toHtml(in_e.getMessage()));
}
finally
{
	/****************************************
	 * 关闭数据库
	 ***************************************/
	if (lc_dataconn != null) lc_dataconn.close();
	if (lc_dataconn1 != null) lc_dataconn1.close();
}

			/********************************************
			/* 页面底部生成
			********************************************/
			out.write("\r\n\r\n</body>\r\n");

	}
		} catch (Throwable t) {
			// Clears output still in the 8192-char buffer before the page exception handler runs;
			// anything already autoflushed stays sent.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// The page context may be null if the failure came before getPageContext, in which
			// case the Throwable is not handed on here.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure, returning the page context to the factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
