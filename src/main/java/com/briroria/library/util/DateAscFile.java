/*
 * A File whose natural ordering is by last-modified time, oldest first.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 최종수정일 오름차순으로 정렬되는 파일 객체.
 */
final class DateAscFile extends File {
    private static final long serialVersionUID = -6543950233203340595L;

    DateAscFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        // Long.compare avoids subtraction overflow. A missing file reports 0, so it sorts as
        // oldest.
        return Long.compare(lastModified(), file.lastModified());
    }
}
