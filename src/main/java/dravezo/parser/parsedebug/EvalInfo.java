/*
 * Holds the mutable counters, scores and bracket maps for one evaluation, all starting at zero,
 * false or empty so callers fill them in.
 */
package dravezo.parser.parsedebug;

import dravezo.parser.CountsTable;
import dravezo.parser.CountsTableImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds result info of one evaluation
 */
class EvalInfo{

  int numCrossing = 0;
  int numMatch = 0;
  int numCorrectTag = 0;
  int numTerminalsExceptForSome = 0;
  double recall = 0.0;
  double precision = 0.0;
  double tagAccuracy = 0.0;
  ArrayList crossingBrackets = new ArrayList();
  boolean numTerminalsMatch = false;
  protected CountsTable numMatchingNormalizedLabels  
    = new CountsTableImpl();

  /**
   * Three separate maps keep matching, missed and false-alarm brackets apart.
   */
  HashMap         bracketsMatching = new HashMap();
  HashMap         bracketsMiss = new HashMap();
  HashMap         bracketsFalseAlarm = new HashMap();

}
