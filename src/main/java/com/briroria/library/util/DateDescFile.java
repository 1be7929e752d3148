/*
 * A File whose natural ordering is by last-modified time, newest first.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 최종수정일 내림차순으로 정렬되는 파일 객체.
 */
final class DateDescFile extends File {
    private static final long serialVersionUID = -1670532984100445951L;

    DateDescFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        // Operands are swapped relative to the ascending variant; equal times give 0.
        return Long.compare(file.lastModified(), lastModified());
    }
}
