/*
 * Sets one row of table OA_CL_CLSY to CLZT = 3 with a return time in FHSJ, then writes a script
 * that shows an alert and sends the browser to car_use_list.jsp. A request without a logged-in
 * user in the session is redirected to logout.jsp, and nothing else runs. Otherwise the column id
 * comes from second_barid, or from the session BarInfor when the request gives 0. That id is
 * looked up, stored back into the session and used to decide whether the user is a column manager.
 * The HTML head is written next, and the update is attempted only for a manager.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.UpdateData;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class car_0005fuse_0005fshoucheok$jsp extends HttpJspBase {


  public car_0005fuse_0005fshoucheok$jsp( ) {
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

// A missing UserInfor or a YGID of 0 ends the request with a redirect, because the whole page body
// sits in the else branch.
if(loginInfo==null || loginInfo.getYGID()==0){
	response.sendRedirect(strTopName+"/logout.jsp");
}else{
    // A second_barid that Integer.parseInt rejects throws in the next statement, outside the inner
    // try, and goes to handlePageException.
    int intBarID  = 0;//存放所属栏目指针
	//根据用户所属的栏目决定权限。
	intBarID  = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
	BarInfor barInfor = (BarInfor)session.getAttribute("BarInfor");

	// The condition holds only when the session has a BarInfor with a nonzero LMID and the request
	// gave 0, so a nonzero second_barid always wins; for example, request 0 with session LMID 7
	// gives intBarID 7.
	if((barInfor==null || barInfor.getLMID()==0 || barInfor.getLMID()!=intBarID || intBarID==0) && (barInfor!=null && barInfor.getLMID()!=0 && intBarID==0))//如果session中的权限结构与当前需要的不同，更新。
	{
		intBarID = barInfor.getLMID();
		}

	// With an id of 0 no lookup happens and bManager stays false, so the update is skipped and the
	// failure alert is shown.
	if(intBarID!=0)
	{
		//读数据库
		DataConn sysDataConn = new DataConn();
		Bar tmpMainBar = new Bar(sysDataConn);
		BarInfor tmpBarInfor = tmpMainBar.getInfor(intBarID);
		if(tmpBarInfor!=null)
		{
				// Replacing the session BarInfor lets later requests that omit second_barid fall
				// back to this id.
				session.setAttribute("BarInfor",tmpBarInfor);//存session中的topbar信息
				tmpMainBar.getParentBarName(intBarID);//选中一级栏目。
				tmpBarInfor.getLMMC()		  ;//版面名称
		}
		//根据是否是管理员设置权限变量
		Right tmpObjRight = new Right(sysDataConn);
		// bManager is the only gate on the update further down.
		bManager = tmpObjRight.isBarManager(loginInfo.getYGID(),intBarID);

		//先得到所有的子栏目。
		Module tmpModule = new Module(sysDataConn);
		tmpModule.getList("SXLM="+intBarID+" order by SXSX").iterator();

		sysDataConn.close();
	}

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");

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
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n\r\n");
 
	try
	{               
  		// Parsing the trimmed value and turning it back into a string lets only a decimal integer
  		// into the condition; " 12 " becomes "12", while text or a value outside int range throws
  		// and lands in the catch below.
  		String ID ;
		//只接受数字形式的ID
		ID = String.valueOf(Integer.parseInt(Convert.toZeroStr(request.getParameter("ID")).trim()));
		
		String FHSJ = Convert.toSpaceStr(request.getParameter("FHSJ"));
		
		
		String endHour = request.getParameter("endHour") ;		
		String endMinute = request.getParameter("endMinute") ;
		// Built as date, space, hour, colon, minute, so FHSJ D with 9 and 05 gives "D 9:05"; an
		// absent hour or minute is joined as the text null.
		String returnTime = FHSJ+" "+endHour+":"+endMinute;
		
		String tablename = "OA_CL_CLSY";
		// Each single quote in the time is doubled, so the time stays inside its SQL string
		// literal.
		String setvalue = "";
		String strCondition = "";
		
		
			//单引号转义后再拼入SQL
			setvalue = " CLZT = 3 "+",FHSJ='"+returnTime.replace("'", "''")+"'";
			strCondition = "  ID="+ID;
				
		DataConn dataConn = new DataConn();
		UpdateData updData = new UpdateData(dataConn);
		// -1 means the update was not attempted; only a return of 0 from update counts as success
		// below.
		int blnUpdate = -1;
		//只有栏目管理员可以收车
		if (bManager)
			blnUpdate = updData.update(tablename,setvalue,strCondition);
		dataConn.close();
		
		
		
	    String listPage = "car_use_list.jsp";
		// Both branches send the browser to the same list page; only the alert text differs.
		if (blnUpdate == 0)
		{
		      out.println("<Script Language='javaScript'>");
			  out.println("alert('修改数据成功!');");
			  out.println("document.location.href=\""+listPage+"\""+"");
			  out.println("</Script>");
		}
		else
		{
			  out.println("<Script Language='javaScript'>");
			  out.println("alert('修改数据失败!');");
			  out.println("document.location.href=\""+listPage+"\""+"");
			  out.println("</Script>");
		}  

	}catch(Exception e)
	{
	      // Errors from parsing or the update are shown in the page instead of going to
	      // handlePageException, and no redirect script is written.
	      out.println("一般性错误信息:"+Convert.toHtml(e.getMessage()));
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
