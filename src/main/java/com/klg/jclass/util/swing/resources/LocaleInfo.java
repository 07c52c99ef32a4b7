/*
 * Supplies the default English labels for menus and actions, plus short weekday and month names,
 * as a ListResourceBundle. Each key maps to a display string. Keys ending in Mnemonic hold an
 * Integer character code. Keys ending in Accelerator hold whatever JCLocaleManager.getCtrlKey or
 * getKey returns. Another language is supported by a sibling bundle that maps the same keys.
 */
package com.klg.jclass.util.swing.resources;

import com.klg.jclass.util.JCLocaleManager;

import java.util.ListResourceBundle;

/**
 * <B>LocaleInfo</B>
 *  this implementation of ListResourceBundle provides
 *  the default English strings (en language code).
 *  Note this strings are used to label some
 *  buttons and menus.  Instead something along the
 *  lines of i.e. LocaleInfo_de.java can be created.
 *  refer to ListResourceBundle (java.util)
 */
public class LocaleInfo extends ListResourceBundle{

    /**
     * The table is a static array shared by every instance, so editing it changes all lookups. new
     * Integer('E') widens the char to its code, 69. Some Accelerator and Mnemonic entries hold an
     * empty string instead of a key value, so code reading them cannot assume one type. Weekday
     * keys run from Weekday1 (Sun) to Weekday7 (Sat), while month keys run from Month0 (Jan) to
     * Month11 (Dec). This is the same numbering as java.util.Calendar's DAY_OF_WEEK and MONTH
     * fields, so Weekday3 is "Tues" and Month11 is "Dec".
     */
    static final Object[][] strings = {
        // Menu Titles
        {"MenuEdit",                 "Edit"},
        {"MenuEditMnemonic",         new Integer('E')},
        {"MenuFile",                 "File"},
        {"MenuFileMnemonic",         new Integer('F')},
	{"MenuHelp",		     "Help"},
	{"MenuHelpMnemonic",	     new Integer('H')},
	{"MenuTools",		     "Tools"},
	{"MenuToolsMnemonic",       new Integer('T')},
	{"MenuView",		     "View"},
	{"MenuViewMnemonic",        new Integer('V')},
	{"MenuWindows",		     "Window"},
	{"MenuWindowsMnemonic",       new Integer('W')},

	//JCAction strings
	{"ActionClose", 		"Close"},
	{"ActionCloseAccelerator",     JCLocaleManager.getCtrlKey('W')},
	{"ActionCloseMnemonic",        new Integer('C')},
	{"ActionExit", 		"Exit"},
	{"ActionExitAccelerator",      JCLocaleManager.getCtrlKey('Q')},
	{"ActionExitMnemonic",         new Integer('X')},
	{"ActionNew", 		"New"},
	{"ActionNewAccelerator",       JCLocaleManager.getCtrlKey('N')},
	{"ActionNewMnemonic",          new Integer('N')},
	{"ActionOpen", 		"Open"},
	{"ActionOpenAccelerator",      JCLocaleManager.getCtrlKey('O')},
	{"ActionOpenMnemonic",         new Integer('O')},
	{"ActionSave", 		"Save"},
	{"ActionSaveAccelerator",                           JCLocaleManager.getCtrlKey('S')},
	{"ActionSaveMnemonic",        new Integer('S')},
	{"ActionSaveAs", 		"Save As..."},
	{"ActionSaveAsAccelerator",         ""},
	{"ActionSaveAsMnemonic",      new Integer('A')},
	{"ActionWizard", 		"Wizard"},
	{"ActionWizardAccelerator",      JCLocaleManager.getCtrlKey('W')},
	{"ActionWizardMnemonic",      new Integer('W')},

	{"ActionCopy",                 "Copy"},
	{"ActionCopyAccelerator",      JCLocaleManager.getCtrlKey('C')},
	{"ActionCopyMnemonic",         new Integer('C')},
	{"ActionCut",                  "Cut"},
	{"ActionCutAccelerator",       JCLocaleManager.getCtrlKey('X')},
	{"ActionCutMnemonic",          new Integer('T')},
	{"ActionDelete",               "Delete"},
	{"ActionDeleteAccelerator",    JCLocaleManager.getKey(java.awt.event.KeyEvent.VK_DELETE)},
	{"ActionDeleteMnemonic",          new Integer('D')},
	{"ActionPaste",                "Paste"},
	{"ActionPasteAccelerator",     JCLocaleManager.getCtrlKey('V')},
	{"ActionPasteMnemonic",          new Integer('P')},
       {"ActionPreferences",          "Preferences"},
	{"ActionPreferencesMnemonic",          new Integer('P')},
	{"ActionPrint",		     "Print"},
	{"ActionPrintAccelerator",        JCLocaleManager.getCtrlKey('P')},
	{"ActionPrintMnemonic",          new Integer('P')},
	{"ActionRename",               "Rename"},
	{"ActionRenameAccelerator",	  ""},
	{"ActionRenameMnemonic",	  ""},

	{"ActionRedo",                 "Redo"},
	{"ActionRedoAccelerator",	  JCLocaleManager.getCtrlKey('Y')},
	{"ActionRedoMnemonic",          new Integer('R')},
	{"ActionSelectAll",            "Select All"},
	{"ActionSelectAllAccelerator", JCLocaleManager.getCtrlKey('A')},
	{"ActionSelectAllMnemonic",    new Integer('A')},
	{"ActionUndo",                 "Undo"},
	{"ActionUndoAccelerator",      JCLocaleManager.getCtrlKey('Z')},
	{"ActionUndoMnemonic",           new Integer('U')},

	{"ActionArrange",              "Arrange Icons"},
	{"ActionArrangeMnemonic",	     new Integer('A')},
	{"ActionCascade",              "Cascade"},
	{"ActionCascadeMnemonic",	     new Integer('C')},
	{"ActionMaximize",             "Maximize"},
	{"ActionMaximizeMnemonic",	     new Integer('M')},
	{"ActionMinimize",             "Minimize"},
	{"ActionMinimizeMnemonic",	     new Integer('M')},
	{"ActionTileh",                "Tile Horizontally"},
	{"ActionTilehMnemonic",          new Integer('H')},
	{"ActionTilev",                "Tile Vertically"},
	{"ActionTilevMnemonic",	     new Integer('V')},
	{"ActionUndomax",                "Undo Maximize"},
	{"ActionUndomaxMnemonic",	     new Integer('M')},

	{"ActionAbout", 		"About"},
	{"ActionAboutAccelerator",        ""},
	{"ActionAboutMnemonic",          new Integer('A')},
	{"ActionApply",                "Apply"},
	{"ActionApplyMnemonic",          new Integer('A')},
	{"ActionBrowse",               "Browse..."},
	{"ActionBrowseMnemonic",      new Integer('B')},
	{"ActionCancel",               "Cancel"},
	{"ActionCancelMnemonic",      new Integer('C')},
	{"ActionFinish",               "Finish"},
	{"ActionFinishMnemonic",      new Integer('F')},
	{"ActionHelp",                 "Help"},
	{"ActionHelpMnemonic",        new Integer('H')},
	{"ActionNext",                 "Next >>"},
	{"ActionNextMnemonic",        new Integer('N')},
	{"ActionOkay",                 "Okay"},
	{"ActionOkayMnemonic",        new Integer('O')},
	{"ActionPrevious",             "<< Back"},
	{"ActionPreviousMnemonic",    new Integer('B')},

	{"TitleGotoRow",	      "Go to Row"},

	{"Weekday1", "Sun"},
       {"Weekday2", "Mon"},
	{"Weekday3", "Tues"},
	{"Weekday4", "Wed"},
	{"Weekday5", "Thurs"},
     	{"Weekday6", "Fri"},
	{"Weekday7", "Sat"},
	{"Month0", "Jan"},
	{"Month1", "Feb"},
	{"Month2", "Mar"},
	{"Month3", "Apr"},
	{"Month4", "May"},
	{"Month5", "Jun"},
	{"Month6", "Jul"},
	{"Month7", "Aug"},
	{"Month8", "Sep"},
	{"Month9", "Oct"},
	{"Month10", "Nov"},
	{"Month11", "Dec"},

    };

    /**
     * ListResourceBundle calls this to build its key lookup, and getString or getObject then
     * answer from that lookup. A key missing from the table makes the lookup fall back to a parent
     * bundle or throw MissingResourceException.
     */
    public Object[][] getContents(){
       // This returns the shared static array itself rather than a copy, so a caller that writes
       // into it alters the table for every instance.
       return strings;
    }
}
