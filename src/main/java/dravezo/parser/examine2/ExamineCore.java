package dravezo.parser.examine2;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;
import dravezo.parser.Language;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to process Sexp trees stored on disk.
 */
public abstract class ExamineCore {
  int count = 0;
  String currentFilename="";
  int currentSentNum=0;
  boolean bothTags = false;
  static String defaultExtension = ".tree";

  /**
   * process a single tree from an unspecified treebank in treebank format
   * Subclasses should override this method to implement desired tree analysis
   */
  protected abstract void process(Sexp tree);

  /** Read and process all the sentences in a regular labeled tree format file
   */
  public void process(String filename)
	throws FileNotFoundException, IOException {
	    // lastIndexOf gives -1 when there is no slash, so the whole name is kept; "a/b/x.tree"
	    // becomes "x.tree".
	    int index = filename.lastIndexOf("/");
	    currentFilename = filename.substring(index+1);
	    currentSentNum = 0;
    try {
      SexpTokenizer tok =
	new SexpTokenizer(filename, Language.encoding(), 80*1024);
      Sexp curr = null;
      // currentSentNum is zero-based and only bumped after process returns, so a subclass sees the
      // index of the tree it is handling.
      while ((curr = Sexp.read(tok)) != null) {
	process(curr);
	currentSentNum++;
      }
      tok.close();
    }
    catch (UnsupportedEncodingException uee) {
      // Only encoding errors are caught here; any other IOException reaches the caller.
      System.err.println(uee);
    }
  }

// display any cumulated results at end of processing
  protected void showResults() throws FileNotFoundException, IOException {}

  /** Read and process a list of files, then show the results
   */

  public void process(List files) throws FileNotFoundException, IOException {
    int i = 0;
    for (Iterator fileIter = files.iterator(); fileIter.hasNext();) {
      String baseFileName = (String)fileIter.next();
      // The post-increment prints 1, 51, 101, ... just before the file with that count is read.
      if ((i++ % 50) == 0)
	System.err.println(i);

      process(baseFileName);
    }
    showResults();
  }
}
