/*
 * Sets up this corpus's training steps from its metadata when an instance is built, and holds the
 * flag summary that a command-line entry point prints when its arguments are wrong.
 */
package dravezo.parser.ppceme;

import dravezo.parser.lang.AbstractTraining2;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The training transformations for the Penn-Helsinki Parsed Corpus of Early
 * Modern English, driven by the metadata resource named by
 * <code>parser.training.metadata.</code><i>language</i>.
 */
public class Training extends AbstractTraining2 {

  public Training() throws FileNotFoundException, IOException {
    // If reading the metadata throws, the exception leaves the constructor, so no Training object
    // is ever created without its metadata.
    readMetadata();
  }

  private static final String[] usageMsg = {
    "usage: [-tdpbcnriae] [-combine] <filename>",
    "where",
    "\t-t: strip dollar signs",
    "\t-d: convert CONJP",
    "\t-p: prune trees",
    "\t-b: add/relabel base NPs",
    "\t-c: repair base NPs",
    "\t-n: remove null elements",
    "\t-r: raise punctuation",
    "\t-i: identify arguments",
    "\t-a: strip augmentations",
    "\t-e: separate PRN augmentations (always done where accepted)",
    "\t(each main accepts the flags of the steps it has)",
    "\t-combine: by default, the tree will be printed to System.out after each",
    "\t\ttransformation; if this flag is present, all transformations will be",
    "\t\tapplied and only the final, fully-transformed tree will be printed"
  };

  /**
   * Prints every line of the flag summary to standard error, then ends the JVM with status 1, so a
   * caller never gets control back.
   */
  protected static void usage() {
    for (int i = 0; i < usageMsg.length; i++)
      System.err.println(usageMsg[i]);
    System.exit(1);
  }
}
