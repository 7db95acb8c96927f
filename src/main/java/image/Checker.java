package image;

/**
 * One check of the host app; problems found are added to the sink, nothing is added when all is
 * well.
 */
public interface Checker {
    void check(LogSink sink);
}
