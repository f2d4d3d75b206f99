/*
 * Compiles the check formulas stored as text in report_formular into SQL queries that select the
 * report_data cells where a formula fails, and writes each query back into that row's usql column.
 * doParse runs three passes in a fixed order: it copies formulas shared with page 第一表之一, then
 * compiles in-table relations (表内关系), then cross-table relations (表间关系). The static asqlPart and
 * bsqlPart hold the alias a and alias b filters for the formula being compiled, and doPart2 reads
 * bsqlPart, so only one parse may run at a time. Formula item numbers such as 甲9 or 编号80 become
 * physical column or row numbers through getCol_Row, which looks them up in report_position. Rows
 * come back as flat arrays of 10 values each: id at offset 0, group at 1, page at 2 and formula at
 * 4.
 */
package com.lf.util;

import com.lf.lfbase.service.Api;
import com.lf.sql.SelectProcessBean;
import com.lf.sql.UpdateProcessBean;

import java.util.StringTokenizer;

public class Parse {
    /**
     * Filter on alias a for the current formula. Each loop iteration resets it to the unit clause
     * and then adds group (and page) conditions.
     */
    public static String asqlPart = "";
    /**
     * Filter on alias b, built alongside asqlPart and placed by doPart2 inside every sum subquery.
     */
    public static String bsqlPart = "";

    /**
     * doSameParse must run first so that its copied rows, which keep their utype, are also
     * compiled with their new page by the two passes after it.
     */
    public static void doParse() throws Exception {

        doSameParse();//同第一表

        doParseBiaonei();

        doParseBiaojian();
    }

    private static void doParseBiaonei() throws Exception {

        // Converts full-width dash and brackets to ASCII so that the later indexOf("-"), "(" and
        // ")" checks in doPart2 and getItemsSql can find them.
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'—','-') ");
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'（','(') ");
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'）',')') ");
        String formular_table = "report_formular";//本地报表公式

        String sqlformular_table = "select * from " + formular_table + " where utype='表内关系'";
        String[] values = SelectProcessBean.execSelect(sqlformular_table);

        String uformular = "";
        String usql = "";
        String ugroup_id = "";
        String upage = "";
        // Steps by 10 because execSelect returns all columns of all rows in one flat array. The
        // marker row of doSameParse has neither "=" nor "≥", so this pass skips it.
        for (int i = 0; i < values.length; i = i + 10) {

            if (Api.getDebugStatus()) System.out.println("开始编译公式..." + values[i + 1] + values[i + 2] + values[i + 4]);

            usql = "";
            ugroup_id = values[i + 1];
            upage = values[i + 2];
            uformular = values[i + 4];
            String uformular1 = "";
            String uformular2 = "";

            // Reset on every row, because an earlier row may have appended conditions before
            // hitting a continue.
            asqlPart = " a.udw='dwcode' ";
            bsqlPart = " b.udw='dwcode' ";

            //判断操作符
            String operate = "";

            // A result greater than 0 is required, so an operator in first position is not
            // recognised. "=" is tested before "≥", so a formula containing both is treated as an
            // equality.
            if (uformular.indexOf("=") > 0) operate = "=";
            else if (uformular.indexOf("≥") > 0) operate = "≥";
            else continue;//若没有这两个，下句一定index < 0，会抛异常

            asqlPart = asqlPart + " and a.ugroup_id='" + escapeSql(ugroup_id) + "' and a.upage='" + escapeSql(upage) + "' ";
            bsqlPart = bsqlPart + " and b.ugroup_id='" + escapeSql(ugroup_id) + "' and b.upage='" + escapeSql(upage) + "' ";


            // Splits at the first operator. For example, "甲3=甲1+甲2" gives a left side of "甲3" and
            // a right side of "甲1+甲2".
            int index = uformular.indexOf(operate);
            uformular1 = uformular.substring(0, index);
            uformular2 = uformular.substring(index + 1);

            //检测左式是否合法,/get check_type and item（即报表项目如甲9 or 编号80 乙7）
            String check_type = "";
            String item = "";
            String col_row = "";//区分是甲还是编号在列或行中

            // A 甲 item names a column, so the left cell is chosen by ucol. A 编号 item names a row,
            // so it is chosen by urow.
            if (uformular1.indexOf("甲") >= 0) {
                check_type = "甲";
                col_row = "ucol";

            } else if (uformular1.indexOf("编号") >= 0) {//编号
                check_type = "编号";
                col_row = "urow";
            } else {
                continue;//如果非（甲/编号）则不是可识别栏次，跳过
            }
            // Whatever remains after removing the marker must be an integer. Otherwise the
            // exception ends the whole doParse, and the rows already updated stay updated.
            item = uformular1.replaceAll(check_type, "");
            try {
                Integer.valueOf(item);
            } catch (Exception ex) {
                throw new Exception("Part1 的 Item 不是数字" + item);
            }

            // Returns the condition that is true where the relation does not hold, so the query
            // lists the failing cells.
            String part2 = doPart2(values[i + 1], values[i + 2], operate, check_type, uformular1, uformular2);

            // If report_position gives j1col 5 for this group and page, then 甲3 becomes
            // "a.ucol=7".
            usql = "select a.ucol,a.urow from report_data a where " + asqlPart + " and a." + col_row + "=" + getCol_Row(values[i + 1], values[i + 2], check_type, item) + " and (" + part2 + ")";


            //更新usql

            String updateSql = "update report_formular set check_type='" + check_type + "',item='" + getCol_Row(values[i + 1], values[i + 2], check_type, item) + "', usql='" + usql.replaceAll("'", "''") + "' where id='" + escapeSql(values[i + 0]) + "'";
            // item stores the physical column or row number, not the formula's item number. Quotes
            // inside usql are doubled for the string literal.
            UpdateProcessBean.execUpdate(updateSql);
        }

    }

    private static void doParseBiaojian() throws Exception {

        // The second replace undoes the doubling that the first one causes on text already written
        // as 编号 (编号 becomes 编号号, then 编号 again). These replaces touch every row, not only 表间关系
        // rows.
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'编','编号') ");
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'编号号','编号') ");
        UpdateProcessBean.execUpdate("update  report_formular  set formular=replace(formular,'的甲','甲') ");

        String formular_table = "report_formular";//本地报表公式

        String sqlformular_table = "select * from " + formular_table + " where utype='表间关系'";
        String[] values = SelectProcessBean.execSelect(sqlformular_table);

        String uformular = "";
        String usql = "";
        String ugroup_id = "";
        String upage = "";
        // Same 10-value stride as the in-table pass.
        for (int i = 0; i < values.length; i = i + 10) {

            if (Api.getDebugStatus())
                System.out.println("开始编译表间公式公式..." + values[i + 1] + values[i + 2] + values[i + 4]);

            usql = "";
            ugroup_id = values[i + 1];
            upage = values[i + 2];
            uformular = values[i + 4];
            String uformular1 = "";
            String uformular2 = "";

            asqlPart = " a.udw='dwcode' ";
            bsqlPart = " b.udw='dwcode' ";

            //判断操作符
            String operate = "=";

            // No page filter is added here, because each side names its own page inside parseUnit.
            asqlPart = asqlPart + " and a.ugroup_id='" + escapeSql(ugroup_id) + "' ";
            bsqlPart = bsqlPart + " and b.ugroup_id='" + escapeSql(ugroup_id) + "' ";


            // The operator is fixed to "=". A formula without "=" makes substring throw, which
            // ends the pass.
            int index = uformular.indexOf(operate);
            uformular1 = uformular.substring(0, index);
            uformular2 = uformular.substring(index + 1);
            //左式是甲X编号X 找出左式uvalue

            String usqlpart1 = parseUnit(values[i + 1], "a", uformular1);//处理应对的甲几编号几，在哪个group

            //处理sql右式
            String usqlpart2 = " and a.uvalue<>"
                    + " ( select sum(b.uvalue) from report_data b where " + bsqlPart
                    + " and a.ugroup_id=b.ugroup_id and ( 1<>1 ";
            //获取右式每个甲几的栏次数组，并循环通过sql语句求和加到右式表达式中
            java.util.StringTokenizer st = new java.util.StringTokenizer(uformular2, "+");
            // The right side is split on "+". Each term adds "or (b.upage=… and b.ucol=… and
            // b.urow=…)" after the false seed "1<>1". The sum over all matched b cells must equal
            // the single left cell.
            int arynum = st.countTokens();
            String[] valuesryhjs = new String[arynum];
            int a = 0;
            while (st.hasMoreElements()) {
                valuesryhjs[a++] = ((String) st.nextElement()).trim();
            }

            for (int f = 0; f < valuesryhjs.length; f++) {//右式合计
                String ryhjs = valuesryhjs[f];
                // Every term is resolved against the same group but its own page, so terms may
                // come from different pages.
                String usqlpartbfind = parseUnit(values[i + 1], "b", ryhjs);//处理应对的甲几编号几，在哪个group
                usqlpart2 += "  or (" + usqlpartbfind + ") ";
            }
            usqlpart2 += ") )";
            // usqlpart1 pins a to one cell (page, column and row), and usqlpart2 keeps that cell
            // only when its value differs from the right-side sum.
            usql = "select a.ucol,a.urow from report_data a where " + asqlPart + " and " + usqlpart1 + usqlpart2;

            //更新usql

            String updateSql = "update report_formular set check_type='',item='', usql='" + usql.replaceAll("'", "''") + "' where id='" + escapeSql(values[i + 0]) + "'";
            // Cross-table rows store no check_type or item, because their cells carry full
            // coordinates.
            UpdateProcessBean.execUpdate(updateSql);
        }

    }

    private static void doSameParse() throws Exception {
        // Removes the copies made by an earlier run (marked row_index 999), so that repeated runs
        // do not insert duplicates.
        UpdateProcessBean.execUpdate("delete report_formular where row_index='999'");

        // Marker rows that say this page's column relations are the same as page 第一表之一 of the same
        // group.
        String sqlformular_table = "select * from report_formular where formular='甲栏数据关系同第一表之一'";
        String[] values = SelectProcessBean.execSelect(sqlformular_table);

        for (int i = 0; i < values.length; i = i + 10) {

            //获取ugroup_id
            String ugroup_id = values[i + 1];
            // Copies every formula of page 第一表之一 in the same group onto this row's page; ids are
            // shifted by 1000000 for the first such row (id 25 becomes 1000025), 2000000 for the
            // second, and so on, and marked 999 for the delete above.
            String sqlinsert2 = "insert into report_formular select " + (1000000 * (i / 10 + 1)) + "+id,'" + escapeSql(ugroup_id) + "','" + escapeSql(values[i + 2]) + "','999'," +
                    "formular,utype,check_type,usql,start,item from report_formular where ugroup_id='" + escapeSql(ugroup_id) + "' and upage='第一表之一'";
            UpdateProcessBean.execUpdate(sqlinsert2);
        }

    }

    /**
     * Returns the right-hand condition that is true when the relation fails; it is joined to the
     * a-query with "and", in brackets.
     */
    private static String doPart2(String ugroup_id, String upage, String operate, String check_type, String uformular1, String uformular2) throws Exception {

        String usqlpart = "";
        String impartstr = "";//关联a,b表字符串
        String col_row = "";//区分是甲还是编号在列或行中
        // A 编号 relation compares rows within the same column, so a and b are joined on ucol. A 甲
        // relation compares columns within the same row, so they are joined on urow.
        if (check_type.equals("编号")) {
            col_row = "urow";
            impartstr = " and a.ucol=b.ucol ";
        } else {
            col_row = "ucol";//甲
            impartstr = " and a.urow=b.urow ";
        }

        if (operate.equals("=")) {
            // Chained equality, for example a left side of 甲1 and a right side of "甲2=甲3". Each
            // item adds "or a.uvalue <> that item's cell". The false seed " 1<>1 " lets every term
            // start with "or".
            if (uformular2.indexOf("=") >= 0) {
                usqlpart = " 1<>1 ";
                java.util.StringTokenizer st = new java.util.StringTokenizer(uformular2, "=");
                int arynum = st.countTokens();
                String[] valuesryhjs = new String[arynum];
                int a = 0;
                while (st.hasMoreElements()) {
                    valuesryhjs[a++] = ((String) st.nextElement()).trim();
                }

                for (int f = 0; f < valuesryhjs.length; f++) {

                    String ryhjs = valuesryhjs[f].replaceAll(check_type, "");
                    try {
                        Integer.valueOf(ryhjs);
                    } catch (Exception ex) {
                        throw new Exception("Part2 的 Item 不是数字:" + ryhjs + " | " + uformular2);
                    }

                    usqlpart = usqlpart + "  or (a.uvalue <> (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and "
                            + " b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, ryhjs) + ") )";
                }
                return usqlpart;
            } else if (uformular2.indexOf("-") > 0) {

                // Difference form "X-Y". Only the first two tokens are used, and each one may be a
                // single item or a bracketed list that getItemsSql resolves.
                java.util.StringTokenizer st = new java.util.StringTokenizer(uformular2, "-");
                int arynum = st.countTokens();
                String[] valuesryhjs2 = new String[arynum];
                int a = 0;
                while (st.hasMoreElements()) {
                    valuesryhjs2[a++] = ((String) st.nextElement()).trim();
                }

                String ryhjs1 = valuesryhjs2[0];
                String ryhjs2 = valuesryhjs2[1];

                usqlpart = " a.uvalue <> ((select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and "
                        + " (" + getItemsSql(ugroup_id, upage, operate, check_type, ryhjs1) + ")) -  (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and ";
                usqlpart += " (" + getItemsSql(ugroup_id, upage, operate, check_type, ryhjs2) + ")))";
                return usqlpart;
            } else if (uformular2.indexOf("(注：不+甲22)") > 0) {

                // The text before the note is summed normally. The item 22 term is multiplied by
                // 0, so its value does not change the total.
                int idex1 = uformular2.indexOf("(注：不+甲22)");
                String ryhjs1 = uformular2.substring(0, idex1);

                usqlpart = " a.uvalue <> ((select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and "
                        + " (" + getItemsSql(ugroup_id, upage, operate, check_type, ryhjs1) + ")) - 0* (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and ";
                usqlpart += " b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, "22") + " ))";
                return usqlpart;
            } else {
                // Plain form: the left cell must equal the sum of the items that getItemsSql
                // lists, for example "(1+2+5)".
                usqlpart = " a.uvalue <> (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and ";
                usqlpart += " (" + getItemsSql(ugroup_id, upage, operate, check_type, uformular2) + "))";
                return usqlpart;
            }
        } else if (operate.equals("≥")) {

            if (uformular2.indexOf("≥") >= 0) {
                // Removes a "，" followed by the left side when it is repeated on the right, before
                // splitting on "≥".
                uformular2 = uformular2.replaceAll("，" + uformular1, "");//（是有可能写在右式的，要取出

                usqlpart = " 1<>1 ";
                java.util.StringTokenizer st = new java.util.StringTokenizer(uformular2, "≥");
                int arynum = st.countTokens();
                String[] valuesryhjs = new String[arynum];
                int a = 0;
                while (st.hasMoreElements()) {
                    valuesryhjs[a++] = ((String) st.nextElement()).trim();
                }

                for (int f = 0; f < valuesryhjs.length; f++) {

                    String ryhjs = valuesryhjs[f].replaceAll(check_type, "");
                    try {
                        Integer.valueOf(ryhjs);
                    } catch (Exception ex) {
                        if (Api.getDebugStatus())
                            ex.printStackTrace();
                        throw new Exception("Part2 的 Item 不是数字:" + ryhjs + " | " + uformular2);
                    }

                    // The relation a ≥ b fails when a is less than b, hence "<" here.
                    usqlpart = usqlpart + "  or (a.uvalue < (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and "
                            + " b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, ryhjs) + ") )";
                }
                return usqlpart;
            } else {
                // Default ≥ form: the failure is the left cell being below the sum of the listed
                // items.
                usqlpart = " a.uvalue < (select sum(uvalue) from report_data b where " + bsqlPart + impartstr + " and ";
                usqlpart += " (" + getItemsSql(ugroup_id, upage, operate, check_type, uformular2) + "))";
                return usqlpart;
            }
        } else return "";

    }

    /**
     * Builds a b filter that matches the positions of the items in part. "甲5" becomes
     * "(b.ucol=n)", and "(1+2+4)" becomes an "or" list. Only the first bracket pair is read. Items
     * inside brackets must be bare numbers, with no 甲 or 编号 prefix.
     */
    private static String getItemsSql(String ugroup_id, String upage, String operate, String check_type, String part) throws Exception {
        String usqlpart = "";
        String col_row = "";

        if (check_type.equals("编号")) col_row = "urow";
        else col_row = "ucol";//甲

        if (part.indexOf("(") < 0) {

            // The marker and any full-width comma are removed before the integer check.
            String itemi = part.replaceAll(check_type, "").replaceAll("，", "").trim();

            try {
                Integer.valueOf(itemi);
            } catch (Exception ex) {
                if (Api.getDebugStatus())
                    ex.printStackTrace();
                throw new Exception("Part2 的 Item 不是数字" + itemi);
            }

            usqlpart = "(b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, itemi) + ")";
            return usqlpart;
        } else {
            int index = 0;
            // "…" is a single character, and the ellipsis item "……" is two of them. Lists without
            // it are handled as plain "+" lists.
            if (part.indexOf("…") < 0) {
                index = part.indexOf("(");
                String content = part.substring(index + 1, part.indexOf(")", index));
                java.util.StringTokenizer st = new java.util.StringTokenizer(content, "+");
                int arynum = st.countTokens();
                String[] valuesitems = new String[arynum];
                int a = 0;
                while (st.hasMoreElements()) {
                    valuesitems[a++] = ((String) st.nextElement()).trim();
                }

                // The false seed "2<>2" lets every item start with "or". An empty bracket gives "(
                // 2<>2 )", which matches nothing.
                usqlpart = "( 2<>2 ";
                for (int f = 0; f < valuesitems.length; f++) {
                    String itemi = valuesitems[f];
                    try {
                        Integer.valueOf(itemi);
                    } catch (Exception ex) {
                        if (Api.getDebugStatus())
                            ex.printStackTrace();
                        throw new Exception("Part2 的 Item 不是数字" + content);
                    }
                    usqlpart += " or b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, itemi) + "";
                }
                usqlpart += ")";
                return usqlpart;
            } else if (part.indexOf("…") > 0) {

                index = part.indexOf("(");
                String content = part.substring(index + 1, part.indexOf(")", index));
                java.util.StringTokenizer st = new java.util.StringTokenizer(content, "+");
                int arynum = st.countTokens();
                String[] valuesitems = new String[arynum];
                int a = 0;
                while (st.hasMoreElements()) {
                    valuesitems[a++] = ((String) st.nextElement()).trim();
                }

                usqlpart = "( 3<>3 ";
                for (int f = 0; f < valuesitems.length; f++) {
                    String itemi = valuesitems[f];
                    if (!itemi.equals("……")) {
                        try {
                            Integer.valueOf(itemi);
                        } catch (Exception ex) {
                            if (Api.getDebugStatus())
                                ex.printStackTrace();
                            throw new Exception("Part2 的 Item 不是数字" + content);
                        }
                        usqlpart += " or b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, itemi) + "";

                    } else {
                        // 省略号：展开前后两项之间的所有项目
                        int ellipsisStart = Integer.valueOf(valuesitems[f - 1]);
                        int ellipsisEnd = Integer.valueOf(valuesitems[f + 1]);
                        // The bounds are exclusive, because the neighbours are added by their own
                        // iterations. For "(3+……+6)", the loop adds 4 and 5. An ellipsis needs a
                        // numeric item on each side.
                        for (int ellipsisItem = ellipsisStart + 1; ellipsisItem < ellipsisEnd; ellipsisItem++) {
                            usqlpart += " or b." + col_row + "=" + getCol_Row(ugroup_id, upage, check_type, String.valueOf(ellipsisItem)) + "";
                        }

                    }
                }
                usqlpart += ")";
                return usqlpart;

            }


        }
        // Reached only when the ellipsis is the first character of part.
        return "";
    }

    /**
     * j1col or bhrow is the physical position of item 1. The result is num + base - 1, so with
     * bhrow 10, 编号4 becomes row 13. Only the first returned row is used, and each call runs a new
     * query.
     */
    private static String getCol_Row(String ugroup_id, String upage, String type, String num) throws Exception {//获取该项目栏次或行次
        try {
            String othercol = "";

            String[] group_value = null;
            if (type.equals("甲")) {//甲
                String sqlgroup = "select j1col from report_position where ugroup_id='" + escapeSql(ugroup_id) + "' and upage='" + escapeSql(upage) + "'";
                group_value = SelectProcessBean.execSelect(sqlgroup);
            } else {
                //编号
                String sqlgroup = "select bhrow from report_position where ugroup_id='" + escapeSql(ugroup_id) + "' and upage='" + escapeSql(upage) + "'";
                group_value = SelectProcessBean.execSelect(sqlgroup);
            }
            // No matching report_position row, or a non-numeric num or base, throws here, and the
            // exception is passed on to the caller unchanged.
            return String.valueOf(Integer.parseInt(num) + Integer.parseInt(group_value[0]) - 1);//单项目
        } catch (Exception ex) {
            if (Api.getDebugStatus()) ex.printStackTrace();
            throw ex;//直接抛上
        }

    }

    /**
     * Splits a full cell reference of the form page, 甲 column, 编号 row. For example, "表2甲3编号4"
     * gives page "表2", column item 3 and row item 4. 甲 must come before 编号, and the page name must
     * not contain 甲.
     */
    private static String parseUnit(String ugroup_id, String prefixname, String part) throws Exception {
        //甲X编号XX 前两个X为栏次
        int index1 = part.indexOf("甲");
        int index2 = part.indexOf("编号");
        if (index1 >= 0 && index2 >= 0) {
            String upage = part.substring(0, index1);
            String ucol = part.substring(index1 + 1, index2);
            String urow = part.substring(index2 + 2);

            // prefixname selects the alias ("a" or "b"). Column and row are translated through
            // that page's own report_position entry.
            String usqlpart = prefixname + ".upage='" + escapeSql(upage) + "' and " + prefixname + ".ucol=" + getCol_Row(ugroup_id, upage, "甲", ucol) + " and " + prefixname + ".urow=" + getCol_Row(ugroup_id, upage, "编号", urow);


            return usqlpart;

        } else {
            throw new Exception("表间关系的格式不对" + part);
        }
    }

    /**
     * Doubles single quotes so that the value fits inside a quoted SQL literal. A null value is
     * returned as null.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
