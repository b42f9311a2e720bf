/*
 * Handles the submit of a new repair record for OA_CL_WX. It checks the session's user, resolves
 * the current bar, refreshes the session's bar and manager flag, and writes the page head. It then
 * reads the form fields, takes the next key and inserts one row with every value bound. A script
 * alerts the outcome and sends the browser to car_maintain_list.jsp. Failures in the insert block
 * print a plain message, and anything else goes to the page's exception handling.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.InsertData;
import com.ijipin.database.KeyGenerator;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;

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
 * The container makes one instance and calls _jspService per request, so request data lives only
 * in locals.
 */
public class car_0005fmaintain_0005faddok$jsp extends HttpJspBase {

    public car_0005fmaintain_0005faddok$jsp( ) {
    }

    /**
     * Set after _jspx_init runs, so later requests skip the locked block.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // 空日期存为无日期
    private static String dateOrNull(String value) {
        // Turns an empty date field into null so it binds as SQL NULL rather than as text the
        // column cannot take. The argument is never null here, because toGBK returns "" for null.
        return value.equals("") ? null : value;
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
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
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Setting the content type before the writer is obtained makes the page's output
            // encode as gb2312.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: no error page, a session required, an 8192-byte buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

// These line breaks are only buffered, so the redirect below can still replace the response.
for (int n = 0; n < 16; n++)
{
        out.write("\r\n");
}

String BarID = "";
String MBID = "";
String SJJNBM = "";
boolean TempBoolean=false;
int currentpage = 0;
int totalpage = 0;
Module myModule = null;
UserInfor u = (UserInfor)session.getAttribute("UserInfor");
//获得完整URL地址
String url = request.getContextPath();
String server = request.getServerName();
String webport = Integer.toString(request.getServerPort());

// A missing user or id 0 counts as not signed in. Everything else sits in the else, so after the
// redirect nothing more runs.
if(u == null || u.getYGID()==0)
{
        response.sendRedirect(url + "/logout.jsp");
}
else
{

//============================================
// 获得模块列表
//============================================
String tempModule = request.getParameter("second_barid");
// An absent or blank second_barid gives 0. Other non-numeric text throws NumberFormatException,
// which reaches the outer handler.
int Module_ID=Integer.parseInt(Convert.toZeroStr(tempModule));
//继续操作
BarInfor myBarInfor = null;
myBarInfor = (BarInfor)session.getAttribute("BarInfor");
// A non-zero second_barid is kept as given, and with none the session's bar is reused. No
// parameter with session bar 12 gives 12, while parameter 15 with session bar 12 stays 15.
if(myBarInfor != null && myBarInfor.getLMID()!= 0)
{
//没有按指定获得模块ID
        if(myBarInfor != null && myBarInfor.getLMID()== Module_ID && Module_ID != 0)
        {
        }
        //指定了模块或新模块。
        else
        {
                if(myBarInfor != null && myBarInfor.getLMID()!= 0 && Module_ID == 0 )
                {
                        Module_ID = myBarInfor.getLMID();
                }
        }
}
if( Module_ID  != 0 )
{
        // This connection serves only the bar lookups and is closed before the insert block opens
        // its own.
        DataConn temp_Conn = new DataConn();
        Bar temp_Bar = new Bar(temp_Conn);
        BarInfor temp_BarInfor = null;
        temp_BarInfor = temp_Bar.getInfor(Module_ID);
        // 保存在Session中
        if(temp_BarInfor != null)
        {
                // The session's bar is replaced only when the id names a row, so an unknown id
                // leaves the previous bar.
                session.setAttribute("BarInfor",temp_BarInfor);
                // 获得现在的上级模块的完整路径
                temp_Bar.getParentBarName(Module_ID);
                // 获得本模块的模块名称
                String TempModuleName = temp_BarInfor.getLMMC();
        }
        // 获得当前用户是否为本模块的管理员。如果是BarManager = true
        TempBoolean=new Right(temp_Conn).isBarManager(u.getYGID(),Module_ID);
        // 获得本位置的模块列表
        java.util.List ModuleList = new Module(temp_Conn).getList("SXLM=" + Module_ID + " order by SXSX");
        ModuleList.iterator();
        //关闭联接
        temp_Conn.close();
}
// Stays false when no bar id was resolved, since the lookup block is then skipped.
boolean BarManager = TempBoolean;

out.write("\r\n");
out.write("\r\n");
out.write("\r\n");

//=================== 本模块样式文件 ==========================//
String MyPath = u.getPFLJ();
String listpath = "../";
int List_Module = 42; // 模块代码

String ygxm=u.getYGXM(); // 员工姓名
String ygid=String.valueOf(u.getYGID());//员工ID
String ygzh =u.getYGZH();//员工帐号
//获得用户代号
String SessionUserID = ygid;

String MySubModule="56";

out.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n<link href=\"");
// The skin folder is printed straight before css.css, so it must end with a slash.
out.print(MyPath);
out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</HEAD>\r\n\r\n");

// Errors from here to the report are caught below and printed as text instead of reaching the
// page's exception handling.
try{

// Each field goes through toGBK, so a missing one becomes "" rather than null.
String CLID = Convert.toGBK(request.getParameter("CLID"));  //车辆
String SJMC = Convert.toGBK(request.getParameter("SJMC"));  // 司机名称
String WXR  = Convert.toGBK(request.getParameter("WXR"));   // 维修人
String WXDD = Convert.toGBK(request.getParameter("WXDD"));  // 维修地点
// Only the two dates are nulled when empty. The other empty fields are stored as empty text,
// converted by each column's type.
String WXKSSJ = dateOrNull(Convert.toGBK(request.getParameter("WXKSSJ")));  // 开始时间
String WXJSSJ = dateOrNull(Convert.toGBK(request.getParameter("WXJSSJ")));  // 结束时间
String WXXM = Convert.toGBK(request.getParameter("WXXM"));  // 维修项目
String WXFY = Convert.toGBK(request.getParameter("WXFY"));  // 维修费用
String WXPC = Convert.toGBK(request.getParameter("WXPC"));  // 是否赔偿
String WXYY = Convert.toGBK(request.getParameter("WXYY"));  // 维修原因
String BZ   = Convert.toGBK(request.getParameter("BZ"));    // 备注

String mainTable="OA_CL_WX";
// The order must match the values array below, key first: 12 columns, 12 values.
String columList ="WXID,CLID,SJMC,WXR,WXDD,WXKSSJ,WXJSSJ,WXXM,WXFY,WXPC,WXYY,BZ";

 // The insert runs on this connection, while KeyGenerator bumps the key on its own connection
 // first, so the key is used up even if the insert then fails.
 DataConn conn = new DataConn();
 //定义一个取编号的对象
int nextKey = KeyGenerator.getInstance().getNextKey(mainTable);

 InsertData db = new InsertData(conn);

 // All twelve values are bound, so quotes in the fields need no escaping. flag comes back as 0 or
 // -1.
 int flag = db.addInsert(mainTable,columList,new String[]{String.valueOf(nextKey),CLID,SJMC,WXR,WXDD,WXKSSJ,WXJSSJ,WXXM,WXFY,WXPC,WXYY,BZ});

 String  ref="car_maintain_list.jsp";
 // Either way the browser returns to the list after the alert.
 if(flag == 0) // 执行成功
 {
         out.println("<Script Language='javaScript'>");
         out.println("alert('添加数据成功!');");
         out.println("document.location.href=\"" + ref + "\"");
         out.println("</Script>");
 }
 else
 {
         out.println("<Script Language='javaScript'>");
         // Shows the first line of the database's message, kept by InsertData.
         out.println("alert('添加数据失败! 错误原因:" + db.getErrorMessage() + "');");
         out.println("document.location.href=\"" + ref + "\"");
         out.println("</Script>");
 }
 conn.close();
}catch(Exception e)
{
 // Prints the exception's text inside the page head already written, for example when the
 // connection or the key fails.
 out.println("一般性错误信息:"+  e.getMessage());
}
//数据库操作结束

out.write("\r\n");
}
}
catch(Throwable t)
        {
          // Drops unsent output so the exception handling starts from an empty buffer.
          if(out!=null)
	     if(out.getBufferSize()!=0)
               out.clearBuffer();
           if(pageContext!=null)
		   pageContext.handlePageException(t);
        }
        finally
        {
         // Returns the page context to the factory after every outcome, including the redirect and
         // errors.
         if(_jspxFactory!=null)
		   _jspxFactory.releasePageContext(pageContext);
        }
}
}
