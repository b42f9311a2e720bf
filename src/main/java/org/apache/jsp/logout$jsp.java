/*
 * Ends any session already open on every request, so reaching this page always signs the user out.
 * When an account is posted, it looks up that account and password. On a match it stores a
 * UserInfor in a new session and redirects to the booking list; otherwise it redraws the login
 * form with an error line. With no YGZH parameter only the empty form is written. Output goes
 * through the page context's buffered writer, errors go to the page context's handler, and the
 * context is always released in finally.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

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
 *  注销与登录：结束会话，显示登录表单；帐号密码正确时进入车辆预约。
 *  A plain stand-in for the larger program's sign-in: no roles, no hashing, no lockout.
 */
public class logout$jsp extends HttpJspBase {

    public logout$jsp( ) {
    }

    /**
     * Static, so one flag serves every instance; it becomes true only after _jspx_init has run.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        try {
            // The outer test skips the lock once the page is set up. The inner test stops two
            // threads that both saw false from each running _jspx_init.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=gb2312");
            // No error page URL, no session created by the page context, an 8192-byte buffer and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
            out = pageContext.getOut();

//结束会话
HttpSession oldSession = request.getSession(false);
// getSession(false) returns null instead of creating a session, so a first visit has nothing to
// invalidate.
if (oldSession != null)
{
        oldSession.invalidate();
}

String YGZH = request.getParameter("YGZH");   // 帐号
String YGMM = request.getParameter("YGMM");   // 密码
String message = "";
// Ends up in the redirect's query, giving "?second_barid=12".
int List_Bar = 12; // 车辆管理栏目

// A plain GET carries no YGZH and so only shows the form.
if (YGZH != null)
{
        DataConn conn = new DataConn();
        // Both values are bound as parameters, and only the first matching row is used.
        PreparedStatement ps = conn.getConnection().prepareStatement("select YGID,YGXM,YGZH,PFLJ from XT_YGB where YGZH=? and YGMM=?");
        ps.setString(1, Convert.toGBK(YGZH));
        ps.setString(2, Convert.toGBK(YGMM));
        ResultSet rs = ps.executeQuery();
        UserInfor u = null;
        if (rs.next())
        {
                u = new UserInfor(rs.getInt("YGID"), rs.getString("YGXM"), rs.getString("YGZH"), rs.getString("PFLJ"));
        }
        // Closed before either outcome so the redirect path, which returns early, also releases
        // the connection.
        conn.close();
        if (u != null)
        {
                // A new session is needed because the old one was invalidated above; later pages
                // read the "UserInfor" attribute from it.
                request.getSession(true).setAttribute("UserInfor", u);
                response.sendRedirect(request.getContextPath() + "/car/car_book_list.jsp?second_barid=" + List_Bar);
                // Stops the form from being written after the redirect.
                return;
        }
        // Reached only when no row matched the account and password.
        message = "帐号或密码错误，请重新输入！";
}

out.write("\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
out.print(Message.COMPANY_NAME);
out.write("</title>\r\n</head>\r\n\r\n<body>\r\n<form name=\"form\" action=\"logout.jsp\" method=\"post\">\r\n<table align=\"center\" border=\"0\" cellpadding=\"3\">\r\n  <tr><td colspan=\"2\" align=\"center\"><b>");
out.print(Message.COMPANY_NAME);
out.write("</b></td></tr>\r\n  <tr><td colspan=\"2\" align=\"center\"><font color=\"red\">");
// Empty on a first visit, so the red cell shows nothing.
out.print(message);
out.write("</font></td></tr>\r\n  <tr><td align=\"right\">帐号：</td><td><input type=\"text\" name=\"YGZH\" maxlength=\"20\"></td></tr>\r\n  <tr><td align=\"right\">密码：</td><td><input type=\"password\" name=\"YGMM\" maxlength=\"20\"></td></tr>\r\n  <tr><td colspan=\"2\" align=\"center\"><input type=\"submit\" value=\"登录\"></td></tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Drops any half-written form so it does not precede the error output; a zero-size
            // buffer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after the redirect's return as well as after an error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
