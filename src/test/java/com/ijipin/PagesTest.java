package com.ijipin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each page's job, over HTTP through the launcher's Tomcat and web.xml, signed in, as a gb2312 page's forms send. */
class PagesTest {

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static Tomcat tomcat;
    private static String base;
    private HttpClient client;

    @BeforeAll
    static void start() throws Exception {
        tomcat = Launcher.start(0);
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/oa";
    }

    @AfterAll
    static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @BeforeEach
    void reset() throws Exception {
        TestDatabase.load();
        client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    private HttpResponse<byte[]> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static String text(HttpResponse<byte[]> response) {
        return new String(response.body(), GB2312);
    }

    private String get(String path) throws Exception {
        return text(send(HttpRequest.newBuilder(URI.create(base + path))));
    }

    /** Posts name, value, name, value ... as a form of a gb2312 page does. */
    private HttpResponse<byte[]> postForm(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], GB2312));
        }
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())));
    }

    private String post(String path, String... fields) throws Exception {
        return text(postForm(path, fields));
    }

    private void signIn(String account) throws Exception {
        assertEquals(302, postForm("/logout.jsp", "YGZH", account, "YGMM", "123456").statusCode());
    }

    /** The ids in the links to a page, in the order they appear. */
    private static List<String> ids(String html, String link) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile(Pattern.quote(link) + "(\\d+)").matcher(html);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    private static int occurrences(String html, String text) {
        return html.split(Pattern.quote(text), -1).length - 1;
    }

    /** Posts the fields as multipart/form-data, as transact_finish's forms do. */
    private String postMultipart(String path, String[][] fields) throws Exception {
        String boundary = "----form1234";
        StringBuilder body = new StringBuilder();
        for (String[] field : fields) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field[0])
                    .append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        return text(send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString(), GB2312))));
    }

    /** The connections open to the test database, but this one. */
    private static int connections() throws Exception {
        return Integer.parseInt(TestDatabase.value(
                "select count(*) from pg_stat_activity where datname = current_database() and pid <> pg_backend_pid()"));
    }

    private static final String MAINTENANCE = "CLID,2,SJMC,孙强,WXR,陈师傅,WXDD,特约维修站,WXKSSJ,2026-12-01,WXJSSJ,,"
            + "WXXM,换机油,WXFY,300,WXPC,1,WXYY,到期,BZ,无";

    @Test
    void signInReachesTheBookingListAndAWrongPasswordIsTurnedBack() throws Exception {
        HttpResponse<byte[]> wrong = postForm("/logout.jsp", "YGZH", "li", "YGMM", "654321");
        assertEquals(200, wrong.statusCode());
        assertTrue(text(wrong).contains("帐号或密码错误"));
        HttpResponse<byte[]> list = send(HttpRequest.newBuilder(URI.create(base + "/car/car_book_list.jsp")));
        assertEquals(302, list.statusCode());
        assertEquals("/oa/logout.jsp", list.headers().firstValue("Location").orElse(""));

        HttpResponse<byte[]> good = postForm("/logout.jsp", "YGZH", "li", "YGMM", "123456");
        assertEquals("/oa/car/car_book_list.jsp?second_barid=12", good.headers().firstValue("Location").orElse(""));
        assertTrue(get("/car/car_book_list.jsp?second_barid=12").contains("李华"));
    }

    @Test
    void onlyTheBarManagerSeesTheBackOfficeTab() throws Exception {
        signIn("zhang");
        assertTrue(get("/car/car_info_list.jsp?second_barid=12").contains("后台管理"));
        assertTrue(get("/car/car_info_list.jsp").contains("后台管理"), "the bar stays in the session");
        signIn("li");
        assertFalse(get("/car/car_info_list.jsp?second_barid=12").contains("后台管理"));
    }

    @Test
    void bookListShowsTheApplicantsOwnBookingsWithTheirFlowStateAndSearches() throws Exception {
        signIn("li");
        String html = get("/car/car_book_list.jsp");
        assertEquals(List.of("1", "2", "3", "6"), ids(html, "name=\"C_id\" value=\""));
        assertTrue(html.matches("(?s).*首都机场.*办理中.*天津港.*已办结.*国家图书馆.*未开始.*"));
        assertEquals(List.of("6"), ids(html, "car_book_update.jsp?ID="), "only a booking whose flow has not started can be changed");
        assertFalse(html.contains("kq_gr_qdok.jsp"));

        String found = post("/car/car_book_list.jsp", "searchFieldName", "c.DDZZ", "searchKey", "机场");
        assertEquals(List.of("1"), ids(found, "name=\"C_id\" value=\""));
        assertEquals(2, occurrences(found, "selected  value=\"c.DDZZ\""), "both search boxes keep the field");

        TestDatabase.execute("update OA_CL_CLSY set DDZZ = '机场<T3>' where ID = 1");
        assertTrue(get("/car/car_book_list.jsp").contains("<td>机场&lt;T3&gt;</td>"));
    }

    @Test
    void infoListShowsTheCarsAndSearches() throws Exception {
        signIn("zhang");
        String html = get("/car/car_info_list.jsp");
        assertEquals(List.of("1", "2", "3"), ids(html, "car_info_update.jsp?CLID="));
        assertTrue(html.contains("第1页/共1页"));
        assertTrue(html.contains("2027-01-10"));
        assertEquals(List.of("2"), ids(post("/car/car_info_list.jsp", "searchFieldName", "CLMC", "searchKey", "商务"),
                "car_info_update.jsp?CLID="));

        TestDatabase.execute("update OA_CL_JBXX set CLMC = '商务车<七座>' where CLID = 2");
        assertTrue(get("/car/car_info_list.jsp").contains("商务车&lt;七座&gt;（京A10002）"));
    }

    @Test
    void infoAddokStoresANewCarUnderTheNextKeyAndRefusesAnEmptyDate() throws Exception {
        signIn("zhang");
        String[] car = {"CPHM", "京A20004", "CLMC", "越野车", "CXMC", "SUV", "GMJG", "300000", "GMRQ", "2026-12-01",
            "BXRQ", "2027-12-01", "NSRQ", "2027-12-01", "YLFRQ", "2027-01-01", "SJMC", "钱进", "SJDH", "139", "SJZZ", "东城区",
            "CLJJ", "新车"};
        assertTrue(post("/car/car_info_addok.jsp", car).contains("alert('添加数据成功!')"));
        assertEquals("越野车", TestDatabase.value("select CLMC from OA_CL_JBXX where CLID = 4"));
        assertTrue(get("/car/car_info_list.jsp").contains("越野车（京A20004）"));

        car[9] = "";
        String refused = post("/car/car_info_addok.jsp", car);
        assertTrue(refused.contains("alert('添加数据失败! 错误原因:ERROR: invalid input syntax for type timestamp: \\u0022\\u0022');"), refused);
        assertEquals("4", TestDatabase.value("select count(*) from OA_CL_JBXX"));
    }

    @Test
    void infoUpdateShowsTheCarsValues() throws Exception {
        signIn("zhang");
        String html = get("/car/car_info_update.jsp?CLID=2");
        assertTrue(html.contains("name=\"CPHM\"  value=\"京A10002\""));
        assertTrue(html.contains("name=\"GMRQ\" value=\"2023-06-18\""));
        assertTrue(html.contains("name=\"CLID\"  value=\"2\""));

        TestDatabase.execute("update OA_CL_JBXX set CLJJ = null where CLID = 2");
        assertTrue(get("/car/car_info_update.jsp?CLID=2").contains("class=\"drpdwn\"></textarea>"), "no value is no text");
    }

    @Test
    void infoUpdateokStoresTheChanges() throws Exception {
        signIn("zhang");
        String html = post("/car/car_info_updateok.jsp", "CLID", "2", "CPHM", "京A10002", "CLMC", "大商务车", "CXMC", "七座",
                "GMJG", "250000", "GMRQ", "2023-06-18", "BXRQ", "2028-06-18", "NSRQ", "2027-07-01", "YLFRQ", "2027-02-02",
                "SJMC", "孙强", "SJDH", "138", "SJZZ", "海淀区", "CLJJ", "接待");
        assertTrue(html.contains("alert('修改数据成功!')"));
        assertEquals("大商务车 2028-06-18 00:00:00", TestDatabase.value("select CLMC || ' ' || BXRQ from OA_CL_JBXX where CLID = 2"));
    }

    @Test
    void maintainListShowsRecordsWithTheirCarSearchesAndSorts() throws Exception {
        signIn("zhang");
        String html = get("/car/car_maintain_list.jsp");
        assertTrue(html.contains("京A10003"));
        assertEquals(List.of("1", "2", "3"), ids(html, "car_maintain_update.jsp?WXID="));
        assertTrue(html.contains("<p align=\"left\">面包车(京A10003)</td>"));
        assertTrue(html.contains("<p align=\"left\">周勇</td>"), "the driver stands under 司机名称");
        String found = post("/car/car_maintain_list.jsp", "searchFieldName", "b.CLMC", "searchKey", "商务");
        assertEquals(List.of("2"), ids(found, "car_maintain_update.jsp?WXID="));
        assertEquals(2, occurrences(found, "selected  value=\"b.CLMC\""), "both search boxes keep the field");
        String quoted = post("/car/car_maintain_list.jsp", "searchFieldName", "b.CLMC", "searchKey", "7\"座");
        assertEquals(2, occurrences(quoted, "name=\"searchKey\"  value=\"7&quot;座\""));
        assertFalse(quoted.contains("7\"座"));
        assertEquals(List.of("1", "2", "3"), ids(get("/car/car_maintain_list.jsp?sortField=a.WXKSSJ"), "car_maintain_update.jsp?WXID="));
        assertEquals(List.of("3", "2", "1"), ids(get("/car/car_maintain_list.jsp?sortField=a.WXKSSJ&order=1"), "car_maintain_update.jsp?WXID="));
    }

    @Test
    void maintainAddListsTheCarsAndAddokStoresTheRecord() throws Exception {
        signIn("zhang");
        TestDatabase.execute("update OA_CL_JBXX set SJMC = '周\"勇' where CLID = 3");
        String form = get("/car/car_maintain_add.jsp");
        assertTrue(form.contains("<option value=\"3\">面包车(京A10003)</option>"));
        assertTrue(form.contains("new Array(\"周\\u0022勇\",\"3\")"), "the driver's name stays inside its script string");
        String html = post("/car/car_maintain_addok.jsp", MAINTENANCE.split(",", -1));
        assertTrue(html.contains("alert('添加数据成功!')"));
        assertEquals("2 换机油 2026-12-01 00:00:00 1", TestDatabase.value(
                "select CLID || ' ' || WXXM || ' ' || WXKSSJ || ' ' || WXPC from OA_CL_WX where WXID = 4 and WXJSSJ is null"));
        assertTrue(get("/car/car_maintain_list.jsp").contains("car_maintain_update.jsp?WXID=4"));
    }

    @Test
    void maintainUpdateShowsTheRecordAndUpdateokChangesIt() throws Exception {
        signIn("zhang");
        String form = get("/car/car_maintain_update.jsp?WXID=2");
        assertTrue(form.contains("name=\"WXR\"  value=\"陈师傅\""));
        assertTrue(form.contains("selected  value=\"2\""));
        assertTrue(form.contains("name=\"WXID\"  value=\"2\""));
        Matcher checked = Pattern.compile("form\\.(\\w+)\\.value").matcher(form);
        while (checked.find()) {
            assertTrue(form.contains("name=\"" + checked.group(1) + "\""), "the check reads a field of the form: " + checked.group(1));
        }

        List<String> fields = new ArrayList<>(List.of(MAINTENANCE.split(",", -1)));
        fields.addAll(List.of("WXID", "2"));
        assertTrue(post("/car/car_maintain_updateok.jsp", fields.toArray(new String[0])).contains("alert('修改数据成功!')"));
        assertEquals("换机油 300", TestDatabase.value("select WXXM || ' ' || WXFY from OA_CL_WX where WXID = 2"));

        fields.set(fields.indexOf("2026-12-01"), "2026-02-30");
        assertTrue(post("/car/car_maintain_updateok.jsp", fields.toArray(new String[0])).contains("alert('修改数据失败!')"));
        assertEquals("2026-12-01 00:00:00", TestDatabase.value("select WXKSSJ from OA_CL_WX where WXID = 2"));
    }

    @Test
    void useListOffersTheActionsThatFitEachState() throws Exception {
        signIn("zhang");
        String html = get("/car/car_use_list.jsp");
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), ids(html, "name=\"C_id\" value=\""));
        assertEquals(List.of("6"), ids(html, "car_use_agree.jsp?ID="), "no agreement while the flow is in hand");
        assertEquals(List.of("2"), ids(html, "car_use_fache.jsp?ID="));
        assertEquals(List.of("3"), ids(html, "car_use_shouche.jsp?ID="));
        String found = post("/car/car_use_list.jsp", "searchFieldName", "c.DDZZ", "searchKey", "西站");
        assertEquals(List.of("3"), ids(found, "name=\"C_id\" value=\""));
        assertEquals(2, occurrences(found, "selected  value=\"c.DDZZ\""), "both search boxes keep the field");
        assertTrue(found.contains("searchKey=" + URLEncoder.encode("西站", GB2312) + "&order=1&sortField=c.CFSJ"), "sorting keeps the search");
        String quoted = post("/car/car_use_list.jsp", "searchFieldName", "c.DDZZ", "searchKey", "西\"站");
        assertEquals(2, occurrences(quoted, "name=\"searchKey\"  value=\"西&quot;站\""));

        TestDatabase.execute("update OA_CL_CLSY set DDZZ = '北京<西站>' where ID = 3");
        assertTrue(get("/car/car_use_list.jsp").contains("<td>北京&lt;西站&gt;</td>"));
    }

    @Test
    void useDetailShowsTheUsesOfACarThatCoverATimeWindow() throws Exception {
        signIn("li");
        String html = get("/car/car_use_detail.jsp?CLID=1&beginTime=2026-12-16&beginMinute=09:00&endMinute=10:00");
        assertTrue(html.contains("首都机场"));
        assertFalse(html.contains("国家图书馆"));
    }

    @Test
    void shoucheokMarksADepartedUseReturnedWithItsReturnTime() throws Exception {
        String shouche = "/car/car_use_shoucheok.jsp?second_barid=12&ID=3&FHSJ=2026-12-15&endHour=17&endMinute=30";
        signIn("li");
        assertTrue(get(shouche).contains("alert('修改数据失败!')"), "only the bar manager takes a car back");
        assertEquals("2", TestDatabase.value("select CLZT from OA_CL_CLSY where ID = 3"));

        signIn("zhang");
        assertTrue(get("/car/car_use_shoucheok.jsp?second_barid=12&ID=x3").contains("For input string: &quot;x3&quot;"));
        String html = get(shouche);
        assertTrue(html.contains("alert('修改数据成功!')"));
        assertEquals("3 2026-12-15 17:30:00", TestDatabase.value("select CLZT || ' ' || FHSJ from OA_CL_CLSY where ID = 3"));
    }

    @Test
    void transactFinishFinishesTheStepAndTheFlowStateFollows() throws Exception {
        signIn("wang");
        assertTrue(postMultipart("/car/transact_finish.jsp", new String[][] {{"XXID_flow", "x1"}, {"BLID_flow", "2"}})
                .contains("For input string: &quot;x1&quot;"));
        String html = postMultipart("/car/transact_finish.jsp", new String[][] {{"SWLB_flow", "56"}, {"XXID_flow", "1"},
                {"XXBM_flow", "OA_CL_CLSY"}, {"BLID_flow", "2"}, {"searchKey", "\"机场\""}});
        assertTrue(html.contains("alert('操作数据成功!')"), html);
        assertTrue(html.contains("name=\"searchKey\" value=\"&quot;机场&quot;\""));
        assertEquals("1 2", TestDatabase.value("select BLGRZT || ' ' || BLZT from LC_BL where BLID = 2"));

        signIn("li");
        assertTrue(get("/car/car_book_list.jsp").matches("(?s).*首都机场.*?已办结.*天津港.*"));
    }

    @Test
    void transactList2ShowsTheHandledStepsOfTheUserAndOfThoseStoodInForWithTheDaysLeft() throws Exception {
        signIn("wang");
        String html = get("/car/transact_list2.jsp");
        assertEquals(List.of("1", "2", "3", "5"), ids(html, "car_book_detail.jsp?ID="));
        Matcher left = Pattern.compile("<td width=\"50\">(-?\\d+)&nbsp;</td>").matcher(html);
        List<String> days = new ArrayList<>();
        while (left.find()) {
            days.add(left.group(1));
        }
        assertEquals(List.of("2", "-1", "1", "2"), days);
        assertFalse(html.contains(".jsp.jsp"));

        String found = post("/car/transact_list2.jsp", "searchFieldName", "a.DDZZ", "searchKey", "天津");
        assertEquals(List.of("2"), ids(found, "car_book_detail.jsp?ID="));
        assertEquals(2, occurrences(found, "selected  value=\"a.DDZZ\""), "both search boxes keep the field");
    }

    @Test
    void pagesCloseTheirConnectionsAlsoAfterAnError() throws Exception {
        signIn("zhang");
        TestDatabase.execute("update OA_CL_JBXX set BXRQ = null where CLID = 3");
        int before = connections();
        for (String path : List.of("/car/car_info_list.jsp", "/car/car_info_update.jsp?CLID=x", "/car/car_maintain_list.jsp?order=x",
                "/car/car_maintain_add.jsp", "/car/car_maintain_update.jsp?WXID=2", "/car/car_use_list.jsp?page=x",
                "/car/transact_list2.jsp?page=x", "/car/car_use_shoucheok.jsp?second_barid=12&ID=3&FHSJ=x")) {
            assertEquals(200, send(HttpRequest.newBuilder(URI.create(base + path))).statusCode(), path);
        }
        postMultipart("/car/transact_finish.jsp", new String[][] {{"XXID_flow", "x1"}});
        long end = System.currentTimeMillis() + 5000;
        while (connections() > before && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        int after = connections();
        assertTrue(after <= before, after + " connections open, " + before + " before");
    }
}
