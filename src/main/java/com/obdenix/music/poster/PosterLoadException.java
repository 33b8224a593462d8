/*
 * Checked exception whose Reason value is both its message and a public field; the second
 * constructor also keeps an OutOfMemoryError as the cause.
 */
package com.obdenix.music.poster;

public final class PosterLoadException extends Exception {
  public final Reason reason;

  public enum Reason {
    UNREADABLE,

    TOO_BIG,

    MEMORY,
  }

  public PosterLoadException(Reason reason) {
    super(reason.name(), null);
    this.reason = reason;
  }

  public PosterLoadException(Reason reason, OutOfMemoryError cause) {
    super(reason.name(), cause);
    this.reason = reason;
  }
}
