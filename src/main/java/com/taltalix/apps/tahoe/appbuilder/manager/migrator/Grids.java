/*
 * Turns rows of the field definition table and the canvas label table into grid descriptions for a
 * form canvas, one grid per block whose rows show more than one record. Each grid is an ArrayList
 * of UI objects: a header list of Label prompts and a body list of TextField, CheckBox, Button and
 * ListOfValues controls. Both overloads run the same nested loop. For each distinct block name
 * they read the block's field rows and then its canvas label rows, appending to header and body as
 * they go. The two-argument overload also puts a Grid placed from the smallest field coordinates
 * in front. All queries run on the Connection passed to the constructor.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Grids {

    /**
     * The connection that the two-argument overload runs all of its queries on; it is set once by
     * the constructor and never replaced here.
     */
    private Connection con = null;

    public Grids(Connection con) {
        this.con = con;
    }

    /**
     * Builds grids limited to one tab of the canvas. Each grid it adds is a two-element list, with
     * the header labels at index 0 and the body controls at index 1. There is no leading Grid
     * object, unlike the two-argument overload. Any exception is caught, and the list gathered up
     * to that point is returned.
     */
    public ArrayList getGridElement(String baseFormId, String canvasName, String tabName) {
        ArrayList grids = new ArrayList();

        try {
            Connection con = null;
            // Each distinct block name returned here becomes one grid. The row query below also
            // drops rows with PFD_RECS_DISP equal to 1, so a block whose rows all have 1 still
            // yields a grid, but with an empty header and an empty body.
            String query1 = "select distinct(pfd_pb_blk_name) from im_prog_field_defn where pfd_prog_code=? and pfd_canvas_name=? and pfd_tab_name=? and pfd_recs_disp!=0 and pfd_recs_disp is not null";
            PreparedStatement stmt1 = con.prepareStatement(query1);
            stmt1.setString(1, baseFormId);
            stmt1.setString(2, canvasName);
            stmt1.setString(3, tabName);
            ResultSet rs1 = stmt1.executeQuery();
            while (rs1.next()) {
                ArrayList grid = new ArrayList();
                ArrayList header = new ArrayList();
                ArrayList body = new ArrayList();

                String gridBlock = rs1.getString("PFD_PB_BLK_NAME");

                String query2 = "select* from im_prog_field_defn where pfd_prog_code=? and pfd_canvas_name=? and pfd_tab_name=? and pfd_pb_blk_name=? and pfd_recs_disp!=0 and pfd_recs_disp!=1 and pfd_recs_disp is not null ";
                PreparedStatement stmt2 = con.prepareStatement(query2);
                stmt2.setString(1, baseFormId);
                stmt2.setString(2, canvasName);
                stmt2.setString(3, tabName);
                stmt2.setString(4, gridBlock);
                ResultSet rs2 = stmt2.executeQuery();
                while (rs2.next()) {

                    // A text item adds two things: a Label in the header when it has a prompt, and
                    // a TextField in the body whatever the prompt is. So header and body can
                    // differ in length.
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("T")) {
                            //Label
                        if (rs2.getString("PFD_PROMPT") != null) {
                            Label label = new Label();

                            // With the prompt on the TOP edge, the label keeps the field's x and
                            // is raised by five units per prompt character plus the edge offset.
                            // For example, prompt "Name" (4 characters), PFD_YPOS 100 and offset 3
                            // give a top of 100 - 20 - 3 = 77.
                            if (rs2.getString("PFD_PROMPT_EDGE").equals("TOP")) {
                                label.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS")).toString());
                                label.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS") - rs2.getString("PFD_PROMPT").length() * 5 - rs2.getInt("PFD_PROMPT_EDGE_OFFSET")).toString());
                            } else {
                                // Otherwise the label sits to the left of the field. For example,
                                // prompt "Amount" (6 characters), PFD_XPOS 200 and offset 4 give a
                                // left of 200 - 30 - 4 = 166, with the top equal to the field's y.
                                label.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS") - rs2.getString("PFD_PROMPT").length() * 5 - rs2.getInt("PFD_PROMPT_EDGE_OFFSET")).toString());
                                label.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                            }

                            // The label takes the field's PFD_FLD_NAME as its id, so a label and
                            // its control share the same id.
                            label.setId(rs2.getString("PFD_FLD_NAME"));
                            label.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                            label.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                            label.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                            label.setFore_ground("");
                            // Caption and value both hold the prompt text; only the label's style
                            // comes from the prompt display style column.
                            label.setCaption(rs2.getString("PFD_PROMPT"));
                            label.setValue(rs2.getString("PFD_PROMPT"));
                            label.setEnabled("true");
                            label.setVisible("true");
                            label.setFont("verdana");
                            label.setFont_size("");
                            label.setFont_color("");
                            label.setFont_style("");
                            label.setOn_click("");
                            label.setStyle(rs2.getString("PFD_PROMPT_DISP_STYLE"));
                            header.add(label);
                        }
                            //TextField
                        TextField tf = new TextField();
                        tf.setId(rs2.getString("PFD_FLD_NAME"));
                        tf.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS")).toString());
                        tf.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                        tf.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                        tf.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                        tf.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                        tf.setFore_ground("");
                        tf.setCaption(rs2.getString("PFD_PROMPT"));
                        tf.setEnabled("true");
                        // The text field starts with the column default value. Its caption is the
                        // prompt, which may be null when the field has no prompt.
                        tf.setValue(rs2.getString("PFD_DFLT_VALUE"));
                        tf.setVisible("true");
                        tf.setFont("");
                        tf.setFont_color("");
                        tf.setFont_size("");
                        tf.setFont_style("");
                        tf.setOn_click("");
                        tf.setStyle("");
                        tf.setOn_blur("");
                        // Editability is the numeric updateable flag written out as a decimal
                        // string, such as "1" or "0", not as true or false.
                        tf.setEditable(Integer.valueOf(rs2.getInt("PFD_UPDATEABLE_YN_NUM")).toString());
                        tf.setCapacity("");
                        tf.setDisplay_size("");
                        body.add(tf);

                    }

                    //checkbox
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("C")) {
                            //Label
                        if (rs2.getString("PFD_PROMPT") != null) {
                            Label label = new Label();
                            // Checkbox prompts are always placed to the left, using the same
                            // length-times-five rule, whatever PFD_PROMPT_EDGE holds.
                            label.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS") - rs2.getString("PFD_PROMPT").length() * 5 - rs2.getInt("PFD_PROMPT_EDGE_OFFSET")).toString());
                            label.setId(rs2.getString("PFD_FLD_NAME"));
                            label.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                            label.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                            label.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                            label.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                            label.setFore_ground("");
                            label.setCaption(rs2.getString("PFD_PROMPT"));
                            label.setValue(rs2.getString("PFD_PROMPT"));
                            label.setEnabled("true");
                            label.setVisible("true");
                            label.setFont("verdana");
                            label.setFont_size("");
                            label.setFont_color("");
                            label.setFont_style("");
                            label.setOn_click("");
                            label.setStyle(rs2.getString("PFD_PROMPT_DISP_STYLE"));
                            header.add(label);
                        }

                        CheckBox cb = new CheckBox();
                        cb.setId(rs2.getString("PFD_FLD_NAME"));
                        cb.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS")).toString());
                        cb.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                        cb.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                        cb.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                        cb.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                        cb.setFore_ground("");
                        cb.setCaption(rs2.getString("PFD_PROMPT"));
                        cb.setEnabled("true");
                        cb.setValue(rs2.getString("PFD_DFLT_VALUE"));
                        cb.setVisible("true");
                        cb.setFont("");
                        cb.setFont_color("");
                        cb.setFont_size("");
                        cb.setFont_style("");
                        cb.setOn_click("");
                        cb.setStyle("");
                        // The checkbox is always created unchecked; the default value goes into
                        // its value, not into its checked state.
                        cb.setChecked("false");
                        body.add(cb);
                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("R")) {

                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("D")) {

                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("L")) {

                    }
                }

                // Buttons and lists of values for the block come from the canvas label table,
                // matched on program, canvas, tab and block. Only rows with a non-null, non-zero
                // PCL_RECS_DISP are used.
                String query3 = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE=? AND PCL_BUT_CANVAS_NAME=? AND PCL_BUT_TAB_NAME=? AND PCL_BLK_NAME=? AND PCL_RECS_DISP!=0 AND PCL_RECS_DISP IS NOT NULL";
                PreparedStatement stmt3 = con.prepareStatement(query3);
                stmt3.setString(1, baseFormId);
                stmt3.setString(2, canvasName);
                stmt3.setString(3, tabName);
                stmt3.setString(4, gridBlock);
                ResultSet rs3 = stmt3.executeQuery();
                while (rs3.next()) {

                    if (rs3.getString("PCL_TYPE").equals("B")) {
                        // A canvas label row of type B adds a Button to the body; one of type L adds
                        // a ListOfValues.
                        Button btn = new Button();
                        // Unlike field rows, the coordinates and sizes here are copied as the
                        // column strings without going through an int. The id is the row's
                        // PCL_CANVAS_NAME.
                        btn.setId(rs3.getString("PCL_CANVAS_NAME"));
                        btn.setLeft(rs3.getString("PCL_XPOS"));
                        btn.setTop(rs3.getString("PCL_YPOS"));
                        btn.setWidth(rs3.getString("PCL_WIDTH"));
                        btn.setHeight(rs3.getString("PCL_HT"));
                        btn.setBack_ground("Blue");
                        btn.setFore_ground("");
                        btn.setCaption(rs3.getString("PCL_LBL"));
                        btn.setValue(rs3.getString("PCL_LBL"));
                        btn.setEnabled("true");
                        btn.setVisible("true");
                        btn.setFont("verdana");
                        btn.setFont_color("");
                        btn.setFont_size("");
                        btn.setFont_style("");
                        btn.setOn_click("");
                        btn.setStyle("");
                        body.add(btn);
                    }
                    if (rs3.getString("PCL_TYPE").equals("L")) {
                        ListOfValues lov = new ListOfValues();
                        lov.setId(rs3.getString("PCL_CANVAS_NAME"));
                        lov.setLeft(rs3.getString("PCL_XPOS"));
                        lov.setTop(rs3.getString("PCL_YPOS"));
                        lov.setWidth(rs3.getString("PCL_WIDTH"));
                        lov.setHeight(rs3.getString("PCL_HT"));
                        lov.setBack_ground("Blue");
                        lov.setFore_ground("");
                        lov.setCaption(rs3.getString("PCL_LBL"));
                        lov.setValue(rs3.getString("PCL_LBL"));
                        lov.setEnabled("true");
                        lov.setVisible("true");
                        lov.setFont("verdana");
                        lov.setFont_color("");
                        lov.setFont_size("");
                        lov.setFont_style("");
                        lov.setOn_click("");
                        lov.setStyle("");
                        lov.setImage("");
                        body.add(lov);
                    }
                }
                // The header is placed first and the body second. Consumers read them by position.
                grid.add(0, header);
                grid.add(1, body);
                grids.add(grid);

            }
        } catch (Exception ex) {
            // A failure anywhere ends every loop at once. The grids completed before the failing
            // block are still returned, and the partly built grid is dropped.
            System.out.println("error : " + ex.getStackTrace());
        }
        return grids;
    }

    /**
     * Builds grids across the whole canvas regardless of tab. Each grid is a three-element list:
     * index 0 is a Grid carrying the block id, row count, left and top; index 1 is the header
     * labels; index 2 is the body controls.
     */
    public ArrayList getGridElement(String baseFormId, String canvasName) {
        ArrayList grids = new ArrayList();
        Connection con = this.con;
        try {

            // This filter matches the one the per-block queries use. So every block name returned
            // here has at least one qualifying row, as long as the data does not change between
            // the queries.
            String query1 = "select distinct(pfd_pb_blk_name) from im_prog_field_defn where pfd_prog_code=? and pfd_canvas_name=? and pfd_recs_disp!=0 and pfd_recs_disp!=1 and pfd_recs_disp is not null";
            PreparedStatement stmt1 = con.prepareStatement(query1);
            stmt1.setString(1, baseFormId);
            stmt1.setString(2, canvasName);
            System.out.println("form : " + baseFormId + " canvas : " + canvasName);
            ResultSet rs1 = stmt1.executeQuery();
            while (rs1.next()) {
                System.out.println("In the Grid");

                String gridBlock = rs1.getString("PFD_PB_BLK_NAME");
                ArrayList grid = new ArrayList();
                Grid gridElement = new Grid();
                // This query reads the block's rows only to size and place the Grid. The same rows
                // are read again below to build the controls.
                String queryGrid = "select* from im_prog_field_defn where pfd_prog_code=? and pfd_canvas_name=? and pfd_pb_blk_name=? and pfd_recs_disp!=0 and pfd_recs_disp!=1 and pfd_recs_disp is not null ";
                PreparedStatement stmtGrid = con.prepareStatement(queryGrid);
                stmtGrid.setString(1, baseFormId);
                stmtGrid.setString(2, canvasName);
                stmtGrid.setString(3, gridBlock);
                ResultSet rsGrid = stmtGrid.executeQuery();
                // The first row is read without checking the result. Each block name comes from a
                // query with the same filter, so a row is normally present; if not, the getString
                // call throws and the catch ends the whole method.
                rsGrid.next();
                gridElement.setId(rsGrid.getString("PFD_PB_BLK_NAME"));
                // The row count comes from the first row alone. Other rows of the block may hold a
                // different PFD_RECS_DISP, and that value is not used.
                gridElement.setRowcount((rsGrid.getInt("PFD_RECS_DISP")));
                System.out.println("grid name" + gridElement.getId());
                System.out.println("rowcount" + gridElement.getRowcount());

                // collect the positions of every field in the block, starting with the row already read
                List left = new ArrayList();
                List top = new ArrayList();
                // A do-while is needed because the cursor already points at the first row after
                // the next call above. A plain while loop would skip that row's coordinates.
                do {
                    Integer i = rsGrid.getInt("PFD_XPOS");
                    left.add(i);
                    Integer j = rsGrid.getInt("PFD_YPOS");
                    top.add(j);
                } while (rsGrid.next());
                // After sorting ascending, element 0 of each list is the smallest coordinate. A
                // SQL NULL position is read by getInt as 0, which would then become the minimum.
                Collections.sort(left);
                Collections.sort(top);
                System.out.println("xpos : " + left);
                System.out.println("ypos : " + top);
                // The grid starts 10 units above the topmost field and at the leftmost field. For
                // example, x values 40, 120, 80 and y values 60, 60, 90 give a left of 40 and a
                // top of 60 - 10 = 50.
                Integer yTop = ((Integer) top.get(0)) - 10;
                gridElement.setLeft(left.get(0).toString());
                System.out.println(gridElement.getLeft());
                gridElement.setTop(yTop.toString());
                grid.add(0, gridElement);

                ArrayList header = new ArrayList();
                ArrayList body = new ArrayList();
                // The result set above has been read to its end, so the same query is run again to
                // walk the rows from the start.
                String query2 = "select* from im_prog_field_defn where pfd_prog_code=? and pfd_canvas_name=? and pfd_pb_blk_name=? and pfd_recs_disp!=0 and pfd_recs_disp!=1 and pfd_recs_disp is not null ";
                PreparedStatement stmt2 = con.prepareStatement(query2);
                stmt2.setString(1, baseFormId);
                stmt2.setString(2, canvasName);
                stmt2.setString(3, gridBlock);
                ResultSet rs2 = stmt2.executeQuery();

                while (rs2.next()) {

                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("T")) {
                            //Label
                        if (rs2.getString("PFD_PROMPT") != null) {
                            Label label = new Label();
                            // In this overload, text field prompts always go to the left of the
                            // field. There is no check on PFD_PROMPT_EDGE, unlike the tab-limited
                            // overload.
                            label.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS") - rs2.getString("PFD_PROMPT").length() * 5 - rs2.getInt("PFD_PROMPT_EDGE_OFFSET")).toString());
                            label.setId(rs2.getString("PFD_FLD_NAME"));
                            label.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                            label.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                            label.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                            label.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                            label.setFore_ground("");
                            label.setCaption(rs2.getString("PFD_PROMPT"));
                            label.setValue(rs2.getString("PFD_PROMPT"));
                            label.setEnabled("true");
                            label.setVisible("true");
                            label.setFont("verdana");
                            label.setFont_size("");
                            label.setFont_color("");
                            label.setFont_style("");
                            label.setOn_click("");
                            label.setStyle(rs2.getString("PFD_PROMPT_DISP_STYLE"));
                            header.add(label);
                        }

                            //TextField
                        TextField tf = new TextField();
                        tf.setId(rs2.getString("PFD_FLD_NAME"));
                        tf.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS")).toString());
                        tf.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                        tf.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                        tf.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                        tf.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                        tf.setFore_ground("");
                        tf.setCaption(rs2.getString("PFD_PROMPT"));
                        tf.setEnabled("true");
                        tf.setValue(rs2.getString("PFD_DFLT_VALUE"));
                        tf.setVisible("true");
                        tf.setFont("");
                        tf.setFont_color("");
                        tf.setFont_size("");
                        tf.setFont_style("");
                        tf.setOn_click("");
                        tf.setStyle("");
                        tf.setOn_blur("");
                        tf.setEditable(Integer.valueOf(rs2.getInt("PFD_UPDATEABLE_YN_NUM")).toString());
                        tf.setCapacity("");
                        tf.setDisplay_size("");
                        body.add(tf);

                    }

                    //checkbox
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("C")) {
                            //Label
                        if (rs2.getString("PFD_PROMPT") != null) {
                            Label label = new Label();
                            label.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS") - rs2.getString("PFD_PROMPT").length() * 5 - rs2.getInt("PFD_PROMPT_EDGE_OFFSET")).toString());
                            label.setId(rs2.getString("PFD_FLD_NAME"));
                            label.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                            label.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                            label.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                            label.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                            label.setFore_ground("");
                            label.setCaption(rs2.getString("PFD_PROMPT"));
                            label.setValue(rs2.getString("PFD_PROMPT"));
                            label.setEnabled("true");
                            label.setVisible("true");
                            label.setFont("verdana");
                            label.setFont_size("");
                            label.setFont_color("");
                            label.setFont_style("");
                            label.setOn_click("");
                            label.setStyle(rs2.getString("PFD_PROMPT_DISP_STYLE"));
                            header.add(label);
                        }

                        CheckBox cb = new CheckBox();
                        cb.setId(rs2.getString("PFD_FLD_NAME"));
                        cb.setLeft(Integer.valueOf(rs2.getInt("PFD_XPOS")).toString());
                        cb.setTop(Integer.valueOf(rs2.getInt("PFD_YPOS")).toString());
                        cb.setWidth(Integer.valueOf(rs2.getInt("PFD_DISP_LEN")).toString());
                        cb.setHeight(Integer.valueOf(rs2.getInt("PFD_DISP_HT")).toString());
                        cb.setBack_ground(rs2.getString("PFD_BACKGROUND_COLOR"));
                        cb.setFore_ground("");
                        cb.setCaption(rs2.getString("PFD_PROMPT"));
                        cb.setEnabled("true");
                        cb.setValue(rs2.getString("PFD_DFLT_VALUE"));
                        cb.setVisible("true");
                        cb.setFont("");
                        cb.setFont_color("");
                        cb.setFont_size("");
                        cb.setFont_style("");
                        cb.setOn_click("");
                        cb.setStyle("");
                        cb.setChecked("false");
                        body.add(cb);
                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("R")) {

                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("D")) {

                    }
                    if (rs2.getString("PFD_FORM_ITEM_TYPE").equals("L")) {

                    }
                }

                // No tab condition is applied here, so buttons and lists of values from every tab
                // of the canvas are attached to the block's grid.
                String query3 = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE=? AND PCL_BUT_CANVAS_NAME=? AND PCL_BLK_NAME=? AND PCL_RECS_DISP!=0 AND PCL_RECS_DISP IS NOT NULL";
                PreparedStatement stmt3 = con.prepareStatement(query3);
                stmt3.setString(1, baseFormId);
                stmt3.setString(2, canvasName);
                stmt3.setString(3, gridBlock);
                ResultSet rs3 = stmt3.executeQuery();
                while (rs3.next()) {

                    if (rs3.getString("PCL_TYPE").equals("B")) {
                        Button btn = new Button();
                        btn.setId(rs3.getString("PCL_CANVAS_NAME"));
                        btn.setLeft(rs3.getString("PCL_XPOS"));
                        btn.setTop(rs3.getString("PCL_YPOS"));
                        btn.setWidth(rs3.getString("PCL_WIDTH"));
                        btn.setHeight(rs3.getString("PCL_HT"));
                        btn.setBack_ground("Blue");
                        btn.setFore_ground("");
                        btn.setCaption(rs3.getString("PCL_LBL"));
                        btn.setValue(rs3.getString("PCL_LBL"));
                        btn.setEnabled("true");
                        btn.setVisible("true");
                        btn.setFont("verdana");
                        btn.setFont_color("");
                        btn.setFont_size("");
                        btn.setFont_style("");
                        btn.setOn_click("");
                        btn.setStyle("");
                        body.add(btn);
                    }
                    if (rs3.getString("PCL_TYPE").equals("L")) {
                        ListOfValues lov = new ListOfValues();
                        lov.setId(rs3.getString("PCL_CANVAS_NAME"));
                        lov.setLeft(rs3.getString("PCL_XPOS"));
                        lov.setTop(rs3.getString("PCL_YPOS"));
                        lov.setWidth(rs3.getString("PCL_WIDTH"));
                        lov.setHeight(rs3.getString("PCL_HT"));
                        lov.setBack_ground("Blue");
                        lov.setFore_ground("");
                        lov.setCaption(rs3.getString("PCL_LBL"));
                        lov.setValue(rs3.getString("PCL_LBL"));
                        lov.setEnabled("true");
                        lov.setVisible("true");
                        lov.setFont("verdana");
                        lov.setFont_color("");
                        lov.setFont_size("");
                        lov.setFont_style("");
                        lov.setOn_click("");
                        lov.setStyle("");
                        lov.setImage("");
                        body.add(lov);
                    }
                }

                // The Grid already holds index 0, so the header goes at index 1 and the body at
                // index 2, each shifted one place from the other overload.
                grid.add(1, header);
                grid.add(2, body);
                grids.add(grid);

            }
        } catch (Exception ex) {
            // The error is printed as its message and a stack trace, and the grids finished before
            // the failure are returned. The grid in progress is not added.
            System.out.println("error : " + ex.getStackTrace());
            System.out.println("message : " + ex.getMessage());
            ex.printStackTrace();
        }
        return grids;
    }
}
