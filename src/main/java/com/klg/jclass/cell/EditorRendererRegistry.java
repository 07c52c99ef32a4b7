/*
 * Maps value classes, optionally qualified by a type name such as MultiLine, to cell editor and
 * renderer classes or instances. It hands out editors, renderers or their class names for a
 * requested class. A lookup walks the class, its interfaces and its superclasses to find the
 * nearest registered entry, and asks a parent registry on a miss. One central registry is built at
 * class load with the default table; any other registry starts empty and chains to the parent
 * given when it is constructed. Entries registered as classes are instantiated on demand.
 */
package com.klg.jclass.cell;

import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.util.Hashtable;
import java.util.Vector;

public class EditorRendererRegistry {
    /**
     * Built during class initialization, so the default table is filled before any caller can
     * reach getCentralRegistry.
     */
    protected static EditorRendererRegistry centralRegistry = new EditorRendererRegistry();
    protected EditorRendererRegistry parentRegistry = null;
    protected boolean isCentralRegistry = false;
    /**
     * Keys are Class objects; each value holds every Cell for that class, one per type name,
     * including the null name.
     */
    protected Hashtable classCellsTable = new Hashtable();

    /**
     * Only this constructor sets isCentralRegistry, so only the static instance gets the default
     * table and the JCStringCellRenderer fallback.
     */
    private EditorRendererRegistry() {
	isCentralRegistry = true;
	initDefaultTable();
    }

    /**
     * Starts with an empty table; with a null parent, misses are not delegated and there is no
     * renderer fallback.
     */
    public EditorRendererRegistry(EditorRendererRegistry r) {
	parentRegistry = r;
    }

    public static EditorRendererRegistry getCentralRegistry() {
	return centralRegistry;
    }

    /**
     * Names are resolved with Class.forName, and a name that fails to load is skipped silently by
     * addClass.
     */
    protected void initDefaultTable() {
	addClass("java.lang.Object", null, "com.klg.jclass.cell.editors.JCStringCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.math.BigDecimal", null, "com.klg.jclass.cell.editors.JCBigDecimalCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.lang.Boolean", null, "com.klg.jclass.cell.editors.JCCheckBoxCellEditor",
		"com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer");
	addClass("java.lang.Byte", null, "com.klg.jclass.cell.editors.JCByteCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.util.Date", null, "com.klg.jclass.cell.editors.JCDateCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.lang.Double", null, "com.klg.jclass.cell.editors.JCDoubleCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.lang.Float", null, "com.klg.jclass.cell.editors.JCFloatCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.awt.Image", null, "com.klg.jclass.cell.editors.JCImageCellEditor",
		"com.klg.jclass.cell.renderers.JCImageCellRenderer");
	addClass("java.lang.Integer", null, "com.klg.jclass.cell.editors.JCIntegerCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.lang.Long", null, "com.klg.jclass.cell.editors.JCLongCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.lang.String", null, "com.klg.jclass.cell.editors.JCStringCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	// The same class can carry several Cells: the null name gives the plain string editor, while
	// MultiLine and WordWrap select other editors for String.
	addClass("java.lang.String", "MultiLine", "com.klg.jclass.cell.editors.JCMultilineCellEditor",
		"com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");
	addClass("java.lang.String", "WordWrap", "com.klg.jclass.cell.editors.JCWordWrapCellEditor",
		"com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");
	addClass("java.lang.Short", null, "com.klg.jclass.cell.editors.JCShortCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.sql.Date", null, "com.klg.jclass.cell.editors.JCSqlDateCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.sql.Time", null, "com.klg.jclass.cell.editors.JCSqlTimeCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("java.sql.Timestamp", null, "com.klg.jclass.cell.editors.JCSqlTimestampCellEditor",
		"com.klg.jclass.cell.renderers.JCStringCellRenderer");
	addClass("com.klg.jclass.util.formulae.Expression", null, "com.klg.jclass.cell.editors.JCStringCellEditor",
		"com.klg.jclass.util.formulae.JCExpressionCellRenderer");
	// The byte array class is written in JVM array notation and resolved through loadClass; a
	// missing editor or renderer class drops only this entry.
	try {
	    addClass((byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B"))), null,
		    Class.forName("com.klg.jclass.cell.editors.JCImageCellEditor"),
		    Class.forName("com.klg.jclass.cell.renderers.JCRawImageCellRenderer"));
	} catch (ClassNotFoundException e) {
	}
    }

    /**
     * Returns false only for a null class; registering again for the same class and type name
     * replaces the earlier pair.
     */
    public boolean addClass(Class c, String n, JCCellEditor e, JCCellRenderer r) {
	if (c == null) {
	    return false;
	}
	ClassCells cc = (ClassCells) classCellsTable.get(c);
	if (cc == null) {
	    classCellsTable.put(c, new ClassCells(this, c, e, r, n));
	} else {
	    cc.add(e, r, n);
	}
	return true;
    }

    /**
     * Stores classes rather than instances; getEditor and getRenderer instantiate them when first
     * asked.
     */
    public boolean addClass(Class c, String n, Class e, Class r) {
	if (c == null) {
	    return false;
	}
	ClassCells cc = (ClassCells) classCellsTable.get(c);
	if (cc == null) {
	    classCellsTable.put(c, new ClassCells(this, c, e, r, n));
	} else {
	    cc.add(e, r, n);
	}
	return true;
    }

    /**
     * If any of the three names fails to load, nothing is registered and the method returns false.
     */
    public boolean addClass(String c, String n, String e, String r) {
	try {
	    return addClass(Class.forName(c), n,
		    Class.forName(e), Class.forName(r));
	} catch (ClassNotFoundException ex) {
	}
	return false;
    }

    public JCCellEditor getCellEditorInstance(Class c, String n) {
	return getCellEditorInstance(c, n, true);
    }

    /**
     * Searches this registry first and asks the parent, with the same name and caching flag, only
     * when the result is null. No default editor exists, so a request that nothing matches gives
     * null.
     */
    public JCCellEditor getCellEditorInstance(Class c, String n, boolean useCache) {
	ClassCells cc = findClass(c);
	JCCellEditor e = null;
	if (cc != null) {
	    e = cc.getEditor(n, useCache);
	}
	if (parentRegistry != null && e == null) {
	    e = parentRegistry.getCellEditorInstance(c, n, useCache);
	}
	return e;
    }

    /**
     * A null class name stands for Object; a name that fails to load gives null.
     */
    public JCCellEditor getCellEditorInstance(String c, String n) {
	if (c == null) {
	    c = "java.lang.Object";
	}
	try {
	    return getCellEditorInstance(Class.forName(c), n);
	} catch (ClassNotFoundException ex) {
	}
	return null;
    }

    public JCCellRenderer getCellRendererInstance(Class c, String n) {
	return getCellRendererInstance(c, n, true);
    }

    public JCCellRenderer getCellRendererInstance(Class c, String n, boolean useCache) {
	ClassCells cc = findClass(c);
	JCCellRenderer r = null;
	if (cc != null) {
	    r = cc.getRenderer(n, useCache);
	}
	if (parentRegistry != null && r == null) {
	    r = parentRegistry.getCellRendererInstance(c, n, useCache);
	}
	// Only the central registry falls back, and it builds a new JCStringCellRenderer on every
	// call, so its Class-based renderer lookup never returns null.
	if (r == null && isCentralRegistry) {
	    r = new JCStringCellRenderer();
	}
	return r;
    }

    public JCCellRenderer getCellRendererInstance(String c, String n) {
	if (c == null) {
	    c = "java.lang.Object";
	}
	try {
	    return getCellRendererInstance(Class.forName(c), n, true);
	} catch (ClassNotFoundException ex) {
	}
	return null;
    }

    /**
     * Reports the registered class name without creating an instance, using the same search and
     * delegation as the instance lookup.
     */
    public String getCellEditorString(Class c, String n) {
	ClassCells cc = findClass(c);
	String classname = null;
	if (cc != null) {
	    classname = cc.getEditorString(n);
	}
	if (parentRegistry != null && classname == null) {
	    classname = parentRegistry.getCellEditorString(c, n);
	}
	return classname;
    }

    public String getCellEditorString(String c, String n) {
	try {
	    return getCellEditorString(Class.forName(c), n);
	} catch (ClassNotFoundException ex) {
	}
	return null;
    }

    public String getCellRendererString(Class c, String n) {
	ClassCells cc = findClass(c);
	String classname = null;
	if (cc != null) {
	    classname = cc.getRendererString(n);
	}
	if (parentRegistry != null && classname == null) {
	    classname = parentRegistry.getCellRendererString(c, n);
	}
	// Matches the renderer-instance fallback by naming JCStringCellRenderer when the central
	// registry finds nothing.
	if (classname == null && isCentralRegistry) {
	    classname = "com.klg.jclass.cell.renderers.JCStringCellRenderer";
	}
	return classname;
    }

    public String getCellRendererString(String c, String n) {
	try {
	    return getCellRendererString(Class.forName(c), n);
	} catch (ClassNotFoundException ex) {
	}
	return null;
    }

    /**
     * A null class is treated as Object. At each level of the superclass chain the class itself is
     * tried first. Next come its direct interfaces in declaration order, recursing so that
     * superinterfaces are reached. For example, a java.util.Date subclass with no entry of its own
     * resolves to the Date entry before Object is reached. The search stops at the nearest
     * registered class even if that entry lacks the requested type name. So asking for MultiLine
     * on Integer finds the Integer entry and yields null.
     */
    protected ClassCells findClass(Class c) {
	ClassCells cc = null;

	if (c == null) {
	    c = (objectClass != null) ? objectClass : (objectClass = loadClass("java.lang.Object"));
	}
	do {
	    if ((cc = (ClassCells) classCellsTable.get(c)) == null) {
		Class i[] = c.getInterfaces();
		for (int j = 0; j < i.length; j++) {
		    if ((cc = (ClassCells) classCellsTable.get(i[j])) != null) {
			break;
		    } else {
			// hack to look at super interfaces
			if ((cc = findClass(i[j])) != null) {
			    break;
			}
		    }
		}
	    }
	} while (cc == null && (c = c.getSuperclass()) != null);
	return cc;
    }

    /**
     * Holds the Cells registered for one class as Vector elements, searched in insertion order.
     */
    protected static class ClassCells extends Vector {
	Class cellClass;
	private final EditorRendererRegistry owner;

	public ClassCells(EditorRendererRegistry o) {
	    owner = o;
	}

	public ClassCells(EditorRendererRegistry o, Class cls) {
	    owner = o;
	    cellClass = cls;
	}

	public ClassCells(EditorRendererRegistry o, Class cls, JCCellEditor e, JCCellRenderer r, String n) {
	    owner = o;
	    cellClass = cls;
	    Cell c = new Cell(e, r, n);
	    add(c);
	}

	public ClassCells(EditorRendererRegistry o, Class cls, Class e, Class r, String n) {
	    owner = o;
	    cellClass = cls;
	    Cell c = new Cell(e, r, n);
	    add(c);
	}

	public Class getCellClass() {
	    return cellClass;
	}

	public void setCellClass(Class cls) {
	    cellClass = cls;
	}

	/**
	 * A Cell with the same type name is removed and cleared, and the new Cell is appended at the
	 * end; the method always returns true.
	 */
	public boolean add(Object editor, Object renderer, String cellType) {
	    Cell c = getCell(cellType);
	    if (c == null) {
		// add it to vector
		add(new Cell(editor, renderer, cellType));
	    } else {
		// remove the current one
		remove(c);
		// make sure it is dispose (primitive garbage collection)
		c.dispose();
		add(new Cell(editor, renderer, cellType));
	    }
	    return true;
	}

	/**
	 * Linear search. A null type name matches only a Cell whose type is null; any other name must
	 * match exactly, case included.
	 */
	public Cell getCell(String cellType) {
	    for (int i = 0; i < size(); i++) {
		Cell c = (Cell) get(i);
		if (cellType == null) {
		    if (c.type == null) {
			return c;
		    }
		} else {
		    if (c.type != null) {
			if (c.type.compareTo(cellType) == 0) {
			    return c;
			}
		    }
		}
	    }
	    return null;
	}

	/**
	 * Needs an accessible no-argument constructor; any failure is printed and yields null.
	 */
	public JCCellEditor createEditor(Class cls) {
	    JCCellEditor editor = null;
	    if (cls != null) {
		try {
		    editor = (JCCellEditor) cls.newInstance();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    return editor;
	}

	public JCCellEditor getEditor(String cellType) {
	    return getEditor(cellType, true);
	}

	/**
	 * With caching off, a fresh editor is built from the stored class, or from the class of the
	 * stored instance, and returned if creation succeeds. With caching on, a stored class is
	 * replaced by its instance, so later calls share that one editor. If creation fails, the Cell
	 * then holds null.
	 */
	public JCCellEditor getEditor(String cellType, boolean useCache) {
	    Cell c = getCell(cellType);
	    if (c == null) {
		return null;
	    }
	    if (useCache == false) {
		JCCellEditor e = null;
		if (c.editor instanceof Class) {
		    e = createEditor((Class) c.editor);
		} else if (c.editor != null) {
		    e = createEditor(c.editor.getClass());
		}
		if (e != null) {
		    return e;
		}
	    }
	    if (useCache && c.editor instanceof Class) {
		c.editor = createEditor((Class) c.editor);
	    }
	    return (JCCellEditor) c.editor;
	}

	/**
	 * Takes the name from the stored class or from the instance's class, so the answer is the same
	 * before and after instantiation.
	 */
	public String getEditorString(String cellType) {
	    Cell c = getCell(cellType);
	    String classname = null;
	    if (c == null) {
		classname = null;
	    } else if (c.editor instanceof Class) {
		classname = ((Class) c.editor).getName();
	    } else {
		classname = c.editor.getClass().getName();
	    }
	    return classname;
	}

	public JCCellRenderer createRenderer(Class cls) {
	    JCCellRenderer renderer = null;
	    if (cls != null) {
		try {
		    renderer = (JCCellRenderer) cls.newInstance();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    return renderer;
	}

	public JCCellRenderer getRenderer(String cellType) {
	    return getRenderer(cellType, true);
	}

	/**
	 * Follows the same caching rules as getEditor, applied to the renderer.
	 */
	public JCCellRenderer getRenderer(String cellType, boolean useCache) {
	    Cell c = getCell(cellType);
	    if (c == null) {
		return null;
	    }
	    if (useCache == false) {
		JCCellRenderer r = null;
		if (c.renderer instanceof Class) {
		    r = createRenderer((Class) c.renderer);
		} else if (c.renderer != null) {
		    r = createRenderer(c.renderer.getClass());
		}
		if (r != null) {
		    return r;
		}
	    }
	    if (useCache && c.renderer instanceof Class) {
		c.renderer = createRenderer((Class) c.renderer);
	    }
	    return (JCCellRenderer) c.renderer;
	}

	public String getRendererString(String cellType) {
	    Cell c = getCell(cellType);
	    String classname = null;
	    if (c == null) {
		classname = null;
	    } else if (c.renderer instanceof Class) {
		classname = ((Class) c.renderer).getName();
	    } else {
		classname = c.renderer.getClass().getName();
	    }
	    return classname;
	}

	/**
	 * Each field holds either a Class that has not yet been instantiated or an instance; being an
	 * inner class, each Cell keeps a reference to its ClassCells.
	 */
	public class Cell {
	    public Object editor;
	    public Object renderer;
	    public String type;

	    public Cell() {
	    }

	    public Cell(Object editor, Object renderer, String n) {
		this.editor = editor;
		this.renderer = renderer;
		type = n;
	    }

	    /**
	     * Clears every field so that any holder of a replaced Cell sees nulls.
	     */
	    public void dispose() {
		editor = null;
		renderer = null;
		type = null;
	    }
	}
    }

    /**
     * Resolved on first use. These fields have no initializer, so a value set while
     * centralRegistry is built at class load is not reset afterward.
     */
    static Class byteArrayClass;
    static Class objectClass;

    /**
     * Turns a missing class into an Error, so callers need no try block; it is used only for
     * byte[] and Object.
     */
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException x) {
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }
}
