/*
 * Renders a paged, searchable and sortable HTML list of vehicle-use records for a logged-in user,
 * with per-row action links that depend on each record's status. A request with no session user is
 * redirected to the logout page. Otherwise the code resolves a bar id from the request or from the
 * session's BarInfor and uses a first DataConn to check manager rights. It then runs a four-table
 * join through QueryData on that connection, 27 rows per page, and looks up each row's flow state
 * through Transact on a second connection. Only column names found in the two static whitelists
 * reach the SQL text, and both connections are closed in the inner finally block.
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
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;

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
 * JSP page servlet: the container calls _jspService once per request, and every piece of state
 * except the static init flag and the column whitelists is local to that call.
 */
public class car_0005fuse_0005flist$jsp extends HttpJspBase {


  public car_0005fuse_0005flist$jsp( ) {
  }

  /**
   * Static, so it is shared by every request. The double check in _jspService makes _jspx_init run
   * once per class load rather than once per request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Column names allowed for the search condition. They match the option values of the two search
   * selects, and the chosen name is pasted into the SQL text as written, so only a name from this
   * list is ever used.
   */
  private static final String[] SEARCH_FIELDS = {"a.YGXM", "d.CPHM", "d.CLMC", "c.DDZZ"};
  /**
   * Column names the sortField parameter may select. Any other value leaves the default c.ID in
   * place, and every sortable header link appends one of these names.
   */
  private static final String[] SORT_FIELDS = {"c.ID", "a.YGXM", "d.CLMC", "c.CFSJ", "c.DDZZ", "c.CLZT"};

  /**
   * Case-insensitive linear match against a whitelist; a null name always returns false. For
   * example "D.CLMC" matches "d.CLMC", and the caller then uses the caller's own casing.
   */
  private static boolean isListedColumn(String name, String[] columns) {
    if (name == null) {
      return false;
    }
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].equalsIgnoreCase(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Empty hook, run once under the guard in _jspService.
   */
  public final void _jspx_init() throws JspException {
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
      // Double-checked test: the unsynchronized read skips the lock once init is done, and the
      // second read inside the lock stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The charset is set before getPageContext obtains the writer, so the page is written as
      // gb2312 to match its meta tag.
      response.setContentType("text/html;charset=gb2312");
      // No error page, a session is required, an 8192-byte buffer and autoflush on. The session
      // from this context is later read for UserInfor and BarInfor.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

String contextPath;  // 应用程序根目录
String serverName;    // 服务器名称
String serverPort;
String redirect;
// conn is shared by the bar section and the list section: it is opened and closed in the first,
// reopened for the query, and closed for the last time in the inner finally.
DataConn conn = null;
UserInfor userInfor = null;
BarInfor barInfor = null;
int secondBarID = 0; 
boolean isBarManager = false;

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

	Module module = null;
	String infoTitle = "";  //信息起始页面
	String faceScript = "";  //公共类子模块展示方式


	// A missing UserInfor or one with YGID 0 counts as not logged in.
	userInfor = (UserInfor) session.getAttribute("UserInfor");
	contextPath = request.getContextPath();
	serverName = request.getServerName();
	serverPort = Integer.toString(request.getServerPort());
	redirect = contextPath + "/logout.jsp";
// The redirect path writes no page body; the whole page lives in the else branch.
if ((userInfor == null) || (userInfor.getYGID()==0)) {
  response.sendRedirect(redirect);

} else {

	String strSecondBarID = Convert.toZeroStr(request.getParameter("second_barid"));
  	// A non-numeric second_barid makes parseInt throw. That exception is caught by the outer
  	// Throwable handler and passed to handlePageException, not to the inner page-level catch.
  	secondBarID = Integer.parseInt(strSecondBarID);
  	barInfor = (BarInfor)session.getAttribute("BarInfor");
		
	// When secondBarID is 0, the first parenthesized group is always true, so the test reduces to
	// the last three terms. Example: the session bar has LMID 15 and the request gives 0, so
	// secondBarID becomes 15. A non-zero request value is never overridden.
	if (((barInfor == null) || (barInfor.getLMID()==0) || !(barInfor.getLMID() == secondBarID) ||(secondBarID == 0)) && (barInfor!=null) && (barInfor.getLMID()!=0) && (secondBarID==0)){
		secondBarID = barInfor.getLMID();
	}
	// With no bar id this block is skipped, isBarManager stays false and the manager tab is not
	// drawn.
	if (secondBarID != 0){
		conn = new DataConn();
		Bar bar = new Bar(conn);
		String parentBarName,secondBarName;
		// The session's BarInfor is replaced only when the lookup finds the bar, so a later
		// request with id 0 falls back to this bar.
		barInfor = bar.getInfor(secondBarID);
		if (barInfor!= null){
			session.setAttribute("BarInfor", barInfor);
			parentBarName = bar.getParentBarName(secondBarID);
			secondBarName = barInfor.getLMMC();
		}
		
		Right right = new Right(conn);
		// This flag is the only thing that decides whether the manager tab appears.
		isBarManager = right.isBarManager(userInfor.getYGID(), secondBarID);

		module = new Module(conn);
		StringBuffer condition = new StringBuffer();
		// The ordering clause rides inside the condition string. Example: bar 15 gives "SXLM=15
		// order by SXSX".
		condition.append("SXLM=").append(secondBarID).append(" order by SXSX");

		List entries = module.getList(condition.toString());
		Iterator iterator = entries.iterator();     
  
		// Closed here before the list section opens a new connection in the same variable.
		conn.close();

		}


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// pflj is used as a path prefix: css.css and common/page_*.gif are appended directly to it.
String pflj = userInfor.getPFLJ();
String sRoot = "../";
// Base of the pager links, for example "car_use_list.jsp?page=3".
String cppath = "car_use_list.jsp";
int moduleId = 42;

userInfor.getYGXM();
String yh = String.valueOf(userInfor.getYGID());
userInfor.getYGZH();
// Passed with each row ID and the table name to Transact.getState to fetch that record's flow
// state.
String flowClassID = "56";

      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(pflj);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"form\"  action=\"\"  method=\"post\"  onsubmit=\"return check_validate(this.form)\">\r\n");
      out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");
 // The manager tab is written only for a bar manager of the resolved bar.
 if (isBarManager) {  
      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");
 } 
      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("\r\n\r\n");

	// Declared outside the try so the finally block can close it even when the query fails.
	DataConn conn1 = null;
	try {
		String currentPage = request.getParameter("page");
		String strCPage = "1";
		int intCurrentPage = 1;
		int intTotalPage = 1;
		int iPos = 1;
		// Rows per page, passed to setMultRecordSet together with the requested page iPos.
		int iMaxPage = 27;
		int intRecordCnt = 0; 
		String TableColor = "#D0D7EF";
		int Num = 0;
		String Tables, Fields, FieldName,  sortField;
		// The join links an employee to a department (YGBM=BMID), a usage record (YGID), and that
		// record's vehicle (CLID). Every condition added later is ANDed onto these joins.
		Tables = "XT_YGB a, XT_BMB b , OA_CL_CLSY c , OA_CL_JBXX d";
		Fields = "c.ID,a.YGXM, b.BMMC, d.CPHM, d.CLMC, d.CLID, c.CFSJ, c.FHSJ , c.DDZZ , c.CLZT , c.SPZT ";
		sortField = "c.ID";
		String Condition = " a.YGBM = b.BMID and a.YGID = c.YGID and c.CLID = d.CLID ";

		// Default direction used when no order parameter is sent; it is also the direction that
		// draws the down arrow.
		int Order = 1;
		FieldName = "";
		String KeyWord = "";
		int myOrder;

		if (request.getParameter("searchFieldName") != null)
			FieldName = request.getParameter("searchFieldName").trim();
		if (request.getParameter("searchKey") != null)
			KeyWord = request.getParameter("searchKey").trim();

		String BMMC;
		String fieldname = request.getParameter("sortField");
		String sortOrder = request.getParameter("order");
		// The keyword goes through toGBK before it is used in the SQL and before it is shown again
		// in the search box.
		KeyWord = Convert.toGBK(KeyWord);

		// A LIKE clause is added only for a whitelisted field, and single quotes in the keyword
		// are doubled. Example: d.CLMC with ab'c appends "and d.CLMC like '%ab''c%'". An empty or
		// unlisted field means no filter.
		if ((!FieldName.equalsIgnoreCase("")) && (FieldName != null) && isListedColumn(FieldName, SEARCH_FIELDS)) {
			Condition = Condition + "   and  " + FieldName + " like '%" + KeyWord.replace("'", "''") + "%'";
		}

		// A non-numeric page value throws here. The inner catch reports it, so the list is not
		// drawn.
		if (currentPage != null)  //currentPage是页号
			iPos = Integer.parseInt(currentPage);
		
			conn = new DataConn();
			QueryData search = new QueryData(conn);

			
			fieldname = Convert.toGBK(fieldname);//转换为GBK
			sortOrder = Convert.toGBK(sortOrder);
			int orderby = 1;
			// An unlisted or empty sortField keeps the default c.ID.
			if (!fieldname.equals("") && isListedColumn(fieldname, SORT_FIELDS))
				sortField = fieldname;
			// A received order flips between 0 and 1 before it is used. The first load sends no
			// order, so myOrder is 1. The header links then carry order=1, so a click queries with
			// 0, and the next click with 1 again. The hidden fields resend the received value
			// unchanged, so paging keeps the same direction.
			if (sortOrder.equals("")){
				myOrder = 1;
				search.setMultRecordSet(Tables, Fields, Condition, sortField, Order, iPos, iMaxPage);
			}
			else {
				myOrder = 1 - Integer.parseInt(sortOrder);
				search.setMultRecordSet(Tables, Fields, Condition, sortField, myOrder, iPos, iMaxPage);
			}
			
			// The error text is printed, but the code still goes on to read the result set and the
			// counts.
			if (search.getErrorCode() == -1) {
				out.print("错误信息:" + search.getErrorMessage());
			}
			ResultSet rs = search.getResultSet();
			// The pager labels and the first/prev/next/last tests use these counts from QueryData,
			// not iPos.
			intRecordCnt = search.getRecordCount();
			intTotalPage = search.getPageCount();
			intCurrentPage = search.getCurrentPage();
			
			String prevLink; 
			String strLink;
			// Ends with "sortField=", so each header appends its own column. It carries myOrder,
			// so clicking a header flips the direction on the next request.
			prevLink = "car_use_list.jsp?searchFieldName="+Convert.toUrl(FieldName)+"&searchKey="+Convert.toUrl(KeyWord)+"&order="+Integer.toString(myOrder)+"&sortField=";
			strLink = "car_use_list.jsp?searchFieldName="+Convert.toUrl(FieldName)+"&searchKey="+Convert.toUrl(KeyWord)+"&order="+Convert.toUrl(sortOrder)+"&sortField="+Convert.toUrl(fieldname)+"&page=";

      // form1 carries the search inputs and the current sortField/order. Page_top changes only its
      // action to add ?page=N, so a page change keeps the filter and the sort.
      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td><table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n       <form name=\"form1\"  action=\"car_use_list.jsp\"  method=\"post\">\r\n          <tr>\r\n\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n                        <!--排序 modified by jdoe-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(fieldname));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(sortOrder));
      out.write("\">\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n            <td nowrap>　 　\r\n\r\n              <select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n                                  <option  value=\"\">--查找--</option>\r\n\r\n                <option ");
 // Re-selects the option that matches the current search field; the bottom form repeats the same
 // test.
 if (FieldName.equalsIgnoreCase("a.YGXM") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"a.YGXM\">申请人</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("d.CPHM") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"d.CPHM\">车牌号码</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("d.CLMC") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"d.CLMC\">车辆名称</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("c.DDZZ") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"c.DDZZ\">到达地址</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(Convert.toHtml(KeyWord));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" nowrap>");
      out.write("            第");
      out.print(intCurrentPage);
      out.write("页/共");
      out.print(intTotalPage);
      out.write("页\r\n            ");
 // First/previous become links only past page 1; on page 1 they are plain images.
 if (intCurrentPage > 1) {  
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(cppath);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(cppath);
      out.write("?page=");
      out.print(intCurrentPage-1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 } else  { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n            ");
 // Next/last become links only before the last page. With one page, both arrows on each side are
 // plain images.
 if (intCurrentPage < intTotalPage) {  
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(cppath);
      out.write("?page=");
      out.print(intCurrentPage+1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(cppath);
      out.write("?page=");
      out.print(intTotalPage);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 } else  { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 } 
      // The submit button posts form1 to the list page with this box as the page parameter.
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(intCurrentPage);
      // Page_top is declared again in the closing script. A later function declaration replaces an
      // earlier one, so the version that also shows the MSG overlay is the one that runs.
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
      // formList wraps the row checkboxes named C_id. DelCheck posts this form to the delete page,
      // whichever delete button was pressed.
      out.write("\r\n            </td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n   <form name=\"formList\"  action=\"car_use_list.jsp\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n        <!--排序 modified by jdoe-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(fieldname));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(sortOrder));
      out.write("\">\r\n      <td width=\"5\" align=\"center\"> <input type=\"checkbox\" name=\"checkall\" value=\"1\"  onclick=\"javaScript:CheckAll(this.form);\"></td>\r\n      <td>\r\n          <a href=\"");
      // Example: prevLink plus "a.YGXM" sorts by applicant. The down arrow shows for myOrder 1 and
      // the up arrow for 0, but only when sortField matches this exact string.
      out.print(prevLink);
      out.write("a.YGXM\">申请人\r\n          ");
                                        // 当排序字段为true和排序顺序为1时，显示图片标题 
                                        if ( (myOrder == 1) && (sortField.equals("a.YGXM"))){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
 
                                        }
                                        else if  ((myOrder == 0) && (sortField.equals("a.YGXM"))){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
                                        } 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n          <a href=\"");
      out.print(prevLink);
      out.write("d.CLMC\">车辆名称\r\n          ");
                                        // 当排序字段为true和排序顺序为1时，显示图片标题 
                                        if ( (myOrder == 1) && (sortField.equals("d.CLMC"))){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
 
                                        }
                                        else if  ((myOrder == 0) && (sortField.equals("d.CLMC"))){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
                                        } 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n          <a href=\"");
      out.print(prevLink);
      out.write("c.CFSJ\">出发时间\r\n          ");
                                        // 当排序字段为true和排序顺序为1时，显示图片标题 
                                        if ( (myOrder == 1) && (sortField.equals("c.CFSJ"))){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
 
                                        }
                                        else if  ((myOrder == 0) && (sortField.equals("c.CFSJ"))){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
                                        } 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n          <a href=\"");
      out.print(prevLink);
      out.write("c.DDZZ\">到达地点\r\n          ");
                                        // 当排序字段为true和排序顺序为1时，显示图片标题 
                                        if ( (myOrder == 1) && (sortField.equals("c.DDZZ"))){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
 
                                        }
                                        else if  ((myOrder == 0) && (sortField.equals("c.DDZZ"))){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
                                        } 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n          <a href=\"");
      out.print(prevLink);
      out.write("c.CLZT\">车辆状态\r\n          ");
                                        // 当排序字段为true和排序顺序为1时，显示图片标题 
                                        if ( (myOrder == 1) && (sortField.equals("c.CLZT"))){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
 
                                        }
                                        else if  ((myOrder == 0) && (sortField.equals("c.CLZT"))){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
                                        } 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td><p align=\"center\">办理状态</td>\r\n      <td><p align=\"center\">操作</td>\r\n    </tr>\r\n    ");
                                        // iNum counts the rows drawn, so the "no records" row can
                                        // be shown when the page is empty.
                                        int iNum = 0;
                                        int zt = 0;
                                        String agree = "";
                                        String disagree = "";
                                        String DDZZ = "";
                                        int cf = 0;
                                        String CPHM="";
                                        String CLMC="";
                                        String CFSJ="";
                                        int  sp_state = 0;
                                        String clzt_name = "";
                                        int CL_ID = 0;
                                        String sFHSJ="";
										// Transact runs on its own connection conn1, while rs
										// still reads through conn; both stay open until the
										// finally block.
										conn1 = new DataConn();
										Transact trans = new Transact(conn1);
										
						
										// Walks only the current page's rows as set by
										// setMultRecordSet.
										while (rs.next()) {
										
											Num = rs.getInt("ID");
											String YGXM = rs.getString("YGXM");
											BMMC = rs.getString("BMMC");
											CPHM = rs.getString("CPHM");
											CLMC= rs.getString("CLMC");
											CL_ID=rs.getInt("CLID");
											CFSJ = Convert.dateToString(rs.getTimestamp("CFSJ"));
											sFHSJ = Convert.dateToString(rs.getTimestamp("FHSJ"));
											DDZZ = rs.getString("DDZZ");
											// The CLZT code picks the status text below and also
											// the action links drawn at the end of the row.
											zt = rs.getInt("CLZT");
										
											switch (zt){
											case 0: 
												// These texts contain font markup, which is why
												// clzt_name is printed without toHtml.
												clzt_name = "未安排[<font color=blue>管理员未操作]";
													break;
											case 1:
												clzt_name = "<font size=2 color=blue>待出车";
													break;
											case 2: 
												clzt_name = "<font size=2 color=blue>已出车";
													break;
											case 3: 
												clzt_name = "已收车";
													break; 
											case 4:
												clzt_name = "未安排[<font color=red>管理员不同意]";
													break; 
		
											}
											sp_state = rs.getInt("SPZT");
											// The flow state is looked up per row, so each
											// displayed row costs one Transact call. A state of 1
											// later hides the approve/reject/adjust links.
											int state = trans.getState(flowClassID, Num, "OA_CL_CLSY");
											String state_name= trans.getStateName(state);
					
					
      // The checkbox value is the record ID, which the delete form submits as C_id.
      out.write("\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td  width=\"5\" align=\"center\"><input type=\"checkbox\"  name=\"C_id\" value=\"");
      out.print( Num );
      out.write("\"></td>\r\n      <td>");
      // Database text is escaped with toHtml; CFSJ and clzt_name are printed as they are.
      out.print(Convert.toHtml(YGXM));
      out.write("（");
      out.print(Convert.toHtml(BMMC));
      out.write("）</td>\r\n      <td><a href=\"car_show_use.jsp?CLID=");
      out.print(CL_ID);
      out.write("\">");
      out.print(Convert.toHtml(CLMC));
      out.write("(");
      out.print(Convert.toHtml(CPHM));
      out.write(")</a></td>\r\n      <td>");
      out.print(CFSJ);
      out.write("</td>\r\n      <td>");
      out.print(Convert.toHtml(DDZZ));
      out.write("</td>\r\n      <td>");
      out.print(clzt_name);
      // The flow state name links to the booking detail page for the same record ID.
      out.write("</td>\r\n      <td><a href=\"car_book_detail.jsp?ID=");
      out.print( Num );
      out.write("\">");
      out.print(state_name);
      out.write("</a></td>\r\n      <td><p align=\"center\">\r\n      ");
 
                                            // Actions by CLZT: 0 with flow state not 1 gives
                                            // agree/reject/adjust, 1 gives dispatch, 2 gives
                                            // return, and 3 or 4 give no links.
                                            if (zt == 0) {
											
      out.write("\r\n              ");
 // 没有出车
                                                if (state != 1) {
						
      // car_action asks for confirmation, shows the MSG overlay and then navigates by GET to the
      // action page.
      out.write("\r\n                      <a href=\"javaScript:car_action('car_use_agree.jsp?ID=");
      out.print( Num );
      out.write("','是否同意出车？');\">同意</a>\r\n                      <a href=\"javaScript:car_action('car_use_reject.jsp?ID=");
      out.print( Num );
      out.write("','不同意出车？');\">不同意</a>\r\n                      <a href=\"car_use_adjust.jsp?ID=");
      out.print( Num );
      out.write("\">调整</a>\r\n              ");
 
                                                } ;
											
      out.write("\r\n      ");
 
                                            } ;
											
      out.write("\r\n      ");
 
                                            if (zt == 1) {
						
      out.write("\r\n                      <a href=\"javaScript:car_action('car_use_fache.jsp?ID=");
      out.print( Num );
      out.write("','发车,你是否准认？');\">发车</a>\r\n      ");
 
                                            } ;
											
      out.write("\r\n      ");
 
                                            if (zt == 2) {
						
      out.write("\r\n                      <a href=\"javaScript:car_action('car_use_shouche.jsp?ID=");
      out.print( Num );
      out.write("','收车,你是否准认？');\">收车</a>\r\n      ");
 
                                            } ;
											
      out.write("\r\n      </p>\r\n      </td>\r\n    </tr>\r\n\r\n    ");
 
                  		iNum = iNum +1;
		    } ;
      out.write("\r\n         ");
 // colspan 8 matches the header: a checkbox, five sortable columns, and the status and action
 // columns.
 if (iNum == 0) {  
      out.write("\r\n            <tr  class=\"toptr3\"><td colspan=8 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n     ");
 } 
      // form2 is the bottom pager. It repeats form1's fields and uses Page_bottom, so both pagers
      // send the same search and sort.
      out.write("\r\n  </form>\r\n </table>\r\n\r\n<table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n     <form name=\"form2\"  action=\"car_use_list.jsp\"  method=\"post\">\r\n          <tr class=\"toptr2\">\r\n\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n                        <!--排序 modified by jdoe-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(fieldname));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(sortOrder));
      out.write("\">\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n            <td nowrap>　 　\r\n              <select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n                                  <option  value=\"\">--查找--</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("a.YGXM") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"a.YGXM\">申请人</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("d.CPHM") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"d.CPHM\">车牌号码</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("d.CLMC") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"d.CLMC\">车辆名称</option>\r\n                <option ");
 if (FieldName.equalsIgnoreCase("c.DDZZ") ){  
      out.write(" selected ");
 }  
      out.write(" value=\"c.DDZZ\">到达地址</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(Convert.toHtml(KeyWord));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n            <td align=\"right\" nowrap>");
      out.write("            第");
      out.print(intCurrentPage);
      out.write("页/共");
      out.print(intTotalPage);
      out.write("页\r\n            ");
 if (intCurrentPage > 1) {  
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(cppath);
      out.write("?page=1');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(cppath);
      out.write("?page=");
      out.print(intCurrentPage-1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
 } else  { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n            ");
 if (intCurrentPage < intTotalPage) {  
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(cppath);
      out.write("?page=");
      out.print(intCurrentPage+1);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(cppath);
      out.write("?page=");
      out.print(intTotalPage);
      out.write("');\"><img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
 } else  { 
      out.write("\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(pflj);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
 } 
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(intCurrentPage);
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");
      out.write("\r\n            </td>\r\n          </tr>\r\n     </form>\r\n</table>\r\n\r\n");

		
		
		// Read again for the absolute URL of the loading image in the MSG overlay.
		serverName = request.getServerName();   //服务器名称
		serverPort = Integer.toString(request.getServerPort());
		contextPath = request.getContextPath();

      // A hidden overlay; the search, paging, action and delete scripts make it visible just
      // before they navigate away.
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(serverName);
      out.write(':');
      out.print(serverPort);
      out.write('/');
      out.print(contextPath);
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
      // Both a field and a keyword are required. The search then posts to the current page number
      // rather than to page 1.
      out.write("\r\n\r\n<script language=\"Javascript\">\r\n        function car_action(url,title)\r\n        {\r\n                if (confirm(title))\r\n                {\r\n                        MSG.style.visibility = \"visible\";\r\n                        document.location.href=url;\r\n                }\r\n        }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n       MSG.style.visibility = \"visible\";\r\n       theForm.action=\"car_use_list.jsp?page=");
      out.print(intCurrentPage);
      // CheckAll copies the header box to every other element of the form. DelCheck stops at the
      // first checked C_id, and with none checked it only shows an alert.
      out.write("\";\r\n       theForm.target=\"_self\";\r\n       theForm.submit();\r\n   }\r\n\r\n   // 全选\r\n   function CheckAll(theForm)\r\n   {\r\n      for (var i=0;i<theForm.elements.length;i++)\r\n      {\r\n         var e = theForm.elements[i];\r\n         if (e.name != \"checkall\") {\r\n            e.checked = theForm.checkall.checked;\r\n         }\r\n       }\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n       MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n\r\n   function  Page_bottom(url)\r\n   {\r\n       MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n\r\n   //删除\r\n   function DelCheck(theForm)\r\n   {\r\n        flag=0;\r\n        for (j=0;j<formList.elements.length;j++)   {\r\n            if (formList.elements[j].checked==true && formList.elements[j].name==\"C_id\"){\r\n                flag=flag+1;\r\n                break;\r\n            }\r\n        }\r\n        if (flag !=0){\r\n            if (confirm(\"此操作为删除，请您确定！\"))  {\r\n                MSG.style.visibility = \"visible\";\r\n                var url=\"car_use_delete.jsp?page=");
      out.print(intCurrentPage);
      out.write("\";\r\n                formList.action=url;\r\n                formList.submit();\r\n            }\r\n        }\r\n        else\r\n        {   alert(\"请在复选框内选择要删除的数据\");  }\r\n   }\r\n</script>\r\n\r\n");

  }catch (Exception e){
  // Errors inside the list section are shown as escaped text within the page. The page still
  // closes normally, because the Throwable handler below is not reached.
  out.println("一般错误信息：" + Convert.toHtml(e.getMessage()));
  }finally {
	// Runs on success and on failure, closing whichever connections were opened.
	if (conn != null) conn.close();
	if (conn1 != null) conn1.close();
  }

      // Written only on the logged-in branch; the redirect branch sends no HTML.
      out.write("\r\n\r\n</body>\r\n");
  	}
  
} catch (Throwable t) {
  // Clears any partly buffered output and lets the page context report the error. The page context
  // is always released, even when the factory call itself succeeded and later code failed.
  out = _jspx_out;
  if (out != null && out.getBufferSize() != 0)
    out.clearBuffer();
  if (pageContext != null) pageContext.handlePageException(t);
} finally {
  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
}
  }
}
