/*
 * A File ordered by length, largest first.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 크기순으로 내림차순 정렬되는 파일 객체.
 */
final class SizeDescFile extends File {
    private static final long serialVersionUID = -5889627805990582608L;

    SizeDescFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        int c = Long.compare(file.length(), length());
        // Ties still use File's ascending path order, so only the size part is reversed.
        return (c != 0) ? c : super.compareTo(file);
    }
}
