package dravezo.parser.examine2;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * A <code>CollectResults</code> that tracks no status.
 */
public class CollectResultsNoStatus extends CollectResults {
  /**
   * Constructs an empty <code>CollectResults</code> with a predetermined statusTotal length of 1.
   */
  public CollectResultsNoStatus() {
    // The superclass constructor has already set domain to "Arabic". Setting it to null makes
    // determineStatus always return 0.
    xp = null;
    domain = null; 

    // domain is null, so just 1 is used - no status
    int statusTotalLength = 1; 

    statusTotal = new int[statusTotalLength];
    // Left null because the override below prints only listings and never reaches the percentage
    // tables.
    statusPer = null;
  }

  /**
   * Shows the results on the specified <code>BufferedWriter</code>. Overridden to show only the listings.
   *
   * @param out the <code>BufferedWriter</code> on which to show the
   * results.
   */
  @Override
  protected void showResults(BufferedWriter out) throws IOException {
    showListings(out, 60);
  }



}
