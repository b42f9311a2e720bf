/*
 * Finishes a workflow step sent as a multipart form, then shows an alert and moves the browser to
 * transact_list.jsp. Login and column handling work as on the vehicle page: a missing UserInfor
 * leads to a redirect to logout.jsp. Otherwise the column id is resolved, stored in the session
 * and checked for manager rights. After the HTML head, the multipart body is parsed once, and
 * every later parameter is read from the parsed request. The search, page and action values are
 * echoed into the hidden fields of formPage together with its navigation scripts. The flow fields
 * then go to Transact with flow class 56, and any exception becomes an inline error message.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.flow.Transact;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.strDateTime;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class transact_0005ffinish$jsp extends HttpJspBase {


  public transact_0005ffinish$jsp( ) {
  }

  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    Object page = this;
    JspWriter out = null;

    String queryCondition    = "";//用户输入的查询条件
    String orderCondition = "";//用户输入的排序条件
    boolean bManager = false;//是否具有系统维护权限
    int intPrivilege = 0;

    try {
      // Double-checked flag, so _jspx_init runs once even when the first requests arrive together.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // No error page URL, a session is required, and output is buffered in 8192 bytes with
      // auto-flush.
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

//uice构件变量
Object displayTableInfo = null;
Object deleteTableInfo    = null;
Object tableInfoRow    = null;

UserInfor loginInfo    = (UserInfor)session.getAttribute("UserInfor");
String    strTopName    = request.getContextPath();
		  String strServerName = request.getServerName();
		  String strServerPort = Integer.toString(request.getServerPort());

// A missing UserInfor or a YGID of 0 ends the request with a redirect; everything else sits in the
// else branch.
if(loginInfo==null || loginInfo.getYGID()==0){
	response.sendRedirect(strTopName+"/logout.jsp");
}else{
    // A second_barid that Integer.parseInt rejects throws in the next statement, outside the inner
    // try, and goes to handlePageException.
    int intBarID  = 0;//存放所属栏目指针
	//根据用户所属的栏目决定权限。
	intBarID  = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
	BarInfor barInfor = (BarInfor)session.getAttribute("BarInfor");

	// True only when the request gave 0 and the session BarInfor has a nonzero LMID; request 0
	// with session LMID 7 gives intBarID 7, and any nonzero request value is kept.
	if((barInfor==null || barInfor.getLMID()==0 || barInfor.getLMID()!=intBarID || intBarID==0) && (barInfor!=null && barInfor.getLMID()!=0 && intBarID==0))//如果session中的权限结构与当前需要的不同，更新。
	{
		intBarID = barInfor.getLMID();
		}

	// An id of 0 skips the lookup entirely and leaves bManager false.
	if(intBarID!=0)
	{
		//读数据库
		DataConn sysDataConn = new DataConn();
		Bar tmpMainBar = new Bar(sysDataConn);
		BarInfor tmpBarInfor = tmpMainBar.getInfor(intBarID);
		if(tmpBarInfor!=null)
		{
				// Later requests that omit second_barid fall back to the id stored here.
				session.setAttribute("BarInfor",tmpBarInfor);//存session中的topbar信息
				tmpMainBar.getParentBarName(intBarID);//选中一级栏目。
				tmpBarInfor.getLMMC()		  ;//版面名称
		}
		//根据是否是管理员设置权限变量
		Right tmpObjRight = new Right(sysDataConn);
		bManager = tmpObjRight.isBarManager(loginInfo.getYGID(),intBarID);

		//先得到所有的子栏目。
		Module tmpModule = new Module(sysDataConn);
		tmpModule.getList("SXLM="+intBarID+" order by SXSX").iterator();

		sysDataConn.close();
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

    // loginInfo is known to be non-null here, because this code only runs in the else branch of
    // the login check.
    String pflj = loginInfo.getPFLJ();
    String strParentPath = "../";
    int intModuleID = 42;
    String CurrentLoginName = loginInfo.getYGXM();
    String CurrentLoginID   = String.valueOf(loginInfo.getYGID());
    String CurrentUserZH = loginInfo.getYGZH();
	String strFlowClassID = "56";


      out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(pflj);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n");
 
    strDateTime tmpstrDateTime = new strDateTime();
    String strCurrentTime = tmpstrDateTime.getDateTime();
    // initialize must come before upload, and upload before any su.getRequest() call; the servlet
    // request's own getParameter does not parse multipart/form-data, so every field below is read
    // through su.
    SmartUpload  su = new SmartUpload();
    //初始化
    su.initialize(pageContext);
    //执行上传
    su.upload();
    //得到页面
	String currentPage = Convert.toZeroStr(su.getRequest().getParameter("page"));
	//得到查询字段
	String searchField = Convert.uploadGBK(su.getRequest().getParameter("searchField"));
	//得到查询关键字
	String searchKeyValue = Convert.uploadGBK(su.getRequest().getParameter("searchKey"));

	// The page, search and action values are written into hidden fields below, so the list state
	// survives the next submit.
	String ACTION = Convert.uploadGBK(su.getRequest().getParameter("ACTION"));
	//排序字段
	String sortField = Convert.uploadGBK(su.getRequest().getParameter("sortField"));
	//排序方式
	String sortOrder = Convert.uploadGBK(su.getRequest().getParameter("sortOrder"));


      out.write("\r\n");
      out.write("\r\n");
      // The form is multipart as well, so whichever page goUrl submits it to must parse the body
      // the same way to read these fields.
      out.write("<form name=\"formPage\" method=\"post\" ENCTYPE=\"multipart/form-data\">\r\n");
      out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
      out.print(Convert.toHtml(searchField));
      out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
      out.print(Convert.toHtml(searchKeyValue));
      out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
      out.print(Convert.toHtml(currentPage));
      out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
      out.print(Convert.toHtml(ACTION));
      // goUrl and its variants set the form action and submit, so the hidden state travels with
      // each move. CheckAll sets every element except checkall to the state of checkall. toUrl
      // centres a 600 by 500 window; for example, top = (800 - 500) / 2 = 150 on a screen 800
      // pixels high.
      out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
      out.write("\r\n</form>\r\n\r\n");
      out.write('\r');
      out.write('\n');
 
	// Declared outside the try, so the finally block can close it even when Transact throws.
	DataConn dataConn = null;
	try
	{               
		dataConn = new DataConn();
		
		 
		String SWLB_flow = "";
		String XXID_flow = "";
		String strStartDate = "";
		String XXBM_flow = "";
		String PKField_flow = "";
		String signField_flow = "";
		String strFindField = "";
		
		
		String getdate = Convert.dateToString(new Date());
		
		strStartDate = getdate;
		SWLB_flow = su.getRequest().getParameter("SWLB_flow");//事务类别
		XXID_flow = su.getRequest().getParameter("XXID_flow");
		XXBM_flow = su.getRequest().getParameter("XXBM_flow");//流程入口的表编号
		PKField_flow = su.getRequest().getParameter("PKField_flow");
		
		signField_flow = su.getRequest().getParameter("signField_flow");
		String BLID_flow = su.getRequest().getParameter("BLID_flow");
		// XXID_flow and BLID_flow must be integers: a missing or non-numeric value makes parseInt
		// throw before Transact runs, and the catch prints the message instead of the success
		// script. The success alert depends only on this call returning, not on any value it gives
		// back.
		new Transact(dataConn).flowFinishMultipart(su.getRequest(),strFlowClassID,Integer.parseInt(XXID_flow),XXBM_flow,Integer.parseInt(BLID_flow));

		int deleteIndex = 0;
		String strDeleteID = "";

		String listPage = "transact_list.jsp";
		
		out.println("<Script Language='javaScript'>");
		out.println("alert('操作数据成功!');");
		out.println("document.location.href=\""+listPage+"\""+"");
		out.println("</Script>");
	}
	catch(Exception e)
	{
	      // Errors are shown inline instead of going to handlePageException, and no redirect
	      // script is written.
	      out.println("一般性错误信息:"+Convert.toHtml(e.getMessage()));
	}
	finally
	{
		// Closes the connection on both the success and the error path.
		if (dataConn != null) dataConn.close();
	}
    

 

      out.write("\r\n");
}
    } catch (Throwable t) {
      // Buffered page output is discarded, so the error handling does not follow half a page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, so the page context always goes back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
