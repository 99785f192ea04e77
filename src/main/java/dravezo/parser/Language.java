package dravezo.parser;

/**
 * The configured language package: the treebank and training objects named
 * by the settings <code>parser.language.treebank</code> and
 * <code>parser.language.training</code>, created when this class loads.
 * The treebank is created first, since trainings read it while they are built.
 */
public class Language {
  public static Treebank treebank;
  public static Training training;

  static {
    treebank = (Treebank)create("parser.language.treebank");
    training = (Training)create("parser.language.training");
  }

  private Language() {}

  private static Object create(String setting) {
    String className = Settings.get(setting);
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    } catch (java.lang.reflect.InvocationTargetException e) {
      throw new ExceptionInInitializerError(e.getCause());
    } catch (Exception e) {
      throw new ExceptionInInitializerError(setting + "=" + className + ": " + e);
    }
  }

  public static Treebank treebank() { return treebank; }

  public static Training training() { return training; }

  /** The encoding of the treebank files (<code>parser.file.encoding</code>). */
  public static String encoding() { return Settings.get("parser.file.encoding"); }
}
