/*
 * A File ordered by its absolute path, case-insensitively, in descending character order.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 이름(경로명)의 내림차순으로 정렬되는 파일 객체.
 */
final class NameDescFile extends File {
    private static final long serialVersionUID = -5170094974895096657L;

    NameDescFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        String a = getAbsolutePath().toLowerCase();
        String b = file.getAbsolutePath().toLowerCase();
        int minLength = Math.min(a.length(), b.length());

        for (int i = 0; i < minLength; ++i) {
            if (a.charAt(i) < b.charAt(i)) {
                return 1;
            } else if (a.charAt(i) > b.charAt(i)) {
                return -1;
            }
        }

        // Lengths are swapped, so with a shared prefix the longer path sorts first: "/a/b" against
        // "/a/bc" gives 1.
        return Integer.compare(b.length(), a.length());
    }
}
