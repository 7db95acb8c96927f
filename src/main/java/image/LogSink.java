package image;

/**
 * Collects the records of one host check; dump returns them as text.
 */
public interface LogSink {
    void add(LogRecord record);

    String dump();
}
