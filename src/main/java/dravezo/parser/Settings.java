package dravezo.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings: a Java system property of the given name, else the value in
 * the shipped defaults file <code>default-settings.properties</code>.
 */
public class Settings {
  private static final Properties defaults = new Properties();

  static {
    try (InputStream is = Settings.class.getResourceAsStream("default-settings.properties")) {
      if (is != null)
        defaults.load(is);
    } catch (IOException e) {
      System.err.println(Settings.class.getName() + ": error reading defaults: " + e);
    }
  }

  private Settings() {}

  /** The value of the setting, or <code>null</code> if it is set nowhere. */
  public static String get(String name) {
    String value = System.getProperty(name);
    return value != null ? value : defaults.getProperty(name);
  }

  /** True only when the setting is "true". */
  public static boolean getBoolean(String name) {
    return "true".equals(get(name));
  }

  /**
   * The file of that name if it exists, else the resource of that name
   * looked up relative to <code>cl</code>.
   */
  public static InputStream getFileOrResourceAsStream(Class cl, String name)
    throws FileNotFoundException {
    if (name == null)
      throw new FileNotFoundException("no file or resource name given");
    if (new File(name).isFile())
      return new FileInputStream(name);
    InputStream is = cl.getResourceAsStream(name);
    if (is == null)
      throw new FileNotFoundException("neither a file nor a resource of " + cl +
                                      ": " + name);
    return is;
  }
}
