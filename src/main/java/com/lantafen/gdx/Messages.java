/*
 * Loads the game's translation bundle once and looks up or formats strings by key. The static
 * translate methods all route through one lazily built instance. A Key holds a message key plus
 * nested Keys, which are translated first and passed in as format arguments. KeyBuilder assembles
 * such trees one argument at a time.
 */
package com.lantafen.gdx;

import com.lantafen.tool.ObjectChecks;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import lib.core.model.Named;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Messages {

    private static volatile Messages instance;

    /**
     * Double-checked locking: the volatile field lets readers skip the lock once it is set. The
     * second null check stops two threads that both saw null from building two bundles.
     */
    public static Messages getInstance() {
        if (instance == null) {
            synchronized (Messages.class) {
                if (instance == null) {
                    instance = new Messages();
                }
            }
        }

        return instance;
    }

    public static String translate(Key o) {
        String value = o.getValue();
        // Args are resolved depth-first, so Key("a", [Key("b")]) becomes format("a",
        // translate("b")).
        if (ObjectChecks.isNotEmpty(o.getArgs())) {
            List<Key> rarg = o.getArgs();
            Object[] arg = new Object[rarg.size()];
            int SIZE = rarg.size();
            for (int i = 0; i < SIZE; i++) {
                arg[i] = translate(rarg.get(i));
            }
            return translate(value, arg);
        } else {
            // With one String argument Java picks translate(String) over the varargs overload, so
            // this is an unsynchronised lookup.
            return translate(value);
        }
    }

    public static String translate(String key) {
        Messages instance = getInstance();
        return instance.get(key);
    }

    public static String translate(String key, Object... args) {
        Messages instance = getInstance();
        return instance.format(key, args);
    }

    private I18NBundle bundle;

    private Messages() {
        // The bundle is read from the internal i18n/messages files for the JVM default locale on
        // first use, so Gdx.files must be ready before any translate call.
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/messages"), Locale.getDefault());
    }

    public String get(String key) {
        return bundle.get(key);
    }

    /**
     * One caller at a time: the bundle formats through one shared buffer, and the game's timer,
     * libGDX and UI threads all translate.
     */
    public synchronized String format(String key, Object... args) {
        return bundle.format(key, args);
    }

    public static class Key implements Serializable, Named {
        private String value;
        private List<Key> args;

        public Key() {
        }

        public Key(String value) {
            this(value, null);
        }

        public Key(String value, List<Key> args) {
            this.value = value;
            this.args = args;
        }

        public List<Key> getArgs() {
            return args;
        }

        public String getValue() {
            return value;
        }

        public static class KeyBuilder {
            private String value;
            private List<Key> args;

            public KeyBuilder(String value) {
                this.value = value;
                this.args = new ArrayList<>();
            }

            public KeyBuilder withArg(Key arg) {
                this.args.add(arg);
                return this;
            }

            public Key build() {
                return new Key(value, args);
            }
        }
    }
}
