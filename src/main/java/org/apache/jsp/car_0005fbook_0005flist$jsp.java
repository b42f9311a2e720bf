/*
 * Renders a paged list of vehicle booking records that the logged-in user submitted, with a search
 * box, pager links and actions to add, view, edit or delete entries. A request first passes a
 * session login check; without a user whose getYGID() is non-zero it is redirected to logout.jsp.
 * It then works out the current bar id from the request or the session, stores that bar's BarInfor
 * in the session, and asks Right whether the user manages it, which adds an extra tab. A second
 * phase builds a filtered query for QueryData, reads one page of rows and asks Transact for each
 * row's state. Two DataConn connections are opened in that phase and closed in its finally block.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.flow.Transact;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertChinese;
import com.ijipin.tool.Format;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;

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

public class car_0005fbook_0005flist$jsp extends HttpJspBase {

    public car_0005fbook_0005flist$jsp( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Escapes the five HTML-special characters so database and request text can be placed in
     * element bodies and quoted attributes; for example "a<b & 'c'" becomes "a&lt;b &amp;
     * &#39;c&#39;". A null input gives an empty string, so callers need no null check for columns
     * that come back null.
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

    /**
     * Handles every request and writes the whole page into the page context's buffered writer. Any
     * Throwable that escapes the inner work is passed to the page context's exception handling,
     * and the context is always released.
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
            // The flag is read again inside the lock, so a thread that waited on the lock does not
            // repeat the _jspx_init call once another thread has set the flag.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context opens its writer, so
            // every out.write below is encoded as gb2312 to match the meta tag in the HTML head.
            response.setContentType("text/html;charset=gb2312");
            // Creates the page context with no error page, a session required, an 8192-character
            // buffer and auto-flush. Because the buffer is this large, the leading whitespace
            // writes do not commit the response, and the later sendRedirect can still run.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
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



	// 共有属性
	DataConn conn=null;
	QueryData  qd=null;
	String serverName_s = "";
	String contextPath_s = "";

	// 私有属性
	boolean  hasModule_b = false;           		// 是否为栏目管理员
	// The UserInfor session attribute is the login marker. The page body runs only when it is
	// present and getYGID() is non-zero; otherwise control jumps to the redirect branch at the
	// end.
	UserInfor UserInfor_s = (UserInfor)session.getAttribute("UserInfor");
	contextPath_s = request.getContextPath();
	serverName_s = request.getServerName();
	String strServerPort="";
	strServerPort=Integer.toString(request.getServerPort());

	//判断有无登录
	if (UserInfor_s!=null && UserInfor_s.getYGID()!=0)
	{

	int second_barid=0;
	second_barid =Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));     // 栏目id
	BarInfor BarInfor_s = (BarInfor)session.getAttribute("BarInfor");

	// 判断、设置当前栏目
	if (BarInfor_s==null || BarInfor_s.getLMID()==0 || BarInfor_s.getLMID()!=second_barid || second_barid==0)
	{
		// 刷新，或者第一次点开页
		if (!(BarInfor_s==null || BarInfor_s.getLMID()==0))
		{
			// A request that yields bar id 0 falls back to the LMID of the BarInfor already in the
			// session, so reloading the page without the parameter keeps the previous bar. For
			// example, with session LMID 5 and no parameter the id becomes 5, while a parameter of
			// 7 stays 7. If the session holds no usable bar and the id is 0, the block below is
			// skipped and hasModule_b stays false.
			if (second_barid==0)
				second_barid=BarInfor_s.getLMID();  //第一次点开页
		}
	}

	if (second_barid != 0)
	{
		// This first connection is used only for the bar and right lookups and is closed before
		// the listing phase reuses the conn variable.
		conn = new DataConn();
		Bar  bar = new Bar(conn);
		BarInfor BarInfor_n = bar.getInfor(second_barid);
		// Replaces the session's BarInfor with the freshly loaded one, so the next request without
		// a bar id falls back to this bar.
		session.setAttribute("BarInfor",BarInfor_n);

		// 取父栏目名称
		String parentname="";
		parentname=bar.getParentBarName(second_barid);

		// 取栏目名称
		String  barname = "";
		barname = BarInfor_n.getLMMC();

		// 是否为栏目管理员
		Right right = new Right(conn);
		// The result decides whether the extra management tab is rendered further down. It is
		// evaluated only when a bar id was resolved.
		hasModule_b = right.isBarManager(UserInfor_s.getYGID(), second_barid);

		// 取栏目的模块列表
		Module mod = new Module(conn);
		StringBuffer moduleStr=new StringBuffer();
		moduleStr.append("SXLM=");
		moduleStr.append(second_barid);
		moduleStr.append(" order by SXSX");
		mod.getList(moduleStr.toString()).iterator();

		conn.close();
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // pflj is put directly in front of "css.css" and "common/…gif", so its value must end with a
    // path separator for those resources to resolve.
    String pflj = UserInfor_s.getPFLJ();
    String jspurl="../";
    String pagename="car_book_list.jsp";
    int modulecode=42;
    String uname = UserInfor_s.getYGXM();
    String userid = String.valueOf(UserInfor_s.getYGID());
    UserInfor_s.getYGZH();
    String moduleid = "56";
	
      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(pflj);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n<script language=javascript src=\"tip.js\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<div id=\"dHTMLToolTip\" style=\"position: absolute; visibility: hidden; width:10; height: 10; z-index: 2; left: 0; top: 0\"></div>\r\n<form name=\"form\"  action=\"\"  method=\"post\"  onsubmit=\"return check_validate(this.form)\">\r\n");
      out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n<span style=\"background-color: #B0CDFC;\">\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n</span>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");
 // The third tab link appears only for users that isBarManager reported true for the current bar.
 if (hasModule_b) { 
      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a>\r\n          </td>\r\n          ");
 } 
      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("\r\n\r\n");

	// conn2 is declared outside the try so the finally block can close it even when the loop that
	// opens it fails.
	DataConn conn2 = null;
	try
	{

	// 参数定义
	int pagesize = 27;

	// sort_value names the ordering column passed to QueryData, and field_name and key_name hold
	// the trimmed search inputs; both stay empty when the parameters are absent.
	String sort_value = "";
	String field_name = "";
	String key_name = "";

	// iPageCurrent defaults to 1 when no page parameter is sent, and the three counters are
	// overwritten from QueryData after the query runs.
	int iPageCurrent = 1;
	int iCount = 0;
	int iPageCount = 0;

	ResultSet rs = null;

	// 分页属性
	String strFrom = "";
	String strWhere = "";
	// The FROM list and WHERE clause are handed to QueryData as separate text fragments. The WHERE
	// joins the four tables on department and user keys and limits rows to those whose SQR equals
	// the current user's id.
	strFrom = "XT_YGB a, XT_BMB b , OA_CL_CLSY c , OA_CL_JBXX d";   // 数据表
	// The column list must include every column the row loop reads by name: ID, YGXM, BMMC, CPHM,
	// CLMC, CFSJ, FHSJ, DDZZ, CLZT and SPZT.
	String strFields = "c.ID,a.YGXM, b.BMMC, d.CPHM, d.CLMC , c.CFSJ, c.FHSJ , c.DDZZ , c.CLZT , c.SPZT ";   //查询字段
	sort_value = "c.ID";   // 排序字段
	int sort = 1;    // 排序方式

	// 只显示当前用户申请的记录
	strWhere = " a.YGBM = b.BMID and a.YGID = c.YGID and c.CLID = d.CLID  and c.SQR=" + userid;

	//' 接收参数
	if (request.getParameter("searchFieldName")!=null)
		field_name=request.getParameter("searchFieldName").trim();
	if (request.getParameter("searchKey")!=null)
		key_name=request.getParameter("searchKey").trim();

	// The key is passed through ConvertChinese.toChinese and then Format.toSql before it reaches
	// the WHERE text. The same processed value is echoed back into both search boxes.
	Format format = new Format();
	ConvertChinese ConvertChinese = new ConvertChinese();
	// A search term is added only when field_name case-insensitively matches one of the four
	// columns offered in the select box; any other value, including empty, leaves the WHERE
	// unchanged. For example, field d.CPHM with a key that stays A1 after processing appends "and
	// d.CPHM like '%A1%'".
	key_name = format.toSql(ConvertChinese.toChinese(key_name));

	// 查询字段只允许取页面下拉框中的字段
	if (!field_name.equalsIgnoreCase("") && field_name!=null
		&& (field_name.equalsIgnoreCase("a.YGXM") || field_name.equalsIgnoreCase("d.CPHM")
			|| field_name.equalsIgnoreCase("d.CLMC") || field_name.equalsIgnoreCase("c.DDZZ")))
		strWhere = strWhere + "   and  " + field_name + " like '%" + key_name + "%'";

	// 所在页码
	if (request.getParameter("page") != null)
		iPageCurrent = Integer.parseInt(request.getParameter("page"));

	// A non-numeric page parameter makes Integer.parseInt throw, which the catch below turns into
	// a printed error message instead of a page. This second DataConn is the one the finally block
	// closes through conn.
	conn = new DataConn();
	qd = new QueryData(conn);
	// QueryData receives the page number and the page size of 27 and keeps the resulting record
	// set, the total count and the page figures for the getters that follow.
	qd.setMultRecordSet(strFrom, strFields, strWhere, sort_value, sort,  iPageCurrent ,pagesize);
	// An error code of -1 only prints the message; rendering continues with whatever getResultSet
	// returns.
	if (qd.getErrorCode()==-1)
		out.print("错误信息:"+qd.getErrorMessage());

	// 得到查询数据表
	rs=qd.getResultSet();
	iCount = qd.getRecordCount();
	iPageCount = qd.getPageCount();
	// The current page is read back from QueryData rather than kept from the request, so the pager
	// and the JavaScript below use the page number QueryData reports.
	iPageCurrent = qd.getCurrentPage();


      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td><table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n       <form name=\"form1\"  action=\"car_book_list.jsp\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('car_book_add.jsp');\"  value=\"预约\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list.jsp');\"  value=\"待办\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list2.jsp');\"  value=\"已办\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n            <td nowrap><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n\t\t        <option  value=\"\">--查找--</option>\r\n                <option ");

// Each option is marked selected again when it matches the submitted field, so the search settings
// survive the postback. The bottom form repeats the same four checks.
if (field_name.equalsIgnoreCase("a.YGXM")){out.print(" selected ");}

      out.write(" value=\"a.YGXM\">申请人</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("d.CPHM")){out.print(" selected ");}

      out.write(" value=\"d.CPHM\">车牌号码</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("d.CLMC")){out.print(" selected ");}

      out.write(" value=\"d.CLMC\">车辆名称</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("c.DDZZ")){out.print(" selected ");}

      out.write(" value=\"c.DDZZ\">到达地址</option>\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      // The echoed key is HTML-escaped because it is placed inside a double-quoted value
      // attribute.
      out.print(htmlEncode(key_name));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" nowrap>");
      out.write("            第");
      out.print(iPageCurrent);
      out.write("页/共");
      out.print(iPageCount);
      out.write("页\r\n            ");
 // First and previous links appear only after page 1, and next and last only before the final
 // page. For example, on page 2 of 3 all four links are active: first goes to page=1, previous to
 // page=1, next to page=3 and last to page=3. On a single page only plain images are shown.
 if (iPageCurrent > 1) { 
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagename);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCurrent - 1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 } else { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n            ");
 if (iPageCurrent < iPageCount) { 
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCurrent + 1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCount);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 } else { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 } 
      // The go-to box submits form1 with the typed number as the page parameter, which flows into
      // the parseInt above.
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(iPageCurrent);
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
      out.write("\r\n            </td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n   <form name=\"formList\"  action=\"car_book_list.jsp\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      <td width=\"19\" align=\"center\"> <input type=\"checkbox\" name=\"checkall\" value=\"1\"  onclick=\"javaScript:CheckAll(this.form);\"></td>\r\n      <td>申请人</td>\r\n      <td>使用部门</td>\r\n      <td><p>车牌名称</p></td>\r\n      <td>预计出发时间</td>\r\n      <td>到达地点</td>\r\n      <td>车辆状态</td>\r\n      <td><p align=\"center\">办理状态</td>\r\n      <td><p align=\"center\">操作</td>\r\n    </tr>\r\n    ");

    // These per-row variables live outside the loop, so values left over from one row remain
    // visible to the next.
    int cl_num = 0;
    int zz=0;
    String cphm="";
    String clmc="";
    String cfsj="";
    String fhsj="";
    String ddzz="";
    int clzt=0;
    String clzt_name="";
    int spzt=0;
    // Transact gets its own connection, so it can run state lookups while the QueryData result set
    // on conn is still being read.
    conn2 = new DataConn();
    Transact tt= new Transact(conn2);
    while (rs.next()){
    	int id = rs.getInt("ID");
    	String ygxm = rs.getString("YGXM");
    	String BMMC = rs.getString("BMMC");
    	cphm = rs.getString("CPHM");
    	clmc = rs.getString("CLMC");
    	cfsj = Convert.dateToString(rs.getTimestamp("CFSJ"));
    	fhsj = Convert.dateToString(rs.getTimestamp("FHSJ"));
    	ddzz = rs.getString("DDZZ");
    	clzt = rs.getInt("CLZT");
        // Maps the CLZT code to the status cell's label, which already contains its own font
        // markup. For codes outside 0 to 4, clzt_name keeps the label from the previous row, or
        // stays empty on the first row.
        switch(clzt){
        	case 0:clzt_name="未安排[<font color=blue>管理员未操作</font>]";
			break;
        	case 1:clzt_name="<font size=2 color=blue>待出车</font>";
			break;
        	case 2:clzt_name="<font size=2 color=blue>已出车</font>";
			break;
        	case 3:clzt_name="已收车";
			break;
        	case 4:clzt_name="未安排[<font color=red>管理员不同意</font>]";
			break;
        	default:
			break;
        }
    	spzt = rs.getInt("SPZT");
    	// The workflow state is looked up per row using moduleid, the record ID and the table
    	// name. The numeric state selects the action link, and getStateName supplies the text
    	// shown in the status column.
    	int state = tt.getState(moduleid,id,"OA_CL_CLSY");
    	String state_name = tt.getStateName(state);
      out.write("\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td  width=\"19\" align=\"center\"><input type=\"checkbox\" ");
 // Only rows with clzt 0 get an enabled checkbox. Disabled checkboxes are not submitted with
 // formList, so the delete page receives only the C_id values of those rows.
 if (zz!=0||clzt!=0){ 
      out.write(" disabled ");
 } 
      out.write("  name=\"C_id\" value=\"");
      out.print(id);
      out.write("\">\r\n      <td >");
      out.print(htmlEncode(ygxm));
      out.write("</td>\r\n      <td>");
      out.print(htmlEncode(BMMC));
      out.write("</td>\r\n      <td>");
      out.print(htmlEncode(clmc));
      out.write('(');
      out.print(htmlEncode(cphm));
      out.write(")</td>\r\n      <td>");
      out.print(cfsj);
      out.write("</td>\r\n      <td>");
      out.print(htmlEncode(ddzz));
      out.write("</td>\r\n      <td>");
      // Printed without escaping because the label is built from fixed markup in the switch above.
      out.print(clzt_name);
      out.write("</a></td>\r\n      <td>");
      out.print(state_name);
      out.write("</td>\r\n      <td>\r\n        <p align=\"center\">");
// An edit link is offered only when both the workflow state and the CLZT code are 0. Any other
// combination, for example state 0 with clzt 1, links to the read-only detail page.
if((state==0)&&(clzt==0)){
      out.write("<a href=\"car_book_update.jsp?ID=");
      out.print(id);
      out.write("\">修改</a>");
}else{
      out.write("\r\n          <a href=\"car_book_detail.jsp?ID=");
      out.print(id);
      out.write("\">详情</a>");
}
      out.write("\r\n        </p>\r\n      </td>\r\n    ");
 // cl_num counts rendered rows so the empty-result message below can be chosen.
 cl_num++; 
    }  
      out.write("\r\n\t ");
 // With no rows, a single message row spanning nine columns matches the nine header cells.
 if (cl_num==0){ 
      out.write("\r\n    \t<tr  class=\"toptr3\"><td colspan=9 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n    ");
 } 
      // The bottom form mirrors the top one but submits form2 through Page_bottom, so either pager
      // works on its own.
      out.write("\r\n  </form>\r\n </table>\r\n\r\n<table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n     <form name=\"form2\"  action=\"car_book_list.jsp\"  method=\"post\">\r\n          <tr class=\"toptr2\">\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('car_book_add.jsp');\"  value=\"预约\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list.jsp');\"  value=\"待办\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"sbttn\"  onclick=\"javaScript:goUrl('transact_list2.jsp');\"  value=\"已办\" name=\"delete\"></td>\r\n            <td width=\"5\"><p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n\r\n            <td><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n\t\t\t  <option  value=\"\">--查找--</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("a.YGXM")){out.print(" selected ");}

      out.write(" value=\"a.YGXM\">申请人</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("d.CPHM")){out.print(" selected ");}

      out.write(" value=\"d.CPHM\">车牌号码</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("d.CLMC")){out.print(" selected ");}

      out.write(" value=\"d.CLMC\">车辆名称</option>\r\n                <option ");

if (field_name.equalsIgnoreCase("c.DDZZ")){out.print(" selected ");}

      out.write(" value=\"c.DDZZ\">到达地址</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(htmlEncode(key_name));
      out.write("\"  maxlength=\"12\" class=\"search\"><input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" nowrap>");
      out.write("            第");
      out.print(iPageCurrent);
      out.write("页/共");
      out.print(iPageCount);
      out.write("页\r\n            ");
 if (iPageCurrent > 1) { 
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagename);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCurrent - 1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 } else { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n            ");
 if (iPageCurrent < iPageCount) { 
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCurrent + 1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagename);
      out.write("?page=");
      out.print(iPageCount);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 } else { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(iPageCurrent);
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");
      out.write("\r\n            </td>\r\n          </tr>\r\n     </form>\r\n</table>\r\n\r\n");
 // The loading image URL is built from this request's server name, port and context path, so the
 // absolute link points back at the host and port the request used.
 String server_name = request.getServerName(); 
	    String port = Integer.toString(request.getServerPort());
	    String url1=request.getContextPath();
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(server_name);
      out.write(":");
      out.print(port);
      out.write("/");
      out.print(url1);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
      // CheckSearch refuses to submit until both a field and a key are set, and it posts to the
      // current page number so the filter is applied without moving to page 1.
      out.write("\r\n\r\n<script language=\"Javascript\">\r\n\r\n   function  goUrl(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        document.location.href = url;\r\n   }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n       MSG.style.visibility = \"visible\";\r\n       theForm.action=\"car_book_list.jsp?page=");
      out.print(iPageCurrent);
      // DelCheck needs at least one checked C_id box and a confirmation before it posts formList
      // to the delete page, passing the current page number along.
      out.write("\";\r\n       theForm.target=\"_self\";\r\n       theForm.submit();\r\n   }\r\n\r\n   // 全选\r\n   function CheckAll(theForm)\r\n   {\r\n      for (var i=0;i<theForm.elements.length;i++)\r\n      {\r\n         var e = theForm.elements[i];\r\n         if (e.name != \"checkall\") {\r\n            e.checked = theForm.checkall.checked;\r\n         }\r\n       }\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n   function  Page_bottom(url)\r\n   {\r\n\t    MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n\r\n   //删除\r\n   function DelCheck(theForm)\r\n   {\r\n        flag=0;\r\n        for (j=0;j<formList.elements.length;j++)   {\r\n            if (formList.elements[j].checked==true && formList.elements[j].name==\"C_id\"){\r\n                flag=flag+1;\r\n                break;\r\n            }\r\n        }\r\n        if (flag !=0){\r\n            if (confirm(\"此操作为删除，请您确定！\"))  {\r\n\t\t\t    MSG.style.visibility = \"visible\";\r\n                var url=\"car_book_delete.jsp?page=");
      out.print(iPageCurrent);
      out.write("\";\r\n                formList.action=url;\r\n                formList.submit();\r\n            }\r\n        }\r\n        else\r\n        {   alert(\"请在复选框内选择要删除的数据\");  }\r\n   }\r\n</script>\r\n\r\n");

}
 catch(Exception ex)
{
	// Any failure in the listing phase, such as a bad page number or a database error, prints an
	// escaped message in place of the rest of the table. The closing body tag is still written
	// afterwards.
	out.println("一般错误信息："+htmlEncode(ex.getMessage()));
}
finally
{
	// Both listing connections are closed whether the listing finished or failed. Each is checked
	// for null because a failure may occur before it is opened.
	if (conn != null) conn.close();
	if (conn2 != null) conn2.close();
}

      out.write("\r\n\r\n</body>\r\n\r\n\r\n");

	}
	else
	{
		// Users who are not logged in go to logout.jsp under the current context path. Only
		// buffered whitespace has been written by this point, so the response is not yet
		// committed.
		String error_url=contextPath_s+"/logout.jsp";
		response.sendRedirect(error_url);
	}

        } catch (Throwable t) {
            // Discards partly written page output before error handling, so the error response is
            // not mixed with a half-rendered page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is returned to the factory on every path, including after an
            // exception.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }


}
