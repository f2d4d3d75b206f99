/*
 * Loads example/sample.sql statement by statement, compiles the stored formulas with
 * Parse.doParse, then prints each compiled formula with the cells that every unit in report_data
 * breaks.
 */
import com.lf.sql.SelectProcessBean;
import com.lf.sql.UpdateProcessBean;
import com.lf.util.Parse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 示例：载入 sample.sql，编译公式，按单位列出每条公式不符的格 (ucol,urow)
 */
public class ParseExample {
    public static void main(String[] args) throws Exception {
        String script = new String(Files.readAllBytes(Paths.get("example/sample.sql")), StandardCharsets.UTF_8);
        // Comments are stripped first so that a semicolon inside one cannot split a statement;
        // blank pieces, such as the one after the last semicolon, are skipped.
        for (String sql : script.replaceAll("--[^\n]*", "").split(";")) {
            if (sql.trim().length() > 0) UpdateProcessBean.execUpdate(sql);
        }

        Parse.doParse();

        String[] units = SelectProcessBean.execSelect("select distinct udw from report_data order by udw");
        String[] rows = SelectProcessBean.execSelect("select upage, formular, usql from report_formular where usql is not null order by id");
        // Each formula row has three columns, so i steps by 3 through the flat array.
        for (int i = 0; i < rows.length; i = i + 3) {
            System.out.println(rows[i] + "  " + rows[i + 1]);
            for (String unit : units) {
                // The unit replaces dwcode in the compiled SQL; result rows are column,row pairs,
                // read two at a time.
                String[] cells = SelectProcessBean.execSelect(rows[i + 2].replace("dwcode", unit) + " order by 1, 2");
                StringBuilder found = new StringBuilder();
                for (int c = 0; c < cells.length; c = c + 2) {
                    found.append(" (").append(cells[c]).append(",").append(cells[c + 1]).append(")");
                }
                System.out.println("    " + unit + ":" + (found.length() == 0 ? " 无" : found.toString()));
            }
        }
    }
}
