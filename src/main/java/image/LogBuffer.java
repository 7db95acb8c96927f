/*
 * Collects log records in memory and returns them as newline-separated text. Nulls are skipped,
 * and dump empties the buffer, so each record is returned only once.
 */
package image;

import java.util.ArrayList;
import java.util.List;

public class LogBuffer implements LogSink {
    private List<LogRecord> records = new ArrayList<>();

    @Override
    public void add(LogRecord record) {
        if (null != record) {
            records.add(record);
        }
    }

    @Override
    public String dump() {
        StringBuilder sb = new StringBuilder();
        for (LogRecord record : records) {
            sb.append(record.toString());
            sb.append("\n");
        }
        records.clear();
        return sb.toString();
    }
}
