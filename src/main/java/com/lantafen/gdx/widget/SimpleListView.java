package com.lantafen.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 아무런 기능이 없고 단순한 항목으로 이루어진 리스트 위젯<br/>
 * 생성 시 어댑터가 제공하는 항목들을 차례로 추가한다.
 */
public class SimpleListView<T> extends SimpleListPane {

    public SimpleListView(float spacing, ListAdapter<T> adapter) {
        super(spacing);

        // Items are read once, here, so later adapter changes never reach the list. A count of
        // zero leaves it empty.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            T item = adapter.getItem(i);

            addItem(adapter.getView(item));
        }

    }


    /**
     * getItem is called for indices 0 to count-1, and each result is passed to getView.
     */
    public static abstract class ListAdapter<T> {

        public abstract int getCount();

        public abstract Actor getView(T item);

        public abstract T getItem(int position);

    }
}
