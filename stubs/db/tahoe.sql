-- Stand-in for the application's Oracle database, run by H2 in Oracle mode: the tables, seed rows
-- and procedures that the login, the LOV procedures and the business-service jobs touch, in their
-- plainest form. BusinessContextRouter's default URL runs this script on every new connection
-- (INIT=RUNSCRIPT FROM 'classpath:/db/tahoe.sql'), so each statement leaves an existing database
-- as it is: tables and aliases are created when missing, seed rows go into empty tables only.
-- Oracle's ROWID pseudo column is an ordinary column here, filled by default, on the tables that
-- forms edit; H2 hands it back as the generated key of an insert, as Oracle hands back the ROWID.
-- The procedures are Java aliases in com.taltalix.apps.tahoe.business.server.DatabaseProcedures.

CREATE TABLE IF NOT EXISTS MENU_USER (USER_ID VARCHAR2(30) PRIMARY KEY, USER_NAME VARCHAR2(60),
	USER_PASSWORD VARCHAR2(30), USER_GROUP_ID VARCHAR2(30), USER_DS_GROUP_ID VARCHAR2(30));
INSERT INTO MENU_USER SELECT * FROM (VALUES
	('ADMIN', 'Administrator', 'ADMIN', 'ADMIN', 'ADMIN'),
	('DEMO', 'Demo User', 'DEMO', 'USER', 'USER')) WHERE NOT EXISTS (SELECT 1 FROM MENU_USER);

CREATE TABLE IF NOT EXISTS MENU_PARAMETER (P_ID VARCHAR2(30) PRIMARY KEY, P_VALUE VARCHAR2(240));
INSERT INTO MENU_PARAMETER SELECT * FROM (VALUES
	('DFLT_LANG', 'ENG'), ('NO_LANG', '1'), ('FOR_LANG', 'ENG'), ('FORLAN_DIR', 'L'), ('LANGUAGE', 'ENG'),
	('DFLT_LNG_DIR', 'L'), ('LANG_DIR', 'L'), ('SHORT_DT', 'DD/MM/YYYY'), ('SHORT_DT_T', 'DD/MM/YYYY HH24:MI'),
	('LG_DT', 'DD-MON-YYYY'), ('LG_DT_T', 'DD-MON-YYYY HH24:MI:SS'), ('RUN_DT', 'DD/MM/YYYY'),
	('FILE_PATH', 'files'), ('EXCEL_PATH', 'excel'), ('WORD_PATH', 'word'), ('GUI_DT', 'dd/MM/yyyy'))
	WHERE NOT EXISTS (SELECT 1 FROM MENU_PARAMETER);

CREATE TABLE IF NOT EXISTS IM_LANGUAGE (IL_LANG_CODE VARCHAR2(12) PRIMARY KEY, IL_FONT_NAME VARCHAR2(60),
	IL_FONT_SIZE NUMBER(3));
INSERT INTO IM_LANGUAGE SELECT * FROM (VALUES ('ENG', 'Dialog', 12)) WHERE NOT EXISTS (SELECT 1 FROM IM_LANGUAGE);

CREATE TABLE IF NOT EXISTS FM_CURRENCY (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	CURR_CODE VARCHAR2(12) PRIMARY KEY, CURR_NAME VARCHAR2(60), CURR_FMT_MASK VARCHAR2(30), CURR_DECIMAL NUMBER(2));
INSERT INTO FM_CURRENCY (CURR_CODE, CURR_NAME, CURR_FMT_MASK, CURR_DECIMAL) SELECT * FROM (VALUES
	('USD', 'US Dollar', '999,999,990.00', 2), ('EUR', 'Euro', '999,999,990.00', 2),
	('GBP', 'Pound Sterling', '999,999,990.00', 2), ('INR', 'Indian Rupee', '999,999,990.00', 2),
	('JPY', 'Yen', '999,999,990', 0)) WHERE NOT EXISTS (SELECT 1 FROM FM_CURRENCY);

CREATE TABLE IF NOT EXISTS FM_COMPANY (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	COMP_CODE VARCHAR2(12) PRIMARY KEY, COMP_NAME VARCHAR2(60), COMP_BL_NAME VARCHAR2(60),
	COMP_BASE_CURR_CODE_1 VARCHAR2(12), COMP_BASE_CURR_CODE_2 VARCHAR2(12), COMP_BASE_CURR_CODE_3 VARCHAR2(12));
INSERT INTO FM_COMPANY (COMP_CODE, COMP_NAME, COMP_BL_NAME, COMP_BASE_CURR_CODE_1, COMP_BASE_CURR_CODE_2,
	COMP_BASE_CURR_CODE_3) SELECT * FROM (VALUES
	('001', 'Tahoe Insurance', 'Tahoe Insurance', 'USD', 'EUR', 'GBP'),
	('002', 'Tahoe Re', 'Tahoe Re', 'EUR', 'USD', 'GBP')) WHERE NOT EXISTS (SELECT 1 FROM FM_COMPANY);

CREATE TABLE IF NOT EXISTS FM_DIVISION (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	DIVN_COMP_CODE VARCHAR2(12), DIVN_CODE VARCHAR2(12), DIVN_NAME VARCHAR2(60), DIVN_SHORT_NAME VARCHAR2(30),
	DIVN_FRZ_FLAG VARCHAR2(1), PRIMARY KEY (DIVN_COMP_CODE, DIVN_CODE));
INSERT INTO FM_DIVISION (DIVN_COMP_CODE, DIVN_CODE, DIVN_NAME, DIVN_SHORT_NAME, DIVN_FRZ_FLAG) SELECT * FROM (VALUES
	('001', '10', 'Head Office', 'HO', 'N'), ('001', '20', 'North Branch', 'NORTH', 'N'),
	('001', '30', 'South Branch', 'SOUTH', 'N'), ('002', '10', 'Head Office', 'HO', 'N'))
	WHERE NOT EXISTS (SELECT 1 FROM FM_DIVISION);

CREATE TABLE IF NOT EXISTS FM_DEPARTMENT (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	DEPT_COMP_CODE VARCHAR2(12), DEPT_DIVN_CODE VARCHAR2(12), DEPT_CODE VARCHAR2(12), DEPT_NAME VARCHAR2(60),
	PRIMARY KEY (DEPT_COMP_CODE, DEPT_DIVN_CODE, DEPT_CODE));
INSERT INTO FM_DEPARTMENT (DEPT_COMP_CODE, DEPT_DIVN_CODE, DEPT_CODE, DEPT_NAME) SELECT * FROM (VALUES
	('001', '10', '100', 'Underwriting'), ('001', '10', '200', 'Claims'), ('001', '20', '100', 'Underwriting'))
	WHERE NOT EXISTS (SELECT 1 FROM FM_DEPARTMENT);

CREATE TABLE IF NOT EXISTS MENU_USER_COMP (MUC_USER_ID VARCHAR2(30), MUC_COMP_CODE VARCHAR2(12), MUC_DFLT_YN VARCHAR2(1),
	PRIMARY KEY (MUC_USER_ID, MUC_COMP_CODE));
INSERT INTO MENU_USER_COMP SELECT * FROM (VALUES ('ADMIN', '001', 'Y'), ('ADMIN', '002', 'N'), ('DEMO', '001', 'Y'))
	WHERE NOT EXISTS (SELECT 1 FROM MENU_USER_COMP);

CREATE TABLE IF NOT EXISTS MENU_USER_COMP_DIVN (MUCD_USER_ID VARCHAR2(30), MUCD_COMP_CODE VARCHAR2(12),
	MUCD_DIVN_CODE VARCHAR2(12), MUCD_DEPT_CODE VARCHAR2(12), MUCD_DFLT_YN VARCHAR2(1));
INSERT INTO MENU_USER_COMP_DIVN SELECT * FROM (VALUES
	('ADMIN', '001', '10', NULL, 'Y'), ('ADMIN', '001', '10', '100', 'Y'), ('ADMIN', '001', '20', NULL, 'N'),
	('DEMO', '001', '10', NULL, 'Y'), ('DEMO', '001', '10', '100', 'Y')) WHERE NOT EXISTS (SELECT 1 FROM MENU_USER_COMP_DIVN);

-- reports: CommonReport takes its key from BC_SYS_ID and stores the form's REP_ fields in IP_REP_INFO
CREATE SEQUENCE IF NOT EXISTS BC_SYS_ID;
CREATE TABLE IF NOT EXISTS IP_REP_INFO (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL, REP_KEY_NO NUMBER(12),
	REP_ID VARCHAR2(30));

CREATE ALIAS IF NOT EXISTS PROC_ENCRYPT_N_COMPARE FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.encryptAndCompare';
CREATE ALIAS IF NOT EXISTS O_VAL_USER FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.validateUser';
CREATE ALIAS IF NOT EXISTS F_VAL_COMP FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.validateCompany';
CREATE ALIAS IF NOT EXISTS O_VAL_USER_COMP FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.validateUserCompany';
CREATE ALIAS IF NOT EXISTS F_VAL_DEPT FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.validateDepartment';
CREATE ALIAS IF NOT EXISTS P_GLOBAL_PARAMETER FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.globalParameters';
CREATE ALIAS IF NOT EXISTS PR_SPLIT_COLUMNS FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.splitColumns';
CREATE ALIAS IF NOT EXISTS EVAL_EXPRESSION FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.evalExpression';
CREATE ALIAS IF NOT EXISTS SYS_CONTEXT FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.sysContext';
CREATE SCHEMA IF NOT EXISTS PCOPK_SYS_VARS;
CREATE ALIAS IF NOT EXISTS PCOPK_SYS_VARS.SET_PARA_VALUES FOR 'com.taltalix.apps.tahoe.business.server.DatabaseProcedures.setParaValues';

-- rich-client sample program SAMPLE (instance SAMPLE-I01, under /forms): agents and their contacts
CREATE TABLE IF NOT EXISTS FM_AGENT (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	AGT_CODE VARCHAR2(12) PRIMARY KEY, AGT_NAME VARCHAR2(60), AGT_CURR_CODE VARCHAR2(12), AGT_COMP_CODE VARCHAR2(12),
	AGT_JOIN_DT DATE, AGT_REMARKS VARCHAR2(240));
INSERT INTO FM_AGENT (AGT_CODE, AGT_NAME, AGT_CURR_CODE, AGT_COMP_CODE, AGT_JOIN_DT) SELECT * FROM (VALUES
	('A001', 'Lake Agency', 'USD', '001', DATE '2020-02-01'), ('A002', 'Ridge Brokers', 'EUR', '001', DATE '2021-06-15'),
	('A003', 'Shore Partners', 'GBP', '002', DATE '2022-09-30')) WHERE NOT EXISTS (SELECT 1 FROM FM_AGENT);

CREATE TABLE IF NOT EXISTS FM_AGENT_CONTACT (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,
	AC_AGT_CODE VARCHAR2(12), AC_NAME VARCHAR2(60), AC_PHONE VARCHAR2(30));
INSERT INTO FM_AGENT_CONTACT (AC_AGT_CODE, AC_NAME, AC_PHONE) SELECT * FROM (VALUES
	('A001', 'Ann Lake', '555-0101'), ('A001', 'Bob Lake', '555-0102'), ('A002', 'Cid Ridge', '555-0201'))
	WHERE NOT EXISTS (SELECT 1 FROM FM_AGENT_CONTACT);
-- The sample's front-end procedures: each takes the trigger's data xml (IN OUT) and answers the
-- segments that change the form: a welcome remark, an alert, an error, the notes canvas, and the
-- remark of the alert button pressed.
CREATE ALIAS IF NOT EXISTS P_SAMPLE_WELCOME AS $$
String welcome(String data) {
	java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"M_USER_ID\"[^>]*>(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(data);
	return "<data><block name=\"AGENT\"><field name=\"AGT_REMARKS\" status=\"C\">Welcome, " + (m.find() ? m.group(1) : "") + "</field></block></data>";
} $$;
CREATE ALIAS IF NOT EXISTS P_SAMPLE_ALERT AS $$
String alert(String data) {
	return "<data><system/><form><action><alert><property name=\"ALERT_ID\">SAMPLE_ALERT</property></alert></action></form></data>";
} $$;
CREATE ALIAS IF NOT EXISTS P_SAMPLE_ALERT_ANSWER AS $$
String answer(String data) {
	java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"ALERT_BUTTON_INDEX\"[^>]*?(?:value=\"([^\"]*)\"|>(?:<!\\[CDATA\\[)?([^<\\]]*))").matcher(data);
	String button = m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : "";
	return "<data><block name=\"AGENT\"><field name=\"AGT_REMARKS\" status=\"C\">" + ("1".equals(button) ? "Reviewed" : "Not reviewed") + "</field></block></data>";
} $$;
CREATE ALIAS IF NOT EXISTS P_SAMPLE_ERROR AS $$
String error(String data) {
	java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"AGT_CODE\"[^>]*>(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(data);
	return "<data><form><action><error type=\"ERROR\"><property name=\"ERROR_CODE\">1001</property><parameter name=\"P1\">"
		+ (m.find() ? m.group(1) : "") + "</parameter></error></action></form></data>";
} $$;
CREATE ALIAS IF NOT EXISTS P_SAMPLE_NOTE AS $$
String note(String data) {
	return "<data><form><action><goblock blockname=\"AGENT_NOTE\"/><executequery/></action></form></data>";
} $$;
-- The runtime turns Oracle date masks into Java ones by R -> y and D -> d only (YYYY would be
-- Java's week year), so the login's short date masks are given in the RRRR form.
UPDATE MENU_PARAMETER SET P_VALUE = 'DD/MM/RRRR' WHERE P_ID IN ('SHORT_DT', 'RUN_DT') AND P_VALUE = 'DD/MM/YYYY';
-- the sample report program FRAGENT stores its REP_ field with the report key
ALTER TABLE IP_REP_INFO ADD COLUMN IF NOT EXISTS REP_AGT_CODE VARCHAR2(12);
-- Oracle's data dictionary as the designer's procedure wizard reads it. USER_PROCEDURES is H2's
-- own list of aliases: a schema stands for a package (OBJECT_NAME the package, PROCEDURE_NAME the
-- procedure), a plain alias is a standalone procedure (OBJECT_NAME its name, no PROCEDURE_NAME).
CREATE VIEW IF NOT EXISTS USER_PROCEDURES AS SELECT
	CASE WHEN ROUTINE_SCHEMA = 'PUBLIC' THEN ROUTINE_NAME ELSE ROUTINE_SCHEMA END OBJECT_NAME,
	CASE WHEN ROUTINE_SCHEMA = 'PUBLIC' THEN NULL ELSE ROUTINE_NAME END PROCEDURE_NAME
	FROM INFORMATION_SCHEMA.ROUTINES;
-- H2 knows neither the modes nor the count of a Java alias's varargs, so USER_ARGUMENTS describes
-- the stand-in's package procedure: PCOPK_SYS_VARS.SET_PARA_VALUES takes the login's 30 values IN
-- (the 4th and 21st to 23rd are numbers), named P1.. as H2 names alias parameters.
CREATE TABLE IF NOT EXISTS USER_ARGUMENTS (OBJECT_NAME VARCHAR2(128), PACKAGE_NAME VARCHAR2(128),
	ARGUMENT_NAME VARCHAR2(128), POSITION NUMBER(4), IN_OUT VARCHAR2(9), PLS_TYPE VARCHAR2(128));
INSERT INTO USER_ARGUMENTS SELECT 'SET_PARA_VALUES', 'PCOPK_SYS_VARS', 'P' || X, X, 'IN',
	CASE WHEN X IN (4, 21, 22, 23) THEN 'NUMBER' ELSE 'VARCHAR2' END FROM SYSTEM_RANGE(1, 30)
	WHERE NOT EXISTS (SELECT 1 FROM USER_ARGUMENTS);
-- the user groups the designer's standard-menu migrator offers
CREATE TABLE IF NOT EXISTS MENU_USER_GROUP (UG_ID VARCHAR2(30) PRIMARY KEY, UG_DESC VARCHAR2(60));
INSERT INTO MENU_USER_GROUP SELECT * FROM (VALUES ('ADMIN', 'Administrators'), ('USER', 'Users'))
	WHERE NOT EXISTS (SELECT 1 FROM MENU_USER_GROUP);
