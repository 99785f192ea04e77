package dravezo.parser;

import dravezo.lisp.Sexp;
import dravezo.lisp.SexpTokenizer;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Postprocessing class that reads parse trees from a file, applies the
 * language package's training postprocessing to each tree and writes
 * the results to a new file.
 *
 */
public class PostProcess {
  BufferedWriter outResults = null;

  /**
   * Returns <code>true</code> if the specified tree is the symbol
   * <code>null</code>.
   */
  private static boolean treeIsNull(Sexp tree) {
    if (tree.isSymbol() && tree.symbol().toString().equals("null"))
      return true;
    return false;
  }

  /**
   * Postprocesses the trees in the provided stream.
   *
   * @param parsedTok a <code>SexpTokenizer</code> that yields trees to
   * process
   * @exception IOException if an error occurs during a read from the
   * <code>SexpTokenizer</code>
   */
  public void process(SexpTokenizer parsedTok) throws IOException {
    // integers to keep track of sentence and number of sentences
    int sentNum = 0;
    int intervalCounter = 0;
    // report progress every reportingInterval sentences
    int reportingInterval = 100;

    Sexp tree = null;

    // read parsedTok
    while ((tree = Sexp.read(parsedTok)) != null) {
      // print progress info
      if (intervalCounter == reportingInterval) {
        System.err.println("postprocessed " + sentNum + " sentence" +
			   ((sentNum > 1) ? "s" : ""));
        intervalCounter = 0;
      }

      // A tree that is the symbol null is written back as "null" without postprocessing, so every
      // input tree still yields exactly one output line.
      if (treeIsNull(tree))
	resultsWriteln("null");
      else {
	// The return value is not used. Only changes made to the tree object itself show up in the
	// output line.
	Language.training.postProcess(tree);
	resultsWriteln(tree.toString());
      }

      sentNum++;
      intervalCounter++;
    }
    parsedTok.close();
  }

  /** Write the string to outResults */
  void resultsWriteln(String s) {
    try {
      outResults.write(s + "\n");
    } catch (IOException e) {
      System.err.println("io exception" + e);
      e.printStackTrace();
      // Any write failure ends the JVM with status -1.
      System.exit(-1);
    }
  }

  /**
   * Postprocesses the trees found in the source file with filename,
   * <code>parsedFilename</code>, and writing the new trees to the
   * file with filename, <code>newFilename</code>.
   *
   * @param parsedFilename the filename of the source trees
   * @param newFilename the file to which to write the postprocessed
   * trees
   */
  public void process(String parsedFilename,
		      String newFilename)
  {
    System.out.println("parsedFilename=" + parsedFilename);
    System.out.println("newFilename=" + newFilename);
    
    String encoding = Language.encoding();
    int defaultFileBufsize = 81920;
    try {
      // Output is written in the same encoding, Language.encoding(), that input is read with.
      outResults = new BufferedWriter
	(new OutputStreamWriter(new FileOutputStream(newFilename), encoding));
      try {
        process(new SexpTokenizer(parsedFilename,
                                  encoding,
                                  defaultFileBufsize));
      }
      finally {
        // The writer is closed, flushing buffered output, even when processing ends with an
        // exception.
        outResults.close();
      }
    }
    catch (UnsupportedEncodingException e) { System.err.println(e); }
    catch (FileNotFoundException e) { System.err.println(e); }
    catch (IOException e) { System.err.println(e); }
  }

  public static void main(String[] args) {
    // Requires two arguments, the input file and the output file, or this throws
    // ArrayIndexOutOfBoundsException.
    String parsedFilename = args[0];
    String newFilename = args[1];
    PostProcess postProcess = new PostProcess();
    postProcess.process(parsedFilename, newFilename);
  }
}
