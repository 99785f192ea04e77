/*
 * Runs a main class in a child JVM and collects its exit status, standard output and standard
 * error. It also writes and reads test files as ISO-8859-1.
 */
package dravezo.parser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: runs a program's main in a new JVM, as the README's command does. */
public class Run {
  /**
   * Child exit status. The two strings below are its stdout and stderr, decoded as ISO-8859-1.
   */
  public int exit;
  public String out;
  public String err;

  /** Runs <code>java -cp CLASSPATH [-Dprops...] cls args</code>. */
  public static Run java(String[] props, Class<?> cls, String... args) throws Exception {
    List<String> cmd = new ArrayList<String>();
    // Uses the running JVM's own java launcher and class path, so the child sees the test classes.
    cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
    cmd.add("-cp");
    cmd.add(System.getProperty("java.class.path"));
    for (String p : props)
      cmd.add("-D" + p);
    cmd.add(cls.getName());
    for (String a : args)
      cmd.add(a);
    Process p = new ProcessBuilder(cmd).start();
    // Closing stdin means a child that reads it sees end of input instead of waiting.
    p.getOutputStream().close();
    Run r = new Run();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    // Stderr is drained on its own thread while this thread reads stdout. Otherwise a full stderr
    // pipe could stall the child and this read would never finish.
    Thread t = new Thread(() -> copy(p.getErrorStream(), err));
    t.start();
    r.out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
    // Joining before err is read ensures the whole stream has been copied.
    t.join();
    r.err = err.toString("ISO-8859-1");
    r.exit = p.waitFor();
    return r;
  }

  private static void copy(InputStream in, ByteArrayOutputStream out) {
    try {
      in.transferTo(out);
    } catch (IOException e) {
      // The lambda runs as a Runnable, which cannot throw IOException.
      throw new RuntimeException(e);
    }
  }

  /** Writes the text to a new temporary file and returns its path. */
  public static String file(File dir, String name, String text) throws IOException {
    File f = new File(dir, name);
    // Creates any missing parent directories, so the name may include subdirectories.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    return f.getPath();
  }

  public static String read(File f) throws IOException {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
  }
}
