/*
 * Parses a chart data text format into the fields of a BaseDataSource. ctor sets up a
 * StreamTokenizer over the reader, and init reads the header: an ARRAY or GENERAL keyword, an
 * optional quoted title, series and point counts, an optional T flag and an optional HOLE value.
 * It then hands off to readArrayData or readGeneralData, which fill xvalues, yvalues, seriesLabels
 * and pointLabels on baseDS. getNextDouble reads every number and turns the word hole into the
 * hole value; parse failures print a message to standard error and throw IOException.
 */
package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;

/**
 *  This class is used by the framework to interpret and
 *  populate DataSources.
 */
public class JCDefaultDataInterpreter extends JCDataInterpreter implements Serializable {

  private StreamTokenizer tokenizer; // instance - not static
  /**
   * Quoted strings come back with ttype equal to this quote character, so the code compares ttype
   * against QUOTE to detect a label or title.
   */
  private final char QUOTE = '\'';

  public JCDefaultDataInterpreter ( BaseDataSource base ) {
    super(base);
  }

  public JCDefaultDataInterpreter() {
    super();
  }

  protected void ctor(Reader reader) throws IOException {
    tokenizer = new StreamTokenizer (reader);
    tokenizer.commentChar('#');
    tokenizer.quoteChar(QUOTE);
    tokenizer.slashSlashComments(false);
    tokenizer.slashStarComments(false);
    tokenizer.eolIsSignificant(false);
    // Words are lower-cased, so the keyword checks below compare against lower-case literals such
    // as "array", "t" and "labels".
    tokenizer.lowerCaseMode(true);

    // Declaring '+' as whitespace lets "+5" read as 5, and splits "1e+3" into the number 1, the
    // word "e" and the number 3.
    tokenizer.parseNumbers();

    // add '+' to whitespace chars to make parsing easier
    tokenizer.whitespaceChars('+','+');

    init();
    // Clearing the tokenizer drops the reference to the reader once parsing succeeds.
    // StreamTokenizer is not Serializable, while this class is.
    tokenizer = null;
  }

  /**
   *  A helper function that returns the next token for the datafile
   *
   */
  private double getNextDouble() throws IOException {
    // StreamTokenizer does not parse exponents, so "1.5e3" arrives as the number 1.5 followed by
    // the word "e3". This method rebuilds the value: 1.5 * 10^3 = 1500.
    tokenizer.nextToken();
    if ( tokenizer.ttype == StreamTokenizer.TT_NUMBER ) {
        double d = tokenizer.nval;
        tokenizer.nextToken();
        if ( tokenizer.ttype == StreamTokenizer.TT_WORD && tokenizer.sval != null && ( tokenizer.sval.charAt(0) == 'e' || tokenizer.sval.charAt(0) == 'E' ) ) {
            // A bare "e" means the exponent came as its own number token, as in "2e+2", which
            // gives 2 * 10^2 = 200.
            if ( tokenizer.sval.length() == 1 ) {
                tokenizer.nextToken();
                if ( tokenizer.ttype == StreamTokenizer.TT_NUMBER ) {
                  d = d * Math.pow ( 10.0d, tokenizer.nval );
                }
            } else {
              // Digits and '-' continue a word token, so "e-3" is a single word and substring(1)
              // yields "-3".
              int power = Integer.valueOf(tokenizer.sval.substring(1)).intValue();
              d = d * Math.pow ( 10.0d, power );
            }
        } else {
          // The token after the number was not an exponent, so it goes back to the stream for the
          // next read.
          tokenizer.pushBack();
        }
        return d;
    } else
      if ( tokenizer.ttype == StreamTokenizer.TT_WORD && tokenizer.sval.equalsIgnoreCase("HOLE") ) {
        return baseDS.holeValue;
      } else {
	displayErrorMessage ( PARSE_ERR_HOLE_OR_VALUE );
        throw new IOException ( ERRMSG_FILE_FORMAT + tokenizer );
      }
  }

  /**
   *  A helper function that returns the next token as a count of
   *  series or points
   *
   */
  private int getNextCount() throws IOException {
    double d = getNextDouble();
    // The value is range-checked before the cast, and the cast truncates, so 2.7 becomes a count
    // of 2. A hole value larger than Integer.MAX_VALUE is rejected here.
    if ( d < 0 || d > Integer.MAX_VALUE ) {
      throw new IOException ( ERRMSG_FILE_FORMAT + tokenizer );
    }
    return (int)d;
  }

  /*
   *  Helper method for displaying error messages when reading the data
   *
   */
  private void displayErrorMessage ( int code ) {

    boolean print_token = true;

    // The message names the input line of the current token, then adds the expectation and the
    // offending token.
    String str = ERRMSG_DATA_LINE + tokenizer.lineno() + ": ";

    switch ( code ) {
      case PARSE_ERR_DATA_STYLE:
        str = str + ERRMSG_MUST_START + " and not";
        break;
      case PARSE_ERR_HOLE_OR_VALUE:
        str = str + ERRMSG_EXPECT_HOLE;
        break;
      case PARSE_ERR_POINT_LABEL:
        str = str + ERRMSG_EXPECT_POINT_LABEL;
        break;
      default:
        // Unknown codes print nothing.
        return;
    }

    if ( print_token ) {
      if ( tokenizer.ttype == QUOTE ) {
        str = str + QUOTE + tokenizer.sval + QUOTE;
      } else
        if ( tokenizer.ttype == StreamTokenizer.TT_WORD ) {
          str = str + tokenizer.sval;
        } else
          if ( tokenizer.ttype == StreamTokenizer.TT_NUMBER ) {
            str = str + tokenizer.nval;
          } else {
            str = str + tokenizer.toString();
          }
    }
    System.err.println(str);
  }

  /**
   *  This function controls the process of parsing the incoming file
   *
   */
  private synchronized void init() throws IOException {
    boolean bad_style = false;
    int num_series = 0;
    int num_points = 0;
    boolean has_labels =  false;

    if ( tokenizer.nextToken() != StreamTokenizer.TT_WORD )
      bad_style = true;
    else
      if ( tokenizer.sval.equals("debug") ) {
        // A leading "debug" word is skipped, and the style keyword must follow it.
        if ( tokenizer.nextToken() != StreamTokenizer.TT_WORD ) {
          bad_style = true;
        }
      }

    // If bad_style is set, the check stops before reading sval, so a non-word first token falls
    // through to the error branch.
    if ( !bad_style && ( tokenizer.sval.equals("array") || tokenizer.sval.equals("general") ) ) {

      boolean array = tokenizer.sval.equals("array");

      // The title is optional. Any other token is pushed back so it can be read as the series
      // count.
      if ( tokenizer.nextToken() == QUOTE ) {
        String title = new String(tokenizer.sval);
        baseDS.name = ChartDataSourceUtil.processText(title);
      } else {
        tokenizer.pushBack();
      }

      num_series = getNextCount();
      num_points = getNextCount();
      if ( tokenizer.nextToken() == StreamTokenizer.TT_WORD && tokenizer.sval.equals("t") ) {
        has_labels = true;
      } else {
        tokenizer.pushBack();
      }

      // When present, the hole marker sets baseDS.holeValue before any data is read, so later
      // "hole" words in the data return this value.
      if ( tokenizer.nextToken() == StreamTokenizer.TT_WORD  && tokenizer.sval.equals("hole") ) {
        baseDS.holeValue = getNextDouble();
      } else {
        tokenizer.pushBack();
      }

      if ( array ) {
        readArrayData ( num_series, num_points, has_labels );
      } else {
        readGeneralData ( num_series, num_points, has_labels );
      }
    } else {
      displayErrorMessage ( PARSE_ERR_DATA_STYLE );
      throw new IOException(ERRMSG_MUST_START);
    }
  }

  /*
   *  This function parses the data files that follow the Array specification
   *
   *  ARRAY [ "Title of the graph" ] # [ Series ] [ Points ] [ T ] [ Hole Hole-value ]
   *          [ "Title of the serie1" # [ "Title of the series N" ]
   *          [ Title of X-Axis" ] [ "Point 1 label" # [ "Point M label" ]
   *          X-Values                    Y-Values for Series 1 .. n
   *
   *   a1          b1  ....   n1
   *   a2          b2  ....   n2
   *   aM          bM  ....   nM
   *
   */
  private void readArrayData ( int series, int points, boolean labels ) throws IOException {

    // Array data shares one X row across all series, so xvalues always has exactly one row.
    baseDS.xvalues = new double[1][points];
    baseDS.yvalues = new double[series][points];
    baseDS.seriesLabels = new String[series];
    baseDS.pointLabels = new String[points];

    if ( labels ) {
      // With labels, the first quoted string (ser 0) is the X-axis title and is discarded. Reading
      // stops at the first token that is not quoted.
      for ( int ser=0; ser<series+1; ser++ ) {
          if ( tokenizer.nextToken() != QUOTE ) {
              tokenizer.pushBack();
              break;
          } else
            if ( ser > 0 ) {
                String serie = new String(tokenizer.sval);
                baseDS.seriesLabels[ser-1] = ChartDataSourceUtil.processText(serie);
            }
      }
      // The data is read row by row: an optional point label, the X value, then one Y value per
      // series.
      for ( int pt=0; pt<points; pt++ ) {
          if ( tokenizer.nextToken() == QUOTE ) {
              String point = new String(tokenizer.sval);
              baseDS.pointLabels[pt] = ChartDataSourceUtil.processText(point);
          } else {
            tokenizer.pushBack();
          }
          baseDS.xvalues[0][pt] = getNextDouble();

          for ( int ser=0; ser<series; ser++ ) {
              baseDS.yvalues[ser][pt] = getNextDouble();
          }
      }
    } else {
      // Without labels, all optional point labels come first. The data is then read column-major:
      // row 0 holds the X values, and rows 1 through series hold Y values. For example, series=2
      // and points=3 means 3 X values followed by two rows of 3 Y values.
      for ( int pt=0; pt<points; pt++ ) {
          if ( tokenizer.nextToken() == QUOTE ) {
              String point = new String(tokenizer.sval);
              baseDS.pointLabels[pt] = ChartDataSourceUtil.processText(point);
          } else {
            tokenizer.pushBack();
          }
      }
      for ( int ser=0; ser<series+1; ser++ ) {
          if ( tokenizer.nextToken() == QUOTE ) {
              if ( ser > 0 ) {
                  String str = new String(tokenizer.sval);
                  baseDS.seriesLabels[ser-1] = ChartDataSourceUtil.processText(str);
              }
          } else {
            tokenizer.pushBack();
          }

          for ( int pt=0; pt<points; pt++ ) {
              double d = getNextDouble();
              if ( ser == 0 ) {
                  baseDS.xvalues[0][pt] = d;
              } else {
                  baseDS.yvalues[ser-1][pt] = d;
              }
          }
      }
    }

  }

  /*
   *  This function parses the data files that follow the General specification
   *
   *  GENERAL [ "Title of the graph" ] # [ Series ] [ Points ] [ T ] [ Hole Hole-value ]
   *          [ LABELS [ "Point 1 label" ... "Point M label" ] ] T: [ "Serie 1" #
   *          [ "Serie N Label" ] ] Number-Points-in-Series-1 Points-Series-1 .. Series-N
   *
   *   ... x0 y0 ...         .. xN yN
   *
   */
  private void readGeneralData ( int series, int points, boolean has_labels ) throws IOException {

    // General data gives each series its own X row. Row lengths stay unset until each series
    // states its point count.
    baseDS.xvalues = new double[series][];
    baseDS.yvalues = new double[series][];
    baseDS.seriesLabels = new String[series];
    baseDS.pointLabels = new String[points];

    // After the LABELS keyword, every one of the points labels must be quoted, or parsing fails.
    // Without the keyword, pointLabels ends up null.
    if ( tokenizer.nextToken() == StreamTokenizer.TT_WORD && tokenizer.sval.equals("labels") ) {
      for ( int pt=0; pt<points; pt++ ) {
        if ( tokenizer.nextToken() == QUOTE ) {
            String point = new String(tokenizer.sval);
            baseDS.pointLabels[pt] = ChartDataSourceUtil.processText(point);
        } else {
          displayErrorMessage ( PARSE_ERR_POINT_LABEL );
          throw new IOException(ERRMSG_READ_POINT_LABELS + tokenizer );
        }
      }
    } else {
      tokenizer.pushBack();
      baseDS.pointLabels = null;
    }

    if ( has_labels ) {
      // With T set, each series has an optional label, a count, and then interleaved pairs, so
      // size 3 reads "1 10 2 20 3 30".
      for ( int ser=0; ser<series; ser++ ) {
          if ( tokenizer.nextToken() == QUOTE ) {
              String serie = new String(tokenizer.sval);
              baseDS.seriesLabels[ser] = ChartDataSourceUtil.processText(serie);
          } else
            tokenizer.pushBack();
          int size = getNextCount();
          baseDS.xvalues[ser] = new double[size];
          baseDS.yvalues[ser] = new double[size];
          for ( int pt=0; pt<size; pt++ ) {
              baseDS.xvalues[ser][pt] = getNextDouble();
              baseDS.yvalues[ser][pt] = getNextDouble();
          }
      }

    } else {
      for ( int ser=0; ser<series; ser++ ) {
          if ( tokenizer.nextToken() == QUOTE ) {
              String serie = new String(tokenizer.sval);
              baseDS.seriesLabels[ser] = ChartDataSourceUtil.processText(serie);
          } else
            tokenizer.pushBack();
          int size = getNextCount();

          baseDS.xvalues[ser] = new double[size];
          baseDS.yvalues[ser] = new double[size];
          // Without T, each series lists all X values and then all Y values, so size 3 reads "1 2
          // 3 10 20 30".
          for ( int pt=0; pt<2; pt++ ) {
              for ( int i=0; i<size; i++ ) {
                  double d = getNextDouble();
                  if ( pt == 0 ) {
                      baseDS.xvalues[ser][i] = d;
                  } else {
                      baseDS.yvalues[ser][i] = d;
                  }
              }
          }
      }
    }
  }

}
