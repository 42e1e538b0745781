/*
 * Decorates another Appendable so that two spaces come before the first character of each line.
 * Every write goes through append(char), which tracks whether the last character written was a
 * newline.
 */
package util.text;

import java.io.IOException;

/**
 * An appendable that indents every line it writes with two spaces.
 */
public final class IndentingAppendable implements Appendable {
  public final Appendable out;
  public boolean atLineStart = true;

  public IndentingAppendable(Appendable out) {
    this.out = out;
  }

  @Override
  public Appendable append(char c) throws IOException {
    if (atLineStart) {
      atLineStart = false;
      // The indent is written even when c is itself a newline, so empty lines are indented too.
      out.append("  ");
    }
    // A newline only arms the indent for the next character, so a trailing newline leaves no
    // dangling spaces; "a\n\nb" becomes "  a\n  \n  b".
    atLineStart = c == '\n';
    out.append(c);
    return this;
  }

  @Override
  public Appendable append(CharSequence csq) throws IOException {
    if (csq == null) {
      csq = "";
    }
    return append(csq, 0, csq.length());
  }

  @Override
  public Appendable append(CharSequence csq, int start, int end) throws IOException {
    if (csq == null) {
      csq = "";
    }
    for (int i = start; i < end; i++) {
      append(csq.charAt(i));
    }
    return this;
  }
}
