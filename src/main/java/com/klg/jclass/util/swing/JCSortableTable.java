package com.klg.jclass.util.swing;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.cell.swing.JCCellRendererToJTable;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A JTable with sorted column capabilities.
 * <p>JCSortableTable works like JTable, with the added feature of being
 * able to sort a column.  Clicking on a column of a table header causes
 * it to become the new sorted column.
 * <p>When JCSortableTable's
 * {@link JCSortableTable#sort(int) sort()}
 * method is called, a data model implementing
 * {@link com.klg.jclass.util.swing.JCRowSortTableModel
 * JCRowSortTableModel} must be used.
 * <p>The header renderer used for JCSortableTable instances is
 * SortableHeaderRenderer.<br>
 */
public class JCSortableTable extends JTable {

  private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

  /**
   * These run only after JTable's constructor returns. A sort icon set during construction
   * therefore gets null and shows no indicator.
   */
  protected Icon upIcon = new SortIcon(true);
  protected Icon downIcon = new SortIcon(false);

  /**
   * Must have no initializer. JTable's constructor calls setModel, which assigns this field before
   * the field initializers run, so an initializer would overwrite it.
   */
  protected JCRowSortTableModel sortModel;

  /**
   * Same rule as sortModel. JTable's constructor installs the header through setTableHeader, which
   * assigns this field, so it must have no initializer.
   */
  protected MouseListener tableHeaderMouseListener;

  /**
   * Constructs a JCSortableTable with a default data model,
   * default column model, and default selection model.
   */  
  public JCSortableTable() {
      super();
      // At design time only, a fixed sample model with two rows and two columns replaces the
      // default model.
      if (JCEnvironment.isDesignTime()) {
	  Vector rowdata, coldata, rows;
	  rowdata = new Vector();
	  rowdata.addElement("Row 1, Column 1");
	  rowdata.addElement("Row 1, Column 2");
	  rows = new Vector();
	  rows.addElement(rowdata);
	  rowdata = new Vector();
	  rowdata.addElement("Row 2, Column 1");
	  rowdata.addElement("Row 2, Column 2");
	  rows.addElement(rowdata);
	  coldata = new Vector();
	  coldata.addElement("Column 1");
	  coldata.addElement("Column 2");
	  this.setModel(new DefaultTableModel(rows, coldata));
      }
  }
  
  /**
   * Constructs a JCSortableTable with the specified data model, a default
   * column model, and a default selection model.  If the specified data model
   * is not an instance of JCRowSortTableModel, a data model that automatically
   * implements that class will be used.
   * @param dm the data model for the table.
   */
  public JCSortableTable(TableModel dm) {
    super(dm);
  }
  
  /**
   * Constructs a JCSortableTable with the specified data model and
   * column model, and a default selection model.
   * @param dm the data model for the table.
   * @param cm the column model to use.
   */
  public JCSortableTable(TableModel dm, TableColumnModel cm) {
      super(dm, cm);
      // Rejects a column model that contains any column that is not a JCTableColumn.
      if (!checkColumnModel(cm)) {
	  throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
      }
  }
  
  /**
   * Constructs a JCSortableTable with the specified data model, column model,
   * and selection model.  If the specified data model
   * is not an instance of JCRowSortTableModel, a data model that automatically
   * implements that class will be used.
   * @param dm the data model for the table.
   * @param cm the column model for the table.
   * @param sm the selection model for the table.
   */
  public JCSortableTable(TableModel dm, TableColumnModel cm,
                         ListSelectionModel sm) {
      super(dm, cm, sm);
      if (!checkColumnModel(cm)) {
	  throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
      }
  }
  
  /**
   * Constructs a JCSortableTable with the specified number of rows and
   * columns.  A default data model, column model, and selection model are also
   * created.
   * @param numRows rows in the table.
   * @param numColumns columns in the table.
   */
  public JCSortableTable(int numRows, int numColumns) {
    super(numRows, numColumns);
  }
  
  /**
   * Constructs a JCSortableTable to display the values in the specified
   * Vector of Vectors.  A default data model and column model are also created.
   * @param rowData the data for the new table.
   * @param columnNames the column names for the new table.
   * @see javax.swing.table.DefaultTableModel
   */
  public JCSortableTable(Vector rowData, Vector columnNames) {
    super(rowData, columnNames);
  }

  /**
   * Constructs a JCSortableTable to display the values in the specified two
   * dimensional array.  A default data model and column model are also created.
   * @param rowData the data for the new table.
   * @param columnNames the column names for the new table.
   * @see javax.swing.table.DefaultTableModel
   */
  public JCSortableTable(Object rowData[][], Object columnNames[]){
    super(rowData, columnNames);
  }  
 

  /**
   * Returns the preferred size of a JCSortableTable.
   * @ignore
   */
  public Dimension getPreferredSize() {
      // At design time only, a fixed 200x200 size is returned regardless of content.
      if (JCEnvironment.isDesignTime()) {
	  return new Dimension(200, 200);
      }
      return super.getPreferredSize();
  }

  /**
   * setAbout
   * @param about the about string.
   * @ignore
   */
  public void setAbout(String about) {
  }

  /**
   * Returns a about information for this component.
   * @return A string information about this component.
   */
  public String getAbout() {
    return JCVersion.getVersionString();
  }  

  /**
   * Sets the data model if the passed table model implements JCRowSortTableModel.
   * If the table model does not implement JCRowSortTableModel, a new model
   * that does implement JCRowSortTableModel is created to wrap the passed in
   * table model.  This new model will then be used to keep track of sorting.
   * @param model the JCRowSortTableModel to use.
   * @see #getModel
   */
   public void setModel(TableModel model) {
       // sortModel is set before super.setModel in both branches because JTable.setModel calls
       // tableChanged, which reads sortModel. JTable's constructors also call this method, which
       // happens before this class's field initializers run.
       if (model instanceof JCRowSortTableModel) {
	   sortModel = (JCRowSortTableModel) model;
	   super.setModel(model);
       } else {
	   sortModel = new DefaultRowSortTableModel(model);
	   super.setModel((TableModel) sortModel);
       }
       // Remove before add. addTableHeaderMouseListener always registers the one shared listener,
       // and two registrations would sort twice per click, flipping an already sorted column back
       // to its old order.
       removeTableHeaderMouseListener();
       addTableHeaderMouseListener();
   }

   /**
    * Returns the view row based on the given model row.
    * @param modelRow the index of a row in the model.
    * @see #getUnsortedRow
    */
   public int getSortedRow(int modelRow) {
       // For a plain model, sortModel is the DefaultRowSortTableModel wrapper, not the model
       // passed to setModel.
       return sortModel.getSortedRow(modelRow);
   }

   /**
    * Returns the model row based on the given view row.
    * @param viewRow the index of a row on the view.
    * @see #getSortedRow
    */
   public int getUnsortedRow(int viewRow) {
       return sortModel.getUnsortedRow(viewRow);
   }

   /** 
    * Returns autosorting flag.
    */
   public boolean getAutoSort() {
       return sortModel.getAutoSort();
   }

   /**
    * Sets autosort flag.  If <code>true</code> the data will
    * remain sorted as new rows are added to the data model.
    * @param flag auto sort flag.
    * @see com.klg.jclass.util.swing.JCRowSortTableModel
    */
   public void setAutoSort(boolean flag) {
       sortModel.setAutoSort(flag);
   }

   /**
    * Sets the key columns that control the sort order for the column specified.<br>
    * For example, if sorting on column 0, and then on column 1 within column 0,
    * call setKeyColumns(0, new int[] {0, 1});
    * @param colno a table column number.
    * @param keys an array of column numbers indicating which columns sorts of
    * occurring from this column will use.
    * @see #getKeyColumns
    */
   public void setKeyColumns(int colno, int[] keys) {
       ((JCRowSortTableModel)dataModel).setKeyColumns(colno, keys);
   }

   /**
    * Returns an array of sort indicies for the specified column.
    * @param colno a table column number.
    * @return an int array indicating sort order series of the column sorted
    * in the series.
    */
   public int[] getKeyColumns(int colno) {
       // setModel always installs a JCRowSortTableModel as dataModel, so this cast holds.
       return ((JCRowSortTableModel)dataModel).getKeyColumns(colno);
   }

   /**
    * Returns a sort icon used to indicate the sort is in an ascending state.
    * @return an Icon for ascending sorts.
    * @see #setUpIcon
    */
  public Icon getUpIcon() {
    return upIcon;
  }
  
  /**
   * Sets a sort icon used to indicate the sort is in an ascending state.
   * @param upIcon a customized ascending sort icon.
   * @see #getUpIcon
   */
  public void setUpIcon(Icon upIcon) {
    this.upIcon = upIcon;
  }
  
  /**
   * Returns a sort icon used to indicate the sort is in an descending state.
   * @return an Icon for descending sorts.
   * @see #setDownIcon
   */
  public Icon getDownIcon() {
    return downIcon;
  }
  
  /**
   * Sets a sort icon used to indicate the sort is in an descending state.
   * @param downIcon a customized descending sort icon.
   * @see #getDownIcon
   */
  public void setDownIcon(Icon downIcon) {
    this.downIcon = downIcon;
  }
  
  /**
   * Sets the header for the receiver with <code>tableHeader</code>.  Installs
   * a mouse listener for sorting behavior.
   * @param tableHeader header to set
   */
  public void setTableHeader(JTableHeader tableHeader) {
    // Detaches the listener from the old header so that clicks there no longer sort this table.
    if (getTableHeaderMouseListener() != null) {
      removeTableHeaderMouseListener();
    }      
    super.setTableHeader(tableHeader);
    
    addTableHeaderMouseListener();
  }
  
  /**
   * Override to return a cell editor based on the column registry type set.
   * @param rowIndex the row to query.
   * @param columnIndex the column to query.
   * @return the editor for this cell.
   */
  public TableCellEditor getCellEditor(int rowIndex, int columnIndex) {
    TableCellEditor editor = null;
    // columnIndex is a view index, and getColumnClass maps it to the model. Lookup order is the
    // column's own editor, then the central registry by column class and registry type for a
    // JCTableColumn, then JTable's default for the class. rowIndex is unused.
    TableColumn column = getColumnModel().getColumn(columnIndex);
    editor = column.getCellEditor();
    
    if (editor == null && column instanceof JCTableColumn) {
      JCCellEditor jcedit =
        EditorRendererRegistry.getCentralRegistry().getCellEditorInstance(
          getColumnClass(columnIndex), ((JCTableColumn)column).getRegistryType());
      if (jcedit == null)
        editor = null;
      else
        editor = new JCCellEditorToJTable(jcedit);
    }
    
    if (editor == null)
      return getDefaultEditor(getColumnClass(columnIndex));
    
    return editor;
  }
  
  /**
   * Override to return a cell renderer based on the column registry type set.
   * @param rowIndex the row to query.
   * @param columnIndex the column to query.
   * @return the renderer for this cell.
   */
  public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex) {
    TableCellRenderer renderer = null;
    TableColumn column = getColumnModel().getColumn(columnIndex);
    // Same lookup order as getCellEditor, applied to renderers.
    renderer = column.getCellRenderer();
    
    if (renderer == null && column instanceof JCTableColumn) {
      JCCellRenderer jcellrend =
        EditorRendererRegistry.getCentralRegistry().getCellRendererInstance(
          getColumnClass(columnIndex), ((JCTableColumn)column).getRegistryType());
      if (jcellrend == null)
        renderer = null;
      else
        renderer = new JCCellRendererToJTable(jcellrend);
    }
    
    if (renderer == null)
      return getDefaultRenderer(getColumnClass(columnIndex));
    
    return renderer;
  }
  
  /**
   * Called by the UI as the table is installed or changed enclosing scroll panes.
   * Removes any existing mouse listener on the header before calling super
   * and reinstalls the listener afterwards.
   *
   * @see JTable#configureEnclosingScrollPane
   */
  protected void configureEnclosingScrollPane() {
    // Uses the same remove-then-add pairing as setModel, so the header keeps exactly one
    // registration.
    removeTableHeaderMouseListener();
    super.configureEnclosingScrollPane();
    addTableHeaderMouseListener();
  }
  
  /**
   * Adds the mouse listener on the sorting headers.
   */
  protected void addTableHeaderMouseListener() {
    if (getTableHeader() != null) {
      // Created once and then reused, so removeTableHeaderMouseListener removes the exact instance
      // that was registered.
      if (getTableHeaderMouseListener() == null) {
        setTableHeaderMouseListener(createTableHeaderMouseListener());
      }
      getTableHeader().addMouseListener(getTableHeaderMouseListener());
    }
  }
  
  /**
   * Removes the mouse listener on the sorting headers.
   */
  protected void removeTableHeaderMouseListener() {
    if (getTableHeader() != null) {
      // AWT ignores a null listener, so this does nothing before the listener exists.
      getTableHeader().removeMouseListener(getTableHeaderMouseListener());
    }
  }
  
  /**
   * Returns the mouse listener on the sorting headers.
   * @return the header mouse listener.
   */
  protected MouseListener getTableHeaderMouseListener() {
    return tableHeaderMouseListener;
  }
  
  /**
   * Sets the mouse listener on the sorting headers.
   * @param listener a new MouseListener for the sorting headers.
   */
  protected void setTableHeaderMouseListener(MouseListener listener) {
    tableHeaderMouseListener = listener;
  }
  
  /**
   * Creates a default MouseListener to listen for mouse events
   * on the table header to perform sorting.
   * @return a new MouseAdapter for the table header.
   */
  protected MouseAdapter createTableHeaderMouseListener() {
    return new TableHeaderMouseListener(this);
  }

  /**
   * Sorts the values in the specified column.  Must have a JCRowSortTableModel
   * defined as the data model.
   * @param column the column number to sort on.
   * @see #unsort
   */
  public void sort (int column) {
      if (!(dataModel instanceof JCRowSortTableModel)) {
	  throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");
      }

      // A cell being edited must be committed first. If the editor refuses, an error is shown and
      // the sort state is left untouched.
      if (isEditing()) {
          if (cellEditor != null) {
              if (!cellEditor.stopCellEditing()) {
                  JCMessageHelper.showError("Error", "Sort cannot be performed while a cell is editing.");
                  return;
              }
          }
      }

      //toggle if already sorted
      int modelColumn = convertColumnIndexToModel(column);

      // Sort state is kept as model column indices, so reordering view columns does not lose it.
      // Clicking the current sort column flips the order. A different column is passed to
      // setSortColumn and the order is not touched here.
      JCRowSortTableModel sm = (JCRowSortTableModel)dataModel;
      if (sm.getSortColumn() == modelColumn) {
	  sm.toggleSortOrder();
      } else {
	  sm.setSortColumn(modelColumn);
      }
      // Turns sorting back on after unsort.
      if (!sm.isDataSorted()) {
	  sm.setDataSorted(true);
      }
  }

  /** Resets the sortable table to unsorted.  Must have a JCRowSortTableModel
   * defined as the data model.
   * @see #sort
   */
  public void unsort() {
      // Only the sorted flag is cleared. The model keeps its sort column, so the next sort on that
      // column toggles its order.
      if (!(dataModel instanceof JCRowSortTableModel)) {
	  throw new IllegalArgumentException("TableModel is not an instance of JCRowSortTableModel");
      }
      ((JCRowSortTableModel)dataModel).setDataSorted(false);
  }

  /**
   * Receives notification that the table data or structure has changed. This
   * method was overriden to paint the sort icon. If the table is unsorted,
   * the sort icons will be removed (if present).
   *
   * @param   event    table model event
   * @see     JTable#tableChanged(javax.swing.event.TableModelEvent)
   */
  public void tableChanged(TableModelEvent event) {
      //Clear all the sort states - unsorted means all off.
      clearSortIcons();
      // Icons are cleared on every change, so at most one column shows an indicator. A negative
      // sort column means there is none. The stored index is a model index and is mapped to the
      // view before the icon is set.
      if (sortModel.isDataSorted()) {
	  int column =
	      ((JCRowSortTableModel)dataModel).getSortColumn();
	  int viewColumn = (column >= 0) ? convertColumnIndexToView(column) : -1;
	  if (viewColumn >= 0) {
              setSortIcon(viewColumn,
              ((JCRowSortTableModel)dataModel).getSortOrder());
	  }
      }
      super.tableChanged(event);	// repaint
  }


  /**
   * Creates default columns for the table from the data model using
   * <code>createSortableTableColumn</code> to create the columns.
   * A JCSortableTable must use SortableTableColumns (or any object
   * implementing JCTableColumn) so that the proper headers and cell
   * interfaces are used.
   *
   * @see #createSortableTableColumn
   * @see JTable#createDefaultColumnsFromModel
   */
  public void createDefaultColumnsFromModel() {
      TableModel m = getModel();
      if (m != null) {
	  // Remove any current columns
	  TableColumnModel cm = getColumnModel();
	  // The table stops listening while columns are removed and rebuilt, so it gets no
	  // column-model events for the partial states.
	  cm.removeColumnModelListener(this);
	  while (cm.getColumnCount() > 0) {
	      cm.removeColumn(cm.getColumn(0));
	  }
	  
	  // Create new columns from the data model info
	  for (int i = 0; i < m.getColumnCount(); i++) {
	      // Every column created here is a SortableTableColumn, so the rebuilt model always passes
	      // checkColumnModel.
	      addColumn(createSortableTableColumn(i));
	  }
	  cm.addColumnModelListener(this);
      }
  }

  /*
   * Checks to ensure the column model is compatible with JCSortableTable.
   */
  protected boolean checkColumnModel(TableColumnModel tcm) {
      // A null model passes this check. The first loop rejects a model before anything is changed,
      // so a rejected model is left as it was.
      if (tcm != null) {
	  for (int i = 0; i < tcm.getColumnCount(); i++) {
	      if (!(tcm.getColumn(i) instanceof JCTableColumn)) {
		  return false;
	      }
	  }
	  // This also changes columns. A JCTableColumn that is not a SortableTableColumn and has no
	  // header renderer gets a SortableHeaderRenderer. Existing renderers are kept.
	  for (int i = 0; i < tcm.getColumnCount(); i++) {
	      TableColumn col = tcm.getColumn(i);
	      if (!(col instanceof SortableTableColumn)) {
		  if (col.getHeaderRenderer() == null) {
		      col.setHeaderRenderer(new SortableHeaderRenderer(this));
		  }
	      }
	  }
      }
      return true;
  }

  
  /**
   * Sets the new column model.  A JCSortableTable requires a
   * JCTableColumn for each column.
   * @param tcm a new column model for the table.
   */
  public void setColumnModel(TableColumnModel tcm) {
      if (!checkColumnModel(tcm)) {
	  throw new IllegalArgumentException("Column model incompatible with JCSortableTable.  Use createSortableTableColumn() to create table columns.");
      }
      super.setColumnModel(tcm);
  }

  /**
   * Custom method to create table columns.
   * <p>JCSortableTable requires a JCTableColumn for header renderer support -
   * JTableColumn does not support this.  If JCSortableTable detects any columns
   * created would cause header renderer problems, a header renderer will be
   * created for the column.
   *
   * @param modelIndex the table column number on the model.
   * @return a JCTableColumn.
   */
  public TableColumn createSortableTableColumn(int modelIndex) {
    return new SortableTableColumn(this, modelIndex);
  }
  
  
  /**
   * Clears the sort indicators on all columns.
   */
  protected void clearSortIcons() {
      // Order 0 is neither FORWARD nor REVERSE, so every column's icon is set to null.
      for (int i = 0; i < columnModel.getColumnCount(); i++) {
	  setSortIcon(i, 0);
      }
  }

  /**
   * Sets the sort icon on the column.
   * @param column the property column number.
   */
  protected void setSortIcon(int column) {
    setSortIcon(column, ((JCRowSortTableModel)dataModel).getSortOrder());
  }

  /**
   * Recursively look for the Sortable column header component.
   */
  protected void setSortIcon(Component c, Icon icon) {
      // Branch order matters. JLabel and JButton are Containers, and a SortableColumnHeader panel
      // must be handled whole rather than searched. Changes persist only because the header
      // renderer returns the same component on every call, as SortableHeaderRenderer does.
      if (c instanceof SortableColumnHeader) {
	  ((SortableColumnHeader)c).setSortIcon(icon);
	  tableHeader.repaint();	// force the header to redraw
      } else if (c instanceof JLabel) {
	  ((JLabel)c).setHorizontalTextPosition(SwingConstants.LEADING);
	  ((JLabel)c).setIcon(icon);
	  tableHeader.repaint();	// force the header to redraw
      } else if (c instanceof JButton) {
	  ((JButton)c).setHorizontalTextPosition(SwingConstants.LEADING);
	  ((JButton)c).setIcon(icon);
	  repaint();
	  tableHeader.repaint();	// force the header to redraw
      } else if (c instanceof Container) {
	  if (((Container)c).getComponentCount() == 0) return;
	  Component[] complist = ((Container)c).getComponents();
	  for (int i = 0; i < complist.length; i++) {
	      setSortIcon(complist[i], icon);
	  }
      }
  }

  /**
   * Sets the sort icon on the column to the order specified.
   * @param column the property column number.
   * @param order the property sort order.
   */
  protected void setSortIcon(int column, int order) {
    Icon sortIcon = null;
    // FORWARD shows the down icon and REVERSE the up icon. Any other order gives null, which
    // removes the indicator.
    if (order == JCRowSortModel.FORWARD) {
      sortIcon = getDownIcon();
    } else if (order == JCRowSortModel.REVERSE) {
      sortIcon = getUpIcon();
    }
    // column is a view index into the column model.
    TableColumn tableColumn = columnModel.getColumn(column);
    TableCellRenderer renderer = tableColumn.getHeaderRenderer();
    // Columns without a header renderer get no indicator. The renderer is asked for the header row
    // (-1), unselected and unfocused.
    if (renderer != null) {
      Component label =
        renderer.getTableCellRendererComponent(this,
                                               tableColumn.getHeaderValue(),
                                               false, false, -1, column);

      setSortIcon(label, sortIcon);
    }
  }

  /**
   * Interface for setting the sort icons on the header.  Used to set
   * sort icons on custom headers.
   */
  public static interface SortableColumnHeader {
    /**
     * For header components that show the indicator themselves. setSortIcon(Component, Icon) stops
     * searching at such a component.
     */
    public void setSortIcon(Icon icon);
  }

  /**
   * Default header renderer for the table if the column model doesn't specify
   * one.
   */
  protected static class SortableHeaderRenderer extends JPanel
                                                implements TableCellRenderer, SortableColumnHeader,  java.io.Serializable{

     /**
      * One instance per column. It returns itself from getTableCellRendererComponent, so an icon
      * set through setSortIcon stays until it is changed.
      */
     protected JLabel label;
     protected JButton sortButton;
     protected JCBrace brace;

     private final JCSortableTable table;

   /** 
    * Constructs a new SortableHeaderRenderer.
    * @param table
    */
   public SortableHeaderRenderer(JCSortableTable table) {
       super();
       
       this.table = table;

       label = new JLabel("label");
       sortButton = new JButton();
       brace = JCBrace.createHorizontalBrace(3);

       JCElasticLayout jcl = new JCElasticLayout(0);
       jcl.setAlignment(0);
       setLayout(jcl);

       sortButton.setBorder(emptyBorder);
       // Only the label is added here. setSortIcon adds the button and brace when an icon is first
       // set, placing the button after the label and the brace after the button.
       add(label, JCElasticLayout.HORIZONTALLY_ELASTIC_CONSTRAINT);
    }
    
    /**
     * Returns component to use to display cell content.
     * @param table the JTable.
     * @param value the data value for the cell.
     * @param isSelected whether the cell is selected.
     * @param hasFocus whether the cell has focus.
     * @param row the row of the cell being drawn.
     * @param column the column of the cell being drawn.
     * @return the visualization component for the cell.
     */
    public Component getTableCellRendererComponent(JTable table, 
			Object object, boolean isSelected, boolean hasFocus, 
			int row, int column) {
        
        if (table != null) {
            TableColumn tcolumn = table.getColumnModel().getColumn(column);
            if (tcolumn != null && tcolumn instanceof JCTableColumn) {
                int label_alignment = 
          ((JCTableColumn)tcolumn).getHeaderLabelHorizontalAlignment();
                // A negative alignment leaves the label's current alignment unchanged.
                if (label_alignment >= 0) {
                    this.label.setHorizontalAlignment(label_alignment);
                }
            }
    
            JTableHeader header = table.getTableHeader();
            // Colours and font are copied from the header on every call, so header changes apply
            // without a new renderer.
            if (header != null) {
                label.setForeground(header.getForeground());
                label.setBackground(header.getBackground());
                label.setFont(header.getFont());
                sortButton.setBackground(header.getBackground());
                sortButton.setForeground(header.getForeground());
                setBackground(header.getBackground());
                setForeground(header.getForeground());
            }
        }
	label.setText((object == null) ? "" : object.toString());
        // Read on every call, so a look-and-feel change is picked up.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }

    /**
     * Sets the sort icon on the label.
     * Adds the sort button and brace if the icon is not null.
     * Removes the sort button and brace if the icon is null.
     */
    public void setSortIcon(Icon icon) {
        // getParent() acts as the "shown" flag, so the button and brace are never added twice.
        // Removing them leaves the old icon on the button, and it is replaced before the button is
        // shown again.
        if (icon == null && sortButton.getParent() != null) {
            remove(sortButton);
            remove(brace);
        } else if (icon != null) {
            sortButton.setIcon(icon);
            if (sortButton.getParent() == null) {
                add(sortButton);
                add(brace);
            }
        }
    }
  }

  /** Classes which extend JCTableColumn to support sort icons
   * in the header cell.
   */
  protected static class SortableTableColumn extends JCTableColumn 
					  implements java.io.Serializable {
    private final JCSortableTable table;
    
    /** Creates a new SortableTableColumn. */
    public SortableTableColumn(JCSortableTable table, int modelIndex) {
	super(modelIndex);
	// Assigned before createDefaultHeaderRenderer runs, because that method reads table.
	this.table = table;
	// Each column gets its own renderer instance, so an icon set on one header never shows on
	// another.
	setHeaderRenderer(createDefaultHeaderRenderer()); 
    }

    /** Returns the default header cell renderer. */
    protected TableCellRenderer createDefaultHeaderRenderer() {
      return new SortableHeaderRenderer(table);
    }
  }  

  /** Default SortIcon class. **/
  public class SortIcon implements Icon, java.io.Serializable {
    /**
     * SortIcon is an inner class and needs an enclosing JCSortableTable. The field initializers
     * create one pair per table.
     */
    protected boolean isUp;
    protected Color color = Color.black;
    protected Color outlineColor = Color.gray;
    protected int width = 6;
    protected int height = 6;
    
    /**
     * These arrays are reused on every paint rather than allocated each time, so one icon must not
     * be painted concurrently.
     */
    protected int xpoints[] = new int[3];
    protected int ypoints[] = new int[3];  
    
    /**
     * @param toUp if true, icon is up, otherwise icon is down arrow.
     */
    public SortIcon(boolean toUp) {
      isUp = toUp;
    }
    
    /**
     *
     * @param toUp if true, icon is up, otherwise icon is down arrow.
     * @param color the color of the sort icon.
     * @param outlineColor the color to draw the border of the icon.
     */
    public SortIcon(boolean toUp, Color color, Color outlineColor) {
      isUp = toUp;
      this.color = color;
      this.outlineColor = outlineColor;
    }
    

    /**
     * Gets the color of the icon.
     *
     * @return the color of the icon.
     */
    public Color getColor() {
      return color;
    }
    
    /**
     * Sets the color of the icon.
     *
     * @param c new icon color.
     */
    public void setColor(Color c) {
      // Null is ignored, so paintIcon never sets a null colour.
      if (c != null)
        this.color = c;
    }

    /**
     * Gets the color of the icon outline.
     *
     * @return the color of the icon outline.
     */
    public Color getOutlineColor() {
      return outlineColor;
    }
    
    /**
     * Sets the color of the icon outline.
     *
     * @param c new icon outline color.
     */
    public void setOutlineColor(Color c) {
      if (c != null)
        outlineColor = c;
    }
    
    
    /**
     * Paints the icon.
     * @param c the component to be rendered on.
     * @param g pen to render with.
     * @param x corner to render at.
     * @param y corner to render at.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
      if (isUp) {
          // For an up arrow at (10,20) with the default 6x6 size, the points are (10,26), (13,20)
          // and (16,26), with the apex at the top. width/2 uses integer division.
          xpoints[0] = x; xpoints[1] = x + (width/2); xpoints[2] = x + width;
          ypoints[0] = y + height; ypoints[1] = y; ypoints[2] = y + height;
      } else {
          // For a down arrow at (10,20), the points are (10,20), (13,26) and (16,20), with the
          // apex at the bottom.
          xpoints[0] = x; xpoints[1] = x + (width/2); xpoints[2] = x + width;
          ypoints[0] = y; ypoints[1] = y + height; ypoints[2] = y;
      }
      g.setColor(color);
      g.fillPolygon(xpoints, ypoints, 3);
      g.setColor(outlineColor);
      g.drawPolygon(xpoints, ypoints, 3);
    }

    /**
     * Gets the width of the icon.
     * @return the width of the icon.
     */
    public int getIconWidth() {return width;}

    /**
     * Gets the height of the icon.
     * @return the height of the icon.
     */
    public int getIconHeight() {return height;}

 }


  /**
   * Handles clicks on the column headers.  Sorts the clicked column on a
   * single click.
   */
  protected static class TableHeaderMouseListener extends MouseAdapter implements java.io.Serializable {

    private final JCSortableTable table;

    protected TableHeaderMouseListener(JCSortableTable table) {
      this.table = table;
    }

    /**
      * Sorts the column under the mouse on a single, non-popup click.
      *
      * @param   evt    the mouse event
      */
    public void mouseClicked(MouseEvent evt) {
      // The second click of a double-click reports a count of 2 and is ignored, so a double-click
      // sorts once instead of toggling twice. columnAtPoint returns -1 outside any column.
      if (evt.getClickCount() == 1 && !evt.isPopupTrigger()) {
          int col = table.columnAtPoint(evt.getPoint());
          if (col >= 0) {
              // col is a view index; sort converts it to the model column.
              table.sort(col);
          }
      }
    }
  }
}
