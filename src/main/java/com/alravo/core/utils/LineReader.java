package com.alravo.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Queue;

import m6.l_2;

public final class LineReader {
    public final BufferedReader reader;
    public final Queue<String> extraLines;
    public String currentLine;

    public LineReader(Queue<String> extraLines, BufferedReader reader) {
        l_2.l(extraLines, "extraLines");
        l_2.l(reader, "reader");
        this.extraLines = extraLines;
        this.reader = reader;
    }

    public final boolean hasNextLine() throws IOException {
        if (this.currentLine != null) {
            return true;
        }
        if (!this.extraLines.isEmpty()) {
            this.currentLine = this.extraLines.poll();
            return true;
        }
        while (true) {
            String readLine = this.reader.readLine();
            this.currentLine = readLine;
            if (readLine == null) {
                return false;
            }
            int startIndex = 0;
            int endIndex = readLine.length() - 1;
            boolean startFound = false;
            while (startIndex <= endIndex) {
                boolean match = l_2.o(readLine.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                    } else {
                        startIndex++;
                    }
                } else if (!match) {
                    break;
                } else {
                    endIndex--;
                }
            }
            this.currentLine = readLine.subSequence(startIndex, endIndex + 1).toString();
            // blank lines from the reader are skipped
            if (this.currentLine.length() > 0) {
                return true;
            }
        }
    }

    public final String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        String line = this.currentLine;
        l_2.i(line);
        this.currentLine = null;
        return line;
    }
}
