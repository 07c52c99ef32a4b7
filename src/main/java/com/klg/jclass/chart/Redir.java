/*
 * Declares an empty public class with no fields or methods.
 */
package com.klg.jclass.chart;

public class Redir
  {
  }
