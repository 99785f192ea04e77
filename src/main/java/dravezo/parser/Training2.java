package dravezo.parser;

/** A {@link Training} of the language packages built on <code>AbstractTraining2</code>. */
public interface Training2 extends Training {
}
