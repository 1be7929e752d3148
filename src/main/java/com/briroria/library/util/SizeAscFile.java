/*
 * A File ordered by length, smallest first.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 크기순으로 정렬되는 파일 객체.
 */
final class SizeAscFile extends File {
    private static final long serialVersionUID = -3747187948721544803L;

    SizeAscFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        int result = Long.compare(length(), file.length());
        // Equal sizes fall back to File's own path ordering, so distinct files of the same size
        // never compare as 0.
        return (result != 0) ? result : super.compareTo(file);
    }
}
