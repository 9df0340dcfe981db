package org.synovan.show.controller;

public interface ShowModuleHolder {

    final class Singleton {
        public static final Singleton INSTANCE = new Singleton();
    }

    // Touches the singleton so it is created when the interface is initialized.
    static boolean initialize() {
        Singleton singleton = Singleton.INSTANCE;
        return true;
    }

    /**
     * Implicitly public static final. Reading it first initializes the interface and Singleton.
     */
    boolean initialized = initialize();

}
