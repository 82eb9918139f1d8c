/*
 * Parses one record per readNext call by scanning characters with a quoted flag. When a line ends
 * inside quotes, it reads further lines into the same field, joined with '\n'.
 */
package com.zalnetor.basic_core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma-separated lines; a field in double quotes may hold commas, line breaks and "" for a
 * quote.
 */
public class CSVReader {
    private final BufferedReader reader;

    public CSVReader(Reader reader) {
        this.reader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }

    /**
     * The fields of the next line, or null at the end.
     */
    public String[] readNext() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        while (true) {
            // A quote toggles the quoted state wherever it appears, not only at a field's start.
            // For example, a,"b,c","x""y" gives a, b,c and x"y.
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (quoted) {
                    if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                        field.append('"');
                        i++;
                    } else if (c == '"') {
                        quoted = false;
                    } else {
                        field.append(c);
                    }
                } else if (c == '"') {
                    quoted = true;
                } else if (c == ',') {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            // If input ends while still quoted, the partial field is returned as it is.
            if (!quoted) {
                break;
            }
            line = reader.readLine();
            if (line == null) {
                break;
            }
            field.append('\n');
        }
        // The last field is always added, so an empty line yields one empty field and a trailing
        // comma yields a trailing empty field.
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
