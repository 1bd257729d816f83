/*
 * Shows a list-of-values pick table inside a dialog panel. It loads the LOV definition chosen from
 * a LovDetails set, builds a single-select or multi-select Swing table, runs searches through
 * LovPopulator, and writes the chosen row values back into form fields when the dialog is saved.
 * initialize must run first, because it fills lov_type, the column arrays, the models and the
 * resource bundle that setupComponents, the dialog callbacks and saved all read. QUERY_MODE
 * switches the table between two states: row 0 holding typed search criteria, or a page of
 * results. Each switch is broadcast to attribute listeners as "query.mode".
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.table.ITableDataPanel;
import com.taltalix.apps.tahoe.html.renderer.Matrix;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves as the dialog's content panel and also as its own dialog event listener (query, clear,
 * populate, page, save, cancel). It also listens to row selection, so the selected row can be
 * recorded for single-select save.
 */
public class LovTable extends LovDialogPanel implements LovDialogEventListener, ListSelectionListener {

  /**
   * Form context passed to every LovPopulator and used by saved to locate target fields. It must
   * be set before initialize, because createDynamicLov builds its repository key from
   * currentField's identifier.
   */
  IRichClientField currentField;
  ApplicationContext applicationContext;
  IRichClientBlock currentBlock;
  IRichClientForm currentForm;

  /**
   * Only one of the two models is built, chosen by lov_type; assignDataValues updates whichever of
   * them is non-null.
   */
  LovTableModel lovTableModel = null;
  MultiSelectTableModel lovMultiTableModel = null;

  LovDetails lovDetails;
  /**
   * Holds the detail entry initialize examined last; after its break this is the chosen entry. It
   * supplies the return-item names in saved and is handed to every populator.
   */
  public LovDetail lovDetail;
  ListOfValues lov;
  String lov_code;
  /**
   * Unused by this class once read; lov_type "1" selects single-select, any other value
   * multi-select.
   */
  String lov_mode;
  public String lov_type;
  String init_sort_col;

  JTable lovTable = new JTable();
  /**
   * Final query text from the last populator run, handed back by navigatePage so paging repeats
   * the same search.
   */
  String currentQuery = null;
  Vector<IAttributeListener> attributeListeners = new Vector<IAttributeListener>();

  JScrollPane lovTableScrollPane = new JScrollPane(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                   javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

  /**
   * "1" makes initialize fetch rows immediately and open in results mode; any other value opens
   * with blank criteria rows.
   */
  String autoQuery = null;

  /**
   * Filled only by valueChanged; while it is null the single-select save writes nothing.
   */
  ListSelectionModel lsm = null;

  /**
   * columnNames and columnWidth are parallel arrays taken from the column definitions; a null or
   * empty width means 80, and a width of zero or less hides that column from view.
   */
  public String[] columnNames = null;
  public String[] columnWidth = null;

  /**
   * Rows of the last query in model column order; a lone row whose first cell is "NULL" means no
   * results.
   */
  Object[][] data;
  /**
   * Replaced by setTableStructure with 50 rows of empty strings, used as the blank criteria grid.
   */
  Object[][] emptyData = new Object[0][];

  /**
   * columnNames with a "Select" header in front; multiData and emptyMultiData follow the same
   * layout with a Boolean in column 0.
   */
  String[] multiColumnNames = null;
  Object[][] multiData;
  Object[][] emptyMultiData = new Object[0][];

  TableColumn column = null;
  ResourceBundle lovResource = null;
  TableColumn col = null;

  /**
   * Sort, order-by and case settings copied into each new LovPopulator; the dialog changes them
   * through the three setters below.
   */
  String sortString = null;
  String orderString = null;
  String caseString = "0";
  /**
   * Sum of the column widths, never less than 200, used as the preferred viewport width.
   */
  int lovTableWidth = 0;
  int gridRowCount = 0;
  /** The page navigatePage last fetched, as the service numbered it. */
  int pageIndex = 1;

  /**
   * True while row 0 is meant for typed search patterns, false while results are shown; change it
   * only through setLovQueryMode so listeners hear about it.
   */
  boolean QUERY_MODE = false;

  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public void setApplicationContext(final ApplicationContext applicationContext) {
    this.applicationContext = applicationContext;
  }

  public IRichClientBlock getCurrentBlock() {
    return currentBlock;
  }

  public void setCurrentBlock(final IRichClientBlock currentBlock) {
    this.currentBlock = currentBlock;
  }

  public IRichClientField getCurrentField() {
    return currentField;
  }

  public void setCurrentField(final IRichClientField currentField) {
    this.currentField = currentField;
  }

  public IRichClientForm getCurrentForm() {
    return currentForm;
  }

  public void setCurrentForm(final IRichClientForm currentForm) {
    this.currentForm = currentForm;
  }

  public void setLov(final ListOfValues lov) {
    this.lov = lov;
  }

  public ListOfValues getLov() {
    return lov;
  }

  /**
   * Walks the detail entries in key order 1..size, skips frozen ones, and builds the table from
   * the first entry that applies. An entry applies when its condition statement is "dynamicLov",
   * when its condition flag is 0, or when the server reports its condition true. If nothing
   * applies, no model is built and lov_type stays unset.
   */
  public void initialize(final LovDetails lovDetails) {
    SortedHashtable lovTable = lovDetails.getLovTable();
    for (int i = 0; i < lovTable.size(); i++) {
      // Keys of the sorted table are 1-based, hence i + 1.
      lovDetail = (LovDetail) lovTable.get(i + 1);
      final String frz_yn = lovDetail.getAttributeAsString("ld-frz-yn").trim();
      System.out.println("frz_yn : " + frz_yn);

      // A non-numeric frozen flag makes parseInt throw, ending initialize.
      if (Integer.parseInt(frz_yn) == 0) {
        final int cond_yn = Integer.parseInt(lovDetail.getAttributeAsString("ld-cond-yn").trim());
        final String cond_stmt = lovDetail.getAttributeAsString("ld-cond-stmt");
        System.out.println("LovTable.initialize() : " + cond_yn);
        // Tested before the condition flag, so a "dynamicLov" entry is used whatever its
        // ld-cond-yn holds.
        if ("dynamicLov".equals(cond_stmt)) {
          createDynamicLov(lovDetail);
          break;
        }
        else {
          if (cond_yn == 0) {
            createStaticLov(lovDetail);
            break;
          }
          else {
            System.out.println("In Conditional LOV");
            System.out.println("SEQ NO [" + lovDetail.getAttributeAsString("ld-seq-no") + "]");
            // Each conditional entry costs one business-service call; a false result falls through
            // to the next entry.
            final boolean cond_chk = validateConditionStmt(cond_stmt, lovDetail);
            System.out.println("Cond_CHECK " + cond_chk);
            if (cond_chk) {
              // Same setup as createStaticLov, done inline for an entry whose condition passed.
              lov_code = lovDetail.getAttributeAsString("ld-lov-code");
              lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
              lov_type = lovDetail.getAttributeAsString("ld-lov-type");
              init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
              lov = getLovFromRepository(lovDetail);
              lovResource = ResourceBundle.getBundle("forms.LOV-Repository.resources."
                  + (String) lov.getAttribute("lh-lov-code"), Locale.ENGLISH);
              autoQuery = (String) lov.getAttribute("lh-auto-qry-yn");
              SortedHashtable columnTable = lov.getColumnDefinitionTable();
              final String headers[] = new String[columnTable.size()];
              final String colWidth[] = new String[columnTable.size()];
              for (int j = 0; j < columnTable.size(); j++) {
                ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j + 1);
                headers[j] = (String) col.getAttribute("lcd-col-name");
                colWidth[j] = (String) col.getAttribute("lcd-col-width");
                System.out.println("Column Name : " + headers[j]);
              }
              setTableStructure(headers, colWidth);
              // The auto-query runs before setTableModels, so the models are later built around
              // data and multiData that are already filled.
              if (autoQuery.equals("1")) {
                executeLovQuery(1);
              }
              // set the table model
              setTableModels();
              break;
            }
            else
              System.out.println("false");
          }
        }
      }
    }
  }

  /**
   * Builds the model for one of four cases. Single-select without auto-query gets 50 blank
   * criteria rows and enters query mode; single-select with auto-query wraps data and shows
   * results. Multi-select does the same with emptyMultiData or multiData, and AUTO_QUERY mirrors
   * the choice. setTableStructure must already have run, and for auto-query so must
   * executeLovQuery.
   */
  public void setTableModels() {
    if (lov_type.equals("1")) {
      if (!autoQuery.equals("1")) {
        lovTableModel = new LovTableModel(columnNames, 50);
        setSingleSelectTableValues();
        setLovQueryMode(true);
        lovTableModel.queryLov = false;
      }
      else {
        System.out.println("LovTable.setTableModels()---3---[" + autoQuery + "]");
        lovTableModel = new LovTableModel(data, columnNames);
        setSingleSelectTableValues();
        setLovQueryMode(false);
      }
    }
    else {
      if (!autoQuery.equals("1")) {
        lovMultiTableModel = new MultiSelectTableModel(emptyMultiData, multiColumnNames);
        lovMultiTableModel.AUTO_QUERY = false;
        setMultiSelectTableValues();
        setLovQueryMode(true);
      }
      else {
        lovMultiTableModel = new MultiSelectTableModel(multiData, multiColumnNames);
        lovMultiTableModel.AUTO_QUERY = true;
        setMultiSelectTableValues();
        setLovQueryMode(false);
      }
    }
  }

  /**
   * Loads the definition from the XML repository using lov_code, and the English resource bundle
   * named after the definition's lh-lov-code, then sets up columns, an optional first fetch and
   * the models.
   */
  private void createStaticLov(final LovDetail lovDetail) {

    System.out.println("In Static LOV");
    lov_code = lovDetail.getAttributeAsString("ld-lov-code");
    lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
    lov_type = lovDetail.getAttributeAsString("ld-lov-type");
    init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
    // lov_code has to be assigned first, because getLovFromRepository builds its file path from
    // that field.
    lov = getLovFromRepository(lovDetail);
    System.out.println("LovTable.createStaticLov() -------- " + lov_code);
    lovResource = ResourceBundle.getBundle("forms.LOV-Repository.resources."
        + (String) lov.getAttribute("lh-lov-code"), Locale.ENGLISH);
    autoQuery = (String) lov.getAttribute("lh-auto-qry-yn");

    SortedHashtable columnTable = lov.getColumnDefinitionTable();
    final String headers[] = new String[columnTable.size()];
    final String colWidth[] = new String[columnTable.size()];
    for (int j = 0; j < columnTable.size(); j++) {
      ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j + 1);
      headers[j] = (String) col.getAttribute("lcd-col-name");
      colWidth[j] = (String) col.getAttribute("lcd-col-width");
      System.out.println("Column Name : " + headers[j]);
    }
    setTableStructure(headers, colWidth);

    if (autoQuery.equals("1")) {
      executeLovQuery(1);
    }
    // set the table model
    setTableModels();
  }

  /**
   * Takes the LOV from the "dynamic.lov.repository" table in the application context instead of an
   * XML file. The key is currentField's identifier followed by lov_code, so field "F1" with code
   * "L9" looks up "F1L9", and that entry must exist before the dialog opens. A missing lov-type
   * attribute defaults to single select.
   */
  private void createDynamicLov(final LovDetail lovDetail) {
    System.out.println("-----------IN DYNAMIC LOV----------");
    lov_code = lovDetail.getAttributeAsString("ld-lov-code");
    lov_mode = lovDetail.getAttributeAsString("ld-lov-mode");
    lov_type =
        lovDetail.getAttributeAsString("ld-lov-type") == null ? "1" : lovDetail.getAttributeAsString("ld-lov-type");
    init_sort_col = lovDetail.getAttributeAsString("ld-initial-sort-col");
    DynamicLov dynamicLov = ((Hashtable<String, DynamicLov>) applicationContext.getAttribute("dynamic.lov.repository")).get(currentField.getIdentifier()
        + lov_code);
    lov = dynamicLov.getDynamicLovObject();
    // The resource bundle is an inner MyResources instance of the dynamic LOV, so getDescription
    // reads its title from there.
    lovResource = dynamicLov.new MyResources();
    autoQuery = (String) lov.getAttribute("lh-auto-qry-yn");
    SortedHashtable columnTable = lov.getColumnDefinitionTable();
    final String headers[] = new String[columnTable.size()];
    final String colWidth[] = new String[columnTable.size()];
    for (int j = 0; j < columnTable.size(); j++) {
      ColumnDefinitions col = (ColumnDefinitions) columnTable.get(j + 1);
      headers[j] = (String) col.getAttribute("lcd-col-name");
      colWidth[j] = (String) col.getAttribute("lcd-col-width");
      System.out.println("Column Name : " + headers[j]);
    }
    setTableStructure(headers, colWidth);
    if (autoQuery.equals("1")) {
      executeLovQuery(1);
    }
    setTableModels();
  }

  /**
   * Runs the LOV query with no column filters. A fresh populator gets the sort, order and case
   * settings, the form context and the page. populateMatrix fetches the rows; the final query is
   * kept for navigatePage, and the matrix rows go through assignDataValues into data, multiData
   * and any existing model.
   */
  public void executeLovQuery(int pageIndex) {
    final LovPopulator lop = new LovPopulator();
    lop.setSortOrder(sortString);
    lop.setOrderByClause(orderString);
    lop.setcaseSensitiveQueryInfo(caseString);
    lop.setApplicationContext(applicationContext);
    lop.setPageIndex(pageIndex);
    lop.setCurrentForm(currentForm);
    lop.setCurrentBlock(currentBlock);
    lop.setCurrentField(currentField);
    lop.setLov(lov);
    lop.setLovDetail(lovDetail);
    // Gives the populator a reference back to this table.
    lop.setLovTable(this);
    lop.populateMatrix();
    setCurrentQuery(lop.getFinalQuery());
    Matrix matrix = lop.getDataMatrix();
    matrix.setRowData();
    assignDataValues(matrix.getRowData());
  }

  /**
   * Same as the page-only overload, except that the column patterns read from row 0 by
   * populateValues are passed along as queried column entries.
   */
  public void executeLovQuery(final String colEntries[], int pageIndex) {
    final LovPopulator lop = new LovPopulator();
    lop.setSortOrder(sortString);
    lop.setOrderByClause(orderString);
    lop.setcaseSensitiveQueryInfo(caseString);
    lop.setApplicationContext(applicationContext);
    lop.setPageIndex(pageIndex);
    lop.setQueriedColumnEntries(colEntries);
    lop.setCurrentForm(currentForm);
    lop.setCurrentBlock(currentBlock);
    lop.setCurrentField(currentField);
    System.out.println("Query <<<:>>> " + lov.getAttribute("lh-sys-defn-qry"));
    lop.setLov(lov);
    lop.setLovDetail(lovDetail);
    lop.setLovTable(this);
    lop.populateMatrix();
    setCurrentQuery(lop.getFinalQuery());
    Matrix matrix = lop.getDataMatrix();
    matrix.setRowData();
    assignDataValues(matrix.getRowData());
  }

  /**
   * Stores headers and widths and derives the multi-select layout: "Select" then each header, so
   * three columns give four multi headers. It also rebuilds the 50-row blank grids, with false in
   * each Select cell and "" elsewhere. With zero columns the inner loops never run and the Select
   * cells stay null.
   */
  private void setTableStructure(final String headers[], final String colWidth[]) {
    columnNames = headers;
    columnWidth = colWidth;
    multiColumnNames = new String[columnNames.length + 1];
    multiColumnNames[0] = "Select";
    for (int i = 0; i < columnNames.length; i++) {
      multiColumnNames[i + 1] = columnNames[i];
    }
    emptyMultiData = new Object[50][columnNames.length + 1];
    for (int i = 0; i < 50; i++) {
      for (int j = 0; j < columnNames.length; j++) {
        emptyMultiData[i][0] = new Boolean(false);
        emptyMultiData[i][j + 1] = "";
      }
    }
    emptyData = new Object[50][columnNames.length];
    for (int i = 0; i < 50; i++) {
      for (int j = 0; j < columnNames.length; j++) {
        emptyData[i][j] = "";
      }
    }
  }

  private void assignDataValues(final Object matrixData[][]) {
    data = matrixData;
    // A single row whose first cell is "NULL" means no results. multiData then takes one blank
    // row with an unchecked Select column, while data keeps the "NULL" row.
    if (data.length == 1 && data[0][0].equals("NULL")) {
      System.out.println("Result is Null");
      // Cloning gives multiData its own row array, so ticking or editing that row leaves
      // emptyMultiData unchanged.
      multiData = new Object[][] { emptyMultiData[0].clone() };
    }
    else {
      // Copies each result row one cell to the right behind an unticked Select cell: row {"A","B"}
      // becomes {false,"A","B"}. Only the first columnNames.length cells of a result row are
      // copied.
      multiData = new Object[data.length][columnNames.length + 1];
      for (int i = 0; i < data.length; i++) {
        for (int j = 0; j < columnNames.length; j++) {
          multiData[i][0] = new Boolean(false);
          multiData[i][j + 1] = data[i][j];
        }
      }
    }

    // On the initial auto-query both models are still null, so only the arrays are filled here and
    // setTableModels wraps them afterwards.
    if (lovTableModel != null) {
      lovTableModel.setDataVector(data, columnNames);
      lovTableModel.fireTableDataChanged();
    }

    if (lovMultiTableModel != null) {
      lovMultiTableModel.setDataVector(multiData, multiColumnNames);
      lovMultiTableModel.fireTableDataChanged();
    }
  }

  /**
   * Attaches the single-select model and sizes the viewport from the summed widths, using 80 for
   * each empty width and a minimum of 200. Widths "100", "" and "0" sum to 180, so the width
   * becomes 200. A new single-selection model is installed with this class as listener, which is
   * how lsm gets set.
   */
  public void setSingleSelectTableValues() {
    lovTable.setModel(lovTableModel);
    lovTable.setCellSelectionEnabled(true);
    lovTable.getTableHeader().setReorderingAllowed(false);
    int i;
    lovTable.setRowHeight(18);
    int totalWidth = 0;
    for (i = 0; i < columnWidth.length; i++) {
      totalWidth += ((!columnWidth[i].equals("") && columnWidth[i] != null) ? Integer.parseInt(columnWidth[i]) : 80);
    }
    if (totalWidth > 200) {
      lovTableWidth = totalWidth;
    }
    else {
      lovTableWidth = 200;
    }
    System.out.println("LOV TABLE WIDTH [" + lovTableWidth + "]");
    lovTable.setPreferredScrollableViewportSize(new Dimension(lovTableWidth, 200));
    ListSelectionModel rowSM = new DefaultListSelectionModel();
    rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lovTable.setSelectionModel(rowSM);
    rowSM.addListSelectionListener(this);
  }

  /**
   * Same layout as setSingleSelectTableValues for the multi-select model. When the current block
   * is a single-view record, it first finds the form's companion block named "<identifier>-grid"
   * and passes that grid's row count to the model.
   */
  public void setMultiSelectTableValues() {
    System.out.println("Block Class NAme[" + currentBlock.getClass().getSimpleName() + "]");
    if (currentBlock instanceof D2KSingleViewRecord) {
      RichClientD2KGrid rd2kGrid =
          (RichClientD2KGrid) currentForm.findBlockByName(((D2KSingleViewRecord) currentBlock).getIdentifier()
              + "-grid");
      gridRowCount = rd2kGrid.getTablePanel().getTableDataPanel().getRowCount();
      lovMultiTableModel.setGridRowCount(gridRowCount);
    }
    lovTable.setModel(lovMultiTableModel);
    lovTable.setCellSelectionEnabled(true);
    lovTable.getTableHeader().setReorderingAllowed(false);
    int i;
    lovTable.setRowHeight(18);
    int totalWidth = 0;
    for (i = 0; i < columnWidth.length; i++) {
      totalWidth += ((!columnWidth[i].equals("") && columnWidth[i] != null) ? Integer.parseInt(columnWidth[i]) : 80);
    }
    if (totalWidth > 200) {
      lovTableWidth = totalWidth;
    }
    else {
      lovTableWidth = 200;
    }
    lovTable.setPreferredScrollableViewportSize(new Dimension(lovTableWidth, 200));
    ListSelectionModel rowSM = new DefaultListSelectionModel();
    rowSM.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    lovTable.setSelectionModel(rowSM);
    rowSM.addListSelectionListener(this);
  }

  /**
   * Reads "/forms/LOV-Repository/definitions/<lov_code>.xml" through ResourceUtils into a new
   * ListOfValues. A missing resource throws a RuntimeException naming the path, while a failure to
   * close the stream is only printed.
   */
  private ListOfValues getLovFromRepository(final LovDetail lovDetail) {
    final ListOfValues lov = new ListOfValues();

    String lovFilePath = "/forms/LOV-Repository/definitions/" + lov_code + ".xml";
    InputStream in = ResourceUtils.getStream(lovFilePath);
    if (in == null) {
      throw new RuntimeException("LOV file not found " + lovFilePath);
    }
    lov.load(in);

    try {
      in.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return lov;
  }

  /**
   * Evaluates the condition on the server: prepareValidateInput builds the request, the business
   * service stored as "current.business.service" runs it as "DBProcedure", and
   * processValidateOutput turns the reply into a name-to-value map. The result is true only when
   * out1 is exactly "Y".
   */
  private boolean validateConditionStmt(final String cond_stmt, final LovDetail lovDetail) {
    IBusinessService businessService =
        (IBusinessService) applicationContext.getAttribute("current.business.service");
    Map output = businessService.execute("DBProcedure", prepareValidateInput(cond_stmt, lovDetail), applicationContext);
    final Map out = processValidateOutput(output);
    if (out.get("out1").equals("Y")) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public String getTitle() {
    return "";
  }

  @Override
  public String getDescription() {
    // Requires initialize to have set lovResource; the dialog title comes from key "lhm-title".
    return lovResource.getString("lhm-title");
  }

  @Override
  public Hashtable getValues() {
    return null;
  }

  @Override
  public void reset() {
  }

  /**
   * Puts the table into the scroll pane and applies the preferred widths. Columns of width zero or
   * less are then removed from the view only; their data stays in the model, so saved can still
   * read every column by model index. In multi-select mode view column 0 is the 50-pixel Select
   * column, and the LOV columns start at 1.
   */
  @Override
  public void setupComponents() {
    lovTableScrollPane.getViewport().setView(lovTable);
    setConstraints(lovTableScrollPane, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 30, 0, 0.0f,
                   0.0f);

    add(lovTableScrollPane);
    if (lov_type.equals("1")) {
      int i;
      for (i = 0; i < columnWidth.length; i++) {
        col = lovTable.getColumnModel().getColumn(i);
        col.setPreferredWidth(widthOf(columnWidth[i]));
      }
      for (i = 0; i < columnNames.length; i++) {
        // Hidden columns are found by header name rather than index, because each removal shifts
        // the view indices of the columns after it.
        if (widthOf(columnWidth[i]) <= 0) {
          Object colName = columnNames[i];
          System.out.println("LovTable.setSingleSelectTableValues(------------" + colName);
          TableColumn tableColumn = lovTable.getColumn(colName);
          System.out.println("LovTable.setSingleSelectTableValues(------------" + tableColumn.getWidth());
          lovTable.removeColumn(tableColumn);
        }
      }
    }
    else {
      col = lovTable.getColumnModel().getColumn(0);
      col.setPreferredWidth(50);
      int i;
      for (i = 0; i < columnWidth.length; i++) {
        col = lovTable.getColumnModel().getColumn(i + 1);
        col.setPreferredWidth(widthOf(columnWidth[i]));
      }
      for (i = 0; i < columnNames.length; i++) {
        if (widthOf(columnWidth[i]) <= 0) {
          Object colName = columnNames[i];
          System.out.println("LovTable.setMultiSelectTableValues(------------" + colName);
          TableColumn tableColumn = lovTable.getColumn(colName);
          System.out.println("LovTable.setMultiSelectTableValues(------------" + tableColumn.getWidth());
          lovTable.removeColumn(tableColumn);
        }
      }
    }
  }

  @Override
  public void query(LovDialogEvent lovDialogEvent) {
    if (!QUERY_MODE) {
      emptyValues();
      setLovQueryMode(true);
    }
    else {
      populateValues(1);
      if (data.equals(emptyData)) {
        setLovQueryMode(true);
      }
      else {
        setLovQueryMode(false);
      }
    }
  }

  @Override
  public void clearTable(LovDialogEvent lovDialogEvent) {
    if (!QUERY_MODE) {
      emptyValues();
      setLovQueryMode(true);
    }
  }

  @Override
  public void populateTable(LovDialogEvent lovDialogEvent, int pageIndex) {
    if (QUERY_MODE) {
      populateValues(pageIndex);
      if (data.equals(emptyData)) {
        setLovQueryMode(true);
      }
      else {
        setLovQueryMode(false);
      }
    }
  }

  /**
   * Resets whichever model is in use to 50 blank rows and clears its query flag. It then puts the
   * cursor in the top-left cell, so the user types criteria into row 0, and applies widths and
   * hidden columns again after the data vector is replaced.
   */
  public void emptyValues() {
    if (lov_type.equals("1")) {
      lovTableModel.setDataVector(emptyData, columnNames);
      lovTableModel.setRowCount(50);
      lovTableModel.queryLov = false;
    }
    else {
      lovMultiTableModel.setDataVector(emptyMultiData, multiColumnNames);
      lovMultiTableModel.setRowCount(50);
      lovMultiTableModel.AUTO_QUERY = false;
    }
    lovTable.changeSelection(0, 0, false, false);
    lovTable.requestFocusInWindow();
    setColWidth();
  }

  @Override
  public void navigatePage(LovDialogEvent dialogEvent, int pageIndex) {
    final LovPopulator lop = new LovPopulator();
    lop.setSortOrder(sortString);
    lop.setOrderByClause(orderString);
    lop.setcaseSensitiveQueryInfo(caseString);
    lop.setApplicationContext(applicationContext);
    lop.setPageIndex(pageIndex);
    lop.setCurrentForm(currentForm);
    lop.setCurrentBlock(currentBlock);
    lop.setCurrentField(currentField);
    lop.setLov(lov);
    lop.setLovDetail(lovDetail);
    lop.setFinalQuery(currentQuery);
    lop.setLovTable(this);
    lop.populateMatrix();
    this.pageIndex = lop.getPageIndex();
    setCurrentQuery(lop.getFinalQuery());
    Matrix matrix = lop.getDataMatrix();
    matrix.setRowData();
    assignDataValues(matrix.getRowData());
    setColWidth();
  }

  /**
   * Builds search patterns from row 0 and runs the query, then loads the results into the model.
   * Any open cell editor is stopped first, so the text still being typed is committed to the model
   * before it is read.
   */
  public void populateValues(int pageIndex) {
    synchronized (lovTable) {
      if (lovTable.isEditing()) {
        System.out.println("Is Editing!");
        lovTable.getCellEditor(lovTable.getEditingRow(), lovTable.getEditingColumn()).stopCellEditing();
      }
    }
    if (lov_type.equals("1")) {
      String entries[] = new String[columnNames.length];
      for (int i = 0; i < columnNames.length; i++) {
        // Null stays null, a value containing "%" is used as typed, and anything else gets "%"
        // appended: "AB" becomes "AB%", "A%C" stays as is, and an untouched "" cell becomes "%".
        String tableEntry = (String) lovTableModel.getValueAt(0, i);
        // Handling if user enters any search strings
        if (tableEntry == null) {
          entries[i] = tableEntry;
        }
        else if (tableEntry.contains("%")) {
          entries[i] = tableEntry;
        }
        else {
          entries[i] = tableEntry + "%";
        }
        System.out.println("entry : " + entries[i]);
      }
      executeLovQuery(entries, pageIndex);
      lovTableModel.setDataVector(data, columnNames);
      lovTableModel.queryLov = true;
    }
    else {
      String entries[] = new String[columnNames.length];
      for (int i = 0; i < columnNames.length; i++) {
        // Multi-select criteria sit one column to the right, behind the Select column.
        String tableEntry = (String) lovMultiTableModel.getValueAt(0, i + 1);

        // Handling if user enters any search strings
        if (tableEntry == null) {
          entries[i] = tableEntry;
        }
        else if (tableEntry.contains("%")) {
          entries[i] = tableEntry;
        }
        else {
          entries[i] = tableEntry + "%";
        }
      }
      executeLovQuery(entries, pageIndex);
      lovMultiTableModel.setDataVector(multiData, multiColumnNames);
      // Sizes the model to the number of result rows; for a no-result search data holds its single
      // "NULL" row, so one row remains.
      lovMultiTableModel.setRowCount(data.length);
      lovMultiTableModel.AUTO_QUERY = true;
    }

    lovTable.changeSelection(0, 0, false, false);
    lovTable.requestFocusInWindow();
    setColWidth();
  }

  /**
   * Applies preferred widths and hides zero-width columns. The walk runs from the last column to
   * the first, so removing a column never shifts the index of a column still to be visited. In
   * multi-select mode the Select column is fixed at 50 pixels and cannot be resized.
   */
  void setColWidth() {
    if (lov_type.equals("1")) {
      for (int i = columnWidth.length - 1; i >= 0; i--) {
        col = lovTable.getColumnModel().getColumn(i);
        col.setPreferredWidth(widthOf(columnWidth[i]));
        System.out.println(widthOf(columnWidth[i]));
        if (widthOf(columnWidth[i]) <= 0) {
          Object colName = columnNames[i];
          TableColumn tableColumn = lovTable.getColumn(colName);
          lovTable.removeColumn(tableColumn);
        }
      }
    }
    else {
      col = lovTable.getColumnModel().getColumn(0);
      col.setResizable(false);
      col.setPreferredWidth(50);
      for (int i = columnWidth.length - 1; i >= 0; i--) {
        col = lovTable.getColumnModel().getColumn(i + 1);
        col.setPreferredWidth(widthOf(columnWidth[i]));
        System.out.println(widthOf(columnWidth[i]));
        if (widthOf(columnWidth[i]) <= 0) {
          Object colName = columnNames[i];
          TableColumn tableColumn = lovTable.getColumn(colName);
          lovTable.removeColumn(tableColumn);
        }
      }
    }
  }

  /**
   * Null or empty means the default 80; anything else must parse as an integer or
   * NumberFormatException is thrown.
   */
  private int widthOf(final String width) {
    return (width == null || width.equals("")) ? 80 : Integer.parseInt(width);
  }

  @Override
  public void cancelled(LovDialogEvent lovDialogEvent) {
  }

  /**
   * Writes the chosen LOV values into the form. Return item i comes from attribute
   * "ld-ret-item-0<i+1>", so i = 0 reads "ld-ret-item-01", and it receives LOV column i. Each
   * target is named "BLOCK.FIELD" or just "FIELD", with colons stripped. After a value is set,
   * focus moves to the first return item's component. Outside "enterquery" mode, database fields
   * and their parents are flagged dirty with 1000.
   */
  @Override
  public void saved(LovDialogEvent lovDialogEvent) {
    IRichClientBlock cBlock = null;
    System.out.println("------------------------------ LovTable.saved start ------------------------------ ");
    final String[] returnFields = new String[columnNames.length];
    for (int i = 0; i < columnNames.length; i++) {
      returnFields[i] = lovDetail.getAttributeAsString("ld-ret-item-0" + (i + 1) + "");
    }

    /********************** Single Select LOV ********************************/

    if (lov_type.equals("1")) {
      if (lsm != null) {
        // The row comes from the last selection model seen by valueChanged.
        Integer selectedRow = lsm.getMinSelectionIndex();

        // Advances once per return field in both branches, so it always equals i and picks the
        // matching data column.
        int columnCounter = 0;
        for (int i = 0; i < returnFields.length; i++) {
          System.out.println("LovTable.saved() RETURN FIELD [" + returnFields[i] + "]" + returnFields[i].contains("."));
          IRichClientComponent richClientComponent;
          if (returnFields[i].contains(".")) {
            String[] block_field = returnFields[i].split("\\.");
            String blockName = block_field[0].replaceAll(":", "").trim();
            // A dotted name targets that block of the current form; an undotted one targets
            // currentBlock.
            final IRichClientBlock block = currentForm.findBlockByName(blockName);
            richClientComponent = block.findComponentByName(block_field[1].trim());

            String[] block_field_focus = returnFields[0].split("\\.");
            String blockName_focus = block_field_focus[0].replaceAll(":", "").trim();
            final IRichClientBlock block_focus = currentForm.findBlockByName(blockName_focus);
            final IRichClientComponent richClientComponent_focus =
                block_focus.findComponentByName(block_field_focus[1].trim());

            if (richClientComponent != null) {
              System.out.println("LovTable.saved() - " + richClientComponent.getIdentifier() + " "
                  + richClientComponent.getClass().getName());
              if (data[selectedRow][columnCounter] != null) {
                richClientComponent.setValue((String) data[selectedRow][columnCounter]);
                richClientComponent_focus.focus();
              }
              RichClientDataHandler rcDataHandler =
                  (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
              if (!rcDataHandler.getModStatus().equals("enterquery")) {
                if (richClientComponent.isDataBaseField()) {
                  richClientComponent.setDirtyFlag(1000);
                  richClientComponent.getParent().setDirtyFlag(1000);
                }
              }
            }
            else {
              System.out.println("LovTable.saved()- 1 - richClientComponent IS NULL");
            }
            columnCounter++;
          }
          else {
            String fieldName = returnFields[i].trim().replace(":", "");
            richClientComponent = currentBlock.findComponentByName(fieldName);

            String fieldName_focus = returnFields[0].trim().replace(":", "");
            final IRichClientComponent richClientComponent_focus =
                currentBlock.findComponentByName(fieldName_focus);

            if (richClientComponent != null) {
              System.out.println("LovTable.saved() - " + richClientComponent.getIdentifier() + " "
                  + richClientComponent.getClass().getName());
              if (data[selectedRow][columnCounter] != null) {
                richClientComponent.setValue((String) data[selectedRow][columnCounter]);
                richClientComponent_focus.focus();
              }
              RichClientDataHandler rcDataHandler =
                  (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
              if (!rcDataHandler.getModStatus().equals("enterquery")) {
                if (richClientComponent.isDataBaseField()) {
                  richClientComponent.setDirtyFlag(1000);
                  richClientComponent.getParent().setDirtyFlag(1000);
                }
              }
            }
            else {
              System.out.println("LovTable.saved()- 2 - richClientComponent IS NULL");
            }
            columnCounter++;
          }
        }
      }
    }

    /********************** Multi Select LOV ********************************/
    else {
      // In multi-select mode values go into a grid block: the "<identifier>-grid" companion when
      // the current block is a single-view record, otherwise the current block itself.
      cBlock = currentForm.findBlockByName(currentBlock.getIdentifier()
          + (currentBlock instanceof D2KSingleViewRecord ? "-grid" : ""));
      final ITableDataPanel cTableDataPanel =
          ((RichClientD2KGrid) cBlock).getTablePanel().getTableDataPanel();
      // Ticked LOV rows fill successive grid rows, starting at the grid's selected row. With grid
      // row 2 selected and LOV rows 0 and 3 ticked, LOV row 0 goes to grid row 2 and LOV row 3 to
      // grid row 3.
      int rowCounter = cTableDataPanel.getSelectedRow();

      for (int k = 0; k < multiData.length; k++) {
        // Reads the Select tick from the table at view row k; multiData holds the same rows, so
        // multiData[k] gives their values.
        if ((Boolean) lovTable.getValueAt(k, 0) == true) {
          System.out.println("Values at row : " + k);
          for (int i = 0; i < returnFields.length; i++) {
            System.out.println("LovTable.saved() RETURN FIELD [" + returnFields[i] + "]"
                + returnFields[i].contains("."));
            if (returnFields[i].contains(".")) {
              String[] block_field = returnFields[i].split("\\.");
              String blockName = block_field[0].replaceAll(":", "").trim();
              IRichClientComponent richClientComponent = null;
              final IRichClientBlock block = currentForm.findBlockByName(blockName);
              final ITableDataPanel tableDataPanel =
                  ((RichClientD2KGrid) block).getTablePanel().getTableDataPanel();
              D2KSingleViewRecord singleViewRecord =
                  tableDataPanel.getRowPanelByIndex(rowCounter).getSingleViewRecord();
              richClientComponent = singleViewRecord.findComponentByName(block_field[1].trim());
              String[] block_field_focus = returnFields[0].split("\\.");
              final IRichClientComponent richClientComponent_focus =
                  singleViewRecord.findComponentByName(block_field_focus[1].trim());
              if (richClientComponent != null) {
                // multiData column i + 1 holds LOV column i because of the leading Select column.
                if (multiData[k][i + 1] != null) {
                  richClientComponent.setValue((String) multiData[k][i + 1]);
                  richClientComponent_focus.focus();
                }
                RichClientDataHandler rcDataHandler =
                    (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
                if (!rcDataHandler.getModStatus().equals("enterquery")) {
                  if (richClientComponent.isDataBaseField()) {
                    richClientComponent.setDirtyFlag(1000);
                    richClientComponent.getParent().setDirtyFlag(1000);
                  }
                }
              }
              else {
                System.out.println("LovTable.saved()- 1 - richClientComponent IS NULL");
              }
            }
            else {
              IRichClientComponent richClientComponent = null;
              String fieldName = returnFields[i].trim().replace(":", "");
              System.out.println("--------------- LovTable.saved() currentBlock :>" + currentBlock.getIdentifier());
              System.out.println("LovTable.saved() currentBlock ::::> "
                  + currentForm.findBlockByName(currentBlock.getIdentifier() + "-grid").getClass().getSimpleName());
              ITableDataPanel tableDataPanel =
                  ((RichClientD2KGrid) currentForm.findBlockByName(currentBlock.getIdentifier() + "-grid")).getTablePanel().getTableDataPanel();
              D2KSingleViewRecord singleViewRecord =
                  tableDataPanel.getRowPanelByIndex(rowCounter).getSingleViewRecord();

              richClientComponent = singleViewRecord.findComponentByName(fieldName);

              String fieldName_focus = returnFields[0].trim().replace(":", "");
              final IRichClientComponent richClientComponent_focus =
                  singleViewRecord.findComponentByName(fieldName_focus);

              if (richClientComponent != null) {
                richClientComponent.setValue((String) multiData[k][i + 1]);
                richClientComponent_focus.focus();

                RichClientDataHandler rcDataHandler =
                    (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
                if (!rcDataHandler.getModStatus().equals("enterquery")) {
                  if (richClientComponent.isDataBaseField()) {
                    richClientComponent.setDirtyFlag(1000);
                    richClientComponent.getParent().setDirtyFlag(1000);
                  }
                }
              }
              else {
                System.out.println("LovTable.saved()- 2 - richClientComponent IS NULL");
              }
            }
          }
          // Moves to the next grid row only after a ticked row has been written, so unticked rows
          // leave no gaps.
          rowCounter++;
        }
      }
    }
    System.out.println("------------------------------ LovTable.saved end ------------------------------ ");
  }

  @Override
  public void valueChanged(ListSelectionEvent e) {

    if (lov_type.equals("1")) {
      lsm = (ListSelectionModel) e.getSource();
      int selectedRow = lsm.getMinSelectionIndex();
      System.out.println("Row " + selectedRow + " is now selected.");
    }
    else {
      lsm = (ListSelectionModel) e.getSource();
      int selectedRow = lsm.getMinSelectionIndex();
    }
  }

  /**
   * Resolves the condition text through LovQueryUtil against the current form context, then wraps
   * it in an XML request. The input element carries the session client id and a "proc" parameter
   * naming eval_expression, with an IN parameter in1 holding the expression and an empty OUT
   * parameter out1. The returned map holds the serialized XML under "input" and the
   * business.service.url system property under "service".
   */
  public Map prepareValidateInput(String cond_stmt, LovDetail lovDetail) {
    String result =
        LovQueryUtil.processQuery(lovDetail, cond_stmt, applicationContext, currentForm, currentBlock, currentField);
    final org.apache.xerces.dom.DocumentImpl doc = new org.apache.xerces.dom.DocumentImpl();
    final Element inputElement = doc.createElement("input");
    System.out.println("CLIENT ID :" + (String) applicationContext.getAttribute("$SESSION$.client-id"));
    inputElement.setAttribute("client-id", (String) applicationContext.getAttribute("$SESSION$.client-id"));
    final Element procedureElement = doc.createElement("param");
    procedureElement.setAttribute("name", "proc");
    procedureElement.setAttribute("value", "eval_expression");
    procedureElement.setAttribute("isParent", "true");
    final Element paramElement1 = doc.createElement("param");
    paramElement1.setAttribute("type", "IN");
    paramElement1.setAttribute("name", "in1");
    paramElement1.setAttribute("datatype", "STRING");
    // Strips leading whitespace and a leading IF keyword: "  IF :A > 1" becomes " :A > 1". The
    // word boundary keeps a name such as "IFX" intact.
    paramElement1.setAttribute("value", result.replaceFirst("^\\s*IF\\b", ""));
    procedureElement.appendChild(paramElement1);
    final Element paramElement2 = doc.createElement("param");
    paramElement2.setAttribute("type", "OUT");
    paramElement2.setAttribute("name", "out1");
    paramElement2.setAttribute("datatype", "STRING");
    paramElement2.setAttribute("value", "");
    procedureElement.appendChild(paramElement2);
    inputElement.appendChild(procedureElement);
    Map<String, String> inputMap = new HashMap<String, String>();
    inputMap.put("input", toString(inputElement));
    inputMap.put("service", (String) ResourceUtils.getSystemProperty("business.service.url"));
    System.out.println("input" + inputMap);
    return inputMap;
  }

  /**
   * Parses the service's "output" XML and maps each param element's name to its value attribute;
   * when a name repeats, the later element replaces the earlier one.
   */
  public Map processValidateOutput(Map outputMap) {
    String output = (String) outputMap.get("output");
    Map out = new HashMap<String, String>();
    Document doc = XUtils.getRootElementFromString(output).getOwnerDocument();
    NodeList paramList = doc.getElementsByTagName("param");
    for (int i = 0; i < paramList.getLength(); i++) {

      Element outputParamElement = (Element) paramList.item(i);
      out.put(outputParamElement.getAttribute("name"), outputParamElement.getAttribute("value"));
    }
    return out;
  }

  /**
   * Serializes the element through XUtils into bytes and decodes them with the platform default
   * charset. If saving fails, the trace is printed and "" is returned.
   */
  public String toString(Element inputElement) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String inputMapXMLString = "";
    try {
      XUtils.save(inputElement, out);
      inputMapXMLString = new String(out.toByteArray());
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return inputMapXMLString;

  }

  @Override
  public void setOrderBy(final String orderString) {
    this.orderString = orderString;
  }

  @Override
  public void setSortOrder(final String sortString) {
    this.sortString = sortString;
  }

  @Override
  public void setcase(final String caseString) {
    this.caseString = caseString;
  }

  public void setCurrentQuery(String currentQuery) {
    this.currentQuery = currentQuery;
  }

  /**
   * Ignores null and listeners already registered, so each listener hears an event once.
   */
  public void addAttributeListener(IAttributeListener listener) {
    if (listener != null && !attributeListeners.contains(listener)) {
      attributeListeners.add(listener);
    }
  }

  /**
   * Builds one event whose source is the application context and calls listeners synchronously in
   * registration order.
   */
  public void notifyAttributeChanged(String name, Object value) {
    AttributeEvent event = new AttributeEvent(applicationContext, name);
    event.setAttributeValue(value);
    for (Iterator<IAttributeListener> it = attributeListeners.iterator(); it.hasNext();) {
      IAttributeListener listener = it.next();
      listener.attributeChanged(event);
    }
  }

  /**
   * Listeners receive the mode as the string "true" or "false" under "query.mode".
   */
  public void setLovQueryMode(boolean mode) {
    System.out.println("Mode Attribute set ---[" + mode + "]");
    QUERY_MODE = mode;
    notifyAttributeChanged("query.mode", new Boolean(mode).toString());
  }

}
