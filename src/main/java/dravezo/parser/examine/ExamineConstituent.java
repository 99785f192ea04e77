package dravezo.parser.examine;

import dravezo.parser.util.ExamineContext;

/**
 * The machinery of {@link ExamineContext} for examining one kind of
 * constituent, without a list of words.
 */
public class ExamineConstituent extends ExamineContext {
  public ExamineConstituent(boolean bothTags) {
    super(bothTags);
  }
}
