package dravezo.parser.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers the tools share: fixed-width columns and the expansion of
 * directories into file names.
 */
public class SKUtil {
	final static String blanks = "                                                                                                               ";
	
	/**
	 * Pads with spaces to len and returns a longer string unchanged. len must not exceed the
	 * length of blanks. Example: (6, "NN") gives "NN    ".
	 */
	public static String leftJustify(int len, String t) {
		if (t.length()  > len) {
			return t;
		} else {
			return t + blanks.substring(0, len-t.length());
		}
	}
	
	public static String leftJustify(int len, int num) {

		return leftJustify(len, num + "");
	}
	
	public static String rightJustify(int len, int num) {

		return rightJustify(len, num + "");
	}
	
	/**
	 * Example: (6, "42") gives "    42".
	 */
	public static String rightJustify(int len, String t ){
		if (t.length()  > len) {
			return t;
		} else {
			return blanks.substring(0, len-t.length()) + t;
		}
	}

    /**
     * Returns a list of the names of the given {@code File} objects,
     * expanding directories into their files that end with
     * {@code fileExt}, and into their subdirectories if {@code expandDir}
     * is true. If {@code trim} is true, the extension is removed from the names.
     */
    public static List expandDirectories(List files, String fileExt, boolean trim, boolean expandDir) {
        List expanded = new ArrayList(files.size());
	int extlen = fileExt.length();
        for (Iterator it = files.iterator(); it.hasNext();) {
           File file = (File)it.next();
	   String fname = file.toString();
           // A missing file or directory is reported and left out; the rest of the list still goes
           // through.
           if (! file.exists()) {
                System.err.println("Warning: " + file + " does not exist");
           } else {
                if (file.isDirectory()) {
                    // File.list gives no fixed order, so the expanded names can come out in any
                    // order.
                    String[] dir = file.list();
                    for (int i = 0; i < dir.length; i++) {
                        if (dir[i].endsWith(fileExt)) {
				if (trim)
				    dir[i] = dir[i].substring(0, dir[i].length() - extlen);
				expanded.add(new File(file, dir[i]).toString());
			} else if (new File(file, dir[i]).isDirectory() && expandDir){
                                   List lst = new ArrayList(1);
				    lst.add(new File(file, dir[i]));
				    expanded.addAll(expandDirectories(lst, fileExt, trim, expandDir));
                        }
                    }
                } else {
		    if (trim)
		        fname = fname.substring(0,fname.length() - extlen);
                    // A plain file named directly is kept whatever its extension.
                    expanded.add(fname);
                }
            }
        }
        return expanded;
    }
}
