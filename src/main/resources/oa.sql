-- Schema and seed data of the car-management pages. Each run drops and loads the tables anew.

DROP TABLE IF EXISTS XT_BMB, XT_YGB, XT_LMB, XT_LMGLY, XT_MKB, XT_ZJB, OA_WCDL, OA_CL_JBXX, OA_CL_WX, OA_CL_CLSY, LC_BL;

-- departments
CREATE TABLE XT_BMB (
  BMID INTEGER PRIMARY KEY,
  BMMC VARCHAR(50)
);

-- employees: account YGZH, password YGMM, skin folder PFLJ
CREATE TABLE XT_YGB (
  YGID INTEGER PRIMARY KEY,
  YGXM VARCHAR(20),
  YGBM INTEGER,
  YGZH VARCHAR(20) UNIQUE,
  YGMM VARCHAR(20),
  PFLJ VARCHAR(100)
);

-- bars, each under its parent bar SJLM
CREATE TABLE XT_LMB (
  LMID INTEGER PRIMARY KEY,
  LMMC VARCHAR(50),
  SJLM INTEGER
);

-- bar managers
CREATE TABLE XT_LMGLY (
  LMID INTEGER,
  YGID INTEGER
);

-- the modules of a bar SXLM, in the order SXSX
CREATE TABLE XT_MKB (
  MKMC VARCHAR(50),
  SXLM INTEGER,
  SXSX INTEGER
);

-- the last key handed out for each table
CREATE TABLE XT_ZJB (
  BM VARCHAR(30) PRIMARY KEY,
  ZJ INTEGER
);

-- out of office: employee YGID is out from KSRQ to JSRQ, and DLRY stands in
CREATE TABLE OA_WCDL (
  YGID INTEGER,
  DLRY INTEGER,
  KSRQ DATE,
  JSRQ DATE
);

-- cars
CREATE TABLE OA_CL_JBXX (
  CLID INTEGER PRIMARY KEY,
  CPHM VARCHAR(50),
  CLMC VARCHAR(50),
  CXMC VARCHAR(100),
  GMJG VARCHAR(50),
  GMRQ TIMESTAMP,
  BXRQ TIMESTAMP,
  NSRQ TIMESTAMP,
  SJMC VARCHAR(20),
  SJDH VARCHAR(20),
  SJZZ VARCHAR(20),
  CLJJ VARCHAR(1000),
  YLFRQ TIMESTAMP
);

-- maintenance of the cars
CREATE TABLE OA_CL_WX (
  WXID INTEGER PRIMARY KEY,
  CLID INTEGER,
  SJMC VARCHAR(100),
  WXR VARCHAR(100),
  WXDD VARCHAR(100),
  WXKSSJ TIMESTAMP,
  WXJSSJ TIMESTAMP,
  WXXM VARCHAR(20),
  WXFY VARCHAR(20),
  BZ VARCHAR(1000),
  WXYY VARCHAR(1000),
  WXPC INTEGER
);

-- car uses: CLZT 0 not arranged, 1 waiting, 2 departed, 3 returned, 4 refused
CREATE TABLE OA_CL_CLSY (
  ID INTEGER PRIMARY KEY,
  YGID INTEGER,
  SQR INTEGER,
  CLID INTEGER,
  CFSJ TIMESTAMP,
  FHSJ TIMESTAMP,
  CCDZ VARCHAR(100),
  DDZZ VARCHAR(100),
  SXRS INTEGER,
  SQSY VARCHAR(1000),
  CLZT INTEGER,
  SPZT INTEGER
);

-- flow steps: BLGRZT 0 pending, 1 handled; BLZT 0 not started, 1 in hand, 2 finished
CREATE TABLE LC_BL (
  BLID INTEGER PRIMARY KEY,
  SWLB VARCHAR(10),
  XXBM VARCHAR(30),
  BLXXID INTEGER,
  BLRY INTEGER,
  BLKS TIMESTAMP,
  BLQX INTEGER,
  BLLX INTEGER,
  BLGRZT INTEGER,
  BLZT INTEGER
);

INSERT INTO XT_BMB VALUES (1, '办公室'), (2, '销售部');

INSERT INTO XT_YGB VALUES
  (1, '张明', 1, 'zhang', '123456', '../skin/image1/'),
  (2, '李华', 2, 'li', '123456', '../skin/image1/'),
  (3, '王芳', 1, 'wang', '123456', '../skin/image1/');

INSERT INTO XT_LMB VALUES (1, '行政办公', 0), (12, '车辆管理', 1);
INSERT INTO XT_LMGLY VALUES (12, 1);
INSERT INTO XT_MKB VALUES ('车辆档案', 12, 1), ('车辆维修', 12, 2);
INSERT INTO XT_ZJB VALUES ('OA_CL_JBXX', 3), ('OA_CL_WX', 3);

-- 张明 is out of office today, and 王芳 stands in
INSERT INTO OA_WCDL VALUES (1, 3, current_date - 1, current_date + 2);

INSERT INTO OA_CL_JBXX VALUES
  (1, '京A10001', '公务轿车', '轿车', '180000', '2024-03-01', '2027-03-01', '2027-04-15', '赵刚', '13800000001', '朝阳区', '领导用车', '2027-01-10'),
  (2, '京A10002', '商务车', '七座商务车', '260000', '2023-06-18', '2027-06-18', '2027-07-01', '孙强', '13800000002', '海淀区', '接待用车', NULL),
  (3, '京A10003', '面包车', '货运面包车', '90000', '2022-09-05', '2026-12-31', '2027-02-20', '周勇', '13800000003', '丰台区', '运货', '2026-12-20');

INSERT INTO OA_CL_WX VALUES
  (1, 1, '赵刚', '刘师傅', '城东修理厂', '2026-10-08', '2026-10-09', '更换轮胎', '800', '', '轮胎磨损', 0),
  (2, 2, '孙强', '陈师傅', '特约维修站', '2026-11-02', '2026-11-02', '保养', '450', '例行保养', '到期保养', 0),
  (3, 3, '周勇', '刘师傅', '城东修理厂', '2026-11-20', '2026-11-22', '钣金喷漆', '1200', '', '倒车剐蹭', 1);

INSERT INTO OA_CL_CLSY VALUES
  (1, 2, 2, 1, '2026-12-16 08:00', '2026-12-16 18:00', '公司', '首都机场', 2, '接客户', 0, 0),
  (2, 2, 2, 2, '2026-12-18 09:00', '2026-12-18 17:00', '公司', '天津港', 3, '送货', 1, 1),
  (3, 2, 2, 3, '2026-12-14 08:30', '2026-12-15 12:00', '公司', '北京西站', 1, '送站', 2, 1),
  (4, 3, 3, 1, '2026-12-10 09:00', '2026-12-10 12:00', '公司', '市政府', 1, '开会', 3, 1),
  (5, 1, 1, 2, '2026-12-12 14:00', '2026-12-12 18:00', '公司', '会展中心', 4, '看展', 4, 0),
  (6, 2, 2, 1, '2026-12-20 08:00', '2026-12-20 12:00', '公司', '国家图书馆', 0, '查资料', 0, 0);

-- use 1 waits for 王芳; uses 2 and 3 are approved; use 5 was handled by 张明
INSERT INTO LC_BL VALUES
  (1, '56', 'OA_CL_CLSY', 1, 1, current_date - 3, 5, 1, 1, 1),
  (2, '56', 'OA_CL_CLSY', 1, 3, current_date - 2, 5, 2, 0, 1),
  (3, '56', 'OA_CL_CLSY', 2, 3, current_date - 4, 3, 1, 1, 2),
  (4, '56', 'OA_CL_CLSY', 3, 3, current_date - 1, 2, 1, 1, 2),
  (5, '56', 'OA_CL_CLSY', 5, 1, current_date - 5, 7, 1, 1, 2);
