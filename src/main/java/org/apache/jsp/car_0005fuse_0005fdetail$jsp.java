/*
 * Renders an HTML detail page listing the use records of one vehicle that cover a given time
 * window, for a logged-in user. A request first checks the session user. It then resolves the
 * current bar id from a parameter or the session, stores that bar's information back in the
 * session, and loads the user's manager right and the bar's module list. Next it builds a
 * four-table join filtered by vehicle id and by departure and return times, and writes one
 * bordered table per matching row, turning numeric status codes into text labels. Any throwable
 * clears the buffer and goes to the page context's error handling, and the page context is
 * released in every case.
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
import java.text.SimpleDateFormat;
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

public class car_0005fuse_0005fdetail$jsp extends HttpJspBase {

	/**
	 * Marks that _jspx_init has run; it is read and set under the double-checked lock in
	 * _jspService.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil; null is returned as null, so concatenating it into
		// SQL later yields the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// Encodes HTML special characters so the value shows as plain text
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// Sized to the input length; each escaped character grows the buffer past that.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Only these five characters are replaced by entities; every other character is copied
			// unchanged.
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			ServletException {
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;

		try {
			// The outer check skips the lock once init has run; the inner check stops a second
			// thread that was waiting on the lock from running init again.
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
			// Arguments give no error page URL, a session for the page, an 8192-character buffer
			// and auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", true, 8192, true);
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

			DataConn myConn = null;
			ResultSet rs = null;
			Bar bar = null;
			Module mdl = null;
			String sql = "";
			String html = "";
			boolean HaveModuleRight = false;
			int bar_id = 0;
			String uri = "";
			Iterator mdl_it = null;
			boolean manage_right = false;

			// Get current user information
			UserInfor user = (UserInfor) session.getAttribute("UserInfor");

			String ContextPath = request.getContextPath();
			// A missing user or a YGID of 0 both count as not logged in; the return stops the page
			// after the redirect so nothing else is written.
			if (user == null || user.getYGID() == 0) {
				response.sendRedirect(ContextPath + "/logout.jsp");
				return;
			} else {
				// Get new bar id
				bar_id = Integer.parseInt(Convert.toZeroStr(request
						.getParameter("second_barid")));
				BarInfor objBarInfor = (BarInfor) session
						.getAttribute("BarInfor");
				// The session's bar is used only when the request gave no bar id.
				if (objBarInfor != null && objBarInfor.getLMID() != 0
						&& bar_id == 0) {
					bar_id = objBarInfor.getLMID();
				}

				// With bar id 0 no bar data is loaded, and manage_right and mdl_it keep their
				// defaults.
				if (bar_id != 0) {
					// Get current bar information
					myConn = new DataConn();
					bar = new Bar(myConn);
					BarInfor curBarInfor = bar
							.getInfor(bar_id);
					String ParentBarName = "";
					String curBarName = "";
					// The session's BarInfor is replaced only when the lookup returns information
					// for this id.
					if (curBarInfor != null) {
						session.setAttribute("BarInfor", curBarInfor);
						ParentBarName = bar.getParentBarName(bar_id);
						curBarName = curBarInfor.getLMMC();
					}

					// Check right for current bar
					Right myRight = new Right(myConn);
					manage_right = myRight.isBarManager(user.getYGID(), bar_id);

					// Get modules under current bar
					mdl = new Module(myConn);
					// Filter text for Module.getList, for example bar_id 7 gives "SXLM=7 order by
					// SXSX".
					sql = "SXLM=" + bar_id + " order by SXSX";
					mdl_it = mdl.getList(sql).iterator();
					// This connection serves only the bar lookups; the record query below opens
					// its own.
					myConn.close();
				}
			}

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");

			// user cannot be null here, because the null case returned after its redirect.
			String pflj = user.getPFLJ();
			int moduleCode = 42;
			int ygid = user.getYGID();
			String ygxm = user.getYGXM();
			String strYgid = String.valueOf(ygid);
			String userid = strYgid;

			out
					.write("\r\n\r\n<html>\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
			out.print(Message.COMPANY_NAME);
			out
					.write("</title>\r\n<link href=\"");
			// pflj is a path prefix for the stylesheet, so a value of skin/ yields skin/css.css.
			out.print(pflj);
			out
					.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n\r\n<body>\r\n");

			// Passing the value through parseInt means only an integer's digits reach the SQL
			// text, for example "12" stays "12".
			String CLID = String.valueOf(Integer.parseInt(Convert
					.toZeroStr(request.getParameter("CLID"))));
			// The three time parts go inside quoted SQL literals, so their quotes are doubled
			// first.
			String beginTime = escapeSql(request.getParameter("beginTime"));
			String beginMinute = escapeSql(request.getParameter("beginMinute"));
			String endMinute = escapeSql(request.getParameter("endMinute"));

			String tables = "XT_YGB a, XT_BMB b , OA_CL_CLSY c , OA_CL_JBXX d";
			String fields = "c.ID,a.YGXM, b.BMMC, d.CPHM, d.CLMC , c.CFSJ, c.FHSJ , c.CCDZ, c.DDZZ ,c.SXRS, c.SQSY, c.CLZT , c.SPZT ";
			// Links employee to department, employee to use record, and use record to vehicle,
			// then limits the result to the requested vehicle.
			sql = " a.YGBM = b.BMID and a.YGID = c.YGID and c.CLID = d.CLID  and   c.CLID="
					+ CLID;
			// Together with the next line, this keeps only records that span the window: with
			// beginMinute 08:00 and endMinute 17:00 on day D, departure must be at or before D
			// 08:00 and return at or after D 17:00.
			sql += " and c.CFSJ<='" + beginTime + " " + beginMinute + "'";
			sql += " and  c.FHSJ>='" + beginTime + " " + endMinute + "'";
			myConn = new DataConn();
			QueryData myPage = new QueryData(myConn);
			myPage.setMultRecordSet(tables, fields, sql);
			rs = myPage.getResultSet();

			int int_ID;
			String ygxm_Temp = "";
			String bmmc_Temp = "";
			String cphm_Temp = "";
			String clmc_Temp = "";
			String cfsj_Temp = "";
			String fhsj_Temp = "";
			String ccdz_Temp = "";
			String ddzz_Temp = "";
			String sxrs_Temp = "";
			String sqsy_Temp = "";
			int clzt_Temp;
			int spzt_Temp;
			String clzt_Temp1 = "";
			String spzt_Temp1 = "";
			// Departure and return times are shown to the minute.
			SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			// Each matching record writes its own table; with no match only the close link
			// follows.
			while (rs.next()) {
				int_ID = rs.getInt("ID");
				ygxm_Temp = rs.getString("YGXM");
				bmmc_Temp = rs.getString("BMMC");
				cphm_Temp = rs.getString("CPHM");
				clmc_Temp = rs.getString("CLMC");
				cfsj_Temp = dbDate.format(rs.getTimestamp("CFSJ"));
				fhsj_Temp = dbDate.format(rs.getTimestamp("FHSJ"));
				ccdz_Temp = rs.getString("CCDZ");
				ddzz_Temp = rs.getString("DDZZ");
				sxrs_Temp = rs.getString("SXRS");
				sqsy_Temp = rs.getString("SQSY");
				clzt_Temp = rs.getInt("CLZT");

				// Codes 0 to 3 map to status labels; any other code leaves the label as an earlier
				// row set it, or empty on the first row.
				switch (clzt_Temp) {
				case 0:
					clzt_Temp1 = "未安排";
					break;
				case 1:
					clzt_Temp1 = "待出车";
					break;
				case 2:
					clzt_Temp1 = "已出车";
					break;
				case 3:
					clzt_Temp1 = "已收车";
					break;
				}
				spzt_Temp = rs.getInt("SPZT");
				// Codes 0 and 1 map to approval labels; the default branch keeps the earlier text.
				switch (spzt_Temp) {
				case 0:
					spzt_Temp1 = "管理员未操作";
					break;
				case 1:
					spzt_Temp1 = "管理员已同意";
					break;
				default:
					break;
				}

				out
						.write("\r\n<br>\r\n<div align=\"center\">\r\n  <center>\r\n  <table border=\"1\" width=\"90%\" bordercolorlight=\"#C0C0C0\" cellspacing=\"0\" cellpadding=\"3\" bordercolordark=\"#FFFFFF\">\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">车辆名称：</p>\r\n      </td>\r\n      <td width=\"75%\" colspan=\"3\">");
				// Database text is entity-escaped before output; the formatted times further down
				// are printed as they are.
				out.print(escapeHtml(clmc_Temp));
				out.write("(");
				out.print(escapeHtml(cphm_Temp));
				out
						.write(")</td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">申请人：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(escapeHtml(ygxm_Temp));
				out
						.write("</td>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">使用部门：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(escapeHtml(bmmc_Temp));
				out
						.write("</td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\"><p align=\"right\">预计出发时间：</p></td>\r\n      <td width=\"25%\">");
				out.print(cfsj_Temp);
				out
						.write("</td>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">预计返回时间：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(fhsj_Temp);
				out
						.write("</td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">出车地点：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(escapeHtml(ccdz_Temp));
				// The trailing &nbsp; keeps the cell drawn when the value is empty.
				out
						.write("&nbsp;</td>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">到达地点：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(escapeHtml(ddzz_Temp));
				out
						.write("&nbsp;</td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">随行人数：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(escapeHtml(sxrs_Temp));
				out
						.write("&nbsp;</td>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">车辆状态：</p>\r\n      </td>\r\n      <td width=\"25%\">");
				out.print(clzt_Temp1);
				out
						.write("</td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"25%\" bgcolor=\"#F5F5FA\">\r\n        <p align=\"right\">事由：</p>\r\n      </td>\r\n      <td width=\"75%\" colspan=\"3\">");
				out.print(escapeHtml(sqsy_Temp));
				out
						.write("&nbsp;</td>\r\n    </tr>\r\n  </table>\r\n  </center>\r\n</div>\r\n\r\n");

			}
			// Closed only after the loop, because the result set is read through this connection.
			myConn.close();

			out
					.write("\r\n\r\n<p align=\"center\"><a href=\"javaScript:window.close();\">关闭</a></p>\r\n\r\n</body>\r\n\r\n</html>\r\n");

		} catch (Throwable t) {
			// Discards any partly written page before error handling writes its own output.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Runs on success, on the early return after a redirect, and on error, so the page
			// context is always released.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
