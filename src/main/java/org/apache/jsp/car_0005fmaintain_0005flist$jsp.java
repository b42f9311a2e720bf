/*
 * Renders a paged list of vehicle maintenance records for the logged-in user, with search, sort,
 * delete and print controls. A missing or zero-id UserInfor in the session redirects to the logout
 * page; otherwise the section id is resolved, section data and the manager flag are loaded, and
 * the joined vehicle and maintenance tables are queried one page at a time. The parameters
 * searchFieldName, searchKey, sortField, order and page drive the query, and the forms on the page
 * post them back. Search and sort columns go through matchColumn, so only listed column names
 * reach the query text. Shared state is the static init flag and the session attributes UserInfor
 * and BarInfor.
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

/*
 *  车辆维修记录列表
 */


public class car_0005fmaintain_0005flist$jsp extends HttpJspBase {


  /**
   * Static, so one-time init runs once per class rather than once per instance; _jspService checks
   * it twice, inside and outside a lock.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Maps a request-supplied column name onto an allow-list entry, comparing case-insensitively
   * after trimming the input, and returns the list's own spelling; e.g. " b.cphm " against
   * {"b.CPHM","b.CLMC"} yields "b.CPHM". Null or no match yields "", which callers treat as "no
   * search" or "keep the default order".
   */
  private static String matchColumn(String name, String[] columns) {
    if (name == null) return "";
    for (int i = 0; i < columns.length; i++) {
      // Returns columns[i], not the caller's text, so odd casing or surrounding spaces in the
      // request never reach the query.
      if (columns[i].equalsIgnoreCase(name.trim())) return columns[i];
    }
    return "";
  }

  /**
   * Handles one request: checks the login, loads section data, runs the paged query, then writes
   * the whole page to out; control leaves early only through the logout redirect.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out=null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      // The unlocked check skips the lock on every request after the first; the second check
      // inside the lock stops two first requests from both running _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Sets the content type before the page context and writer exist, so the gb2312 charset
      // applies to all output, including the Chinese text.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are no error page, session required, an 8192-character buffer and auto-flush;
      // the buffer is what lets the outer catch clear partial output before handlePageException.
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

/*-----------公共代码段------------*/

	   //定义变量
       Module module = null;
       Iterator moduleIt = null;
       Right rt = null;
       Bar bar = null;
       BarInfor barInfor = null;
       String strBarName = "";
       String strParentBarName = "";
       int lmid = 0;
       boolean isBarManager = false;
       DataConn connBar = null;
       // The user object comes only from the session, so a session without a login produces null
       // here and takes the redirect.
       UserInfor userInfor = (UserInfor)session.getAttribute("UserInfor");
       String appName= request.getContextPath();
       String serverName = request.getServerName();
       String strServerPort = Integer.toString(request.getServerPort());

       //验证用户是否合法,是否已登录
       if ((userInfor==null)||(userInfor.getYGID()==0))
       {
            //未登录则跳转到注销页
            response.sendRedirect(appName + "/logout.jsp");
            // Returning stops all HTML output after the redirect; the outer finally still releases
            // the page context.
            return;
       }
       else
       {
	   	   //取栏目(二级)编号
 		   lmid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
 		   barInfor = (BarInfor)session.getAttribute("BarInfor");

           // 未传入栏目编号时，使用session中保存的栏目编号
           if ((barInfor == null) || (barInfor.getLMID() == 0)|| (barInfor.getLMID() != lmid ) || (lmid == 0))
           {
		      // Fallback only applies to a nonzero session LMID and a zero requested id; e.g.
		      // second_barid absent and session LMID 12 gives lmid 12, while second_barid=7 keeps
		      // 7 even though it differs from the session.
		      if ((barInfor != null) && (barInfor.getLMID() != 0) )
              {
				  if (lmid==0)
					 lmid=barInfor.getLMID();
              }
           }

		   // With lmid still 0 no section data is loaded, so strBarName and strParentBarName stay
		   // "" and isBarManager stays false, which hides the back-office tab.
		   if (lmid != 0)
		   {
      	            //初始化栏目类
   		            connBar = new DataConn();
                    // Bar, Right and Module all share connBar, which is closed only after all
                    // three lookups.
                    bar = new Bar(connBar);

	                //(1)  得到栏目信息
	                barInfor = bar.getInfor(lmid);
	                if(barInfor != null)
	                {
	                   // Stores the section in the session so a later request without second_barid
	                   // can reuse its LMID through the fallback above.
	                   session.setAttribute("BarInfor", barInfor);
	                   strParentBarName = bar.getParentBarName(lmid);
	                   strBarName = barInfor.getLMMC();
	                }

	                //(2) 判断当前登陆人，是不是该栏目的经理
                    rt = new Right(connBar);
	                // Result only decides whether the back-office tab is written further down.
	                isBarManager = rt.isBarManager(userInfor.getYGID(),lmid);
	                module = new Module(connBar);
					// Module rows are filtered on SXLM equal to the section id and ordered by
					// SXSX; the condition text is built straight from the parsed int.
					moduleIt = module.getList("SXLM="+lmid+" order by SXSX").iterator();
	                connBar.close();
		     }
     }


/*-----------公共代码段------------*/

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

// userInfor is non-null here because the null case returned after the redirect; PFLJ prefixes
// every stylesheet and paging image path below.
String PFLJ=userInfor.getPFLJ();                                          //皮肤路径
String strParentPath="../";

    // Base URL for the paging links; the search and sort fields travel in the posted form rather
    // than in this URL.
    String pagefile="car_maintain_list.jsp";

int intModuleCode=42;
String YGXM=userInfor.getYGXM();
String strYGID=String.valueOf(userInfor.getYGID());
String strYGZH=userInfor.getYGZH();
String  strSubModule="56";


      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print( Message.COMPANY_NAME );
      out.write("</title>\r\n<link href=\"");
      out.print(PFLJ);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=vbscript src=\"../share/fun_formatDT.vbs\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"form\"  action=\"\"  method=\"post\"  onsubmit=\"return check_validate(this.form)\">\r\n");
/*-----------公共代码段------------*/


      out.write("<table border=0 cellPadding=0 cellSpacing=0 width=\"100%\">\r\n  <tr>\r\n    <td class=\"main_title\">&nbsp;&nbsp;<b>车辆管理</b></td>\r\n  </tr>\r\n</table>");
      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n\r\n              <a href=\"car_book_list.jsp\">车辆预约</a>\r\n\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <a href=\"car_cx_list.jsp\">车辆查询</a>\r\n          </td>\r\n          ");

	// Back-office tab is shown only to managers of the current section.
	if(isBarManager)
	{
      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\"><span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"car_ht_list.jsp\">后台管理</a></span>\r\n          </td>\r\n          ");
}
      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("\r\n\r\n");
ResultSet rs;
DataConn conn = null;                 //数据库连接

 // Inner try catches query and parse errors, prints the message into the page and still closes
 // conn in its finally, so the rest of the page body is skipped but the closing body tag is still
 // written.
 try {
//定义连接数据库的是属性
//数据库表名字:
String strTableName = "OA_CL_JBXX b, OA_CL_WX a";

//导出报表字段名称
String strFieldName = "b.CPHM,b.CLMC,a.SJMC,a.WXR,a.WXDD,a.WXKSSJ,a.WXJSSJ,a.WXXM,a.WXFY,a.BZ";

//条件
String strCondition = "";

//报表上字段的名称
String strFieldDesc = "车牌号码,车辆名称,司机名称,维修人,维修地点,维修开始时间,维修结束时间,维修项目,维修费用,备注";

//报表标题
String strTableDesc="车辆维修记录";

//栏目号
String strLMID="12002";



//定义
    String    strFieldNames="";              //字段名称，以','分开
    String    strConditions="";              //条件,不用含"where"关键字
    String    strTableNames="";              //表名,以","分开，第一个为主表名 必选
    String    strOrderFieldName=" ";         //排序字段，以","分开
    int       intSortType=1 ;                //排序类型 缺省排序按升序
    int       intPageSize=27;                //每页显示的记录数
    int       intType=0;
    int       intPageNo=1;                   //系统默认要登陆的页
    int       intTypeQuery_BySQL   = 0;
    String    strColor="#D0D7EF";
    int intResult=0;

    int recCount=0,PageSize=0,Totalpages=0,Curpage=0;

   // Joins maintenance rows a with vehicle rows b; the CLID equality below is the join condition
   // and must stay first, because search clauses are appended with a leading "and".
   strTableNames="OA_CL_JBXX b, OA_CL_WX a";
   strFieldNames="a.WXID,a.SJMC,a.WXR,a.WXDD,a.WXKSSJ,a.WXJSSJ,a.WXXM,a.WXFY,a.BZ,b.CPHM,b.CLMC";
   strConditions=" a.CLID = b.CLID  ";
   strOrderFieldName="b.CLMC";
   intSortType=1;
   String strSearchFieldName="";
   String strKeyValue="";  //查询内容
   String x_SortField="";
   String x_Order="";

   // searchFieldName is kept raw for re-selecting the dropdown option; only its matchColumn result
   // is used in the query.
   if(request.getParameter("searchFieldName") != null) strSearchFieldName=request.getParameter("searchFieldName").trim();
   if(request.getParameter("searchKey") != null)
   {
    strKeyValue=request.getParameter("searchKey").trim();
   }
   //排序部分
  x_SortField = request.getParameter("sortField");
  x_Order = request.getParameter("order");

  String x_SortField_1=Convert.toGBK(x_SortField);
  String x_Order_1=Convert.toGBK(x_Order);

  String strKeyValue_1= Convert.toGBK(strKeyValue);

  // Allowed search columns are b.CPHM, b.CLMC and b.SJMC; any other value, including the empty
  // "--查找--" option, adds no filter.
  String strSearchColumn=matchColumn(strSearchFieldName, new String[]{"b.CPHM","b.CLMC","b.SJMC"});
  if(strSearchColumn.equals("")==false)
  {
    // Single quotes in the key are doubled inside the LIKE literal; e.g. key O'Neil on b.CLMC
    // appends "and b.CLMC like '%O''Neil%'".
    strConditions=strConditions+"  and  "+strSearchColumn+" like '%"+strKeyValue_1.replaceAll("'", "''")+"%'";
  }


  if(request.getParameter("page") != null)
  {
     // A non-numeric page value makes parseInt throw, which the inner catch turns into an error
     // message in place of the list.
     intPageNo=Integer.parseInt(request.getParameter("page"));
  }

  QueryData querydata;

    //实例化数据库访问类类
   conn = new DataConn();
   querydata=new QueryData(conn);

   //排序
   String strSortColumn=matchColumn(x_SortField_1, new String[]{"b.CLMC","a.SJMC","a.WXFY","a.WXDD","a.WXKSSJ"});
   if(!strSortColumn.equals(""))  //如果含有排序条件
        strOrderFieldName=strSortColumn;
   // An empty order value means the list was opened without a previous sort, so it sorts with type
   // 1.
   if(x_Order_1.equals(""))    //第一次操作
   {
       querydata.setMultRecordSet(strTableNames,strFieldNames,strConditions,strOrderFieldName,intSortType,intPageNo,intPageSize);
       intSortType=1;
   }
   else                        //有记录之前的操作
   {
       // Sort direction toggles from the value the client sent back: order=1 runs with 0, order=0
       // runs with 1; intSortType then holds the direction actually used.
       int intLastSortType=Integer.parseInt(x_Order_1);
       int intNewSortType=1-intLastSortType;
       querydata.setMultRecordSet(strTableNames,strFieldNames,strConditions,strOrderFieldName,intNewSortType,intPageNo,intPageSize);
       intSortType=intNewSortType;
   }
   int int_ErrorCode=querydata.getErrorCode();
   // An error code of -1 prints the message but does not stop; the result set, counts and pages
   // are still read afterwards.
   if (int_ErrorCode==-1)
   {
        out.print("错误信息:" + querydata.getErrorMessage());
   }
   rs=querydata.getResultSet();

   // Paging values come from querydata after setMultRecordSet, so Curpage is the page it actually
   // served, which the links below use instead of intPageNo.
   recCount=querydata.getRecordCount();
   Totalpages=querydata.getPageCount();
   Curpage=querydata.getCurrentPage();

//排序部分的路径
    String x_Sort_Path="car_maintain_list.jsp"+"?searchFieldName="+Convert.toUrl(strSearchFieldName)+"&searchKey="+Convert.toUrl(strKeyValue_1)+"&order="+Integer.toString(intSortType)+"&sortField=";
    String x_Page_Path="car_maintain_list.jsp"+"?searchFieldName="+Convert.toUrl(strSearchFieldName)+"&searchKey="+Convert.toUrl(strKeyValue_1)+"&order="+Convert.toUrl(x_Order_1)+"&sortField="+Convert.toUrl(x_SortField_1)+"&page=";


      // The hidden order field holds the incoming order, not the new one, so paging reproduces the
      // current direction: incoming 1 sorts with 0 here, and the next page gets 1 again and also
      // sorts with 0.
      out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td><table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n       <form name=\"form1\"  action=\"car_maintain_list.jsp\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n                          <!--排序 modified by wangw-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(x_SortField_1));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(x_Order_1));
      out.write("\">\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonAdd\"  onclick=\"javaScript:goUrl('car_maintain_add.jsp');\"  value=\"\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n\r\n            <td nowrap><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n                          <option  value=\"\">--查找--</option>\r\n\r\n                    <option ");
// Re-selects the option matching the submitted field, compared case-insensitively like
// matchColumn.
if(strSearchFieldName.equalsIgnoreCase("b.CPHM")){out.write(" selected ");} 
      out.write(" value=\"b.CPHM\">车牌号码</option>\r\n                <option ");
if(strSearchFieldName.equalsIgnoreCase("b.CLMC")){out.write(" selected ");}
      out.write(" value=\"b.CLMC\">车辆名称</option>\r\n                <option ");
if(strSearchFieldName.equalsIgnoreCase("b.SJMC")){out.write(" selected ");}
      out.write(" value=\"b.SJMC\">驾驶员姓名</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(Convert.toHtml(strKeyValue_1));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n                        <td width=\"90%\">&nbsp;</td>\r\n            <td align=\"right\" nowrap>");
/*-----------公共代码段------------*/


      out.write("            第");
      out.print(Curpage);
      out.write("页/共");
      out.print(Totalpages);
      out.write("页\r\n            ");
 // First and previous are links only after page 1; on page 1 the same images are written without
 // links.
 if (Curpage > 1){
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagefile );
      out.write("?page=1');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Curpage-1);
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
} else {
      out.write("\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
} 
      out.write("\r\n            ");
 // Next and last are links only while Curpage is below Totalpages; e.g. page 3 of 3 shows both as
 // plain images.
 if (Curpage < Totalpages){
      out.write("\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Curpage+1 );
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Totalpages );
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
}else{
      out.write("\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
}
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(Curpage );
      // Page_top posts form1 to the given URL, so the hidden sort fields and the search inputs go
      // with the page number.
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// 分页\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
      out.write("\r\n            </td>\r\n          </tr>\r\n         </form>\r\n       </table>\r\n      </td>\r\n  </tr>\r\n</table>\r\n\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n   <form name=\"formList\"  action=\"car_maintain_list.jsp\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n                      <!--排序 modified by wangw-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(x_SortField_1));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(x_Order_1));
      out.write("\">\r\n      <td width=\"5\" align=\"center\"> <input type=\"checkbox\" name=\"checkall\" value=\"1\"  onclick=\"CheckAll(this.form)\">\r\n      </td>\r\n      <td >\r\n          <a href=\"");
      out.print(x_Sort_Path );
      out.write("b.CLMC\">车辆名称\r\n          ");
// This header tests x_SortField_1 while the other headers test strOrderFieldName; order_down marks
// type 1 and order_up marks type 0.
if(intSortType==1 && x_SortField_1.equals("b.CLMC")){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
}else if(intSortType==0 && x_SortField_1.equals("b.CLMC")){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
} 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td >\r\n            <a href=\"");
      out.print(x_Sort_Path );
      out.write("a.SJMC\">司机名称\r\n          ");
if(intSortType==1 && strOrderFieldName.equals("a.SJMC")){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
}else if(intSortType==0 && strOrderFieldName.equals("a.SJMC")){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
} 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n           <a href=\"");
      out.print(x_Sort_Path );
      out.write("a.WXFY\">维修费用\r\n          ");
if(intSortType==1 && strOrderFieldName.equals("a.WXFY")){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
}else if(intSortType==0 && strOrderFieldName.equals("a.WXFY")){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
} 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n            <a href=\"");
      out.print(x_Sort_Path );
      out.write("a.WXDD\">维修地点\r\n          ");
if(intSortType==1 && strOrderFieldName.equals("a.WXDD")){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
}else if(intSortType==0 && strOrderFieldName.equals("a.WXDD")){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
} 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td>\r\n           <a href=\"");
      out.print(x_Sort_Path );
      out.write("a.WXKSSJ\">维修开始时间\r\n          ");
if(intSortType==1 && strOrderFieldName.equals("a.WXKSSJ")){
      out.write("<img src=\"../skin/image1/common/order_down.gif\" border=\"0\">");
}else if(intSortType==0 && strOrderFieldName.equals("a.WXKSSJ")){
      out.write("<img src=\"../skin/image1/common/order_up.gif\" border=\"0\">");
} 
      out.write("\r\n      </a>\r\n          </td>\r\n      <td width=\"10%\"><p align=\"center\">操作</td>\r\n    </tr>\r\n");

          // InfoCount counts rows written on this page; it picks the "no records" row below.
          int InfoCount=0;
          int  id=0;
          String CLMC="";
          String SJMC="";
          String WXR="";
          String WXDD="";
          String WXKSSJ="";
          String WXJSSJ="";
          String WXXM="";
          String BZ="";
          String WXFY="";
          String cphm="";
          String clmc="";
          // Only rows of the current page are in rs, at most intPageSize (27) of them.
          while(rs.next()){
                id=rs.getInt("WXID");
                SJMC=rs.getString("SJMC");
                WXR=rs.getString("WXR");
                WXDD=rs.getString("WXDD");
                // Both time columns are read as timestamps and formatted by Convert.dateToYMD;
                // only the start time is shown in the table.
                WXKSSJ=Convert.dateToYMD(rs.getTimestamp("WXKSSJ"));
                WXJSSJ=Convert.dateToYMD(rs.getTimestamp("WXJSSJ"));
                WXXM=rs.getString("WXXM");
                WXFY=rs.getString("WXFY");
                BZ=rs.getString("BZ");
                cphm=rs.getString("CPHM");
                clmc=rs.getString("CLMC");

      // Each checkbox named C_id carries the record's WXID; DelCheck posts the checked ones to the
      // delete page.
      out.write("\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td  width=\"5\" align=\"center\"> <input type=\"checkbox\" name=\"C_id\" value=\"");
      out.print( id );
      out.write("\"></td>\r\n      <td>\r\n        <p align=\"left\">");
      // Vehicle name is shown with the plate number in parentheses, both HTML-escaped.
      out.print( Convert.toHtml(clmc) + "(" + Convert.toHtml(cphm) + ")" );
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print( Convert.toHtml(SJMC) );
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print( Convert.toHtml(WXFY) );
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print( Convert.toHtml(WXDD) );
      out.write("</td>\r\n      <td>\r\n        <p align=\"left\">");
      out.print( WXKSSJ );
      // Edit link passes the WXID and goes through goUrl, which shows the loading panel first.
      out.write("</td>\r\n      <td width=\"10%\">\r\n        <p align=\"center\"><a href=\"javaScript:goUrl('car_maintain_update.jsp?WXID=");
      out.print( id);
      out.write("');\">修改</a></td>\r\n    </tr>\r\n    ");
    InfoCount=InfoCount+1;
       }
      out.write("\r\n\r\n         ");
 // Colspan 7 spans the checkbox, five data columns and the operation column.
 if (InfoCount==0){
      out.write("\r\n            <tr  class=\"toptr3\"><td colspan=7 align=\"center\">没有任何记录&nbsp;</td></tr>\r\n    ");
}
      out.write("\r\n  </form>\r\n </table>\r\n\r\n<table width=\"100%\" border=0 cellpadding=3 cellspacing=0 >\r\n     <form name=\"form2\"  action=\"car_maintain_list.jsp\"  method=\"post\">\r\n          <tr class=\"toptr2\">\r\n                                <!--排序 modified by wangw-->\r\n              <input type=\"hidden\" name=\"sortField\" value=\"");
      out.print(Convert.toHtml(x_SortField_1));
      out.write("\">\r\n              <input type=\"hidden\" name=\"order\" value=\"");
      out.print(Convert.toHtml(x_Order_1));
      // Bottom form repeats the top controls; its buttons call the same functions, and Page_bottom
      // posts form2 instead of form1.
      out.write("\">\r\n            <td width=\"5\" nowrap>&nbsp;</td>\r\n\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonAdd\"  onclick=\"javaScript:goUrl('car_maintain_add.jsp');\"  value=\"\" name=\"delete\"></td>\r\n            <td width=\"5\" nowrap> <p align=\"center\"><input type=\"button\" class=\"buttonDel\"  onclick=\"javaScript:DelCheck(this.form);\"  value=\"\" name=\"delete\"></td>\r\n            <td nowrap><select size=\"1\" name=\"searchFieldName\" class=\"search\">\r\n                          <option  value=\"\">--查找--</option>\r\n                    <option ");
if(strSearchFieldName.equalsIgnoreCase("b.CPHM")){out.write(" selected ");} 
      out.write(" value=\"b.CPHM\">车牌号码</option>\r\n                <option ");
if(strSearchFieldName.equalsIgnoreCase("b.CLMC")){out.write(" selected ");}
      out.write(" value=\"b.CLMC\">车辆名称</option>\r\n                <option ");
if(strSearchFieldName.equalsIgnoreCase("b.SJMC")){out.write(" selected ");}
      out.write(" value=\"b.SJMC\">驾驶员姓名</option>\r\n\r\n              </select>\r\n              <input type=\"text\" name=\"searchKey\"  value=\"");
      out.print(Convert.toHtml(strKeyValue_1));
      out.write("\"  maxlength=\"12\" class=\"search\">\r\n              <input type=\"button\" class=\"buttonSearch\"  onclick=\"javaScript:CheckSearch(this.form);\"  value=\"\" name=\"B2\">\r\n            </td>\r\n                        <td width=\"90%\">&nbsp;</td>\r\n            <td align=\"right\" nowrap>");
/*-----------公共代码段------------*/


      out.write("            第");
      out.print(Curpage);
      out.write("页/共");
      out.print(Totalpages);
      out.write("页\r\n            ");
 if (Curpage > 1){
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagefile );
      out.write("?page=1');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Curpage-1);
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\"></a>\r\n            ");
} else {
      out.write("\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_first.gif\" alt=\"首页\" border=\"0\">\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_prio.gif\" alt=\"前一页\" border=\"0\">\r\n            ");
} 
      out.write("\r\n            ");
 if (Curpage < Totalpages){
      out.write("\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Curpage+1 );
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
      out.print(pagefile );
      out.write("?page=");
      out.print(Totalpages );
      out.write("');\"><img src=\"");
      out.print(PFLJ);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\"></a>&nbsp;\r\n            ");
}else{
      out.write("\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_next.gif\" alt=\"后一页\" border=\"0\">\r\n              <img src=\"");
      out.print(PFLJ);
      out.write("common/page_last.gif\" alt=\"尾页\" border=\"0\">\r\n            ");
}
      out.write("\r\n              转<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
      out.print(Curpage );
      out.write("\" maxlength=3>\r\n              页<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// 分页\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");
      out.write("\r\n            </td>\r\n          </tr>\r\n     </form>\r\n</table>\r\n\r\n");
/*--------------------加载进度条---------------------*/
String strServerName = request.getServerName();
String serverPort = Integer.toString(request.getServerPort());
String applName= request.getContextPath();
      // Loading panel stays hidden until goUrl, CheckSearch, the Page functions or DelCheck make
      // it visible; its image URL is built from the request's server name, port and context path.
      out.write("\r\n<div id=\"MSG\" style=\"position:absolute; top:200; left:20; z-index:10; visibility:hidden\">\r\n        <TABLE WIDTH=100% BORDER=0 CELLSPACING=0 CELLPADDING=0>\r\n        <TR>\r\n        <td width=30%></td>\r\n        <TD bgcolor=#58a3cb>\r\n        <TABLE WIDTH=100% height=70 BORDER=0 CELLSPACING=2 CELLPADDING=0>\r\n        <TR><td bgcolor=#eeeeee align=center>正在处理, 请稍候<img src=\"http://");
      out.print(strServerName);
      out.write(':');
      out.print(serverPort);
      out.write('/');
      out.print( applName );
      out.write("/share/loading.gif\" ></td></tr>\r\n        </table>\r\n        </td>\r\n        <td width=30%></td>\r\n        </tr>\r\n        </table>\r\n</div>\r\n");
/*--------------------加载进度条---------------------*/
      out.write("\r\n\r\n<form method=\"post\" action=\"\" name=\"printForm\">\r\n        <input type=\"hidden\"  name=\"strTableName\"  value=\"");
      out.print(strTableName);
      out.write("\">\r\n        <input type=\"hidden\"  name=\"strFieldName\" value=\"");
      out.print(strFieldName);
      out.write("\">\r\n        <input type=\"hidden\"  name=\"strCondition\" value=\"");
      // Print form receives the current conditions, search filter included, HTML-escaped for the
      // attribute, so the print pages use the same filter as the list.
      out.print(Convert.toHtml(strConditions));
      out.write("\">\r\n        <input type=\"hidden\"  name=\"strFieldDesc\" value=\"");
      out.print(strFieldDesc);
      out.write("\">\r\n        <input type=\"hidden\"  name=\"strTableDesc\" value=\"");
      out.print(strTableDesc);
      out.write("\">\r\n        <input type=\"hidden\"  name=\"LMID\" value=\"");
      out.print(strLMID);
      // CheckSearch requires both a field and a key, then posts to this page with the current page
      // number.
      out.write("\">\r\n</form>\r\n<script language=\"javascript\">\r\n    function printset(){\r\n        var upload=window.open(\"../share/print/wait.htm\",\"printset\",\"width=600,height=300,top=100,left=100,scrollbars=1,resizable=1\");\r\n                printForm.action = \"../share/print/freefield_print.jsp\" ;\r\n                printForm.target = \"printset\";\r\n                printForm.submit();\r\n                printset.close();\r\n    }\r\n\r\n    function print_1(){\r\n        var upload=window.open(\"../share/print/wait.htm\",\"printset\",\"width=600,height=300,top=100,left=100,scrollbars=1,resizable=1\");\r\n                printForm.action = \"../share/print/freeprint.jsp\" ;\r\n                printForm.target = \"printset\";\r\n                printForm.submit();\r\n                printset.close();\r\n    }\r\n\r\n   function  goUrl(url)\r\n   {\r\n            MSG.style.visibility = \"visible\";\r\n            document.location.href = url;\r\n   }\r\n\r\n   //查询\r\n   function  CheckSearch(theForm)\r\n   {\r\n        if (theForm.searchFieldName.value == \"\")\r\n        {\r\n             alert (\"请选择查询字段！\");\r\n             theForm.searchFieldName.focus();\r\n             return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n             alert (\"请输入查询内容！\");\r\n             theForm.searchKey.focus();\r\n             return false;\r\n        }\r\n        MSG.style.visibility = \"visible\";\r\n        theForm.action=\"car_maintain_list.jsp?page=");
      out.print(Curpage);
      // DelCheck stops at the first checked C_id; with none it alerts, otherwise it confirms and
      // posts formList to the delete page with the current page number.
      out.write("\";\r\n        theForm.target=\"_self\";\r\n        theForm.submit();\r\n   }\r\n\r\n   // 全选\r\n   function CheckAll(theForm)\r\n   {\r\n      for (var i=0;i<theForm.elements.length;i++)\r\n      {\r\n         var e = theForm.elements[i];\r\n         if (e.name != \"checkall\") {\r\n            e.checked = theForm.checkall.checked;\r\n         }\r\n       }\r\n   }\r\n\r\n   // 分页\r\n   function  Page_top(url)\r\n   {\r\n            MSG.style.visibility = \"visible\";\r\n        form1.action = url;\r\n        form1.target = \"_self\";\r\n        form1.submit();\r\n   }\r\n   function  Page_bottom(url)\r\n   {\r\n            MSG.style.visibility = \"visible\";\r\n        form2.action = url;\r\n        form2.target = \"_self\";\r\n        form2.submit();\r\n   }\r\n\r\n   //删除\r\n   function DelCheck(theForm)\r\n   {\r\n        flag=0;\r\n        for (j=0;j<formList.elements.length;j++)   {\r\n            if (formList.elements[j].checked==true && formList.elements[j].name==\"C_id\"){\r\n                flag=flag+1;\r\n                break;\r\n            }\r\n        }\r\n        if (flag !=0){\r\n            if (confirm(\"此操作为删除，请您确定！\"))  {\r\n                            MSG.style.visibility = \"visible\";\r\n                var url=\"car_maintain_delete.jsp?page=");
      out.print(Curpage);
      out.write("\";\r\n                formList.action=url;\r\n                formList.submit();\r\n            }\r\n        }\r\n        else\r\n        {   alert(\"请在复选框内选择要删除的数据\");  }\r\n   }\r\n</script>\r\n\r\n");
 }
 catch (Exception e)
 {
        // Any exception in the query or rendering above ends up here, and its message is
        // HTML-escaped before printing.
        out.println("一般错误信息："+Convert.toHtml(e.getMessage()));
 }
 finally
 {
        // conn is null when the failure came before it was created, hence the check.
        if (conn != null) conn.close();
 }

      out.write("\r\n\r\n</body>\r\n");


    } catch (Throwable t) {
        // Restores the original writer, and clears buffered output unless the buffer is zero, so
        // the error page starts with no partial HTML.
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including the logout redirect and errors, so the page context is
      // always handed back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
