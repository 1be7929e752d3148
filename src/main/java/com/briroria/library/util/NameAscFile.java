/*
 * A File ordered by its absolute path, case-insensitively, in ascending character order.
 */
package com.briroria.library.util;

import java.io.File;

/**
 * 이름(경로명)의 오름차순으로 정렬되는 파일 객체.
 */
final class NameAscFile extends File {
    private static final long serialVersionUID = -4838685290778453582L;

    NameAscFile(String path) {
        super(path);
    }

    @Override
    public int compareTo(File file) {
        String a = getAbsolutePath().toLowerCase();
        String b = file.getAbsolutePath().toLowerCase();
        int minLength = Math.min(a.length(), b.length());

        for (int i = 0; i < minLength; ++i) {
            if (a.charAt(i) < b.charAt(i)) {
                return -1;
            } else if (a.charAt(i) > b.charAt(i)) {
                return 1;
            }
        }

        // If one path is a prefix of the other, the shorter sorts first: "/a/b" against "/a/bc"
        // gives -1.
        return Integer.compare(a.length(), b.length());
    }
}
