package image;

/**
 * One finding of a host check: which checker found it and what it found.
 */
public class LogRecord {
    public final String checker;
    public final String message;

    public LogRecord(String checker, String message) {
        this.checker = checker;
        this.message = message;
    }

    @Override
    public String toString() {
        return "[" + checker + "] " + message;
    }
}
