package com.lantafen.gdx.screen;

import com.badlogic.gdx.Gdx;

import functional.Acceptor;
import functional.Supplier;
import lib.common.util.Observable;

/**
 * Owns the current screen and swaps it through show and clear. While transitionLock is true,
 * update neither acts nor draws.
 */
public class ScreenManager {

    private Acceptor<Boolean> busyListener;
    private Acceptor<Runnable> transitionStartListener; // callback은 완료 후 실행됨
    private Acceptor<Runnable> transitionEndListener; // callback은 완료 후 실행됨
    private Runnable onFinished;

    protected Observable<Boolean> transitionLock;

    protected ManagedScreen currentScreen;


    /**
     * @param busyListener         busy 모드를 설정함<br/>
     *                             첫번째 parameter가 True면 busy 모드, False면 busy 모드 해제
     * @param transitionStartListener 화면 전환 시작할 때, 완료 후 호출될 callback 설정
     * @param transitionEndListener 화면 전환 완료할 때, 완료 후 호출될 callback 설정
     * @param onFinished           화면 전환 완료할 때 실행할 작업
     */
    public ScreenManager(Acceptor<Boolean> busyListener, Acceptor<Runnable> transitionStartListener, Acceptor<Runnable> transitionEndListener,
                         Runnable onFinished) {
        this.busyListener = busyListener;
        this.transitionStartListener = transitionStartListener;
        this.transitionEndListener = transitionEndListener;
        this.onFinished = onFinished;
        this.transitionLock = new Observable<>(false);
    }


    /**
     * Disposes the current screen. If the old screen was blocking, busy mode is switched on.
     */
    private void replaceCurrent(Runnable onFinish) {
        boolean busyOnTransition = false, animatedTransition = false;

        if (currentScreen != null) {
            busyOnTransition = currentScreen.isBlocking();
            animatedTransition = currentScreen.isAnimated();

            currentScreen.dispose();
            currentScreen = null;
        }

        if (busyOnTransition && busyListener != null) {
            busyListener.accept(true);
        }

        // For an animated old screen, onFinish goes to transitionEndListener if one is set.
        // Otherwise it runs at once.
        if (animatedTransition && transitionEndListener != null) {
            transitionEndListener.accept(onFinish);
        } else if (onFinish != null) {
            onFinish.run();
        }
    }

    public void clear() {
        // Runs on the calling thread; clearThen defers the same work to the render thread.
        replaceCurrent(null);
    }

    public void clearThen(Runnable task) {
        Gdx.app.postRunnable(() -> replaceCurrent(task));
    }

    public void resize(int width, int height) {
        // Shares the lock with show so a resize cannot interleave with installing a new screen.
        synchronized (transitionLock) {
            if (currentScreen != null) {
                currentScreen.resize(width, height);
            }
        }
    }

    public ManagedScreen getCurrent() {
        return currentScreen;
    }

    public void update() {
        // show keeps this true from before the old screen is disposed until the new one is sized.
        if (transitionLock.value) {
            // skip drawing when locked
            return;
        }

        if (currentScreen != null) {
            try {
                // act() 호출로 화면 상태 및 위젯 등의 값을 갱신해준다.
                currentScreen.act();
                // 렌더링 (그림 그리기)
                currentScreen.draw();
            } catch (Throwable t) {
                // Errors from a screen are printed and swallowed so the frame loop keeps running.
                t.printStackTrace();
            }
        }
    }

    public void show(Supplier<ManagedScreen> screenSupplier) {
        // set the lock flag (to force application to skip rendering)
        synchronized (transitionLock) {
            // Set before posting, so frames that run before the swap already skip rendering.
            transitionLock.value = true;
        }

        // Two posted passes: the first disposes the old screen. The new one is built in a later
        // pass, possibly after the end transition.
        Gdx.app.postRunnable(() -> replaceCurrent(() ->
                // run on rendering thread
                Gdx.app.postRunnable(() -> {
                    // The supplier runs outside the lock. Only installing, sizing and clearing the
                    // flag are synchronized.
                    ManagedScreen newScreen = screenSupplier.get();

                    synchronized (transitionLock) {
                        currentScreen = newScreen;
                        // init screen size
                        currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

                        // clear the lock flag (allows rendering again)
                        transitionLock.value = false;

                        // These read the new screen: busy mode is cleared only if the new screen
                        // is blocking.
                        boolean busyOnTransition = currentScreen.isBlocking();
                        boolean animatedTransition = currentScreen.isAnimated();

                        if (busyOnTransition && busyListener != null) {
                            busyListener.accept(false);
                        }

                        // onFinished runs only for a non-blocking new screen: for an animated
                        // one with a start listener after that transition completes, otherwise
                        // at once.
                        Runnable finish = busyOnTransition ? null : onFinished;
                        if (animatedTransition && transitionStartListener != null) {
                            // 트랜지션 후 수행하도록 작업 추가
                            transitionStartListener.accept(finish);
                        } else if (finish != null) {
                            finish.run();
                        }

                    }
                })));
    }


}
